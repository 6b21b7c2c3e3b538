package com.beldavia.video.sjkh;

/**
 * 视频结束回调：result 为结束状态
 */
public interface VideoCallbackOld extends java.io.Serializable {
    void call(int result);
}
