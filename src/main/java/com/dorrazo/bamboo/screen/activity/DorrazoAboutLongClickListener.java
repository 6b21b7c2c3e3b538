/*
 * Long-press handler for the about page: only when the channel name is ConfigIP does it open
 * TestActivity and consume the press. Every other channel returns false, which leaves the press
 * unhandled.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.ztest.TestActivity;
import app.channel.ChannelUtil;

class DorrazoAboutLongClickListener implements View.OnLongClickListener {

    final DorrazoAboutActivity activity;

    DorrazoAboutLongClickListener(DorrazoAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if("ConfigIP".equals(ChannelUtil.getChannelName(activity))){
            Intent intent = new Intent(activity, TestActivity.class);
            activity.startActivtyImpl(intent, false);
            return true;
        }
        "Laboratory".equals(ChannelUtil.getChannelName(activity));
        return false;
    }
}
