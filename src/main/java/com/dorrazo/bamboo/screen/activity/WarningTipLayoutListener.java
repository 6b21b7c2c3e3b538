/*
 * Shows a tip under the stop-loss screen's right title button after layout has given that button a
 * width. The listener removes itself, measures the tip text with a styled TextView, and works out
 * a horizontal offset from the button's width. It then passes the text and offset to PopupManager
 * and marks the stopLossTouchList prompt as shown in PromptConfig.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PopupManager;

/**
 * 布局完成后在标题栏右侧按钮下显示提示
 */
class WarningTipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StopLossOrderActivity activity;

    WarningTipLayoutListener(StopLossOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        //获取VIew树观察者
        ViewTreeObserver vto = activity.btn_title_right_1_layout.getViewTreeObserver();
        // Removed at once, so the tip appears a single time and not on every later layout pass.
        vto.removeGlobalOnLayoutListener(this);
        int bgRes = (ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_prompt_red_up_2 : R.drawable.ic_prompt_red_up_2_light);
        int padding = (int) (4 * DeviceInfo2.displayMetrics.density);
        TextView view = new TextView(activity);
        view.setText(activity.getResources().getString(R.string.hasDoneWarningManageTitle));
        TradeUtils.setTextSize(view, 15);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setPadding(padding, padding, padding, padding);
        //计算提示框的水平偏移
        TextPaint text = view.getPaint();
        // Half the button width minus the text width minus 8 dp: a 120 px button, 90 px of text
        // and density 2 give 60 - 90 - 16 = -46, which becomes an int when passed on.
        float tPadding = activity.btn_title_right_1_layout.getWidth() / 2
                - text.measureText(activity.getResources().getString(R.string.hasDoneWarningManageTitle))
                - 8 * DeviceInfo2.displayMetrics.density;
        PopupManager mPopupManager = new PopupManager(activity, null);
        mPopupManager.showPopup(0, -1, activity.getResources().getString(R.string.hasDoneWarningManageTitle), activity.btn_title_right_1_layout, "stopLossTouchList", (int) tPadding, -(int) (4 * activity.dm.density), bgRes, true, 0);
        //标记为已显示止损单列表prompt
        PromptConfig.markPromptShown("stopLossTouchList");
    }
}
