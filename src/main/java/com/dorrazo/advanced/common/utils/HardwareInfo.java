package com.dorrazo.advanced.common.utils;

/**
 * 设备硬件标识，同 DeviceInfo2.getAndroidId。
 */
public class HardwareInfo {

    public static String getHardwareId() {
        return DeviceInfo2.getAndroidId();
    }
}
