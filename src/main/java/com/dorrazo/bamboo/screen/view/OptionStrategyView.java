/*
 * Draws an option strategy's payoff chart and turns gestures on it into navigation in the hosting
 * OptionStrategyTakeOrderActivity. initColor copies the theme's palette into static fields of
 * OptionPayoffChart, init or setIndexRange supply the index range, and setData supplies the option
 * record and quote. Each onDraw then builds a fresh OptionPayoffChart for that canvas and paints
 * the grid, the axes and payoff when possible, and the labels. Touches go through a
 * GestureDetector created in init, so init must run before the first touch event, and the context
 * must be that activity.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.OptionRecordResBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.OptionStrategyTakeOrderActivity;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;

import app.market.draw.OptionPayoffChart;

public class OptionStrategyView extends ColorView implements GestureDetector.OnGestureListener {
    private Context context;
    private DisplayMetrics displayMetrics;
    private GestureDetector gestureDetector;
    private int bgColor;
    /**
     * Replaced on every draw. onSingleTapUp reads its split line, so it is null until the first
     * draw with a valid range.
     */
    private OptionPayoffChart painter;
    private OptionRecordResBean optionRecord;
    private QuoteBean quote;
    private int spacing;
    private int itemCount;
    /**
     * Set once a vertical swipe has redirected; it then blocks further redirects and taps until
     * setScrollLocked(false).
     */
    private boolean scrollLocked;
    /**
     * A value of -1, or an itemCount of 0, means no range yet, and onDraw then paints nothing of
     * the chart.
     */
    private int startIndex;

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    public OptionStrategyView(Context context) {
        super(context);
        this.startIndex = -1;
        this.itemCount = 0;
        this.bgColor = 0;
        this.scrollLocked = false;
        this.displayMetrics = DeviceInfo2.displayMetrics;
        initColor();
        setBackgroundColor(this.bgColor);
    }

    public void init(Context context, DisplayMetrics metrics, int startIndex, int itemCount, int spacing) {
        // The constructors already fill displayMetrics from DeviceInfo2, so the metrics argument
        // is used only when that was null.
        if (this.displayMetrics == null) {
            this.displayMetrics = metrics;
        }
        this.startIndex = startIndex;
        this.itemCount = itemCount;
        this.context = context;
        this.spacing = spacing;
        this.gestureDetector = new GestureDetector(context, this);
        // Layer type 1 is software rendering, chosen for debuggable builds and for API level 23 or
        // lower.
        if (TradeUtils.isDebuggable(context) || Build.VERSION.SDK_INT <= 23) {
            setLayerType(1, null);
        }
    }

    public void initColor() {
        // Theme value 1, which is also the default when unset, selects the dark palette; any other
        // value selects the light one.
        int theme = ThemePrefs.getIntValue("theme", 1);
        if (theme == 1) {
            this.bgColor = getResources().getColor(R.color.color_dark_202020);
            // These fields are static, so every OptionPayoffChart uses whichever palette was set
            // last by any instance.
            OptionPayoffChart.colorRed = getResources().getColor(R.color.color_red_950101);
            OptionPayoffChart.colorText = getResources().getColor(R.color.color_yellow_f0c010);
            OptionPayoffChart.colorDashed = getResources().getColor(R.color.color_blue_3bcfff);
            OptionPayoffChart.colorMarker = getResources().getColor(R.color.color_yellow_ffff00);
            OptionPayoffChart.colorAccent = getResources().getColor(R.color.color_orange_e98400);
            OptionPayoffChart.colorFinal = getResources().getColor(R.color.color_white_f0f0f0);
            OptionPayoffChart.colorLoss = getResources().getColor(R.color.color_transparent_e60000);
            OptionPayoffChart.colorProfit = getResources().getColor(R.color.color_transparent_00e600);
            OptionPayoffChart.colorValue = getResources().getColor(R.color.color_yellow_f0c010);
            OptionPayoffChart.colorBackground = getResources().getColor(R.color.color_dark_101410);
            OptionPayoffChart.colorLight = getResources().getColor(R.color.color_white_bebebe);
            OptionPayoffChart.colorRise = getResources().getColor(R.color.color_red_e60000);
            OptionPayoffChart.colorFall = getResources().getColor(R.color.color_green_00e600);
            // Dashes are 5 dp long with 2 dp gaps and a 0.5 dp phase; at density 3 that is 15 px,
            // 6 px and 1.5 px.
            OptionPayoffChart.dashEffect = new DashPathEffect(new float[]{this.displayMetrics.density * 5.0f, this.displayMetrics.density * 2.0f}, this.displayMetrics.density * 0.5f);
            OptionPayoffChart.gradientColors = new int[]{getResources().getColor(R.color.color_dark_363636), getResources().getColor(R.color.color_dark_101410)};
        } else {
            this.bgColor = getResources().getColor(R.color.color_white_f8f8f8);
            OptionPayoffChart.colorRed = getResources().getColor(R.color.color_dark_bebebe);
            OptionPayoffChart.colorText = getResources().getColor(R.color.color_yellow_d1981c);
            OptionPayoffChart.colorDashed = getResources().getColor(R.color.color_blue_305ee0);
            OptionPayoffChart.colorMarker = getResources().getColor(R.color.color_yellow_d1981c);
            OptionPayoffChart.colorAccent = getResources().getColor(R.color.color_purple_fe00ff);
            OptionPayoffChart.colorFinal = getResources().getColor(R.color.color_dark_414141);
            OptionPayoffChart.colorLoss = getResources().getColor(R.color.color_transparent_ea5458);
            OptionPayoffChart.colorProfit = getResources().getColor(R.color.color_transparent_0f9363);
            OptionPayoffChart.colorValue = getResources().getColor(R.color.color_blue_305ee0);
            OptionPayoffChart.colorBackground = getResources().getColor(R.color.color_white_f0f0f0);
            OptionPayoffChart.colorLight = getResources().getColor(R.color.color_dark_646363);
            OptionPayoffChart.colorRise = getResources().getColor(R.color.color_red_ea5458);
            OptionPayoffChart.colorFall = getResources().getColor(R.color.color_green_0f9363);
            OptionPayoffChart.dashEffect = new DashPathEffect(new float[]{this.displayMetrics.density * 5.0f, this.displayMetrics.density * 2.0f}, this.displayMetrics.density * 0.5f);
            OptionPayoffChart.gradientColors = new int[]{getResources().getColor(R.color.color_white), getResources().getColor(R.color.color_white_f0f0f0)};
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!(this.startIndex == -1 || this.itemCount == 0)) {
            this.painter = new OptionPayoffChart(this.context, canvas, this.displayMetrics, this.startIndex, this.itemCount, this.spacing);
            this.painter.drawGrid();
            if (!(this.optionRecord == null || this.quote == null)) {
                this.painter.setData(this.optionRecord, this.quote);
                // A new price of exactly 0.0 leaves only the grid and labels; the axes and payoff
                // need a nonzero price.
                if (this.optionRecord.getNewPrice().getValue() != 0.0) {
                    this.painter.drawAxes();
                    this.painter.drawPayoff();
                }
            }
            this.painter.drawLabels();
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (this.scrollLocked) {
            return false;
        }
        // Distances are measured from the down event e1, so they grow over the whole gesture
        // rather than per callback.
        float dx = Math.abs(e1.getX() - e2.getX());
        float dy = Math.abs(e1.getY() - e2.getY());
        DisplayMetrics metrics = this.displayMetrics;
        // The test below needs vertical travel of more than a quarter of the screen width, and a
        // slope steeper than the screen's diagonal. On a 1080 × 1920 screen, dy = 300 passes the
        // first part since 1200 > 1080, and dx must then stay under 300 × 1080 / 1920 ≈ 169.
        int widthPixels = metrics.widthPixels;
        // A long, mostly vertical swipe redirects in the swipe's direction
        if (4.0f * dy > widthPixels && dy * widthPixels > dx * metrics.heightPixels) {
            // Locking first means one swipe redirects only once, since later onScroll calls return
            // early.
            this.scrollLocked = true;
            // e1 below e2 on screen (larger y) means the finger moved up, which calls
            // redirect(false); a downward swipe calls redirect(true).
            if (e1.getY() > e2.getY()) {
                ((OptionStrategyTakeOrderActivity) this.context).redirect(false);
            } else {
                ((OptionStrategyTakeOrderActivity) this.context).redirect(true);
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (!this.scrollLocked) {
            try {
                // Only taps between the top edge and the painter's split line open the detail
                // screen. If nothing has been drawn yet, painter is null and the exception is
                // swallowed, so the tap does nothing.
                if (motionEvent.getY() > 0.0f && motionEvent.getY() < this.painter.getSplitY()) {
                    ((OptionStrategyTakeOrderActivity) this.context).goToDetail();
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        // Always true, so this view keeps receiving the rest of each gesture whatever the detector
        // returns.
        return true;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        initColor();
        setBackgroundColor(this.bgColor);
        requestLayout();
    }

    /**
     * Does not invalidate; the new range shows on the next draw.
     */
    public void setIndexRange(int startIndex, int itemCount) {
        this.startIndex = startIndex;
        this.itemCount = itemCount;
    }

    public OptionStrategyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.startIndex = -1;
        this.itemCount = 0;
        this.bgColor = 0;
        this.scrollLocked = false;
        this.displayMetrics = DeviceInfo2.displayMetrics;
        initColor();
        setBackgroundColor(this.bgColor);
    }

    public void setData(OptionRecordResBean optionRecordResBean, QuoteBean quoteBean) {
        this.optionRecord = optionRecordResBean;
        this.quote = quoteBean;
        // Null data is stored without a redraw, so the chart keeps its last picture until
        // something else invalidates it; the next draw then shows only the grid and labels.
        if (optionRecordResBean != null && quoteBean != null) {
            invalidate();
        }
    }

    public void setScrollLocked(boolean locked) {
        this.scrollLocked = locked;
    }
}
