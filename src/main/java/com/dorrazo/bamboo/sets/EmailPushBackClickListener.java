/*
 * Handles back in SettingEmailInforPushActivity: while the e-mail is being revised, it switches
 * the screen out of revise mode; otherwise it finishes the activity with the go-back animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class EmailPushBackClickListener implements View.OnClickListener
{
    final SettingEmailInforPushActivity activity;

    EmailPushBackClickListener(SettingEmailInforPushActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.isReviseEmail)
        {
            activity.switchStatus(false);
        }
        else
        {
            activity.finishImpl();
            activity.animationActivityGoBack();
        }
    }

}
