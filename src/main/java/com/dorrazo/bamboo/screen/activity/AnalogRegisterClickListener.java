/*
 * On click, starts the cloud web view activity with an entry-type extra of AnalogRegisterAccount,
 * then plays the host activity's forward transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

class AnalogRegisterClickListener implements View.OnClickListener {
    /**
     * Host activity, used both as the Intent context and to call its start and animation helpers.
     */
    final ChooseSimulationRegisterActivity activity;

    AnalogRegisterClickListener(ChooseSimulationRegisterActivity chooseSimulationRegisterActivity) {
        this.activity = chooseSimulationRegisterActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, DorraZoCloudWebViewAcitvity.class);
        intent.putExtra("WEBVIEWINTENT_enter_type", "AnalogRegisterAccount");
        this.activity.startActivtyImpl(intent, false);
        this.activity.animationActivityGoNext();
    }
}
