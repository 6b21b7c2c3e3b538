/*
 * Click listener for one bound row; if the adapter has an ItemListener, it passes the row view and
 * the position read at click time, so recycled holders report where they are now.
 */
package com.dorrazo.bamboo.common.function.spotdata.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final SpotDataAdapter adapter;
	final SpotDataAdapter.ItemViewHolder binder;
	ItemClickListener(SpotDataAdapter adapter, SpotDataAdapter.ItemViewHolder holder) {
		this.adapter=adapter;
		binder=holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemListener != null) {
			final int position = binder.getLayoutPosition();
			adapter.itemListener.onItemClick(binder.itemView, position);
		}
	}
}
