package com.syvitix.flashoncall.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.fragment.HomeFragment;
import com.syvitix.flashoncall.fragment.SettingsFragment;

/**
 * Main screen: a toolbar with the rate and save buttons, a drawer, and the frame that shows the
 * home or settings fragment.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * 0 shows the home fragment, 1 the settings fragment; currentTag is the shown fragment's tag.
     */
    static int selectedIndex = 0;
    static String currentTag = "home";

    DrawerLayout drawerLayout;
    ImageView rateButton, saveButton;
    /**
     * True while the drawer is open, so the toolbar's navigation click closes it.
     */
    boolean drawerOpen = false;
    boolean isResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        rateButton = (ImageView) findViewById(R.id.iv_rate_app);
        saveButton = (ImageView) findViewById(R.id.iv_save);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new HomeNavigationListener(this));

        DrawerToggle drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // Set after the toggle, which installs a navigation listener of its own.
        toolbar.setNavigationOnClickListener(new DrawerToggleClickListener(this));
        rateButton.setOnClickListener(new ToolbarRateClickListener(this));
        saveButton.setOnClickListener(new ToolbarSaveClickListener(this));

        selectedIndex = 0;
        currentTag = "home";
        selectDrawerItem(navigationView.getMenu().findItem(R.id.nav_home));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    final void selectDrawerItem(MenuItem menuItem) {
        menuItem.setChecked(true);
        drawerLayout.closeDrawers();
        new Handler().post(new ShowFragmentRunnable(this));
    }

    final Fragment createFragment() {
        if (selectedIndex == 1) {
            return new SettingsFragment();
        }
        return new HomeFragment();
    }

    final void rateApp() {
        openStorePage(this);
    }

    /**
     * Opens this app's page in the store app, or on the store's web site when no store app is
     * installed.
     */
    static void openStorePage(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    final void saveSettings() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("settings");
        if (fragment instanceof SettingsFragment) {
            ((SettingsFragment) fragment).saveSettings();
        }
    }
}
