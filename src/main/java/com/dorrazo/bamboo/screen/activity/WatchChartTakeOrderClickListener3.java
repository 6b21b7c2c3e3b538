/*
 * Opens the stop-loss opening dialog from the chart screen. It runs a chain of guards: login,
 * account type, contract cache check, hedge flag, trade channel state and contract validity. It
 * returns at the first one that fails, often with a toast or log line. When all pass, it closes
 * any open input popup, requests the contract, builds an OpenAndStopLossDialog kept on the
 * activity, shows it and seeds it with the current quote.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.trade.login.TraderManager;
import app.dialog.OpenAndStopLossDialog;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;

class WatchChartTakeOrderClickListener3 implements View.OnClickListener {

    final WatchChartTakeOrderActivity activity;

    WatchChartTakeOrderClickListener3(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(),
                activity.ACTIVITY_FLAG, "_TBRTI", "Command|")
                .append(activity.ACTIVITY_FLAG).append("_TBRTI").toString());

        // The bundle goes to the login check and describes this order: whether the contract is an
        // option, trade type 4, and eoflag "0".
        Bundle bl = new Bundle();
        bl.putBoolean("AutoTipIsOption", activity.isOptionContract());
        bl.putInt("AutoTipTradeType", 4);
        bl.putString("AutoTipEoflag", "0");
        if (!BambooUtil.showNeedLoginDorrazoDialog(activity, bl))
            return;
        if (TradeUtils.isAccount601())
            return;
        ContractCache cache = ContractCache.getInstance();
        // The key is built as marketId followed by a comma and checked with nameId against the
        // contract cache. A true result blocks the order and shows the tas_function_toask message
        // for 2000 ms.
        if (AppUtils.checkBuilderValue(new StringBuilder().append(WatchChartTakeOrderActivity.marketId).append(","),
                WatchChartTakeOrderActivity.nameId, cache)) {
            Context context = ((ExtensionActivity) activity).context;
            TradeUtils.showMinMessage(0, context,
                    context.getString(R.string.tas_function_toask), 2000, 0);
            return;
        }
        // SH flag type "3" is refused; the toast says hedge orders do not support stop-loss
        // opening.
        if ("3".equals(activity.getCurrentSHflagType())) {
            activity.showMyCusttomToast("保值单暂不支持止损开仓", 2000);
            return;
        }
        // The order proceeds only while TraderManager.isReconnecting is true. When it is false, a
        // toast reports the trade channel as not connected and the attempt is logged with market,
        // name and contract.
        if (!TraderManager.isReconnecting) {
            activity.showMyCusttomToast("交易通道网络未连接", 2000);
            AppUtils.logAppendTwo(new StringBuilder().append("交易通道网络未连接,click take order!")
                            .append(WatchChartTakeOrderActivity.marketId).append(",")
                            .append(WatchChartTakeOrderActivity.nameId).append(","),
                    activity.contractName, "Trade", "Order");
            return;
        }
        // 有效性校验
        if (!BambooUtil.canTradeContract(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId, true)) {
            AppUtils.logAppendTwo(AppUtils.newStringBuilder("无效交易合约提示click take order!(止损开仓)")
                            .append(WatchChartTakeOrderActivity.marketId).append(",")
                            .append(WatchChartTakeOrderActivity.nameId).append(","),
                    activity.contractName, "Trade", "Order");
            return;
        }
        // The null check covers a popup that was never created; a visible popup is closed before
        // the dialog opens.
        if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
            activity.inputPopup.dismiss();
        }
        // The contract is requested before the dialog is built, and the dialog receives
        // maxOrderVolBean as it stands at this moment.
        activity.requestContract(activity.exhangeNo, activity.contractID);
        activity.openAndStopLossDialog = new OpenAndStopLossDialog(activity,
                WatchChartTakeOrderActivity.marketId,
                WatchChartTakeOrderActivity.nameId, activity.maxOrderVolBean);
        // The dismiss listener is attached before show(), so no dismissal goes unhandled.
        activity.openAndStopLossDialog.setOnDismissListener(new OpenStopLossDismissListener(this));
        activity.openAndStopLossDialog.show();
        // 用当前行情刷新对话框
        QuoteBean quoteBean = WatchChartTakeOrderActivity.quoteBean;
        // The quote is a static field; if none is held yet, the dialog opens without a quote
        // update.
        if (quoteBean != null) {
            activity.openAndStopLossDialog.updateQuote(quoteBean);
        }
        TradeConditionSync.logFuncTimes(112);
        AppLogger.enqueueLog("Trade", "Order", "显示止损开仓对话框");
    }
}
