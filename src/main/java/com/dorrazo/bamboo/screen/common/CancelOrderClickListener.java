/*
 * Handles clicks for a CancelOrderView: in toggle mode it shows or hides the view's cancel button
 * and midLine, otherwise it forwards the click to delegate. toggleMode is fixed at construction.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

class CancelOrderClickListener implements View.OnClickListener {
    final boolean toggleMode;
    final View.OnClickListener delegate;
    final CancelOrderView orderView;
    final Context context;

    CancelOrderClickListener(CancelOrderView orderView, boolean toggleMode, Context context, View.OnClickListener delegate) {
        this.orderView = orderView;
        this.toggleMode = toggleMode;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        // If either clicked or showingButtons is true, both views fade out to GONE (8); only when
        // both are false do they fade in to VISIBLE (0). clicked is then flipped and the icon
        // refreshed. Starting from both false, the first click shows the views and sets both flags
        // true, and the second click hides them and sets both false.
        if (this.toggleMode) {
            if (this.orderView.clicked) {
                this.orderView.cancelButton.setAnimation(AnimationUtils.loadAnimation(this.context, android.R.anim.fade_out));
                this.orderView.cancelButton.setVisibility(8);
                this.orderView.midLine.setVisibility(8);
                this.orderView.showingButtons = false;
            } else if (this.orderView.showingButtons) {
                this.orderView.cancelButton.setAnimation(AnimationUtils.loadAnimation(this.context, android.R.anim.fade_out));
                this.orderView.cancelButton.setVisibility(8);
                this.orderView.midLine.setVisibility(8);
                this.orderView.showingButtons = false;
            } else {
                this.orderView.cancelButton.setAnimation(AnimationUtils.loadAnimation(this.context, android.R.anim.fade_in));
                this.orderView.cancelButton.setVisibility(0);
                this.orderView.midLine.setVisibility(0);
                this.orderView.showingButtons = true;
            }

            this.orderView.clicked = !this.orderView.clicked;
            this.orderView.refreshCancelIcon();
        } else {
            this.delegate.onClick(view);
        }

    }
}
