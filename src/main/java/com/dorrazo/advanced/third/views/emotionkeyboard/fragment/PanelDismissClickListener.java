/*
 * Click handler that only reports action code 5, with null arguments, to the panel's emotion
 * listener, and does nothing when no listener is set.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.fragment;

import android.view.View;

//点击时通知监听器
class PanelDismissClickListener implements View.OnClickListener{

    final EmotionKeyboardFragment panel;

    PanelDismissClickListener(EmotionKeyboardFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if(panel.emotionListener != null) {
            panel.emotionListener.onKeyboardAction(null,
                    5,
                    null, null, null);

        }
    }
}
