/*
 * On click, makes the fixed index given at construction the adapter's state, then calls the
 * adapter's listener through onChanged.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class IndexClickListener implements View.OnClickListener {
    final TitleListAdapter adapter;
    final int index;

        IndexClickListener(TitleListAdapter adapter, int i) {
        this.adapter = adapter;
        this.index = i;
    }

        @Override // android.view.View.OnClickListener
    public void onClick(View clickedView) {
        this.adapter.state = this.index;
        // Without a listener the state still changes, but nothing is notified.
        if (this.adapter.listener != null) {
            this.adapter.listener.onChanged();
        }
    }
}
