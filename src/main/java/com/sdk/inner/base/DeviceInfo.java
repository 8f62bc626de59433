/*
 * Holds OS version, manufacturer and model in one process-wide instance created when the class
 * loads. Fields stay null until set, and any setter call changes the value every reader sees.
 */
package com.sdk.inner.base;

/**
 * 设备信息，随登录请求上报
 */
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();
    private String osVersion;
    private String manufacturer;
    private String model;

    public static DeviceInfo getInstance() {
        return instance;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
