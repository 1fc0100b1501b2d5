/*
 * One comparison step for sorting the app picker's rows.
 */
package com.syvitix.flashoncall.custom;

import com.syvitix.flashoncall.model.AppInfo;

import java.util.Comparator;

/**
 * Orders apps by name, ignoring case.
 */
public class AppComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo first, AppInfo second) {
        // Labels are CharSequence, hence toString. For example, "camera" sorts before "Clock",
        // where plain compareTo would put "Clock" first.
        return first.getAppName().toString().compareToIgnoreCase(second.getAppName().toString());
    }
}
