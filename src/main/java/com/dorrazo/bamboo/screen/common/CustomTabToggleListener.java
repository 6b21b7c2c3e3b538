/*
 * Switches the owning CustomTabLayout's primary adapter between edit mode and normal mode on each
 * click. It slides the delete bar out when leaving edit mode and in when entering it. It then
 * recolors the layout through updateColorScheme, passing true for edit mode and false for normal
 * mode.
 */
package com.dorrazo.bamboo.screen.common;

import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

class CustomTabToggleListener implements View.OnClickListener {
    final CustomTabLayout layout;

    CustomTabToggleListener(CustomTabLayout view) {
        this.layout = view;
    }

    @Override
    public void onClick(View v) {
        // With no items there is nothing to edit, so the click does nothing and the delete bar
        // keeps its current state.
        if (layout.primaryAdapter.getItemSize() == 0) {
            return;
        }
        boolean editing = layout.primaryAdapter.isEditing();
        if (editing) {
            layout.primaryAdapter.exitEditMode();

            Animation animation = AnimationUtils.loadAnimation(layout.context, R.anim.anim_popup_down_out);
            layout.deleteLayout.startAnimation(animation);
            layout.deleteLayout.setVisibility(View.GONE);

            TypedValue value = new TypedValue();
            layout.context.getTheme().resolveAttribute(R.attr.app_cont_text_color, value, true);

            layout.updateColorScheme(false);
        } else {
            layout.primaryAdapter.enterEditMode();
            // The slide-in runs only when the bar is hidden, so a bar that is already visible is
            // not animated again.
            if (layout.deleteLayout.getVisibility() == View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(layout.context, R.anim.anim_popup_up_in);
                layout.deleteLayout.startAnimation(animation);
                layout.deleteLayout.setVisibility(View.VISIBLE);
            }
            layout.updateColorScheme(true);
        }
    }
}
