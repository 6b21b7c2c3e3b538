/*
 * Handles a button press on an expanded order row. It acts only when subPosition equals the ID
 * after the bar in contractMap's "selected" value, which has the form position|id. It then logs,
 * clears the selection, collapses the row, notifies the panel listener and refreshes the adapter.
 */
package com.dorrazo.bamboo.screen.common;

import app.common.log.AppLogger;

class TakeOrderDeleteListener implements ListExpandItem.OnExpandChangeListener
{
	final OrderListPanel.ExpandAdapter	owner;

	TakeOrderDeleteListener(OrderListPanel.ExpandAdapter o)
	{
		owner = o;
	}

	@Override
	public void onExpandChanged(ListExpandItem v, boolean newStatus,
			int position, String subPosition, int whichButton)
	{
		String selectedID = null;
		if (owner.orderListPanel.contractMap
				.containsKey("selected"))
		{
			String selectedKey = owner.orderListPanel.contractMap
					.get("selected");
			// The stored value must contain a bar; without one, index 1 is out of range and
			// split's result throws.
			selectedID = selectedKey.split("\\|")[1];
		}
		if (selectedID != null && selectedID.equals(subPosition))
		{
			AppLogger.logOperate("Command|takeOrderViewHolder.onDelete: mStatus = "
					+ newStatus
					+ "  id = "
					+ position
					+ "  strId = "
					+ subPosition
					+ "  whichButton = " + whichButton);
			// Clearing the whole map removes the selection, so no row is treated as expanded at
			// the next adapter refresh.
			owner.orderListPanel.contractMap.clear();
			v.refreshContent();
			v.expanded = false;
			if (owner.orderListPanel.listener != null)
			{
				owner.orderListPanel.listener.onColumnChanged(
						owner.orderListPanel.tag, null, position,
						subPosition, whichButton);
			}
			if (owner.orderListPanel.adapter != null)
				owner.orderListPanel.adapter.notifyDataSetChanged();
		}
	}
}
