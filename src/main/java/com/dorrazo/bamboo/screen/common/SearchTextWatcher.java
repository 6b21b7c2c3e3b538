/*
 * Reacts to each search-text change: empty text hides the clear button and shows the unfiltered
 * list, while other text is normalised and passed to the layout's search.
 */
package com.dorrazo.bamboo.screen.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher {
	final TitleSearchLayout layout;

	SearchTextWatcher(TitleSearchLayout layout) {
		this.layout = layout;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	public void onTextChanged(CharSequence str, int start, int before, int count) {
		// The shown list becomes filteredItems itself, or a fresh empty list when that is null or
		// empty.
		if (TextUtils.isEmpty(str)) {
			layout.clearButton.setVisibility(View.GONE);
			layout.displayItems = new ArrayList<>();
			if (layout.filteredItems == null || layout.filteredItems.size() == 0) {
			} else {
				layout.displayItems.clear();
				layout.displayItems = layout.filteredItems;
			}
			layout.resultAdapter.updateItems(layout.displayItems);
		} else {
			// "Ab C" becomes "abc": spaces are removed, then the text is lowercased.
			CharSequence charStr = str.toString().replace(" ", "");
			layout.clearButton.setVisibility(View.VISIBLE);
			charStr = charStr.toString().toLowerCase();
			layout.search(charStr.toString());
		}
	}
}
