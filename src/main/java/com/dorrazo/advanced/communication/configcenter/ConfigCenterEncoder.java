/*
 * Builds outgoing config-center frames. Each protobuf request is serialized and prefixed with a
 * header from MarketPacketEncoder that carries the magic value, a frame type, the body length and
 * a sequence number; heartbeats in ConfigCenterSocket draw from the same sequence counter.
 */
package com.dorrazo.advanced.communication.configcenter;

import app.market.option.MarketPacketEncoder;

import com.dorrazo.bamboo.protobuf.ConfigCenter;

public class ConfigCenterEncoder {
    private static int sequence = 1;

    /** 登入 */
    public static byte[] encodeLogin(ConfigCenter.SyncLoginA s) {
        byte[] buffer = s.toByteArray();
        // Frame type 4097 marks a login request; 4102 in encodeBulkApply marks an update request.
        ConfigCenterFrameHead ConfigCenterFrameHead = new ConfigCenterFrameHead(23801, 4097, buffer.length, nextSequence());
        byte[] result = new byte[buffer.length + 32]; // 32字节帧头
        byte[] headFrameBuf = MarketPacketEncoder.encodeConfigCenterFrameHead(ConfigCenterFrameHead);
        System.arraycopy(headFrameBuf, 0, result, 0, headFrameBuf.length);
        System.arraycopy(buffer, 0, result, headFrameBuf.length + 0, buffer.length);
        return result;
    }

    /** 更新 */
    public static byte[] encodeBulkApply(ConfigCenter.SyncBulkApply s) {
        byte[] buffer = s.toByteArray();
        ConfigCenterFrameHead ConfigCenterFrameHead = new ConfigCenterFrameHead(23801, 4102, buffer.length, nextSequence());
        byte[] result = new byte[buffer.length + 32]; // 32字节帧头
        byte[] headFrameBuf = MarketPacketEncoder.encodeConfigCenterFrameHead(ConfigCenterFrameHead);
        System.arraycopy(headFrameBuf, 0, result, 0, headFrameBuf.length);
        System.arraycopy(buffer, 0, result, headFrameBuf.length + 0, buffer.length);
        return result;
    }

    /** 获取帧序号 */
    protected static synchronized int nextSequence() {
        // Sequence numbers run from 1 to 65535 and wrap. After 65535 is returned the counter holds
        // 65536, so the next call resets it and returns 1. The method is synchronized because
        // heartbeat and request threads call it concurrently.
        if (sequence > 65535) {
            sequence = 1;
        }
        return sequence++;
    }
}
