/*
 * Touch listener for input fields in a dialog. On each touch it reserves bottom padding in the
 * dialog, sets the window to full screen width with a large vertical margin, and shows the
 * fragment's shared custom keyboard or points it at the touched field. The dismiss listener it
 * installs later undoes the padding and margin through WindowLayoutRunnable.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;
import app.dialog.CustomDepthDialog;

/**
 * 输入框触摸时弹出自定义键盘并调整窗口布局
 */
class KeyboardTouchListener implements View.OnTouchListener {
    final FingerprintLoginFragment fragment;
    final CustomDepthDialog popup;
    final WindowManager.LayoutParams params;
    final Window window;

    KeyboardTouchListener(FingerprintLoginFragment fingerprintLoginFragment, CustomDepthDialog dialog, WindowManager.LayoutParams layoutParams, Window window) {
        this.fragment = fingerprintLoginFragment;
        this.popup = dialog;
        this.params = layoutParams;
        this.window = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Side padding is 2 dp rounded to pixels, so density 3.0 gives 6 px. Bottom padding is
        // four ninths of screen height, so 2160 px gives 960 px.
        this.popup.setContentPadding((int) ((DeviceInfo2.getDisplayMetrics2(this.fragment.getActivity().getWindow().getContext()).density * 2.0f) + 0.5f), 0, (int) ((DeviceInfo2.getDisplayMetrics2(this.fragment.getActivity().getWindow().getContext()).density * 2.0f) + 0.5f), DeviceInfo2.getDisplayMetrics2(this.fragment.getActivity().getWindow().getContext()).heightPixels * 4 / 9);
        // The delayed restore sets this margin back to 0.
        this.params.verticalMargin = 100000.0f;
        this.params.width = DeviceInfo2.getDisplayMetrics2(this.window.getContext()).widthPixels;
        this.window.setAttributes(this.params);
        // The keyboard popup is created on first touch and reused after that.
        if (this.fragment.keyboardPopup == null) {
            this.fragment.keyboardPopup = new CustomKeyboardPopup(this.fragment.getActivity(), true);
        }
        // A showing keyboard is only rebound to the touched field; a hidden one is shown over the
        // window's decor view and its hide button is wired. The touched view must be an EditText
        // for these casts.
        if (this.fragment.keyboardPopup.isShowing()) {
            this.fragment.keyboardPopup.bindEditText((EditText) v);
        } else {
            this.fragment.keyboardPopup.show((ViewGroup) this.window.getDecorView(), (EditText) v, false, false, false);
            this.fragment.keyboardPopup.getContentView().findViewById(R.id.keyBoardBtnHide).setOnClickListener(new KeyboardHideClickListener(this));
        }
        // The dismiss listener is replaced on every touch.
        this.fragment.keyboardPopup.setOnDismissListener(new KeyboardPopupDismissListener(this));
        // Returning false lets the field still handle the touch itself.
        return false;
    }
}
