/*
 * Sets the hide flag to false for each of six chart line types, but only for types whose show
 * preference is on, which is the default. Types that are switched off keep their hide flag. The
 * edits are committed synchronously before the adapter redraws, so the rows read the new values,
 * and a cloud remind flag is raised afterwards.
 */
package com.dorrazo.bamboo.sets;

import android.content.SharedPreferences;
import android.view.View;

import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;

class ShowAllLinesClickListener implements View.OnClickListener {

    final SettingAdapter adapter;

    ShowAllLinesClickListener(final SettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
        // For example, with chartShowDrawLineOrderKey false, hide_draw_line_order_key stays as it
        // was.
        if(ServerIpSelector.appPrefs.getBoolean("chartShowDrawLineAnalysisKey", true)) {
            editor.putBoolean("hide_draw_line_analysis_key", false);
        }
        if(ServerIpSelector.appPrefs.getBoolean("chartShowDrawLineOrderKey", true)) {
            editor.putBoolean("hide_draw_line_order_key", false);
        }
        if(ServerIpSelector.appPrefs.getBoolean("chartShowWinLostLineKeyNew", true)) {
            editor.putBoolean("hide_stop_loss_line_key", false);
        }
        if(ServerIpSelector.appPrefs.getBoolean("chartShowPositionKey", true)) {
            editor.putBoolean("hide_hand_line_key", false);
        }
        if(ServerIpSelector.appPrefs.getBoolean("chartShowHangLineKey", true)) {
            editor.putBoolean("hide_hang_line_key", false);
        }
        if(ServerIpSelector.appPrefs.getBoolean("chartShowWarningLineKey", true)) {
            editor.putBoolean("hide_warning_line_key", false);
        }
        editor.commit();
        adapter.notifyDataSetChanged();
        CloudManager.setRemindFlag(2, true);
    }
}
