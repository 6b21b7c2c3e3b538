/*
 * Toggles select-delete mode from its button and updates the button's look. When the toggle turns
 * the mode off, the listener slides the delete bar down if any row is still checked. It then calls
 * clearAllCheckedItems, whether or not any row was checked. Turning the mode on changes only the
 * button.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

class SelectDeleteClickListener2 implements View.OnClickListener {
	final ManageZiXuanSelfPagesActivity activity;
	SelectDeleteClickListener2(ManageZiXuanSelfPagesActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.isSelectDeleteOn = !activity.isSelectDeleteOn;// 状态取反
		activity.changeSelectDeleteButtonStatus();
		if (!activity.isSelectDeleteOn) {
			// 如果当前按钮已经处于选择删除关闭状态，判断当前列表是否已经有checked项，如果有，则需要隐藏编辑删除按钮
			if (activity.adapter.hasItemChecked()) {
				Animation animation = AnimationUtils.loadAnimation(activity,
						R.anim.anim_popup_down_out);
				activity.layoutForDelete.startAnimation(animation);
				activity.layoutForDelete.setVisibility(View.GONE);
			}
			// 隐藏选择删除按钮，同时需要将List重置为NO_CHECKED状态
			activity.adapter.clearAllCheckedItems();
		}
	}
}
