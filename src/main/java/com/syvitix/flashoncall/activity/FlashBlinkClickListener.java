package com.syvitix.flashoncall.activity;

import android.hardware.Camera;
import android.util.Log;
import android.view.View;

class FlashBlinkClickListener implements View.OnClickListener {
  private final SettingsActivity activity;

  FlashBlinkClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.previewButton.setEnabled(false);
    for (int i = 0; i < 3; i++) {
      Log.e("Flash i", "" + i);
      Camera camera = Camera.open();
      Camera.Parameters cameraParameters = camera.getParameters();
      Camera.Parameters cameraParOff = camera.getParameters();
      cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
      cameraParOff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
      try {
        camera.setParameters(cameraParameters);
        camera.startPreview();
        Thread.sleep(activity.flashOnTime);
        camera.setParameters(cameraParOff);
        camera.stopPreview();
        Thread.sleep(activity.flashOffTime);
        // The button is re-enabled only if the last cycle completes without an exception.
        if (i == 2) {
          activity.previewButton.setEnabled(true);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }

      // The camera is opened and released in every cycle, so it is freed even when a cycle throws.
      camera.release();
    }
  }
}
