/*
 * Keeps a receiver for screen on and off broadcasts registered for as long as the service lives,
 * so ScreenStateReceiver can start AlertService when the screen goes off. onCreate sets context
 * and registers the receiver, and onDestroy unregisters it and clears the running flag.
 */
package com.syvitix.flashoncall.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.syvitix.flashoncall.settings.AppSetup;

public class AlertServiceLock extends Service {
	Context context = null;
	boolean hasFlash = false;
	boolean receiverRegistered = false;
	private com.google.firebase.analytics.FirebaseAnalytics analytics;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
		startMonitoring();
	}

	/**
	 * Screen on and off broadcasts reach only receivers registered in code, which is why this
	 * receiver is registered at runtime.
	 */
	public BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	private void startMonitoring() {
		Log.e("start", "AlertServiceLock");
		// AppSetup.alertServiceLockRunning is true only between this call and onDestroy.
		AppSetup.alertServiceLockRunning = true;
		this.context = this;
		setReceiverEnabled(true);
	}

	private void setReceiverEnabled(boolean enabled){
		if (enabled){
			/**
			 * Screen on/off state listener receiver logic
			 */
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			registerReceiver(screenReceiver, filter);
			receiverRegistered = true;
		}
		else{
			if (screenReceiver != null)
				unregisterReceiver(screenReceiver);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Relies on context, which startMonitoring sets during onCreate before any start command
		// arrives.
		PackageManager pm = context.getPackageManager();
		hasFlash = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.e("AlertServiceLock","onDestroy");
		if (receiverRegistered == true){
			setReceiverEnabled(false);
		}
		AppSetup.alertServiceLockRunning = false;
		super.onDestroy();
	}
}
