package com.dorrazo.bamboo.screen.activity;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 刷新图标每转一圈后，仍在刷新(isBtnRefresh 为 1)时再转一圈
 */
class RefreshAnimationListener implements Animation.AnimationListener {

    final DorrazoWalletActivity walletActivity;
    final DorrazoWalletAccountActivity accountActivity;

    RefreshAnimationListener(DorrazoWalletActivity activity) {
        this.walletActivity = activity;
        this.accountActivity = null;
    }

    RefreshAnimationListener(DorrazoWalletAccountActivity activity) {
        this.walletActivity = null;
        this.accountActivity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        boolean refreshing = walletActivity != null ? walletActivity.isBtnRefresh == 1 : accountActivity.isBtnRefresh == 1;
        ImageView image = walletActivity != null ? walletActivity.refreshimg : accountActivity.refreshimg;
        if (refreshing && image != null) {
            image.startAnimation(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
