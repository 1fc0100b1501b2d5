/*
 * Supplies the two pages of the intro ViewPager by looking up views already present in the
 * dialog's layout by id, instead of inflating new ones. The dialog passed in is the one whose
 * views are returned.
 */
package com.syvitix.flashoncall.fragment;

import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.syvitix.flashoncall.R;

class IntroPagerAdapter extends PagerAdapter {

    final HomeFragment home;
    final Dialog dialog;

    IntroPagerAdapter(HomeFragment home, Dialog dialog) {

        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // This count must match the cases in instantiateItem; a third page needs both a new case
        // and a new id in the layout.
        return 2;
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        int resId = 0;
        switch (position) {
            case 0:
                resId = R.id.page_one;
                break;
            case 1:
                resId = R.id.page_two;
                break;
        }
        // The page view itself is the key object, which isViewFromObject relies on.
        return dialog.findViewById(resId);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each key is the page view itself, so identity comparison pairs a page with its key.
        return view == object;
    }

}
