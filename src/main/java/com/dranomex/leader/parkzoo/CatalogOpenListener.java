/*
 * Opens the shown company's page in the exhibition catalog in an external viewer when the attached
 * view is clicked. The address ends with the company id, and the "/en/" path is used for every
 * language except "ru".
 */
package com.dranomex.leader.parkzoo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dranomex.leader.parkzoo.utils.AuxManager;

/**
 * Открывает страницу компании в каталоге
 */
class CatalogOpenListener implements View.OnClickListener
{
    final CompanyDetailsActivity activity;

    CatalogOpenListener(CompanyDetailsActivity externalActivity) {
        activity = externalActivity;
    }

    @Override
    public void onClick(View v)
    {
        try {
            Uri uri;
            // The language check ignores case, so "RU" also picks the Russian page; any exception,
            // including one from a null language or company, is only logged.
            String desiredLanguage = AuxManager.getInstance(activity).getDesiredLanguage();
            if (desiredLanguage.equalsIgnoreCase("ru")) {
                uri = Uri.parse("https://catalog.fabric-fair.example/companies/company/" + activity.mCompany.getId());
            }
            else {
                uri = Uri.parse("https://catalog.fabric-fair.example/en/companies/company/" + activity.mCompany.getId());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
