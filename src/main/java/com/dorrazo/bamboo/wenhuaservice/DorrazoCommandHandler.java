/*
 * Routes service command messages: codes 101 and 102 go to clearPanels and codes 1001 and 1002 go
 * to removeOverlayViews, each passing its own code on, while any other code is ignored.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.os.Handler;
import android.os.Message;

class DorrazoCommandHandler extends Handler {
	
	final BambooDorrazoService service;
	
	DorrazoCommandHandler(BambooDorrazoService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			service.clearPanels(101);
			break;

		case 102:
			service.clearPanels(102);
			break;

		case 1001:
			service.removeOverlayViews(1001);
			break;

		case 1002:
			service.removeOverlayViews(1002);
			break;
		}
	}
}
