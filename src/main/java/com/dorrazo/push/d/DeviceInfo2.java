/*
 * Static helpers that read device facts from android.os.Build and Settings.Secure, format
 * timestamps at a fixed +08:00 offset, and classify the manufacturer. The four manufacturer checks
 * share one lazily filled field that holds the trimmed, lower-cased Build.MANUFACTURER. Whichever
 * check runs first fills it for all the others. Several getters return an empty string without
 * reading anything. LogWriter.init copies these values for the header of each log file.
 */
package com.dorrazo.push.d;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.huawei.hms.api.HuaweiApiAvailability;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 手机信息
 */
public class DeviceInfo2 {

    private static final String[] WEEKDAYS = { "日", "一", "二", "三", "四", "五", "六" };

    /**
     * Null until the first manufacturer check runs. After that it is never refreshed.
     */
    private static String manufacturerLower = null;

    /**
     * 时间格式化
     *
     * @param milliSeconds 毫秒
     * @param dstFormat    格式
     */
    public static String formatDate(long milliSeconds, String dstFormat) {
        try {
            Date date = new Date(milliSeconds);
            SimpleDateFormat dateFormat = new SimpleDateFormat(dstFormat);
            // The zone is pinned to +08:00 rather than the device default. So formatDate(0,
            // "yyyy-MM-dd HH:mm") gives "1970-01-01 08:00" on any device.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 是否华为系手机
     */
    public static boolean isHuaweiFamily(Context context) {
        if (null == manufacturerLower) manufacturerLower = android.os.Build.MANUFACTURER.trim().toLowerCase();

        // The first two names match outright. Because && short-circuits, the HuaweiApiAvailability
        // call runs only when the name equals the third string, and that name matches only if the
        // call returns 0.
        return "huawei".equals(manufacturerLower)
                || "honor".equals(manufacturerLower)
                || ("tianyi".equals(manufacturerLower)
                && (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context, 20503000)
                == 0));
    }

    /**
     * 获取手机制造商
     */
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 获取系统SDK版本
     */
    public static int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取Android系统版本信息
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取uniqueId
     */
    public static String getUniqueId() {

        return "";
    }

    /**
     * 获取device id
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        return "";
    }

    /**
     * 获取androidId
     *
     * @param ctx 上下文
     */
    public static String getAndroidId(Context ctx) {
        // Read fresh from the content resolver on every call, unlike the cached manufacturer.
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isOppo() {
        if (null == manufacturerLower) manufacturerLower = android.os.Build.MANUFACTURER.trim().toLowerCase();
        // Matches any of three strings after trimming and lower-casing, so padded or upper-case
        // Build values still match.
        return "oppo".equals(manufacturerLower)
                || "oneplus".equals(manufacturerLower)
                || "realme".equals(manufacturerLower);
    }

    public static boolean isVivo() {
        if (null == manufacturerLower) manufacturerLower = android.os.Build.MANUFACTURER.trim().toLowerCase();
        return "vivo".equals(manufacturerLower);
    }

    public static boolean isXiaomi() {
        if (null == manufacturerLower) manufacturerLower = android.os.Build.MANUFACTURER.trim().toLowerCase();
        return "xiaomi".equals(manufacturerLower);
    }

    /**
     * 获取mac地址
     */
    public static String getMac() {
        return "";
    }
}
