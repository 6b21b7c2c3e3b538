/*
 * Cancel handler for delete mode in the watch-list manager: it clears the checked items of the
 * current page's adapter, slides the delete bar out and hides it, and then resets the select-all
 * button to unselected.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

class ManageZiXuanDeleteClickListener implements View.OnClickListener {
    final ManageZiXuanContractsActivity activity;

    ManageZiXuanDeleteClickListener(ManageZiXuanContractsActivity activity) {
        this.activity = activity;
    }

    /**
     * adapters is indexed by currentPosi, and that entry must be an AdapterForZiXuanList or the
     * cast throws ClassCastException.
     */
    @Override
    public void onClick(View arg0) {//取消删除按钮监听事件-隐藏删除条
        //清楚选择项
        ((ManageZiXuanContractsActivity.AdapterForZiXuanList) activity.adapters
                .get(activity.currentPosi)).clearAllCheckedItems();
        //退出删除时的动作
        Animation animation = AnimationUtils.loadAnimation(
                activity, R.anim.anim_popup_down_out);
        activity.layoutForDelete.startAnimation(animation);
        activity.layoutForDelete
                .setVisibility(View.GONE);
        activity.changeSelectAllButtonStatus(false);
    }

}
