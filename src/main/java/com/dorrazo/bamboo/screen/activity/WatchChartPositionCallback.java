/*
 * Row handler for position items in the watch chart order screen's list. While the contract is
 * locked, it may fill the order panel from the tapped position and warns on selection, without
 * switching contract. Otherwise it re-prepares data from the position. For a 601 account with the
 * bank OTC view present, it also pushes the open quantity and position into that view.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import app.common.log.AppLogger;

//持仓Item的点击方法
class WatchChartPositionCallback implements OrderListPanel.OnRowActionListener {
  final WatchChartTakeOrderActivity activity;

  WatchChartPositionCallback(final WatchChartTakeOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAction(Parcelable bean, boolean selected, int activeX, String col) {
    if (bean != null) {
      ((FixPositionResBean) bean).getContractCode();
    }
    // isConractLock is static, so the lock is shared across instances. The log entry is written on
    // every click while locked, even with a null bean.
    if (WatchChartTakeOrderActivity.isConractLock) {
      if (null != bean) {
        // fillTakeOrder runs only when prepareHandData returns true, while the hint depends only
        // on selected.
        if (activity.prepareHandData(bean, selected)) {
          activity.fillTakeOrder(bean, selected);
        }
        if (selected)
          activity.contractLockedHint();
      }
      AppLogger.logOperate("Command|" + "银行OTC锁定合约时屏蔽点击持仓切换合约");
      return;
    }
    if (null != bean) {
      activity.rePrepareHangJiaoData(bean);
      // The bank OTC update only happens for a 601 account, and it is skipped when
      // takeOrderPFBankOTCView is null. Both setters run before refreshDisplay and refreshState.
      if (TradeUtils.isAccount601()) {
        FixPositionResBean fixBean = (FixPositionResBean) bean;
        String openQty = fixBean.getOpenQty();
        if (null != activity.takeOrderPFBankOTCView) {
          activity.takeOrderPFBankOTCView.setOpenQty(openQty);
          activity.takeOrderPFBankOTCView.setPosition(fixBean);
          activity.takeOrderPFBankOTCView.refreshDisplay();
          activity.takeOrderPFBankOTCView.refreshState();
        }
      }
    }
  }
}
