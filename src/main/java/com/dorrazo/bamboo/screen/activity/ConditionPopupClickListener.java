/*
 * Click handler that opens the risk management page for the owning condition activity, then runs
 * that activity's popup-up animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class ConditionPopupClickListener implements android.view.View.OnClickListener
{
    /**
     * Owning activity, used as the context for opening the page and as the target of the
     * animation.
     */
    final ConditionAddAndModActivity activity;

    ConditionPopupClickListener(ConditionAddAndModActivity conditionaddandmodactivity)
    {
        activity = conditionaddandmodactivity;
    }

    @Override
    public void onClick(View view)
    {
    	AppHelper.openRiskManagement(activity, "4");
        activity.animationPopupUp();
    }
}
