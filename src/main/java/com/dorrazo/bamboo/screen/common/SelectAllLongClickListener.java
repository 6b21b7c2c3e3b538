/*
 * On long press, selects all of the owner's price text, then runs a ShowSoftInputClickListener
 * click; returning true consumes the long press.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class SelectAllLongClickListener implements View.OnLongClickListener {
	final DrawLineClickListener owner;

	SelectAllLongClickListener(DrawLineClickListener drawLineClickListener) {
		owner = drawLineClickListener;
	}

	@Override
	public boolean onLongClick(View view) {
		owner.owner.priceEdit.selectAll();
		new ShowSoftInputClickListener(owner).onClick(view);
		return true;
	}
}
