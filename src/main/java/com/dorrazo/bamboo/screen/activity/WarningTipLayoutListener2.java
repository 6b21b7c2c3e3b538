/*
 * Shows a one-time prompt bubble under the second right title button once that button has been
 * laid out, then records the prompt key as shown. The listener unregisters itself on its first
 * call, since later layout passes would otherwise show the bubble again.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.trans.option.MyApplication;

class WarningTipLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ManageWarningContractsActivity activity;

    WarningTipLayoutListener2(ManageWarningContractsActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        activity.btn_title_right_2_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int theme = ThemePrefs.getIntValue("theme", 1);
        // Theme 1, which is also the default when the setting is missing, picks the plain icon;
        // any other value picks the light variant.
        int iconRes;
        if (theme == 1) {
            iconRes = R.drawable.ic_prompt_red_up_1;
        } else {
            iconRes = R.drawable.ic_prompt_red_up_1_light;
        }

        // This is 4 dp in pixels, for example 8 at density 2.
        int paddingPx = (int) (4.0F * DeviceInfo2.displayMetrics.density);

        TextView tv = new TextView(activity);
        tv.setText(MyApplication.getAppContext().getResources().getString(R.string.hasDoneWarningManageTitle));
        TradeUtils.setTextSize(tv, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        TextPaint tp = tv.getPaint();
        // Centers the text plus 8 dp of padding over the button. For width 200, text 100 and
        // density 2, this gives (200 - 100 - 16) / 2 = 42. getWidth only gives a real value here
        // because layout has finished.
        int offsetX = (int) (activity.btn_title_right_2_layout.getWidth() - tp.measureText(MyApplication.getAppContext().getResources().getString(R.string.hasDoneWarningManageTitle)) - 8.0F * DeviceInfo2.displayMetrics.density) / 2;
        int offsetY = -(int) (4.0F * DeviceInfo2.displayMetrics.density);

        PopupManager pm = new PopupManager(activity, null);
        pm.showPopup(0, -1,
                AppUtils.getAppString(R.string.hasDoneWarningManageTitle), activity.btn_title_right_2_layout,
                "warningTouchList", offsetX, offsetY, iconRes, true, 0);
        PromptConfig.markPromptShown("warningTouchList");
    }
}
