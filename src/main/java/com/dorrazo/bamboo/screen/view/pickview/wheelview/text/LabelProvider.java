/*
 * Gives an object the display string returned by getText.
 */
package com.dorrazo.bamboo.screen.view.pickview.wheelview.text;

public interface LabelProvider {

    /** display string. */
    public java.lang.String getText();
}
