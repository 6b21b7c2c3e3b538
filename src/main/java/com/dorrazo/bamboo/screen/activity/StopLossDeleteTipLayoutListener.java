/*
 * Shows a one-time "select to delete" prompt popup under the title's second right button once that
 * view has been laid out, then records the prompt as shown under "stopLossSelectDelete". It has to
 * wait for layout because the horizontal offset uses the button layout's measured width.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PopupManager;

class StopLossDeleteTipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final StopLossOrderActivity activity;

    StopLossDeleteTipLayoutListener(StopLossOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself first, so the popup is created once and not on every later layout
        // pass.
        this.activity.btn_title_right_2_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Theme value 1, which is also the default when unset, picks the default arrow drawable.
        // Any other value picks the light variant.
        int triangleRes = ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_prompt_red_up_1 : R.drawable.ic_prompt_red_up_1_light;
        int el = (int) (DeviceInfo2.displayMetrics.density * 4.0f);
        TextView textView = new TextView(this.activity);
        textView.setText(this.activity.getResources().getString(R.string.stopLossSelectDelete));
        TradeUtils.setTextSize(textView, 15);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(-1);
        textView.setPadding(el, el, el, el);
        // The TextView is never shown. Its paint, at size 15, only measures the prompt text's
        // width.
        float tWidth = textView.getPaint().measureText(this.activity.getResources().getString(R.string.stopLossSelectDelete));
        // The x offset centres the text and its 4dp side padding: for example, (200 - 120 - 16) /
        // 2 = 32 at density 2. The y offset raises the popup by 4dp using the activity's own
        // display metrics.
        new PopupManager(this.activity, null).showPopup(0, -1, this.activity.getResources().getString(R.string.stopLossSelectDelete), this.activity.btn_title_right_2_layout, "stopLossSelectDelete", ((int) (((float) this.activity.btn_title_right_2_layout.getWidth()) - tWidth - DeviceInfo2.displayMetrics.density * 8.0f)) / 2, -((int) (this.activity.dm.density * 4.0f)), triangleRes, true, 0);
        PromptConfig.markPromptShown("stopLossSelectDelete");
    }
}
