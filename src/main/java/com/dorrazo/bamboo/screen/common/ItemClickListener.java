/*
 * Forwards a click to the item's OnItemActionListener, passing the item and its stored position.
 * When no listener is set, the click does nothing.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	ListExpandDeleDragSortItem item;
	ItemClickListener(ListExpandDeleDragSortItem listExpandDeleDragSortItem){
		this.item = listExpandDeleDragSortItem;
	}
	@Override
	public void onClick(View v) {
		if (this.item.listener != null) {
            ListExpandDeleDragSortItem.OnItemActionListener listener = this.item.listener;
            listener.onItemClick(this.item,this.item.position);
        }
	}
}
