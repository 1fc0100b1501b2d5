package com.syvitix.flashoncall.model;

/**
 * One app chosen for notification flashes, stored by Gson as {"packageName": "..."} in the
 * allAppsKey JSON array.
 */
public class SelectedApp {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
