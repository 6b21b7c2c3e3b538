/*
 * Copies the search field's focus into the TitleSearchLayout's searchActive flag, true while the
 * field is focused and false otherwise.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class TitleSearchFocusListener implements View.OnFocusChangeListener {
    final TitleSearchLayout layout;

    TitleSearchFocusListener(TitleSearchLayout view) {
        this.layout = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        layout.searchActive = hasFocus;
    }
}
