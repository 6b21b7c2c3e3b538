package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 点击区间弹窗里的空白处关闭弹窗
 */
class OptionVolatilityPopupDismissListener2 implements View.OnClickListener {

    final OptionVolatilityActivity activity;

    OptionVolatilityPopupDismissListener2(OptionVolatilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.rangePopup != null && activity.rangePopup.isShowing()) {
            activity.rangePopup.dismiss();
        }
    }
}
