/*
 * One-shot layout listener that fits the given text to the view's laid-out width and then sets it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.ViewTreeObserver;

import com.dorrazo.bamboo.screen.common.InputUseTextView;

class RefitTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CondiLoseModActivity activity;
    final InputUseTextView view;
    final String text;

    RefitTextLayoutListener(CondiLoseModActivity activity, InputUseTextView textView, String text) {
        this.activity = activity;
        this.view = textView;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so it runs only on the first layout pass, when
        // getWidth already reflects the measured view.
        this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.refitText(this.text, this.view, this.view.getWidth());
        this.view.setText(this.text);
    }
}
