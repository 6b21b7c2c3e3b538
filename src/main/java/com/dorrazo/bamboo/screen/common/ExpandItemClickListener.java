/*
 * Click handler that forwards the item's position to its delete callback, and does nothing when no
 * callback is set.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class ExpandItemClickListener implements View.OnClickListener {
	final ListExpandDeleDragSortItem item;
	
	ExpandItemClickListener(ListExpandDeleDragSortItem item) {
		super();
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.deleteCallback != null) {
			item.deleteCallback.onDelete(item.position);
		}

	}
	
}
