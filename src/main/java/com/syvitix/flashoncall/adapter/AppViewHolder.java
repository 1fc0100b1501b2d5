package com.syvitix.flashoncall.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.custom.ThemeTextView;

/**
 * AppViewHolder is used to bind app item data
 * into this holder custom layout
 */

public class AppViewHolder extends RecyclerView.ViewHolder {

    final AppListAdapter adapter;
    View divider;
    ImageView icon;
    ThemeTextView appName;
    SwitchCompat toggle;

    /**
     * AppViewHolder Constructor with param
     * view is a communication with int findViewById(int id)
     */
    public AppViewHolder(AppListAdapter adapter, View view) {
        // These ids must exist in R.layout.row_apps. A missing id leaves its field null, and
        // bindAppRow then fails inside its catch.
        super(view);
        this.adapter = adapter;

        icon = view.findViewById(R.id.app_icon);
        appName = view.findViewById(R.id.txt_app_name);
        toggle = view.findViewById(R.id.switch_on_off);
        divider = view.findViewById(R.id.view_split);
    }
}
