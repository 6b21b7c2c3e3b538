/*
 * Sends every click straight to the SelectIpView's onConfirmClick, with the clicked view.
 */
package com.dorrazo.bamboo.selectip;

import android.view.View;

class SelectIpClickListener implements View.OnClickListener {

	final SelectIpView ipView;
	
	SelectIpClickListener(SelectIpView ipView) {
		this.ipView = ipView;
	}
	
	public void onClick(View view) {
		ipView.onConfirmClick(view);
	}
}
