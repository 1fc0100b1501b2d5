/*
 * Gives one grid cell a loaded bitmap through AdImageTarget and checks the cell's final state. The
 * icon is resized to the screen's ad_icon_size, the progress view is hidden and the title is
 * shown.
 */
package com.syvitix.flashoncall.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.model.AdAppItem;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An ad's image arriving for its grid cell.
 */
@RunWith(RobolectricTestRunner.class)
public class AdImageTargetTest {
    @Test
    @Config(qualifiers = "xxhdpi")
    public void loadedImageShowsAtTheIconSizeOfThisScreenAndRevealsTheTitle() {
        Application app = RuntimeEnvironment.getApplication();
        // A single empty AdAppItem is enough, because only the view holder's views are checked.
        AdAdapter adapter = new AdAdapter(app, Collections.singletonList(new AdAppItem()));
        // A bare FrameLayout serves as the parent, and 0 is passed as the view type.
        AdViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);

        // Any small bitmap will do, and the transition argument is passed as null.
        new AdImageTarget(adapter, holder).onResourceReady(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), null);
        // Under the xxhdpi qualifier, the pixel size read here is the one the target must apply to
        // both width and height.
        int size = app.getResources().getDimensionPixelSize(R.dimen.ad_icon_size);
        assertEquals(size, holder.icon.getLayoutParams().height);
        assertEquals(size, holder.icon.getLayoutParams().width);
        assertEquals(View.INVISIBLE, holder.progress.getVisibility());
        assertEquals(View.VISIBLE, holder.title.getVisibility());
    }
}
