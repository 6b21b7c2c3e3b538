/*
 * Long-press handler for the over-price field on the chart order screen, attached as an
 * InputUseTextView focus listener. It builds an intent for the trade parameter settings screen
 * that carries both titles, the "upper" activity flag, the exchange number, a stock-type flag and
 * the contract and variety names. It then starts that screen for a result with request code 6 and
 * plays the forward animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.sets.ConfigSetTradeParam;

/**
 * 超价长按事件
 */
class WatchChartOverPriceListener implements InputUseTextView.OnFocusListener {

    final WatchChartTakeOrderActivity watchChartActivity;

    WatchChartOverPriceListener(WatchChartTakeOrderActivity activity) {
        watchChartActivity = activity;
    }

    @Override
    public void onFocusChange(View view) {
        AppLogger.logOperate("Command|长按超价进入超价页面");
        Intent intent = new Intent(watchChartActivity, ConfigSetTradeParam.class);
        intent.putExtra("titleBreedContract", watchChartActivity.getResources().getString(R.string.setTradeParamMainTitle));
        intent.putExtra("titleContract", watchChartActivity.getResources().getString(R.string.setTradeParamContractTitle));
        intent.putExtra("activityFlag", "upper");
        intent.putExtra("tradeId", watchChartActivity.exhangeNo);
        // Markets that support market prices get exactly one flag, isUsStock when
        // isShanghaiBasicService is true and isStock otherwise; all other markets get neither.
        if (TradeUtils.supportsMarketPrice(WatchChartTakeOrderActivity.marketId)) {
            if (TradeUtils.isShanghaiBasicService(WatchChartTakeOrderActivity.marketId)) {
                intent.putExtra("isUsStock", true);
            } else {
                intent.putExtra("isStock", true);
            }
        }
        String name;
        // With cNameAndDecimal holding contractID, the name is the text before the first comma, so
        // "Gold,2" gives "Gold"; otherwise TradeDataManager supplies it.
        if (watchChartActivity.cNameAndDecimal != null && watchChartActivity.cNameAndDecimal.containsKey(watchChartActivity.contractID)) {
            name = watchChartActivity.cNameAndDecimal.get(watchChartActivity.contractID).split(",")[0];
        } else {
            name = TradeDataManager.getContractName(watchChartActivity.contractID, watchChartActivity.exhangeNo);
        }

        String breedName = TradeUtils.normalizeVarietyName(name, WatchChartTakeOrderActivity.marketId);
        // For market id 27, the plain contract name is sent as pName; every other market gets the
        // normalized variety name.
        intent.putExtra("pName", WatchChartTakeOrderActivity.marketId == 27 ? name : breedName);

        intent.putExtra("cName", name);

        watchChartActivity.startActivityForResultImpl(intent, 6);
        watchChartActivity.animationActivityGoNext();
    }
}
