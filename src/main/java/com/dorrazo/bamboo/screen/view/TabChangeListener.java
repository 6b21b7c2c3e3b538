/*
 * Tab-selection listener for the order tabs that asks the hosting activity for fresh data for the
 * chosen tab, scrolls some lists to their last row, resets the tab's scrolled flag, and logs the
 * tab tag with its row count. Any exception is caught and logged without rethrowing.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

/**
 * 下单Tab页切换监听器
 */
final class TabChangeListener implements
		CustomTabLayoutCommon.OnTabSelectListener {
	TabChangeListener(TakeOrderPFBankOTCView TakeOrderPFBankOTCView) {
		this.owner = TakeOrderPFBankOTCView;
	}

	final TakeOrderPFBankOTCView owner;

	@Override
	public void onTabSelected(CustomTabLayoutCommon.TabItem item, int index,
			String tag) {
		try {
			// On devices from one particular manufacturer, the current tab's header list is set to
			// over-scroll only when its content scrolls; note that it uses the tabs' current
			// index, not the selected item.
			if ("Meizu".equalsIgnoreCase(DeviceInfo2.getManufacturer()))
			{
				OrderListPanel scrollView = (OrderListPanel) owner.orderTabs.getTabItem(owner.orderTabs.getCurrentIndex());
				scrollView.headListView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
			}
			// Tags map to requests: hand asks for 13; hang scrolls to the last row and asks for
			// 12; done scrolls to the last row and asks for 11; order instead calls the view's own
			// refresh with 54.
			if ("hand".equals(tag)) {
				((WatchChartTakeOrderActivity) owner.context)
						.requestTakeOrder(13,
								false, "onTabChanged");
			} else if ("hang".equals(tag)) {
				// The adapter count minus 1 is the last row, e.g. 10 rows select index 9.
				owner.handTab.headListView.setSelection(owner.handTab
						.getAdapterCount() - 1);
				// 发送立即请求挂单的请求
				((WatchChartTakeOrderActivity) owner.context)
						.requestTakeOrder(12,
								false, "onTabChanged");
			} else if ("order".equals(tag)) {
				owner.refreshOrderList(null,
						54, -1, false);
			} else if ("done".equals(tag)) {
				owner.doneTab.headListView.setSelection(owner.doneTab
						.getAdapterCount() - 1);
				// 发送立即请求成交单的请求
				((WatchChartTakeOrderActivity) owner.context)
						.requestTakeOrder(11,
								false, "onTabChanged");
			}
			((OrderListPanel) item).hasScrolled = false;
			// The selected item must be an OrderListPanel; the log entry is the tag, a comma and
			// its data list size, e.g. done,5.
			AppLogger
					.logOperate("Command|PFBANKOTC_CTCOT:"
							+ tag
							+ ","
							+ ((OrderListPanel) item).getDataList().size());
			CustomTabLayoutCommon tabs = owner.orderTabs;
		} catch (Exception e) {
			AppLogger.logException("PF_BANKOTC切换下单Tab出错：", e, false);
		}
	}
}
