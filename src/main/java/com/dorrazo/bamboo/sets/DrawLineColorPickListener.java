/*
 * Maps each of the eight colour buttons to a colour number from 1 to 8 and stores it in the
 * activity. It then redraws the buttons, recolours the current line and label, and records the
 * colour for the selected line. The previous value is captured first, so updateColorButtons can
 * unmark the old button and the save runs only when the colour really changes.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.bamboo.R;

class DrawLineColorPickListener implements View.OnClickListener {

    final DrawLineColorSettingActivity activity;

    DrawLineColorPickListener(final DrawLineColorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Read before the switch, because once selectedColorValue is overwritten the old colour is
        // lost.
        int previousColor = activity.selectedColorValue;
        // A view id outside the eight buttons leaves selectedColorValue unchanged, so the updates
        // below run with the same colour and no save follows.
        switch(view.getId()) {
            case R.id.draw_line_tool_bar_btn_color_1: {
                activity.selectedColorValue = 1;
                break;
            }
            case R.id.draw_line_tool_bar_btn_color_2: {
                activity.selectedColorValue = 2;
                break;
            }
            case R.id.draw_line_tool_bar_btn_color_3: {
                activity.selectedColorValue = 3;
                break;
            }
            case R.id.draw_line_tool_bar_btn_color_4: {
                activity.selectedColorValue = 4;
                break;
            }
            case R.id.draw_line_tool_bar_btn_color_5: {
                activity.selectedColorValue = 5;
                break;
            }
            case R.id.draw_line_tool_bar_btn_color_6: {
                activity.selectedColorValue = 6;
                break;
            }
            case R.id.draw_line_tool_bar_btn_color_7: {
                activity.selectedColorValue = 7;
                break;
            }
            case R.id.draw_line_tool_bar_btn_color_8: {
                activity.selectedColorValue = 8;
                break;
            }
        }
        // The buttons, the line and the stored color are refreshed even when the same color is
        // picked again. colorChanged and saveLineColor fire only on a real change.
        activity.updateColorButtons(previousColor);
        activity.applyLineColor(activity.currentLine, activity.currentLabel, activity.selectedColorValue);
        // lineColors is indexed by selectedIndex, which must lie inside the array.
        activity.lineColors[activity.selectedIndex] = activity.selectedColorValue;
        if(previousColor != activity.selectedColorValue) {
            activity.colorChanged = true;
            DrawLineColorSettingActivity.saveLineColor(activity, activity.selectedIndex);
        }
    }
}
