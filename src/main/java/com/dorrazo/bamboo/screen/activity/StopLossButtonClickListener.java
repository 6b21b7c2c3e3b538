/*
 * Handles button results from LossListAdapter for StopLossOrderTouchActivity. whichButton selects
 * the action, and id indexes the item list of the adapter for the layout's current tab:
 * mTouchAdapter on tab 0, mTouchAdapterLocal otherwise. Button 1 logs and sends request 33 with
 * the row's lossSarel. Button 2 logs, points LossDataList at TradeDataManager.positionCopyList,
 * and scans that list for the matching condition serial. A usage counter is then recorded at most
 * once per activity: 7 when the market supports market price, 5 otherwise.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.screen.common.LossListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/** 向 LossListAdapter 设置按钮回调：处理修改/删除操作 */
class StopLossButtonClickListener implements LossListAdapter.BundleListener {
    final StopLossOrderTouchActivity activity;

    StopLossButtonClickListener(StopLossOrderTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bundle bundle) {
        int which = bundle.getInt("whichButton");
        int id = bundle.getInt("id");
        ArrayList<HashMap<String, String>> itemList;
        // On tab 0, when TraderManager.isReconnecting is false, the handler shows a toast and
        // returns, so neither the button action nor the usage counter runs.
        if (activity.layoutLossTouch.getCurrentIndex() == 0) {
            // 当前为云端模式
            if (!TraderManager.isReconnecting) {
                activity.showMyCusttomToast("交易通道网络未连接", 2000);
                return;
            }
            itemList = activity.mTouchAdapter.getItems();
        } else {
            itemList = activity.mTouchAdapterLocal.getItems();
        }
        if (which == 1) {
            // 删除损盈单
            AppLogger.logOperate(AppUtils.newStringBuilder("Command|").append(activity.ACTIVITY_FLAG)
                    .append("_DSLC").toString());
            StringBuilder builder = new StringBuilder();
            builder.append("Command|");
            AppUtils.appendTags(builder, activity.ACTIVITY_FLAG, "用户押下删除损盈单按钮：", "流水号：");
            // id must be a valid index into the chosen list, or get throws
            // IndexOutOfBoundsException.
            AppLogger.logOperate(builder.append(itemList.get(id).get("lossSarel")).toString());
            Bundle deleteBundle = new Bundle();
            deleteBundle.putString("lossSarel", itemList.get(id).get("lossSarel"));
            activity.requestLossOperation(33, deleteBundle);
        } else if (which == 2) {
            // 修改损盈单
            AppLogger.logOperate(AppUtils.newStringBuilder("Command|").append(activity.ACTIVITY_FLAG)
                    .append("_MSLC").toString());
            StringBuilder builder = new StringBuilder();
            builder.append("Command|");
            AppUtils.appendTags(builder, activity.ACTIVITY_FLAG, "用户押下修改损盈单按钮：", "流水号：");
            AppUtils.logAppended(builder, itemList.get(id).get("lossSarel"));
            // LossDataList is given the same list object, so later changes to positionCopyList
            // also show through LossDataList.
            StopLossOrderTouchActivity.LossDataList = TradeDataManager.positionCopyList;
            String lossSarel = itemList.get(id).get("lossSarel");
            // Each element is cast to ConditionListResTBean. The loop stops at the first one whose
            // condition serial equals lossSarel, or at the end of the list; lossSarel must be
            // non-null.
            Iterator<Parcelable> iterator = TradeDataManager.positionCopyList.iterator();
            while (iterator.hasNext()
                    && !lossSarel.equals(((ConditionListResTBean) iterator.next()).getCondiSeral())) {
            }
        }
        // The two flags make each counter fire at most once per activity instance. For example,
        // the first press records 7 and later presses record nothing.
        if (TradeUtils.supportsMarketPrice(activity.marketId)) {
            if (!activity.hasRecordFuncTimesLocal) {
                TradeConditionSync.logFuncTimes(7);
                activity.hasRecordFuncTimesLocal = true;
            }
        } else if (!activity.hasRecordFuncTimesCloud) {
            TradeConditionSync.logFuncTimes(5);
            activity.hasRecordFuncTimesCloud = true;
        }
    }
}
