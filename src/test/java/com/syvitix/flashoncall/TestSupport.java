package com.syvitix.flashoncall;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import com.syvitix.flashoncall.accessibility.NotificationAccessibilityService;
import com.syvitix.flashoncall.settings.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Helpers shared by the tests: the accessibility setting, a stored DND window, the apps installed
 * for intents, waiting for a view to be enabled, icon resources, a camera that records every flash
 * mode set on it, and a camera that another app holds.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Turns this app's accessibility service on or off in the system settings.
     */
    public static void setAccessibilityServiceEnabled(boolean enabled) {
        List<AccessibilityServiceInfo> services = new ArrayList<>();
        if (enabled) {
            AccessibilityServiceInfo info = new AccessibilityServiceInfo();
            ReflectionHelpers.callInstanceMethod(info, "setComponentName", ClassParameter.from(ComponentName.class,
                    new ComponentName(RuntimeEnvironment.getApplication(), NotificationAccessibilityService.class)));
            services.add(info);
        }
        AccessibilityManager manager = (AccessibilityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(manager).setEnabledAccessibilityServiceList(services);
    }

    /**
     * Stores do-not-disturb as on, with the window from the first date and time to the second.
     */
    public static void storeDndWindow(String dateFrom, String timeFrom, String dateTo, String timeTo) {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.putBoolean(context, PrefsHelper.dndModeKey, true);
        PrefsHelper.putString(context, PrefsHelper.dateFromKey, dateFrom);
        PrefsHelper.putString(context, PrefsHelper.timeFromKey, timeFrom);
        PrefsHelper.putString(context, PrefsHelper.dateToKey, dateTo);
        PrefsHelper.putString(context, PrefsHelper.timeToKey, timeTo);
    }

    /**
     * From here on an activity start fails as on a device unless an installed app takes it, and
     * one app takes each of these intents.
     */
    public static void onlyTheseIntentsResolve(Intent... intents) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        for (Intent intent : intents) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.example.handler";
            info.activityInfo.name = "com.example.handler.Handler";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        }
    }

    /**
     * Runs the work posted to the main thread until the view is enabled again, for up to 5 s.
     */
    public static void idleUntilEnabled(View view) throws InterruptedException {
        for (int i = 0; i < 250 && !view.isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static int imageRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Records the flash mode of every setParameters call, from any thread: "torch" is on, "off" off.
     */
    @Implements(Camera.class)
    public static class TorchCamera extends ShadowCamera {
        public static final List<String> modes = Collections.synchronizedList(new ArrayList<String>());

        @RealObject
        private Camera camera;

        /**
         * A fresh copy on every call, as a device gives, so a torch-on and a torch-off copy stay apart.
         */
        @Implementation
        protected Camera.Parameters getParameters() {
            return ReflectionHelpers.callConstructor(Camera.Parameters.class, ClassParameter.from(Camera.class, camera));
        }

        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            modes.add(parameters.getFlashMode());
            super.setParameters(parameters);
        }
    }

    /**
     * A camera that another app holds: every open fails, as on a device.
     */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }
}
