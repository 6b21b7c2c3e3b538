/*
 * Draws an option history chart on a custom View by handing each paint step to a
 * HistoryVolatilityChart. Callers supply the history rows, a volatility list, scale and mode
 * through setters, none of which redraws by itself. onDraw derives the value ranges, draws two
 * grids, the x labels, the series and the extreme markers, and finally the cursor. Touch input
 * goes through a GestureDetector: a long press turns the cursor on, a single tap turns it off, and
 * while it is on, drags and the volume keys move it inside the chart's range. Theme colors are
 * written into static fields of HistoryVolatilityChart, so every chart drawn afterwards shares
 * them.
 */
package com.dorrazo.bamboo.screen.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.chart.view.ChartOrigin;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.OptionHistoryDataResBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationHistoryDataBean;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：期权历史波动率视图
 */
public class HistoryVolatilityView extends View implements View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * 负责绘制
     */
    private HistoryVolatilityChart hsNormalHistoryView = new HistoryVolatilityChart();
    /**
     * 触摸事件识别
     */
    private GestureDetector gestureDetector;
    /**
     * 背景颜色
     */
    private int backgroundColor = 0;
    /**
     * Passed unchanged to the chart's setup on every draw.
     */
    private Handler handler;
    /**
     * 刻度值
     */
    private float scale;

    /**
     * Passed as the mode argument to drawXAxisLabels; set from the constructor's days parameter or
     * by setDisplayMode.
     */
    private int displayMode = 0;
    /**
     * 主题模式
     */
    private boolean darkTheme = true;
    /**
     * 当前设备的屏幕信息
     */
    private DisplayMetrics displayMetrics;
    /**
     * Changed only by setEnabledAndScale and passed to both setup and drawFrame on each draw.
     */
    private boolean enabled = true;

    /**
     * 波动率数据的最大值、最小值
     */
    private float maxVolatilityData = 0;
    /**
     * Kept from the previous draw when volatilityList is empty, because onDraw only reassigns
     * these bounds inside that branch.
     */
    private float minVolatilityData = 0;

    /**
     * 期权数据的最大值、最小值
     */
    private float maxOptionValue = 0;
    /**
     * Recomputed on every draw that has rows; drawExtremeMarkers receives these bounds while
     * drawSeries receives the volatility bounds.
     */
    private float minOptionValue = 0;

    /**
     * 历史数据
     */
    private ArrayList<OptionStdderationHistoryDataBean> historyData = new ArrayList<OptionStdderationHistoryDataBean>();

    /**
     * Starts as the constructor's precision and is replaced by the option rule's decimal count on
     * each draw when a rule was found.
     */
    private int decimalPlaces;

    /**
     * 是否可见
     */
    private boolean visible = true;

    /**
     * Returns early when the flag equals the current state, so the new scale is only taken on an
     * actual change: with enabled true, a call with true and any scale changes nothing. On a
     * change the cursor is hidden as well.
     */
    public void setEnabledAndScale(boolean flag, float s) {

        if ((enabled && flag) || (!enabled && !flag)) {
            return;
        }
        this.enabled = flag;
        scale = s;
        if (cursorEnabled) {
            cursorEnabled = false;
        }
        invalidate();

    }

    /**
     * Hides the cursor and redraws even when the cursor was already off.
     */
    public void clearCursor() {
        if (cursorEnabled) {
            cursorEnabled = false;
        }
        invalidate();
    }


    /**
     * Reads the same "theme" preference as refreshTheme, with 1, the default, selecting the dark
     * palette. It needs displayMetrics for the stroke width, which is why the constructor assigns
     * displayMetrics before calling it.
     */
    public void applyTheme() {
        int theme = ThemePrefs.getIntValue("theme", 1);
        if (theme == 1) {
            // 暗黑主题
            backgroundColor = getResources().getColor(R.color.color_dark_414141);
            HistoryVolatilityChart.axisTextColor = Color.rgb(220, 220, 220);
            HistoryVolatilityChart.textColor = Color.rgb(220, 220, 220);
            HistoryVolatilityChart.barColor = Color.rgb(240, 240, 240);
            HistoryVolatilityChart.areaColor = Color.rgb(240, 192, 16);
            HistoryVolatilityChart.labelColor = Color.rgb(240, 192, 16);
            HistoryVolatilityChart.valueColor = Color.rgb(220, 220, 220);
            HistoryVolatilityChart.tooltipBgColor = Color.rgb(65, 65, 65);
            HistoryVolatilityChart.crosshairColor = Color.rgb(255, 255, 255);
            HistoryVolatilityChart.gridColor = getResources()
                    .getColor(R.color.color_dark_202020);
        } else {
            // 白色主题
            backgroundColor = getResources().getColor(R.color.color_white);
            HistoryVolatilityChart.axisTextColor = Color.rgb(125, 125, 125);
            HistoryVolatilityChart.textColor = Color.rgb(65, 65, 65);
            HistoryVolatilityChart.barColor = Color.rgb(85, 85, 85);
            HistoryVolatilityChart.areaColor = Color.rgb(249, 172, 6);
            HistoryVolatilityChart.labelColor = Color.rgb(209, 152, 28);
            HistoryVolatilityChart.valueColor = Color.rgb(125, 125, 125);
            HistoryVolatilityChart.tooltipBgColor = Color.rgb(255, 255, 255);
            HistoryVolatilityChart.crosshairColor = Color.rgb(48, 48, 48);
            HistoryVolatilityChart.gridColor = getResources()
                    .getColor(R.color.color_dark_aaaaaa);
        }
        // Stroke width follows screen density but never drops below 1: density 0.75 gives 1,
        // density 2 gives 2.
        HistoryVolatilityChart.strokeWidth = displayMetrics.density < 1 ? 1
                : displayMetrics.density;
    }

    public boolean isCursorEnabled() {
        return cursorEnabled;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Re-reads the preference so colors, background and the darkTheme flag handed to the chart
     * agree, then asks for a new layout.
     */
    public void refreshTheme() {
        applyTheme();
        setBackgroundColor(backgroundColor);
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            darkTheme = true;
        } else {
            darkTheme = false;
        }
        requestLayout();
    }

    public HistoryVolatilityView(Context context, DisplayMetrics dm, float scaleFactor, int pricsion, int marketID, int contractID, Handler pHandler, float s, float date, boolean pIsDarkTheme, int days, String tCode) {
        super(context);
        displayMetrics = dm;
        applyTheme();
        con = context;
        setBackgroundColor(backgroundColor);
        scale = s;
        this.date = date;
        this.decimalPlaces = pricsion;
        this.displayMode = days;
        gestureDetector = new GestureDetector(context, this);
        this.handler = pHandler;
        // 缩放系数固定为1
        this.scaleFactor = 1.0F;
        this.darkTheme = pIsDarkTheme;
        setOnTouchListener(this);
        tradeCode = tCode;
        // The rule key is marketID, a comma and contractID; a missing entry leaves rule null and
        // decimalPlaces at the precision argument.
        String key = AppUtils.concatIntStringInt(marketID, ",", contractID);
        rule = AppConstants.optionRuleMap.get(key);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // setup runs first on each draw because it hands the current canvas and view state to the
        // chart that every later draw call relies on.
        hsNormalHistoryView.setup(con, canvas, displayMetrics, scale, date,
                scaleFactor, decimalPlaces, enabled, handler, this, darkTheme,
                historyData.size(), tradeCode);


        // 绘制背景
        hsNormalHistoryView.drawFrame(enabled);

        // Without history rows only the frame is painted.
        if (historyData != null && historyData.size() > 0) {
            // 绘制指标网格
            if (volatilityList != null && volatilityList.size() > 0) {
                double max = Double.NEGATIVE_INFINITY;
                double min = Double.POSITIVE_INFINITY;
                // Non-positive volatility values are skipped so they cannot pull the lower bound
                // to zero or below.
                for (int i = 0; i < volatilityList.size(); i++) {
                    if (volatilityList.get(i) <= 0) {
                        continue;
                    }
                    min = Math.min(min, volatilityList.get(i));
                    max = Math.max(max, volatilityList.get(i));
                }

                maxVolatilityData = (float) max;
                minVolatilityData = (float) min;
                // The first grid uses the volatility range and 2 in the slot where the second call
                // passes decimalPlaces.
                hsNormalHistoryView.drawGrid(maxVolatilityData, minVolatilityData,
                        12, 2, 0);
            }


            if (historyData != null && historyData.size() > 0) {
                double max = Double.NEGATIVE_INFINITY;
                double min = Double.POSITIVE_INFINITY;
                int validCount = 0;
                for (int i = 0; i < historyData.size(); i++) {
                    // Prices of zero or less are left out of the range and not counted as valid.
                    if (historyData.get(i).getOptionClosePrice() <= 0) {
                        continue;
                    }
                    min = Math.min(min, historyData.get(i).getOptionClosePrice());
                    max = Math.max(max, historyData.get(i).getOptionClosePrice());
                    validCount++;
                }


                // With a single positive value or a flat series, the lower bound is forced
                // to 0 so the axis keeps a non-zero span. Three values of 1.5 give an axis from 0
                // to 1.5. With none, the bounds stay infinite as for volatility.
                if (validCount > 0 && (validCount < 2 || max == min))
                    min = 0;
                maxOptionValue = (float) max;
                minOptionValue = (float) min;
                // Refreshing decimalPlaces here makes the rule's precision win over the
                // constructor value on every draw.
                if (rule != null) {
                    decimalPlaces = rule.getDecimal();
                }
                hsNormalHistoryView.drawGrid(maxOptionValue, minOptionValue,
                        12, decimalPlaces,
                        1);
            }
            // 绘制X轴
            hsNormalHistoryView.drawXAxisLabels(historyData,
                    displayMode);

            // 绘制走势
            hsNormalHistoryView.drawSeries(
                    historyData, maxVolatilityData, minVolatilityData);

            // 绘制大小
            hsNormalHistoryView.drawExtremeMarkers(historyData, maxOptionValue, minOptionValue);

            // 绘制游标
            if (cursorEnabled && hsNormalHistoryView != null) {
                hsNormalHistoryView.drawCrosshair(cursorX, 0, historyData);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onDown(MotionEvent arg0) {

        // Returning false does not stop long-press or tap detection, since onTouch hands every
        // event to the detector itself.
        return false;
    }

    // 长按查看价格
    @Override
    public void onLongPress(MotionEvent e) {
        AppLogger.flush();
        AppLogger.logOperate("Command|HistoryVolatilityView:detail：长押查价显示");
        float ts = e.getX();
        float y = e.getY();
        showCursor(ts, y);
    }

    /**
     * Delivered on the main thread by EventBus; only the OTHERS event with code 102 causes a
     * redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest event) {
        String name = event.getName();
        if (name.equals(AppConstants.EventNames.OTHERS) && event.getCode() == 102) {
            // 收到事件后重绘
            invalidate();
        }
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {

        // A tap while the cursor is shown hides it; a tap without a cursor changes nothing.
        if (cursorEnabled) {
            cursorEnabled = false;

            invalidate();
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        // Every event reaches the detector first, so long presses and taps are recognized whether
        // or not the cursor is on.
        gestureDetector.onTouchEvent(event);
        float x, y;
        // With the cursor off, the event only feeds gesture detection, and the method still
        // returns true so the view keeps receiving the gesture.
        if (cursorEnabled) {
            switch (event.getAction()) {
                // The press point and the cursor position at that moment become the anchor that
                // later moves are measured from.
                case MotionEvent.ACTION_DOWN: {
                    originLocation = new ChartOrigin(event.getX(),
                            event.getY());
                    originX = cursorX;
                    originY = orignScrollY;
                }
                break;
                case MotionEvent.ACTION_MOVE:
                    break;
                // Up, cancel and any other action end here without moving the cursor or redrawing.
                default:
                    return true;
            }
            x = event.getX();
            y = event.getY();
            // originLocation is null right after a long press, because showCursor clears it and
            // that gesture's press came before the cursor was on; the cursor then follows the
            // finger's x directly until the next press.
            if (originLocation != null) {
                // The cursor moves by the finger's offset from the anchor instead of jumping under
                // the finger, and the new x is only taken inside the chart's range.
                float newX = originX
                        + originLocation.offsetX(x);

                if (hsNormalHistoryView != null) {
                    if (hsNormalHistoryView
                            .isInRange(newX)) {
                        cursorX = newX;
                    } else {
                        // Outside the range the anchor is reset to the current finger and cursor,
                        // so when the finger turns back the motion resumes from the edge without a
                        // jump.
                        originX = cursorX;
                        originLocation.setOriginX(x);
                    }
                }
                newX = originY
                        + originLocation.offsetY(y);
                y = newX;
            } else if (hsNormalHistoryView != null
                    && hsNormalHistoryView.isInRange(x)) {
                cursorX = x;
            }

            if (hsNormalHistoryView != null) {
                if (originLocation == null) {
                    float hy = hsNormalHistoryView.originY;
                    float mSh = hsNormalHistoryView.chartHeight;
                    float ty = y;
                    // Clamps the finger to the chart's vertical band and stores it relative to the
                    // chart's top: with originY 50 and chartHeight 200, y 30 gives 0, y 120 gives
                    // 70 and y 260 gives 200.
                    if (ty < hy) {
                        ty = 0;
                    } else if (ty >= hy + mSh) {
                        ty = mSh;
                    } else {
                        ty -= hy;
                    }
                    orignScrollY = ty;

                } else {
                    // computeSegment gets the position back in view coordinates; a zero in its
                    // second slot re-anchors the vertical drag at the current finger, otherwise
                    // its first slot becomes the new vertical position.
                    float[] result = hsNormalHistoryView
                            .computeSegment(y + hsNormalHistoryView.originY);
                    if (0.0f == result[1]) {
                        originY = orignScrollY;
                        originLocation.setOriginY(event.getY());
                    } else {
                        orignScrollY = result[0];
                    }
                }
            } else {
                orignScrollY = y;
            }

            invalidate();
        }
        return true;
    }

    /**
     * 是否开启游标
     */
    private boolean cursorEnabled = false;
    /**
     * 游标移动轨迹
     */
    private ChartOrigin originLocation = null;
    /**
     * 按下时游标的x和y
     */
    private float originX, originY;
    /**
     * 游标的x和y
     */
    private float cursorX, orignScrollY;
    /**
     * Passed to the chart's setup on each draw; set by the constructor and by setScale.
     */
    private float date;

    private Context con;
    private float scaleFactor;
    private String tradeCode;
    private OptionRuleBean rule;

    /**
     * Replaced as a whole by setVolatilityList; only its positive entries shape the volatility
     * range.
     */
    private ArrayList<Double> volatilityList = new ArrayList<Double>();

    /**
     * Keeps the caller's list object, so later changes to it show on the next draw; no redraw is
     * triggered here.
     */
    public void setVolatilityList(ArrayList<Double> ivList) {
        volatilityList = ivList;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /**
     * Acts only when the cursor is off: it clears the drag anchor, places the cursor at x and
     * redraws, leaving the vertical position as it was.
     */
    public void showCursor(float x, float y) {

        if (!cursorEnabled) {
            originLocation = null;

            cursorX = x;
            cursorEnabled = true;

            if (hsNormalHistoryView != null) {
                float paddingX = hsNormalHistoryView.paddingX;
                float stepWidth = HistoryVolatilityChart.stepWidth;
            }
            invalidate();
        }
    }

    /**
     * Replaces the list without redrawing; the new rows appear on the next draw.
     */
    public void setHistoryData(ArrayList<OptionStdderationHistoryDataBean> data) {
        this.historyData = data;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public void setPanelVisible(boolean status) {
        visible = status;
    }

    /**
     * Volume up moves the cursor one stepWidth right and volume down one step left, and other keys
     * keep the position. The step is applied only when the new x is inside the chart's range, and
     * the view redraws whenever the cursor is on.
     */
    public void moveCursor(int keyCode) {
        float dx = cursorX;
        if (cursorEnabled) {
            if (hsNormalHistoryView != null) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        dx += HistoryVolatilityChart.stepWidth;
                        break;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        dx -= HistoryVolatilityChart.stepWidth;
                        break;
                }
            }
            if (hsNormalHistoryView.isInRange(dx)) {
                cursorX = dx;
            }
            invalidate();
        }
    }

    /**
     * Stored for the next draw; no redraw is requested here.
     */
    public void setScale(float scale, float date) {
        this.scale = scale;
        this.date = date;
    }

    public void onHistoryData(OptionHistoryDataResBean res) {

    }
}
