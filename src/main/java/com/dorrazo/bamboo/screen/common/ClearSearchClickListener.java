/*
 * Empties the searchEdit field of the TitleSearchLayout given at construction whenever the view it
 * listens to is clicked.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final TitleSearchLayout searchLayout;

        ClearSearchClickListener(TitleSearchLayout titleSearchLayout) {
        this.searchLayout = titleSearchLayout;
    }

        @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.searchLayout.searchEdit.setText("");
    }
}
