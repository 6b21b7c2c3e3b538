/*
 * Turns a tap on a drawing-tool button into a new drawing on the selected K-line chart. The
 * listener first checks that the chart type supports the tool. It then closes the style popup and
 * resets the type button. Next it builds the matching rule object, fills its style settings from
 * the panel's saved styles, and adds it to the chart wrapped in a DrawLine. The golden and wave
 * tools also load a 20-slot table of on/off flags and ratios from shared preferences, with
 * built-in defaults.
 */
package com.dorrazo.bamboo.screen.common;

import android.text.TextUtils;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.drawchart.kline.DrawLineManager;
import com.dorrazo.advanced.drawchart.kline.analysisrule.BrokenRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.ChannelRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.CycleLineRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.FibonacciRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.FlatRulerRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.GoldenRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.LinearRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.SpreadRuler2;
import com.dorrazo.advanced.drawchart.kline.analysisrule.TextMarkRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.WaterLineRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.WaveRuler2;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;
import com.dorrazo.bamboo.R;

import com.dorrazo.bamboo.trans.option.MyApplication;

class DrawLineToolClickListener implements android.view.View.OnClickListener {

    final DrawLineToolBar panel;

    DrawLineToolClickListener(DrawLineToolBar drawLineStylePanel) {
        panel = drawLineStylePanel;
    }

    @Override
    public void onClick(View v) {
        // On the time-sharing chart the flat and spread tools are refused with a message. The
        // return comes before the popup and button state are touched, so the toolbar stays as it
        // was.
        if (DrawLineManager.TLINE_TYPE.equals(panel.selectedKline.getCacheKey())
                && (v.getId() == R.id.draw_line_tool_bar_btn_flat || v.getId() == R.id.draw_line_tool_bar_btn_spread)) {
            TradeUtils.showMinMessage(0, panel.context, "分时不支持此画线", 2000, 0);
            return;
        }
        // These reset steps run before the switch, so every accepted tool starts from a closed
        // style popup and a cleared type button.
        panel.dismissStylePopup();
        panel.typeButton.resetSelection();
        panel.updateButtonIcon(panel.typeButton);
        // Each case calls getSavedStyle(slot, toolNumber, rule). Slot 0 feeds setLevel, 1
        // setWidthLevel, 2 setTickStep, 4 setTickMode and 5 setExtendLevel. One tool number is
        // shared by all slots of that tool. A button id with no case adds nothing.
        switch (v.getId()) {
            case R.id.draw_line_tool_bar_btn_broken:
                BrokenRule brokenRule = new BrokenRule();
                brokenRule.setLevel(panel.getSavedStyle(0, 109, brokenRule));
                brokenRule.setWidthLevel(panel.getSavedStyle(1, 109, brokenRule));
                brokenRule.setTickStep(panel.getSavedStyle(2, 109, brokenRule));
                brokenRule.setExtendLevel(panel.getSavedStyle(5, 109, brokenRule));
                panel.selectedKline.addGroup(new DrawLine(brokenRule));
                // Only the broken-line tool opens the complete popup after adding its drawing.
                panel.showCompletePopup();
                break;
            case R.id.draw_line_tool_bar_btn_channel:
                ChannelRule channelRule = new ChannelRule();
                channelRule.setLevel(panel.getSavedStyle(0, 37, channelRule));
                channelRule.setWidthLevel(panel.getSavedStyle(1, 37, channelRule));
                channelRule.setTickStep(panel.getSavedStyle(2, 37, channelRule));
                channelRule.setExtendLevel(panel.getSavedStyle(5, 37, channelRule));
                panel.selectedKline.addGroup(new DrawLine(channelRule));
                break;
            case R.id.draw_line_tool_bar_btn_cycle:
                CycleLineRule cycleLineRule = new CycleLineRule();
                // The cycle tool is one of the few that also reads slot 4, the tick mode.
                cycleLineRule.setLevel(panel.getSavedStyle(0, 14, cycleLineRule));
                cycleLineRule.setWidthLevel(panel.getSavedStyle(1, 14, cycleLineRule));
                cycleLineRule.setTickMode(panel.getSavedStyle(4, 14, cycleLineRule));
                cycleLineRule.setTickStep(panel.getSavedStyle(2, 14, cycleLineRule));
                cycleLineRule.setExtendLevel(panel.getSavedStyle(5, 14, cycleLineRule));
                panel.selectedKline.addGroup(new DrawLine(cycleLineRule));
                break;
            case R.id.draw_line_tool_bar_btn_fibonacci:
                FibonacciRule fibonacciRule = new FibonacciRule();
                fibonacciRule.setLevel(panel.getSavedStyle(0, 32, fibonacciRule));
                fibonacciRule.setWidthLevel(panel.getSavedStyle(1, 32, fibonacciRule));
                fibonacciRule.setTickStep(panel.getSavedStyle(2, 32, fibonacciRule));
                fibonacciRule.setExtendLevel(panel.getSavedStyle(5, 32, fibonacciRule));
                panel.selectedKline.addGroup(new DrawLine(fibonacciRule));
                break;
            case R.id.draw_line_tool_bar_btn_flat:
                // The flat ruler reads no tick step or tick mode, only level, width and extend.
                FlatRulerRule flatRulerRule = new FlatRulerRule();
                flatRulerRule.setLevel(panel.getSavedStyle(0, 124, flatRulerRule));
                flatRulerRule.setWidthLevel(panel.getSavedStyle(1, 124, flatRulerRule));
                flatRulerRule.setExtendLevel(panel.getSavedStyle(5, 124, flatRulerRule));
                panel.selectedKline.addGroup(new DrawLine(flatRulerRule));
                break;
            case R.id.draw_line_tool_bar_btn_gold: {
                // The golden tool also reads tick mode from slot 4, then receives its table
                // through setLevels.
                GoldenRule goldenRule = new GoldenRule();
                goldenRule.setLevel(panel.getSavedStyle(0, 11, goldenRule));
                goldenRule.setWidthLevel(panel.getSavedStyle(1, 11, goldenRule));
                goldenRule.setTickStep(panel.getSavedStyle(2, 11, goldenRule));
                goldenRule.setTickMode(panel.getSavedStyle(4, 11, goldenRule));
                goldenRule.setExtendLevel(panel.getSavedStyle(5, 11, goldenRule));
                String goldenConfig;
                int[] enabledArray = new int[20];
                float[] rateArray = new float[20];
                // getString defaults to "", so a missing "gold_rate" key falls through to the
                // built-in defaults, just like an empty value.
                if (!TextUtils.isEmpty(goldenConfig = MyApplication.getAppContext()
                        .getSharedPreferences("drawLinePreferences", 0).getString("gold_rate", ""))) {
                    // The stored format is "flag,ratio" entries joined by "|". For example,
                    // "1,0.5|0,0.618" gives flags {1,0} and ratios {0.5,0.618}, and the remaining
                    // slots stay 0. More than 20 entries, or an entry without a comma, throws.
                    String[] options = goldenConfig.split("\\|");
                    for (int x = 0; x < options.length; x++) {
                        enabledArray[x] = Integer.parseInt(options[x].split(",")[0]);
                        rateArray[x] = Float.parseFloat(options[x].split(",")[1]);
                    }
                } else {
                    // Only slots 1 to 5 are switched on by default. Slots 0 and 6 to 9 carry
                    // ratios but are off.
                    enabledArray[0] = 0;
                    enabledArray[1] = 1;
                    enabledArray[2] = 1;
                    enabledArray[3] = 1;
                    enabledArray[4] = 1;
                    enabledArray[5] = 1;
                    enabledArray[6] = 0;
                    enabledArray[7] = 0;
                    enabledArray[8] = 0;
                    enabledArray[9] = 0;
                    enabledArray[10] = 0;
                    enabledArray[11] = 0;
                    enabledArray[12] = 0;
                    enabledArray[13] = 0;
                    enabledArray[14] = 0;
                    enabledArray[15] = 0;
                    enabledArray[16] = 0;
                    enabledArray[17] = 0;
                    enabledArray[18] = 0;
                    enabledArray[19] = 0;

                    // Slots 10 to 19 hold 0 ratios and 0 flags, so the table always has 20
                    // entries.
                    rateArray[0] = 0.0f;
                    rateArray[1] = 0.191f;
                    rateArray[2] = 0.382f;
                    rateArray[3] = 0.5f;
                    rateArray[4] = 0.618f;
                    rateArray[5] = 0.809f;
                    rateArray[6] = 1.0f;
                    rateArray[7] = 1.382f;
                    rateArray[8] = 1.618f;
                    rateArray[9] = 2.618f;
                    rateArray[10] = 0.0f;
                    rateArray[11] = 0.0f;
                    rateArray[12] = 0.0f;
                    rateArray[13] = 0.0f;
                    rateArray[14] = 0.0f;
                    rateArray[15] = 0.0f;
                    rateArray[16] = 0.0f;
                    rateArray[17] = 0.0f;
                    rateArray[18] = 0.0f;
                    rateArray[19] = 0.0f;
                }
                goldenRule.setLevels(enabledArray, rateArray);
                panel.selectedKline.addGroup(new DrawLine(goldenRule));
                break;
            }
            case R.id.draw_line_tool_bar_btn_mark:
                TextMarkRule textRule = new TextMarkRule();
                textRule.setLevel(panel.getSavedStyle(0, 41, textRule));
                // The mark tool's width is also kept in panel.seekValue, so the panel holds the
                // width the new mark started with.
                panel.seekValue = panel.getSavedStyle(1, 41, textRule);
                textRule.setWidthLevel(panel.seekValue);
                textRule.setTickStep(panel.getSavedStyle(2, 41, textRule));
                textRule.setExtendLevel(panel.getSavedStyle(5, 41, textRule));
                panel.selectedKline.addGroup(new DrawLine(textRule));
                break;
            case R.id.draw_line_tool_bar_btn_spread:
                // The spread ruler, like the flat ruler, reads only level, width and extend.
                SpreadRuler2 spreadRuler = new SpreadRuler2();
                spreadRuler.setLevel(panel.getSavedStyle(0, 126, spreadRuler));
                spreadRuler.setWidthLevel(panel.getSavedStyle(1, 126, spreadRuler));
                spreadRuler.setExtendLevel(panel.getSavedStyle(5, 126, spreadRuler));
                panel.selectedKline.addGroup(new DrawLine(spreadRuler));
                break;
            case R.id.draw_line_tool_bar_btn_trend:
                LinearRule linearRule = new LinearRule();
                linearRule.setLevel(panel.getSavedStyle(0, 9, linearRule));
                linearRule.setWidthLevel(panel.getSavedStyle(1, 9, linearRule));
                linearRule.setTickStep(panel.getSavedStyle(2, 9, linearRule));
                linearRule.setExtendLevel(panel.getSavedStyle(5, 9, linearRule));
                panel.selectedKline.addGroup(new DrawLine(linearRule));
                break;
            case R.id.draw_line_tool_bar_btn_water:
                // The water line reads tick mode but no tick step.
                WaterLineRule waterLineRule = new WaterLineRule();
                waterLineRule.setLevel(panel.getSavedStyle(0, 39, waterLineRule));
                waterLineRule.setWidthLevel(panel.getSavedStyle(1, 39, waterLineRule));
                waterLineRule.setTickMode(panel.getSavedStyle(4, 39, waterLineRule));
                waterLineRule.setExtendLevel(panel.getSavedStyle(5, 39, waterLineRule));
                panel.selectedKline.addGroup(new DrawLine(waterLineRule));
                break;
            case R.id.draw_line_tool_bar_btn_wave: {
                // The wave tool receives its table through setWaveData rather than setLevels.
                WaveRuler2 waveRuler = new WaveRuler2();
                waveRuler.setLevel(panel.getSavedStyle(0, 28, waveRuler));
                waveRuler.setWidthLevel(panel.getSavedStyle(1, 28, waveRuler));
                waveRuler.setTickStep(panel.getSavedStyle(2, 28, waveRuler));
                waveRuler.setExtendLevel(panel.getSavedStyle(5, 28, waveRuler));
                waveRuler.setTickMode(panel.getSavedStyle(4, 28, waveRuler));
                String waveConfig;
                int[] enabledArray = new int[20];
                float[] rateArray = new float[20];
                // A missing or empty "wave_rate" value selects the defaults below. Its format and
                // 20-slot limit match "gold_rate".
                if (!TextUtils.isEmpty(waveConfig = MyApplication.getAppContext()
                        .getSharedPreferences("drawLinePreferences", 0).getString("wave_rate", ""))) {
                    String[] options = waveConfig.split("\\|");
                    for (int x = 0; x < options.length; x++) {
                        enabledArray[x] = Integer.parseInt(options[x].split(",")[0]);
                        rateArray[x] = Float.parseFloat(options[x].split(",")[1]);
                    }
                } else {
                    // By default slots 0 to 7 are switched on, and the rest are zeroed.
                    enabledArray[0] = 1;
                    enabledArray[1] = 1;
                    enabledArray[2] = 1;
                    enabledArray[3] = 1;
                    enabledArray[4] = 1;
                    enabledArray[5] = 1;
                    enabledArray[6] = 1;
                    enabledArray[7] = 1;
                    enabledArray[8] = 0;
                    enabledArray[9] = 0;
                    enabledArray[10] = 0;
                    enabledArray[11] = 0;
                    enabledArray[12] = 0;
                    enabledArray[13] = 0;
                    enabledArray[14] = 0;
                    enabledArray[15] = 0;
                    enabledArray[16] = 0;
                    enabledArray[17] = 0;
                    enabledArray[18] = 0;
                    enabledArray[19] = 0;

                    rateArray[0] = 0.382f;
                    rateArray[1] = 0.5f;
                    rateArray[2] = 0.618f;
                    rateArray[3] = 1.0f;
                    rateArray[4] = 1.382f;
                    rateArray[5] = 1.5f;
                    rateArray[6] = 1.618f;
                    rateArray[7] = 2.0f;
                    rateArray[8] = 0.0f;
                    rateArray[9] = 0.0f;
                    rateArray[10] = 0.0f;
                    rateArray[11] = 0.0f;
                    rateArray[12] = 0.0f;
                    rateArray[13] = 0.0f;
                    rateArray[14] = 0.0f;
                    rateArray[15] = 0.0f;
                    rateArray[16] = 0.0f;
                    rateArray[17] = 0.0f;
                    rateArray[18] = 0.0f;
                    rateArray[19] = 0.0f;
                }
                waveRuler.setWaveData(enabledArray, rateArray);
                panel.selectedKline.addGroup(new DrawLine(waveRuler));
                break;
            }
        }
    }
}
