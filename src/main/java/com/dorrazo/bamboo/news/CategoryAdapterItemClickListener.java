/*
 * Forwards each tap on a list row to the list's adapter, cast to
 * NewsSetClassActivity.ClassAdapter, which toggles the tapped position.
 */
package com.dorrazo.bamboo.news;

import android.view.View;
import android.widget.AdapterView;

class CategoryAdapterItemClickListener implements AdapterView.OnItemClickListener {
	CategoryAdapterItemClickListener(NewsSetClassActivity newssetclassactivity) {
	}

	/**
	 * Any adapter that is not a ClassAdapter makes the cast throw ClassCastException.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id) {
		((com.dorrazo.bamboo.news.NewsSetClassActivity.ClassAdapter) adapterview
				.getAdapter()).toggleItem(position);
	}
}
