/*
 * Click handler for the cloud screen that sends every click to the activity's gotoAccountMarger,
 * whichever view was clicked.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class DorrazoCloudAccountClickListener implements View.OnClickListener {

    final DorrazoCloudActivity activity;

    DorrazoCloudAccountClickListener(DorrazoCloudActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
    	activity.gotoAccountMarger();
    }

}
