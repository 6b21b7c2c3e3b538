/*
 * An EditText that blocks long-click selection and context-menu text actions. On setTheme it
 * re-applies the primary and secondary theme attributes read from its layout attributes.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import app.draw.util.common.AppUtils;
import c.h.c.d.theme.Themeable;

public class NullMenuEditText extends EditText implements Themeable {

    private int themeAttr = -1;
    private int secondaryThemeAttr = -1;

    @Override
    public boolean onTextContextMenuItem(int id) {
        return false;
    }

    public NullMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turning off long-click and selectability keeps the usual selection gestures from
        // starting.
        this.setLongClickable(false);
        this.setTextIsSelectable(false);
        this.themeAttr = AppUtils.readThemeAttr(attrs);
        this.secondaryThemeAttr = AppUtils.readSecondaryThemeAttr(attrs);
        this.setCustomSelectionActionModeCallback(new NoTextSelectionCallback(this));
    }


    @Override
    public void setTheme(Resources.Theme theme) {
        // Each attribute is applied only if the constructor found one, and the primary one is
        // applied before the secondary one.
        int attr = this.themeAttr;
        if (attr != -1) {
            AppUtils.applyThemeAttr(this, theme, attr);
        }

        attr = this.secondaryThemeAttr;
        if (attr != -1) {
            AppUtils.applySecondaryThemeAttr(this, theme, attr);
        }

    }

    @Override
    public View getView() {
        return this;
    }
}
