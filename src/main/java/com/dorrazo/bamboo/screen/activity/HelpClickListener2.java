/*
 * Forwards each click on the bound view to showHelpPopup of the CondiLoseModActivity it was built
 * with.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class HelpClickListener2 implements View.OnClickListener {
    final CondiLoseModActivity activity;

    HelpClickListener2(CondiLoseModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showHelpPopup();
    }
}
