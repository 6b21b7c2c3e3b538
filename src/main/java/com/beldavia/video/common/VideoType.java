package com.beldavia.video.common;

/**
 * 视频回调的事件类型
 */
public class VideoType {
    // 队列
    public static final int QUEUE_QUARY = 1;
    public static final int QUEUE_LEAVE = 2;
    public static final int QUEUE_NO = 3;
    // 视频会话
    public static final int VIDEO_ENTER_ROOM = 11;
    public static final int VIDEO_SESSION_START = 12;
    public static final int VIDEO_SESSION_END = 13;
    // 坐席呼叫
    public static final int CALL_EMP_AGREE = 21;
    public static final int CALL_EMP_CANCLE = 22;
    public static final int CALL_EMP_TIMEOUT = 23;
    public static final int CALL_EMP_EXCEPTION = 24;
}
