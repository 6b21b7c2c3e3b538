/*
 * Forwards every click on its view to the owning CustomTabLayout's showDeleteConfirm, using the
 * layout held since construction.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class CustomTabClickListener implements View.OnClickListener {
    final CustomTabLayout layout;

    CustomTabClickListener(CustomTabLayout view) {
        this.layout = view;
    }

    @Override
    public void onClick(View v) {
        layout.showDeleteConfirm();
    }
}
