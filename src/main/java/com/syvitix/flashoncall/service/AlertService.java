/*
 * Runs a FlashBlinker task while a call rings, when the user's preferences allow it. onCreate
 * registers a PhoneStateReceiver, which on each broadcast fills telephonyManager and
 * stateListener. The CallStateListener it creates then calls isOutsideSchedule, getBatteryPercent,
 * startFlashing and stopBlinking here. startFlashing copies delay settings into the shared
 * FlashBlinker and runs it on a new thread, while stopBlinking only sets its stopRequested flag.
 * onStartCommand records whether the start came from the screen turning off.
 */
package com.syvitix.flashoncall.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.syvitix.flashoncall.custom.FlashBlinker;
import com.syvitix.flashoncall.settings.AppSetup;
import com.syvitix.flashoncall.settings.PrefsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlertService extends Service {
	Context context = null;
	boolean hasFlash = false;
	boolean receiverRegistered = false;
	boolean stateFlag = false;
	TelephonyManager telephonyManager;
	private Thread flashThread;
	/**
	 * Keeps the value from the last start intent that carried isScreenOff; CallStateListener reads
	 * it to decide whether the service stops itself when a call ends.
	 */
	boolean screenOff;
	private FlashBlinker flashBlinker;
	Camera camera;
	SimpleDateFormat dateFormat;
	private com.google.firebase.analytics.FirebaseAnalytics analytics;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startMonitoring();
		analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
	}

	/**
	 * PhoneStateReceiver writes this, together with telephonyManager, on every phone-state
	 * broadcast; CallStateListener reads it back to unregister itself.
	 */
	CallStateListener stateListener;
	/**
	 * Broadcast receiver for phone state changes
	 */
	private BroadcastReceiver phoneReceiver = new PhoneStateReceiver(this);

	private void startMonitoring() {
		Log.e("start", "AlertService");
		// AppSetup.alertServiceRunning stays true from here until onDestroy clears it.
		AppSetup.alertServiceRunning = true;

		this.context = this;
		setReceiverEnabled(true);
		flashBlinker = FlashBlinker.getInstance();
		try {
			// Opening and then releasing the camera only tests whether another app holds it; a
			// failure just shows a toast.
			if (flashBlinker.disabled == false) {
				// Probe whether the camera can be opened by this app
				try {
					camera = Camera.open();
					if (camera != null) {
						camera.release();
					}
				} catch (Exception e) {
					Toast.makeText(this, "Camera is used by another app. flash will not Blink!", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			stopSelf();
		}
	}

	private void setReceiverEnabled(boolean enabled) {
		try {
			if (enabled) {
				/**
				 * Phone state listener for call logic
				 */
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.PHONE_STATE");
				registerReceiver(phoneReceiver, filter);
				receiverRegistered = true;
			} else {
				if (phoneReceiver != null) {
					unregisterReceiver(phoneReceiver);
					receiverRegistered = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when dnd is on and the current time lies before the saved start or after
	 * the saved end; dnd off or a parse failure gives false. Date and time are joined with a space
	 * and parsed as 12-hour time with an AM/PM marker, such as "07:30 PM".
	 */
	final boolean isOutsideSchedule() {
		if (PrefsHelper.contains(context, PrefsHelper.dndModeKey) && PrefsHelper.getBoolean(context, PrefsHelper.dndModeKey)) {
			try {
				dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
				String timeFrom = PrefsHelper.getString(context, PrefsHelper.timeFromKey);
				String timeTo = PrefsHelper.getString(context, PrefsHelper.timeToKey);
				String dateFrom = PrefsHelper.getString(context, PrefsHelper.dateFromKey);
				String dateTo = PrefsHelper.getString(context, PrefsHelper.dateToKey);

				Date startTime = dateFormat.parse(dateFrom + " " + timeFrom);
				Date endTime = dateFormat.parse(dateTo + " " + timeTo);

				if (System.currentTimeMillis() < startTime.getTime() || System.currentTimeMillis() > endTime.getTime()) {
					return true;
				} else {
					return false;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	final int getBatteryPercent() {
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver for the sticky battery intent returns the last broadcast
		// without registering anything.
		Intent batteryStatus = context.registerReceiver(null, ifilter);
		int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
		int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
		// For level 45 and scale 50 this gives 90; with no battery intent both values are -1, so
		// the result is 100.
		float batteryPct = level / (float) scale * 100.0f;
		return (int) batteryPct;
	}

	final void startFlashing() {
		Log.e("Flash", "Start");
		// Each delay is overwritten only when its key exists; otherwise the blinker keeps the
		// value it already held.
		if (PrefsHelper.contains(context, PrefsHelper.flashOnDelayKey))
			flashBlinker.flashOnDelay = PrefsHelper.getIntOrZero(context, PrefsHelper.flashOnDelayKey);

		if (PrefsHelper.contains(context, PrefsHelper.flashOffDelayKey))
			flashBlinker.flashOffDelay = PrefsHelper.getIntOrZero(context, PrefsHelper.flashOffDelayKey);

		flashThread = new Thread(flashBlinker);
		flashThread.start();
	}

	final void stopBlinking() {
		flashBlinker.stopRequested = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With START_STICKY the system may restart the service with a null intent, and then
		// screenOff keeps its previous value.
		if (intent != null && intent.hasExtra("isScreenOff")) {
			screenOff = intent.getBooleanExtra("isScreenOff", false);
			Log.e("isScreenOff", screenOff + "");
		}

		PackageManager pm = context.getPackageManager();
		hasFlash = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {

		Log.e("AlertService", "onDestroy");

		if (receiverRegistered == true) {
			setReceiverEnabled(false);
		}

		AppSetup.alertServiceRunning = false;
		super.onDestroy();
	}

}
