/*
 * Opens AppListActivity from SettingsActivity on a click, using a right-in, left-out slide.
 */
package com.syvitix.flashoncall.activity;

import android.content.Intent;
import android.view.View;

import com.syvitix.flashoncall.R;

class AppListOpenListener implements View.OnClickListener {

    final SettingsActivity activity;

    AppListOpenListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AppListActivity.class);
        activity.startActivity(intent);
        // This has to come right after startActivity so the custom animation replaces the default
        // one for this launch.
        activity.overridePendingTransition(R.anim.right_in,
                R.anim.left_out);


    }
}
