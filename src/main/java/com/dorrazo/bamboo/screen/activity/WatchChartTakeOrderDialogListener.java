/*
 * Confirm handler for the prompt shown when leaving draw-line ordering. After logging and
 * dismissing, it returns at once while TradeConditionSync is retrying. It also stops unless the
 * isLoginDraw checks pass. With a quote price set, it validates the quantity and direction, then
 * either confirms a triggered order or saves the drawing and sets the exit flags. Without that
 * price, it shows one of two error messages.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.DrawLineLayout;
import com.dorrazo.bamboo.trans.option.MyApplication;

class WatchChartTakeOrderDialogListener implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartTakeOrderDialogListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View view, View dependentView, int whichButton, Dialog dialog) {
        AppLogger.logOperate("Command|是否退出画线下单对话框：保存并返回报价列表");
        dialog.dismiss();
        // While retrying, the dialog still closes but nothing else happens.
        if(TradeConditionSync.retrying){
            return;
        }
        // The block runs only when check 1 fails and checks 5, 2 and 6 pass.
        if(!activity.isLoginDraw(1,true) && activity.isLoginDraw(5, true) && activity.isLoginDraw(2, true) && activity.isLoginDraw(6, true)){
            if(activity.isLoginDraw(3,true) && !activity.isLoginDraw(4, true)){
                return;
            }
            // Together with the line above, this lets only the case where checks 3 and 4 both pass
            // go further.
            if(!activity.isLoginDraw(3,true)){
                return;
            }
            if (TradeDataManager.currentQuote!=null && null!=TradeDataManager.currentQuote.getToYPrice() && !"".equals(TradeDataManager.currentQuote.getToYPrice())){
                // A quantity of exactly zero blocks the order with an error dialog shown for two
                // seconds.
                if(activity.drawLineManager.getDrawLineHelper().handNumEdit.getCurrentValue() == (float)0){
                    AppUtils.showDialogWithRes(R.string.takeOrderErrorNum,0,((ExtensionActivity) activity).context,2000,0);
                    return;
                }
                if(!WatchChartTakeOrderActivity.isDrawLineStopLoss && !TradeUtils.isAccount601()){
                    if(activity.drawLineManager.getDrawLineMode()==-1){
                        AppUtils.showDialogWithRes(R.string.pleaseChoose_drawLine_entrustDirection,0,((ExtensionActivity) activity).context,2000,0);
                        return;
                    }
                    try {
                        // A drawn price equal to the last price confirms a triggered order at
                        // once; a parse failure is only logged and falls through to saving.
                        if(Float.valueOf(TradeDataManager.currentQuote.getToYPrice())==WatchChartTakeOrderActivity.quoteBean.getLastPrice()&&!TradeUtils.isAccount601()){
                            activity.drawLineManager.getDrawLineHelper().confirmTriggeredOrder();
                            return;
                        }
                    } catch (Exception e){
                        AppLogger.logException("画线下单判断画线价和最新价转换异常",e,false);
                    }
                }
                // These flags and clickExitDLSave are set even when checkClosePosition fails.
                WatchChartTakeOrderActivity.exitDrawLoneStopLoss=true;
                DrawLineLayout.dialogShown = false;
                final DrawLineLayout frame = activity.drawLineManager.getDrawLineHelper();
                // The drawing is saved only if checkClosePosition passes.
                if(frame.checkClosePosition()){
                    frame.save("提示保存时,点击保存");
                }
                activity.clickExitDLSave=true;
                return;
            }
            // This branch is reached when there is no current quote or its drawn price is empty.
            if(WatchChartTakeOrderActivity.isDrawLineStopLoss){
                TradeUtils.showMinMessage(0,((ExtensionActivity) activity).context,"还未添加有效画线",2000,0);
            } else {
                TradeUtils.showMinMessage(0,((ExtensionActivity) activity).context, MyApplication.getAppContext().getString(R.string.initError_pleaseBackInto_drawLine),2000,0);
            }
        }
    }
}
