package com.dorrazo.bamboo.sets;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;

/**
 * 输入框触摸时弹出自定义键盘；键盘已开时只换到被触摸的输入框
 */
class PwdTouchListener implements View.OnTouchListener {
    final AccountSettingOfMarketInputActivity activity;

    PwdTouchListener(AccountSettingOfMarketInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.popupWindow == null) {
            activity.popupWindow = new CustomKeyboardPopup(activity, true);
        }
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.bindEditText((EditText) v);
        } else {
            activity.popupWindow.show((ViewGroup) activity.getWindow().getDecorView(), (EditText) v, false, false, false);
        }
        return false;
    }
}
