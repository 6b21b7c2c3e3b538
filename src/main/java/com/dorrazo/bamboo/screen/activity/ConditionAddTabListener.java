/*
 * Copies a stored condition and submits it again as a new one when an entry in the activity's
 * condition tab layout is selected. The source is looked up by serial in TradeCache, and the tab
 * type decides both the lookup and the list that is searched for duplicates. After the login,
 * trade-status and duplicate checks, the condition's fields go into a Bundle. With an active
 * session, that Bundle is sent as request 32 to BambooTradingService. Without one, the intent goes
 * to the activity's own dealStockAddCondition path. Usage counters are logged once per activity
 * for each path, using flags kept on the activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import app.trade.login.TraderManager;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;

class ConditionAddTabListener implements CustomTabLayout.OnConditionSelectListener {

    final ConditionInsertTouchActivity activity;

    ConditionAddTabListener(ConditionInsertTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConditionSelected(int type, int position) {
        // The checks are tried in order. A false isReconnecting refuses with the first toast.
        // Otherwise, the session state must match the selected tab: an inactive session on tab 0
        // is refused, and so is an active session on tab 1.
        if (!TraderManager.isReconnecting) {
            this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.unloginTransact_cannotAddCondition), 2000);
        } else if (!TraderManager.sessionActive && this.activity.layoutConditionsDone.getSelectedTab() == 0) {
            this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.theLoginBackstage_cannotAddCondition), 2000);
        } else if (TraderManager.sessionActive && this.activity.layoutConditionsDone.getSelectedTab() == 1) {
            this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.theLoginBackstage_cannotAddlocalCondition), 2000);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("AutoTipIsOption", this.activity.isOptionContract);
            bundle.putInt("AutoTipTradeType", 1);
            // For type 0, work continues only if showNeedLoginDialog returns true. The bundle
            // tells it whether the contract is an option. Other types skip the dialog.
            if (type != 0 || BambooUtil.showNeedLoginDialog(this.activity, bundle)) {
                String sarel = this.activity.layoutConditionsDone.getCondiSeral(type, position);
                ArrayList<Parcelable> arrayList = null;
                ConditionListResTBean srcCondiInfo = null;
                // Type 0 reads from the cache and the triggered list, and type 1 from the queried
                // cache and the pending list. For any other type both stay null, so the handler
                // only logs and stops.
                if (type == 0) {
                    srcCondiInfo = TradeCache.findCondition(sarel);
                    arrayList = TradeDataManager.triggeredConditionList;
                } else if (type == 1) {
                    srcCondiInfo = TradeCache.findQueriedCondition(sarel);
                    arrayList = TradeDataManager.pendingConditionList;
                }
                AppLogger.enqueueCommandLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_ATNT", "Command|").append(this.activity.ACTIVITY_FLAG).append("_ATNT").toString());
                AppUtils.logAppendTags(new StringBuilder().append("点击将已触发添加到未触发按钮:type=").append(type), "  sarel=", sarel, "Trade", "Condition");
                // A serial with no cached condition ends the handler quietly after the two log
                // calls above.
                if (srcCondiInfo != null) {
                    // The activity is switched to the source condition's contract before its
                    // marketId and nameId are checked. A non-zero trade status refuses the add
                    // with a toast.
                    this.activity.changeContractInfo(srcCondiInfo.getContract(), srcCondiInfo.getExchangeNo());
                    if (TradeUtils.getTradeStatus(this.activity.marketId, this.activity.nameId) != 0) {
                        this.activity.showMyCusttomToast(this.activity.getResources().getString(R.string.tradeUnAble1), 2000);
                        return;
                    } else if ("3".equals(srcCondiInfo.getConditionType())) {
                        String srcContractCode = srcCondiInfo.getContract();
                        boolean isExist = false;
                        int i = 0;
                        while (true) {
                            if (i >= arrayList.size()) {
                                break;
                            }
                            ConditionListResTBean conInfo = (ConditionListResTBean) arrayList.get(i);
                            if (conInfo != null && "0".equals(conInfo.getCondiTouch()) && conInfo.getContract().equals(srcContractCode) && conInfo.getConditionType().equals("3") && !conInfo.isRejected()) {
                                isExist = true;
                                break;
                            }
                            i++;
                        }
                        // On a duplicate, the triggered list is redrawn with the activity's
                        // listeners and nothing is sent.
                        if (isExist) {
                            this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.haven_drawLine), 3000);
                            this.activity.layoutConditionsDone.updateConditions(TradeDataManager.triggeredConditionList, this.activity.delConditionButtonListner, this.activity.condiItemClickListener, this.activity.addCondiToNoTouchListner, "MOD Condi Response");
                            return;
                        }
                    }
                    Intent cmdIntent = new Intent(this.activity, BambooTradingService.class);
                    cmdIntent.putExtra("request", 32);
                    Bundle params = new Bundle();
                    String contrastContractCode = srcCondiInfo.getContract();
                    // For option contracts, the code used to derive breedKey comes from the option
                    // rule stored under "marketId,nameId", for example "5,12", rather than from
                    // the condition's contract.
                    if (this.activity.isOptionContract) {
                        OptionRuleBean rule = (OptionRuleBean) AppConstants.optionRuleMap.get(new StringBuilder().append(this.activity.marketId).append(",").append(this.activity.nameId).toString());
                        contrastContractCode = TradeUtils.getOptionDisplayCode(rule.getMarketID(), rule.getNameID());
                    }
                    String breedKey = "";
                    String[] splits = null;
                    // Special markets split off the last two characters, and other markets split
                    // letters from digits. The first part becomes breedKey. A null split leaves
                    // breedKey out of the bundle entirely.
                    if (TradeUtils.isSpecialMarket()) {
                        splits = TradeUtils.splitLastTwoChars(contrastContractCode);
                    } else {
                        splits = TradeUtils.splitLettersAndDigits(contrastContractCode);
                    }
                    if (splits != null) {
                        breedKey = splits[0];
                        params.putString("breedKey", breedKey);
                    }
                    params.putString("bidask", srcCondiInfo.getBidAsk());
                    params.putString("eoflag", srcCondiInfo.getEoFlag());
                    params.putString("shflag", srcCondiInfo.getShFlag());
                    params.putString("ordervol", srcCondiInfo.getOrderVol());
                    String orderPrice = srcCondiInfo.getOrderPrice();
                    String compPrice = srcCondiInfo.getCompPrice();
                    String compPrice2 = srcCondiInfo.getPcCompPrice();
                    // On special markets whose contract ratio is not 1, each non-empty price is
                    // passed through adjustPriceByTick. Null or empty prices are sent unchanged.
                    // Text that is not numeric would make Float.valueOf throw.
                    if (TradeUtils.isSpecialMarket()) {
                        float tick = TradeUtils.getContractRatio(srcCondiInfo.getContract());
                        if (tick != 1.0f) {
                            if (!(orderPrice == null || orderPrice.equals(""))) {
                                orderPrice = TradeUtils.adjustPriceByTick(false, Float.valueOf(orderPrice).floatValue(), tick);
                            }
                            if (!(compPrice == null || compPrice.equals(""))) {
                                compPrice = TradeUtils.adjustPriceByTick(false, Float.valueOf(compPrice).floatValue(), tick);
                            }
                            if (!(compPrice2 == null || compPrice2.equals(""))) {
                                compPrice2 = TradeUtils.adjustPriceByTick(false, Float.valueOf(compPrice2).floatValue(), tick);
                            }
                        }
                    }
                    params.putString("orderprice", orderPrice);
                    // The trading file code is derived from the current server address and session
                    // id, not from the stored condition.
                    params.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
                    params.putString("conditionType", srcCondiInfo.getConditionType());
                    params.putString("compPrice", compPrice);
                    params.putString("conditionAttri", srcCondiInfo.getCondiAttri());
                    params.putString("uppriceNum", srcCondiInfo.getUpPriceNum());
                    params.putString("conditionLimit", srcCondiInfo.getCondiLimit());
                    params.putInt("conditionAvadate", srcCondiInfo.getCondiAvadate());
                    boolean specLossDrawLine = false;
                    // A type "3" condition with order type 5 is sent as order type 7. It is
                    // flagged so that a toast reports the conversion after sending on the session
                    // path.
                    if ("3".equals(srcCondiInfo.getConditionType()) && 5 == srcCondiInfo.getCondiOrdtype()) {
                        params.putInt("condiOrderType", 7);
                        specLossDrawLine = true;
                    } else {
                        params.putInt("condiOrderType", srcCondiInfo.getCondiOrdtype());
                    }
                    params.putString("condiTime", srcCondiInfo.getCondiTime());
                    params.putString("exchangeNo", srcCondiInfo.getExchangeNo());
                    params.putString("contract", srcCondiInfo.getContract());
                    params.putBoolean("handleContractEName", false);
                    params.putString("condiBidOver", srcCondiInfo.getCondiBidOver());
                    params.putString("condiAskOver", srcCondiInfo.getCondiAskOver());
                    params.putInt("condiStrategyType", srcCondiInfo.getStrategyType());
                    params.putInt("condiBasicPriceType", srcCondiInfo.getBasicPriceType());
                    params.putInt("condiLossOrdtype", srcCondiInfo.getLossOrdtype());
                    params.putInt("condiProfitOrdtype", srcCondiInfo.getProfitOrdtype());
                    params.putString("condiLossOrdtypePrice", srcCondiInfo.getCondiLossOrdTypePrice());
                    params.putString("condiProfitOrdtypePrice", srcCondiInfo.getCondiProfitOrdTypePrice());
                    params.putInt("isAutoFullStop", srcCondiInfo.getIsAutoFullStop());
                    // condiOverType is added only when it is non-empty. It must parse as an
                    // integer, or parseInt throws.
                    if (!srcCondiInfo.getCondiOverType().equals("")) {
                        params.putInt("condiOverType", Integer.parseInt(srcCondiInfo.getCondiOverType()));
                    }
                    params.putString("condiAutoBill", "0");
                    params.putString("compPrice2", compPrice2);
                    params.putString("conditionLimit2", srcCondiInfo.getPcCompAnother());
                    String openCloseFlag = srcCondiInfo.getBidAsk();
                    // Directions 1 and 3 are swapped unless eoflag is "0" on a non-special market
                    if (!srcCondiInfo.getEoFlag().equals("0") || TradeUtils.isSpecialMarket()) {
                        if (srcCondiInfo.getBidAsk().equals("1")) {
                            openCloseFlag = "3";
                        } else if (srcCondiInfo.getBidAsk().equals("3")) {
                            openCloseFlag = "1";
                        }
                    }
                    // The possibly swapped direction is passed to updateCondiOpi just before the
                    // activity's position fields are read into the bundle. Those fields are
                    // therefore read after that call.
                    this.activity.updateCondiOpi(openCloseFlag);
                    // Nested builder helpers copy five of the activity's position fields into the
                    // bundle under the conditionOpi, conditionTodayOpi, conditionLastOpi,
                    // conditionOpifreeqty and conditionTodayOpifreeqty keys. Each call passes an
                    // empty string.
                    AppUtils.putBundleFromBuilder(AppUtils.putBundleStringFromBuilder(AppUtils.putBundleStringFromBuilder(AppUtils.putBundleStringFromBuilder(AppUtils.putBundleStringFromBuilder(new StringBuilder(), this.activity.opiqty, "", params, "conditionOpi"), this.activity.todayOpi, "", params, "conditionTodayOpi"), this.activity.lastOpi, "", params, "conditionLastOpi"), this.activity.opifreeqty, "", params, "conditionOpifreeqty"), this.activity.todayOpifreeqty, "", params, "conditionTodayOpifreeqty");
                    params.putString("condiAssignLossPrice", srcCondiInfo.getPcLossLimitPrice());
                    params.putString("condiAssignProfitPrice", srcCondiInfo.getPcStopProfitPrice());
                    params.putString("conditionMOrderType", srcCondiInfo.getMOrderType());
                    cmdIntent.putExtras(params);
                    // With an active session, the intent goes straight to the trading service.
                    // Counter 4 is logged only the first time per activity, tracked by
                    // hasRecordFuncTimesCloud.
                    if (TraderManager.sessionActive) {
                        this.activity.startService(cmdIntent);
                        if (specLossDrawLine) {
                            this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.drawLineUnsupportSpecifiy_conversionDrawLinePrice), 3000);
                        }
                        if (!this.activity.hasRecordFuncTimesCloud) {
                            TradeConditionSync.logFuncTimes(4);
                            this.activity.hasRecordFuncTimesCloud = true;
                            return;
                        }
                        return;
                    }
                    // Without a session, the intent also carries the stored credentials, trade
                    // code, types and set date and time. The "tradingfilecode" extra now holds the
                    // futures type and replaces the value copied from params. Counter 6 is logged
                    // once per activity, tracked by hasRecordFuncTimesLocal.
                    cmdIntent.putExtra("fromAddToNoTouch", true);
                    cmdIntent.putExtra("userName", srcCondiInfo.getUserName());
                    cmdIntent.putExtra("passWord", srcCondiInfo.getPassWord());
                    cmdIntent.putExtra("tradeCode", srcCondiInfo.getTradeCode());
                    cmdIntent.putExtra("securitiesType", srcCondiInfo.getSecuritiesType());
                    cmdIntent.putExtra("futureType", srcCondiInfo.getMFuturestype());
                    cmdIntent.putExtra("setData", srcCondiInfo.getCondiSetDate());
                    cmdIntent.putExtra("setTime", srcCondiInfo.getCondiSettime());
                    cmdIntent.putExtra("tradingfilecode", srcCondiInfo.getMFuturestype());
                    this.activity.dealStockAddCondition(cmdIntent);
                    if (!this.activity.hasRecordFuncTimesLocal) {
                        TradeConditionSync.logFuncTimes(6);
                        this.activity.hasRecordFuncTimesLocal = true;
                    }
                }
            }
        }
    }
}
