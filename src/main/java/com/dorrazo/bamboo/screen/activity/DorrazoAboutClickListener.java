/*
 * Click handler on the about screen that opens the privacy policy, passing the activity and true,
 * and then runs the activity's popup-up animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class DorrazoAboutClickListener implements View.OnClickListener {

    final DorrazoAboutActivity aboutActivity;

    DorrazoAboutClickListener(DorrazoAboutActivity activity) {
        this.aboutActivity = activity;
    }

    @Override
    public void onClick(View view) {
       AppHelper.openPrivacyPolicy(aboutActivity, true);
       aboutActivity.animationPopupUp();
    }
}
