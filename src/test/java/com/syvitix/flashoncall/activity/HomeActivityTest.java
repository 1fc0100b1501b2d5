/*
 * Tests the home screen: drawer items swap the home and settings fragments and show or hide the
 * toolbar's rate and save buttons. Other tests cover the toolbar icon that toggles the drawer, the
 * rate, share and more-apps links, and the interstitial-ad close callback. The activity is built
 * and set up in field initializers, so JUnit gives each test a fresh one. The controller is kept
 * so a test can pause and resume it. idle() advances virtual time and steps the drawer's scroll by
 * hand, and every check on the drawer or fragments runs after it.
 */
package com.syvitix.flashoncall.activity;

import static com.syvitix.flashoncall.TestSupport.onlyTheseIntentsResolve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.fragment.HomeFragment;
import com.syvitix.flashoncall.fragment.SettingsFragment;
import com.syvitix.flashoncall.settings.MarketLinks;
import com.syvitix.flashoncall.settings.PrefsHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen, its drawer and its toolbar buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
    private final HomeActivity activity = controller.get();
    private final Menu drawerMenu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

    /**
     * Lets posted work run and the drawer settle; the host draws no frames, so the drawer's
     * animation steps are run here.
     */
    private void idle() {
        // 50 steps of 20 ms advance one second of looper time. Calling computeScroll on each step
        // moves the drawer's settle animation forward.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.drawerLayout.computeScroll();
        }
    }

    private void pick(int itemId) {
        // Runs the menu item's handler the same way a tap in the drawer would, with no extra
        // flags.
        drawerMenu.performIdentifierAction(itemId, 0);
        idle();
    }

    private Object shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void drawerSwapsHomeAndSettingsWithTheirToolbarButtons() {
        idle();
        assertTrue(shown() instanceof HomeFragment);
        // The fragment in the frame is the one tagged "home", and it is tagged "settings" after
        // the swap below. Each drawer pick therefore replaces the frame's content under a tag.
        assertEquals(shown(), activity.getSupportFragmentManager().findFragmentByTag("home"));
        assertEquals(View.VISIBLE, activity.rateButton.getVisibility());
        assertEquals(View.GONE, activity.saveButton.getVisibility());

        pick(R.id.nav_settings);
        assertTrue(shown() instanceof SettingsFragment);
        assertEquals(shown(), activity.getSupportFragmentManager().findFragmentByTag("settings"));
        assertEquals(View.GONE, activity.rateButton.getVisibility());
        assertEquals(View.VISIBLE, activity.saveButton.getVisibility());

        // On the settings screen, the save button shows the save_changes toast.
        activity.saveButton.performClick();
        assertEquals(activity.getString(R.string.save_changes), ShadowToast.getTextOfLatestToast());

        pick(R.id.nav_home);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.rateButton.getVisibility());
    }

    @Test
    public void toolbarIconOpensAndClosesTheDrawer() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        View navigation = null;
        // Takes the toolbar's ImageButton child as the navigation icon. If there are several, the
        // last one wins.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                navigation = toolbar.getChildAt(i);
            }
        }
        navigation.performClick();
        idle();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The activity's drawerOpen flag must track the drawer's real state in both directions.
        assertTrue(activity.drawerOpen);

        navigation.performClick();
        idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.drawerOpen);
    }

    @Test
    public void rateShareAndMoreAppsOpenTheirPagesAndCloseTheDrawer() {
        String storePage = "market://details?id=com.syvitix.flashoncall";
        activity.rateButton.performClick();
        assertEquals(storePage, shadowOf(activity).getNextStartedActivity().getDataString());

        // The drawer is opened first, so the next check shows that picking rate both opens the
        // store page and closes the drawer.
        activity.drawerLayout.openDrawer(GravityCompat.START);
        idle();
        pick(R.id.nav_rate_app);
        assertEquals(storePage, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        pick(R.id.nav_share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the share_App string followed directly by the web store address, with
        // no separator added between them.
        assertEquals(activity.getString(R.string.share_App) + "http://play.google.com/store/apps/details?id=com.syvitix.flashoncall",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Four taps open URL 0, 1, 2 and then 0 again. Each tap moves to the next link, and the
        // sequence wraps to the first after the third.
        for (int expected : new int[]{0, 1, 2, 0}) {
            pick(R.id.nav_more_app);
            assertEquals(MarketLinks.marketUrls[expected], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void moreAppsWithoutAStoreAppOpensTheLinkOnTheWebAndStillMovesOn() {
        String web = MarketLinks.marketUrls[0].replace("market://", "https://play.google.com/store/");
        // Only the web intent resolves, so no store app is available. The tap must still open the
        // link on the web and move the stored URL_INDEX on to 1.
        onlyTheseIntentsResolve(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        pick(R.id.nav_more_app);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, PrefsHelper.getIntOrZero(activity, "URL_INDEX"));
    }

    @Test
    public void closedInterstitialRenewsTheAdsAndOpensSettingsOnlyWhileResumed() {
        idle();
        MainApplication application = MainApplication.getInstance();
        // The current ad instance is kept so the test can tell whether closing the ad replaced it.
        InterstitialAd shownAd = application.interstitialAd;
        AdCloseCallback callback = new AdCloseCallback(new HomeNavigationListener(activity), drawerMenu.findItem(R.id.nav_settings));

        // While paused, closing the ad neither loads a new ad nor switches to settings. Both
        // happen only once the activity is resumed.
        controller.pause();
        callback.onAdClosed();
        idle();
        assertEquals(shownAd, application.interstitialAd);
        assertTrue(shown() instanceof HomeFragment);

        controller.resume();
        callback.onAdClosed();
        idle();
        assertNotSame(shownAd, application.interstitialAd);
        assertTrue(shown() instanceof SettingsFragment);
        assertEquals(View.VISIBLE, activity.saveButton.getVisibility());
    }
}
