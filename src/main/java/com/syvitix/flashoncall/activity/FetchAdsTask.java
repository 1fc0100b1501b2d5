/*
 * Runs the ad-feed request on a background thread and builds grid tiles for SplashHomeActivity
 * back on the UI thread. doInBackground leaves the raw text in response, and onPostExecute reads
 * it from there. A thrown fetch leaves it empty, which sends the screen to loadAdData. A status of
 * "1" fills and shows the grid; any other status hides the ad area and logo.
 */
package com.syvitix.flashoncall.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.syvitix.flashoncall.adapter.AdAdapter;
import com.syvitix.flashoncall.model.AdAppItem;
import com.syvitix.flashoncall.net.WebFetcher;
import com.syvitix.flashoncall.settings.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the ad feed for this package, caches a non-empty response, and fills the grid.
 */
class FetchAdsTask extends AsyncTask<String, Void, Void> {
    /**
     * Starts empty, so a fetch that throws is treated as no response instead of null.
     */
    String response = "";
    private final SplashHomeActivity activity;

    FetchAdsTask(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            String url = "https://admin.example/art_work/api/AdvertiseNewApplications/17/"+activity.getPackageName();

            response = WebFetcher.fetch(url);
            Log.e("TAG", "Response==>" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            JSONArray jsonArr;
            if (!response.equals("")) {
                // Only a non-empty answer is cached, so loadAdData can rebuild the grid later
                // without the network.
                PrefsHelper.putString(activity, "splash_ad_data", response);
                try {
                    JSONObject json = new JSONObject(response);

                    String status = json.getString("status");
                    // Only "1" shows the grid here; loadAdData is looser and shows it for any
                    // status but "0".
                    if (status.equals("1")) {
                        Log.e("TAG", "if==>");
                        jsonArr = json.getJSONArray("data");
                        // Entries are appended to the activity's shared list, which only
                        // loadAdData clears.
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject adJson = jsonArr.getJSONObject(i);
                            // Entries that advertise this app itself are skipped, so a feed of
                            // five with one such entry yields four tiles.
                            if(!activity.getApplicationContext().getPackageName().equals(adJson.getString("package_name"))){
                                AdAppItem appData = new AdAppItem();
                                appData.setAppLink(adJson.getString("app_link"));
                                appData.setThumbImage(adJson.getString("thumb_image"));
                                appData.setName(adJson.getString("name"));
                                activity.adItems.add(appData);
                            }

                        }

                        AdAdapter adapter = new AdAdapter(activity, activity.adItems);
                        activity.adRecycler.setAdapter(adapter);

                        activity.adLayout.setVisibility(View.VISIBLE);
                        activity.logoImage.setVisibility(View.VISIBLE);
                    } else {
                        activity.adLayout.setVisibility(View.INVISIBLE);
                        activity.logoImage.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A missing key or malformed JSON stops parsing here. Items added before the
                    // failure stay in the list, but no new adapter is set and visibility is left
                    // unchanged.
                    e.printStackTrace();
                }
            } else {
                // An empty response falls back to the cached copy.
                activity.loadAdData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
