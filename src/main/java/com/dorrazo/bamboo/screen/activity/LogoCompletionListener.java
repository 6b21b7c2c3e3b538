/*
 * Runs when the logo video finishes. It stops the video view, releases the player and sets the
 * isCountFinish flag. It then hides the sound icon layout and moves to the market screen, but only
 * when no web view is showing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.media.MediaPlayer;
import android.view.View;

class LogoCompletionListener implements MediaPlayer.OnCompletionListener {

    final LogoActivity logoActivity;

    LogoCompletionListener(LogoActivity logoActivity) {
        this.logoActivity = logoActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        logoActivity.videoView.stopPlayback();
        logoActivity.videoPlayer.release();
        // The flag is static, so it is shared by every LogoActivity instance.
        LogoActivity.isCountFinish = true;
        if (!logoActivity.webViewIsShow) {
            logoActivity.soundImageViewLayout.setVisibility(View.GONE);
            logoActivity.goToMarket();
        }
    }
}
