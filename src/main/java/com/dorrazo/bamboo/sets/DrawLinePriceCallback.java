/*
 * Applies the price option picked for the draw-line default price. The choice is passed to an open
 * input popup, and the option index is mapped to a stored code. That code goes to the settings
 * bundle and the "drawLinePriceSet" preference, and remind flag 2 is raised. The option text,
 * helper text and colors are then updated before the popup closes.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.helper.text.util.TextBuildUtils;

class DrawLinePriceCallback implements PanelHost.CurrencyListener {
    final ConfigSetDrawLineParameterActivity activity;

    DrawLinePriceCallback(ConfigSetDrawLineParameterActivity activity) { this.activity = activity; }

    @Override
    public void onCurrencySelected(int mType) {
        //如果输入键盘已经打开，修改输入价格文本框的数据
        if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
            activity.inputPopup.selectOption(mType);
        }
        // Option index to saved code: 0 gives 7, 1 gives 1, 2 gives 4, 3 gives 3. Any other index
        // leaves defaultPrice, the bundle and the preference as they were.
        switch (mType) {
            case 0:
                activity.defaultPrice = 7;
                activity.settingsBundle.putInt("drawLineDefaultPrice", 7);
                app.draw.util.common.AppUtils.saveIntPref("drawLinePriceSet", 7);
                break;

            case 1:
                activity.defaultPrice = 1;
                activity.settingsBundle.putInt("drawLineDefaultPrice", 1);
                app.draw.util.common.AppUtils.saveIntPref("drawLinePriceSet", 1);
                break;

            case 2:
                activity.defaultPrice = 4;
                activity.settingsBundle.putInt("drawLineDefaultPrice", 4);
                //保存设置
                app.draw.util.common.AppUtils.saveIntPref("drawLinePriceSet", 4);
                break;

            case 3:
                activity.defaultPrice = 3;
                activity.settingsBundle.putInt("drawLineDefaultPrice", 3);
                app.draw.util.common.AppUtils.saveIntPref("drawLinePriceSet", 3);
            default:
                break;
        }
        // Flag 2 is set on every call, whichever option was picked.
        CloudManager.setRemindFlag(2, true);
        //选中市场价时显示涨跌停价
        if (activity.priceShowNames[mType].equals(MyApplication.getAppContext().getString(R.string.marketPrice))) {
            // mType indexes priceShowNames directly, so it must lie within that array. The helper
            // line shows the limit-move text only when the picked name equals the market price
            // string.
            activity.secondTextView.setVisibility(View.VISIBLE);
            TextBuildUtils.setTextFromRes(R.string.limitMovePrice, activity.secondTextView);
        } else {
            activity.secondTextView.setVisibility(View.GONE);
        }
        // The picked name is shown in gray. The colors set after initTextViews override any it
        // sets, leaving the second line gray and the first white.
        activity.inputUseTextView.setText(activity.priceShowNames[mType]);
        activity.inputUseTextView.setTextColor(activity.grayColor);
        activity.initTextViews();
        activity.secondTextView.setTextColor(activity.grayColor);
        activity.firstTextView.setTextColor(activity.whiteColor);
        activity.closeInputPopup();
    }
}
