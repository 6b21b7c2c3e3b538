/*
 * Handles the back button on the market-hint screen. It leaves when the deviate-point option is
 * off or its value is nonzero. With the option on and a value of 0, it shows the back_point_hint
 * message and stays.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class SettingMarketHintClickListener implements View.OnClickListener {
  final SettingMarketHintActivity settingMarketHintActivity;

  SettingMarketHintClickListener(SettingMarketHintActivity activity) {
    this.settingMarketHintActivity = activity;
  }

  @Override
  public void onClick(View v) {
    if (this.settingMarketHintActivity.deviateMarketPointValue != 0 || !this.settingMarketHintActivity.deviateMarketPoint) {
      this.settingMarketHintActivity.finishImpl();
      this.settingMarketHintActivity.animationActivityGoBack();
    } else {
      TradeUtils.showMinMessage(0, this.settingMarketHintActivity, this.settingMarketHintActivity.getString(R.string.back_point_hint), 2000, 0);
    }
  }
}
