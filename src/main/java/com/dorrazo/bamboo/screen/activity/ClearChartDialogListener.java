/*
 * Confirm handler that resets order entry. It replaces the selected condition with a fresh bean
 * and builds a new current quote with a default volume. It sets the condition sync result code to
 * -1 and disables PanelHost. It then clears the price line on the visible chart and closes the
 * depth dialog and this dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.chart.tline.TLineView;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.screen.common.PanelHost;

/**
 * 重置下单状态并清除图表上的价格线
 */
class ClearChartDialogListener implements DialogButtonListener {
    /** 接收参数：外部类 */
    final WatchChartTakeOrderActivity activity;

    ClearChartDialogListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v, View v2, int gone, Dialog dialog) {
        TradeDataManager.selectedCondition = new ConditionListResTBean();
        float defaultVol = activity.defOrderVol;
        // A zero volume on the activity falls back to AppConstants.defaultVolString parsed as a
        // float.
        if(defaultVol == 0) {
            defaultVol = Float.parseFloat(AppConstants.defaultVolString);
        }
        // Fixed-volume mode overrides the value above with 100 unless the trading code is "203",
        // e.g. code "416" with defOrderVol 5 gives 100.
        if(AppConstants.isFixedVolumeMode && !"203".equals(TraderManager.currentTradingCode)) defaultVol = 100.0f;
        TradeDataManager.currentQuote = new TradeOrder(-1,
                "1", "0",defaultVol,
                "", -1);
        TradeConditionSync.lastResultCode=-1;
        PanelHost.sEnabled = false;
        // Only the chart matching curView is reset; a curView that is neither a KLineView nor a
        // TLineView leaves both charts untouched.
        if(activity.curView instanceof KLineView){
            activity.kLineView.noopStringB(null);
            activity.kLineView.noopFloatD(0.0f);
            activity.kLineView.invalidate();
        }else if(activity.curView instanceof TLineView){
            activity.tLineView.setContractCode(null);
            activity.tLineView.setScrollOffset(0.0f);
            activity.tLineView.invalidate();
        }
        activity.dissmissDelDepthDlg();
        dialog.dismiss();
    }
}
