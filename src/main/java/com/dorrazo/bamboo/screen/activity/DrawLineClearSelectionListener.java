package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

/**
 * 画线管理删除栏的取消按钮：清空勾选并收起删除栏
 */
class DrawLineClearSelectionListener implements View.OnClickListener {
    final ManageDrawLineAnalysisActivity activity;

    DrawLineClearSelectionListener(ManageDrawLineAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adapter.clearAllCheckedItems();
        activity.changeSelectAllButtonStatus(false);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_popup_down_out);
        activity.layoutForDelete.startAnimation(anim);
        activity.layoutForDelete.setVisibility(View.GONE);
    }
}
