/*
 * Forwards every scroll change of the disclaimer view to the activity's onButtonShow. All four
 * scroll positions are ignored, so the call repeats many times during one scroll.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.DisclaimerDialogScrollView;

/**
 * 免责声明滚动监听器（指纹免责页）
 * <p>
 * 滚动时尝试显示按钮
 * </p>
 */
class DisclaimerScrollListener implements DisclaimerDialogScrollView.OnScrollChangedListener {

    /**
     * 保存外部类引用
     */
    final FingerprintDisclaimerActivity activity;

    DisclaimerScrollListener(final FingerprintDisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int scrollY, int newScrollY, int lastScrollY, int currentScrollY) {
        activity.onButtonShow();
    }
}
