package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.InputUseTextView;

class CycleInputCallback extends PanelHost.DismissCallback {
    final SelectActiveCycleActivity activity;

    CycleInputCallback(SelectActiveCycleActivity activity, PanelHost popup) {
        // DismissCallback is an inner class of PanelHost, so it needs the popup as its
        // enclosing instance.
        popup.super();
        this.activity = activity;
    }

    @Override
    public void onDismissed(Bundle mResults, View contentView) {
        // Drops the bottom margin and clears the input text when the input closes.
        activity.rootParams.bottomMargin = 0;
        activity.rootLayout.requestLayout();
        ((InputUseTextView) contentView).setDefaultValue("");
        // resetMarginRunnable runs 50 ms after this.
        activity.handler.postDelayed(activity.scrollRunnable, 50);
    }
}
