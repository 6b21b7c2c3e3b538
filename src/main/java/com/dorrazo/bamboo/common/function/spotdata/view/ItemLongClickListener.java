/*
 * Long-click listener for one bound row that forwards the row view and its current layout position
 * to the adapter's ItemListener, if one is set.
 */
package com.dorrazo.bamboo.common.function.spotdata.view;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
	final SpotDataAdapter adapter;
	final SpotDataAdapter.ItemViewHolder binder;
	ItemLongClickListener(SpotDataAdapter adapter, SpotDataAdapter.ItemViewHolder holder) {
		this.adapter=adapter;
		binder=holder;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.itemListener != null) {
			final int position = binder.getLayoutPosition();
			adapter.itemListener.onItemLongClick(binder.itemView, position);
		}
		// Returning false leaves the long press unconsumed, so the row's click listener also runs
		// on release.
		return false;
	}
}
