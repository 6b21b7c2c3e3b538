package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

/**
 * 画线管理的全选按钮：全部已勾选时取消全选并收起删除栏，否则全选并显示删除栏
 */
class SelectAllClickListener implements View.OnClickListener {
    final ManageDrawLineAnalysisActivity activity;

    SelectAllClickListener(ManageDrawLineAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ManageDrawLineAnalysisActivity.MyAdapter adapter = activity.adapter;
        if (adapter.getCount() == 0) {
            return;
        }
        if (adapter.isAllItemsChecked()) {
            adapter.clearAllCheckedItems();
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_down_out);
            activity.layoutForDelete.startAnimation(anim);
            activity.layoutForDelete.setVisibility(View.GONE);
            activity.changeSelectAllButtonStatus(false);
        } else {
            adapter.checkAllItems();
            if (activity.layoutForDelete.getVisibility() == View.GONE) {
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_up_in);
                activity.layoutForDelete.startAnimation(anim);
                activity.layoutForDelete.setVisibility(View.VISIBLE);
            }
            activity.changeSelectAllButtonStatus(true);
        }
    }
}
