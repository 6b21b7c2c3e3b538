/*
 * Switches StopLossOrderActivity's list between check (delete) mode and normal mode. The current
 * mode is read from mAdapter alone. Both adapters then receive the same all-checked state, the
 * delete bar slides out or in, and the select-all button is updated to match. An empty list never
 * enters delete mode.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

class DeleteModeToggleClickListener implements View.OnClickListener{
    final StopLossOrderActivity activity;

    DeleteModeToggleClickListener(StopLossOrderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 点击切换界面的删除模式和非删除模式
        if (activity.mAdapter.getCount() == 0) {
            return;
        }
        Animation localAnimation;
        if (activity.mAdapter.isCheckMode()) {
            // 由删除模式切换到非删除模式
            activity.mAdapter.setAllChecked(false);
            activity.mAdapterFix.setAllChecked(false);
            // 淡出动画
            localAnimation = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_popup_down_out);
            activity.layoutForDelete
                    .startAnimation(localAnimation);
            activity.layoutForDelete.setVisibility(View.GONE);
            // 修改状态栏的按钮
            activity.changeSelectAllButtonStatus(false);
        } else {
            // 由非删除模式切换到删除模式
            activity.mAdapter.setAllChecked(true);
            activity.mAdapterFix.setAllChecked(true);
            // The visibility check stops the slide-in animation from replaying when the bar is
            // already shown.
            if (activity.layoutForDelete
                    .getVisibility() == View.GONE) {
                // 淡入动画
                localAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_up_in);
                activity.layoutForDelete
                        .startAnimation(localAnimation);
                activity.layoutForDelete.setVisibility(View.VISIBLE);
            }
            // 修改状态栏的按钮
            activity.changeSelectAllButtonStatus(true);
        }
    }
}
