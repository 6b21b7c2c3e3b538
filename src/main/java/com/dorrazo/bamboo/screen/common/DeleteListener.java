/*
 * Reacts to an expandable order row being closed through one of its buttons. If the row's string
 * id matches the one recorded under the panel's "selected" key, it clears the panel map and resets
 * the row. It then reports the column change to the panel listener and refreshes the adapter.
 */
package com.dorrazo.bamboo.screen.common;

import app.common.log.AppLogger;

class DeleteListener implements ListExpandItem.OnExpandChangeListener {
	final OrderListPanel.FixedOrderAdapter owner;
	
	DeleteListener(OrderListPanel.FixedOrderAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onExpandChanged(final ListExpandItem view, boolean status,
			int id, String strId, int index) {
		if (owner.orderListPanel.contractMap.containsKey("selected")) {
			String selectedItem = owner.orderListPanel.contractMap.get("selected");
			// The record has the form "id|strId", as StatusChangeListener writes it, so element 1
			// is the string id.
			String[] selectedItemIndex = selectedItem.split("\\|");
			if (selectedItemIndex[1].equals(strId)) { // 关闭的条目是上一个打开的条目
				AppLogger.logOperate("Command|takeOrderViewHolder.onDelete: " +
						"mStatus = " + status + "  id = " + id + "  strId = " + strId + "  whichButton = " + index);
				// 移除选中item的标记
				owner.orderListPanel.contractMap.clear();
				view.refreshContent();
				view.expanded = false;
				// 回调删除事件
				if (owner.orderListPanel.listener != null) {
					owner.orderListPanel.listener.onColumnChanged(owner.orderListPanel.tag,
							null, id, strId, index);
				}
				owner.orderListPanel.orderAdapter.notifyDataSetChanged(); // 刷新列表
			}
		}
	}
				
}
