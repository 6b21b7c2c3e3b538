/*
 * Handles taps on the add-cycle button by adding a custom cycle to the layout, then resetting the
 * cycle input to an empty default.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.bamboo.R;

class AddCycleClickListener implements View.OnClickListener {

    final AddCustomCycleLayout layout;

    AddCycleClickListener(AddCustomCycleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_btn_add_cycle) {
            layout.addCustomCycle();
            layout.customCycleInput.setDefaultValue("");
        }
    }
}
