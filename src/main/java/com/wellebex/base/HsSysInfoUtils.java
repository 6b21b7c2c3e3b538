package com.wellebex.base;

import android.content.Context;

import com.wellebex.device.DeviceInfo2;

/**
 * 看穿式监管终端信息采集：init时采集各项，采集结果以"|"分隔，
 * 完整度为每项一位（1已取得/0未取得），异常类型为未取得项的序号（从1起，逗号分隔，全部取得为"0"）
 */
public class HsSysInfoUtils {
    private static HsSysInfoUtils instance;

    private String sysInfo = "";
    private String sysInfoCompletion = "";
    private String abnormalType = "0";

    public static synchronized HsSysInfoUtils getInstance() {
        if (instance == null) {
            instance = new HsSysInfoUtils();
        }
        return instance;
    }

    public void init(Context context) {
        String ip;
        try {
            ip = DeviceInfo2.getIpAddress2(context);
        } catch (Exception e) {
            ip = "";
        }
        String[] items = {
                DeviceInfo2.formatDate(System.currentTimeMillis()),
                ip,
                DeviceInfo2.getMacAddress(),
                DeviceInfo2.getImei(context),
                DeviceInfo2.getMeid(context),
                DeviceInfo2.getImsi(context),
                DeviceInfo2.getSimSerialNumber(context),
                DeviceInfo2.getPhoneNumber(context),
                DeviceInfo2.getOperatorName(context),
                DeviceInfo2.getLocation(context)
        };
        StringBuilder info = new StringBuilder();
        StringBuilder completion = new StringBuilder();
        StringBuilder abnormal = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            boolean present = items[i] != null && items[i].trim().length() > 0;
            if (i > 0) {
                info.append('|');
            }
            info.append(present ? items[i] : "");
            completion.append(present ? '1' : '0');
            if (!present) {
                if (abnormal.length() > 0) {
                    abnormal.append(',');
                }
                abnormal.append(i + 1);
            }
        }
        sysInfo = info.toString();
        sysInfoCompletion = completion.toString();
        abnormalType = abnormal.length() == 0 ? "0" : abnormal.toString();
    }

    public String getSysInfo() {
        return sysInfo;
    }

    public String getSysInfoCompletion() {
        return sysInfoCompletion;
    }

    public String getAbnormalType() {
        return abnormalType;
    }
}
