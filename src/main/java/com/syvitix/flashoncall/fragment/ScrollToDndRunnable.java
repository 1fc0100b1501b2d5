/*
 * Smoothly scrolls the fragment's main scroll view to a vertical offset equal to the bottom edge
 * of the DnD parameter panel.
 */
package com.syvitix.flashoncall.fragment;

class ScrollToDndRunnable implements Runnable {
    final DefaultDateTimeFiller filler;

    ScrollToDndRunnable(DefaultDateTimeFiller filler) {
        this.filler = filler;
    }

    @Override
    public void run() {
        this.filler.fragment.scrollMain
                .smoothScrollTo(0,
                        this.filler.fragment.llDndParams
                                .getBottom());
    }
}
