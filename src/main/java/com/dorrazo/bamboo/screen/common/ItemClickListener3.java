/*
 * Forwards a click to FloatPromptView.handleAction with the index and name fixed at construction,
 * so each clickable item needs its own instance and the clicked view is ignored.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class ItemClickListener3 implements View.OnClickListener {
    final FloatPromptView owner;
    final int index;
    final String name;

    ItemClickListener3(FloatPromptView floatPromptView, int index, String name) {
        this.owner = floatPromptView;
        this.index = index;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        this.owner.handleAction(this.index, this.name);
    }
}
