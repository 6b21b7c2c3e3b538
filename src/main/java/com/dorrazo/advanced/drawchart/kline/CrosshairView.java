/*
 * Draws a scaled copy of a bound chart drawer, shifted so that the focus point (x, y plus offsetY)
 * lands at the view's centre. While that chart reports a long press (KLineView) or a showing popup
 * (TLineView), it then overlays a crosshair readout: a price box at the left end of the horizontal
 * midline and a time box along the bottom edge. bindDrawable must run before the first draw at
 * non-zero size, because onDraw reads viewType and calls the drawer without null checks.
 * setAnalysis must supply a point before any long-press frame. The setters only store values for
 * the next onDraw, so callers must request the redraw themselves.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import app.chart.tline.TLineView;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.trade.util.DateUtil;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.bamboo.R;

public class CrosshairView extends View {
    /**
     * Chart whose drawOnCanvas output is scaled here; its concrete type (KLineView or TLineView)
     * also decides how the press state and the price precision are read.
     */
    private CanvasDrawer drawable;
    /**
     * Compared with "tLineView" and "kLineView"; any other value draws the chart without the
     * centring translation and skips the T-line-only crosshair lines.
     */
    private String viewType;
    /**
     * Zoom factor applied to the chart drawing, and to x when placing the time box in draw modes 2
     * and 3.
     */
    private float scale = 2f;
    /**
     * Added to y when centring, so the chart point offsetY below the stored y is the one that
     * lands at the view centre.
     */
    private float offsetY;
    private float x;
    /**
     * Subtracted from x before scaling, giving the horizontal distance that shifts the time box in
     * draw modes 2 and 3.
     */
    private float xShift = 0f;
    private float y;
    /**
     * Supplies the touched time and price; it is dereferenced without a check on every long-press
     * frame.
     */
    private AnchorPoint analysis = null;
    /**
     * 1 anchors the time box at the view centre; 2 and 3 shift it left by the scaled x minus
     * xShift; any other value leaves it zero-width at the left edge.
     */
    private int drawMode = 1;
    /**
     * Candle compared with the touched point; when set, the time box and horizontal line are drawn
     * and its open, high, low and close can label the price.
     */
    private KLineBean kLine = null;

    public CrosshairView(Context context) {
        super(context);
        setLayerType(1, null);
    }

    /**
     * Replaces the drawer, vertical offset, view type and scale together and requests a redraw;
     * this is the only place viewType is set.
     */
    public void bindDrawable(CanvasDrawer drawable, float offsetY, String viewType, float scale) {
        this.drawable = drawable;
        this.offsetY = offsetY;
        this.viewType = viewType;
        this.scale = scale;
        invalidate();
    }

    @Override
    public void onDraw(Canvas cvs) {
        // The save is paired with the restore after the chart is drawn, so the scale and
        // translation apply only to the chart and the overlay is drawn in plain view pixels.
        cvs.save();
        super.onDraw(cvs);
        cvs.scale(scale, scale);
        float width = getWidth();
        float height = getHeight();
        // A zero width or height skips all drawing, including the chart itself.
        if (0f != width && 0f != height) {
            if (viewType.equals("tLineView")) {
                // After scaling, this maps the chart point (x, y + offsetY) to the view centre:
                // with scale 2, width 400 and x 100 the shift is -100 + 100 = 0, and 100 times 2
                // gives 200, half the width.
                cvs.translate((-x) + ((width / 2f) / scale), (-y - offsetY) + ((height / 2f) / scale));
            } else if (viewType.equals("kLineView")) {
                cvs.translate((-x) + ((width / 2f) / scale), (-y - offsetY) + ((height / 2f) / scale));
            }
            // Sampled before the chart draws; a drawer other than KLineView or TLineView never
            // shows the overlay.
            boolean isLongPressing;
            if (drawable != null && drawable instanceof KLineView) {
                isLongPressing = ((KLineView) drawable).isLongPressing();
            } else if (drawable == null || !(drawable instanceof TLineView)) {
                isLongPressing = false;
            } else {
                isLongPressing = ((TLineView) drawable).isPopupShowing();
            }
            drawable.drawOnCanvas(cvs);
            cvs.restore();
            if (isLongPressing) {
                int colorId = R.color.white_color;
                int crossLineColor = AppUtils.getContextColor(colorId);
                int priceTextColor = AppUtils.getContextColor(colorId);
                int trialBgColor = AppUtils.getContextColor(colorId);
                int trialTextColor = AppUtils.getContextColor(R.color.color_white_ffff00);
                int timeBgColor = AppUtils.getContextColor(R.color.color_black);
                int timeTextColor = AppUtils.getContextColor(colorId);
                // Theme value 1, also the default when unset, keeps the white set; any other value
                // switches the crosshair, price background and time box to dark greys and black.
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    crossLineColor = AppUtils.getContextColor(R.color.color_dark_303030);
                    trialBgColor = AppUtils.getContextColor(R.color.color_black);
                    timeBgColor = AppUtils.getContextColor(colorId);
                    timeTextColor = AppUtils.getContextColor(R.color.color_dark_414141);
                }
                Paint tempPainter = new Paint();
                tempPainter.setColor(trialBgColor);
                tempPainter.setAlpha(100);
                tempPainter.setStyle(Paint.Style.FILL);
                tempPainter.setAntiAlias(true);
                // dp sizes converted to pixels: 40 is the base price-box width, 15 the price-box
                // height and 90 the time-box width.
                float baseTextWidth = 40f * DeviceInfo2.displayMetrics.density;
                float timeTextWidth = 15f * DeviceInfo2.displayMetrics.density;
                float bgWidth = 90f * DeviceInfo2.displayMetrics.density;
                tempPainter.setAlpha(255);
                // Scaled distance of the focus point from xShift; with x 400, xShift 100 and scale
                // 2 it is 600 px.
                float canvasLineX = (x - xShift) * scale;
                float timeLabelTop = getHeight() - (20f * DeviceInfo2.displayMetrics.density);
                float timeLabelBottom = getHeight();
                float timeLabelLeft = 0f;
                float timeLabelRight = 0f;
                // Example in mode 2 with width 1080 and density 3: bgWidth is 270, so the box
                // spans 540 - 600 = -60 to 810 - 600 = 210.
                switch (drawMode) {
                    case 1:
                        timeLabelLeft = getWidth() / 2;
                        timeLabelRight = (getWidth() / 2) + bgWidth;
                        break;
                    case 2:
                    case 3:
                        timeLabelLeft = ((float) (getWidth() / 2)) - canvasLineX;
                        timeLabelRight = (((float) (getWidth() / 2)) + bgWidth) - canvasLineX;
                        break;
                }
                tempPainter.setStyle(Paint.Style.STROKE);
                tempPainter.setStrokeWidth(1f);
                tempPainter.setColor(crossLineColor);
                // A box that would reach the right edge moves left by its own width; in mode 1
                // this happens once 90 dp is at least half the width, so the box then ends at the
                // centre.
                if (timeLabelRight >= ((float) getWidth())) {
                    timeLabelLeft -= bgWidth;
                    timeLabelRight -= bgWidth;
                }
                // Outline first in the crosshair colour, then the midline, then a fill inset by 1
                // px, so the outline remains as a thin border around the time box.
                if (kLine != null) {
                    cvs.drawRect(timeLabelLeft, timeLabelTop, timeLabelRight, timeLabelBottom, tempPainter);
                    tempPainter.setStyle(Paint.Style.FILL);
                    cvs.drawLine(0f, (float) (getHeight() / 2), (float) getWidth(), (float) (getHeight() / 2), tempPainter);
                    tempPainter.setColor(timeBgColor);
                    cvs.drawRect(timeLabelLeft + 1f, timeLabelTop + 1f, timeLabelRight - 1f, timeLabelBottom - 1f, tempPainter);
                } else if (viewType.equals("tLineView")) {
                    cvs.drawRect(timeLabelLeft, timeLabelTop, timeLabelRight, timeLabelBottom, tempPainter);
                    tempPainter.setStyle(Paint.Style.FILL);
                    cvs.drawLine(0f, (float) (getHeight() / 2), (float) getWidth(), (float) (getHeight() / 2), tempPainter);
                    cvs.drawLine((float) (getWidth() / 2), 0f, (float) (getWidth() / 2), (float) getHeight(), tempPainter);
                    tempPainter.setColor(timeBgColor);
                    cvs.drawRect(timeLabelLeft + 1f, timeLabelTop + 1f, timeLabelRight - 1f, timeLabelBottom - 1f, tempPainter);
                }
                tempPainter.setColor(priceTextColor);
                int touchTimeSeconds = analysis.getTime();
                float touchPrice = analysis.getPrice();
                String priceText = "";
                // The price is formatted with a precision taken from the drawer and then parsed
                // back into touchPrice, so the candle equality tests compare the formatted value
                // and the plain label shows the same digits.
                if (drawable != null && (drawable instanceof KLineView)) {
                    priceText = TradeUtils.formatDouble(touchPrice, ((KLineView) drawable).getPriceDecimals());
                } else if (drawable != null && (drawable instanceof TLineView)) {
                    priceText = TradeUtils.formatDouble(touchPrice, ((TLineView) drawable).getChartType());
                }
                touchPrice = Float.valueOf(priceText);
                StringBuilder priceDisplayText = new StringBuilder();
                int matchCount;
                // Candle labels apply only when the candle's time equals the touched time;
                // otherwise matchCount stays 0 and only the formatted price is shown.
                if (kLine != null && kLine.getTime() == touchTimeSeconds) {
                    matchCount = 0;
                    if (touchPrice == this.kLine.getHigh()) {
                        matchCount = 1;
                    }
                    if (touchPrice == this.kLine.getOpen()) {
                        matchCount++;
                    }
                    if (touchPrice == this.kLine.getLow()) {
                        matchCount++;
                    }
                    if (touchPrice == this.kLine.getClose()) {
                        matchCount++;
                    }
                    // Three or four equal prices use the high, only_open, low and income strings,
                    // comma-joined in that order and followed by the price; a flat candle at 10.5
                    // gives four labels, then ,10.5.
                    if (matchCount > 2) {
                        if (touchPrice == this.kLine.getHigh()) {
                            priceText = AppInitializer.getContext().getResources().getString(R.string.high);
                            priceDisplayText.append(priceText);
                        }
                        if (touchPrice == this.kLine.getOpen()) {
                            if (TextUtils.isEmpty(priceDisplayText.toString())) {
                                priceText = AppInitializer.getContext().getResources().getString(R.string.only_open);
                                priceDisplayText.append(priceText);
                            } else {
                                priceDisplayText.append(",");
                                priceText = AppInitializer.getContext().getResources().getString(R.string.only_open);
                                priceDisplayText.append(priceText);
                            }
                        }
                        if (touchPrice == this.kLine.getLow()) {
                            if (TextUtils.isEmpty(priceDisplayText.toString())) {
                                priceText = AppInitializer.getContext().getResources().getString(R.string.low);
                                priceDisplayText.append(priceText);
                            } else {
                                priceDisplayText.append(",");
                                priceText = AppInitializer.getContext().getResources().getString(R.string.low);
                                priceDisplayText.append(priceText);
                            }
                        }
                        if (touchPrice == this.kLine.getClose()) {
                            if (TextUtils.isEmpty(priceDisplayText.toString())) {
                                priceText = AppInitializer.getContext().getResources().getString(R.string.income);
                                priceDisplayText.append(priceText);
                            } else {
                                priceDisplayText.append(",");
                                priceText = AppInitializer.getContext().getResources().getString(R.string.income);
                                priceDisplayText.append(priceText);
                            }
                        }
                        priceText = priceDisplayText.append("," + touchPrice).toString();
                        tempPainter.setColor(trialTextColor);
                    } else if (matchCount == 2) {
                        if (touchPrice == this.kLine.getHigh()) {
                            priceText = AppInitializer.getContext().getResources().getString(R.string.theHighestPrice);
                            priceDisplayText.append(priceText);
                        }
                        if (touchPrice == this.kLine.getOpen()) {
                            if (TextUtils.isEmpty(priceDisplayText.toString())) {
                                priceText = AppInitializer.getContext().getResources().getString(R.string.openDishPrice);
                                priceDisplayText.append(priceText);
                            } else {
                                priceDisplayText.append(",");
                                priceText = AppInitializer.getContext().getResources().getString(R.string.openDishPrice);
                                priceDisplayText.append(priceText);
                            }
                        }
                        if (touchPrice == this.kLine.getLow()) {
                            if (TextUtils.isEmpty(priceDisplayText.toString())) {
                                priceText = AppInitializer.getContext().getResources().getString(R.string.theLowestPrice);
                                priceDisplayText.append(priceText);
                            } else {
                                priceDisplayText.append(",");
                                priceText = AppInitializer.getContext().getResources().getString(R.string.theLowestPrice);
                                priceDisplayText.append(priceText);
                            }
                        }
                        if (touchPrice == this.kLine.getClose()) {
                            if (TextUtils.isEmpty(priceDisplayText.toString())) {
                                priceText = AppInitializer.getContext().getResources().getString(R.string.closeDishPrice);
                                priceDisplayText.append(priceText);
                            } else {
                                priceDisplayText.append(",");
                                priceText = AppInitializer.getContext().getResources().getString(R.string.closeDishPrice);
                                priceDisplayText.append(priceText);
                            }
                        }
                        priceText = priceDisplayText.append("," + touchPrice).toString();
                        tempPainter.setColor(trialTextColor);
                    } else {
                        // With one match, the first of high, open, low and close in that order
                        // names it and the price is appended; with none, priceText stays the
                        // formatted number in the price-text colour.
                        if (touchPrice == this.kLine.getHigh()) {
                            priceText = AppInitializer.getContext().getResources().getString(R.string.theHighestPrice);
                            tempPainter.setColor(trialTextColor);
                        } else if (touchPrice == this.kLine.getOpen()) {
                            priceText = AppInitializer.getContext().getResources().getString(R.string.openDishPrice);
                            tempPainter.setColor(trialTextColor);
                        } else if (touchPrice == this.kLine.getLow()) {
                            priceText = AppInitializer.getContext().getResources().getString(R.string.theLowestPrice);
                            tempPainter.setColor(trialTextColor);
                        } else if (touchPrice == this.kLine.getClose()) {
                            priceText = AppInitializer.getContext().getResources().getString(R.string.closeDishPrice);
                            tempPainter.setColor(trialTextColor);
                        }
                        if (matchCount > 0) {
                            priceText = priceText + "," + touchPrice;
                        }
                    }
                } else {
                    matchCount = 0;
                }
                Paint bgPainter = new Paint();
                bgPainter.setColor(trialBgColor);
                bgPainter.setAlpha(100);
                bgPainter.setStyle(Paint.Style.FILL);
                bgPainter.setAntiAlias(true);
                // The box widens by match count, then by 30 dp for any match: at density 3 the
                // base 120 px becomes 240 + 90 = 330 px for two matches, 144 + 90 = 234 px for
                // three and 120 + 90 = 210 px for one.
                if (matchCount == 2) {
                    baseTextWidth = (baseTextWidth * 2.0f);
                } else if (matchCount == 3) {
                    baseTextWidth = (baseTextWidth * 1.2f);
                } else if (matchCount == 4) {
                    baseTextWidth = (baseTextWidth * 1.5f);
                }
                if (matchCount > 0) {
                    baseTextWidth += 30f * DeviceInfo2.displayMetrics.density;
                }
                // The box starts at the left edge, with its top on the horizontal midline.
                cvs.drawRect(0f, (float) (getHeight() / 2), baseTextWidth, ((float) (getHeight() / 2)) + timeTextWidth, bgPainter);
                drawFittedText(cvs, 0f, (float) (getHeight() / 2), baseTextWidth, ((float) (getHeight() / 2)) + timeTextWidth, priceText, tempPainter);
                // The time text is drawn when a candle is set, or for the T-line view when the
                // touched time is positive, in the same bounds as the time box filled above.
                if (kLine != null || (viewType.equals("tLineView") && touchTimeSeconds > 0)) {
                    priceText = DateUtil.formatDateTimeMinute(touchTimeSeconds);
                    tempPainter.setColor(timeTextColor);
                    drawFittedText(cvs, timeLabelLeft, timeLabelTop, timeLabelRight, timeLabelBottom, priceText, tempPainter);
                }
            }
        }
    }

    /**
     * Overrides View.setX without calling super, so the view itself does not move; the value only
     * sets the focus point, and no redraw is requested.
     */
    @Override
    public void setX(float x) {
        this.x = x;
    }

    /**
     * Like setX, this only stores the focus point's y and leaves the view's position unchanged.
     */
    @Override
    public void setY(float y) {
        this.y = y;
    }

    public float getScale() {
        return this.scale;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public void setXShift(float xShift) {
        this.xShift = xShift;
    }

    public void setAnalysis(AnchorPoint analysis) {
        this.analysis = analysis;
    }

    public void setKLine(KLineBean kLine) {
        this.kLine = kLine;
    }

    // Shrinks the text size until the text fits the box, then draws it centered.
    private void drawFittedText(Canvas cvs, float left, float top, float right, float bottom, String text, Paint paint) {
        int textSize = 20;
        paint.setTextSize(((float) textSize) * DeviceInfo2.displayMetrics.density);
        // The size drops by one before the first measurement, so 19 dp is the largest size tried;
        // shrinking continues while the text is at least as wide as the box minus 10 px.
        do {
            textSize--;
            paint.setTextSize(((float) textSize) * DeviceInfo2.displayMetrics.density);
            // The loop always ends: at 4 dp the text is drawn even if it is still wider than the
            // box.
            if (textSize < 5) {
                break;
            }
        } while (paint.measureText(text) >= (right - left) - 10f);
        paint.measureText(text);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The text is centred horizontally on its measured width, and the baseline puts the
        // midpoint between ascent and descent at the box's vertical centre.
        cvs.drawText(text, left + ((right - left) - paint.measureText(text)) / 2, bottom - ((bottom - top) - (-(fm.ascent + fm.descent))) / 2f, paint);
    }
}
