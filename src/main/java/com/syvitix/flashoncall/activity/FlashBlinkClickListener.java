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
    // The cycles sleep, so they run on a thread of their own and the screen stays responsive.
    new Thread(new Runnable() {
      @Override
      public void run() {
        for (int i = 0; i < 3; i++) {
          Log.e("Flash i", "" + i);
          Camera camera;
          try {
            camera = Camera.open();
          } catch (RuntimeException e) {
            // The camera is in use or missing: no blink this time.
            e.printStackTrace();
            break;
          }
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
          } catch (InterruptedException e) {
            e.printStackTrace();
          } catch (RuntimeException e) {
            e.printStackTrace();
          }

          // The camera is opened and released in every cycle, so it is freed even when a cycle throws.
          camera.release();
        }
        // The button comes back however the cycles ended, on the UI thread that owns it.
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            activity.previewButton.setEnabled(true);
          }
        });
      }
    }).start();
  }
}
