/*
 * Click handler for the condition loss order screen: logs a command record built from the activity
 * tag and its current flag, then applies the loss order parameters from the activity's data.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;

class LossOrderClickListener implements android.view.View.OnClickListener
{
    final CondiLoseAddActivity activity;

    LossOrderClickListener(CondiLoseAddActivity condiloseaddactivity)
    {
        activity = condiloseaddactivity;
    }

    @Override
    public void onClick(View view)
    {
        (new StringBuilder("C_ASLSW:")).append(activity.curFlag).toString();
        AppLogger.flush();
        // The record reads Command|<tag>C_ASLSW:<curFlag>, so tag X with flag 1 gives
        // Command|XC_ASLSW:1.
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("Command|");
        stringbuilder.append(activity.ACTIVITY_FLAG);
        stringbuilder.append("C");
        stringbuilder.append("_ASLSW:");
        stringbuilder.append(activity.curFlag);
        AppLogger.logOperate(stringbuilder.toString());
        activity.setLossOrderPara(activity.mData);
    }
}
