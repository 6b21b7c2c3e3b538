/*
 * On click, opens CustomTitleWebviewActivity with the extra "IntentType" set to
 * "StockOptionRegister", then plays the forward transition animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

class SimulationRegisterClickListener2 implements View.OnClickListener {
    private final ChooseSimulationRegisterActivity activity;
    SimulationRegisterClickListener2(ChooseSimulationRegisterActivity activity) {
        this.activity = activity;
    }
    @Override public void onClick(View v) {
        Intent intent = new Intent(activity, CustomTitleWebviewActivity.class);
        intent.putExtra("IntentType", "StockOptionRegister");
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }
}
