/*
 * Coordinates leaving the chart line-drawing order mode, using the static trade state in
 * TradeDataManager and TradeConditionSync to decide whether there are unsaved changes. It then
 * either asks the user through a save or don't-save dialog or resets everything and tells the
 * handler to finish. Messages go to the Handler given at construction: what 23 asks for a refresh
 * and what 24 asks to finish. reset needs a DrawLineLayout set through setDrawLineHelper and a
 * context that is a WatchChartTakeOrderActivity.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import app.chart.tline.TLineView;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;

public class DrawLineConditionManager {

    Context context;
    private Handler handler;
    /**
     * Set through setDrawLineHelper; the getters below check it for null, but reset and
     * DrawLineSaveDialogListener use it directly.
     */
    DrawLineLayout drawLineHelper;

    public DrawLineConditionManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public DrawLineLayout getDrawLineHelper() {
        return drawLineHelper;
    }

    /**
     * Returns the helper's draw-line type, or -1 when no helper is set; clearDrawLine writes the
     * same -1 to mean that no type is selected.
     */
    public int getDrawLineMode() {
        if (drawLineHelper != null) {
            return drawLineHelper.getDrawLineType();
        }
        return -1;
    }

    /**
     * Does nothing before setDrawLineHelper; otherwise it sets the type to -1 and refreshes the
     * selection so no drawing tool stays chosen.
     */
    public void clearDrawLine() {
        if (drawLineHelper != null) {
            drawLineHelper.setDrawLineType(-1 );
            drawLineHelper.refreshSelection();
        }
    }

    /**
     * Sends message 24 with an empty Bundle attached, so a receiver that reads getData gets an
     * empty bundle rather than none.
     */
    public void sendFinishMessage() {
        Message msg = new Message();
        msg.what = 24;
        Bundle b = new Bundle();
        msg.setData(b);
        handler.sendMessage(msg);
    }

    public void refreshDrawLine() {
        if (drawLineHelper != null) {
            drawLineHelper.updateHandStep();
        }
    }

    /**
     * The flag argument is only logged. A refresh is always sent first. The method then sets
     * isChange, forces the shared PanelHost.sEnabled flag on for result codes 1 and 3, and either
     * shows the save dialog or resets and finishes.
     */
    public void onBackKey(final int flag) {
        AppLogger.enqueueLog("Trade", "Condition", "点击画线下单返回键 flag = " + flag);
        sendRefreshMessage();
        boolean isChange = false;
        // Result code 2 counts as a change only when isStopLossUnchanged fails for the current quote's
        // line type. currentQuote must be non-null in that case.
        if (TradeConditionSync.lastResultCode == 2
                && !TradeDataManager.isStopLossUnchanged(context, TradeDataManager.currentQuote.getDlType())) {
            isChange = true;
        }
        // Result codes 1 and 3 count as pending changes: they set the static PanelHost.sEnabled
        // flag, which the test below reads together with isChange.
        if (TradeConditionSync.lastResultCode == 1
                || TradeConditionSync.lastResultCode == 3) {
            PanelHost.sEnabled = true;
        }
        AppUtils.logBooleanConcat(new StringBuilder().append("画线下单是否有改变 isChange = ").append(isChange).append("  drawLineIsChange = "), PanelHost.sEnabled, "Trade", "Condition");
        if (isChange || PanelHost.sEnabled) {
            // The dialog is shown only when there is something to save: any kline data, any
            // condition, result code 1 or 3, or the change found above. Otherwise the mode resets
            // and finishes without asking.
            if ((TradeDataManager.kLineDataList != null && TradeDataManager.kLineDataList.size() > 0)
                    || (TradeDataManager.conditionListM != null && TradeDataManager.conditionListM.size() > 0)
                    || TradeConditionSync.lastResultCode == 1
                    || TradeConditionSync.lastResultCode == 3
                    || isChange) {
                AppLogger.enqueueLog("Trade", "Condition", "弹出是否保存画线下单对话框");
                // Both button listeners receive this manager; DrawLineSaveDialogListener handles
                // the save choice.
                CustomDepthDialog dialog = CustomDepthDialog.createTextDialogWithTwoButtons(context, context.getString(R.string.custom_dialog_commontitle), (CharSequence) context.getString(R.string.drawLineReturn),
                        1, "不保存", "保存", new QuitLineConfirmListener(this), new DrawLineSaveDialogListener(this));//创建对话框
                dialog.showRightButton = true;
                dialog.showWithDepth();
            } else {
                reset();
                sendFinishMessage();
            }
        } else {
            // When nothing changed, the shared flag is cleared before resetting, so the next entry
            // into the mode does not start with a stale change.
            PanelHost.sEnabled = false;
            reset();
            sendFinishMessage();
        }
    }

    /**
     * Message 23 asks the handler to refresh; onBackKey sends it before deciding, and reset sends
     * it after clearing state.
     */
    public void sendRefreshMessage() {
        handler.sendEmptyMessage(23);
    }

    /**
     * Clears the static trade lists, map and current condition and quote, plus the chart label and
     * cache key. It zeroes both sort types, disables save and delete, resets lastResultCode to -2
     * and the activity's save flags, and then redraws and restores the activity's draw-line views.
     */
    public void reset() {
        TLineView.clearLabel();
        KLineView.clearCacheKey();
        // kLineDataList and conditionListM must be non-null here, because reset clears them
        // without the null checks that onBackKey makes.
        TradeDataManager.kLineDataList.clear();
        TradeDataManager.conditionListM.clear();
        TradeDataManager.currentCondition = null;
        TradeDataManager.currentQuote = null;
        TradeDataManager.stockConditionMap.clear();
        TradeDataManager.sortTypeT = 0;
        TradeDataManager.sortTypeS = 0;
        DrawLineLayout.saveEnabled = false;
        DrawLineLayout.delEnabled = false;
        // Only this call checks the context type; every later cast expects the context to be a
        // WatchChartTakeOrderActivity.
        if (context instanceof WatchChartTakeOrderActivity) {
            ((WatchChartTakeOrderActivity) context).cancelDrawLineIsDoing();
        }
        WatchChartTakeOrderActivity.havClickSave = false;
        WatchChartTakeOrderActivity.condiAddReturn = true;
        TradeConditionSync.lastResultCode = -2;
        // The chart is redrawn after the static state is cleared, so it shows no lines;
        // drawLineHelper must already be set at this point.
        drawLineHelper.invalidateChart();
        ((WatchChartTakeOrderActivity) context).dismissCycleProgressPopup(5);
        drawLineHelper.dismissButtonsPopup();
        ((WatchChartTakeOrderActivity) context).setInputNull();
        sendRefreshMessage();
        ((WatchChartTakeOrderActivity) context).setDLLayoutDismiss();
        ((WatchChartTakeOrderActivity) context).refreshThrDLStyle();
        ((WatchChartTakeOrderActivity) context).showDLFastLogin();
        ((WatchChartTakeOrderActivity) context).setIsNotShowNetStateChangeAnimationOnTitle(false);
    }

    public void setDrawLineHelper(DrawLineLayout drawLineHelper) {
        this.drawLineHelper = drawLineHelper;
    }

}
