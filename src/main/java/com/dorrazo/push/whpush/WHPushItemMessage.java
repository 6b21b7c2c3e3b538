/*
 * Payload for PUSH_MSG events. The Xiaomi receiver fills customContent with the whole SDK
 * message's toString().
 */
package com.dorrazo.push.whpush;

/**
 * 推送消息
 */
public class WHPushItemMessage extends WHPushItem {
    public String message = "";
    public String customContent = "";


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WHPushItemMessage{");
        sb.append("message='").append(message).append('\'');
        sb.append(", customContent='").append(customContent).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
