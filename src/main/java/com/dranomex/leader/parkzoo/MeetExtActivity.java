package com.dranomex.leader.parkzoo;

import android.app.Activity;

public class MeetExtActivity extends LocalizedActivity {
    public static void setFadeOutAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
