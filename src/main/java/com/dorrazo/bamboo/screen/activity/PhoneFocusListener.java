package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;

/**
 * Listener for focus change on mobile phone number input box
 */
class PhoneFocusListener implements View.OnFocusChangeListener {
    private final SettingForRadioActivity activity;
    PhoneFocusListener(SettingForRadioActivity activity) { this.activity = activity; }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //Obtain focus
        try	{
            if (hasFocus) {
                //Select all
                activity.editTextPhone.selectAll();
            }
        } catch(Exception e) {
            AppLogger.logException("上传日志手机号输入框获得焦点报错", e, false);
        }
    }
}
