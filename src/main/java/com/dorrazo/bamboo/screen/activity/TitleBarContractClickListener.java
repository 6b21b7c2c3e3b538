/*
 * Opens the contract picker from the chart page's title bar. It builds a new QuotePanel wired to a
 * ContractSelectListener and fills it from MarketOptionActivity.quotePageList for the current
 * orientation. It shows the panel over curView, or shows a short empty-watchlist message when
 * there is nothing to list.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.QuotePanel;

import java.util.ArrayList;

/**
 * 点击切换合约监听器
 */
class TitleBarContractClickListener implements View.OnClickListener {
    /** 接收参数：外部类 */
    final WatchChartTakeOrderActivity activity;

    TitleBarContractClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.logOperate("Command|点击标题栏合约名称");
        // While drawLineIsDoing is set, a tap only logs and returns.
        if(WatchChartTakeOrderActivity.drawLineIsDoing) return;
        // Each tap builds a new panel and replaces any earlier one the activity holds.
        activity.selectMyFavouriteContractPop = new QuotePanel();
        activity.selectMyFavouriteContractPop.init(activity);
        activity.selectMyFavouriteContractPop.setOnContractSelectListener(new ContractSelectListener(this));
        //显示浮窗
        boolean show = activity.selectMyFavouriteContractPop.prepareContractLists(WatchChartTakeOrderActivity.isPortrait, (ArrayList) MarketOptionActivity.quotePageList);
        if(show){
            AppLogger.enqueueLog("Other", "Favorite", "显示选择自选pop");
            activity.selectMyFavouriteContractPop.showContractSelector(activity.curView, WatchChartTakeOrderActivity.isPortrait, activity.dm);
        }else{
            TradeUtils.showMinMessage(0, activity, activity.getResources().getString(R.string.zi_xuan_contract_empty), 2000, 0);
        }
    }
}
