/*
 * One-shot layout listener that refits the text to the text view's measured width and then sets
 * it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.ViewTreeObserver;
import android.widget.TextView;

 class TextFitLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
     final String text;
     final TextView textView;
     final CondiLoseModActivity activity;

     TextFitLayoutListener2(CondiLoseModActivity condiLoseModActivity, TextView textView, String text) {
        this.activity = condiLoseModActivity;
        this.textView = textView;
        this.text = text;
    }

    public void onGlobalLayout() {
        // Removing itself first keeps later layout passes, including those triggered by setText,
        // from refitting again.
        this.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.refitText(this.text, this.textView, this.textView.getWidth());
        this.textView.setText(this.text);
    }
}
