package com.alvoto.ctp.info

import android.util.Log

/**
 * 采集信息的调试日志
 */
object LogUtil {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
