/*
 * Starts the splash ad video once it is prepared, and keeps the prepared player on the activity so
 * its volume can be set here.
 */
package com.dorrazo.bamboo.screen.activity;

import android.media.MediaPlayer;

/**
 * 视频准备完成监听器
 * <p>
 * 视频准备就绪后开始播放，并根据音量模式设置播放音量
 * </p>
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    /**
     * 保存外部类引用
     */
    final LogoActivity activity;

    VideoPreparedListener(final LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        activity.videoPlayer = mp;
        activity.videoView.start();
        // Sound mode 1 mutes the video; any other mode, including unknown ones, plays at half
        // volume on both channels, on MediaPlayer's 0 to 1 scale.
        if (activity.currentADInfo.getSoundMode() == 1) {
            //静音，设置两个声道的音量为0
            activity.videoPlayer.setVolume(0, 0);
        } else {
            //正常，设置两个声道的音量为一半
            activity.videoPlayer.setVolume(0.5f, 0.5f);
        }
    }
}
