/*
 * Once the dialog's web page reports finishing with isSN true, enables the dialog's confirm button
 * at index 4. The button becomes clickable and gets the affirm label, and the dialog is made
 * dismissible. A page ending with false leaves the dialog unchanged.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.Button;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.MyWebView;
import app.draw.util.common.AppUtils;
import app.dialog.CustomDepthDialog;

/** BaseActivity: 网页加载后启用对话框的确认按钮 */
class WebViewLoadListener implements MyWebView.PageEndListener {
    final BaseActivity activity;
    final CustomDepthDialog buttonBar;

    WebViewLoadListener(BaseActivity activity, CustomDepthDialog buttonBar) {
        this.activity = activity;
        this.buttonBar = buttonBar;
    }

    @Override
    public void onPageEnd(boolean isSN) {
        if (isSN) {
            buttonBar.setDismissible(true);
            buttonBar.getButton(4).setClickable(true);
            buttonBar.getButton(4)
                .setText(activity.getResources().getString(R.string.affirm));

            // Theme value 1, which is also the default when the setting is unset, uses the
            // positive color; every other theme value uses positive_light.
            if (ThemePrefs.getIntValue("theme", 1) == 1) { // 根据主题设置按钮颜色
                Button buttonTmp = buttonBar.getButton(4);
                AppUtils.setButtonTextColor(activity, R.color.positive, buttonTmp);
            } else {
                Button buttonTmp = buttonBar.getButton(4);
                AppUtils.setButtonTextColor(activity, R.color.positive_light, buttonTmp);
            }
        }
    }
}
