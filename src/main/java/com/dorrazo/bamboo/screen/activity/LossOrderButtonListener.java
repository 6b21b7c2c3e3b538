/*
 * Handles the three action buttons on each row of the loss/profit order list in
 * CondiLoseBeforeActivity. The row is found by the Bundle's "id" among the adapter's items and
 * identified by its "lossSarel" serial. Delete sends a request carrying only that serial. Modify
 * and pause look up the matching ConditionListResTBean in TradeDataManager's shared lists. Modify
 * opens CondiLoseModActivity for a result with a copy of the bean, and pause sends a modify
 * request for a copy with the pause signal flipped.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.LossListAdapter;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.trade.login.TraderManager;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class LossOrderButtonListener implements LossListAdapter.BundleListener {
    final CondiLoseBeforeActivity activity;

    LossOrderButtonListener(CondiLoseBeforeActivity activity) {
        this.activity = activity;
    }

    // whichButton: 1 deletes, 2 opens the modify screen, 3 toggles the pause state
    @Override
    public void onResult(Bundle data) {
        int whichButton = data.getInt("whichButton");
        ArrayList<HashMap<String, String>> buttonInfo = this.activity.mAdapter.getItems();
        // id is a position in the adapter's items, so an out-of-range id throws before any button
        // is handled.
        int index = data.getInt("id");
        // lossSarel must not be null for modify or pause, because the lookups below call equals on
        // it.
        String lossSarel = buttonInfo.get(index).get("lossSarel");
        if (whichButton == 1) {
            AppLogger.logOperate(AppUtils.newStringBuilder("Command|").append(this.activity.ACTIVITY_FLAG).append("用户押下删除损盈单按钮：").append("流水号：").append(lossSarel).toString());
            Bundle delData = new Bundle();
            delData.putString("lossSarel", lossSarel);
            // Request type 33 carries only the serial in its Bundle.
            this.activity.requestLossOperation(33, delData);
        } else if (whichButton == 2) {
            AppLogger.logOperate(AppUtils.newStringBuilder("Command|").append(this.activity.ACTIVITY_FLAG).append("_MSLC").toString());
            StringBuilder logInfo = new StringBuilder();
            logInfo.append("Command|");
            AppUtils.appendThreeStrings(logInfo, this.activity.ACTIVITY_FLAG, "用户押下修改损盈单按钮：", "流水号：");
            AppUtils.logAppendString(logInfo, buttonInfo.get(index).get("lossSarel"));
            ConditionListResTBean cListBean = null;
            // With no active session the active condition list is searched, and with one the
            // position copy list is searched. The first bean whose serial matches is used.
            if (!TraderManager.sessionActive) {
                Iterator<Parcelable> it = TradeDataManager.activeConditionList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Parcelable deputy = it.next();
                    ConditionListResTBean b = (ConditionListResTBean) deputy;
                    if (lossSarel.equals(b.getCondiSeral())) {
                        cListBean = b;
                        break;
                    }
                }
            } else {
                Iterator<Parcelable> it2 = TradeDataManager.positionCopyList.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    Parcelable deputy2 = it2.next();
                    ConditionListResTBean b2 = (ConditionListResTBean) deputy2;
                    if (lossSarel.equals(b2.getCondiSeral())) {
                        cListBean = b2;
                        break;
                    }
                }
            }
            // If no bean matches, the click ends with no message.
            if (cListBean == null) {
                return;
            }
            this.activity.currentModCondi = cListBean;
            int[] idArray = this.activity.getMarketIdAndNameId(this.activity.currentModCondi.getContract(), this.activity.currentModCondi.getExhangeNo());
            // An unrecognised contract blocks the modify only while a session is active. With no
            // session the flow goes on to the trade-status check.
            if ((idArray == null || idArray.length < 2) && TraderManager.sessionActive) {
                this.activity.showMyCusttomToast("当前合约无法交易", 2000);
                AppLogger.logOperate("Command|" + this.activity.ACTIVITY_FLAG + "无效交易合约提示Condition...Act...changeContractInfo(...)修改损盈单，不识别合约!");
                return;
            } else if (TradeUtils.getTradeStatus(this.activity.marketId, this.activity.nameId) != 0) {
                this.activity.showMyCusttomToast(this.activity.getResources().getString(R.string.tradeUnAble1), 2000);
                return;
            } else {
                Intent intent = new Intent(this.activity, CondiLoseModActivity.class);
                intent.putExtra("marketId", this.activity.marketId);
                intent.putExtra("nameId", this.activity.nameId);
                // The bean's copy() result is passed instead of the instance held in the shared
                // list.
                intent.putExtra("cListBean", this.activity.currentModCondi.copy());
                // Request code 1 identifies this screen's result when the modify screen returns.
                this.activity.startActivityForResultImpl(intent, 1);
                this.activity.animationActivityGoNext();
            }
        } else if (whichButton == 3) {
            AppLogger.logOperate(AppUtils.newStringBuilder("Command|").append(this.activity.ACTIVITY_FLAG).append("_SSLC").toString());
            StringBuilder logInfo2 = new StringBuilder();
            logInfo2.append("Command|");
            AppUtils.appendThreeStrings(logInfo2, this.activity.ACTIVITY_FLAG, "用户押下修改条件单状态按钮：", "流水号：");
            AppUtils.logAppendString(logInfo2, buttonInfo.get(index).get("lossSarel"));
            ConditionListResTBean cListBean2 = null;
            if (!TraderManager.sessionActive) {
                Iterator<Parcelable> it3 = TradeDataManager.activeConditionList.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    Parcelable deputy3 = it3.next();
                    ConditionListResTBean b3 = (ConditionListResTBean) deputy3;
                    if (lossSarel.equals(b3.getCondiSeral())) {
                        cListBean2 = b3;
                        break;
                    }
                }
            } else {
                Iterator<Parcelable> it4 = TradeDataManager.positionCopyList.iterator();
                while (true) {
                    if (!it4.hasNext()) {
                        break;
                    }
                    Parcelable deputy4 = it4.next();
                    ConditionListResTBean b4 = (ConditionListResTBean) deputy4;
                    if (lossSarel.equals(b4.getCondiSeral())) {
                        cListBean2 = b4;
                        break;
                    }
                }
            }
            if (cListBean2 != null) {
                // The old signal is read from the shared bean before changeContractInfo runs and
                // before any copy is edited.
                int beforePauseSignal = cListBean2.getPauseSignal();
                // As in modify, a false result from changeContractInfo stops the change only while
                // a session is active.
                if (!this.activity.changeContractInfo(cListBean2.getContract(), cListBean2.getExhangeNo()) && TraderManager.sessionActive) {
                    this.activity.showMyCusttomToast("当前合约无法交易", 2000);
                    AppLogger.logOperate("Command|" + this.activity.ACTIVITY_FLAG + "无效交易合约提示Condition...Act...changeContractInfo(...)修改损盈单暂停状态，不识别合约!");
                    return;
                }
                ConditionListResTBean mCListBean = cListBean2.copy();
                // A signal of 0 becomes 1 and 1 becomes 0, while any other value is sent
                // unchanged.
                if (beforePauseSignal == 0) {
                    mCListBean.setPauseSignal(1);
                } else if (beforePauseSignal == 1) {
                    mCListBean.setPauseSignal(0);
                }
                // For strategy type 7, modStrategyWinBCompPrice is applied to the copy before the
                // request is sent.
                if (mCListBean.getStrategyType() == 7) {
                    this.activity.modStrategyWinBCompPrice(mCListBean);
                }
                this.activity.sendModConditionRequst(mCListBean);
            }
        }
        // The early returns above skip this step, so a click that exits early is not counted. Once
        // the activity's flag is true, later clicks skip logging.
        if (!this.activity.hasRecordFuncTimesCloud) {
            TradeConditionSync.logFuncTimes(5);
            this.activity.hasRecordFuncTimesCloud = true;
        }
    }
}
