package com.dorrazo.push.whpush;

/**
 * 发送的包基类
 * 推送状态，消息 等
 */
public class WHPushItem {
}
