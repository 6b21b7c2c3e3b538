package com.dorrazo.bamboo.screen.common;

import android.view.View;

/**
 * Click handler for one prompt entry. Each instance keeps the index and name it was created with,
 * so a click reports that entry.
 */
class ItemClickListener3 implements View.OnClickListener {
    final FloatPromptView owner;
    final int index;
    final String name;

    ItemClickListener3(FloatPromptView floatPromptView, int i, String str) {
        this.owner = floatPromptView;
        this.index = i;
        this.name = str;
    }

    @Override
    public void onClick(View v) {
        this.owner.handleAction(this.index, this.name);
    }
}
