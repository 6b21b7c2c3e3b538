/*
 * Opens the trading parameter settings screen when the over-price field fires its focus callback
 * on the option strategy order screen. The intent carries two titles, activityFlag "upper", and
 * the option name for the current market and name ids. It also carries an isStock flag when the
 * market supports market price, the product name and the formatted contract name. The screen is
 * started with request code 6, and the activity's result handler receives its result under that
 * code.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.sets.ConfigSetTradeParam;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

/** OptionStrategyTakeOrderActivity: 长按超价进入交易参数设置页面 */
class OptionStrategyLongPressListener implements InputUseTextView.OnFocusListener {
    final OptionStrategyTakeOrderActivity activity;

    OptionStrategyLongPressListener(OptionStrategyTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v) {
        AppLogger.logOperate(
            AppUtils.newBuilder("Command|").append(activity.ACTIVITY_FLAG)
                .append("长按超价进入超价页面").toString());
        Intent overPriceSetIntent = new Intent(activity, ConfigSetTradeParam.class);
        overPriceSetIntent.putExtra("titleBreedContract",
            activity.getResources()
                .getString(R.string.setTradeParamMainTitle)); // 交易参数页面的标题
        overPriceSetIntent.putExtra("titleContract",
            activity.getResources().getString(R.string.setTradeParamContractTitle));
        overPriceSetIntent.putExtra("activityFlag",
            "upper"); // 从超价入口进入
        overPriceSetIntent.putExtra("tradeId",
            TradeUtils.getOptionName(activity.marketId, activity.nameId));
        // isStock is added only when true. Otherwise the receiving screen finds no such extra, so
        // it must read it with a default.
        if (TradeUtils.supportsMarketPrice(activity.marketId)) {
            overPriceSetIntent.putExtra("isStock", true); // 是否为股票合约
        }

        // The first part of the split is used as the product name; if splitting gives null or an
        // empty array, the full formatted name is used instead.
        String[] pName = TradeUtils.splitByType(activity.marketId,
            activity.formatName, true); // 拆分后的名称数组
        String fullName = activity.formatName;
        if (pName != null && pName.length > 0) {
            fullName = pName[0];
        }
        overPriceSetIntent.putExtra("pName", fullName);
        overPriceSetIntent.putExtra("cName", activity.formatName);
        activity.startActivityForResultImpl(overPriceSetIntent, 6);
        activity.animationActivityGoNext();
    }
}
