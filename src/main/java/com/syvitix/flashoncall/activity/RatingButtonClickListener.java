/*
 * A click handler for the exit dialog, holding the activity and dialog it was built with.
 */
package com.syvitix.flashoncall.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the exit dialog and opens this app's store page.
 */
class RatingButtonClickListener implements View.OnClickListener {
    private final SplashHomeActivity activity;
    private final Dialog dialog;

    RatingButtonClickListener(SplashHomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before leaving, so the dialog is gone when the user comes back.
        dialog.dismiss();
        HomeActivity.openStorePage(activity);
    }
}
