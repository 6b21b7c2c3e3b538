/*
 * Applies a colour or mark choice to the drawing selected on the chart. The tapped button is
 * mapped to a level code, and the choice is logged. The tapped button is highlighted according to
 * the theme and becomes the panel's selectedColorView. The code is then applied to the drawing and
 * stamped with the current time. The choice is saved as the style for that rule and the chart is
 * redrawn. A drawing must be selected, since every step reads getSelectedGroup().
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.bamboo.R;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class LineColorClickListener implements View.OnClickListener {


    final DrawLineToolBar panel;

    LineColorClickListener(DrawLineToolBar drawLineStylePanel) {
        panel = drawLineStylePanel;
    }

    @Override
    public void onClick(View v) {
        // The default of 1 is kept for any view id not listed below. Colour buttons 1 to 8 map to
        // codes 1 to 8. The mark_type buttons map to the listed codes, for example mark_type_5 to
        // 6.
        int self_id = 1;
        switch (v.getId()) {
            case R.id.draw_line_tool_bar_btn_color_1:
                self_id = 1;
                break;
            case R.id.draw_line_tool_bar_btn_color_2:
                self_id = 2;
                break;
            case R.id.draw_line_tool_bar_btn_color_3:
                self_id = 3;
                break;
            case R.id.draw_line_tool_bar_btn_color_4:
                self_id = 4;
                break;
            case R.id.draw_line_tool_bar_btn_color_5:
                self_id = 5;
                break;
            case R.id.draw_line_tool_bar_btn_color_6:
                self_id = 6;
                break;
            case R.id.draw_line_tool_bar_btn_color_7:
                self_id = 7;
                break;
            case R.id.draw_line_tool_bar_btn_color_8:
                self_id = 8;
                break;
            case R.id.mark_type_2:
                self_id = 2;
                break;
            case R.id.mark_type_3:
                self_id = 3;
                break;
            case R.id.mark_type_4:
                self_id = 4;
                break;
            case R.id.mark_type_5:
                self_id = 6;
                break;
            case R.id.mark_type_6:
                self_id = 7;
                break;
            case R.id.mark_type_7:
                self_id = 101;
                break;
            case R.id.mark_type_8:
                self_id = 102;
                break;
            case R.id.mark_type_9:
                self_id = 103;
                break;
            case R.id.mark_type_10:
                self_id = 104;
                break;
            case R.id.mark_type_11:
                self_id = 106;
                break;
            case R.id.mark_type_12:
                self_id = 107;
                break;
            case R.id.mark_type_13:
                self_id = 201;
                break;
            case R.id.mark_type_14:
                self_id = 202;
                break;
            case R.id.mark_type_15:
                self_id = 203;
                break;
            case R.id.mark_type_16:
                self_id = 204;
                break;
            case R.id.mark_type_17:
                self_id = 206;
                break;
            case R.id.mark_type_18:
                self_id = 207;
                break;
        }
        TradeConditionSync.logFuncTimes(66);
        // The value from getLabelSpacing is logged here as "ruleType" and is also the key passed
        // to saveStyle below.
        int ruleId = ((DrawRule) panel.selectedKline.getSelectedGroup().getModel()).getLabelSpacing();
        StringBuilder newVar = new StringBuilder("DrawingLine change group color:");
        newVar.append(self_id);
        newVar.append(" ruleType=");
        AppLogger.enqueueLog("Other", "Lines", newVar.append(ruleId).toString());
        // Theme 1 uses the dark background resources and any other theme uses the light ones. The
        // old highlighted view is restored first, so only one button stays highlighted.
        int theme = ThemePrefs.getIntValue("theme", 1);
        if (theme == 1) {
            if (panel.selectedColorView != null) {
                panel.selectedColorView.setBackgroundResource(R.drawable.selector_bg_draw_line_tool_bar);
            }
            v.setBackgroundResource(R.color.color_orange_6b503c);
        } else {
            if (panel.selectedColorView != null) {
                panel.selectedColorView.setBackgroundResource(R.drawable.selector_bg_draw_line_tool_bar_light);
            }
            v.setBackgroundResource(R.color.color_orange_alpha_fc7f4d);
        }

        // The reference is replaced only after the old view was reset. Otherwise the previous
        // button would keep its highlight. The rule then gets the code and an update time in whole
        // seconds.
        panel.selectedColorView = v;

        ((DrawRule) panel.selectedKline.getSelectedGroup().getModel()).applyLevel(self_id, panel.selectedKline
                .getSelectedGroup());
        ((DrawRule) panel.selectedKline.getSelectedGroup().getModel()).setLastUpdateTime((int) (System
                .currentTimeMillis() / 1000L));

        // The code is saved in slot 0, the slot DrawLineToolClickListener reads for setLevel,
        // under this rule's key.
        panel.saveStyle(0, ((DrawRule) panel.selectedKline.getSelectedGroup().getModel()).getLabelSpacing(), self_id,
                "");
        panel.selectedKline.refresh();
    }
}
