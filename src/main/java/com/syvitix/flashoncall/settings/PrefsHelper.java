/*
 * Static wrapper over one private SharedPreferences file, plus the key names used across the app.
 * Each put opens an editor and commits synchronously, so the value is stored before the call
 * returns. Getters fall back to false, an empty string or zero when a key is absent, while
 * getIntWithDefault lets the caller choose the fallback.
 */
package com.syvitix.flashoncall.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static String PREFS_NAME = "flash_on_call_shared_prefs";
    public static String callServiceStartKey="is_call_service_start";
    public static String msgServiceStartKey="is_msg_service_start";
    public static String normalModeKey="is_in_normal_mode";
    public static String vibrateModeKey="is_in_vibrate_mode";
    public static String silentModeKey="is_in_silent_mode";
    public static String onlyWhenLockedKey="is_only_when_locked";
    public static String flashCountKey="flash_count";
    public static String batteryPercentKey="battery_percent";
    public static String flashOnDelayKey="flash_on_delay";
    public static String flashOffDelayKey="flash_off_delay";

    /**
     * AppSetup.initDefaults writes no defaults for these keys, so reads return the getters'
     * fallbacks until something stores them.
     */
    public static String dateFromKey="date_from";
    public static String dateToKey="date_to";
    public static String timeFromKey="time_from";
    public static String timeToKey="time_to";
    public static String dndModeKey="is_dnd_mode";
    public static String allAppsKey="all_apps";
    public static String screenOffKey="is_screen_off";


    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context,String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static void putString(Context context,String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context,String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Lets callers tell an absent key apart from a stored false or zero, which the getters cannot;
     * initDefaults depends on this.
     */
    public static boolean contains(Context context,String key) {
        return getPrefs(context).contains(key);
    }

    /**
     * Example: when flash_count is absent, getIntWithDefault(context, flashCountKey, 3) returns 3,
     * while getIntOrZero returns 0.
     */
    public static int getIntWithDefault(Context context,String key,int defaultValue){
        return getPrefs(context).getInt(key,defaultValue);
    }


    public static boolean getBoolean(Context context,String key) {
        return getPrefs(context).getBoolean(key,false);
    }

    public static String getString(Context context,String key) {
        return getPrefs(context).getString(key, "");
    }

    public static int getIntOrZero(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }
}
