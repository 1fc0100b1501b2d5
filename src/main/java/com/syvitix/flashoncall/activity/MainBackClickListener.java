/*
 * Sends clicks on MainActivity's back control to onBackPressed, so it acts like the system back
 * key.
 */
package com.syvitix.flashoncall.activity;

import android.view.View;

class MainBackClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainBackClickListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
