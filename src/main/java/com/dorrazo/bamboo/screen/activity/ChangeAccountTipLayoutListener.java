/*
 * Shows a one-time prompt popup under the title's change-account view once that view has been laid
 * out, then records the prompt as shown under the key "SwiftChangeAccount". It has to wait for
 * layout because the popup's horizontal offset depends on the anchor view's measured width.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PopupManager;

class ChangeAccountTipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final WatchChartTakeOrderActivity activity;

    ChangeAccountTipLayoutListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself first, so the popup is built once and not again on every later layout
        // pass.
        this.activity.act_title_changeaccount.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Theme value 1 selects the default arrow drawable and any other value selects the light
        // one. When no theme is stored, the default is 1.
        int triangleRes = ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_prompt_red_up_1 : R.drawable.ic_prompt_red_up_1_light;
        int el = (int) (DeviceInfo2.displayMetrics.density * 4.0f);
        TextView textView = new TextView(this.activity);
        textView.setText(this.activity.getResources().getString(R.string.poptip_clickthere_changeaccount));
        TradeUtils.setTextSize(textView, 15);
        textView.setGravity(17);
        textView.setTextColor(-1);
        textView.setPadding(el, el, el, el);
        // This TextView is not passed to the popup. It only measures the text width with its paint
        // at size 15.
        float tWidth = textView.getPaint().measureText(this.activity.getResources().getString(R.string.poptip_clickthere_changeaccount));
        // The x offset is (anchor width - text width - 8dp) / 2, which centres the text and its
        // 4dp padding on each side. For example, width 300, text 200 and density 2 give (300 - 200
        // - 16) / 2 = 42. The y offset lifts the popup by 4dp.
        new PopupManager(this.activity, null).showPopup(0, -1, this.activity.getResources().getString(R.string.poptip_clickthere_changeaccount), this.activity.act_title_changeaccount, "SwiftChangeAccount", ((int) (((float) this.activity.act_title_changeaccount.getWidth()) - tWidth - DeviceInfo2.displayMetrics.density * 8.0f)) / 2, -((int) (DeviceInfo2.displayMetrics.density * 4.0f)), triangleRes, true, 0);
        PromptConfig.markPromptShown("SwiftChangeAccount");
    }
}
