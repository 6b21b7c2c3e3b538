package com.alvoto.ctp.info

import android.content.Context
import android.net.wifi.WifiManager
import java.net.NetworkInterface

/**
 * 取WLAN网卡的MAC地址，先读网卡wlan0，读不到再取WifiInfo中的地址
 */
object WifiMacProvider {
    private const val DEFAULT_MAC = "02:00:00:00:00:00"

    @JvmStatic
    fun getMacAddress(context: Context): String? {
        try {
            val wlan = NetworkInterface.getByName("wlan0")
            val address = wlan?.hardwareAddress
            if (address != null && address.isNotEmpty()) {
                return address.joinToString(":") { String.format("%02X", it) }
            }
        } catch (e: Exception) {
            LogUtil.d("WifiMacProvider", "Occur exception when try to read wlan0.")
        }
        val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val mac = manager?.connectionInfo?.macAddress
        // 系统不开放MAC时返回的是固定的占位地址
        return if (mac == null || mac == DEFAULT_MAC) "" else mac
    }
}
