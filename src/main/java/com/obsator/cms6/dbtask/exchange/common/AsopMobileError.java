/*
 * Serializable holder of one crash report: five string fields with plain getters and setters, no
 * validation, and all null until set.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * Crash report of the app sent to the server.
 */
public class AsopMobileError implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String deviceId;
    private String androidVersion;
    /**
     * Stored as free text like androidVersion; nothing here compares or parses either version.
     */
    private String upVersion; // app版本
    /**
     * Detail is a single string, so the caller must flatten any stack trace into text before
     * setting it.
     */
    private String detail;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getUpVersion() {
        return upVersion;
    }

    public void setUpVersion(String upVersion) {
        this.upVersion = upVersion;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

}
