/*
 * Reads device, memory, storage, display and network facts through static helpers that return
 * strings or numeric codes, mostly turning failures into text or sentinel values instead of
 * throwing. The MAC address and IMEI lookups cache their result in static fields and query the
 * system only while TraderManager reports a connection or reconnection. When a fresh reading fails
 * they fall back to the value stored in ServerIpSelector.appPrefs, and they save valid readings
 * there. Link addresses are read through reflection, and pingUrl hands each new host to a ping
 * task on ThreadPoolManager. The short methods near the end forward to the earlier ones under
 * other names.
 */
package com.dorrazo.advanced.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.init.AppInitializer;
import app.trade.login.TraderManager;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

public class DeviceInfo2 {
    /**
     * This class only reads it, through getCachedDisplayMetrics; it is null until some code
     * assigns it.
     */
    public static DisplayMetrics displayMetrics;
    /**
     * Cache for getImei; it stays empty after a failed lookup, so the next call while connected
     * tries again.
     */
    private static String imei;
    /**
     * Cache for getMacAddress3; like imei, it is written only after a lookup and stays empty when
     * every source fails.
     */
    private static String macAddress;
    /**
     * Hosts already handed to a ping task, created on first use by pingUrl and not cleared here,
     * so each host is pinged at most once per process.
     */
    static ArrayList<String> pingedHosts;

    // Emulator detection values; they are not referenced anywhere.
    static {
        String[] qemuPipes = {"/dev/socket/qemud", "/dev/qemu_pipe"};
        (new String[1])[0] = "goldfish";
        String[] qemuFiles = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};
        String[] emulatorPhoneNumbers = {"15555215554", "15555215556", "15555215558", "15555215560", "15555215562",
                "15555215564", "15555215566", "15555215568", "15555215570", "15555215572", "15555215574",
                "15555215576", "15555215578", "15555215580", "15555215582", "15555215584"};
        (new String[1])[0] = "000000000000000";
        (new String[1])[0] = "310260000000000";
    }

    public static String getAndroidId() {
        String androidId;
        try {
            // Reads "android_id" from Settings.System; a failed read is printed and treated like a
            // missing value.
            androidId = Settings.System.getString(AppInitializer.getContext().getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
            androidId = null;
        }
        return androidId == null ? "" : androidId;
    }

    /**
     * The device's hardware id: its android id, as FuturesRingLoginPlugin sends it under
     * "androidid". Empty when none can be read.
     */
    public static String getHardwareId() {
        return getAndroidId();
    }

    public static void pingUrl(String str) {
        if (str != null && !str.isEmpty()) {
            try {
                String host = new URL(str).getHost();
                if (pingedHosts == null) {
                    pingedHosts = new ArrayList<>();
                }
                // Dedup check: a host already in the list returns before any task is scheduled.
                if (pingedHosts.contains(host)) {
                    return;
                }
                pingedHosts.add(host);
                PingTask pingTask = new PingTask(host);
                ThreadPoolManager.getInstance().executeNamed(pingTask, "pingTargetUrl");
            } catch (Exception e) {
                AppUtils.logExceptionWithTag(e, AppUtils.newStringBuilder("pingTargetUrl出错:"), "Web", "Other");
            }
        }
    }

    /**
     * Expects the address with colons removed; empty strings and the three listed constant
     * addresses count as no address.
     */
    private static boolean isInvalidMac(String str) {
        return android.text.TextUtils.isEmpty(str) || "020000000000".equals(str) || "000000000000".equals(str) || "020000445566".equals(str);
    }

    /**
     * A cached non-empty address is returned at once. Otherwise a lookup runs only during a trade
     * connection or reconnection, and an empty cache is returned without a lookup when neither
     * flag is set. Sources are tried in order: WifiManager, then the "wlan0" interface, then the
     * "macKey" preference. Each step runs only while the result is still invalid.
     */
    public static String getMacAddress3(Context context) {
        String macAddressString = macAddress;
        if (android.text.TextUtils.isEmpty(macAddressString) && (TraderManager.isReconnecting || TraderManager.isConnected)) {
            try {
                // Colons are stripped so the string can be compared with the constants in
                // isInvalidMac; a null address throws and is turned into "".
                macAddressString = ((android.net.wifi.WifiManager) context.getApplicationContext().getSystemService("wifi")).getConnectionInfo().getMacAddress().replaceAll(":", "");
            } catch (Exception e) {
                AppLogger.logException("Get Mac Error", e, true);
                macAddressString = "";
            }
            if (isInvalidMac(macAddressString)) {
                try {
                    java.util.List<java.net.NetworkInterface> interfaces = java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces());
                    boolean found = false;
                    for (java.net.NetworkInterface intf : interfaces) {
                        if (intf.getName().equalsIgnoreCase("wlan0")) {
                            // An interface with no hardware address ends the search with found
                            // still false, so the result becomes "".
                            byte[] hardwareAddr = intf.getHardwareAddress();
                            if (hardwareAddr == null) break;
                            StringBuilder buf = new StringBuilder();
                            for (byte b : hardwareAddr) {
                                // Formats each byte as two upper-case hex digits. For a Byte
                                // argument, %X adds 256 to negative values, so the byte 0xAA
                                // prints as "AA" rather than a sign-extended value.
                                buf.append(String.format("%02X:", b));
                            }
                            if (buf.length() > 0) {
                                // Drops the trailing colon; the next line strips the remaining
                                // colons anyway, so six bytes end up as twelve hex digits such as
                                // "AABBCCDDEEFF".
                                buf.deleteCharAt(buf.length() - 1);
                            }
                            macAddressString = buf.toString().replaceAll(":", "");
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        macAddressString = "";
                    }
                } catch (Exception e2) {
                    macAddressString = "";
                }
                AppUtils.logConcatTags("使用WifiManager取MAC失败，使用getTheMissingMac方法取得MAC：", macAddressString, "App", "Other");
            }
            // A still-invalid address is replaced by the stored "macKey" value; a valid one is
            // saved under that key for later fallbacks.
            if (isInvalidMac(macAddressString)) {
                SharedPreferences prefs = ServerIpSelector.appPrefs;
                if (prefs != null) {
                    macAddressString = prefs.getString("macKey", "");
                    AppUtils.logConcatTags("取得MAC失败，从xml文件中取得MAC：", macAddressString, "App", "Other");
                } else {
                    macAddressString = "";
                }
            } else {
                SharedPreferences prefs2 = ServerIpSelector.appPrefs;
                if (prefs2 != null) {
                    AppUtils.savePreference(prefs2, "macKey", macAddressString);
                }
            }
            // The stored value is checked again because it may itself be empty or one of the
            // listed constants.
            if (isInvalidMac(macAddressString)) {
                macAddressString = "";
            }
            macAddress = macAddressString;
        }
        return macAddressString;
    }

    public static String getCpuFreq() {
        return AppUtils.concatPair("N/A", "KHZ");
    }

    /**
     * Scans /proc/meminfo for the first line starting with "MemTotal" and formats its kB figure as
     * bytes. For example, "MemTotal:  3926528 kB" splits into ["MemTotal:", "3926528", "kB"], and
     * 3926528 × 1024 bytes is passed to Formatter.formatFileSize.
     */
    public static String getTotalMemory(Context context) {
        String memTotal = null;
        String line = null;
        try (BufferedReader localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            line = localBufferedReader.readLine();
            while (line != null) {
                String[] splitLine = line.split("\\s+");
                if (line.startsWith("MemTotal")) {
                    if (splitLine.length > 1) {
                        memTotal = Formatter.formatFileSize(context, Long.parseLong(splitLine[1]) * 1024L);
                    } else {
                        // A MemTotal line without a value is reported as text instead of a size.
                        memTotal = "Error:" + line;
                    }
                    break;
                }
                line = localBufferedReader.readLine();
            }
        } catch (FileNotFoundException e) {
            // Each failure returns the exception name plus the last line read, which is null if
            // reading never started.
            memTotal = AppUtils.concatPair("FileNotFoundException:", line);
        } catch (IOException e2) {
            memTotal = AppUtils.concatPair("IOException:", line);
        } catch (NumberFormatException e3) {
            memTotal = AppUtils.concatPair("NumberFormatException:", line);
        }
        // Reached with memTotal still null only when the file has no MemTotal line.
        String str = "Can Not Get TotalMem!";
        if (memTotal != null) {
            str = memTotal;
        }
        return str;
    }

    /**
     * Returns a one-line summary of the active network ending in "\n", or "ActiveNet=null\n" with
     * no active network. Any exception is logged and its message is returned as the text.
     */
    public static String getNetworkState(Context context) {
        try {
            StringBuffer localStringBuffer = new StringBuffer();
            NetworkInfo localNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (localNetworkInfo != null) {
                localStringBuffer.append("ActiveNet:" + localNetworkInfo.getTypeName() + "   isAvailable:" + localNetworkInfo.isAvailable() + "  isConnected:" + localNetworkInfo.isConnected() + "\n");
            } else {
                localStringBuffer.append("ActiveNet=null\n");
            }
            return localStringBuffer.toString();
        } catch (Exception localException) {
            AppLogger.logException("获取网络状态出错:", localException, false);
            return AppUtils.appendExceptionMessage(localException, new StringBuilder().append("获取网络状态出错:"));
        }
    }

    /**
     * Returns the literal "null" with no active network and "error" on any exception, so callers
     * always get a non-null string.
     */
    public static String getNetworkTypeName(Context context) {
        try {
            NetworkInfo localNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (localNetworkInfo != null) {
                return localNetworkInfo.getTypeName();
            }
            return "null";
        } catch (Exception e) {
            return "error";
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getCpuMaxFreq() {
        return "".trim() + "KHZ";
    }

    public static String getCpuMinFreq() {
        return "".trim() + "KHZ";
    }

    /**
     * Reports true only when an active network exists and is both connected and available. Unlike
     * getNetworkTypeName, a missing ConnectivityManager is not caught here.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity"))
                .getActiveNetworkInfo();
        if (info == null || !info.isConnected() || !info.isAvailable()) {
            return false;
        }
        return true;
    }

    public static boolean isTablet(Context context) {
        // Masks screenLayout with the size mask (15) and treats size large (3) or larger as a
        // tablet.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getStorageInfo() {
        File root = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(root.getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        long totalBlocks = statFs.getBlockCount();
        // Sizes are bytes divided twice by 1024. For example, a block size of 4096 with 262144
        // blocks gives 1073741824 bytes, printed as "1024M".
        return AppUtils.newStringBuilderPair(AppUtils.newStringBuilderPair("", "totalBlocks：").append((blockSize * totalBlocks) / 1024 / 1024).append("M").toString(), " and avaliableBlocks：").append((blockSize * availableBlocks) / 1024 / 1024).append("M").toString();
    }

    /**
     * Diagonal in inches from pixel counts and per-axis dpi. For example, 1080 px at 400 xdpi
     * gives 2.7 and 1920 px at 400 ydpi gives 4.8, so sqrt(7.29 + 23.04) ≈ 5.51.
     */
    public static double getScreenSize(DisplayMetrics metrics) {
        try {
            return Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2.0) + Math.pow(metrics.heightPixels / metrics.ydpi, 2.0));
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Builds "内存    TotalMem:<total>    FreeMem:<avail>,<threshold>,<lowMemory>". If the
     * ActivityManager query fails, every field not yet filled shows "Error".
     */
    public static String getMemoryInfo(Context context) {
        StringBuffer memoryInfo = new StringBuffer().append("内存    ")
                .append(AppUtils.newStringBuilder("TotalMem:")
                        .append(getTotalMemory(context)).toString());
        String availMem = null;
        String threshold = null;
        String lowMemory = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService("activity");
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            availMem = Formatter.formatFileSize(context, mi.availMem);
            threshold = Formatter.formatFileSize(context, mi.threshold);
            lowMemory = mi.lowMemory + "";
        } catch (Exception e) {
            if (availMem == null) {
                availMem = "Error";
            }
            if (threshold == null) {
                threshold = "Error";
            }
            if (lowMemory == null) {
                lowMemory = "Error";
            }
        }
        return memoryInfo.append(AppUtils.newStringBuilder("    FreeMem:")
                .append(availMem).append(",")
                .append(threshold).append(",")
                .append(lowMemory).toString()).toString();
    }

    /**
     * Classifies the active connection and then maps it to a code: WiFi gives 1, 2G gives 3, 3G
     * gives 4 and 4G gives 5. Any other case gives -1, including no connection, a type other than
     * WiFi or mobile, or an unlisted mobile subtype. For example, a mobile network with subtype 13
     * (LTE) becomes "4G" and returns 5.
     */
    public static int getNetworkGeneration(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                .getActiveNetworkInfo();
        String networkType = "?";
        if (networkInfo == null || !networkInfo.isConnected()) {
            networkType = "-";
        } else {
            int type = networkInfo.getType();
            // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; the subtypes are
            // TelephonyManager network types.
            if (type == 1) {
                networkType = "WIFI";
            } else if (type == 0) {
                int subtype = networkInfo.getSubtype();
                // Subtypes 1, 2, 4, 7 and 11 are grouped as 2G; every other subtype falls into the
                // switch below.
                if (subtype != 1 && subtype != 2 && subtype != 4 && subtype != 7 && subtype != 11) {
                    switch (subtype) {
                        case 13:
                            networkType = "4G";
                            break;
                        default:
                            switch (subtype) {
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                    networkType = "3G";
                                    break;
                                default:
                                    break;
                            }
                    }
                } else {
                    networkType = "2G";
                }
            }
        }
        if (networkType.equals("WIFI")) {
            return 1;
        }
        if (networkType.equals("2G")) {
            return 3;
        }
        if (networkType.equals("3G")) {
            return 4;
        }
        if (networkType.equals("4G")) {
            return 5;
        }
        return -1;
    }

    /**
     * Returns "<SIM operator>/<network name>". For example, type 10 gives "<operator>/HSPA", while
     * type 13 falls to the default and gives "<operator>/NetType:13". If an exception occurs after
     * the operator was appended, the text ends in "/ERROR".
     */
    public static String getCarrierNetworkType(Context context) {
        StringBuffer result = new StringBuffer();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            result.append(tm.getSimOperatorName() + "/");
            int networkType = tm.getNetworkType();
            switch (networkType) {
                case 0:
                    result.append("UNKNOWN");
                    break;
                case 1:
                    result.append("GPRS");
                    break;
                case 2:
                    result.append("EDGE");
                    break;
                case 3:
                    result.append("UMTS");
                    break;
                case 4:
                    result.append("CDMA");
                    break;
                case 5:
                    result.append("EVDO_0");
                    break;
                case 6:
                    result.append("EVDO_A");
                    break;
                case 7:
                    result.append("1xRTT");
                    break;
                case 8:
                    result.append("HSDPA");
                    break;
                case 9:
                    result.append("HSUPA");
                    break;
                case 10:
                    result.append("HSPA");
                    break;
                default:
                    result.append("NetType:" + networkType);
                    break;
            }
        } catch (Exception e) {
            result.append("ERROR");
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Returns true if any address of the active link is a usable IPv6 address. Any reflection or
     * lookup failure is printed and leaves the result false.
     */
    public static boolean hasIpv6Address(Context context) {
        boolean hasIpv6 = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            // Hidden API, reached through reflection
            LinkProperties activeLinkProperties = (LinkProperties) connectivityManager.getClass()
                    .getMethod("getActiveLinkProperties").invoke(connectivityManager);
            if (activeLinkProperties != null) {
                // getAllAddresses is also called reflectively, and its list is read as InetAddress
                // items.
                Iterator iterator = ((List) activeLinkProperties.getClass().getMethod("getAllAddresses")
                        .invoke(activeLinkProperties)).iterator();
                while (iterator.hasNext()) {
                    InetAddress address = (InetAddress) iterator.next();
                    if ((address instanceof Inet6Address) && isUsableAddress(address)) {
                        hasIpv6 = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasIpv6;
    }

    public static int getSdkVersion() {
        // Build.VERSION.SDK is a string, so it is parsed here; a non-numeric value would throw
        // NumberFormatException to the caller.
        return Integer.parseInt(Build.VERSION.SDK);
    }

    /**
     * Runs the system "ping" command on the host and logs each output line. It stops at the end of
     * output, after five lines (count goes past 4), or once more than 5000 ms have passed. Elapsed
     * time is checked only when a line arrives, so a ping that prints nothing keeps readLine
     * waiting. Any exception ends the method quietly.
     */
    public static void pingHost(String host) {
        try {
            Process p = Runtime.getRuntime().exec("ping " + host);
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            long begin = System.currentTimeMillis();
            int count = 0;
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    return;
                }
                AppLogger.enqueueLog("Web", "Other", "ping得到的信息:" + line);
                if (System.currentTimeMillis() - begin > 5000) {
                    p.destroy();
                    return;
                }
                count++;
                if (count > 4) {
                    p.destroy();
                    return;
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Follows the same caching and connection rule as getMacAddress3: query the TelephonyManager
     * device id, fall back to the "imeiKey" preference, and save a non-empty reading.
     */
    public static String getImei(Context context) {
        String imeiString = imei;
        if (android.text.TextUtils.isEmpty(imeiString) && (TraderManager.isReconnecting || TraderManager.isConnected)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
                imeiString = tm.getDeviceId();
                if (imeiString == null) {
                    AppLogger.enqueueLog("App", "Other", "Get IMEI = null");
                    imeiString = "";
                }
            } catch (Exception e) {
                imeiString = "";
            }
            if (imeiString == null || "".equals(imeiString)) {
                SharedPreferences prefs = ServerIpSelector.appPrefs;
                if (prefs != null) {
                    imeiString = prefs.getString("imeiKey", "");
                    AppUtils.logConcatTags("取得IMEI失败，从xml文件中取得IMEI：", imeiString, "App", "Other");
                } else {
                    imeiString = "";
                }
            } else {
                SharedPreferences prefs2 = ServerIpSelector.appPrefs;
                if (prefs2 != null) {
                    AppUtils.savePreference(prefs2, "imeiKey", imeiString);
                }
            }
            // The all-zero id is treated like a missing one, both from the device and from the
            // preference.
            if (android.text.TextUtils.isEmpty(imeiString) || "000000000000000".equals(imeiString)) {
                imeiString = "";
            }
            imei = imeiString;
        }
        return imeiString;
    }

    /**
     * Returns MemTotal from /proc/meminfo, scaled by infoType: 0 gives bytes (×1024), 2 gives MB
     * (/1024), 3 gives GB (/1048576), and any other value keeps kB. For example, 3926528 kB with
     * type 2 gives 3834. Negative results are error codes: -1 means a MemTotal line without a
     * value, -2 no file, -3 a read error, and -4 an unparsable number. 0 means no MemTotal line
     * was found.
     */
    public static long readMemTotal(int infoType) {
        try (BufferedReader localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line = localBufferedReader.readLine(); line != null; line = localBufferedReader.readLine()) {
                String[] s = line.split("\\s+");
                if (line.startsWith("MemTotal")) {
                    if (s.length > 1) {
                        long memTotal = Long.parseLong(s[1]);
                        switch (infoType) {
                            case 0:
                                memTotal *= 1024;
                                break;
                            case 2:
                                memTotal /= 1024;
                                break;
                            case 3:
                                memTotal /= 1048576;
                                break;
                        }
                        return memTotal;
                    }
                    return -1L;
                }
            }
            return 0L;
        } catch (FileNotFoundException localFileNotFoundException) {
            return -2L;
        } catch (IOException localIOException) {
            return -3L;
        } catch (NumberFormatException localNumberFormatException) {
            return -4L;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns 0 when hasNavigationBar says there is no bar or when the framework dimension is not
     * found; getIdentifier returns 0 in that case, hence the > 0 test.
     */
    public static int getNavigationBarHeight(Context context, Window window) {
        int result = 0;
        if (hasNavigationBar(context, window)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getDisplayVersion() {
        return Build.DISPLAY;
    }

    public static DisplayMetrics getCachedDisplayMetrics() {
        return displayMetrics;
    }

    /**
     * Returns 1 for a connected active network, 2 for an active network that is not connected, 0
     * when there is none, and -1 on an exception. Each call also logs the summary text with the
     * "App" tag.
     */
    public static int getNetworkStatus(Context context) {
        int networkState = 0;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetwork != null) {
                stringBuffer.append("ActiveNet:" + activeNetwork.getTypeName() + "   isAvailable:" + activeNetwork.isAvailable() + "  isConnected:" + activeNetwork.isConnected());
                networkState = activeNetwork.isConnected() ? 1 : 2;
            } else {
                stringBuffer.append("ActiveNet:null");
            }
        } catch (Exception localException) {
            networkState = -1;
            stringBuffer.append("ActiveNet:error");
        }
        AppLogger.enqueueLog("App", "Other", stringBuffer.toString());
        return networkState;
    }

    public static String getLocalIpAddress(Context ctx) {
        String result = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
            // Hidden API, reached through reflection
            LinkProperties linkProperties = (LinkProperties) cm.getClass().getMethod("getActiveLinkProperties")
                    .invoke(cm);
            // No active link properties means no address, so the result is "" rather than null.
            if (linkProperties == null) {
                return "";
            }
            Iterator iterator = ((List) linkProperties.getClass().getMethod("getAllAddresses")
                    .invoke(linkProperties)).iterator();
            // The first usable address wins, IPv4 or IPv6
            while (iterator.hasNext()) {
                InetAddress address = (InetAddress) iterator.next();
                // Both branches stop at the first usable address: an IPv4 address is returned at
                // once, and an IPv6 address is kept and ends the loop.
                if ((address instanceof Inet4Address) && isUsableAddress(address)) {
                    return address.getHostAddress();
                } else if ((address instanceof Inet6Address) && isUsableAddress(address)) {
                    result = address.getHostAddress();
                    break;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * In landscape (orientation 2), a bar is assumed when the real screen width differs from the
     * width of the content view. In portrait, it is assumed when the bottom of the visible frame
     * differs from the real screen height; for example, a real height of 2340 with a visible
     * bottom of 2214 returns true. Any exception is logged and gives false.
     */
    public static boolean hasNavigationBar(Context ctx, Window window) {
        boolean ret = false;
        try {
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            View decorView = window.getDecorView();
            if (2 == ctx.getResources().getConfiguration().orientation) {
                if (point.x != decorView.findViewById(android.R.id.content).getWidth()) {
                    ret = true;
                }
                return ret;
            }
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            if (rect.bottom != point.y) {
                ret = true;
            }
            return ret;
        } catch (Exception e) {
            AppUtils.logException("导航栏隐藏/显示，获取异常：", e, "App", "Other");
            return false;
        }
    }

    /**
     * Parses a "yyyy-MM-dd" string and compares field 1 (YEAR) and field 6 (DAY_OF_YEAR) with the
     * current date. Parsing starts at the beginning of the string, so text after the date does not
     * stop it. Only ParseException is caught; an unparsable date is logged and returns false.
     */
    public static boolean isToday(String dateString) {
        try {
            Calendar today = Calendar.getInstance();
            today.setTime(new Date(System.currentTimeMillis()));
            Calendar specifiedDate = Calendar.getInstance();
            specifiedDate.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateString));
            if (specifiedDate.get(1) == today.get(1) && specifiedDate.get(6) - today.get(6) == 0) {
                return true;
            }
            return false;
        } catch (ParseException e) {
            AppUtils.logException("蓝桥布告栏日期转化判断异常：", e, "Exception", "Other");
            return false;
        }
    }

    private static boolean isUsableAddress(InetAddress address) {
        return !address.isAnyLocalAddress() && !address.isLinkLocalAddress() && !address.isLoopbackAddress();
    }

    public static String getSerialNumber() {
        return "";
    }

    public static String getSimSerialNumber() {
        return "";
    }

    public static String getCpuName() {
        return "ERROR";
    }

    public static String getKernelVersion() {
        return "";
    }

    public static int getCpuCoreCount() {
        return 0;
    }

    public static String getSubscriberId() {
        return "";
    }

    public static String getPhoneNumber() {
        return "";
    }

    public static String getBasebandVersion() {
        return "";
    }

    // The names below are what the log, plugin and screen code call; each answers with the
    // method above that reads the same value.
    public static String getBlankTag() {
        return getPhoneNumber();
    }

    /** The phone IP of the trade-connection logs; not read, so empty like the other ids. */
    public static String getBlankLabel() {
        return "";
    }

    public static String getErrorValue() {
        return getCpuName();
    }

    public static int getZeroValue() {
        return getCpuCoreCount();
    }

    public static String getSystemVersion() {
        return getOsVersion();
    }

    public static String getDeviceModel() {
        return getModel();
    }

    public static String getMacAddress(Context context) {
        return getMacAddress3(context);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return getDisplayMetrics2(context);
    }

    public static String getBlankInfo() {
        return getBasebandVersion();
    }

    public static String getBlankName() {
        return getKernelVersion();
    }

    public static String getBlankExtra() {
        return getSerialNumber();
    }

    /** The build tags of the device-info log; not read, so empty like the other ids. */
    public static String getBlankDetail() {
        return "";
    }

    public static String getCpu() {
        return getCpuName();
    }

    public static int getCpuCount() {
        return getCpuCoreCount();
    }

    public static String getFrequency() {
        return getCpuFreq();
    }

    /**
     * infoType uses the same scale codes as readMemTotal, and the same negative error codes come
     * back.
     */
    public static long getMemory(int infoType) {
        return readMemTotal(infoType);
    }

    public static int getSdkLevel() {
        return getSdkVersion();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** A page that timed out is reported by pinging its host, as pingUrl does. */
    public static void reportLoadTimeout(String url) {
        pingUrl(url);
    }
}
