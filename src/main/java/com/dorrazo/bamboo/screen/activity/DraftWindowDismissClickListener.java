/*
 * Click listener that closes the draft-box popup window held by the watch-chart order screen.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

//关闭草稿箱弹出框
class DraftWindowDismissClickListener implements View.OnClickListener{//草稿箱弹出框按钮点击的监听事件
	DraftWindowDismissClickListener(WatchChartTakeOrderActivity mActivity){
		activity=mActivity;
	}
	final WatchChartTakeOrderActivity activity;
	@Override
	public void onClick(View arg0) {
		// The popup field must already hold a window when this fires, or the call throws.
		activity.popupDLDraftWindow.dismiss();
	}

}
