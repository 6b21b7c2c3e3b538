/*
 * Waits for a layout pass so the TextView has a real width, then removes itself so it runs only
 * once. It has the activity refit the text to that width and then sets the text.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.ViewTreeObserver;
import android.widget.TextView;

class TextFitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CondiLoseAddActivity activity;
    final TextView textView;
    final String text;

    TextFitLayoutListener(CondiLoseAddActivity condiLoseAddActivity, TextView textView, String text) {
        this.activity = condiLoseAddActivity;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        this.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.refitText(this.text, this.textView, this.textView.getWidth());
        this.textView.setText(this.text);
    }
}
