/*
 * Click handler that hides the soft keyboard through the panel's keyboard controller, then passes
 * a back press to the hosting activity.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.fragment;

import android.view.View;

//定义返回按钮监听
class BackPressClickListener implements View.OnClickListener {

    final EmotionKeyboardFragment panel;

    BackPressClickListener(EmotionKeyboardFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        //隐藏下方的键盘
        panel.keyboardController.hideSoftInput();
        //返回
        panel.getActivity().onBackPressed();
    }
}
