/*
 * Click handler that opens IndexExplainActitiy for the currently selected index and plays the
 * go-next animation.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

class IndexExplainClickListener implements View.OnClickListener {
	final ConfigIndexParamActitiy activity;
	IndexExplainClickListener(ConfigIndexParamActitiy activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {// 指标说明
		Intent intent = new Intent(activity, IndexExplainActitiy.class);
		// Each indexNames entry is a comma list, and field 1 is sent as "name"; for example
		// "a,b,c" sends "b".
		intent.putExtra("name", activity.indexNames[activity.selectedIndex].split(",")[1]);
		activity.startActivtyImpl(intent, false);
		activity.animationActivityGoNext();
	}
}
