package com.alvoto.ctp.info

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager

/**
 * 最近一次定位，格式为"经度,纬度"；没有权限或没有定位时为空串
 */
object LocationProvider {
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getLocation(context: Context): String {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return ""
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return ""
        var latest: Location? = null
        for (provider in manager.getProviders(true)) {
            val location = manager.getLastKnownLocation(provider) ?: continue
            if (latest == null || location.time > latest.time) {
                latest = location
            }
        }
        return if (latest == null) "" else "${latest.longitude},${latest.latitude}"
    }
}
