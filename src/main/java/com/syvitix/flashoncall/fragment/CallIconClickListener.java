/*
 * Runs when the call icon is tapped and flips the stored call-alert flag. It swaps the icon to
 * match the new value, then calls HomeFragment.updateStates, which redraws both icons and, when
 * the flag is now on, restarts the call alert service.
 */
package com.syvitix.flashoncall.fragment;

import android.view.View;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.settings.PrefsHelper;

class CallIconClickListener implements View.OnClickListener {

    final HomeFragment home;

    CallIconClickListener(HomeFragment home) {

        this.home = home;
    }

    @Override
    public void onClick(View v) {
        if (PrefsHelper.getBoolean(home.getContext(), PrefsHelper.callServiceStartKey)) {
            home.callIcon.setImageResource(R.drawable.ic_deactive);
            PrefsHelper.putBoolean(home.getContext(), PrefsHelper.callServiceStartKey, false);
        } else {
            home.callIcon.setImageResource(R.drawable.ic_active);
            PrefsHelper.putBoolean(home.getContext(), PrefsHelper.callServiceStartKey, true);
        }
        // updateStates has to run after the write so that it reads the new flag. It then sets both
        // icons again, overriding the ones chosen above.
        home.updateStates();
    }
}
