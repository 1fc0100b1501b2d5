/*
 * Click handler for the app selection row: starts AppListActivity from the fragment's activity and
 * replaces the default transition with the right_in and left_out animations, a call that must
 * follow startActivity directly to take effect.
 */
package com.syvitix.flashoncall.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.activity.AppListActivity;

class OpenAppListClickListener implements OnClickListener {
    final SettingsFragment fragment;

    OpenAppListClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), AppListActivity.class);
        this.fragment.startActivity(intent);
        this.fragment.getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
