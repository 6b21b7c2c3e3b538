package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;

/**
 * 密码框触摸时弹出自定义键盘，并把密码对话框移到键盘上方
 */
class PwdEditTouchListener implements View.OnTouchListener {
    final SelectTradingAccountActivity activity;
    final WindowManager.LayoutParams params;
    final Window window;

    PwdEditTouchListener(SelectTradingAccountActivity activity, WindowManager.LayoutParams params, Window window) {
        this.activity = activity;
        this.params = params;
        this.window = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 2dp side padding and a bottom padding of four ninths of the screen make room for the
        // keyboard; PopupMarginRunnable puts both back after the keyboard closes.
        int side = (int) ((DeviceInfo2.getDisplayMetrics2(this.window.getContext()).density * 2.0f) + 0.5f);
        this.activity.putPwdDialog.setContentPadding(side, 0, side, DeviceInfo2.getDisplayMetrics2(this.window.getContext()).heightPixels * 4 / 9);
        this.params.verticalMargin = 100000.0f;
        this.window.setAttributes(this.params);
        if (this.activity.customKeyBoard == null) {
            this.activity.customKeyBoard = new CustomKeyboardPopup(this.activity, true);
        }
        // An open keyboard only switches to the touched field; the hide button is wired on show.
        if (this.activity.customKeyBoard.isShowing()) {
            this.activity.customKeyBoard.bindEditText((EditText) v);
        } else {
            this.activity.customKeyBoard.show((ViewGroup) this.window.getDecorView(), (EditText) v, false, false, false);
            this.activity.customKeyBoard.getContentView().findViewById(R.id.keyBoardBtnHide).setOnClickListener(new KeyboardClickListener(this));
        }
        this.activity.customKeyBoard.setOnDismissListener(new PopupDismissListener2(this));
        // false lets the field handle the touch as usual.
        return false;
    }
}
