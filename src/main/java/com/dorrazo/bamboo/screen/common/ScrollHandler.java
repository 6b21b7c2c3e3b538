/*
 * Handler that smoothly scrolls the adapter's list view over 200 ms. The distance comes from each
 * message's data bundle.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	OrderListPanel.FixedOrderAdapter adapter;
	ScrollHandler(OrderListPanel.FixedOrderAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// Bundle.getInt returns 0 for a missing "KeyItemHeight", so such a message scrolls by
		// zero.
		this.adapter.listView.smoothScrollBy(bundle.getInt("KeyItemHeight"), 200);
	}
}
