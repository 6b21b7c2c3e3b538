/*
 * Releases the splash activity's media through its SplashTimerTask owner. It recycles the ad image
 * first, then stops, releases and suspends the video, but only when a video view exists.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.common.utils.AesEcryption;

class AdVideoReleaseRunnable implements Runnable {
    final SplashTimerTask owner;

    AdVideoReleaseRunnable(SplashTimerTask splashTimerTask) {
        this.owner = splashTimerTask;
    }

    @Override
    public void run() {
        AesEcryption.recycleViewImages(this.owner.activity.adImage);
        if (this.owner.activity.videoView != null) {
            this.owner.activity.videoView.stopPlayback();
            // The player is released only when one exists, while the view is suspended either way.
            if (this.owner.activity.videoPlayer != null) {
                this.owner.activity.videoPlayer.release();
            }
            this.owner.activity.videoView.suspend();
        }
    }
}
