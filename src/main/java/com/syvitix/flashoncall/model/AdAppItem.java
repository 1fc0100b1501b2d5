package com.syvitix.flashoncall.model;

/**
 * One app of the ad feed: its name, thumbnail address and store link.
 */
public class AdAppItem {
    private String name;
    private String thumbImage;
    private String appLink;

    public String getAppName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }
}
