package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

// 菜单关闭/消失[手动关闭弹窗]
class FavouriteMenuDismissListener implements PopupWindow.OnDismissListener {

    FavouriteMenuDismissListener(PopupManager menuPopup) {

    }

    /**
     * Every dismissal of the menu marks the "FavouriteContract" prompt as shown.
     */
    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("FavouriteContract");
    }
}
