/*
 * Refits a text view's text once layout is done, because only then does the view report a real
 * width to fit against.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.ViewTreeObserver;

import com.dorrazo.bamboo.screen.common.InputUseTextView;

/**
 * 执行文本自适应调整的 OnGlobalLayoutListener
 * 在 InputUseTextView 完成布局后调用 refitText 并设置文本
 */
class GlobalLayoutFitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CondiLoseAddActivity activity;
    final InputUseTextView textView;
    final String text;

    GlobalLayoutFitListener(CondiLoseAddActivity activity, InputUseTextView textView, String text) {
        this.activity = activity;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes the refit run on the first layout pass only, even though
        // setText below may cause another pass.
        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.refitText(text, textView, textView.getWidth());
        textView.setText(text);
    }
}
