/*
 * Turns one JSON object from a company's persons list into a contact card with name, post, avatar
 * and several ways to reach the person.
 */
package com.dranomex.leader.parkzoo.providers;

import org.json.JSONObject;

/**
 * One entry of Companies.persons_json.
 */
public class CompanyPerson {

    private final String mAvatar;
    private final String mFullName;
    private final String mPost;
    private final String mEmail;
    private final String mPhone;
    private final String mWhatsApp;
    private final String mTelegram;
    private final String mMobilePhone;

    /**
     * optString does not throw on a missing key; it gives an empty string there, so a partial
     * entry still builds. A value of another type, such as a numeric phone, comes back as its text
     * form.
     */
    public CompanyPerson(JSONObject json) {
        mAvatar = json.optString("avatar");
        mFullName = json.optString("full_name");
        mPost = json.optString("post");
        mEmail = json.optString("email");
        mPhone = json.optString("phone");
        mWhatsApp = json.optString("whatsapp");
        mTelegram = json.optString("telegram");
        mMobilePhone = json.optString("mobile_phone");
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getFullName() {
        return mFullName;
    }

    public String getPost() {
        return mPost;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getWhatsApp() {
        return mWhatsApp;
    }

    public String getTelegram() {
        return mTelegram;
    }

    public String getMobilePhone() {
        return mMobilePhone;
    }
}
