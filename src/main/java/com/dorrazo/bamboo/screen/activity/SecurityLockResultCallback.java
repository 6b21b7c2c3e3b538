/*
 * Fills the lock form when a row of the locked-securities list is chosen. The row's bean becomes
 * the activity's current bean, and its name and code are shown. The free quantity is looked up in
 * a copy of the cached empty-position list. The unlock amount is computed from the lock and frozen
 * counts, and the exchange and contract ids are stored on the activity last.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.response.SearchCoveredNumberResTBean;
import com.dorrazo.advanced.communication.trade.response.SearchLockSecuritiesListResTBean;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

import app.trade.login.TraderManager;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;

class SecurityLockResultCallback implements OrderListPanel.OnRowActionListener {

    final SecurityLockActivity activity;

    SecurityLockResultCallback(SecurityLockActivity activity) {

        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAction(Parcelable customData, boolean flag, int checkCount, String clickIdentity) {
        // Requires the row data to be a SearchLockSecuritiesListResTBean; any other Parcelable
        // throws ClassCastException here.
        activity.bean = (SearchLockSecuritiesListResTBean)customData;
        String scodeName = TradeDataCache.getContractName(activity.bean.getContractId(), activity.bean.getExchangeNo());//名称
        AppUtils.setConcatText(scodeName, "", activity.security_name);
        activity.security_code.setText(activity.bean.getContractId());//代码
        // The loop runs over a shallow clone, so changes to the shared list during the loop do not
        // affect it. With trading code "3", or with an empty list, the quantity is set to 0.
        @SuppressWarnings("rawtypes")
        ArrayList emptyPositionList = (ArrayList)TradeDataManager.emptyPositionListGa.clone();
        //获取标的券数量
        if ((!"3".equals(TraderManager.currentTradingCode)) && (emptyPositionList != null) && (emptyPositionList.size() > 0)) {
            for (int i = 0; i < emptyPositionList.size(); i++) {
                // A match needs both the exchange number and the contract id to be equal. The
                // first match sets the free quantity and stops the loop. Each earlier mismatch
                // writes 0, so when nothing matches the field ends at 0.
                if (activity.bean.getExchangeNo().equals(((SearchCoveredNumberResTBean)emptyPositionList.get(i)).getExchangeNo()) && activity.bean.getContractId().equals(((SearchCoveredNumberResTBean)emptyPositionList.get(i)).getContractId())) {
                    activity.security_lock_num.setText("" + ((SearchCoveredNumberResTBean)emptyPositionList.get(i)).getOpifreeqty());
                    break;
                } else {
                    activity.security_lock_num.setText("0");
                }
            }
        } else {
            activity.security_lock_num.setText("0");
        }

        int availableCount = 0;
        // A count that isInteger rejects stays 0. For example, lock "500" and an accepted frozen
        // "200" give availableCount 500 and count 200.
        if (TradeUtils.isInteger(activity.bean.getLockNum())) {
            availableCount += Integer.valueOf(activity.bean.getLockNum());
        }
        int count = 0;
        if (TradeUtils.isInteger(activity.bean.getLockFrozenNum())) {
            count += Integer.valueOf(activity.bean.getLockFrozenNum());
        }

        // Both counts go to the activity's unLockNum, and its result is shown as the unlock
        // amount.
        activity.security_unlock_num.setText(activity.unLockNum(availableCount, count));
        activity.exhangeNo = activity.bean.getExchangeNo();
        activity.contractID = activity.bean.getContractId();
    }
}
