/*
 * Swaps the fragment returned by HomeActivity.createFragment into the frame container with a fade,
 * tagged with HomeActivity.currentTag so it can be looked up by that tag. commit schedules the
 * change instead of applying it at once.
 */
package com.syvitix.flashoncall.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.syvitix.flashoncall.R;

class ShowFragmentRunnable implements Runnable {
  private final HomeActivity activity;

  ShowFragmentRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Fragment fragment = activity.createFragment();
    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
    ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
    ft.replace(R.id.frame, fragment, HomeActivity.currentTag);
    ft.commit();
  }
}
