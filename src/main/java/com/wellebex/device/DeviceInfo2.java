/*
 * Static helpers that read device identifiers (MAC, IMEI/MEID, IMSI, SIM serial, phone number),
 * the last known location, the carrier label and the current IPv4 address, each from the matching
 * Android system service. Most readers check the runtime permission first and return null (or an
 * empty value) when it is missing, so callers must handle null results. The two private formatters
 * turn raw coordinates into hemisphere-prefixed strings for getLocation. Nothing is cached, so
 * each call queries the system again.
 */
package com.wellebex.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DeviceInfo2 {
    private static int mode = 1;
    private static String[] requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET, Manifest.permission.CHANGE_WIFI_STATE};

    /**
     * 获取手机物理地址
     */

    public static String getMacAddress() {
        // Only the interface named wlan0 is read; if it is absent or enumeration throws, the fixed
        // colon-separated fallback below is returned instead.
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Bytes are joined as uppercase hex with no separators, so bytes 0A 1B 2C
                        // 3D 4E 5F give "0A1B2C3D4E5F"; a null hardware address yields "" instead.
                        res1.append(String.format("%02X", b));
                    }

                    return res1.toString();
                }
            }

        } catch (Exception ex) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Returns "longitude,latitude" such as "E116.407,N39.904" from the last known fix, or null
     * when neither location permission is granted or no fix exists; no new location request is
     * made.
     */
    public static String getLocation(Context mContext) {
        LocationManager _locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (_locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
            }

            // The GPS fix is read only with fine permission; with coarse permission alone loc
            // stays null and the network provider below is used.
            Location loc = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? _locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            double lati = 0.000;
            double longi = 0.000;
            if (loc == null) {
                _locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        return null;
                    }
                }

                // Network provider fallback when GPS is enabled but has no cached fix; returning
                // null here means no fix from either provider.
                loc = _locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (loc != null) {
                    lati = loc.getLatitude();
                    longi = loc.getLongitude();
                } else {
                    return null;
                }
            } else {
                lati = loc.getLatitude();
                longi = loc.getLongitude();
            }
            StringBuilder loc_str = new StringBuilder("");
            // Longitude comes first, then latitude, each rounded to three decimals by the
            // formatters.
            loc_str.append(formatLongitude(longi)).append(",").append(formatLatitude(lati));
            return loc_str.toString();
        } else {
            // GPS disabled: only the network provider's last known fix is tried.
            int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
            }

            double lati = 0.000;
            double longi = 0.000;
            hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
            }
            Location loc = _locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (loc != null) {
                lati = loc.getLatitude();
                longi = loc.getLongitude();
            } else {
                return null;
            }

            StringBuilder loc_str = new StringBuilder("");
            loc_str.append(formatLongitude(longi)).append(",").append(formatLatitude(lati));
            return loc_str.toString();
        }
    }

    /**
     * Returns the device ID from TelephonyManager, or null without READ_PHONE_STATE or when the
     * service is unavailable.
     */
    public static String getImei(Context mContext) {
        TelephonyManager phoneManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneManager != null) {

            int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            String tmPhone = phoneManager.getDeviceId();
            return tmPhone;
        }
        return null;
    }

    public static int getImeiLength(Context mContext) {
        String tmPhone = getImei(mContext);
        int i = 0;
        if (tmPhone != null) {
            // Length is taken after trimming; a null IMEI gives 0.
            i = tmPhone.trim().length();
        }
        return i;
    }

    public static String getMeid( Context mContext){
        TelephonyManager phoneManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneManager != null) {
            int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            // Same permission rule as getImei, but reads the MEID.
            String tmPhone = phoneManager.getMeid();
            return tmPhone;
        }
        return null;
    }

    /**
     * Builds a map with keys meid, imei1 and imei2; it is empty without READ_PHONE_STATE, and
     * partly filled if a reflective call fails, since those exceptions are only printed.
     */
    public static Map getImeiMap(Context mContext) {

        Map<String, String> dataMap = new HashMap<String, String>();
        int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            return dataMap;
        }
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Hidden SystemProperties.get(key, default) is reached by reflection; "" is passed as
            // the default for missing keys.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            String imeis = (String) (method.invoke(null, "ril.gsm.imei", ""));
            String imei2 = "";
            String meid = (String) (method.invoke(null, "ril.cdma.meid", ""));
            dataMap.put("meid", meid);
            if (!TextUtils.isEmpty(imeis)) {
                // The property may hold a comma-separated list, e.g. "A,B" gives imei1 = A and
                // imei2 = B; a single value takes imei2 from slot 1 of TelephonyManager.
                String[] arg = imeis.split(",");
                if (arg != null && arg.length > 0) {
                    dataMap.put("imei1", arg[0]);
                    if (arg.length > 1) {
                        imei2 = arg[1];
                        dataMap.put("imei2", imei2);
                    } else {
                        // Permission is checked again before the slot read; if it fails here the
                        // method returns null rather than the partly filled map.
                        hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
                        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                            return null;
                        }
                        imei2 = telephonyManager.getDeviceId(1);
                        dataMap.put("imei2", imei2);
                    }
                } else {
                    imei = telephonyManager.getDeviceId(0);
                    dataMap.put("imei1", imei);
                    imei2 = telephonyManager.getDeviceId(1);
                    dataMap.put("imei2", imei2);
                }
            } else {
                // Empty property: both IMEIs come from TelephonyManager slots 0 and 1.
                imei = telephonyManager.getDeviceId(0);
                dataMap.put("imei1", imei);
                imei2 = telephonyManager.getDeviceId(1);
                dataMap.put("imei2", imei2);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return dataMap;
    }

    public static String getPhoneNumber(Context mContext) {
        TelephonyManager phoneManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_NUMBERS);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
            }
        }
        String phoneNumber = phoneManager.getLine1Number();
        if (phoneNumber != null) {
            // An 11-character number is kept as is, a 14-character one keeps its last 11
            // characters (substring 3 to 14), and any other length becomes ""; null stays null.
            if (phoneNumber.length() != 11) {
                if (phoneNumber.length() == 14) {
                    phoneNumber = phoneNumber.substring(3, 14);
                } else {
                    phoneNumber = "";
                }
            }
        }
        return phoneNumber;
    }

    public static String getImsi( Context mContext){

        int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tel.getSubscriberId();
    }

    public static String getSimSerialNumber(Context mContext) {

        int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tel.getSimSerialNumber();
    }

    public static String getOperatorName(Context mContext) {
        String operator = null;
        int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = tel.getSubscriberId();
        if (imsi != null) {
            // IMSI prefixes map to one of three operator labels; an unmatched prefix leaves
            // operator null, as does a null IMSI.
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                operator = "中国移动";
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                operator = "中国联通";
            } else if (imsi.startsWith("46003")) {
                operator = "中国电信";
            }
        } else {
            return null;
        }
        return operator;
    }

    /**
     * Returns "" when no network is active or neither mobile nor Wi-Fi is connected; mobile is
     * checked before Wi-Fi.
     */
    public static String getIpAddress2( Context context) throws SocketException {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            return "";
        }

        // 检查数据网络
        NetworkInfo dataInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State dataState = dataInfo == null ? null : dataInfo.getState();
        if (NetworkInfo.State.CONNECTED == dataState) {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI.nextElement();
                Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddr = enumIpAddr.nextElement();
                    // On mobile data, the first non-loopback IPv4 address on any interface is
                    // returned, in enumeration order.
                    if (!inetAddr.isLoopbackAddress() && inetAddr instanceof Inet4Address) {
                        return inetAddr.getHostAddress().toString();
                    }
                }
            }
        }

        // 检查WiFi网络
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
        if (NetworkInfo.State.CONNECTED == wifiState) {
            @SuppressWarnings("static-access")
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo1 = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo1.getIpAddress();

            String ip = String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));

            return ip;
        }

        return "";
    }


    private static String formatLongitude(double longitude) {
        /** 格式化 经度 */
        String longit = String.valueOf(longitude);
        DecimalFormat df = new DecimalFormat("######0.000");
        // Zero is not positive, so 0.0 formats as "W0.000"; 116.4074 gives "E116.407".
        if (longitude > 0) {
            return "E" + df.format(longitude);
        } else {
            return "W" + df.format(Math.abs(longitude));
        }
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone.
     */
    public static String formatDate(long time) {
        java.util.Date date = new java.util.Date(time);
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    private static String formatLatitude(double latitude) {
        /** 格式化 纬度 */
        String latit = String.valueOf(latitude);
        DecimalFormat df = new DecimalFormat("######0.000");
        // As with longitude, 0.0 becomes "S0.000" and negatives are written as absolute values
        // after "S".
        if (latitude > 0) {
            return "N" + df.format(latitude);
        } else {
            return "S" + df.format(Math.abs(latitude));
        }
    }

}
