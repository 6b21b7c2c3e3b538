package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.ImageView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * 密码框的锁：每点一次切换是否记住密码，提示并换图标
 */
class LockClickListener implements View.OnClickListener {
    final SelectTradingAccountActivity activity;
    final ImageView imageView;
    final int saveImageRes;
    final int unsaveImageRes;

    LockClickListener(SelectTradingAccountActivity activity, ImageView imageView, int saveImageRes, int unsaveImageRes) {
        this.activity = activity;
        this.imageView = imageView;
        this.saveImageRes = saveImageRes;
        this.unsaveImageRes = unsaveImageRes;
    }

    @Override
    public void onClick(View v) {
        activity.userPass = !activity.userPass;
        if (activity.userPass) {
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.save_password), 2000);
            imageView.setImageResource(saveImageRes);
        } else {
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.not_save_password), 2000);
            imageView.setImageResource(unsaveImageRes);
        }
    }
}
