/*
 * Status payload pairing a WHPush.STATUS code with a description. toString shows the enum
 * constant, or null when the code is unset.
 */
package com.dorrazo.push.whpush;

/**
 * 推送状态
 */
public class WHPushItemStatus extends WHPushItem {
    public WHPush.STATUS statusCode;
    public String description = "";


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("WHPushItemStatus{");
        sb.append("statusCode=").append(statusCode);
        sb.append(", description='").append(description).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
