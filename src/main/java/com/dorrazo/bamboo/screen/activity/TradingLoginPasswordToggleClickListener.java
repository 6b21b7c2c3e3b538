/*
 * Click handler for the lock icon on the trading login page. It flips activity.userPass, shows a
 * two-second toast saying whether the password will be saved, and sets the icon to btnLockClose
 * when saving or btnLockOpen when not.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class TradingLoginPasswordToggleClickListener implements View.OnClickListener {

    final TradingLoginActivity activity;

    TradingLoginPasswordToggleClickListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {// 监听事件
        activity.userPass = !activity.userPass;// 记录是否保存密码
        if (activity.userPass) {// 保存密码
            // The toast text comes from the application context's resources, and 2000 is its
            // display time.
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.save_password), 2000);
            activity.btnLockImage.setImageResource(activity.btnLockClose);
        } else// 不保存密码
        {
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.not_save_password), 2000);
            activity.btnLockImage.setImageResource(activity.btnLockOpen);
        }
    }
}
