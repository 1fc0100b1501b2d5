package com.syvitix.flashoncall.custom;

import android.hardware.Camera;
import android.view.View;

/**
 * Blinks the camera torch on its own thread, with flashOnDelay ms on and flashOffDelay ms off,
 * until stopRequested is set. One instance is shared by the call alerts.
 */
public class FlashBlinker implements Runnable {
    private static FlashBlinker instance;

    public volatile boolean disabled = false;
    public volatile int flashOnDelay = 100;
    public volatile int flashOffDelay = 100;
    public volatile boolean stopRequested = false;

    public static synchronized FlashBlinker getInstance() {
        if (instance == null) {
            instance = new FlashBlinker();
        }
        return instance;
    }

    @Override
    public void run() {
        stopRequested = false;
        blink(Integer.MAX_VALUE, flashOnDelay, flashOffDelay);
    }

    /**
     * The settings preview: three blinks on a thread of their own, so the screen stays responsive,
     * with the button disabled until they end. A blinker of its own, so a stop requested for a
     * call does not cut the preview short.
     */
    public static void preview(final View button, final int onDelay, final int offDelay) {
        button.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                new FlashBlinker().blink(3, onDelay, offDelay);
                button.post(new Runnable() {
                    @Override
                    public void run() {
                        button.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Blinks the torch the given number of times, onDelay ms on and offDelay ms off, or until
     * stopRequested is set. Blocks the calling thread.
     */
    public void blink(int times, int onDelay, int offDelay) {
        Camera camera;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // The camera is in use or missing: nothing to blink.
            e.printStackTrace();
            return;
        }
        Camera.Parameters torchOn = camera.getParameters();
        Camera.Parameters torchOff = camera.getParameters();
        torchOn.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        torchOff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        try {
            for (int i = 0; i < times && !stopRequested; i++) {
                camera.setParameters(torchOn);
                camera.startPreview();
                Thread.sleep(onDelay);
                camera.setParameters(torchOff);
                camera.stopPreview();
                Thread.sleep(offDelay);
            }
        } catch (InterruptedException | RuntimeException e) {
            e.printStackTrace();
        }
        // Released also after a caught exception, so the next open can succeed.
        camera.release();
    }
}
