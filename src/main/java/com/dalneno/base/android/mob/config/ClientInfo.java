/*
 * A mutable bean of device and application details that other code reads through its getters. Each
 * field starts as null, or as 0 for the two int fields, until its setter runs. Nothing here checks
 * or formats a value, so each getter returns exactly the last value that was set.
 */
package com.dalneno.base.android.mob.config;

/**
 * What the application read about the device and itself. NewsSdkApp fills it at start.
 */
public class ClientInfo {

    /**
     * The string fields hold whatever text the caller supplies, and no format is enforced here.
     */
    private String imsi;
    private String imei;
    private String mac;
    private String model;
    private String osVersion;
    /**
     * sdkVersion is a String, while versionCode below is an int, and the two are set separately.
     */
    private String sdkVersion;
    private String cpuAbi;
    private String resolution;
    private String density;
    /**
     * Because this is an int, an unset offset reads as 0, which cannot be told apart from a real
     * zero offset.
     */
    private int timeZoneOffset;
    private String androidId;
    private String versionName;
    private int versionCode;

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
