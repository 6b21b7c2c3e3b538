/*
 * Clears the service's account input, the same field that ReapplyListener requires to hold exactly
 * 11 characters.
 */
package com.dorrazo.bamboo.trans.service;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
	final BambooTradingService service;

	ClearInputClickListener(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public void onClick(View view) {
		service.accountInput.setText("");
	}
}
