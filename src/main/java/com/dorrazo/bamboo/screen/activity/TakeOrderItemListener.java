/*
 * Handles button clicks in the position list ("hand") and the order list ("hang") of a chart
 * trading screen. On positions it offers account clearance or a reverse, where the contract must
 * first resolve to buy and sell codes; a preference then decides between a confirmation dialog,
 * whose confirm listener carries the action, and sending the reverse at once. On orders it offers
 * cancel-all, sends request 15 for button 1, or opens the change-price dialog after the same
 * contract check. Confirmation dialogs and the change-price dialog are each followed by a type 6
 * record saved through appendTimeAndSubmit(...).saveRecord.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.ContractUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ListExpandItem;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import com.dorrazo.bamboo.trans.option.MyApplication;

class TakeOrderItemListener implements OrderListPanel.OnColumnClickListener {

    /**
     * Owning screen; provides the list view, context, toasts, tolerance point and the request and
     * dialog methods used below.
     */
    final WatchChartTakeOrderActivity activity;

    TakeOrderItemListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColumnChanged(String type, String loginConfig, int firstCalssPosition, String strId, int buttonId) {
        // Without the position and order view the whole click is ignored.
        if (activity.takeOrderPFBankOTCView != null) {
            if ("hand".equals(type)) {// 持仓
                FixPositionResBean firstCalssResBean = (FixPositionResBean) activity.takeOrderPFBankOTCView.getPositionAdapter().getItem(
                        firstCalssPosition);
                // List mode is read up front but only button 4 uses it.
                int ph = activity.takeOrderPFBankOTCView.getPositionAdapter().getListMode();

                // A null row together with an id beginning with TOT_UP_LABEL and button 1 or 2 is
                // taken as the summary row; it gets the clearance confirmation and returns before
                // the per-row switch.
                if (firstCalssResBean == null && strId.startsWith(ListExpandItem.TOT_UP_LABEL) && (buttonId == 1 || buttonId == 2)) {// 清仓
                    String followMarketEntrust = AppUtils.getAppString(R.string.followMarketPrice);
                    // Message is the clearance question, the follow-market price label and the
                    // notice that the instruction is sent, joined in that order.
                    String clearanceStr = MyApplication.getInstance().getResources().getString(R.string.sure_emptyTheAccountAllHand_theOperation_foregin) + followMarketEntrust
                            + MyApplication.getInstance().getResources().getString(R.string.sendFlatInstruction_donotSureDeal);
                    // Theme 1, the default, picks the non-light warning icon.
                    int iconFlage = ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_dialog_warning
                            : R.drawable.ic_dialog_warning_light;
                    // Cancel has no listener; the clearance itself is left to
                    // ClearanceConfirmListener, which gets this listener and the message text.
                    CustomDepthDialog.createTextDialogWithTwoButtons(activity.context, AppUtils.getAppString(R.string.warning),
                            (CharSequence) clearanceStr, iconFlage, AppUtils.getAppString(R.string.textCancel), AppUtils.getAppString(R.string.sure_clearance), (DialogButtonListener) null,
                            (DialogButtonListener) new ClearanceConfirmListener(this, clearanceStr)).showWithDepth();
                    AppLogger.enqueueLog("Trade", "Order", "银行OTC，清仓:弹出清仓前的确认信息");
                    // Records the click: current time, message, return time "0" and type 6, then
                    // saved under the entry's own unique id.
                    OrderListCacheJsonBean demoCache = new OrderListCacheJsonBean();
                    demoCache.setTime(System.currentTimeMillis());
                    demoCache.setMsg("点击【账户清仓】");
                    demoCache.setReturnTime("0");
                    demoCache.setMsgType(6);
                    StringBuilder demoStrings = new StringBuilder();
                    AppUtils.appendTimeAndSubmit(demoCache.getTime(), TradeDataManager.pendingCount, demoStrings, "", demoCache).saveRecord(demoCache,
                            demoCache.getUniqueId(), false, 0, "", "");
                    return;
                }


                switch (buttonId) {
                    case 1:// 反手
                        // Marked before any check, so a reverse that is rejected below still marks
                        // the prompt.
                        PromptConfig.markPromptShown("takeOrderFanShou");
                        String[] buySellCmbCodeString = null;
                        // When skipContractCheck is true the contract resolution is skipped
                        // entirely and the array stays null, which nothing later reads.
                        if (!AppConstants.skipContractCheck) {
                            String fanShouSuperBankInfo = firstCalssResBean.getExchangeNo();
                            String fanShouBankContractName = TradeDataManager.getContractName(
                                    firstCalssResBean.getContractName(),
                                    firstCalssResBean.getExchangeNo());
                            // A non-empty exchange number gives a comma-separated list from
                            // findContractKey. Otherwise buy and sell codes come from the contract
                            // found by name, and the position's contract key is set from that
                            // contract.
                            if (!fanShouSuperBankInfo.equals("")) {
                                String superBankInfoString = TradeDataManager.findContractKey(
                                        firstCalssResBean.getExchangeNo(),
                                        fanShouBankContractName);
                                // Splitting on commas means a key such as "A,B" gives two codes
                                // and passes the check below, while a key without a comma gives
                                // one and is rejected.
                                buySellCmbCodeString = superBankInfoString
                                        .split(",");
                            } else {
                                ContractBean OTCContractBean = TradeDataManager
                                        .getContractBean(fanShouBankContractName);
                                if (OTCContractBean != null) {
                                    buySellCmbCodeString = new String[]{
                                            AppUtils.toBuyCode(
                                                    OTCContractBean, AppUtils.newStringBuilder("")),
                                            AppUtils.toSellCode(
                                                    OTCContractBean, AppUtils.newStringBuilder(""))};
                                    // The resolved key is stored on the position bean itself, the
                                    // same object later handed to the confirm listener or the
                                    // direct request.
                                    firstCalssResBean
                                            .setContractKey(AppUtils
                                                    .getContractKey(
                                                            OTCContractBean.getMarketId(),
                                                            OTCContractBean.getNameId()));
                                }
                            }
                            // Rejects when no contract was found by name (array still null) or
                            // fewer than two codes came back.
                            if (buySellCmbCodeString == null
                                    || buySellCmbCodeString.length <= 1) {
                                activity.showMyCusttomToast("当前合约无法进行反手", 2000);
                                AppLogger.enqueueLog("Trade", "Order", "无效交易合约提示:当前合约无法进行反手");
                                return;
                            }
                        }

                        // Without loaded preferences fs_sure stays false and the reverse is sent
                        // without asking; with preferences an unset key defaults to true and the
                        // dialog is shown.
                        SharedPreferences appPrefs = ServerIpSelector.appPrefs;
                        boolean fs_sure = false;
                        if (appPrefs != null) {
                            fs_sure = appPrefs.getBoolean("fanshouSureKey", true);
                        }
                        if (fs_sure) {//反手下单前确认
                            // Parsed as a float, so "2" becomes 2.0 and the message reads "(2.0)";
                            // non-numeric text makes parseFloat throw NumberFormatException.
                            float fanShouQtyDouble = Float.parseFloat(firstCalssResBean.getAvailableQty());
                            // A position with no available quantity cannot be reversed, so the
                            // dialog is never opened.
                            if (fanShouQtyDouble == 0) {
                                activity.showMyCusttomToast("该持仓可用手数为0，无法进行反手", 2000);
                                return;
                            }
                            String takeOrderMessageStr = "确认对当前可用持仓(" + fanShouQtyDouble + ")手进行反手操作？";
                            // On the special market (one-way positions) the wording drops "可用",
                            // since the whole position is used.
                            if(TradeUtils.isSpecialMarket())
                                takeOrderMessageStr = "确认对当前持仓(" + fanShouQtyDouble + ")手进行反手操作？";

                            // A second line with the default order method and the activity's
                            // tolerance point follows the question.
                            SpannableString toleratepointSpanableStr = new SpannableString(AppUtils.newStringBuilderPair(takeOrderMessageStr, "\n(反手下单方式默认为【跟盘价】，" +
                                    " 容忍点差：").append(activity.toleratepoint).toString());
                            // Characters from index message length + 1 to the end get the gray
                            // color; the first length + 1 characters keep the default color.
                            toleratepointSpanableStr.setSpan( new ForegroundColorSpan(activity.getResources().getColor(
                                            R.color.color_dark_8f8f8f)),
                                    takeOrderMessageStr.length() + 1,
                                    toleratepointSpanableStr.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Icon argument here is the literal 1 rather than a theme icon; the
                            // confirmed reverse is left to FixPositionConfirmListener with the
                            // position and question text.
                            CustomDepthDialog.createTextDialogWithTwoButtons(activity.context, AppUtils.getAppString(R.string.takeOrderFanShou), toleratepointSpanableStr, 1,
                                    activity.getString(R.string.custom_dialog_btn_no),
                                    activity.getString(R.string.custom_dialog_btn_yes),
                                    null, new FixPositionConfirmListener(this, firstCalssResBean, takeOrderMessageStr)).showWithDepth();

                            AppLogger.enqueueLog("Trade", "Order", "反手下单持仓信息：\n" + firstCalssResBean.toString() +"\n"+ toleratepointSpanableStr);
                            AppLogger.enqueueLog("Trade", "Order", "反手:弹出反手前的确认信息");
                            OrderListCacheJsonBean demoCache = new OrderListCacheJsonBean();
                            demoCache.setTime(System.currentTimeMillis());
                            // BidAsk "1" maps to 多头 and "3" to 空头; any other value leaves the
                            // direction out, e.g. "点击【反手】，name，多头2.0手".
                            String hands = "1".equals(firstCalssResBean.getBidAsk()) ? "多头"
                                    : "3".equals(firstCalssResBean.getBidAsk()) ? "空头" : "";
                            demoCache.setMsg(AppUtils.newStringBuilder("点击【反手】，").append(firstCalssResBean.getContractName()).append("，").append(hands).append(fanShouQtyDouble).append("手").toString());
                            demoCache.setReturnTime("0");
                            demoCache.setMsgType(6);
                            StringBuilder demoStrings = new StringBuilder();
                            AppUtils.appendTimeAndSubmit(demoCache.getTime(), TradeDataManager.pendingCount, demoStrings, "", demoCache).saveRecord(demoCache,
                                    demoCache.getUniqueId(), false, 0, "", "");
                        } else {//反手不下单确认
                            AppLogger.enqueueLog("Trade", "Order", "反手:没有勾选下单前确认");
                            // Without confirmation the reverse goes straight to the activity with
                            // -1 as its second argument, followed by logFuncTimes(15), and no
                            // record is saved on this path.
                            activity.requestFanShouTakeOrder(firstCalssResBean, -1);
                            TradeConditionSync.logFuncTimes(15);
                        }
                        break;
                    case 4:// 跟盘价清仓
                        // Clearance from a row button is offered only in list mode 1; in any other
                        // mode button 4 does nothing.
                        if (ph == 1) {
                            // Same wording as the summary-row clearance but with the literal 跟盘价,
                            // and ClearanceConfirmListener2 handles the confirmation.
                            String clearanceStr = MyApplication.getInstance().getResources().getString(R.string.sure_emptyTheAccountAllHand_theOperation_foregin) + "跟盘价"
                                    + MyApplication.getInstance().getResources().getString(R.string.sendFlatInstruction_donotSureDeal);
                            int iconFlage = ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_dialog_warning
                                    : R.drawable.ic_dialog_warning_light;
                            CustomDepthDialog.createTextDialogWithTwoButtons(activity.context, AppUtils.getAppString(R.string.warning),
                                    (CharSequence) clearanceStr, iconFlage, AppUtils.getAppString(R.string.textCancel), AppUtils.getAppString(R.string.sure_clearance), (DialogButtonListener) null,
                                    (DialogButtonListener) new ClearanceConfirmListener2(this, clearanceStr)).showWithDepth();
                            AppLogger.enqueueLog("Trade", "Order", "清仓:弹出清仓前的确认信息");
                            OrderListCacheJsonBean demoCache = new OrderListCacheJsonBean();
                            demoCache.setTime(System.currentTimeMillis());
                            demoCache.setMsg("点击【账户清仓】");
                            demoCache.setReturnTime("0");
                            demoCache.setMsgType(6);
                            StringBuilder demoStrings = new StringBuilder();
                            AppUtils.appendTimeAndSubmit(demoCache.getTime(), TradeDataManager.pendingCount, demoStrings, "", demoCache).saveRecord(demoCache,
                                    demoCache.getUniqueId(), false, 0, "", "");
                        }
                        break;
                    default:
                        break;
                }
            } else if ("hang".equals(type)) {// 委托
                // Order rows are fetched through the view rather than the position adapter.
                FixOrderResBean fixOrderResBean = activity.takeOrderPFBankOTCView
                        .getOrderItem(firstCalssPosition);
                // Same summary-row test as for positions, leading here to the cancel-all
                // confirmation handled by CancelAllOrdersConfirmListener.
                if (fixOrderResBean == null && strId.startsWith(ListExpandItem.TOT_UP_LABEL) && (buttonId == 1 || buttonId == 2)) {// 全撤确认
                    int iconFlage = ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_dialog_warning
                            : R.drawable.ic_dialog_warning_light;
                    CustomDepthDialog.createTextDialogWithTwoButtons(activity.context, AppUtils.getAppString(R.string.cancel_all_lation), (CharSequence) "确定撤掉所有挂单？", iconFlage,
                            AppUtils.getAppString(R.string.textCancel), AppUtils.getAppString(R.string.sure_cancellation), (DialogButtonListener) null,
                            (DialogButtonListener) new CancelAllOrdersConfirmListener(this)).showWithDepth();
                    AppLogger.enqueueLog("Trade", "Order", "挂单全撤:弹出确认对话框信息");
                    OrderListCacheJsonBean demoCache = new OrderListCacheJsonBean();
                    demoCache.setTime(System.currentTimeMillis());
                    demoCache.setMsg("点击【挂单全撤】");
                    demoCache.setReturnTime("0");
                    demoCache.setMsgType(6);
                    StringBuilder demoStrings = new StringBuilder();
                    AppUtils.appendTimeAndSubmit(demoCache.getTime(), TradeDataManager.pendingCount, demoStrings, "", demoCache).saveRecord(demoCache,
                            demoCache.getUniqueId(), false, 0, "", "");
                    return;
                }

                switch (buttonId) {
                    case 1:
                        // Button 1 logs the command with the row id and position, then asks the
                        // activity for request 15 on this order with no extra argument; no record
                        // is saved.
                        StringBuilder builder = AppUtils.newStringBuilder("Command|");
                        AppUtils.appendFourStrings(builder, activity.ACTIVITY_FLAG,
                                "excuseTakeOrderTabCommand BUTTON_WHICH_1: ", "  strId = ", strId);
                        AppLogger.logOperate(builder.append("  position = ")
                                .append(firstCalssPosition).toString());
                        activity.requestTakeOrder(
                                15, fixOrderResBean, null);
                        break;
                    case 2:// 改价
                        // Fetched again from the same position before the contract check.
                        fixOrderResBean = activity.takeOrderPFBankOTCView
                                .getOrderItem(firstCalssPosition);
                        if (!AppConstants.skipContractCheck) {
                            String OTCContractCode = fixOrderResBean.getExchangeNo();
                            String BankOTCContractNameString = TradeDataManager
                                    .getContractName(
                                            fixOrderResBean.getContractName(),
                                            fixOrderResBean
                                                    .getExchangeNo());
                            String[] buySellCmbCodeString;
                            // Same resolution as for the reverse, except that a contract not found
                            // by name yields a one-element array, so the length check alone
                            // rejects it.
                            if (!OTCContractCode.equals("")) {
                                String superBankInfoString = TradeDataManager.findContractKey(
                                        fixOrderResBean
                                                .getExchangeNo(),
                                        BankOTCContractNameString);
                                buySellCmbCodeString = superBankInfoString
                                        .split(",");
                            } else {
                                ContractBean OTCContractBean = TradeDataManager
                                        .getContractBean(BankOTCContractNameString);
                                if (OTCContractBean != null) {
                                    buySellCmbCodeString = new String[]{
                                            AppUtils.toBuyCode(
                                                    OTCContractBean, AppUtils.newStringBuilder("")),
                                            AppUtils.toSellCode(
                                                    OTCContractBean, AppUtils.newStringBuilder(""))};
                                    fixOrderResBean
                                            .setContractKey(AppUtils
                                                    .getContractKey(
                                                            OTCContractBean.getMarketId(),
                                                            OTCContractBean.getNameId()));
                                } else {
                                    buySellCmbCodeString = new String[1];
                                }
                            }
                            // Fewer than two codes means the contract cannot be repriced: a toast
                            // and a log entry, and the price dialog never opens.
                            if (buySellCmbCodeString.length <= 1) {
                                activity.showMyCusttomToast("当前合约无法进行改价", 2000);
                                AppLogger.enqueueLog("Trade", "Order", "无效交易合约提示:当前合约无法进行改价");
                                return;
                            }
                        }

                        // Opens the change-price dialog for this order with true as its flag.
                        activity.changePriceDialog(fixOrderResBean, true);
                        OrderListCacheJsonBean demoCache = new OrderListCacheJsonBean();

                        // Message is built on the builder returned by writeCurrentTime, then the
                        // contract name, direction text from getDirectionText, price and quantity
                        // with "手".
                        demoCache.setMsg(AppUtils.writeCurrentTime(demoCache, "点击【改价】，").append(fixOrderResBean.getContractName()).append("，").append(ContractUtils.getDirectionText(fixOrderResBean.getBidAsk())).append("，").append(fixOrderResBean.getOrderPrice()).append(fixOrderResBean.getOrderQty()).append("手").toString());
                        demoCache.setReturnTime("0");
                        // The builder returned by writeIntValue is the one passed on to
                        // appendTimeAndSubmit.
                        StringBuilder demoStrings = AppUtils.writeIntValue(demoCache, 6);
                        AppUtils.appendTimeAndSubmit(demoCache.getTime(), TradeDataManager.pendingCount, demoStrings, "", demoCache).saveRecord(demoCache,
                                demoCache.getUniqueId(), false, 0, "", "");
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
