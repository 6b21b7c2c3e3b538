/*
 * Dismiss callback for the quote long-press popup that clears the row selection by setting the
 * adapter's selected position to -1 and redrawing the list; it reaches the list through the
 * long-press handler's owner field.
 */
package com.dorrazo.bamboo.screen.view;

import android.widget.PopupWindow;

import com.dorrazo.bamboo.screen.common.ContractListAdapter;

final class PopupDismissListener implements
		PopupWindow.OnDismissListener {
	PopupDismissListener(ItemLongClickListener3 itemlongclicklisterner) {
		this.owner = itemlongclicklisterner;
	}

	final ItemLongClickListener3 owner;

	@Override
	public void onDismiss() {
		((ContractListAdapter) owner.owner.getAdapter())
				.setSelectedPosition(-1);
		((ContractListAdapter) owner.owner.getAdapter())
				.notifyDataSetChanged();
	}
}
