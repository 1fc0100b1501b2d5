/*
 * Opens an ad's link when its icon is tapped: the stored position indexes the adapter's ads list,
 * and the link is launched with an ACTION_VIEW intent.
 */
package com.syvitix.flashoncall.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AdClickListener implements View.OnClickListener {
    final AdAdapter adapter;
    final int position;

    AdClickListener(AdAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse(adapter.ads.get(position).getAppLink());
        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
