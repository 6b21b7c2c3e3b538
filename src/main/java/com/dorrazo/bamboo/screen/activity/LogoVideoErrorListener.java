/*
 * On a playback error, stops the logo video, releases the player, marks the static countdown
 * finished, and, unless the web view is showing, moves on to the market.
 */
package com.dorrazo.bamboo.screen.activity;

import android.media.MediaPlayer;

class LogoVideoErrorListener implements MediaPlayer.OnErrorListener {
    final LogoActivity activity;

    LogoVideoErrorListener(LogoActivity activity) {
        this.activity = activity;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.activity.videoView.stopPlayback();
        if (this.activity.videoPlayer != null) {
            this.activity.videoPlayer.release();
        }

        LogoActivity.isCountFinish = true;
        if (!this.activity.webViewIsShow) {
            // 8 is View.GONE, which hides the sound toggle.
            this.activity.soundImageViewLayout.setVisibility(8);
            this.activity.goToMarket();
        }

        // Returning false also lets MediaPlayer call its completion listener.
        return false;
    }
}
