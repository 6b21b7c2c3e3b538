/*
 * Handles a button press on a stop-loss list row. The bundle names the button and the row. The
 * current tab picks the list: tab 0 reads mAdapter, other tabs read mAdapterLocal. The row's
 * "lossSarel" serial finds the condition, and the activity's contract is switched to it. Button 1
 * requests deletion, button 2 opens CondiLoseModActivity on a copy, and button 3 sends a copy with
 * the pause signal flipped. Afterwards a usage counter is logged at most once per activity flag.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.LossListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callback for handling stop-loss list item operations.
 */
class StopLossOperationCallback implements LossListAdapter.BundleListener {
    final StopLossOrderActivity activity;

    StopLossOperationCallback(StopLossOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bundle bundle) {
        // "whichButton" selects the action, and "id" is the row index into the current tab's list.
        final int buttonID = bundle.getInt("whichButton");
        final int tmpPotion = bundle.getInt("id");
        int currIndex = activity.layoutLossUntouch.getCurrentIndex();
        ArrayList<HashMap<String, String>> tmpList;
        String streamId;
        if (currIndex == 0) {
            // On tab 0 the press goes on only when TraderManager.isReconnecting is true. Otherwise
            // a not-connected toast is shown and the method returns.
            if (!TraderManager.isReconnecting) {
                AppLogger.logOperate("Command|" + activity.ACTIVITY_FLAG + "点击未触发列表，"+ "交易通道网络未连接");
                activity.showMyCusttomToast("交易通道网络未连接", 2000);
                return;
            }
            tmpList = activity.mAdapter.getItems();
        } else {
            tmpList = activity.mAdapterLocal.getItems();
        }
        // The row index must lie inside the list, and this serial keys every lookup below.
        streamId = tmpList.get(tmpPotion).get("lossSarel");
        ConditionListResTBean condi;
        // Tab 0 looks in TradeCache, and tab 1 searches TradeDataManager by serial. Any other tab,
        // or a serial that is not found, returns before any action or counter logging.
        if (currIndex == 0)
            condi = TradeCache.findCondition(streamId);
        else if (currIndex == 1)
            condi = TradeDataManager.findConditionBySerial(streamId);
        else
            condi = null;
        if (condi == null)
            return;
        // Runs for every button before the switch, and button 3 calls it again on its own item.
        activity.changeContractInfo(condi.getContract(), condi.getExhangeNo());
        switch (buttonID) {
            case 1:
                String condiIsDelAll = bundle.getString("flag");
                // The _DSLC entry is logged only for single deletions, not when flag is "multiple"
                // or "all".
                if (!"multiple".equals(condiIsDelAll) && !"all".equals(condiIsDelAll))
                    AppLogger.logOperate(new StringBuilder().append("Command|").append(activity.ACTIVITY_FLAG).append("_DSLC").toString());
                AppLogger.logOperate(new StringBuilder().append("Command|").append(activity.ACTIVITY_FLAG).append("用户押下删除损盈单按钮：").append("流水号：").append(streamId).toString());
                Bundle data = new Bundle();
                // "all" sends condiIsDelAll 2 with no serial, while single and multiple deletions
                // send the row's serial. Both go out with operation code 33.
                if ("all".equals(condiIsDelAll)) {
                    data.putInt("condiIsDelAll", 2);
                } else {
                    data.putString("lossSarel", streamId);
                }
                activity.requestLossOperation(33, data);
                break;
            case 2:
                AppLogger.logOperate(new StringBuilder().append("Command|").append(activity.ACTIVITY_FLAG).append("_MSLC").toString());
                AppLogger.logOperate(new StringBuilder()
                        .append("Command|")
                        .append(activity.ACTIVITY_FLAG)
                        .append("用户押下修改损盈单按钮：")
                        .append("流水号：")
                        .append(tmpList.get(tmpPotion).get("lossSarel"))
                        .toString());
                // Modify takes the condition of the list its tab shows: the cloud tab's as found
                // above, the local tab's by serial in activeConditionList.
                ConditionListResTBean condiData = null;
                if (currIndex == 0) {
                    condiData = condi;
                } else {
                    for (Parcelable item : TradeDataManager.activeConditionList) {
                        ConditionListResTBean bean = (ConditionListResTBean) item;
                        if (streamId.equals(bean.getCondiSeral())) {
                            condiData = bean;
                            break;
                        }
                    }
                }
                activity.currentModCondi = condiData;
                int[] mIn = activity.getMarketIdAndNameId(condiData.getContract(), condiData.getExhangeNo());
                // An unrecognized contract blocks modification only while a session is active.
                // Without a session the code goes on to the trade status check.
                if ((mIn == null || mIn.length < 2) && TraderManager.sessionActive) {
                    activity.showMyCusttomToast("当前合约无法交易", 2000);
                    AppLogger.logOperate("Command|" + activity.ACTIVITY_FLAG + "无效交易合约提示Condition...Act...changeContractInfo(...)修改损盈单，不识别合约!");
                    return;
                }
                // Any trade status other than 0 blocks modification with a toast.
                if (TradeUtils.getTradeStatus(activity.marketId, activity.nameId) != 0) {
                    activity.showMyCusttomToast(activity.getResources().getString(R.string.tradeUnAble1), 2000);
                    return;
                }
                // The edit screen receives marketId and nameId as they stand on the activity after
                // the contract switch, and is started with request code 1.
                Intent intent = new Intent(activity, CondiLoseModActivity.class);
                intent.putExtra("marketId", activity.marketId);
                intent.putExtra("nameId", activity.nameId);
                intent.putExtra("cListBean", condiData.copy());
                activity.startActivityForResultImpl(intent, 1);
                activity.animationActivityGoNext();
                break;
            case 3:
                AppLogger.logOperate(new StringBuilder().append("Command|").append(activity.ACTIVITY_FLAG).append("_SSLC").toString());
                AppLogger.logOperate(new StringBuilder()
                        .append("Command|")
                        .append(activity.ACTIVITY_FLAG)
                        .append("用户押下修改条件单状态按钮：")
                        .append("流水号：")
                        .append(tmpList.get(tmpPotion).get("lossSarel"))
                        .toString());
                // The pause toggle uses the same lookup as modify: the cloud tab's condition as
                // found above, the local tab's by serial in activeConditionList; an unknown serial
                // sends nothing.
                ConditionListResTBean cLitem = null;
                if (currIndex == 0) {
                    cLitem = condi;
                } else {
                    for (Parcelable item : TradeDataManager.activeConditionList) {
                        ConditionListResTBean bean = (ConditionListResTBean) item;
                        if (streamId.equals(bean.getCondiSeral())) {
                            cLitem = bean;
                            break;
                        }
                    }
                }
                if (cLitem != null) {
                    int pSingle = cLitem.getPauseSignal();
                    // The contract is switched again for the item being toggled, and the result
                    // decides whether to go on. An unrecognized contract stops the toggle only
                    // while a session is active.
                    if (!activity.changeContractInfo(cLitem.getContract(), cLitem.getExhangeNo()) && TraderManager.sessionActive) {
                        activity.showMyCusttomToast("当前合约无法交易", 2000);
                        AppLogger.logOperate("Command|" + activity.ACTIVITY_FLAG + "无效交易合约提示Condition...Act...changeContractInfo(...)修改损盈单暂停状态，不识别合约!");
                        return;
                    }
                    ConditionListResTBean ctmp = cLitem.copy();
                    // Flips the pause signal: 0 becomes 1 and 1 becomes 0. Any other value is sent
                    // unchanged.
                    if (pSingle == 0) {
                        ctmp.setPauseSignal(1);
                    } else if (pSingle == 1) {
                        ctmp.setPauseSignal(0);
                    }
                    // Strategy type 7 has its price adjusted by modStrategyWinBCompPrice before
                    // the request is sent.
                    if (ctmp.getStrategyType() == 7) {
                        activity.modStrategyWinBCompPrice(ctmp);
                    }
                    activity.sendModConditionRequst(ctmp);
                }
                break;
        }

        // Reached after buttons 1 to 3 and after unmatched button IDs. The early returns in
        // buttons 2 and 3 skip it. Counter 7 is used when the market supports market price,
        // otherwise counter 5.
        if (TradeUtils.supportsMarketPrice(activity.marketId)) {
            // Each flag stays true once set, so each counter is logged at most once while the
            // activity holds it.
            if (!activity.hasRecordFuncTimesLocal) {
                TradeConditionSync.logFuncTimes(7);
                activity.hasRecordFuncTimesLocal = true;
            }
        } else {
            if (!activity.hasRecordFuncTimesCloud) {
                TradeConditionSync.logFuncTimes(5);
                activity.hasRecordFuncTimesCloud = true;
            }
        }
    }
}
