package com.syvitix.flashoncall.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.syvitix.flashoncall.model.SelectedApp;
import com.syvitix.flashoncall.settings.PrefsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Flashes the camera torch when a notification arrives from an app in the selected-apps JSON. The
 * service switch, lock, schedule, battery and ringer-mode settings all gate it.
 */
public class NotificationAccessibilityService extends AccessibilityService {

    private Context context = null;
    /**
     * screenOff is updated by ScreenStateReceiver.
     */
    boolean screenOff = false, flashRunning = false;

    public BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    /**
     * Firebase analytics
     */
    private FirebaseAnalytics analytics;

    /**
     * The method is execute flash on led as per
     * set flash count and on/off delay
     */
    private void flashTorch() {
        // Runs flashCountKey cycles: open the camera, torch on, wait the on-delay in ms, torch
        // off, wait the off-delay, release. This blocks the calling thread; 3 cycles of 200 ms on
        // and 300 ms off take about 1.5 s.
        if (PrefsHelper.contains(context, PrefsHelper.flashCountKey)) {
            for (int i = 0; i < PrefsHelper.getIntOrZero(context, PrefsHelper.flashCountKey); i++) {

                Log.e("Flash i", "" + i);

                // Opened outside the try, so a failure here ends the remaining cycles and
                // propagates to the caller.
                Camera cam = Camera.open();

                Camera.Parameters torchOn = cam.getParameters();
                // Two parameter copies from the same camera: one for torch on, one for torch off.
                Camera.Parameters torchOff = cam.getParameters();

                torchOn.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                torchOff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

                try {
                    cam.setParameters(torchOn);
                    cam.startPreview();

                    // A missing delay key means no pause.
                    if (PrefsHelper.contains(context, PrefsHelper.flashOnDelayKey)) {
                        Thread.sleep(PrefsHelper.getIntOrZero(context, PrefsHelper.flashOnDelayKey));
                    }


                    cam.setParameters(torchOff);
                    cam.stopPreview();

                    if (PrefsHelper.contains(context, PrefsHelper.flashOffDelayKey)) {
                        Thread.sleep(PrefsHelper.getIntOrZero(context, PrefsHelper.flashOffDelayKey));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Released every cycle, also after a caught exception, so the next open can
                // succeed.
                cam.release();
            }
        }
    }

    /**
     * The method starts flash on led as per selected package
     * packageName - it is a current notification comes from package name
     */
    private void flashForPackage(String packageName) {
        // Matching entries are not deduplicated; each stored entry equal to packageName runs one
        // flash sequence.
        if (PrefsHelper.contains(context, PrefsHelper.allAppsKey)) {
            if (!PrefsHelper.getString(context, PrefsHelper.allAppsKey).equals("")) {

                String rawData = PrefsHelper.getString(context, PrefsHelper.allAppsKey);
                SelectedApp[] selectedApps = new Gson().fromJson(rawData, SelectedApp[].class);

                for (int j = 0; j < Arrays.asList(selectedApps).size(); j++) {

                    if (packageName.equals(Arrays.asList(selectedApps).get(j).getPackageName())) {

                        if (PrefsHelper.contains(getApplicationContext(), PrefsHelper.msgServiceStartKey)) {
                            if (PrefsHelper.getBoolean(getApplicationContext(), PrefsHelper.msgServiceStartKey)) {

                                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                Log.e("audioManager", "" + audioManager.getRingerMode());

                                // With DND on, flashing happens only outside the stored window;
                                // otherwise the same checks run without the schedule.
                                if (PrefsHelper.getBoolean(context, PrefsHelper.dndModeKey)) {
                                    Log.e("comparisonTrueFalse", "" + isOutsideSchedule());
                                    if (isOutsideSchedule()) {

                                        // An unset battery threshold reads 0, so this check then
                                        // always passes.
                                        if (getBatteryLevel() >= PrefsHelper.getIntOrZero(context, PrefsHelper.batteryPercentKey)) {
                                            boolean allowFlash = false;

                                            // Ringer modes other than these three cases leave
                                            // allowFlash false.
                                            switch (audioManager.getRingerMode()) {
                                                case AudioManager.RINGER_MODE_SILENT:
                                                    // Silent Mode

                                                    if (PrefsHelper.getBoolean(context, PrefsHelper.silentModeKey))
                                                        allowFlash = true;
                                                    break;
                                                case AudioManager.RINGER_MODE_VIBRATE:
                                                    // Vibrate Mode

                                                    if (PrefsHelper.getBoolean(context, PrefsHelper.vibrateModeKey))
                                                        allowFlash = true;
                                                    break;
                                                case AudioManager.RINGER_MODE_NORMAL:
                                                    // Normal Mode

                                                    if (PrefsHelper.getBoolean(context, PrefsHelper.normalModeKey))
                                                        allowFlash = true;
                                                    break;
                                            }

                                            if (allowFlash)
                                                flashTorch();
                                        }
                                    }
                                } else {

                                    if (getBatteryLevel() >= PrefsHelper.getIntOrZero(context, PrefsHelper.batteryPercentKey)) {

                                        boolean allowFlash = false;

                                        switch (audioManager.getRingerMode()) {
                                            case AudioManager.RINGER_MODE_SILENT:
                                                // Silent Mode

                                                if (PrefsHelper.getBoolean(context, PrefsHelper.silentModeKey))
                                                    allowFlash = true;
                                                break;
                                            case AudioManager.RINGER_MODE_VIBRATE:
                                                // Vibrate Mode

                                                if (PrefsHelper.getBoolean(context, PrefsHelper.vibrateModeKey))
                                                    allowFlash = true;
                                                break;
                                            case AudioManager.RINGER_MODE_NORMAL:
                                                // Normal Mode

                                                if (PrefsHelper.getBoolean(context, PrefsHelper.normalModeKey))
                                                    allowFlash = true;
                                                break;
                                        }

                                        if (allowFlash)
                                            flashTorch();
                                    }

                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * It is check if DND mode on and current time exist
     * between set schedule or not
     */

    SimpleDateFormat dateFormat;

    /**
     * True only when DND is on, both stored date-times parse, and now is strictly before the start
     * or after the end. The endpoints count as inside. A parse failure returns false, which blocks
     * flashing in the DND branch of flashForPackage.
     */
    private boolean isOutsideSchedule() {

        if (PrefsHelper.contains(context, PrefsHelper.dndModeKey)) {
            if (PrefsHelper.getBoolean(context, PrefsHelper.dndModeKey)) {
                try {
                    // The pattern joins a dd/MM/yyyy date with a 12-hour time and AM/PM marker,
                    // such as "09:30 PM". The marker is parsed in the default locale.
                    dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");

                    String fromTime = PrefsHelper.getString(context, PrefsHelper.timeFromKey);
                    String toTime = PrefsHelper.getString(context, PrefsHelper.timeToKey);
                    String fromDate = PrefsHelper.getString(context, PrefsHelper.dateFromKey);
                    String toDate = PrefsHelper.getString(context, PrefsHelper.dateToKey);

                    Date startTime = dateFormat.parse(fromDate + " " + fromTime);
                    Date endTime = dateFormat.parse(toDate + " " + toTime);

                    long currentDate = System.currentTimeMillis();

                    if (currentDate < startTime.getTime() || currentDate > endTime.getTime())
                        return true;

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * It is a current battery level and converting raw percentage
     */

    private int getBatteryLevel() {
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without registering anything.
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, iFilter);

        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        // Percent is level/scale × 100, truncated: 45 of 100 gives 45, and 180 of 200 gives 90.
        // With no intent both values are -1, giving 100.
        float batteryPct = level / (float) scale;
        return (int) (batteryPct * 100);
    }

    /**
     * Called by the system when the service first
     * created. Do not call this method directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // This must be set before any event arrives, since every preference read in this class
        // goes through context.
        this.context = this;

        this.analytics = FirebaseAnalytics.getInstance(this);

        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, screenFilter);
    }

    @Override
    public void onInterrupt() {
        /*
         * This method is called when the system wants to interrupt the feedback your service is providing,
         * usually in response to a user action such as moving focus to a different control
         */
        Log.e("MyAccessibilityService", "***** onInterrupt");
    }

    /**
     * Called by the system once it has bound the service.
     * After this method is executed the service can be
     * considered running.  Do not call this method directly.
     */
    @Override
    public void onServiceConnected() {
        /*
         * This method is a part of the Service lifecycle and is called after the system has successfully bound to the service.
         * Like onCreate() it is a good place to do one-time setup. Here we configure our service,
         * specifying what type of events we're interested in, what kind of feedback we provide and so on
         */
        Log.e("MyAccessibilityService", "***** onServiceConnected");
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();

        // Only notification state changes are delivered; the 100 ms notificationTimeout throttles
        // how often they arrive.
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        info.notificationTimeout = 100;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;

        setServiceInfo(info);
    }

    /**
     * The method calls when accessibility service is changed
     * event - It is a data which default according to getEventType() of sender
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        /*
         * This is the main functionality within an Accessibility Service
         * This method receives notifications from the system based on the
         * parameters we specify in onServiceConnected. We do not need to
         * follow any specific order. We can respond to events as we like.
         */
        Log.e("Notification", "onAccessibilityEvent");
        try {

            Log.e("onAccessibilityEvent IS_MSG_SERVICE_START", "" + PrefsHelper.getBoolean(getApplicationContext(), PrefsHelper.msgServiceStartKey));

            // Nothing happens unless the service switch is stored as true.
            if (PrefsHelper.getBoolean(context, PrefsHelper.msgServiceStartKey)) {

                int eventType = event.getEventType();

                // A ClassCastException here, or a null name failing below, ends in the catch at
                // the bottom.
                String packageName = (String) event.getPackageName();
                Log.e("Outer packageName", packageName);

                if (!PrefsHelper.getString(context, PrefsHelper.allAppsKey).equals("")) {

                    String rawData = PrefsHelper.getString(context, PrefsHelper.allAppsKey);
                    SelectedApp[] selectedApps = new Gson().fromJson(rawData, SelectedApp[].class);

                    // The loop does not stop at a match, so duplicate entries call flashForPackage
                    // more than once.
                    for (int j = 0; j < Arrays.asList(selectedApps).size(); j++) {

                        // The android package, the system UI package and one further named package
                        // never flash, even if stored.
                        if (!packageName.equals("android") &&
                                !packageName.equals("com.android.systemui") &&
                                !packageName.equals("com.jio.join") &&
                                packageName.equals(Arrays.asList(selectedApps).get(j).getPackageName())) {

                            if (eventType == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
                                Log.e("flash packageName", packageName);

                                // With onlyWhenLockedKey on, the stored screenOffKey flag decides
                                // whether to flash.
                                if (PrefsHelper.getBoolean(context, PrefsHelper.onlyWhenLockedKey)) {

                                    if (PrefsHelper.getBoolean(context, PrefsHelper.screenOffKey)) {
                                        flashForPackage(packageName);
                                    }

                                } else {

                                    flashForPackage(packageName);
                                }
                            }

                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed; the intent is not read.
        return Service.START_STICKY;
    }

}
