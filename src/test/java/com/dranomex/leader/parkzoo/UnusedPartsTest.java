/*
 * Puts two view parts in a bare Activity and checks them through their views: a
 * CompanyPersonsAdapter list built from one JSON person, and an AnswerViewHolder on a hand-made
 * row whose listener is a dynamic proxy that logs each call.
 */
package com.dranomex.leader.parkzoo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.fragments.AnswerViewHolder;
import com.dranomex.leader.parkzoo.fragments.CompanyPersonsAdapter;
import com.dranomex.leader.parkzoo.providers.CompanyPerson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Parts that no screen uses by design, each with what it does. */
@RunWith(RobolectricTestRunner.class)
public class UnusedPartsTest {

    @Test
    public void companyPersonRowShowsItsFieldsAndOpensItsMessengers() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The JSON gives only name, post and both messengers, so the email and phone views are
        // expected to be hidden.
        list.setAdapter(new CompanyPersonsAdapter(activity, new ArrayList<>(Collections.singletonList(new CompanyPerson(
                new JSONObject("{\"full_name\": \"Anna Petrova\", \"post\": \"Director\", \"whatsapp\": \"79001234567\", \"telegram\": \"annap\"}"))))));
        activity.setContentView(list);
        // The list is measured and laid out at a fixed size so its one row is created and bound;
        // getChildAt(0) is that row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);

        assertEquals("Anna Petrova", ((TextView) row.findViewById(R.id.fullNameTextView)).getText().toString());
        assertEquals("Director", ((TextView) row.findViewById(R.id.postTextView)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.emailTextView).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.mobilephoneTextView).getVisibility());
        row.findViewById(R.id.whatsappTextView).performClick();
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        // The WhatsApp link appends the stored number as the phone query parameter, and the
        // Telegram link below appends the user name to t.me.
        assertEquals("https://api.whatsapp.com/send?phone=79001234567", whatsApp.getDataString());
        row.findViewById(R.id.telegramTextView).performClick();
        assertEquals("https://t.me/annap", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void answerRowPassesItsEventsToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The row is built in code with just the ids the holder looks up, so no layout file is
        // involved; the holder's third argument is passed as null.
        LinearLayout row = new LinearLayout(activity);
        row.setId(R.id.relativeLayout);
        EditText editText = new EditText(activity);
        editText.setId(R.id.editText);
        RadioButton first = new RadioButton(activity);
        first.setId(R.id.firstRadioButton);
        first.setText("Yes");
        RadioButton second = new RadioButton(activity);
        second.setId(R.id.secondRadioButton);
        second.setText("No");
        row.addView(editText);
        row.addView(first);
        row.addView(second);
        List<String> events = new ArrayList<>();
        // Each listener call, whatever its method, is logged as its name, a space and its first
        // argument; null is returned to the caller.
        new AnswerViewHolder(row, (AnswerViewHolder.AnswerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnswerViewHolder.AnswerListener.class}, (proxy, method, args) -> {
                    events.add(method.getName() + " " + args[0]);
                    return null;
                }), null);

        row.performClick();
        editText.setText("ok");
        first.performClick();
        second.performClick();

        // Only the click event's name is checked; the part after the space is ignored.
        assertEquals("onAnswerClick", events.get(0).split(" ")[0]);
        // Setting "ok" logs beforeTextChanged with an empty first argument, then onTextChanged
        // with the new text, and no afterTextChanged; one click on the second button logs two
        // check changes, Yes before No.
        assertEquals(List.of("beforeTextChanged ", "onTextChanged ok", "onCheckChanged Yes", "onCheckChanged Yes", "onCheckChanged No"),
                events.subList(1, events.size()));
    }
}
