package com.syvitix.flashoncall.fragment;

import android.view.View;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.settings.PrefsHelper;

/**
 * Flips the stored call alert flag and its icon, then lets updateStates start or restart the
 * services to match.
 */
class CallIconClickListener implements View.OnClickListener {

    final HomeFragment home;

    CallIconClickListener(HomeFragment home) {

        this.home = home;
    }

    @Override
    public void onClick(View v) {
        if (PrefsHelper.getBoolean(home.g(), PrefsHelper.KEY_CALL_ALERT)) {
            home.callIcon.setImageResource(R.drawable.ic_deactive);
            PrefsHelper.putBoolean(home.g(), PrefsHelper.KEY_CALL_ALERT, false);
        } else {
            home.callIcon.setImageResource(R.drawable.ic_active);
            PrefsHelper.putBoolean(home.g(), PrefsHelper.KEY_CALL_ALERT, true);
        }
        home.updateStates();
    }
}
