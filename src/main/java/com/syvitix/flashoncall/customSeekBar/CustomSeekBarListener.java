package com.syvitix.flashoncall.customSeekBar;

/**
 * Turns a DiscreteSeekBar position into the value it stands for; the bar shows that value in its
 * bubble.
 */
public abstract class CustomSeekBarListener {
    public abstract int transform(int value);
}
