package com.alvoto.ctp.info

/**
 * 采集信息按UTF-8转成字节（中文按3字节计，与截断规则一致）；编码失败时为null
 */
object ByteEncoder {
    @JvmStatic
    fun encode(text: String, type: Int): ByteArray? {
        return try {
            text.toByteArray(Charsets.UTF_8)
        } catch (e: Exception) {
            LogUtil.d("ByteEncoder", "Occur exception when encoding collected info, type $type.")
            null
        }
    }
}
