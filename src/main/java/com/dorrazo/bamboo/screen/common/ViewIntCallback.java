/*
 * Abstract selection callback that holds a public int set at construction; subclasses implement
 * onSelected, which receives a view and an int.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

public abstract class ViewIntCallback {
    public int value;

    /**
     * @param value
     *            value to set
     */
    public ViewIntCallback(int value) {
        super();
        this.value = value;
    }

    public abstract void onSelected(View view, int value);
}
