/*
 * Click handler set on the exit dialog's btnNo button. It closes the dialog, starts Exitclass as
 * the root of a fresh task hidden from recents, then finishes the splash-home activity.
 */
package com.syvitix.flashoncall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.syvitix.flashoncall.custom.Exitclass;

class ExitConfirmClickListener implements View.OnClickListener {
  private final SplashHomeActivity activity;
  private final Dialog dialog;

  ExitConfirmClickListener(SplashHomeActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();

    // NEW_TASK with CLEAR_TASK drops every activity already in the task before Exitclass starts.
    Intent intent = new Intent(activity, Exitclass.class)
        .addFlags(Intent.
            FLAG_ACTIVITY_NEW_TASK
            | Intent.
            FLAG_ACTIVITY_CLEAR_TASK
            | Intent.
            FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    activity.startActivity(intent);

    activity.finish();
  }
}
