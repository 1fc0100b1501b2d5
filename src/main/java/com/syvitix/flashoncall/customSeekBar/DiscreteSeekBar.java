package com.syvitix.flashoncall.customSeekBar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.syvitix.flashoncall.customSeekBar.indicator.PopupIndicator;

/**
 * A seek bar whose positions stand for values: every change runs the numeric transformer, and
 * while the thumb is dragged the value shows in a bubble over it.
 */
public class DiscreteSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private final PopupIndicator indicator;
    private CustomSeekBarListener numericTransformer;
    private boolean dragging;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int hotSpot = (int) (32 * getResources().getDisplayMetrics().density);
        indicator = new PopupIndicator(context, attrs, 0, "%s", hotSpot, 0);
        setOnSeekBarChangeListener(this);
    }

    public void setNumericTransformer(CustomSeekBarListener numericTransformer) {
        this.numericTransformer = numericTransformer;
    }

    /**
     * Runs the transformer even when the position stays the same, so the owner's value and label
     * follow every set.
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        showValue(getProgress());
    }

    private void showValue(int progress) {
        // The superclass constructor sets the progress before the transformer is given.
        if (numericTransformer == null) {
            return;
        }
        indicator.setText(String.valueOf(numericTransformer.transform(progress)));
        if (dragging) {
            indicator.moveIndicator(thumbCenterX());
        }
    }

    private int thumbCenterX() {
        return getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            showValue(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
        // A bottom of 0 puts the bubble just above the bar.
        indicator.show(this, new Rect(thumbCenterX(), 0, thumbCenterX(), 0));
        showValue(getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        indicator.dismiss();
    }
}
