/*
 * Handles taps on the drawing toolbar's dash-style buttons. It maps the tapped button's id to a
 * dash position and logs the change. It moves the highlight from the previously selected button to
 * the tapped one, using theme-dependent resources. It then writes the position and a seconds-based
 * timestamp into the DrawRule model of the chart's selected group, stores it as the default style
 * through panel.saveStyle, and refreshes the chart so the line redraws.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

/**
 * 画线 内含虚线单击
 */

class DashTypeClickListener
         implements View.OnClickListener {

    final DrawLineToolBar panel;
    DashTypeClickListener(DrawLineToolBar drawLineStylePanel) {
        panel = drawLineStylePanel;
    }


    @Override
    public void onClick(View view) {
        // Only the four listed button ids change pos, so a tap from any other view id applies
        // position 0.
        int pos = 0;
        int i = view.getId();

        switch (i) {
            case R.id.draw_line_tool_bar_btn_dash_2:
                pos = 1;
                break;

            case R.id.draw_line_tool_bar_btn_dash_3:
                pos = 2;
                break;

            case R.id.draw_line_tool_bar_btn_dash_4:
                pos = 3;
                break;

            case R.id.draw_line_tool_bar_btn_dash_5:
                pos = 4;
                break;

        }

        TradeConditionSync.logFuncTimes(142);
        AppLogger.enqueueLog("Other", "Lines",
                "DrawingLine change group Dashtype:"
                        + pos + " ruleType="
                        + ((DrawRule) panel.selectedKline.getSelectedGroup().getModel()).getLabelSpacing());
        //选中
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            // The null check covers the first tap, when no dash button has been highlighted yet.
            if (panel.selectedDashView != null) {
                panel.selectedDashView.setBackgroundResource(R.drawable.selector_bg_draw_line_tool_bar);
            }
            // Theme value 1, which is also the default when nothing is stored, uses the dark-theme
            // selector and highlight color; any other value uses the light variants.
            view.setBackgroundResource(R.color.color_orange_6b503c);
        } else {
            if (panel.selectedDashView != null) {
                panel.selectedDashView.setBackgroundResource(R.drawable.selector_bg_draw_line_tool_bar_light);
            }
            view.setBackgroundResource(R.color.color_orange_alpha_fc7f4d);
        }
        // The tapped view is remembered so the next tap can restore its background before
        // highlighting a new one.
        panel.selectedDashView = view;

        //设置虚线
        ((DrawRule) panel.selectedKline.getSelectedGroup().getModel()).setExtendLevel(pos);
        ((DrawRule) panel.selectedKline.getSelectedGroup().getModel()).setLastUpdateTime((int) (System.currentTimeMillis() / 1000L));

        //存储默认配置
        panel.saveStyle(5,
                ((DrawRule) panel.selectedKline.getSelectedGroup().getModel()).getLabelSpacing(), pos, "");
        // The refresh comes last, after the model and the saved style have been updated, so the
        // redraw shows the new dash position.
        panel.selectedKline.refresh();
    }
}
