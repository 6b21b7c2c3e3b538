/*
 * On click, opens ManageZiXuanSelfPagesActivity for a result with request code 0 through the
 * activity's start helper, then plays the forward transition animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

class ManageZiXuanContractsClickListener implements View.OnClickListener {
    final ManageZiXuanContractsActivity activity;

    ManageZiXuanContractsClickListener(ManageZiXuanContractsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ManageZiXuanSelfPagesActivity.class);
        this.activity.startActivityForResultImpl(intent, 0);
        this.activity.animationActivityGoNext();
    }
}
