package com.syvitix.flashoncall;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Camera;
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
 * Helpers shared by the tests: the accessibility setting, a stored DND window, icon resources,
 * and a camera that
 * records every flash mode set on it.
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
        PrefsHelper.putBoolean2(context, PrefsHelper.dndModeKey, true);
        PrefsHelper.putString2(context, PrefsHelper.dateFromKey, dateFrom);
        PrefsHelper.putString2(context, PrefsHelper.timeFromKey, timeFrom);
        PrefsHelper.putString2(context, PrefsHelper.dateToKey, dateTo);
        PrefsHelper.putString2(context, PrefsHelper.timeToKey, timeTo);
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
}
