/*
 * Tests how SplashHomeActivity fills its ad grid, what its start button does with permissions, and
 * what its exit dialog does, all under Robolectric. The ad feed reaches the activity in one of two
 * ways: a cached JSON string stored under "splash_ad_data", or a FetchAdsTask whose response is
 * set by hand and handed to onPostExecute. Either way, the activity decides whether adLayout and
 * logoImage are shown. The start tests grant permissions through the shadow application and drive
 * onRequestPermissionsResult directly. The exit tests reopen the dialog with onBackPressed and
 * read started intents from the activity's shadow.
 */
package com.syvitix.flashoncall.activity;

import static com.syvitix.flashoncall.TestSupport.onlyTheseIntentsResolve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.custom.Exitclass;
import com.syvitix.flashoncall.settings.MarketLinks;
import com.syvitix.flashoncall.settings.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ad grid, the start button and the exit dialog of SplashHomeActivity. Every test
 * runs offline, so no test reaches the ad feed's host.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashHomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a feed of two apps with the given status string. The second entry carries this app's
     * own package name, so a grid count of 1 shows that the activity leaves its own app out of the
     * list.
     */
    static String feed(String status) {
        return "{\"status\":\"" + status + "\",\"data\":["
                + "{\"name\":\"Torch Pro\",\"package_name\":\"com.example.torch\",\"app_link\":\"market://details?id=com.example.torch\",\"thumb_image\":\"file:///none.png\"},"
                + "{\"name\":\"Us\",\"package_name\":\"com.syvitix.flashoncall\",\"app_link\":\"market://details?id=us\",\"thumb_image\":\"file:///none.png\"}]}";
    }

    /**
     * Setting the active network info to null is what makes the activity see no connection, so it
     * falls back to the cached feed.
     */
    @Before
    public void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Idling the main looper runs the work the activity posted during setup, so the grid and
     * visibility checks see the finished state.
     */
    private SplashHomeActivity start() {
        SplashHomeActivity activity = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void offlineFirstLayoutFillsGridFromCacheWithoutThisApp() {
        PrefsHelper.putString(app, "splash_ad_data", feed("1"));
        SplashHomeActivity activity = start();

        // The "item_size" key only exists after the first layout pass has stored the cell size.
        assertTrue(PrefsHelper.contains(app, "item_size"));
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.logoImage.getVisibility());
        assertEquals(1, activity.adRecycler.getAdapter().getItemCount());

        View row = activity.adRecycler.getLayoutManager().findViewByPosition(0);
        assertEquals("Torch Pro", ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
        // Tapping the image of the first cell should open that app's app_link as an ACTION_VIEW
        // intent.
        row.findViewById(R.id.iv_ad_image).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.torch", opened.getDataString());
    }

    @Test
    public void retryReadsCacheAgainAndStatusZeroOrEmptyCacheHidesGrid() {
        // With nothing cached, the grid stays INVISIBLE and the logo is GONE.
        SplashHomeActivity activity = start();
        assertEquals(View.INVISIBLE, activity.adLayout.getVisibility());
        assertEquals(View.GONE, activity.logoImage.getVisibility());

        // Status "2" still fills the grid on a retry, so only status "0" hides it, as the next
        // block shows.
        PrefsHelper.putString(app, "splash_ad_data", feed("2"));
        activity.findViewById(R.id.tv_retry_start).performClick();
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        assertEquals(1, activity.adRecycler.getAdapter().getItemCount());

        PrefsHelper.putString(app, "splash_ad_data", feed("0"));
        activity.findViewById(R.id.tv_retry_start).performClick();
        assertEquals(View.INVISIBLE, activity.adLayout.getVisibility());
        assertEquals(View.GONE, activity.logoImage.getVisibility());
    }

    /**
     * Calls onPostExecute on the test thread with a hand-set response, which stands in for the
     * network answer.
     */
    @Test
    public void fetchedAnswerIsCachedAndShownOnlyForStatusOneAndEmptyAnswerKeepsCache() {
        SplashHomeActivity activity = start();
        FetchAdsTask task = new FetchAdsTask(activity);
        task.response = feed("1");
        task.onPostExecute(null);
        assertEquals(feed("1"), PrefsHelper.getString(app, "splash_ad_data"));
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        assertEquals(1, activity.adRecycler.getAdapter().getItemCount());

        task = new FetchAdsTask(activity);
        task.response = feed("2");
        task.onPostExecute(null);
        assertEquals(View.INVISIBLE, activity.adLayout.getVisibility());

        // Clearing the list first means the count of 1 checked below can only come from rereading
        // the cached feed.
        activity.adItems.clear();
        task = new FetchAdsTask(activity);
        // An empty answer leaves the cache alone and shows the cached feed. That cached feed has
        // status "2", which the retry path displays.
        task.response = "";
        task.onPostExecute(null);
        assertEquals(feed("2"), PrefsHelper.getString(app, "splash_ad_data"));
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        assertEquals(1, activity.adRecycler.getAdapter().getItemCount());
    }

    @Test
    public void startOpensHomeWhenEveryPermissionIsGranted() {
        // Grants every permission the start button checks, so the click should go straight to
        // HomeActivity without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.GET_TASKS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        SplashHomeActivity activity = start();
        activity.findViewById(R.id.start).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startRequestsTheMissingPermissionsThenFullGrantOpensHomeAndAnyRefusalToasts() {
        shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK, Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.GET_TASKS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS);
        SplashHomeActivity activity = start();
        activity.findViewById(R.id.start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 35 is the request code the activity uses for its permission request, and the result
        // callback below must be given the same code.
        assertEquals(35, request.requestCode);
        // Only the two permissions left ungranted are requested, in this order.
        String[] missing = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS};
        assertEquals(java.util.Arrays.asList(missing), java.util.Arrays.asList(request.requestedPermissions));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // One denial in the results is enough to show the toast and keep the activity open.
        activity.onRequestPermissionsResult(35, missing, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("You must accept all permissions to use App Features.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Clears the started-activity queue so that the next read sees only what the full grant
        // starts.
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        activity.onRequestPermissionsResult(35, missing, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the exit dialog the way the Back key does, and checks that it is showing.
     */
    private Dialog exitDialog(SplashHomeActivity activity) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void exitDialogNoLeavesTheAppThroughExitclass() {
        SplashHomeActivity activity = start();
        exitDialog(activity).findViewById(R.id.btnNo).performClick();
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Exitclass.class.getName(), exit.getComponent().getClassName());
        // Masking with these flags checks that all three are set, while ignoring any other flags
        // the intent carries.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
        assertEquals(flags, exit.getFlags() & flags);
        assertTrue(activity.isFinishing());
        // Exitclass finishes as soon as it starts, which is how the app leaves.
        assertTrue(Robolectric.buildActivity(Exitclass.class, exit).setup().get().isFinishing());
    }

    @Test
    public void exitDialogYesCyclesTheMoreAppsLinksAndRatingOpensOurStorePage() {
        SplashHomeActivity activity = start();
        // Each Yes tap opens the next more-apps link. The fourth tap expects index 0 again, so the
        // rotation wraps after the third link.
        for (int expected : new int[]{0, 1, 2, 0}) {
            Dialog dialog = exitDialog(activity);
            dialog.findViewById(R.id.btnYes).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(MarketLinks.marketUrls[expected], shadowOf(activity).getNextStartedActivity().getDataString());
        }
        // Rating opens this app's own store page, whatever link the Yes rotation has reached.
        exitDialog(activity).findViewById(R.id.btnRating).performClick();
        assertEquals("market://details?id=com.syvitix.flashoncall", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitDialogYesWithoutAStoreAppOpensTheLinkOnTheWebAndStillMovesOn() {
        String web = MarketLinks.marketUrls[0].replace("market://", "https://play.google.com/store/");
        onlyTheseIntentsResolve(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        SplashHomeActivity activity = start();
        exitDialog(activity).findViewById(R.id.btnYes).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        // URL_INDEX still moves from 0 to 1 on the fallback path, so the next Yes tap goes on to
        // the next link.
        assertEquals(1, PrefsHelper.getIntOrZero(app, "URL_INDEX"));
    }
}
