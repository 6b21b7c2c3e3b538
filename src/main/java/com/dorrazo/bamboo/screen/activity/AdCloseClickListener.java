/*
 * Closes the ad screen when its close control is tapped, finishing the activity and then replacing
 * the default exit animation with fade-in and fade-out.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;

class AdCloseClickListener implements View.OnClickListener {
    final DorrazoADActivity activity;

    AdCloseClickListener(DorrazoADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        // This must run right after finish() so the fade pair is used for this exit instead of the
        // default transition.
        this.activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }
}
