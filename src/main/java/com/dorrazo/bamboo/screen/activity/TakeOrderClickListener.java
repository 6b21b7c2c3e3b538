/*
 * Turns a tapped column button in the holdings list or the pending-order list of
 * WatchChartTakeOrderActivity into a trading action. The one listener method reads the tapped
 * row's bean from the activity's list holder. Depending on the list tag and the column index, it
 * then opens a confirmation dialog, starts another screen, or sends a request through the
 * activity. Most actions are first gated by BambooUtil.checkAutoTip and by
 * TradeUtils.getTradeStatus being 0, and many then submit a message-type-6 trace record through
 * AppUtils.appendTimeAndSubmit. Results flow back to the activity through its public fields, such
 * as lockFlag, SelectedmarketId and SelectednameId, mquoteBean and
 * fixSearchPrepareStoplossListResTBean.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.draw.util.common.AppUtils;
import lib.common.tools.shared.CommonUtils;
import app.common.log.AppLogger;
import app.market.option.QuoteCache;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import trade.closelock.CloseLockedHelper;
import app.core.ui.widget.dialog.CustomDialog;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixSearchPrepareStoplossListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ListExpandItem;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.Map;

/**
 * Column callback for OrderListPanel rows. It keeps no state of its own beyond the activity
 * reference. It passes itself into the dialog callbacks it creates (ClearanceConfirm,
 * ClearanceConfirmDialogListener, CancelAllOrdersDialogListener, ChangePriceConfirmListener), so
 * the confirmed action runs in those classes and not here.
 */
class TakeOrderClickListener implements OrderListPanel.OnColumnClickListener {

    /**
     * The screen this listener acts on. Every branch reads its list holders, current marketId and
     * nameId and quote fields, and calls its request and dialog methods. The dialog callbacks that
     * receive this listener can reach the activity through this field.
     */
    final WatchChartTakeOrderActivity activity;

    /**
     * Binds the listener to one activity; the reference is final, so one listener serves one
     * screen for its lifetime.
     */
    TakeOrderClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColumnChanged(String tag, String tag2, int midUnitLines, String strId, int which) {
        if ("hand".equals(tag)) {
            // getBean can return null; the null case is only tested together with the summary-row
            // check on the next branch, so a null bean is treated as the account total row.
            FixPositionResBean mPositionBean = (FixPositionResBean) activity.tabHolderHand.getBean(midUnitLines);
            // Item count of the holdings list, kept for column 4, where a count of 1 switches
            // locked-position closing to the account clear-all flow.
            int size = activity.tabHolderHand.getItemCount();
            // Summary row with column 1 or 2: both columns mean "clear the whole account" here,
            // instead of reverse or stop-loss on a single position.
            if (mPositionBean == null && strId.startsWith(ListExpandItem.TOT_UP_LABEL) && (which == 1 || which == 2)) {
                // 发送[全部清仓]指令去平仓
                Bundle bundle = new Bundle();
                // Auto-tip gate for clear-all: trade type 7, not an option, eoflag "1". When
                // checkAutoTip returns false, nothing is shown or logged.
                bundle.putBoolean("AutoTipIsOption", false);
                bundle.putInt("AutoTipTradeType", 7);
                bundle.putString("AutoTipEoflag", "1");
                if (!BambooUtil.checkAutoTip(activity, bundle)) {
                    return;
                }
                // 根据默认平仓价格类型取得价格描述
                String superPrice = AppUtils.getAppString(R.string.adversaryPrice);
                // Picks the price wording for the dialog from the stored default close-price type,
                // read with 1 as the default. For example, 1 gives the adversary-price text, 3 the
                // super-price text and 4 the market-price text, while 2 or any other value falls
                // to default and keeps the adversary-price text set just above.
                int priceType = CommonUtils.readIntPref("clearPositionsDefaultPriceType", 1);
                switch (priceType) {
                    case 1:
                        superPrice = AppUtils.getAppString(R.string.adversaryPrice);
                        break;
                    case 3:
                        superPrice = AppUtils.getAppString(R.string.superPrice);
                        break;
                    case 4:
                        superPrice = AppUtils.getAppString(R.string.marketPrice);
                        break;
                    default:
                        break;
                }
                String strTitle = AppUtils.getAppString(R.string.sure_emptyTheAccountAllHand_theOperation);
                // The message fills the flat-instruction template with two parts: the clear-all
                // title (a separate variant in special-market mode) and the price wording chosen
                // above.
                final String strContent = AppUtils.getAppResString(R.string.sendFlatInstruction_donotSureDeal,
                        AppUtils.newStringBuilderPair(TradeUtils.isSpecialMarket() ? AppUtils.getAppString(R.string.sure_emptyTheAccountAllHand_theOperation_foregin) : strTitle, superPrice));
                int image = R.drawable.ic_dialog_warning;
                // Any theme value other than 1 swaps in the light warning icon; 1 is also the
                // default when no theme is stored.
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    image = R.drawable.ic_dialog_warning_light;
                }
                // Only the confirm button's listener, ClearanceConfirm, acts on the user's choice;
                // this method sends no close order itself. The activity is cast to
                // ExtensionActivity to reach its context field for the dialog.
                CustomDialog.createTextDialogWithTwoButtons(((ExtensionActivity) activity).context, AppUtils.getAppString(R.string.warning), strContent, image, AppUtils.getAppString(R.string.textCancel), AppUtils.getAppString(R.string.sure_clearance), null,
                        new ClearanceConfirm(this, strContent)).showWithDepth();

                AppLogger.enqueueLog("Trade", "Order", "清仓:弹出清仓前的确认信息");

                // 记录追单日志
                OrderListCacheJsonBean orderCacheJsonBean = new OrderListCacheJsonBean();
                // The trace record below is written as soon as the dialog is shown, whatever the
                // user answers, so it logs the tap and not the clearance.
                orderCacheJsonBean.setTime(System.currentTimeMillis());
                orderCacheJsonBean.setMsg("点击【账户清仓】");
                orderCacheJsonBean.setReturnTime("0");
                orderCacheJsonBean.setMsgType(6);
                StringBuilder data = new StringBuilder();
                // Stamps the record's time with the pending count from TradeDataManager and
                // submits it with fixed flags (false, 0, empty strings); this same pattern is
                // repeated for every trace record in this method.
                AppUtils.appendTimeAndSubmit(orderCacheJsonBean.getTime(), TradeDataManager.pendingCount,
                        data, "", orderCacheJsonBean).submit(orderCacheJsonBean,
                        orderCacheJsonBean.getUniqueId(), false, 0, "",
                        "");
                // Returns so the lock-state reset at the end of the position branch is skipped for
                // the summary row.
                return;
            } else {
                // The four column checks below are separate ifs, not else-ifs. Because which holds
                // one value per call, at most one of them runs, and control then reaches the
                // lockFlag reset unless that branch returned.
                if (which == 1) {
                    // 点击的是反手
                    PromptConfig.markPromptShown("takeOrderFanShou");
                    if (!AppConstants.stockMode) { // 非个股业务需先校验合约
                        // Resolves the position's contract into a two-part key before the auto-tip
                        // check, because the option flag in the bundle needs that key.
                        String exchangeNo = mPositionBean.getExchangeNo();
                        String k = mPositionBean.getContractId();
                        k = TradeDataManager.getContractName(k, mPositionBean.getExchangeNo());
                        String temp[];
                        // With an exchange number, the key comes from findContractKey split on
                        // commas, e.g. "x,y" gives two parts. Without one, the contract bean's
                        // name and code text are used instead. A result with one part or fewer
                        // means the contract cannot be traded here.
                        if (!exchangeNo.equals("")) {
                            temp = TradeDataManager.findContractKey(mPositionBean.getExchangeNo(), k).split(",");
                        } else {
                            // Starts as a one-element array, so a missing ContractBean falls
                            // through to the length check below and is rejected.
                            temp = new String[1];
                            ContractBean bean = TradeDataManager.getContractBean(k);
                            if (bean != null) {
                                temp = new String[2];
                                temp[0] = AppUtils.appendContractName(bean, AppUtils.newStringBuilder(""));
                                temp[1] = AppUtils.appendContractCode(bean, AppUtils.newStringBuilder(""));
                                // Side effect: the position bean's contract code is overwritten
                                // with element 2 of getContractInfo, and later steps that read the
                                // bean see that value.
                                mPositionBean.setContractCode(TradeUtils.getContractInfo(bean.getMarketId(), bean.getNameId())[2]);
                            }
                        }

                        // Rejects unresolved contracts with a toast and a log line, before any
                        // auto-tip or dialog.
                        if (temp.length <= 1) {
                            AppUtils.showToastFromRes(R.string.theContract_cannotSetStopLoss, activity, 2000);
                            AppLogger.enqueueLog("Trade", "Order",
                                    "无效交易合约提示:当前合约无法进行反手");
                            return;
                        }

                        final Bundle bundle = new Bundle();
                        // The option flag comes from the optionCodeMap key, built as the two
                        // parts joined by a comma.
                        bundle.putBoolean("AutoTipIsOption", AppConstants.optionCodeMap.containsKey(temp[0] + "," + temp[1]));
                        // Trade type 6 marks a reverse for the auto-tip check.
                        bundle.putInt("AutoTipTradeType", 6);

                        if (!BambooUtil.checkAutoTip(activity, bundle)) {
                            return;
                        }
                    }
                    // The trading-status gate uses the activity's current contract ids, not the
                    // ids of the tapped position; any non-zero status blocks the reverse.
                    if (TradeUtils.getTradeStatus(activity.marketId, activity.nameId) != 0) {
                        activity.showMyCusttomToast(activity.getResources().getString(R.string.tradeUnAble1), 2000);
                        return;
                    }
                    // When isCovered50Etf is set, positions with hedge flag "7" cannot be
                    // reversed. With the flag off, the hedge flag is not read.
                    if (AppConstants.isCovered50Etf && mPositionBean.getHedgeFlag().equals("7")) {
                        activity.showMyCusttomToast(activity.getResources().getString(R.string.noFanShou_covered50etf), 2000);
                        return;
                    }
                    // 勾选了下单前确认时弹出可修改反手数量的确认框，否则直接反手
                    if (ServerIpSelector.isTakeOrderSureEnabled()) {
                        // The volume strings are parsed as floats and truncated, e.g. "3.0" gives
                        // 3 and "0.5" gives 0. A 0 result is rejected just below. Special-market
                        // mode uses the open quantity instead of the available volume.
                        int number = (int) Float.parseFloat(mPositionBean.getAvailableVolume());
                        if (TradeUtils.isSpecialMarket()) {
                            number = (int) Float.parseFloat(mPositionBean.getOpenQty());
                        }

                        if (number == 0) {
                            activity.showMyCusttomToast("该持仓可用手数为0，无法进行反手", 2000);
                            return;
                        }
                        // The dialog label comes from the adapter's row map for the same index:
                        // Text1 holds the position text and Text2 the direction text shown in the
                        // list.
                        Map<String, String> strHashMap = (Map<String, String>) activity.tabHolderHand.getAdapter().getItem(midUnitLines);
                        String strPosition = strHashMap.get("Text1");
                        String mDirection = strHashMap.get("Text2");
                        // When Text2 is empty the direction suffix is dropped; otherwise it
                        // becomes the direction text followed by the direction resource string.
                        String entrust_fanshou = !"".equals(mDirection)
                                ? AppUtils.newStringBuilder(mDirection).append(activity.getString(R.string.direction)).toString() : "";
                        StringBuilder fanshouBuilder = new StringBuilder();
                        // Builds "<reverse label>（<position> <direction>）": the three-suffix
                        // helper adds the opening bracket, the position and a space, and
                        // appendTwoToString then adds the direction part and the closing bracket.
                        AppUtils.appendResWithThreeSuffixes(R.string.takeOrderFanShou, fanshouBuilder, "（", strPosition, " ");
                        entrust_fanshou = AppUtils.appendTwoToString(fanshouBuilder, entrust_fanshou, "）");

                        // The dialog lets the user edit the reverse quantity and carries the
                        // position bean; the order is sent from there, not from this method.
                        activity.showFanshouNumChangeDialog(entrust_fanshou, mPositionBean);

                        // 记录追单日志
                        OrderListCacheJsonBean orderCacheJsonBean = new OrderListCacheJsonBean();
                        orderCacheJsonBean.setTime(System.currentTimeMillis());

                        String direction = "";
                        // Direction "1" is logged as long (多头) and "3" as short (空头); any other
                        // code leaves the direction empty in the trace text.
                        if ("1".equals(mPositionBean.getDirection())) {
                            direction = "多头";
                        } else if ("3".equals(mPositionBean.getDirection())) {
                            direction = "空头";
                        }
                        orderCacheJsonBean.setMsg(AppUtils.newStringBuilder("点击【反手】，").append(mPositionBean.getContractId()).append(",").append(direction).toString());
                        orderCacheJsonBean.setReturnTime("0");
                        orderCacheJsonBean.setMsgType(6);
                        StringBuilder data = new StringBuilder();
                        AppUtils.appendTimeAndSubmit(orderCacheJsonBean.getTime(), TradeDataManager.pendingCount,
                                data, "", orderCacheJsonBean).submit(orderCacheJsonBean,
                                orderCacheJsonBean.getUniqueId(), false, 0, "",
                                "");
                        AppLogger.enqueueLog("Trade", "Order", "反手:弹出反手前的确认信息");
                    } else {
                        // Without the confirm-before-order setting, the reverse is requested at
                        // once. This path writes no trace record, only this log line and function
                        // counter 15.
                        AppLogger.enqueueLog("Trade", "Order", "反手:没有勾选下单前确认");

                        activity.requestFanShouTakeOrder(mPositionBean, -1);
                        TradeConditionSync.logFuncTimes(15);
                    }
                }
                if (which == 2) {
                    // 止损单
                    AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(),
                            activity.ACTIVITY_FLAG, "_CSLWB", "Command|"), activity.ACTIVITY_FLAG, "_CSLWB");
                    if (TradeUtils.getTradeStatus(activity.marketId, activity.nameId)
                            != 0) {
                        activity.showMyCusttomToast(activity.getResources().getString(R.string.tradeUnAble1), 2000);
                        return;
                    }
                    // 合约锁定时，持仓合约与锁定合约不同需先确认缓存中有该合约的行情
                    if (activity.isConractLock) {
                        try {
                            String temp[];
                            // Unlike the reverse path, the no-exchange fallback here stores the
                            // bean's numeric market and name ids, so both parts can be parsed as
                            // integers below.
                            if (!AppConstants.stockMode) {
                                String exchangeNo = mPositionBean.getExchangeNo();
                                String k = mPositionBean.getContractId();
                                k = TradeDataManager.getContractName(k, mPositionBean.getExchangeNo());
                                if (!exchangeNo.equals("")) {
                                    temp = TradeDataManager.findContractKey(mPositionBean.getExchangeNo(), k).split(",");
                                } else {
                                    temp = new String[1];
                                    ContractBean bean = TradeDataManager.getContractBean(k);
                                    if (bean != null) {
                                        temp = new String[2];
                                        temp[0] = "" + bean.getMarketId();
                                        temp[1] = "" + bean.getNameId();

                                        mPositionBean.setContractCode(TradeUtils.getContractInfo(bean.getMarketId(), bean.getNameId())[2]);
                                    }
                                }
                            } else {
                                // In stock mode the bean is read from the stock view's position
                                // panel at the same row index, and its contract is looked up
                                // through TradeDataCache by contract id and exchange number.
                                FixPositionResBean fixPositionResBean = (FixPositionResBean) activity.takeOrderStockView.getPositionPanel()
                                        .getBean(midUnitLines);
                                String exchangeNo = fixPositionResBean.getExchangeNo();
                                String k = fixPositionResBean.getContractId();
                                AppLogger.enqueueLog("Trade", "Other", "通过点击持仓切换当前合约所准备的数据内容：\n" + fixPositionResBean.toString());
                                ContractBean bean = TradeDataCache.getContractBean(k, exchangeNo);
                                if (bean != null) {
                                    temp = new String[2];
                                    temp[0] = "" + bean.getMarketId();
                                    temp[1] = "" + bean.getNameId();
                                } else {
                                    temp = new String[1];
                                }
                            }
                            // A key with one part or fewer means no known contract: a stop-loss
                            // cannot be set, so the user is told and the click ends.
                            if (temp.length <= 1) {
                                activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.theContract_cannotSetStopLoss), 2000);
                                AppLogger.enqueueLog("Trade", "Order", "无效交易合约提示:当前合约无法设置止损");
                                return;
                            }

                            // Both parts must parse as integers; e.g. ["12","345"] gives marketId
                            // 12 and nameId 345, and the same strings joined as "12,345" form the
                            // optionCodeMap key.
                            final int marketId = Integer.parseInt(temp[0]);
                            final int nameId = Integer.parseInt(temp[1]);
                            final Bundle bundle = new Bundle();
                            bundle.putBoolean("AutoTipIsOption", AppConstants.optionCodeMap.containsKey(temp[0] + "," + temp[1]));
                            // Trade type 3 marks a stop-loss or take-profit add for the auto-tip
                            // check.
                            bundle.putInt("AutoTipTradeType", 3);

                            if (!BambooUtil.checkAutoTip(activity, bundle)) {
                                return;
                            }
                            // Same contract as the locked one: the add page opens with the
                            // activity's own ids, so no quote check is needed.
                            if (marketId == activity.marketId && nameId == activity.nameId) {
                                AppLogger.enqueueLog("Trade", "Order", "锁定合约时点击持仓添加损盈单，持仓合约与锁定合约相同");
                                activity.gotoCondiLoseAddPage(activity.marketId,
                                        activity.nameId, mPositionBean, midUnitLines);
                            } else {
                                boolean isOption =
                                        AppConstants.optionCodeMap.containsKey(temp[0] + "," + temp[1]);
                                // For a different contract the add page needs its quote in
                                // QuoteCache. Options are looked up under
                                // TradeUtils.formatOptionName, other contracts under
                                // "marketId,nameId". Without a subscribed quote the user gets a
                                // failure toast and no page opens.
                                boolean isHasMarket = QuoteCache.isSubscribed(isOption
                                        ? TradeUtils.formatOptionName(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]))
                                        : temp[0] + "," + temp[1], isOption);
                                if (!isHasMarket) {
                                    activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.getMarket_fail), 2000);
                                    AppLogger.enqueueLog("Trade", "Order", "锁定合约时持仓添加损盈单获取行情失败,缓存中没有行情");
                                    return;
                                }
                                activity.gotoCondiLoseAddPage(marketId,
                                        nameId, mPositionBean, midUnitLines);
                            }
                        } catch (Exception e) {
                            AppUtils.logConcatObject("锁定合约时持仓添加损盈单异常：", e, "Trade", "Order");
                        }
                    } else {
                        // Without a contract lock, the stop-loss page always uses the activity's
                        // current contract. The option flag comes from the static isOptionContract
                        // field, and the position's own contract is not resolved.
                        final Bundle bundle = new Bundle();
                        bundle.putBoolean("AutoTipIsOption", WatchChartTakeOrderActivity.isOptionContract);
                        bundle.putInt("AutoTipTradeType", 3);

                        if (!BambooUtil.checkAutoTip(activity, bundle)) {
                            return;
                        }

                        activity.gotoCondiLoseAddPage(activity.marketId,
                                activity.nameId, mPositionBean, midUnitLines);
                    }
                }
                if (which == 3) {
                    // 记录指令（期权行权，期权弃权）
                    AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_OTEC", "Command|")
                            .append(activity.ACTIVITY_FLAG).append("_OTEC").toString());
                    Intent intent = new Intent(activity, OptionExerciseActivity.class);

                    activity.startActivtyImpl(intent, false);
                    // Plays the forward screen-transition animation right after the new screen is
                    // started.
                    activity.animationActivityGoNext();
                }
                if (which == 4) {
                    // 平锁仓
                    if (size == 1) {
                        // 根据默认平仓价格类型取得价格描述
                        String superPrice = AppUtils.getAppString(R.string.adversaryPrice);
                        // Same price-type mapping as the summary-row clear-all: 1 or any unlisted
                        // value gives the adversary-price text, 3 the super-price text, 4 the
                        // market-price text.
                        int priceType = CommonUtils.readIntPref("clearPositionsDefaultPriceType", 1);
                        switch (priceType) {
                            case 1:
                                superPrice = AppUtils.getAppString(R.string.adversaryPrice);
                                break;
                            case 3:
                                superPrice = AppUtils.getAppString(R.string.superPrice);
                                break;
                            case 4:
                                superPrice = AppUtils.getAppString(R.string.marketPrice);
                                break;
                            default:
                                break;
                        }
                        // 发送[全部清仓]指令去平仓
                        Bundle bundle = new Bundle();
                        // Same auto-tip gate as the summary clear-all: trade type 7, not an
                        // option, eoflag "1".
                        bundle.putBoolean("AutoTipIsOption", false);
                        bundle.putInt("AutoTipTradeType", 7);
                        bundle.putString("AutoTipEoflag", "1");
                        if (!BambooUtil.checkAutoTip(activity, bundle)) {
                            return;
                        }

                        String strTitle = AppUtils.getAppString(R.string.sure_emptyTheAccountAllHand_theOperation);
                        final String strContent =
                                AppUtils.getAppResString(R.string.sendFlatInstruction_donotSureDeal,
                                        AppUtils.newStringBuilderPair(TradeUtils.isSpecialMarket() ? AppUtils.getAppString(R.string.sure_emptyTheAccountAllHand_theOperation_foregin) : strTitle, superPrice));

                        int image = R.drawable.ic_dialog_warning;
                        if (ThemePrefs.getIntValue("theme", 1) != 1) {
                            image = R.drawable.ic_dialog_warning_light;
                        }
                        // In this path the trace record is submitted before the dialog appears,
                        // and its message has no brackets around the label, unlike the summary-row
                        // path.
                        OrderListCacheJsonBean orderCacheJsonBean = new OrderListCacheJsonBean();
                        orderCacheJsonBean.setTime(System.currentTimeMillis());
                        orderCacheJsonBean.setMsg("点击账户清仓");
                        orderCacheJsonBean.setReturnTime("0");
                        orderCacheJsonBean.setMsgType(6);
                        StringBuilder data = new StringBuilder();
                        AppUtils.appendTimeAndSubmit(orderCacheJsonBean.getTime(), TradeDataManager.pendingCount,
                                data, "", orderCacheJsonBean).submit(orderCacheJsonBean,
                                orderCacheJsonBean.getUniqueId(), false, 0, "",
                                "");

                        // Confirmation goes to ClearanceConfirmDialogListener, a different
                        // callback class from the summary-row path's ClearanceConfirm.
                        CustomDialog.createTextDialogWithTwoButtons(((ExtensionActivity) activity).context, AppUtils.getAppString(R.string.warning), strContent, image, AppUtils.getAppString(R.string.textCancel), AppUtils.getAppString(R.string.sure_clearance), null,
                                new ClearanceConfirmDialogListener(this, strContent)).showWithDepth();

                        AppLogger.enqueueLog("Trade", "Order", "清仓:弹出清仓前的确认信息");
                    } else {
                        // With more than one list item, the locked position is closed directly
                        // without a dialog, after the auto-tip gate with trade type 9 and the
                        // trading-status gate.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("AutoTipIsOption", false);
                        bundle.putInt("AutoTipTradeType", 9);
                        bundle.putString("AutoTipEoflag", "1");
                        if (!BambooUtil.checkAutoTip(activity, bundle)) {
                            return;
                        }

                        if (TradeUtils.getTradeStatus(activity.marketId, activity.nameId)
                                != 0) {
                            activity.showMyCusttomToast(activity.getResources().getString(R.string.tradeUnAble1), 2000);
                            return;
                        }
                        // Any exception from CloseLockedHelper is caught. The user gets a failure
                        // toast, and the exception is printed and logged with
                        // AppLogger.logException, so the screen stays up.
                        try {
                            CloseLockedHelper.closeLockedPosition(mPositionBean,
                                    activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            activity.showMyCusttomToast(
                                    activity.getString(R.string.close_locked_position_operationFail),
                                    2000);
                            AppLogger.logException("平锁仓报错", e, true);
                        }
                    }
                }
                // Reached after every position column that did not return early. It clears the
                // activity's lockFlag, and the lock-state text is written into
                // horizontalToInsertClosePrice only when the first entry of
                // curContracPositionStatus is "1".
                activity.lockFlag = false;
                if (activity.curContracPositionStatus[0].equals("1")) {
                    AppUtils.setTextFromAppRes(R.string.lock_state, activity.horizontalToInsertClosePrice);
                }
            }
        } else if ("hang".equals(tag)) {

            // In stock mode every column on a pending order sends request code 15 for the stock
            // view's order at that row, and the summary row and column checks below are skipped.
            // When the stock view is missing, the click is ignored.
            if (AppConstants.stockMode) {
                // 个股撤单操作
                if (activity.takeOrderStockView == null) {
                    return;
                }
                FixOrderResBean fixOrderBean = activity.takeOrderStockView.getOrder(midUnitLines);
                activity.requestTakeOrder(15, fixOrderBean, null);
                return;
            }

            FixOrderResBean ob = (FixOrderResBean) activity.tabHolderHang.getBean(midUnitLines);
            // Summary row of the pending list with column 1 or 2: confirm and cancel all pending
            // orders. The cancellation itself runs in CancelAllOrdersDialogListener.
            if (ob == null && strId.startsWith(ListExpandItem.TOT_UP_LABEL) && (which == 1 || which == 2)) {
                int image = R.drawable.ic_dialog_warning;
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    image = R.drawable.ic_dialog_warning_light;
                }

                CustomDialog.createTextDialogWithTwoButtons(((ExtensionActivity) activity).context, AppUtils.getAppString(R.string.cancel_all_lation), "确定撤掉所有挂单？", image, AppUtils.getAppString(R.string.textCancel), AppUtils.getAppString(R.string.sure_cancellation), null,
                        new CancelAllOrdersDialogListener(this)).showWithDepth();

                AppLogger.enqueueLog("Trade", "Order", "挂单全撤:弹出确认对话框信息");
                return;
            } else if (which == 1) {
                // 撤单
                StringBuilder responseJson = AppUtils.newStringBuilder("Command|");
                // Logs the column, row id and row index as a "Command|" operation entry before any
                // check, so rejected taps are logged too.
                AppUtils.appendWithId(responseJson, activity.ACTIVITY_FLAG, "excuseTakeOrderTabCommand BUTTON_WHICH_1: ", "  strId = ", strId);
                AppLogger.logOperate(responseJson.append("  position = ").append(midUnitLines).toString());
                FixOrderResBean fixOrderBean = (FixOrderResBean) activity.tabHolderHang.getBean(midUnitLines);
                // Orders with offset flag "3" cannot be cancelled from here; a dialog explains
                // this and no request is sent.
                if ("3".equals(fixOrderBean.getOffsetFlag())) {
                    AppUtils.showRequestWithRes(R.string.forceFlatHang_cannotCancellation, activity, AppUtils.getAppString(R.string.custom_dialog_commontitle), 1, null);
                    return;
                }

                // Request code 15 with a null bundle is a plain cancel; the follow-price path
                // below sends the same code with a bundle that marks a price change.
                activity.requestTakeOrder(15, fixOrderBean, null);
                OrderListCacheJsonBean orderCacheJsonBean = new OrderListCacheJsonBean();
                // The trace text is "<label> contract，price，<direction+offset labels>volume手".
                // writeCurrentTime also stamps the record's time, and the labels come from
                // lookupPair over buySellOptions and openCloseTodayOptions.
                orderCacheJsonBean.setMsg(AppUtils.writeCurrentTime(orderCacheJsonBean, "点击撤单：").append(fixOrderBean.getContractId()).append("，").append(fixOrderBean.getPrice()).append("，").append((TradeUtils.lookupPair(AppConstants.buySellOptions, fixOrderBean.getDirection()) + TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, fixOrderBean.getOffsetFlag()))).append(fixOrderBean.getVolume()).append("手").toString());
                orderCacheJsonBean.setReturnTime("0");
                // Sets message type 6 on the record and starts the submit buffer, replacing the
                // explicit setMsgType(6) used in the holdings branch.
                StringBuilder data = AppUtils.newBuilderWithType(orderCacheJsonBean, 6);
                AppUtils.appendTimeAndSubmit(orderCacheJsonBean.getTime(), TradeDataManager.pendingCount, data, "", orderCacheJsonBean)
                        .submit(orderCacheJsonBean, orderCacheJsonBean.getUniqueId(), false, 0, "", "");

            } else if (which == 2) {
                // 改价
                FixOrderResBean fixOrderBean = (FixOrderResBean) activity.tabHolderHang.getBean(midUnitLines);
                if (!AppConstants.stockMode) { // 非个股业务需先校验合约
                    // Same contract resolution as the reverse path, but the order bean's contract
                    // field is overwritten as a side effect when the no-exchange fallback finds a
                    // bean.
                    final String exchangeNo = fixOrderBean.getExchangeNo();
                    String k = fixOrderBean.getContractId();
                    k = TradeDataManager.getContractName(k, fixOrderBean.getExchangeNo());
                    String temp[];
                    if (!exchangeNo.equals("")) {
                        temp = TradeDataManager.findContractKey(fixOrderBean.getExchangeNo(), k).split(",");
                    } else {
                        temp = new String[1];
                        ContractBean bean = TradeDataManager.getContractBean(k);
                        if (bean != null) {
                            temp = new String[2];
                            temp[0] = AppUtils.appendContractName(bean, AppUtils.newStringBuilder(""));
                            temp[1] = AppUtils.appendContractCode(bean, AppUtils.newStringBuilder(""));
                            fixOrderBean.setContract(TradeUtils.getContractInfo(bean.getMarketId(), bean.getNameId())[2]);
                        }
                    }

                    if (temp.length <= 1) {
                        AppUtils.showToastFromRes(R.string.theContract_cannotSetStopLoss, activity, 2000);
                        AppLogger.enqueueLog("Trade", "Order",
                                "无效交易合约提示:当前合约无法进行改价");
                        return;
                    }

                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("AutoTipIsOption", AppConstants.optionCodeMap.containsKey(temp[0] + "," + temp[1]));
                    // Trade type 5 marks a price change for the auto-tip check.
                    bundle.putInt("AutoTipTradeType", 5);

                    if (!BambooUtil.checkAutoTip(activity, bundle)) {
                        return;
                    }
                }

                // The forced-close and trading-status gates run after the auto-tip check, so the
                // user may see an auto tip and still be refused.
                if ("3".equals(fixOrderBean.getOffsetFlag())) {
                    AppUtils.showRequestWithRes(R.string.forceFlatHang_cannotCancellation, activity, AppUtils.getAppString(R.string.custom_dialog_commontitle), 1, null);
                    return;
                }
                if (TradeUtils.getTradeStatus(activity.marketId, activity.nameId)
                        != 0) {
                    activity.showMyCusttomToast(activity.getResources().getString(R.string.tradeUnAble1), 2000);
                    return;
                }
                // The trace record is submitted before the price dialog opens, so it logs the tap
                // even if the change is then cancelled.
                OrderListCacheJsonBean orderCacheJsonBean = new OrderListCacheJsonBean();
                orderCacheJsonBean.setMsg(AppUtils.writeCurrentTime(orderCacheJsonBean, "点击改价：").append(fixOrderBean.getContractId()).append("，").append(fixOrderBean.getPrice()).append("，").append((TradeUtils.lookupPair(AppConstants.buySellOptions, fixOrderBean.getDirection()) + TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, fixOrderBean.getOffsetFlag()))).append(fixOrderBean.getVolume()).append("手").toString());
                orderCacheJsonBean.setReturnTime("0");
                StringBuilder data = AppUtils.newBuilderWithType(orderCacheJsonBean, 6);
                AppUtils.appendTimeAndSubmit(orderCacheJsonBean.getTime(), TradeDataManager.pendingCount, data, "", orderCacheJsonBean)
                        .submit(orderCacheJsonBean, orderCacheJsonBean.getUniqueId(), false, 0, "", "");

                // The new price is entered and sent from the activity's price dialog; false is
                // passed as its second argument.
                activity.changePriceDialog(fixOrderBean, false);
            } else if (which == 3) {
                // 对价跟进，并判断是否触碰了绑定的止损单
                FixOrderResBean mOrderBean = (FixOrderResBean) activity.tabHolderHang.getBean(midUnitLines);

                if (!AppConstants.stockMode) { // 非个股业务需先校验合约
                    String exchangeNo = mOrderBean.getExchangeNo();
                    String k = TradeDataManager.getContractName(mOrderBean.getContractId(), mOrderBean.getExchangeNo());
                    String temp[];
                    if (!exchangeNo.equals("")) {
                        temp = TradeDataManager.findContractKey(mOrderBean.getExchangeNo(), k).split(",");
                    } else {
                        temp = new String[1];
                        ContractBean bean = TradeDataManager.getContractBean(k);
                        if (bean != null) {
                            temp = new String[2];
                            temp[0] = AppUtils.appendContractName(bean, AppUtils.newStringBuilder(""));
                            temp[1] = AppUtils.appendContractCode(bean, AppUtils.newStringBuilder(""));
                            mOrderBean.setContract(TradeUtils.getContractInfo(bean.getMarketId(), bean.getNameId())[2]);
                        }
                    }
                    if (temp.length <= 1) {
                        AppUtils.showToastFromRes(R.string.theContract_cannotSetStopLoss, activity, 2000);
                        AppLogger.enqueueLog("Trade", "Order",
                                "无效交易合约提示:当前合约无法进行改价");
                        return;
                    }
                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("AutoTipIsOption", AppConstants.optionCodeMap.containsKey(temp[0] + "," + temp[1]));
                    // Trade type 8 marks a follow-price change for the auto-tip check.
                    bundle.putInt("AutoTipTradeType", 8);

                    if (!BambooUtil.checkAutoTip(activity, bundle)) {
                        return;
                    }
                }
                if ("3".equals(mOrderBean.getOffsetFlag())) {
                    AppUtils.showRequestWithRes(R.string.forceFlatHang_cannotCancellation, activity, AppUtils.getAppString(R.string.custom_dialog_commontitle), 1, null);
                    return;
                }
                if (TradeUtils.getTradeStatus(activity.marketId, activity.nameId)
                        != 0) {
                    activity.showMyCusttomToast(activity.getResources().getString(R.string.tradeUnAble1), 2000);
                    return;
                }

                // The contract is resolved a second time, also in stock mode, to fill
                // SelectedmarketId and SelectednameId on the activity. An unresolved contract
                // leaves both at 0.
                String direction = mOrderBean.getDirection();
                String contractId = mOrderBean.getContractId();
                String exchangeNo = mOrderBean.getExchangeNo();
                String contractCodeExchangeId = TradeDataManager.getContractName(contractId, exchangeNo);
                String temp[];
                if (!exchangeNo.equals("")) {
                    temp = TradeDataManager.findContractKey(exchangeNo, contractCodeExchangeId).split(",");
                } else {
                    ContractBean bean = TradeDataManager.getContractBean(contractCodeExchangeId);
                    if (bean != null) {
                        temp = new String[]{AppUtils.appendContractName(bean, AppUtils.newStringBuilder("")),
                                AppUtils.appendContractCode(bean, AppUtils.newStringBuilder(""))};
                    } else {
                        temp = new String[1];
                    }
                }
                if (temp.length <= 1) {
                    activity.SelectedmarketId = 0;
                    activity.SelectednameId = 0;
                } else {
                    activity.SelectedmarketId = Integer.parseInt(temp[0]);
                    activity.SelectednameId = Integer.parseInt(temp[1]);
                }
                // 挂单合约即当前合约时使用当前行情，否则请求该合约的行情
                if (activity.SelectedmarketId == activity.marketId
                        && activity.SelectednameId == activity.nameId) {
                    QuoteBean quoteBean = WatchChartTakeOrderActivity.quoteBean;
                    if (quoteBean != null) {
                        activity.mquoteBean = quoteBean;
                    }
                } else {
                    activity.reqOneContractOptionRestingOrder(activity.SelectedmarketId, activity.SelectednameId, 2);
                }
                // Falls back to the static quote so the price reads below have a bean to use when
                // mquoteBean was never set.
                if (activity.mquoteBean == null) {
                    activity.mquoteBean = WatchChartTakeOrderActivity.quoteBean;
                }
                // Element 1 of getContractInfo gives the price decimals; when the lookup returns
                // null, 2 decimals are used.
                String[] formatParts = TradeUtils.getContractInfo(activity.mquoteBean.getMarketId(),
                        activity.mquoteBean.getNameId());
                int decimals;
                if (formatParts != null) {
                    decimals = Integer.parseInt(formatParts[1]);
                } else {
                    decimals = 2;
                }
                // The follow price is the ask for direction "1" and the bid for anything else. For
                // example, with ask 3501 and bid 3500, a direction-"1" order follows to the ask
                // text and a direction-"3" order to the bid text.
                String askPriceText = TradeUtils.formatDouble(activity.mquoteBean.getAskPrice(), decimals);
                String strPriceMessage = TradeUtils.formatDouble(activity.mquoteBean.getBidPrice(), decimals);
                if ("1".equals(direction)) {
                    strPriceMessage = askPriceText;
                }

                boolean isTouchSet = false;
                // 对价跟进提示框的文本
                String tipText = AppUtils.getAppString(R.string.change_price_duijia_remind);
                // A bound stop-loss for this order is looked up by its order key. The activity's
                // prepared bean is reset only when an entry exists and is non-null.
                if (TradeDataManager.dynamicContractMap.containsKey(mOrderBean.getOrderKey())) {
                    FixSearchPrepareStoplossListResTBean tempBean = (FixSearchPrepareStoplossListResTBean) TradeDataManager.dynamicContractMap.get(mOrderBean.getOrderKey());
                    if (tempBean != null) {
                        int data_i = tempBean.getStrategyTypeInt();
                        activity.fixSearchPrepareStoplossListResTBean = null;
                        if (data_i > 0) {
                            // Edits below go to the value returned by copy(), stored on the
                            // activity, not to the map's own bean. A strategy type of 0 or less
                            // leaves the activity field null.
                            activity.fixSearchPrepareStoplossListResTBean = tempBean.copy();
                            // For types other than 11 and 12, prices change only in special-market
                            // mode. Each price is passed through adjustPriceByTick with the
                            // activity's price format, and only positive results are written back.
                            if (data_i != 11 && data_i != 12) {
                                if (TradeUtils.isSpecialMarket()) {
                                    float price = 0;
                                    if (activity.fixSearchPrepareStoplossListResTBean.getStopLossPrice() != null
                                            && !"".equals(activity.fixSearchPrepareStoplossListResTBean.getStopLossPrice())) {
                                        price = Float.parseFloat(TradeUtils.adjustPriceByTick(false,
                                                Float.parseFloat(activity.fixSearchPrepareStoplossListResTBean.getStopLossPrice()),
                                                activity.priceFormat));
                                    }
                                    float price_target = 0;
                                    if (activity.fixSearchPrepareStoplossListResTBean.getPcStopProfitPrice() != null
                                            && !"".equals(activity.fixSearchPrepareStoplossListResTBean.getPcStopProfitPrice())) {
                                        price_target = Float.parseFloat(TradeUtils.adjustPriceByTick(false,
                                                Float.parseFloat(activity.fixSearchPrepareStoplossListResTBean.getPcStopProfitPrice()),
                                                activity.priceFormat));
                                    }
                                    if (price > 0) {
                                        activity.fixSearchPrepareStoplossListResTBean.setStopLossPrice(CommonUtils.floatToString(price));
                                    }
                                    if (price_target > 0) {
                                        activity.fixSearchPrepareStoplossListResTBean.setPcStopProfitPrice(CommonUtils.floatToString(price_target));
                                    }
                                }
                            } else {
                                // Types 11 and 12 parse both prices from the original bean, with
                                // empty or null strings giving 0, and adjust them by tick only in
                                // special-market mode.
                                float price = 0;
                                if (tempBean.getStopLossPrice() != null && !"".equals(tempBean.getStopLossPrice())) {
                                    price = Float.parseFloat(tempBean.getStopLossPrice());
                                    if (TradeUtils.isSpecialMarket()) {
                                        price = Float.parseFloat(TradeUtils.adjustPriceByTick(false, price,
                                                activity.priceFormat));
                                    }
                                }

                                float price_target = 0;
                                if (tempBean.getPcStopProfitPrice() != null && !"".equals(tempBean.getPcStopProfitPrice())) {
                                    price_target = Float.parseFloat(tempBean.getPcStopProfitPrice());
                                    if (TradeUtils.isSpecialMarket()) {
                                        price_target = Float.parseFloat(TradeUtils.adjustPriceByTick(false, price_target,
                                                activity.priceFormat));
                                    }
                                }

                                // Type 11 writes both prices as they are, so a missing price is
                                // stored as the float-to-string form of 0.
                                if (data_i == 11) {
                                    String sprice = CommonUtils.floatToString(price);
                                    String sprice_target = CommonUtils.floatToString(price_target);
                                    activity.fixSearchPrepareStoplossListResTBean.setStopLossPrice(sprice);
                                    activity.fixSearchPrepareStoplossListResTBean.setPcStopProfitPrice(sprice_target);
                                } else if (data_i == 12) {
                                    // Type 12 without a positive stop-loss is downgraded to type
                                    // 11 with stop-loss "0". For example, stop-loss "" and
                                    // take-profit "3600" give type 11, "0" and the take-profit
                                    // text.
                                    String sprice = "0";
                                    if (price > 0) {
                                        sprice = CommonUtils.floatToString(price);
                                    }
                                    String sprice_target = CommonUtils.floatToString(price_target);
                                    if (Float.parseFloat(sprice) <= 0) {
                                        // 止损价为0时按类型11处理
                                        activity.fixSearchPrepareStoplossListResTBean.setStrategyType(11);
                                        activity.fixSearchPrepareStoplossListResTBean.setStopLossPrice("0");
                                    } else {
                                        activity.fixSearchPrepareStoplossListResTBean.setStopLossPrice(sprice);
                                    }
                                    activity.fixSearchPrepareStoplossListResTBean.setPcStopProfitPrice(sprice_target);
                                }
                            }
                        }
                        // The touch check covers types 11, 12, 1 and 6 and reads the original
                        // bean's take-profit price, not the tick-adjusted copy. A price of 0
                        // counts as not set.
                        if (data_i > 0
                                && (data_i == 11 || data_i == 12 || data_i == 1 || data_i == 6)
                                && tempBean.getPcStopProfitPrice() != null && !"".equals(tempBean.getPcStopProfitPrice())) {
                            // A direction-"1" order is touched when the take-profit is at or below
                            // the ask; e.g. take-profit 3500 with ask 3501 is touched, while 3502
                            // is not.
                            if ("1".equals(direction)) {
                                if (Float.parseFloat(tempBean.getPcStopProfitPrice()) == 0) {
                                    isTouchSet = false;
                                } else {
                                    isTouchSet = Float.parseFloat(tempBean.getPcStopProfitPrice()) <= activity.mquoteBean
                                            .getAskPrice();
                                    if (isTouchSet) {
                                        tipText = AppUtils.getAppString(R.string.change_price_duijia_remindtouched);
                                    }
                                }
                            } else {
                                // Any other direction is touched when the take-profit is at or
                                // above the bid; e.g. take-profit 3500 with bid 3499 is touched.
                                if (Float.parseFloat(tempBean.getPcStopProfitPrice()) == 0) {
                                    isTouchSet = false;
                                } else {
                                    isTouchSet = Float.parseFloat(tempBean.getPcStopProfitPrice()) >= activity.mquoteBean
                                            .getBidPrice();
                                    if (isTouchSet) {
                                        tipText = AppUtils.getAppString(R.string.change_price_duijia_remindtouched);
                                    }
                                }
                            }
                        }
                    }
                }

                OrderListCacheJsonBean orderCacheJsonBean = new OrderListCacheJsonBean();
                // The trace text records the computed follow price, not the order's current price,
                // alongside contract, direction, offset and volume.
                orderCacheJsonBean.setMsg(AppUtils.writeCurrentTime(orderCacheJsonBean, "点击【").append(activity.getResources().getString(R.string.change_price_duijia)).append("】，").append(contractId).append("，").append(strPriceMessage).append("，").append((TradeUtils.lookupPair(AppConstants.buySellOptions, mOrderBean.getDirection()) + TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, mOrderBean.getOffsetFlag()))).append(mOrderBean.getVolume()).append("手").toString());
                orderCacheJsonBean.setReturnTime("0");
                StringBuilder strLog = AppUtils.newBuilderWithType(orderCacheJsonBean, 6);
                AppUtils.appendTimeAndSubmit(orderCacheJsonBean.getTime(), TradeDataManager.pendingCount, strLog, "", orderCacheJsonBean)
                        .submit(orderCacheJsonBean, orderCacheJsonBean.getUniqueId(), false, 0, "", "");

                // A confirmation dialog is shown when the confirm-before-order setting is on, or
                // when the bound take-profit would be touched, even with the setting off. In that
                // case the touched wording replaces the normal reminder.
                if ((ServerIpSelector.isTakeOrderSureEnabled() || isTouchSet)) {
                    CustomDialog.createTextDialogWithTwoButtons(((ExtensionActivity) activity).context, AppUtils.getAppString(R.string.change_price_duijia), tipText, 1, activity.getString(R.string.custom_dialog_btn_no), activity.getString(R.string.custom_dialog_btn_yes), null,
                            new ChangePriceConfirmListener(this, strPriceMessage, mOrderBean, contractCodeExchangeId, tipText)).showWithDepth();
                } else {
                    // Without a dialog, the prepared stop-loss bean is stored under its order number
                    // at once and then cleared. This way it is stored once and is not reused by a
                    // later click.
                    if (activity.fixSearchPrepareStoplossListResTBean != null) {
                        TradeCache.getFixOrderMap().put(activity.fixSearchPrepareStoplossListResTBean.getOrderNo(),
                                activity.fixSearchPrepareStoplossListResTBean);
                        activity.fixSearchPrepareStoplossListResTBean = null;
                    }
                    // Logs the follow price, volume, order number, status and system order number
                    // separated by "|".
                    AppLogger.enqueueLog("Trade", "Order",
                            AppUtils.joinToBuilder("对价跟进：", strPriceMessage, "|").append(mOrderBean.getVolume())
                                    .append("|").append(mOrderBean.getOrderNo()).append("|").append(mOrderBean.getStatus())
                                    .append("|").append(mOrderBean.getSysOrderNo()).toString());

                    Context context = ((ExtensionActivity) activity).context;
                    StringBuilder sb = new StringBuilder();
                    // The tip reads "<follow label>(contract，old price 修改为 new price)" and is
                    // shown with tip code 45 before the request is sent.
                    AppUtils.appendResWithThreeSuffixes(R.string.change_price_duijia, sb, "(", contractCodeExchangeId, "，");
                    BambooUtil.showOrderTip(context, 45,
                            sb.append(mOrderBean.getPrice()).append(" 修改为 ").append(strPriceMessage).append(")").toString());

                    // isChangePrice and changePrice tell the code-15 request to move the order to
                    // the new price instead of just cancelling it.
                    Bundle ble = new Bundle();
                    ble.putBoolean("isChangePrice", true);
                    ble.putString("changePrice", strPriceMessage);
                    activity.requestTakeOrder(15, mOrderBean, ble);
                    // Bumps function counter 147 for the direct follow-price path; the dialog path
                    // leaves this to its listener.
                    TradeConditionSync.logFuncTimes(147);
                }
            } else if (which == 4) {
                // Column 4 hands the order to the activity's open-and-stop-loss change dialog,
                // with no auto-tip or trading-status check here.
                FixOrderResBean fixOrderBean = (FixOrderResBean) activity.tabHolderHang.getBean(midUnitLines);
                activity.openAndStoplossChangeDialog(fixOrderBean);
            }
        }
    }
}
