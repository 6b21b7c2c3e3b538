/*
 * Click handler for the option strategy order form. It opens the activity's input method for the
 * contract, hand-count or price field, passing each field its own mode. Under any theme other than
 * 1, it also shows the input popup's chart view.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;

class OptionStrategyClickListener implements View.OnClickListener {

    final OptionStrategyTakeOrderActivity activity;

    OptionStrategyClickListener(OptionStrategyTakeOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The contract field uses mode 16 and is the only case that also refreshes the
            // contract list.
            case R.id.strategyContract:{
                activity.showInputMethod(activity.actContent,16,activity.strategyContract,null,false);
                activity.freshContractList();
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    activity.inputPopup.getChartView().setVisibility(View.VISIBLE);
                }
                break;
            }

            case R.id.strategyHandNum: {//手数
                activity.showInputMethod(activity.actContent,1,activity.handNumStrategy,null,false);
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    activity.inputPopup.getChartView().setVisibility(View.VISIBLE);
                }
                // While TraderManager.isReconnecting is true and the option has a non-zero latest
                // price, request 17 is started on the trading service. It carries the option name
                // as exchangeNo. Its orderprice is the StringBuilder returned by putStringPairs,
                // which also fills contract and shflag "1", followed by the latest price as a
                // float. For example, 3250.0 is appended as "3250.0".
                if (TraderManager.isReconnecting && activity.optionBean != null && activity.optionBean.getNewPrice().getValue() != 0.0) {
                    Intent intent = new Intent(activity, BambooTradingService.class);
                    intent.putExtra("request", 17);
                    Bundle b = new Bundle();
                    b.putString("exchangeNo", TradeUtils.getOptionName(activity.marketId, activity.nameId));
                    b.putString("orderprice", AppUtils.putStringPairs(b, "contract", activity.formatName, "shflag", "1").append("").append((float) activity.optionBean.getNewPrice().getValue()).toString());
                    intent.putExtras(b);
                    activity.startService(intent);
                }
                break;
            }
            case R.id.strategyTakeOrderPrice:{
                // The price field shares mode 1 with the hand-count field but is the only case
                // passing true as the last argument.
                activity.showInputMethod(activity.actContent,1,activity.editPriceStrategy,null,true);
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    activity.inputPopup.getChartView().setVisibility(View.VISIBLE);
                }
                break;
            }

        }
    }
}
