/*
 * Handles a tap on one list row while select-delete mode is on. It flips that row's checked state,
 * then updates the activity's select-all button and the delete bar. The bar slides up when a row
 * becomes checked while the bar is hidden. It slides down when the tap leaves nothing checked.
 * Outside select-delete mode the tap does nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

class AdapterItemClickListener implements View.OnClickListener {
	final ManageDrawLineAnalysisActivity.MyAdapter adapter;

	final int position;
	AdapterItemClickListener(ManageDrawLineAnalysisActivity.MyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// 判断是否已经进入编辑删除状态
		if (!adapter.activity.isSelectDeleteOn)
			return;
		// 需要改变当前选中项的状态
		adapter.ChangeCheckStatus(position);
		// 判断当前列表是否还有checked项，用于改变没有或有按钮状态
		if (adapter.hasItemChecked()) {
			// 需要显示删除及取消选择按钮
			if (adapter.activity.adapter.isAllItemsChecked()) {
				adapter.activity.changeSelectAllButtonStatus(true);
			} else {
				adapter.activity.changeSelectAllButtonStatus(false);
			}
			// The slide-up only plays while the bar is hidden, so checking a second row does not
			// replay it.
			if (adapter.activity.layoutForDelete.getVisibility() == View.GONE) {
				Animation animation = AnimationUtils.loadAnimation(adapter.activity,
						R.anim.anim_popup_up_in);
				adapter.activity.layoutForDelete.startAnimation(animation);
				adapter.activity.layoutForDelete.setVisibility(View.VISIBLE);
			}
		} else {
			// 没有选中任何项，隐藏删除及取消选择按钮
			Animation animation = AnimationUtils.loadAnimation(adapter.activity,
					R.anim.anim_popup_down_out);
			// Unlike the show path, the slide-down plays without checking the bar's current
			// visibility.
			adapter.activity.layoutForDelete.startAnimation(animation);
			adapter.activity.layoutForDelete.setVisibility(View.GONE);
			adapter.activity.changeSelectAllButtonStatus(false);
		}
	}
}
