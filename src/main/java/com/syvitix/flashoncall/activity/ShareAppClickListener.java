/*
 * Click handler that opens the system share chooser with a plain-text message. The subject is the
 * app name, and the body is the share_App string followed directly by a store link built from this
 * package name.
 */
package com.syvitix.flashoncall.activity;

import android.content.Intent;
import android.view.View;

import com.syvitix.flashoncall.R;

class ShareAppClickListener implements View.OnClickListener {
  private final AppListActivity activity;

  ShareAppClickListener(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
    sendIntent.putExtra(
        Intent.EXTRA_TEXT, activity.getString(R.string.share_App)
            + "http://play.google.com/store/apps/details?id="
            + activity.getPackageName());
    // Wrapping in createChooser shows the picker even when the user has set a default share
    // target.
    activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().
        getText(R.string.share_via)));
  }
}
