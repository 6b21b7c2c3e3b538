/*
 * Supplies views to a ViewSwitcher. Each makeView call inflates an act_title_bar_title2 TextView
 * with no parent and adds it to the activity's title2List, so that list holds every view the
 * switcher was given.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dorrazo.bamboo.R;

class TitleViewFactory implements ViewSwitcher.ViewFactory {
	final WatchChartTakeOrderActivity activity;

	TitleViewFactory(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public View makeView() {
		TextView mTitle2 = (TextView) activity.getLayoutInflater().inflate(R.layout.act_title_bar_title2, null);
		activity.title2List.add(mTitle2);
		return mTitle2;
	}
}
