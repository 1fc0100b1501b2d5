package com.syvitix.flashoncall.fragment;

import android.hardware.Camera;
import android.view.View;

/**
 * Blinks the torch three times with the on and off times chosen on the settings screen.
 */
class FlashPreviewClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FlashPreviewClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.flashPreview.setEnabled(false);
        for (int i = 0; i < 3; i++) {
            Camera camera = Camera.open();
            Camera.Parameters torchOn = camera.getParameters();
            Camera.Parameters torchOff = camera.getParameters();
            torchOn.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            torchOff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            try {
                camera.setParameters(torchOn);
                camera.startPreview();
                Thread.sleep(SettingsFragment.flashOnTime);
                camera.setParameters(torchOff);
                camera.stopPreview();
                Thread.sleep(SettingsFragment.flashOffTime);
            } catch (InterruptedException | RuntimeException e) {
                e.printStackTrace();
            }
            camera.release();
        }
        fragment.flashPreview.setEnabled(true);
    }
}
