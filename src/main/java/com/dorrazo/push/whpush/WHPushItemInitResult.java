/*
 * Payload for INIT_RESULT events: a success flag plus token, error and extra text.
 */
package com.dorrazo.push.whpush;

/**
 * 初始化结果
 */
public class WHPushItemInitResult extends WHPushItem {
    public boolean isSucceed = false;
    /**
     * Empty-string defaults keep toString from printing null unless a caller assigns null, as the
     * Huawei path can for the token.
     */
    public String token = "";
    public String errorMsg = "";
    public String extraMsg = "";


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WHPushItemInitResult{");
        sb.append("isSucceed=").append(isSucceed);
        sb.append(", token='").append(token).append('\'');
        sb.append(", errorMsg='").append(errorMsg).append('\'');
        sb.append(", extraMsg='").append(extraMsg).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
