/*
 * Reacts to an order row being expanded or collapsed in OrderListPanel. For hand, hang and
 * combination panels it first stops on rows marked isNull, rows with securitiesType 5 and rows
 * whose contract was not found. In fast-trade mode it also stops on two flagged cases for the hand
 * panel. It shows a short message for each stop except isNull. Otherwise it reports the toggle to
 * the panel callback, then updates the single "selected" entry in contractMap: on expand it
 * records this row and collapses the previous one if visible, and on collapse it clears the entry
 * if this row held it.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

import java.util.Map;

class TakeOrderStatusListener implements ListExpandItem.OnItemToggleListener
{
	final OrderListPanel.ExpandAdapter	owner;

	TakeOrderStatusListener(OrderListPanel.ExpandAdapter o)
	{
		owner = o;
	}

	@Override
	public void onItemToggled(ListExpandItem v, boolean newStatus,
			int position, String subPosition)
	{
		// 1 for expand and 0 for collapse, so exactly one of the two blocks at the end runs.
		int mStatus = newStatus ? 1 : 0;
		AppLogger.logOperate("Command|takeOrderViewHolder.onStatusChange: mStatus = "
				+ newStatus + "  id = " + position + "  strId = " + subPosition);
		String newType = owner.orderListPanel.tag;
		Map<String, String> storageMap = v.getDataMap();
		if (newType.equals("hand") || newType.equals("hang")
				|| newType.equals("combination"))
		{
			// A null data map skips every check and the toggle proceeds.
			if (storageMap != null)
			{
				if (storageMap.get("isNull") != null
						&& storageMap.get("isNull").equals("true"))
				{
					return;
				}
				String productName = storageMap.get("securitiesType");
				if (null != productName && "5".equals(productName))
				{
					TradeUtils.showMinMessage(0, owner.context,
							"标准券持仓不可交易", 2000, 0);
					return;
				}
				String findContractData = storageMap.get("find");
				// find must be present: a null value throws NullPointerException on equals.
				if (findContractData.equals("noFind"))
				{
					AppLogger.logOperate("Command|CIP:该合约无法识别或暂不支持，请重启软件");
					TradeUtils.showMinMessage(0, owner.orderListPanel.activity,
							"该合约无法识别或暂不支持，请重启软件",
							2000, 0);
					return;
				}
				// takeOrderType defaults to 1 when unset, so fast trade is on unless the setting
				// is 0; both checks below apply only to the hand panel.
				boolean isFastTrade = AppUtils.getIntSetting(
						"takeOrderType", 1) != 0;
				if (isFastTrade)
				{
					String sHFlag = storageMap.get("sHFlag");
					if (("3").equals(sHFlag) && newType.equals("hand"))
					{
						TradeUtils.showMinMessage(
								0,
								owner.context,
								owner.context.getResources().getString(
										R.string.shflag_tips),
								2000, 0);
						return;
					}
					if ("备兑".equals(storageMap.get("covered"))
							&& newType.equals("hand"))
					{
						TradeUtils.showMinMessage(
								0,
								owner.context,
								owner.context.getResources().getString(
										R.string.shflag_covered),
								2000, 0);
						return;
					}

				}

			}
		}

		if (newType.equals("hand"))
		{
			// Only the hand panel records the pending-sort flag and the last toggled position.
			owner.orderListPanel.hasPendingSort = newStatus;
			owner.orderListPanel.lastPosition = position;
		}
		if (owner.orderListPanel.callback != null)
		{
			// Runs for every toggle that passed the checks, before the selection bookkeeping
			// below.
			Parcelable data = owner.orderListPanel.findOrder(position);
			owner.orderListPanel.callback.onAction(data, newStatus,
					position, subPosition);
		}
		if (mStatus == 1)
		{
			boolean previousRowVisible = false;
			int firstVisiblePostion = owner.listView.getFirstVisiblePosition();
			int lastVisiblePostion = owner.listView.getLastVisiblePosition();
			// If the previously selected row is still on screen, it is collapsed, and previousRowVisible
			// then suppresses the scroll message below.
			if (owner.orderListPanel.contractMap.containsKey("selected"))
			{
				String selectedKey = owner.orderListPanel.contractMap
						.get("selected");
				// The selection key has the form position|subPosition; the part before the bar
				// must parse as an int, or parseInt throws NumberFormatException.
				String positionStr = selectedKey.split("\\|")[0];
				int lastposition = Integer.parseInt(positionStr);
				if (lastposition >= firstVisiblePostion
						&& lastposition <= lastVisiblePostion)
				{
					ListExpandItem holderView = (ListExpandItem) owner.listView
							.getChildAt(lastposition - firstVisiblePostion);
					if (null != holderView && holderView.expanded)
					{
						holderView.refreshButtons();
						holderView.expanded = false;
					}
					previousRowVisible = true;
				}
			}
			// Replaces any earlier selection, so only one row is recorded as selected.
			owner.orderListPanel.contractMap.put("selected", position + "|"
					+ subPosition);
			if (owner.orderListPanel.adapter != null)
			{
				owner.orderListPanel.adapter.notifyDataSetChanged();
			}

			// The delayed message is sent only when the list has more than two rows, the previous
			// selection was off screen or absent, and this row is the last visible one. Its delay
			// is the expand animation duration plus 1 ms.
			if (owner.getCount() > 2 && !previousRowVisible)
			{
				if (position == lastVisiblePostion)
				{
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("KeyItemHeight", v.itemHeight);
					msg.setData(bundle);
					owner.handler.sendMessageDelayed(msg, v.animDuration + 1);
				}
			}
		}
		if (mStatus == 0)
		{
			// 如果当前孩子在选中的位置
			boolean isSelectedRow = false;
			if (owner.orderListPanel.contractMap.containsKey("selected"))
			{
				String selectedKey = owner.orderListPanel.contractMap
						.get("selected");
				String selectedID = selectedKey.split("\\|")[1];
				isSelectedRow = selectedID.equals(subPosition);
			}
			// Collapsing a row that is not the selected one leaves the selection unchanged.
			if (isSelectedRow)
			{
				owner.orderListPanel.contractMap.clear();
				v.expanded = false;
				if (owner.orderListPanel.adapter != null)
				{
					owner.orderListPanel.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
