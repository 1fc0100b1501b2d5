/*
 * Handles taps on HomeActivity's drawer menu. Home and settings set the toolbar buttons and
 * HomeActivity's static selectedIndex and currentTag before calling selectDrawerItem. Opening
 * settings may first show an interstitial ad, in which case AdCloseCallback finishes the switch
 * after the ad closes. Rate, share and more-apps run their action and close the drawer without
 * changing the screen. More-apps rotates through MarketLinks.marketUrls using the "URL_INDEX"
 * preference.
 */
package com.syvitix.flashoncall.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.settings.MarketLinks;
import com.syvitix.flashoncall.settings.PrefsHelper;

class HomeNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    final HomeActivity activity;

    HomeNavigationListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                // Home shows the rate button and hides save; settings does the opposite.
                activity.saveButton.setVisibility(View.GONE);
                activity.rateButton.setVisibility(View.VISIBLE);
                HomeActivity.selectedIndex = 0;
                HomeActivity.currentTag = "home";
                activity.selectDrawerItem(menuItem);
                break;

            case R.id.nav_settings:
                // A false return is taken to mean no ad was shown, so settings opens at once.
                if(!MainApplication.getInstance().showInterstitialAd()) {
                    activity.rateButton.setVisibility(View.GONE);
                    activity.saveButton.setVisibility(View.VISIBLE);
                    HomeActivity.selectedIndex = 1;
                    HomeActivity.currentTag = "settings";
                    activity.selectDrawerItem(menuItem);
                }else{
                    // Settings are opened once the interstitial ad is closed.
                    MainApplication.getInstance().interstitialAd.setAdListener(new AdCloseCallback(this, menuItem));
                }
                break;
            case R.id.nav_rate_app:
                activity.rateApp();
                activity.drawerLayout.closeDrawers();
                break;
            case R.id.nav_share_app:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                // The share text is the share_App string followed directly by a store page URL
                // built from this package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT,activity.getString(R.string.share_App)+"http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getText(R.string.share_via)));
                activity.drawerLayout.closeDrawers();
                break;
            case R.id.nav_more_app:
                try {
                    // The index is read again on each use, and an unset index counts as 0. An
                    // index at or past the array length opens nothing, but the finally block still
                    // advances it.
                    if (PrefsHelper.getIntOrZero(activity, "URL_INDEX") < MarketLinks.marketUrls.length) {
                        // This also overwrites the static defaultMarketUrl, which the catch below
                        // opens on the web.
                        MarketLinks.defaultMarketUrl = MarketLinks.marketUrls[PrefsHelper.getIntOrZero(activity, "URL_INDEX")];
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketLinks.defaultMarketUrl));
                        activity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    // No store app: the same link opens on the store's web site.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketLinks.defaultMarketUrl.replace("market://", "https://play.google.com/store/")));
                    activity.startActivity(intent);
                } finally {
                    // Cycle through the stored market links on each click.
                    if (PrefsHelper.getIntOrZero(activity, "URL_INDEX") < 2) {
                        PrefsHelper.putInt(activity, "URL_INDEX", PrefsHelper.getIntOrZero(activity, "URL_INDEX") + 1);
                    } else {
                        PrefsHelper.putInt(activity, "URL_INDEX", 0);
                    }
                }

                activity.drawerLayout.closeDrawers();
                break;
            // Any other item only resets selectedIndex to home; the screen does not change.
            default:
                HomeActivity.selectedIndex = 0;
        }

        // Returning true makes NavigationView show the tapped item as selected, for every item,
        // including rate and share.
        return true;
    }
}
