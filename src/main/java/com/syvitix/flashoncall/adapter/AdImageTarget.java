/*
 * Receives the Glide bitmap for one ad row. It sizes the icon to the ad_icon_size dimension, shows
 * the image and title, and hides the progress bar. A failed load only runs the default handling,
 * so the progress bar stays visible and the title is left as it was.
 */
package com.syvitix.flashoncall.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syvitix.flashoncall.R;

class AdImageTarget extends SimpleTarget<Bitmap> {
    final AdAdapter adapter;
    final AdViewHolder holder;

    AdImageTarget(AdAdapter adapter, AdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap bmp, GlideAnimation<? super Bitmap> glideAnimation) {
        // getDimension already gives pixels for this screen's density.
        holder.icon.getLayoutParams().height = (int) adapter.context.getResources().getDimension(R.dimen.ad_icon_size);
        // Width is set to the same value as height, so the icon is square.
        holder.icon.getLayoutParams().width = (int) adapter.context.getResources().getDimension(R.dimen.ad_icon_size);

        holder.icon.setImageBitmap(bmp);
        holder.progress.setVisibility(View.INVISIBLE);
        holder.title.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }
}
