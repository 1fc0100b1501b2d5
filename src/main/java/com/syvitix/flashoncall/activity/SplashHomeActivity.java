/*
 * Splash-home screen that shows a three-column grid of advertised apps and only lets the user into
 * HomeActivity once a set of runtime permissions is granted. After the first layout,
 * AdLayoutListener starts FetchAdsTask or calls loadAdData, and both fill adItems and adRecycler
 * through the package-private fields below. The Start button calls hasAllPermissions, which also
 * refills neededPermissions. It then either opens HomeActivity or requests the missing permissions
 * with code 35, which onRequestPermissionsResult answers. Back opens an exit dialog whose three
 * buttons hand off to separate listeners.
 */
package com.syvitix.flashoncall.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.adapter.AdAdapter;
import com.syvitix.flashoncall.custom.ScreenUtil;
import com.syvitix.flashoncall.model.AdAppItem;
import com.syvitix.flashoncall.settings.MarketLinks;
import com.syvitix.flashoncall.settings.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashHomeActivity extends AppCompatActivity {
    static String[] storeUrls = new String[]{
            "market://search?q=pub:Example+Publisher+One",
            MarketLinks.defaultMarketUrl,
            "market://search?q=pub:Example%20Publisher%20Two"
    };

    static String defaultStoreUrl = storeUrls[0];


    /**
     * adLayout, logoImage and adRecycler are package-private so the listeners and FetchAdsTask in
     * this package can change them.
     */
    LinearLayout adLayout;
    ImageView logoImage;
    String responseData = "";
    RecyclerView adRecycler;
    /**
     * Holds the permissions still missing after the last hasAllPermissions call;
     * StartButtonClickListener requests exactly this list.
     */
    List<String> neededPermissions = new ArrayList<>();
    private Button startButton;
    private LinearLayout adDataLayout, noConnectionLayout;
    private TextView retryText;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private FirebaseAnalytics analytics;
    /**
     * Tiles for the ad grid, shared with FetchAdsTask; loadAdData clears it before refilling.
     */
    ArrayList<AdAppItem> adItems = new ArrayList<>();



    /**
     * Rebuilds the ad grid from the feed cached under "splash_ad_data". An empty cache or status
     * "0" hides the ad area and logo. Any other status shows them and rebuilds the tiles, skipping
     * entries for this app's own package. The list is cleared first so repeated calls do not stack
     * duplicate tiles.
     */
    final void loadAdData() {
        String object = PrefsHelper.getString(SplashHomeActivity.this, "splash_ad_data");
        adItems.clear();
        if (PrefsHelper.getString(this, "splash_ad_data").equals("")) {
            adLayout.setVisibility(View.INVISIBLE);
            logoImage.setVisibility(View.GONE);
        } else if (!PrefsHelper.getString(this, "splash_ad_data").equals("")) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(object);
                String status = jsonObject.getString("status");
                if (status.equals("0")) {
                    logoImage.setVisibility(View.GONE);
                    adLayout.setVisibility(View.INVISIBLE);
                } else {
                    adLayout.setVisibility(View.VISIBLE);
                    logoImage.setVisibility(View.VISIBLE);
                    try {
                        // A broken data array still leads to the adapter below being set with
                        // whatever entries were parsed before the error.
                        JSONArray jsonArr = new JSONObject(object).getJSONArray("data");
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject adJson = jsonArr.getJSONObject(i);
                            if (!getApplicationContext().getPackageName().equals(adJson.getString("package_name"))) {
                                AdAppItem appData = new AdAppItem();
                                appData.setAppLink(adJson.getString("app_link"));
                                appData.setThumbImage(adJson.getString("thumb_image"));
                                appData.setName(adJson.getString("name"));
                                adItems.add(appData);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdAdapter adapter = new AdAdapter(SplashHomeActivity.this, adItems);
                    adRecycler.setAdapter(adapter);
                }
            } catch (JSONException e) {
                // Cached text that is not JSON, or that has no status, leaves visibility and the
                // adapter as they were.
                e.printStackTrace();
            }
        }
    }



    /**
     * Checks each permission the app uses and records the ungranted ones in neededPermissions,
     * clearing the list first so each call reflects only the current state. Returns true only when
     * none are missing. It has to run before StartButtonClickListener reads the list.
     */
    final boolean hasAllPermissions() {
        neededPermissions.clear();
        int wakeLockPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK);
        int phoneCallPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int readStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int readTasksPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_TASKS);
        int receiveSmsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        int readSmsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        int sendSmsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);


        if (wakeLockPermission != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.WAKE_LOCK);
        }
        if (phoneCallPermission != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.CALL_PHONE);
        }

        if (readStatePermission != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.CAMERA);
        }
        if (readTasksPermission != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.GET_TASKS);
        }
        if (wakeLockPermission != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.WAKE_LOCK);
        }
        if (receiveSmsPermission != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.RECEIVE_SMS);
        }
        if (readSmsPermission != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.READ_SMS);
        }

        if (sendSmsPermission != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.SEND_SMS);
        }



        Log.e("TAG", "listPermissionsNeeded===>"+neededPermissions);
        return neededPermissions.isEmpty();
    }

    /**
     * Replaces the default back action, so back never finishes this screen directly. Instead it
     * shows a centred, untitled exit dialog with a transparent window background.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button dialogNo, dialogYes, dialogRating;

        dialogNo = (Button) dialog.findViewById(R.id.btnNo);
        dialogRating = (Button) dialog.findViewById(R.id.btnRating);
        dialogYes= (Button) dialog.findViewById(R.id.btnYes);



        // btnNo exits through ExitConfirmClickListener, btnYes runs RateAppClickListener, and
        // btnRating goes to RatingButtonClickListener; each is handed the dialog.
        dialogNo.setOnClickListener(new ExitConfirmClickListener(this,dialog));

        dialogYes.setOnClickListener(new RateAppClickListener(this,dialog));

        dialogRating.setOnClickListener(new RatingButtonClickListener(this, dialog));

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The width is 90% of the screen, truncated by the int cast; on a 1080-pixel-wide screen
        // that is 972.
        dialogWindow.setLayout((int) (0.9 * ScreenUtil.getScreenWidth()), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_home);
        analytics = FirebaseAnalytics.getInstance(this);
        Log.e("DPI", "" + ScreenUtil.getDensity());
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(SplashHomeActivity.this);
        adLayout = (LinearLayout) findViewById(R.id.ll_adview);
        logoImage = (ImageView) findViewById(R.id.iv_half_logo);
        adRecycler = (RecyclerView) findViewById(R.id.rv_load_ads);
        adDataLayout = (LinearLayout) findViewById(R.id.ll_ad_data);
        startButton = (Button) findViewById(R.id.start);
        retryText = (TextView) findViewById(R.id.tv_retry_start);
        noConnectionLayout = (LinearLayout) findViewById(R.id.ll_no_connection);
        // Three tiles per row; AdLayoutListener later stores half the grid's height as the tile
        // size.
        GridLayoutManager recyclerLayoutManager = new GridLayoutManager(SplashHomeActivity.this, 3);
        adRecycler.setLayoutManager(recyclerLayoutManager);
        ViewTreeObserver vto = adRecycler.getViewTreeObserver();
        // Only a live observer accepts listeners. The listener waits for the first layout, so the
        // grid's height is measured before any ads load.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new AdLayoutListener(this));
        }

        startButton.setOnClickListener(new StartButtonClickListener(this));
        retryText.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // 35 is the request code used by StartButtonClickListener
        if (requestCode == 35) {
            // An interrupted request delivers empty arrays, which are treated like a denial here.
            // Home opens only once every listed permission is granted.
            if (grantResults.length > 0 && hasAllPermissions()) {

                // Finishing right after the start removes this screen from the back stack, and the
                // slide animation applies to that switch.
                startActivity(new Intent(SplashHomeActivity.this, HomeActivity.class));
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {
                Toast.makeText(SplashHomeActivity.this, "You must accept all permissions to use App Features.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
