/*
 * Reacts to rows of a LossListAdapter's list being expanded or collapsed, keeping one selected row
 * under the key "selected" in the owner's selectionState map. Expanding collapses the previously
 * selected row if it is on screen, looks up the row's condition order in TradeCache and may show
 * its prompt, then records the new selection and pushes the map to the linked adapter. Collapsing
 * clears the map only when the collapsed row is the selected one.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import app.trade.login.TraderManager;

import java.util.HashMap;

/**
 * 
 * 条件单列表展开事件监听类。
 * 
 */

class ConditionExpandListener implements ListExpandItem.OnItemToggleListener {

	final LossListAdapter owner;

	ConditionExpandListener(LossListAdapter lossListAdapter) {
		owner = lossListAdapter;
	}

	@Override
	public void onItemToggled(ListExpandItem item, boolean expand, int position,
			String itemId) {
		if (expand) {
			// Child views cover only the visible rows, so a position maps to child index position
			// minus the first visible one: selected 12 with first visible 10 is child 2.
			int firstIndex = owner.listView.getFirstVisiblePosition();
			int lastIndex = owner.listView.getLastVisiblePosition();
			if (owner.selectionState.containsKey("selected")) {
				int selected = (Integer) owner.selectionState.get("selected");
				if (selected >= firstIndex && selected <= lastIndex) {
					ListExpandItem selectedChild = (ListExpandItem)owner.listView
							.getChildAt(selected - firstIndex);
					if (selectedChild != null
							&& selectedChild.expanded) {
						selectedChild.refreshContent();
						selectedChild.expanded = false;
					}
				}
			}

			HashMap infoMap = (HashMap) owner.items.get(position);
			// The row map's "lossSarel" value is the id used for both cache lookups.
			String tradeId = (String)infoMap.get("lossSarel");

			ConditionListResTBean bean = null;
			// The live cache is tried only while logged in with an active session; the queried
			// cache is the fallback when that yields nothing.
			if (AppConstants.tradeLoggedIn && TraderManager.sessionActive) {
				bean = TradeCache.findCondition(tradeId);
			}
			if (bean == null) {
				bean = TradeCache.findQueriedCondition(tradeId);
			}

			if (bean != null) {
				// The prompt shows for 2000 ms only for a nonzero condition style with prompt
				// text.
				if (bean.getStockCondiStyle() != 0
						&& bean.getPromptContent() != null) {
					TradeUtils.showMinMessage(0, owner.context,
							bean.getPromptContent(), 2000, 0);
				}
			}

			owner.selectionState.put("selected", position);
			// A row at or past the second-last visible one flags a pending scroll on the owner and
			// the linked adapter: with last visible 20, rows 19 and above.
			if (position >= owner.listView.getLastVisiblePosition() - 1) {
				owner.scrollPending = true;
				if (owner.linkedAdapter != null) {
					owner.linkedAdapter.setScrollPending(true);
				}
			}

			if (owner.linkedAdapter != null) {
				owner.linkedAdapter.setSelectionState(owner.selectionState);
				owner.linkedAdapter.notifyDataSetChanged();
			}
		} else {
			if (owner.selectionState.containsKey("selected")) {
				// Collapsing a row other than the selected one leaves the selection unchanged.
				if (((Integer) owner.selectionState.get("selected")).intValue() == position) {
					owner.selectionState.clear();
					item.expanded = false;
					if (owner.linkedAdapter != null) {
						owner.linkedAdapter.setSelectionState(owner.selectionState);
						owner.linkedAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
