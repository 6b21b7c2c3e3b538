/*
 * Handles a long press on the window's current input field. After telling the input listener with
 * code 20, it takes one of three paths, chosen by input mode and by order type.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class InputLongPressListener3 implements ViewClickCallback {
  final InputPanelWindow window;

  InputLongPressListener3(InputPanelWindow inputPanelWindow) {

    this.window = inputPanelWindow;
  }

  @Override
  public void onViewClick(View view) {
    if(this.window.currentView instanceof InputUseTextView) {
      if(this.window.inputListener != null) {
        this.window.inputListener.onViewSelected(this.window.currentView, 20);
      }

      // Mode 1 is tried first and returns, so the conditional-order path and the default path
      // below never run in that mode.
      if(this.window.inputMode == 1) {
        ((InputUseTextView)this.window.currentView).onKeyPressed("longPress");
        // While a line is being drawn, the line's hand number follows the field. currentView is cast to
        // AdjustHandNumEditText here, so it must be that type during drawing.
        if(WatchChartTakeOrderActivity.drawLineIsDoing) {
          // The save button is enabled only while a stop-loss line is drawn, the context is the
          // chart order activity, and its line layout exists.
          if(this.window.context instanceof WatchChartTakeOrderActivity && WatchChartTakeOrderActivity.isDrawLineStopLoss && ((WatchChartTakeOrderActivity)this.window.context).horDrawLineLayout != null) {
            ((WatchChartTakeOrderActivity)this.window.context).horDrawLineLayout.enableSaveButton();
          }

          TradeDataManager.currentQuote.setHandNum(((AdjustHandNumEditText)this.window.currentView).getCurrentValue());
          this.window.anchorView.invalidate();
        }

        return;
      }

      // A conditional order clears the field and then applies key 11. Any other order falls
      // through to setQuoteValue with no quote data and the last flag set to true.
      if(this.window.isConditionOrder) {
        ((InputUseTextView)this.window.currentView).clearValue();
        ((InputUseTextView)this.window.currentView).onDigitKey(11, this.window.isReady);
        return;
      }

      ((InputUseTextView)this.window.currentView).setQuoteValue(5, null, null, 0.0F, 0.0F, true);
    }

  }
}
