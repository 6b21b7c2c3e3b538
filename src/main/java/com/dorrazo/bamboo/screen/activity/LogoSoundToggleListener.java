/*
 * Toggles the logo video sound by comparing the image view's current drawable with sound_off.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.dorrazo.bamboo.R;

class LogoSoundToggleListener implements View.OnClickListener {
    final LogoActivity activity;

    LogoSoundToggleListener(LogoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Drawable.ConstantState cs = this.activity.soundImageView.getDrawable().getCurrent().getConstantState();
        // Drawables are compared by ConstantState because getDrawable returns a new instance on
        // each call; a match means sound is off, so it switches to sound_on at half volume on both
        // channels.
        if (this.activity.getDrawable(R.drawable.sound_off).getConstantState().equals(cs)) {
            this.activity.soundImageView.setImageDrawable(this.activity.getDrawable(R.drawable.sound_on));
            this.activity.videoPlayer.setVolume(0.5F, 0.5F);
        } else {
            // Any other image, including sound_on, mutes both channels.
            this.activity.soundImageView.setImageDrawable(this.activity.getDrawable(R.drawable.sound_off));
            this.activity.videoPlayer.setVolume(0.0F, 0.0F);
        }
    }
}
