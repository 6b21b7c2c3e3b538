/*
 * Routes taps on the bank OTC order form's fields to the view's shared showInput helper, choosing
 * the input type, the anchor window and the edit field to fill. Main-form fields anchor to the
 * activity's decor view. Stop-loss and stop-win fields anchor to the stop order dialog's window.
 * After every tap, including taps on unlisted ids, the activity's input method is closed, so
 * context must be a WatchChartTakeOrderActivity.
 */
package com.dorrazo.bamboo.screen.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class TakeOrderPFBankOTCClickListener2 implements View.OnClickListener {
    final TakeOrderPFBankOTCView takeOrderView;
    TakeOrderPFBankOTCClickListener2(TakeOrderPFBankOTCView me) { takeOrderView = me; }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Time fields use input type 19 and also pass their option list and args. Price and
            // hand-number fields use type 1.
            case R.id.orderTimeEditPF:
                TakeOrderPFBankOTCView.showInput(takeOrderView, 19, ((Activity) takeOrderView.context).getWindow()
                        .getDecorView(), takeOrderView.orderTimeEdit, null, takeOrderView.orderTimeOption,
                        takeOrderView.orderTimeArgs, false);
                break;
            case R.id.pfBankOtcTakeOrderHandNum:
                if (null != takeOrderView.priceModeTab) {
                    Bundle b = null;
                    // In price mode 1, a bundle carries bidask "1" when bid/ask tab 0 is selected
                    // and "3" otherwise. In any other mode the bundle stays null.
                    if (takeOrderView.priceModeTab.getSelectedIndex() == 1) {
                        b = new Bundle();
                        if (takeOrderView.bidAskTab.getCurrentIndex() == 0) {
                            b.putString("bidask", "1");
                        } else {
                            b.putString("bidask", "3");
                        }
                    }
                    // In price mode 1 with offset tab 1 selected, no hand-number input opens. The
                    // input method is still closed after the switch.
                    if (takeOrderView.priceModeTab.getSelectedIndex() == 1
                            && takeOrderView.offsetTab.getCurrentIndex() == 1) {
                        break;
                    }
                    TakeOrderPFBankOTCView.showInput(takeOrderView, 1, ((Activity) takeOrderView.context).getWindow()
                            .getDecorView(), takeOrderView.handNumEdit, null, null, b, false);
                }
                break;
            case R.id.pfBankOtcTakeOrderPrice:
                if (null != takeOrderView.priceModeTab) {
                    // In price mode 0 the price is not edited here. A two-second toast instead
                    // says that the tolerated spread is changed by long-pressing.
                    if (0 == takeOrderView.priceModeTab.getSelectedIndex()) {
                        takeOrderView.showToast("长按容忍点差可进行修改", 2000);
                    } else {
                        TakeOrderPFBankOTCView.showInput(takeOrderView, 1, ((Activity) takeOrderView.context).getWindow()
                                .getDecorView(), takeOrderView.priceEdit, null, null, null, true);
                    }
                }
                break;
            // Stop-loss and stop-win inputs anchor to the stop order dialog, so that dialog must
            // exist when these ids are tapped.
            case R.id.stopLossOrdAppoinPri://止损委托价格
                TakeOrderPFBankOTCView.showInput(takeOrderView, 1, takeOrderView.stopOrderDialog.getWindow().getDecorView(),
                        takeOrderView.stopLossPriceEdit, null, null, null, true);
                break;
            case R.id.stopLossTimeEditPF://止损委托有效期
                TakeOrderPFBankOTCView.showInput(takeOrderView, 19,
                        takeOrderView.stopOrderDialog.getWindow().getDecorView(), takeOrderView.stopLossTimeEdit,
                        null, takeOrderView.stopLossTimeOption, takeOrderView.stopLossTimeArgs, false);
                break;
            case R.id.stopWinOrdAppoinPri://止盈委托价格
                TakeOrderPFBankOTCView.showInput(takeOrderView, 1, takeOrderView.stopOrderDialog.getWindow().getDecorView(),
                        takeOrderView.stopWinPriceEdit, null, null, null, true);
                break;
        }
        ((WatchChartTakeOrderActivity)takeOrderView.context).closeInputMethod();
    }
}
