/*
 * Click handler that closes the hosting activity with a pop-down animation, unless the host's
 * listener vetoes code 2.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;

import com.dorrazo.bamboo.screen.activity.BaseActivity;

/**
 * 关闭当前界面的点击监听
 */
class CloseActivityClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    CloseActivityClickListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public void onClick(View v) {
        // The veto check applies only when the activity implements the listener interface; a false
        // return stops the close.
        if ((this.fragment.getActivity() instanceof WebViewFragment.WebViewListener) && !this.fragment.listener.btnClickListener(2)) { return; }
        // If the activity is not a BaseActivity, the click does nothing.
        if (this.fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) this.fragment.getActivity()).finishImpl();
            ((BaseActivity) this.fragment.getActivity()).animationPopupDown();
        }
    }
}
