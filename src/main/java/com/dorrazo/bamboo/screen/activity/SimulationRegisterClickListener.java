/*
 * Click handler on the trading login screen that opens ChooseSimulationRegisterActivity through
 * startActivtyImpl and plays the forward transition, with no checks first.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

class SimulationRegisterClickListener implements View.OnClickListener {
  final TradingLoginActivity parent;

  SimulationRegisterClickListener(TradingLoginActivity parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(parent, ChooseSimulationRegisterActivity.class);
    parent.startActivtyImpl(intent, false);
    parent.animationActivityGoNext();
  }
}
