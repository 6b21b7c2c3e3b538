/*
 * Starts a cloud login from the offline push screen. It uses the half-screen login activity when
 * TradeUtils reports half-login flag 1 and the web view login otherwise. Both intents carry
 * login_from_where 2 and backType 2.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

class OfflinePushLoginClickListener  implements View.OnClickListener {


    final OfflinePushSettingDetailActivity activity;

    OfflinePushLoginClickListener(OfflinePushSettingDetailActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v)
    {
        if(com.dorrazo.advanced.bambooutils.utils.TradeUtils.getHalfLoginFlag() == 1)
        {
            Intent intent = new Intent(activity, com.dorrazo.bamboo.screen.activity.HalfScreenCloudLoginActivity.class);
            intent.putExtra("login_from_where", 2);
            intent.putExtra("backType", 2);
            activity.startActivtyImpl(intent, false);
        } else {
            Intent intent = new Intent(activity, com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity.class);
            intent.putExtra("login_from_where", 2);
            intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            intent.putExtra("backType", 2);
            activity.startActivtyImpl(intent, false);
            // Only the web view branch plays the forward transition; the half-screen branch starts
            // without it.
            activity.animationActivityGoNext();
        }
    }

}
