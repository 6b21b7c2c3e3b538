/*
 * Applies a line-width level chosen on the drawing toolbar to the currently selected drawn group.
 * The clicked view's id gives the level, and the change is logged. The tapped button is then
 * highlighted in place of the previous one. Finally the level and a timestamp are written to the
 * group's DrawRule, the style is saved and the chart is redrawn. selectedKline and its selected
 * group must both be non-null when a width button is clicked.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.bamboo.R;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class DrawLineWidthClickListener implements View.OnClickListener {
    final DrawLineToolBar toolBar;

    DrawLineWidthClickListener(DrawLineToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
        int widthLevel = 1; //默认为1;
        // Only the buttons for widths 2 to 5 have cases; any other id, unknown ones included,
        // keeps level 1.
        switch (v.getId())
        {
            case R.id.draw_line_tool_bar_btn_width_2:
                widthLevel = 2;
                break;
            case R.id.draw_line_tool_bar_btn_width_3:
                widthLevel = 3;
                break;
            case R.id.draw_line_tool_bar_btn_width_4:
                widthLevel = 4;
                break;
            case R.id.draw_line_tool_bar_btn_width_5:
                widthLevel = 5;
                break;
            default:
                break;
        }

        TradeConditionSync.logFuncTimes(67);
        AppLogger.enqueueLog("Other", "Lines", "DrawingLine change group widthType:"
                + widthLevel + " ruleType=" + ((DrawRule) this.toolBar.selectedKline.getSelectedGroup().getModel()).getLabelSpacing());
        // update selected
        int themeFlag = ThemePrefs.getIntValue("theme", 1);
        // The previous button's background is reset before selectedWidthView is replaced, so only
        // one width button stays highlighted. Theme 1, the default, uses the dark selector and
        // dark orange; other themes use the light variants.
        if (themeFlag == 1) {
            if (this.toolBar.selectedWidthView != null) {
                this.toolBar.selectedWidthView.setBackgroundResource(R.drawable.selector_bg_draw_line_tool_bar);
            }
            v.setBackgroundResource(R.color.color_orange_6b503c);
        } else {
            if (this.toolBar.selectedWidthView != null) {
                this.toolBar.selectedWidthView.setBackgroundResource(R.drawable.selector_bg_draw_line_tool_bar_light);
            }
            v.setBackgroundResource(R.color.color_orange_alpha_fc7f4d);
        }
        this.toolBar.selectedWidthView = v;

        ((DrawRule) this.toolBar.selectedKline.getSelectedGroup().getModel()).setWidthLevel(widthLevel);
        ((DrawRule) this.toolBar.selectedKline.getSelectedGroup().getModel()).setLastUpdateTime((int) (System.currentTimeMillis() / 1000L));

        // The update time written just above is in whole seconds, truncated to int. saveStyle
        // receives 1, the rule's label spacing, the new level and an empty string.
        this.toolBar.saveStyle(1, ((DrawRule) this.toolBar.selectedKline.getSelectedGroup().getModel()).getLabelSpacing(), widthLevel, "");
        // 重绘
        this.toolBar.selectedKline.refresh();

    }
}
