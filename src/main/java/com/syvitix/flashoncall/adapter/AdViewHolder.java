package com.syvitix.flashoncall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvitix.flashoncall.R;

/**
 * AdViewHolder is used to bind ad item data
 * into this holder custom layout
 */
public class AdViewHolder extends RecyclerView.ViewHolder {

    final AdAdapter adapter;
    LinearLayout container;
    ImageView icon;
    ProgressBar progress;
    TextView title;

    /**
     * AdViewHolder Constructor with param
     * view is a communication with int findViewById(int id)
     */
    public AdViewHolder(AdAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        // These ids must exist in R.layout.splash_row_ad_data. The progress bar shows and the
        // title keeps its layout visibility until AdImageTarget receives a bitmap.
        icon = view.findViewById(R.id.iv_ad_image);
        progress = view.findViewById(R.id.progressBar);
        title = view.findViewById(R.id.tv_app_name);
        container = view.findViewById(R.id.sfl_main);
    }
}
