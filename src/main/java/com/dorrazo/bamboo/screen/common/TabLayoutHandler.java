/*
 * Receives the message sent when a tab switch animation ends, clears the layout's animating flag
 * and tells its listener which tab is now current.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Handler;
import android.os.Message;

class TabLayoutHandler extends Handler {
	final CustomTabLayoutCommon tabLayout;
	TabLayoutHandler(CustomTabLayoutCommon sonic) {
		tabLayout = sonic;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) { // 表示动画结束
			tabLayout.animating = false;
			if (tabLayout.selectListener != null) {
				// 表示广播tab选中的消息
				if (tabLayout.tabItems != null && tabLayout.currentIndex < tabLayout.tabItems.length
						&& tabLayout.tabItems[tabLayout.currentIndex] != null) {
					tabLayout.selectListener.onTabSelected(tabLayout.getTabItem(tabLayout.currentIndex),
							tabLayout.currentIndex, tabLayout.tabItems[tabLayout.currentIndex].tag);
				}else if(tabLayout.currentIndex < tabLayout.titles.length){
					tabLayout.selectListener.onTabSelected(null, tabLayout.currentIndex, null);
				}
			}
		}
	}
}
