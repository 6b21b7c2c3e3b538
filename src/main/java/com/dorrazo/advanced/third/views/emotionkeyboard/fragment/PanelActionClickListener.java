/*
 * Handles the panel's action button according to hideType. With 1 it dismisses the panel through
 * the keyboard controller and resets the keyboard mode; with 0 it removes this fragment in a
 * back-stack transaction. Both paths hide the soft input and report action 5 to the listener.
 * Style 7 and other hideType values do nothing.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.fragment;

import android.app.FragmentTransaction;
import android.view.View;

// 面板操作按钮的点击监听
class PanelActionClickListener implements View.OnClickListener{

    final EmotionKeyboardFragment panel;

    PanelActionClickListener(EmotionKeyboardFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        //样式为7时不做处理
        if(panel.emotionStyle == 7) {
            return;
        }
        if(panel.hideType == 1) {
            panel.keyboardController.dismissPanel(false);
            panel.keyboardController.hideSoftInput();
            panel.keyboardController.setKeyboardMode(panel.hideType,true,panel.textViewOneRow);
            if(panel.emotionListener != null) {
                panel.emotionListener.onKeyboardAction(null,
                        5,
                        null, null, null);
            }
        }else if(panel.hideType == 0) {//移除当前面板
            FragmentTransaction transaction = panel.getFragmentManager().beginTransaction();
            transaction.remove(panel);
            // Because the removal is on the back stack, popping the back stack reverses it and the
            // panel is shown again.
            transaction.addToBackStack(null);
            transaction.commit();
            panel.keyboardController.hideSoftInput();

            if(panel.emotionListener != null) {
                panel.emotionListener.onKeyboardAction(null,
                        5,
                        null, null, null);
            }

        }
    }

}
