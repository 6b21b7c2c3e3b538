/*
 * Handles an order row being opened or closed in the order list panel. In hand or hang mode, it
 * first blocks rows that cannot be traded, then reports the toggle with the matching order to the
 * panel callback. On open, it closes the previously opened row if that row is on screen and
 * records the new row under "selected" as "id|strId". It may also post a delayed message to bring
 * the last row up. On close, it clears the record if the record belongs to this row.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

import java.util.Map;

class StatusChangeListener implements ListExpandItem.OnItemToggleListener {
	final OrderListPanel.FixedOrderAdapter owner;
	
	StatusChangeListener(OrderListPanel.FixedOrderAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemToggled(ListExpandItem v, boolean status, int id,
			String strId) {
		AppLogger.logOperate("Command|takeOrderViewHolder.onStatusChange: " +
				"mStatus = " + status + "  id = " + id + "  strId = " + strId);
		Map<String, String> item = v.getDataMap();
		boolean handMode = owner.orderListPanel.tag.equals("hand");
		boolean hangMode = owner.orderListPanel.tag.equals("hang");
		// 手动挂单模式下，判断是否是标准券持仓。
		if (handMode || hangMode) {
			if (item != null) {
				String securitiesType = item.get("securitiesType");
				// securitiesType "5" marks standard-bond holdings, as the message says, and these
				// are blocked.
				if (securitiesType != null && "5".equals(securitiesType)) {
					TradeUtils.showMinMessage(
							0,
							owner.context, "标准券持仓不可交易",
									2000,
									0);
					return;
				}
				// The "find" entry must be present, because a null from get makes this equals call
				// throw.
				if ((item.get("find").equals(
						"noFind"))) {
					AppLogger.logOperate("Command|" + "CIP:该合约无法识别或暂不支持，请重启软件");
					TradeUtils.showMinMessage(0,
							owner.orderListPanel.activity, "该合约无法识别或暂不支持，请重启软件",
							2000,
							0);
					return;
				}
				// This check and the next apply only in hand mode and when the stored
				// takeOrderType (default 1) is not 0. They block rows whose sHFlag is "3" or whose
				// covered value is "备兑".
				if (AppUtils.readIntValue("takeOrderType", 1) != 0
						&& "3".equals(item.get("sHFlag"))
						&& owner.orderListPanel.tag.equals("hand")) {
					TradeUtils.showMinMessage(
							0,
							owner.context,
							owner.context.getResources().getString(
									R.string.shflag_tips),
							2000,
							0);
					return;
				}
				if (AppUtils.readIntValue("takeOrderType", 1) != 0
						&& "备兑".equals(item.get("covered"))
						&& owner.orderListPanel.tag.equals("hand")) {
					TradeUtils.showMinMessage(
							0,
							owner.context,
							owner.context.getResources().getString(
									R.string.shflag_covered),
							2000,
							0);
					return;
				}
			}
		}
		// Reached for every row that passed the checks above, whether it is opening or closing.
		if (owner.orderListPanel.callback != null) {
			Parcelable holding = owner.orderListPanel.findOrder(id);
			owner.orderListPanel.callback.onAction(
					holding, status, id, strId);
		}
		if (status) { // 开启
			int firstIndex = owner.listView.getFirstVisiblePosition();
			int lastIndex = owner.listView.getLastVisiblePosition();
			boolean preItemDisplayed = false;
			if (owner.orderListPanel.contractMap.containsKey("selected")) {
				String selectedItem = owner.orderListPanel.contractMap.get("selected");
				String[] selectedItemIndex = selectedItem.split("\\|");
				// Element 0 is the int id of the previously opened row, which is compared with
				// adapter positions. For example, with first visible 10 and last visible 15, a
				// stored id 12 is the child at index 2.
				int preItemIndex = Integer.parseInt(selectedItemIndex[0]);
				if (preItemIndex >= firstIndex && preItemIndex <= lastIndex) { // 上一个打开item在屏幕上，关闭，重置上一个的状态
					preItemDisplayed = true;
					ListExpandItem pre = (ListExpandItem)owner.listView.getChildAt(
							preItemIndex - firstIndex);
					// Only a row that is still expanded is reset; a previous row off screen is not
					// touched here.
					if (pre != null && pre.expanded) {
						pre.refreshButtons();
						pre.expanded = false;
					}
				}
			}
			// The single "selected" entry is replaced, so only the row opened last is recorded.
			owner.orderListPanel.contractMap.put("selected", id + "|" + strId);
			owner.orderListPanel.orderAdapter.notifyDataSetChanged();

			// Fires only when there are more than two rows, the previous row was not on screen,
			// and this row's id equals the last visible position. The delay of animDuration + 1 ms
			// waits out the row's expand animation.
			if (owner.getCount() > 2 && !preItemDisplayed && id == lastIndex) { // 置顶最后一个条目
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putInt("KeyItemHeight",
						v.itemHeight);
				msg.setData(data);
				owner.handler.sendMessageDelayed(msg, v.animDuration + 1);
			}
		} else { // 关闭
			if (owner.orderListPanel.contractMap.containsKey("selected")) {
				String selectedItem = owner.orderListPanel.contractMap.get("selected");
				String[] selectedItemIndex = selectedItem.split("\\|");
				// Closing a row other than the recorded one leaves the record alone. The clear
				// below empties the whole map, not just the "selected" key.
				if (selectedItemIndex[1].equals(strId)) { // 关闭的条目是上一个打开的条目
					// 移除选中item的标记
					owner.orderListPanel.contractMap.clear();
					v.expanded = false;
					owner.orderListPanel.orderAdapter.notifyDataSetChanged(); // 刷新列表
				}
			}
		}
	}

}
