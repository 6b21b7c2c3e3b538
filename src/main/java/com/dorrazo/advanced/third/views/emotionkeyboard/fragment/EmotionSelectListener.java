/*
 * Handles a tap on an emotion tab. It clears the flag on the tab stored under
 * CURRENT_POSITION_FLAG, flags the tapped tab, stores its position and switches the panel's pager
 * to that page without animation.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.fragment;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.third.views.emotionkeyboard.adapter.EmotionGridAdapter2;
import com.dorrazo.advanced.third.views.emotionkeyboard.model.EmotionIconHolder;

import java.util.List;

// 定义表情item监听
class EmotionSelectListener implements EmotionGridAdapter2.EmotionItemListener {

    final EmotionKeyboardFragment panel;

    EmotionSelectListener(EmotionKeyboardFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(View view, int position, List<EmotionIconHolder> emotionInfoModels) {
        // 取消上一次选中的图标，选中当前图标并保存位置
        Activity activity=panel.getActivity();
        // AppUtils.sharedPreferences is a shared static field, filled here on first use with the
        // default preferences.
        if (AppUtils.sharedPreferences == null) {
            AppUtils.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        }
        // 获取上一次选择的position
        int lastPosition = AppUtils.sharedPreferences.getInt("CURRENT_POSITION_FLAG", 0);
        // The stored position (default 0) must still be a valid index into emotionInfoModels, or
        // get throws. Clearing it before setting the new flag keeps a re-tapped tab selected.
        EmotionIconHolder model = emotionInfoModels.get(lastPosition);
        model.selected = false;
        // 修改当前的position
        panel.currentPosition = position;
        EmotionIconHolder emotionInfo = emotionInfoModels.get(panel.currentPosition);
        emotionInfo.selected = true;
        //更新缓存
        AppUtils.putInt(panel.getActivity(), "CURRENT_POSITION_FLAG", panel.currentPosition);
        panel.emotionAdapter.notifyItemChanged(lastPosition);
        panel.emotionAdapter.notifyItemChanged(panel.currentPosition);
        panel.emotionViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onItemLongClick(View view, int position, List<EmotionIconHolder> emotionInfoModels) {

    }
}
