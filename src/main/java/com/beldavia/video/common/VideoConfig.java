package com.beldavia.video.common;

import com.bairuitech.anychat.AnyChatCoreSDK;

/**
 * 视频采集参数
 */
public class VideoConfig {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;
    private static final int FPS = 15;
    private static final int BITRATE = 150000;

    /**
     * 设置本地视频采集的分辨率、帧率、码率并应用
     */
    public static void setVideoConfig() {
        AnyChatCoreSDK.SetSDKOptionInt(38, WIDTH);   // 宽
        AnyChatCoreSDK.SetSDKOptionInt(39, HEIGHT);  // 高
        AnyChatCoreSDK.SetSDKOptionInt(33, FPS);     // 帧率
        AnyChatCoreSDK.SetSDKOptionInt(30, BITRATE); // 码率
        AnyChatCoreSDK.SetSDKOptionInt(35, 1);       // 应用参数
    }
}
