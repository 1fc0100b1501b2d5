/*
 * Links HomeActivity's navigation drawer to its toolbar and copies the drawer's open/closed state
 * into HomeActivity.drawerOpen.
 */
package com.syvitix.flashoncall.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    final HomeActivity homeActivity;

    /**
     * The base toggle is built from activity; homeActivity is kept only to set drawerOpen.
     * drawer_open and drawer_close are string resource ids that the base class uses as
     * accessibility descriptions.
     */
    DrawerToggle(HomeActivity homeActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int drawer_open, int drawer_close) {
        super(activity, drawerLayout, toolbar, drawer_open, drawer_close);
        this.homeActivity = homeActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // drawerOpen is set true here and cleared in onDrawerClosed; nothing else in this class
        // touches it.
        homeActivity.drawerOpen = true;

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Only passes the event to the base class, which animates the toolbar's drawer icon by
        // slideOffset.
        super.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        homeActivity.drawerOpen = false;

    }
}
