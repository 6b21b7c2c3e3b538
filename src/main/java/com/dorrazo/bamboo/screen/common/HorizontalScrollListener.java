/*
 * Marks an OrderListPanel as scrolled on horizontal movement, and calls setDownZero when the
 * panel's activity is a WatchChartTakeOrderActivity.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;

class HorizontalScrollListener implements MyHorizontalScrollView.ScrollListener {
	
	final OrderListPanel panel;
	
	HorizontalScrollListener(OrderListPanel orderlistpanel) {
		
	panel = orderlistpanel;
	}

	@Override
	public void onScrolled(int scrollx, int scrolly, int oldscrollx, int oldscrolly, int scrollState) {
		// Only a change in x counts, so movement that is only vertical leaves hasScrolled
		// unchanged.
		if (scrollx != oldscrollx) {
			this.panel.hasScrolled = true;
			if(this.panel.activity instanceof WatchChartTakeOrderActivity) {
				((WatchChartTakeOrderActivity)this.panel.activity).setDownZero();
			}
		} 
	}
}
