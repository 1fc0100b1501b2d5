/*
 * A plain holder with one getter and one setter per field and no checks; every field is null until
 * set.
 */
package com.syvitix.flashoncall.model;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the app picker: its label, package name and icon.
 */
public class AppInfo {
    /**
     * Returned by getAppName, which AppComparator turns into a String to sort by.
     */
    private CharSequence label;
    private String packageName;
    private Drawable icon;

    public CharSequence getAppName() {
        return label;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * May stay null if never set.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
