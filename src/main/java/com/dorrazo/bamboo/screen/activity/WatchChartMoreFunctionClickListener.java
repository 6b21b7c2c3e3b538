package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.screen.common.MenuGridAdapter;

/** 看图页更多功能弹窗：按格子里的按钮代码执行标题栏按钮的动作，然后收起弹窗 */
class WatchChartMoreFunctionClickListener implements AdapterView.OnItemClickListener {
	final WatchChartTakeOrderActivity activity;
	final int maxPosition;

	WatchChartMoreFunctionClickListener(WatchChartTakeOrderActivity activity, int maxPosition) {
		this.activity = activity;
		this.maxPosition = maxPosition;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MenuGridAdapter adapter = (MenuGridAdapter) parent.getAdapter();
		if (position < maxPosition && adapter.getContent(position) != null && !adapter.getContent(position).equals("")
				&& !adapter.getCanClick(position).equals("false")) {
			activity.customBtnClickListener.onItemsReady(Integer.valueOf(adapter.getContent(position)), null);
			activity.moreFunctionPop.dismiss();
		}
	}
}
