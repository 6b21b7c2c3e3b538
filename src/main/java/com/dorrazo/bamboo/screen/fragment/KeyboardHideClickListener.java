/*
 * Click handler for the custom keyboard's hide button. It reaches the fragment through the touch
 * listener that created it and hides the fragment's keyboard popup.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;

/**
 * 键盘隐藏按钮的点击监听
 */
class KeyboardHideClickListener implements View.OnClickListener {

    final KeyboardTouchListener holder;

    KeyboardHideClickListener(KeyboardTouchListener keyboardTouchListener) {
        this.holder = keyboardTouchListener;
    }

    @Override
    public void onClick(View v) {
        this.holder.fragment.keyboardPopup.hide();
    }
}
