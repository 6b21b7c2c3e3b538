/*
 * Selection handler for the price choice in ConditionAddAndModActivity. Each pick first resets the
 * price text view, then reacts to the specific choice: 17, 18 and 22 each clear
 * needReturnToTouchOff, and other values leave it as it was. When currentCondiDialogFlag is 1, a
 * code matching the choice is also stored in the "addConditionPriceTvType" int preference.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.Gravity;
import android.view.View;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.trans.option.MyApplication;

class PriceOverSelectListener implements PanelHost.OnViewSelectedListener {
  final ConditionAddAndModActivity parent;

  PriceOverSelectListener(ConditionAddAndModActivity parent) {
    this.parent = parent;
  }

  @Override
  public void onViewSelected(View v, int which) {
    // Reset before the switch, so every choice, even an unlisted one, hides textPriceOver and
    // re-centres the text.
    parent.textPriceOver.setVisibility(View.GONE);
    parent.orderPriceUseTextView.setGravity(Gravity.CENTER);
    parent.orderPriceUseTextView.setMode(0);
    switch (which) {
      case 17:
        parent.needReturnToTouchOff = false;
        break;
      case 18:
        parent.needReturnToTouchOff = false;
        // HSI条件单支持提示
        if (MarketOrderSupportCache.isSupported(AppUtils.appendToString(new StringBuilder(), parent.marketId, ""), parent.contractID)) {
          parent.showHsiReplaceToast();
          parent.showHsiReplaceTip();
        }
        break;
      case 22:
        parent.needReturnToTouchOff = false;
        // Choice 22 shows a two-line notice: the current over-price setting from getOverParam,
        // then the base label from TradeUtils.
        String overParam = parent.getOverParam();
        String upperPriceBaseLabel = TradeUtils.getUpperPriceBaseLabel();

        TradeUtils.showMinMessage(-1, parent,
                MyApplication.getAppContext().getResources().getString(R.string.currentSuperPricePosition)
                        + overParam + "\n" +
                        MyApplication.getAppContext().getResources().getString(R.string.currentSuperPriceType)
                        + upperPriceBaseLabel,
                2000, 0);
        break;
    }
    if (parent.currentCondiDialogFlag == 1) {
      // 12 is the code saved for any choice other than 17, 18 and 22. For example, 17 saves 1, 18
      // saves 4 and 22 saves 3; nothing is saved when currentCondiDialogFlag is not 1.
      int addConditionPriceTvType = 12;
      switch (which) {
        case 17:
          addConditionPriceTvType = 1;
          break;
        case 18:
          addConditionPriceTvType = 4;
          break;
        case 22:
          addConditionPriceTvType = 3;
          break;
      }
      app.draw.util.common.AppUtils.saveIntPref(
              "addConditionPriceTvType", addConditionPriceTvType);
    }
  }
}
