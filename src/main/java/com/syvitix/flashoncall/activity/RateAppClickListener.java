package com.syvitix.flashoncall.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvitix.flashoncall.settings.MarketLinks;
import com.syvitix.flashoncall.settings.PrefsHelper;

class RateAppClickListener implements View.OnClickListener {
  private final SplashHomeActivity activity;
  private final Dialog dialog;

  RateAppClickListener(SplashHomeActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    try {
      dialog.dismiss();
      // A stored index at or past the array length opens nothing; the index is still reset or
      // advanced in the finally block.
      if (PrefsHelper.getIntOrZero(activity, "URL_INDEX") < MarketLinks.marketUrls.length) {
        MarketLinks.defaultMarketUrl =
            MarketLinks.marketUrls[PrefsHelper.getIntOrZero(activity, "URL_INDEX")];
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketLinks.defaultMarketUrl));
        activity.startActivity(intent);
      }
    } catch (ActivityNotFoundException anfe) {
      // No store app: the same link opens on the store's web site.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
          MarketLinks.defaultMarketUrl.replace("market://", "https://play.google.com/store/")));
      activity.startActivity(intent);
    } finally {
      // Each tap moves on to the next market link, wrapping after the third
      if (PrefsHelper.getIntOrZero(activity, "URL_INDEX") < 2) {
        PrefsHelper.putInt(activity, "URL_INDEX",
            PrefsHelper.getIntOrZero(activity, "URL_INDEX") + 1);
      } else {
        PrefsHelper.putInt(activity, "URL_INDEX", 0);
      }
    }
  }
}
