/*
 * Click listener built for the HengTai cue dialog; its constructor ignores the dialog and clicks
 * have no effect.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

 class HengTaiCueClickListener implements View.OnClickListener {
     HengTaiCueClickListener(HengTaiCueDialog hengTaiCueDialog) {
    }

    public void onClick(View view) {
    }
}
