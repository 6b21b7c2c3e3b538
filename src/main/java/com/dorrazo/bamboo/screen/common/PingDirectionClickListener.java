/*
 * Places a close order after the user picks a direction in the close-direction popup. It dismisses
 * both popups, reads quantity and price settings from the layout, maps the tapped button to a side
 * and price, runs BambooUtil.checkAutoTip, then calls layout.submitTakeOrder with the button's own
 * text as label.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;

/**
 * 平仓方向点击监听器
 * 处理多仓平仓（卖）和空仓平仓（买）的操作
 */
class PingDirectionClickListener implements View.OnClickListener {
    final TitleFastOrderLayout layout;

    PingDirectionClickListener(TitleFastOrderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        ((WatchChartTakeOrderActivity) layout.context).dismissPingDirectionPop();
        layout.dismissPopup();

        float handNum = layout.handNumEdit.getCurrentValue();
        int perMinPriceType = layout.priceEdit.getPriceType();
        float perMinPrice = layout.priceEdit.getStep();
        float changePrice = layout.priceEdit.getScale();
        String orderPrice = "";
        String bidAsk = "";
        String openClose = "1"; // 平仓标志

        // bidDir closes a long by selling at the ask price ("3"); askDir closes a short by buying
        // at the bid price ("1"); any other view ends here with the popups already closed.
        switch (v.getId()) {
            case R.id.bidDir: // 多仓平仓，卖出
                orderPrice = layout.askPriceView.getText().toString();
                bidAsk = "3";
                break;
            case R.id.askDir: // 空仓平仓，买入
                orderPrice = layout.bidPriceView.getText().toString();
                bidAsk = "1";
                break;
            default:
                return;
        }

        Bundle optionCheckArgs = new Bundle();
        optionCheckArgs.putBoolean("AutoTipIsOption", AppConstants.optionCodeMap.containsKey(layout.marketId + "," + layout.nameId));
        optionCheckArgs.putInt("AutoTipTradeType", 0);
        optionCheckArgs.putString("AutoTipEoflag", openClose);
        if (!BambooUtil.checkAutoTip(layout.context, optionCheckArgs)) {
            return;
        }

        // Unlike FastOrderClickListener, an empty price is passed as is and market type 4 is not
        // replaced; v must be a Button for this cast.
        Button bt = (Button) v;
        layout.submitTakeOrder(bidAsk, openClose, handNum, perMinPriceType, orderPrice, perMinPrice, changePrice, String.valueOf(bt.getText()));
    }
}
