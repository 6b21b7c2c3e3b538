/*
 * Restores the draw-line text colours when the input popup closes after a tap on the input view.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.screen.common.PanelHost;

class ConfigSetDrawLineTabClickListener extends PanelHost.DismissCallback {

    final ConfigSetDrawLineParameterActivity activity;

    ConfigSetDrawLineTabClickListener(ConfigSetDrawLineParameterActivity activity, PanelHost popup) {
        // PanelHost.DismissCallback is an inner class, so its constructor needs an enclosing
        // PanelHost instance, supplied here through popup.super().
        popup.super();
        this.activity = activity;
    }

    @Override
    public void onDismissed(Bundle stateBundle, View clickrdView) {
        //说明点击tab切换
        if (clickrdView != null) {
            // The first view turns white and the other two gray, undoing the orange set when the
            // popup opened.
            if (clickrdView == activity.inputUseTextView) {
                activity.initTextViews();
                activity.firstTextView.setTextColor(activity.whiteColor);
                activity.inputUseTextView.setTextColor(activity.grayColor);
                activity.secondTextView.setTextColor(activity.grayColor);

            }
        }
    }
}
