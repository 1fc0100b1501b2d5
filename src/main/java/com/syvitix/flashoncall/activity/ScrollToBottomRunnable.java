/*
 * Smoothly scrolls SettingsActivity's mainScrollView down to the bottom edge of dndParamsLayout.
 * DateTimeLabelUpdater schedules it after a delay.
 */
package com.syvitix.flashoncall.activity;

class ScrollToBottomRunnable implements Runnable {
    final DateTimeLabelUpdater updater;

    ScrollToBottomRunnable(DateTimeLabelUpdater dateTimeLabelUpdater) {
        updater = dateTimeLabelUpdater;
    }

    @Override
    public void run() {
        updater.activity.mainScrollView.smoothScrollTo(0, updater.activity.dndParamsLayout.getBottom());
    }
}
