/*
 * Binds a list of ad items to RecyclerView rows. Each row's height comes from the stored item_size
 * preference, or from a fifth of the screen height when that value is zero. The title is set at
 * once. The image is loaded asynchronously by Glide into an AdImageTarget, which replaces the
 * progress view. Taps on the icon go to an AdClickListener that holds the row position.
 * createAdViewHolder and bindAdRow repeat the RecyclerView callbacks so they can also be called
 * directly.
 */
package com.syvitix.flashoncall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.model.AdAppItem;
import com.syvitix.flashoncall.settings.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class AdAdapter extends RecyclerView.Adapter<AdViewHolder> {

    Context context;
    List<AdAppItem> ads = new ArrayList<>();

    public AdAdapter(Context context, List<AdAppItem> ads) {
        this.context = context;
        this.ads = ads;
    }

    /**
     * Scales dp by densityDpi/160; for example, 48 dp at 480 dpi gives 144 px.
     */
    float dpToPx(Context context, float valueInDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return valueInDp * ((float) displayMetrics.densityDpi / 160);
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.splash_row_ad_data, viewGroup, false);

        return new AdViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(AdViewHolder viewHolder, int i) {
        bindAdRow(viewHolder, i);
    }

    public AdViewHolder createAdViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.splash_row_ad_data, viewGroup, false);

        return new AdViewHolder(this, view);
    }

    public void bindAdRow(AdViewHolder viewHolder, int i) {
        // Rows are marked non-recyclable, so the Glide target and click listener set here stay
        // with this position's view.
        viewHolder.setIsRecyclable(false);

        int itemSize = PrefsHelper.getIntOrZero(context, "item_size");

        // Example: on a 2000 px tall screen with item_size unset, the row is 400 px.
        if (itemSize == 0) {
            int percentHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.20);
            viewHolder.itemView.getLayoutParams().height = percentHeight;
        } else {
            viewHolder.itemView.getLayoutParams().height = itemSize;
        }

        viewHolder.title.setText(ads.get(i).getAppName());

        Glide.with(context).load(ads.get(i).getImageUrl()).asBitmap().into(new AdImageTarget(this, viewHolder));

        viewHolder.icon.setOnClickListener(new AdClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }
}
