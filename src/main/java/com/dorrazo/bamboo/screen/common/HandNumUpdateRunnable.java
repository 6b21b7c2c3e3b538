/*
 * Runs a deferred auto-size of the AdjustHandNumEditText, using its current text and the stored
 * value minus offset as the second argument; for example 300 and 40 give 260.
 */
package com.dorrazo.bamboo.screen.common;

class HandNumUpdateRunnable implements Runnable {
    final int offset;
    final AdjustHandNumEditText text;
    final int value;

    HandNumUpdateRunnable(AdjustHandNumEditText textView, int what, int length) {
        this.text = textView;
        this.value = what;
        this.offset = length;
    }

    @Override
    public void run() {
        this.text.autoSizeText(this.text.getText().toString(), this.value - this.offset);
    }
}
