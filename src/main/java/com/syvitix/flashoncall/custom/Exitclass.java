package com.syvitix.flashoncall.custom;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started in a cleared task to close the app: it finishes at once, leaving no screen behind.
 */
public class Exitclass extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
