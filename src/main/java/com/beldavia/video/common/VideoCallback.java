package com.beldavia.video.common;

import java.io.Serializable;
import java.util.Map;

/**
 * 视频见证各环节的回调（随 Intent 传给 VideoActivity，故可序列化）
 */
public interface VideoCallback extends Serializable {

    void log(String log);

    void errorInfo(String err);

    void anychatVersion(Map<String, Object> verMap);

    void login(int loginState);

    void queue(Map<String, Object> paramMap);

    void video(int type, Map<String, Object> paramMap);

    void callVideo(int callState);
}
