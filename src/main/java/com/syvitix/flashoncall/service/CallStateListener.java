/*
 * Reacts to one call-state callback for AlertService. The idle and off-hook states stop the
 * blinker; if the service was started with the screen off and the only-when-locked preference is
 * on, they also stop the whole service. The ringing state runs a chain of preference checks and
 * starts flashing only if every check passes. After any state the listener unregisters itself
 * through the service's telephonyManager.
 */
package com.syvitix.flashoncall.service;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.syvitix.flashoncall.settings.PrefsHelper;

public class CallStateListener extends PhoneStateListener {

	/**
	 * Supplies the context, the screen flag and the helper methods, plus the telephonyManager and
	 * stateListener fields that PhoneStateReceiver fills.
	 */
	final AlertService service;
	
	public CallStateListener(AlertService service) {
		super();
		this.service = service;
	}

	/**
	 * Registering with LISTEN_CALL_STATE delivers the current state at once, so each new listener
	 * learns the state right after PhoneStateReceiver registers it.
	 */
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
	   	Log.e("state", "" + state);
	   	switch (state) {
		   	case TelephonyManager.CALL_STATE_IDLE:
		   		Log.e("CALL_STATE_IDLE", "CALL_STATE_IDLE");
		   		service.stopBlinking();
		   		if (service.screenOff && PrefsHelper.getBoolean(service.context, PrefsHelper.onlyWhenLockedKey)) {
					Log.e("stopSelf", "stopSelf");
					service.stopSelf();
				}
	   			break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
	   			Log.e("CALL_STATE_OFFHOOK", "CALL_STATE_OFFHOOK");
				// Answering the call also stops the blinker, the same as a return to idle.
				service.stopBlinking();
				if (service.screenOff && PrefsHelper.getBoolean(service.context, PrefsHelper.onlyWhenLockedKey)) {
					Log.e("stopSelf", "stopSelf");
					service.stopSelf();
				}
				break;
	   		case TelephonyManager.CALL_STATE_RINGING:
	   			try {
					Log.e("IS_CALL_SERVICE_START", "" + PrefsHelper.getBoolean(service.getApplicationContext(), PrefsHelper.callServiceStartKey));
					Log.e("IS_IN_NORMAL_MODE",PrefsHelper.getBoolean(service.context, PrefsHelper.normalModeKey)+" ");
					Log.e("IS_IN_VIBRATE_MODE",PrefsHelper.getBoolean(service.context, PrefsHelper.vibrateModeKey)+" ");
					Log.e("IS_IN_SILENT_MODE",PrefsHelper.getBoolean(service.context, PrefsHelper.silentModeKey)+" ");

					// Ringing is ignored unless the call service preference exists and is true.
					if (PrefsHelper.contains(service.getApplicationContext(), PrefsHelper.callServiceStartKey)
							&& PrefsHelper.getBoolean(service.getApplicationContext(), PrefsHelper.callServiceStartKey)) {
						AudioManager am = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
						// With dnd on, the flash runs only outside the saved window.
						if (PrefsHelper.getBoolean(service.context, PrefsHelper.dndModeKey)) {
							// isOutsideSchedule runs twice here, once for the log and once for the
							// decision, and each run reads the preferences and the clock afresh.
							Log.e("comparisonTrueFalse", service.isOutsideSchedule() + "");
							if (service.isOutsideSchedule()) {
								// The check uses >=, so with a stored threshold of 20 a battery at
								// 20 passes and one at 19 does not.
								if (service.getBatteryPercent() >= PrefsHelper.getIntOrZero(service.context, PrefsHelper.batteryPercentKey)) {
									boolean allowFlash = false;

									// The current ringer mode must have its own preference
									// enabled; any other mode leaves allowFlash false.
									switch (am.getRingerMode()) {
										case AudioManager.RINGER_MODE_SILENT:
											if (PrefsHelper.getBoolean(service.context, PrefsHelper.silentModeKey))
												allowFlash = true;
											break;
										case AudioManager.RINGER_MODE_VIBRATE:
											if (PrefsHelper.getBoolean(service.context, PrefsHelper.vibrateModeKey))
												allowFlash = true;
											break;
										case AudioManager.RINGER_MODE_NORMAL:
											if (PrefsHelper.getBoolean(service.context, PrefsHelper.normalModeKey))
												allowFlash = true;
									}
									if (allowFlash) {
										service.startFlashing();
									}
								}
							}
						} else {
							// Applies the same battery and ringer-mode checks as the dnd branch,
							// without the schedule test.
							if (service.getBatteryPercent() >= PrefsHelper.getIntOrZero(service.context, PrefsHelper.batteryPercentKey)) {
								boolean allowFlash = false;

								switch (am.getRingerMode()) {
									case AudioManager.RINGER_MODE_SILENT:
										if (PrefsHelper.getBoolean(service.context, PrefsHelper.silentModeKey))
											allowFlash = true;
										break;
									case AudioManager.RINGER_MODE_VIBRATE:
										if (PrefsHelper.getBoolean(service.context, PrefsHelper.vibrateModeKey))
											allowFlash = true;
										break;
									case AudioManager.RINGER_MODE_NORMAL:
										if (PrefsHelper.getBoolean(service.context, PrefsHelper.normalModeKey))
											allowFlash = true;
								}
								if (allowFlash) {
									service.startFlashing();
								}
							}
						}
					}
				} catch (Exception e) {
					// A failure anywhere in the ringing checks is printed, and the listener still
					// unregisters below.
					e.printStackTrace();
				}
	   			break;
	   	}
	   	super.onCallStateChanged(state, incomingNumber);
		// Handle a single state change; the receiver registers a new listener on each broadcast
		service.telephonyManager.listen(service.stateListener, PhoneStateListener.LISTEN_NONE);
	}
}
