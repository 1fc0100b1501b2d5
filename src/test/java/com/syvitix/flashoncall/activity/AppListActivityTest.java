/*
 * Tests the app picker against a package manager faked by Robolectric. Three packages are
 * installed before the activity opens: two have a launcher activity and one has none. open() then
 * waits until the activity's adapter exists and the rows are laid out. Toggling a row's switch
 * adds or removes that package in the selected-apps JSON and can start the notification service.
 * The share and back buttons are checked on the same screen.
 */
package com.syvitix.flashoncall.activity;

import static com.syvitix.flashoncall.TestSupport.setAccessibilityServiceEnabled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.accessibility.NotificationAccessibilityService;
import com.syvitix.flashoncall.settings.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The app picker.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Installs a package with a fixed label. Only a launchable package gets a MAIN/LAUNCHER intent
     * filter, and the hidden one's lack of it is what keeps it out of the list.
     */
    private void install(String packageName, String label, boolean launchable) {
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            packageManager.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(main, filter);
        }
    }

    private AppListActivity open() throws InterruptedException {
        install("com.example.zeta", "Zeta Mail", true);
        install("com.example.alpha", "alpha chat", true);
        install("com.example.hidden", "Hidden Service", false);
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        // Polls for up to 5 s of wall-clock time. Sleeping lets work on other threads progress,
        // and idling runs whatever was posted to the main looper. If the deadline passes with no
        // adapter, the count assertion in the test fails.
        for (long end = System.currentTimeMillis() + 5000; activity.appListAdapter == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the adapter appears lets the RecyclerView lay out its rows before
        // row() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View row(AppListActivity activity, int position) {
        // findViewByPosition returns null for a row that is not laid out, so both rows must be on
        // screen for the lookups to work.
        return activity.appRecycler.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void listsLaunchableAppsByNameAndTogglesKeepTheSelectedJson() throws Exception {
        // Zeta is selected before the activity opens, so its switch must start checked.
        PrefsHelper.putString(app, PrefsHelper.allAppsKey, "[{\"packageName\":\"com.example.zeta\"}]");
        PrefsHelper.putBoolean(app, PrefsHelper.msgServiceStartKey, true);
        setAccessibilityServiceEnabled(true);
        AppListActivity activity = open();

        // Two of the three installed packages are listed, because the one without a launcher
        // activity is dropped.
        assertEquals(2, activity.appListAdapter.getItemCount());
        // "alpha chat" sorts before "Zeta Mail". A case-sensitive sort would put 'Z' (90) before
        // 'a' (97), so the list is ordered by label without regard to case.
        assertEquals("alpha chat", ((TextView) row(activity, 0).findViewById(R.id.txt_app_name)).getText().toString());
        assertEquals("Zeta Mail", ((TextView) row(activity, 1).findViewById(R.id.txt_app_name)).getText().toString());
        SwitchCompat alpha = (SwitchCompat) row(activity, 0).findViewById(R.id.switch_on_off);
        SwitchCompat zeta = (SwitchCompat) row(activity, 1).findViewById(R.id.switch_on_off);
        assertEquals(false, alpha.isChecked());
        assertTrue(zeta.isChecked());

        // Turning alpha on appends it after zeta, keeping the order of selection. With message
        // alerts and the accessibility service both enabled, it also starts
        // NotificationAccessibilityService.
        alpha.performClick();
        assertEquals("[{\"packageName\":\"com.example.zeta\"},{\"packageName\":\"com.example.alpha\"}]",
                PrefsHelper.getString(app, PrefsHelper.allAppsKey));
        assertEquals(NotificationAccessibilityService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Turning zeta off removes only its entry and leaves alpha's.
        zeta.performClick();
        assertEquals("[{\"packageName\":\"com.example.alpha\"}]", PrefsHelper.getString(app, PrefsHelper.allAppsKey));
    }

    @Test
    public void shareOpensAChooserAndBackClosesWithTheSlide() throws Exception {
        AppListActivity activity = open();
        activity.findViewById(R.id.iv_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.left_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
