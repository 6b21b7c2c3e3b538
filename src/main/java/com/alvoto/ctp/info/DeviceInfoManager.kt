package com.alvoto.ctp.info

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import com.alvoto.ctp.clientencode.ClientEncoder
import common.text.util.ext.trimmedLength
import java.io.IOException
import java.net.Inet4Address
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DeviceInfoManager {
    private const val TAG = "DeviceInfoManager"

    /**
     * '0' is the initial value. Getters set '3' whenever a field comes back empty. This is a
     * single shared object, so the value is shared by every caller.
     */
    private var status = '0'

    private fun setStatus(status: Char) {
        this.status = status
    }

    //mac
    @Throws(IOException::class)
    private fun getMacAddress(context: Context): String? {
        var mac: String?
        if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            setStatus('3')
            return ""
        }
        mac = WifiMacProvider.getMacAddress(context)
        if (mac.isNullOrEmpty() || mac.trimmedLength() == 0) {
            // From Android Q, the randomized MAC of a saved network is tried only when
            // WifiMacProvider gives nothing usable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                mac = getRandomizedMacAddress(context)
            }
        }
        if (mac.isNullOrEmpty() || mac.trimmedLength() == 0) {
            setStatus('3')
            return ""
        }
        // Separators are removed so a MAC becomes 12 hex digits. For example, "aa:bb:cc:dd:ee:ff"
        // becomes "AABBCCDDEEFF".
        mac = mac.replace(":", "").replace("-", "")
        mac = mac.truncate(12)
        return mac?.uppercase(Locale.getDefault())
    }

    //mac
    private fun getRandomizedMacAddress(context: Context): String? {
        var result: String? = ""
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) return result;
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE)
                ?: return result;
        val manager = wifiManager as WifiManager
        // Reading configuredNetworks needs fine location as well as Wi-Fi state. Missing either
        // one yields "".
        if (!hasPermission(
                context,
                Manifest.permission.ACCESS_WIFI_STATE
            ) || !hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            return result;
        }
        var wifiConfigurations: List<WifiConfiguration>? = null
        try {
            wifiConfigurations = manager.configuredNetworks
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d(TAG, "Occur exception when try to fetch Mac Address on Android Q.")
        }
        if (wifiConfigurations == null || wifiConfigurations.isEmpty()) return result
        // The first saved network with a non-empty randomized MAC is used.
        for (configuration in wifiConfigurations) {
            if (configuration != null && configuration.randomizedMacAddress != null
                && configuration.randomizedMacAddress.toString().isNotEmpty()
            ) {
                result = configuration.randomizedMacAddress.toString()
                break
            }
        }
        return result
    }

    //ip
    private fun getLocalIpAddress(context: Context): String? {
        var result: String? = ""
        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            LogUtil.d(TAG, "Can not get IP Address,does not have required permission.")
            setStatus('3')
            return ""
        }
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) ?: return result
        val connectivity = connectivityManager as ConnectivityManager
        val info = connectivity.activeNetworkInfo
        // The type is checked before the connection state, but it is only used after the connected
        // check passes.
        val type: Int = getNetworkType(context)
        if (info == null || !info.isConnected) {
            setStatus('3')
            return ""
        }
        // Type 1 (mobile) scans the interfaces, type 2 (Wi-Fi) reads WifiInfo, and type 0 leaves
        // result empty, so status becomes '3'.
        if (type == 1) {
            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val intf = en.nextElement()
                    val enumIpAddr = intf.inetAddresses
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress = enumIpAddr.nextElement()
                        if (inetAddress is Inet4Address && !inetAddress.isLoopbackAddress()) {
                            result = inetAddress.getHostAddress()
                            // This break leaves only the inner loop. A later interface that also
                            // has a non-loopback IPv4 address replaces the earlier one.
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.d(TAG, "Occur exception when try to fetch IP Address.")
            }
        } else if (type == 2) {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE)
            val manager = wifiManager as WifiManager
            val wifiInfo: WifiInfo? = manager.connectionInfo
            if (wifiInfo != null) {
                val ip = wifiInfo.ipAddress
                val ipText =
                    (ip and 0xff).toString() + "." + (ip shr 8 and 0xff) + "." + (ip shr 16 and 0xff) + "." + (ip shr 24 and 0xff)
                result = ipText
            }
        }
        if (result.isNullOrEmpty() || result.trimmedLength() == 0) {
            setStatus('3')
            return ""
        }
        // 39 characters fits the longest full IPv6 text form.
        result = result?.truncate(39)
        return result
    }

    // 0: none, 1: mobile, 2: wifi
    private fun getNetworkType(context: Context): Int {
        var netType = 0
        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return netType
        }
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) ?: return netType
        val connectivity = connectivityManager as ConnectivityManager
        // From M on, transports are read from NetworkCapabilities. Wi-Fi is tested first, so a
        // network reporting both transports counts as 2.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val network = connectivity.activeNetwork
            val networkCapabilities =
                connectivity.getNetworkCapabilities(network) ?: return netType
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                netType = 2
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                netType = 1
            }
        } else {
            // Before M, the legacy activeNetworkInfo type is used.
            val networkInfo = connectivity.activeNetworkInfo ?: return netType
            val nType = networkInfo.type
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = 1
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 2
            }
        }
        return netType
    }

    //line number
    @SuppressLint("MissingPermission")
    private fun getPhoneNumber(context: Context): String? {
        var result: String? = ""
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) ?: return result
        val tmanager = telephonyManager as TelephonyManager
        // Any one of the three permissions is enough to read line1Number.
        if (hasPermission(context, Manifest.permission.READ_PHONE_STATE) ||
            hasPermission(context, Manifest.permission.READ_SMS) ||
            hasPermission(context, Manifest.permission.READ_PHONE_NUMBERS)
        ) {
            try {
                result = tmanager.line1Number
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.d(TAG, "Occur exception when try to fetch LineNumber.")
            }
        } else {
            LogUtil.d(TAG, "Can not get LineNumber,does not have required permission.")
            setStatus('3')
            return ""
        }
        if (result.isNullOrEmpty() || result.trimmedLength() == 0) {
            setStatus('3')
            return ""
        } else if (result!!.length > 11) {
            result = result.substring(result.length - 11)
        }
        return result
    }

    //imsi
    @SuppressLint("MissingPermission")
    private fun getImsi(context: Context): String? {
        var result: String? = ""
        // On Q and later there is no permission pre-check. Only SecurityException is caught, and
        // any other exception propagates to getCollectInfo.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) ?: return result
            try {
                result = (telephonyManager as TelephonyManager).subscriberId
            } catch (e: SecurityException) {
                e.printStackTrace()
                LogUtil.d(TAG, "Occur exception when try to fetch IMSI on Android Q.")
            }
            if (result.isNullOrEmpty() || result?.trimmedLength() == 0) {
                setStatus('3')
                result = ""
            }
            return result
        } else {
            // Before Q, READ_PHONE_STATE is checked first, and every exception type is caught.
            if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                LogUtil.d(TAG, "Can not get IMSI,does not have required permission.")
                setStatus('3')
                return ""
            }
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) ?: return result
            val ls = telephonyManager as TelephonyManager
            try {
                result = ls.subscriberId
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.d(TAG, "Occur exception when try to fetch IMSI.")
            }
            if (result.isNullOrEmpty() || result?.trimmedLength() == 0) {
                setStatus('3')
                result = ""
            }
        }
        return result
    }

    /**
     * 信息采集
     */
    @JvmStatic
    @JvmOverloads
    @Throws(IOException::class)
    fun getCollectInfo(context: Context, transferEnable: Boolean = true): ByteArray? {
        status = '0'
        val builder = StringBuilder()
        // Every field is prefixed with '@', even when empty, so each value keeps a fixed position
        // after the leading '5'.
        val appendInfo = { info: String? ->
            builder.append("@")
            if (info.isNullOrEmpty() || info.trimmedLength() == 0) {
                builder.append("")
            } else {
                builder.append(info)
            }
        }
        val packetHeader = '5'
        // Field order after the header character: time, IP, location, OS version, device name,
        // build type, IMEI 1, IMEI 2, MEID, MAC, line number, serial, IMSI, ICCID. Changing it
        // shifts every later field.
        builder.append(packetHeader)
        val nowCalendarTemp = Calendar.getInstance()
        val nowTime = nowCalendarTemp.time

        // A single nowTime is taken so the text timestamp matches the binary header built later.
        appendInfo.invoke(DeviceInfoManager.formatDate(nowTime))

        appendInfo.invoke(getLocalIpAddress(context))

        appendInfo.invoke(DeviceInfoManager.getLocation(context))

        appendInfo.invoke(DeviceInfoManager.getOsVersion())

        appendInfo.invoke(DeviceInfoManager.getDeviceName())

        appendInfo.invoke(getBuildType())

        //imei
        val imei1 = getImei1(context)
        val imei2 = getImei2(context)
        appendInfo.invoke(imei1)
        appendInfo.invoke(imei2)

        appendInfo.invoke(getMeid(context))

        appendInfo.invoke(getMacAddress(context))

        appendInfo.invoke(getPhoneNumber(context))

        appendInfo.invoke(getSerialNumber(context))

        appendInfo.invoke(getImsi(context))
        appendInfo.invoke(getIccid(context))

        val result = builder.toString()
        val dataArray = result.split("@")
        status = if (dataArray.isNullOrEmpty()) {
            '1'
        } else {
            status
        }
        // A null result from ByteEncoder makes the whole call return null.
        val temp = ByteEncoder.encode(result, 1)
        if (temp != null) {
            // The output is an 8-byte header followed by the encoded text. Byte 0 is 0x01, byte 1
            // is the status character's code, and bytes 2 to 7 hold year minus 2000, month, day,
            // hour, minute and second. A year 20YY is stored as YY.
            val content = ByteArray(temp.size + 8)
            val calendar = Calendar.getInstance()
            // The header reuses nowTime, the instant already written as the text timestamp, so the
            // text and binary times always agree.
            calendar.time = nowTime
            content[0] = 0x01.toByte()
            content[1] = status.code.toByte()
            content[2] = (calendar[Calendar.YEAR] - 2000).toByte()
            // Calendar months start at 0, so one is added to store January as 1.
            content[3] = (calendar[Calendar.MONTH] + 1).toByte()
            content[4] = (calendar[Calendar.DAY_OF_MONTH]).toByte()
            content[5] = (calendar[Calendar.HOUR_OF_DAY]).toByte()
            content[6] = (calendar[Calendar.MINUTE]).toByte()
            content[7] = (calendar[Calendar.SECOND]).toByte()
            System.arraycopy(temp, 0, content, 8, temp.size)
            // When transferEnable is false, the ClientEncoder.encode pass on content is skipped.
            if (transferEnable) {
                ClientEncoder.encode(content)
            }
            return content
        } else {
            return null
        }
    }

    //iccid
    @SuppressLint("MissingPermission")
    private fun getIccid(context: Context): String? {
        var result: String? = ""
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) ?: return result
            try {
                result =
                    (telephonyManager as TelephonyManager).simSerialNumber
            } catch (e: SecurityException) {
                e.printStackTrace()
                LogUtil.d(TAG, "Occur exception when try to fetch ICCID on Android Q.")
            }
            if (result.isNullOrEmpty() || result?.trimmedLength() == 0) {
                setStatus('3')
                result = ""
            } else {
                // The ICCID is cut to 20 bytes.
                result = result?.truncate(20)
            }
            return result
        } else {
            if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                LogUtil.d(
                    TAG,
                    "Can not get ICCID,does not have required permission."
                )
                setStatus('3')
                return ""
            }
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) ?: return result
            val ls = telephonyManager as TelephonyManager
            try {
                result = ls.simSerialNumber
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.d(TAG, "Occur exception when try to fetch ICCID.")
            }
            if (result.isNullOrEmpty() || result?.trimmedLength() == 0) {
                setStatus('3')
                result = ""
            } else {
                result = result?.truncate(20)
            }
            return result
        }
    }

    //imei
    @SuppressLint("MissingPermission")
    private fun getImei1(context: Context): String? {
        var result: String? = ""
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) ?: return result
            try {
                // Slot 0 is tried first. The no-argument getImei is the fallback when slot 0 has
                // nothing.
                result = (telephonyManager as TelephonyManager).getImei(0)
                if (result == null || result.isEmpty()) {
                    result = telephonyManager.getImei()
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
                LogUtil.d(TAG, "Occur exception when try to fetch IMEI-1 on Android Q.")
            }
        } else {
            if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                LogUtil.d(TAG, "Can not get IMEI-1,does not have required permission.")
                setStatus('3')
                return ""
            }
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) ?: return result
            val manager = telephonyManager as TelephonyManager
            // getImei exists from O. On M to N getDeviceId(slot) is used, and below M only the
            // single deviceId.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                try {
                    result = manager.getImei(0)
                    if (result.isNullOrEmpty()) {
                        result = manager.imei
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.d(TAG, "Occur exception when try to fetch IMEI-1.")
                }
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                try {
                    result = manager.getDeviceId(0)
                    if (result.isNullOrEmpty()) {
                        result = manager.deviceId
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.d(TAG, "Occur exception when try to fetch IMEI-1.")
                }
            } else {
                try {
                    result = manager.deviceId
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.d(TAG, "Occur exception when try to fetch IMEI-1.")
                }
            }
        }
        // An IMEI must be exactly 15 characters. Any other length, including null, is sent as ""
        // and marks status '3'.
        if (result?.length != 15 || result.trimmedLength() <= 0) {
            setStatus('3')
            result = ""
        }
        return result
    }

    //imei
    @SuppressLint("MissingPermission")
    private fun getImei2(context: Context): String? {
        var result: String? = ""
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) ?: return result
            try {
                // Only slot 1 is read, with no fallback, so a single-SIM device gives "".
                result = (telephonyManager as TelephonyManager).getImei(1)
            } catch (e: SecurityException) {
                e.printStackTrace()
                LogUtil.d(TAG, "Occur exception when try to fetch IMEI-2 on Android Q.")
            }
        } else {
            if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                LogUtil.d(TAG, "Can not get IMEI-2,does not have required permission.")
                setStatus('3')
                return ""
            }
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) ?: return result
            val manager = telephonyManager as TelephonyManager
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                try {
                    result = manager.getImei(1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.d(TAG, "Occur exception when try to fetch IMEI-2.")
                }
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                try {
                    result = manager.getDeviceId(1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.d(TAG, "Occur exception when try to fetch IMEI-2.")
                }
            }
        }
        if (result?.length != 15 || result.trimmedLength() <= 0) {
            setStatus('3')
            result = ""
        }
        return result
    }

    //meid
    @SuppressLint("MissingPermission")
    private fun getMeid(context: Context): String? {
        var result: String? = ""
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) ?: return result
            try {
                // The no-argument getMeid is tried first, then slots 0 and 1, until one is
                // non-empty.
                result = (telephonyManager as TelephonyManager).getMeid()
                if (result == null || result.isEmpty()) {
                    result = telephonyManager.getMeid(0)
                }
                if (result == null || result.isEmpty()) {
                    result = telephonyManager.getMeid(1)
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
                LogUtil.d(TAG, "Occur exception when try to fetch MEID on Android Q.")
            }
        } else {
            if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                LogUtil.d(TAG, "Can not get MEID,does not have required permission.")
                setStatus('3')
                return ""
            }
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) ?: return result
            val manager = telephonyManager as TelephonyManager
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                try {
                    result = manager.getMeid(0)
                    if (result.isNullOrEmpty()) {
                        result = manager.getMeid(1)
                    }
                    if (result.isNullOrEmpty()) {
                        result = manager.meid
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.d(TAG, "Occur exception when try to fetch MEID.")
                }
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                try {
                    result = manager.getDeviceId(0)
                    if (result.isNullOrEmpty()) {
                        result = manager.getDeviceId(1)
                    }
                    // Here only null triggers the fallback. An empty string from slot 1 is kept
                    // and later dropped by the length check.
                    if (result == null) {
                        result = manager.deviceId
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.d(TAG, "Occur exception when try to fetch MEID.")
                }
            } else {
                try {
                    result = manager.deviceId
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.d(TAG, "Occur exception when try to fetch MEID.")
                }
            }
        }
        // A MEID must be exactly 14 characters. Other values, including a 15-character device id
        // returned by getDeviceId, are dropped.
        if (result?.length != 14 || result.trimmedLength() <= 0) {
            setStatus('3')
            result = ""
        }
        return result
    }

    //serial
    @SuppressLint("MissingPermission")
    private fun getSerialNumber(context: Context): String? {
        var result: String? = ""
        // On Q and later, getSerial is called directly, and a SecurityException leaves result "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                result = Build.getSerial()
            } catch (e: SecurityException) {
                e.printStackTrace()
                LogUtil.d(TAG, "Occur exception when try to fetch Device Serial on Android Q.")
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O to P, getSerial needs READ_PHONE_STATE. If it throws, the deprecated
            // Build.SERIAL is used instead.
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    result = Build.getSerial()
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.d(TAG, "Occur exception when try to fetch Device Serial on Android O+.")
                    result = Build.SERIAL
                }
            } else {
                setStatus('3')
                return ""
            }
        } else {
            result = Build.SERIAL
        }
        if (result.isNullOrEmpty() || result.trimmedLength() == 0) {
            setStatus('3')
            return ""
        }
        // The serial is cut to 12 bytes and upper-cased with the default locale.
        result = result.truncate(12)
        return result?.uppercase(Locale.getDefault())
    }

    /**
     * 时间
     */
    private fun formatDate(date: Date): String {
        try {
            // Uses the default locale and time zone and always yields 19 characters, for example
            // "yyyy-MM-dd HH:mm:ss". Any exception gives an empty time field.
            val mSimpleDateFormat = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss"
            )
            return mSimpleDateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 位置
     */
    private fun getLocation(context: Context): String {
        val src = LocationProvider.getLocation(context)
        val builder = StringBuilder()
        if (src.isNullOrEmpty() || src.trimmedLength() <= 0) {
            setStatus('3')
            builder.append("")
        } else {
            val gps: List<String> = src.split(",")
            val longitude = gps[0].toDouble()
            val latitude = gps[1].toDouble()
            // The sign is moved into a hemisphere letter, and the leading '-' is stripped from the
            // text below.
            if (latitude >= 0) {
                builder.append("N")
            } else {
                builder.append("S")
            }
            if (gps[1].contains('-')) {
                builder.append(gps[1].substring(1))
            } else {
                builder.append(gps[1])
            }
            builder.append(",")
            if (longitude >= 0) {
                builder.append("E")
            } else {
                builder.append("W")
            }
            if (gps[0].contains('-')) {
                builder.append(gps[0].substring(1))
            } else {
                builder.append(gps[0])
            }
        }
        return builder.toString()
    }

    /**
     * BUILD类型
     */
    private fun getBuildType(): String {
        var result = Build.TYPE
        if (result.isNullOrEmpty() || result.trimmedLength() == 0) {
            setStatus('3')
            return ""
        }
        // The OS version, device name and build type are capped at 5, 9 and 12 bytes by the
        // truncate rules above.
        if (result.truncate(12) != null) {
            result = result.truncate(12)
        }
        return result
    }

    /**
     * Android系统版本
     */
    private fun getOsVersion(): String {
        var result = Build.VERSION.RELEASE
        if (result.isNullOrEmpty() || result.trimmedLength() == 0) {
            setStatus('3')
            return ""
        }
        if (result.truncate(5) != null) {
            result = result.truncate(5)
        }
        return result
    }

    /**
     * 硬件名称
     */
    private fun getDeviceName(): String {
        var result = Build.DEVICE
        if (result.isNullOrEmpty() || result.trimmedLength() == 0) {
            setStatus('3')
            return ""
        }
        if (result.truncate(9) != null) {
            result = result.truncate(9)
        }
        return result
    }

    /**
     * 权限检查
     */
    private fun hasPermission(context: Context, permission: String): Boolean {
        // Below M, permissions are granted at install time, so this always returns true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                LogUtil.d(TAG, "No permission:$permission")
                return false
            }
        }
        return true
    }

    /**
     * String 按byte截断
     */
    private fun String.truncate(length: Int): String? {
        // Lengths are counted in bytes, not characters. Chars in U+4E00..U+9FA5 count as 3 bytes,
        // like their UTF-8 form, and every other char counts as 1. For example, "中文ab" cut to 5
        // gives "中": after 中 the count is 3, and 3 + 2 is not below 5.
        if (this.toByteArray(Charsets.UTF_8).size <= length) return this
        val result: StringBuilder = StringBuilder()
        var count = 0
        this.forEach { c ->
            if (isChinese(c)) {
                // A 3-byte char is added only if all three bytes still fit under the limit.
                // Otherwise the text is cut before it.
                if (count + 2 < length) {
                    result.append(c)
                    count += 3
                } else {
                    return result.toString()
                }
            } else {
                if (count < length) {
                    result.append(c)
                    count += 1
                } else {
                    return result.toString()
                }
            }
        }
        return result.toString()
    }

    /**
     * 判断是否是中文
     */
    private fun isChinese(c: Char): Boolean {
        return c in '\u4E00'..'\u9FA5'
    }
}
