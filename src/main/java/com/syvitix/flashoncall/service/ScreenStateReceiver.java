/*
 * Only while the only-when-locked preference is on, records the screen state in preferences and
 * starts AlertService with isScreenOff set when the screen turns off.
 */
package com.syvitix.flashoncall.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syvitix.flashoncall.settings.PrefsHelper;

class ScreenStateReceiver extends BroadcastReceiver {
	final AlertServiceLock service;

	ScreenStateReceiver(AlertServiceLock service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context cntx, Intent intent) {
		// A null context makes the broadcast a no-op.
		if (cntx != null) {
			if (PrefsHelper.getBoolean(cntx, PrefsHelper.onlyWhenLockedKey)) {
				if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
					Log.e("ACTION_SCREEN_OFF", "ACTION_SCREEN_OFF");
					PrefsHelper.putBoolean(service.context, PrefsHelper.screenOffKey, true);
					Intent iStart = new Intent(service, AlertService.class);
					iStart.putExtra("isScreenOff", true);
					service.startService(iStart);
				}
				// Turning the screen on only stores false; nothing here stops AlertService.
				if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
					Log.e("ACTION_SCREEN_ON", "ACTION_SCREEN_ON");
					PrefsHelper.putBoolean(service.context, PrefsHelper.screenOffKey, false);
				}
			}
		}
	}
}
