/*
 * Closes the intro dialog when its close button is tapped. That dismissal triggers the dialog's
 * dismiss listener, which opens the accessibility settings.
 */
package com.syvitix.flashoncall.fragment;

import android.app.Dialog;
import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final HomeFragment home;
    final Dialog dialog;

    CloseClickListener(HomeFragment home,Dialog dialog) {

        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
