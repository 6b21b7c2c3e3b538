/*
 * Draws a two-series history chart on an Android Canvas: a volatility line scaled against a price
 * axis, and an option close-price line scaled against a second axis. It also draws the frame,
 * legend, dashed grids, date labels, high/low markers and a touch crosshair. setup must run first,
 * because it stores the canvas and derives the geometry (originY, paddingX, chartHeight,
 * chartWidth, stepWidth, text sizes) that every draw method reads. drawGrid with yVal 0 and then 1
 * fills the tick arrays and axis bounds through computeTicks, and toPixelY and both line drawers
 * scale against those bounds. drawSeries writes marker flags and x positions into the data beans,
 * and drawExtremeMarkers later reads them to keep its price labels away from the volatility
 * labels.
 */
package com.dorrazo.bamboo.screen.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationHistoryDataBean;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;

import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * History Volatility Chart Renderer
 *
 */
public class HistoryVolatilityChart extends LineDrawer {
  public static int    gridColor      = Color.rgb(32, 32, 32); // Grid line color
  /**
   * The colors left at 0 are fully transparent until the host assigns them, because an Android
   * color int of 0 has zero alpha.
   */
  public static int    areaColor      = 0;                     // Option price line and legend color
  public static int    textColor      = 0;                     // Text color
  public static int    barColor       = 0;                     // Volatility line and legend color
  public static int    labelColor     = 0;                     // Label color
  public static int    crosshairColor = Color.rgb(255, 255, 255); // Crosshair color
  public static int    valueColor     = 0;                     // Tooltip text color
  public static int    tooltipBgColor = 0;                     // Tooltip background color

  public static int    axisTextColor;                          // X-axis date text color
  public static float  strokeWidth    = 0;                     // Stroke width
  /**
   * Static, so it is shared by every instance, and each call to setup overwrites the value every
   * other chart uses for x spacing.
   */
  public static float  stepWidth      = 0;                     // Horizontal width per data point
  /**
   * The dash pattern draws 3 px on and 2 px off, starting at phase 0.1. Both drawGrid and
   * drawXAxisLabels use it for their dashed grid lines.
   */
  public static PathEffect dashEffect = new DashPathEffect(new float[] { 3, 2 }, 0.1f); // Dash line effect
  /**
   * Only drawGrid reads this flag. The other methods apply strokeWidth whenever it is non-zero.
   */
  private boolean      strokeEnabled  = true;      // Whether the grid stroke width is applied
  private float        scrollOffset   = 0;

  private float        screenHeight;               // Screen height
  private float        screenWidth;                // Screen width

  /**
   * Top of the plot rectangle. The title and legend are drawn in the band above it, at fractions
   * of this value such as originY / 3.
   */
  public float         originY        = 0;         // Top line of chart area
  /**
   * Left edge of the plot. The right edge is chartWidth - paddingX, so the plot has equal margins
   * on both sides, and the axis labels are drawn inside those margins.
   */
  public float         paddingX       = 0;         // Horizontal drawing start point
  private boolean      fullScreen     = true;      // Whether in fullscreen mode
  private float        marginRatio    = 0.03f;
  private float        titleTextSize;              // Title text size
  private float        labelTextSize;              // Label text size
  /**
   * Set to widthRatio * ratioHeight. For example, 0.03 * 800 gives 24 px.
   */
  public float         offsetLeft     = 0;         // Margin subtracted from the chart height
  private float        widthRatio     = 0.03f;     // Ratio for that margin
  /**
   * Only bottomScale (90%) of this height holds the plot. The band below that holds the date
   * labels and the crosshair date box.
   */
  public float         chartHeight    = 0;         // Chart area height
  public float         chartWidth     = 0;         // Chart area width
  public float         usableWidth    = 0;         // Total drawable width
  /**
   * setup resets this to 0, yet every x coordinate still adds it, so a non-zero value would shift
   * the whole drawing sideways.
   */
  private float        leftOffset     = 0;         // Left chart offset

  private int          precision;                  // Decimal precision
  /**
   * Sets both the horizontal step (stepWidth) and how drawXAxisLabels thins out the date labels.
   */
  private int          pointCount;                 // Number of data points to display per screen
  /**
   * upperBarWidth and gapValue also serve as the maximum widths that drawFittedText uses when it
   * shrinks the title and legend texts.
   */
  private float        upperBarWidth;              // Legend item width
  private float        padding;                    // Internal padding
  private float        gapValue;                   // Width of the last legend text
  private float        markerRadius;               // Circle radius
  private String       title;                      // Chart title

  private float        topRatio       = 0.06f;     // Top margin ratio
  private float        innerRatio     = 0.10f;     // Top margin ratio when not fullscreen
  private float        bottomRatio    = 0.10f;     // Left margin ratio in fullscreen
  private float        labelRatio     = 0.07f;     // Left margin ratio when not fullscreen
  private float        leftLabelRatio = 0.02f;     // Left label ratio
  private float        rightLabelRatio = 0.01f;    // Right label ratio
  /**
   * The plot bottom line sits at originY + chartHeight * 0.90. toPixelY maps the lowest axis value
   * onto that line.
   */
  private float        bottomScale    = 0.90f;     // Share of the chart height used for plotting
  /**
   * The date labels' baseline sits at originY + chartHeight * 0.91 + labelTextSize, just under the
   * plot bottom.
   */
  private float        lowerScale     = 0.91f;     // Vertical position of the X-axis labels

  /**
   * Both arrays are rebuilt by drawGrid on each call. Entries run in ascending order, so index 0
   * is the bottom tick.
   */
  float[]              priceTicks;                 // Y-axis price labels
  float[]              volumeTicks;                // Y-axis volume labels
  /**
   * The four bounds below are written only by computeTicks. toPixelY and drawExtremeMarkers scale
   * y against them, so drawGrid must run before any series is drawn.
   */
  float                maxPriceTick;               // Upper bound of the price axis
  float                minPriceTick;               // Lower bound of the price axis
  float                maxVolumeTick;              // Upper bound of the volume axis
  float                minVolumeTick;              // Lower bound of the volume axis
  /**
   * drawGrid clears this flag once the price axis has a positive top tick. After that the volume
   * grid lines are skipped but their labels are still drawn. Only drawGrid writes the flag, so
   * once cleared it stays false for this instance.
   */
  private boolean      showTicks      = true;      // Whether to draw the volume grid lines
  /**
   * Length of the short solid tick marks that drawXAxisLabels draws below the plot bottom line (3
   * dp).
   */
  private float        lineOffset     = 0;         // Tick length offset

  /**
   * Line chart initialization
   */
  public void setup(Context context, Canvas canvas, DisplayMetrics current, float ratioHeight, float ratioWidth, float extraHeight, int precision, boolean fullScreen, Handler handler, HistoryVolatilityView historyVolatilityView, boolean strokeEnabled, int pointCount, String title) {
    // ratioHeight and ratioWidth give the drawing area in pixels, and extraHeight scales the
    // height. current supplies the screen size and density. handler and historyVolatilityView are
    // not read here.
    this.canvas = canvas;
    this.screenHeight = current.heightPixels;
    this.screenWidth = current.widthPixels;
    this.strokeEnabled = strokeEnabled;
    this.fullScreen = fullScreen;
    this.scrollOffset = scrollOffset;
    // For example, with ratioHeight 800 and ratioWidth 1280, this gives originY 48 and paddingX
    // 76.8. Both are then overwritten in the branch below.
    originY = topRatio * ratioHeight; // Main area top y coordinate
    paddingX = topRatio * ratioWidth; // Main area left x coordinate
    leftOffset = 0;
    offsetLeft = widthRatio * ratioHeight;
    // Uses the originY computed just above. With 800, 1.0 and offsetLeft 24, chartHeight is 800 -
    // 48 - 24 = 728. The non-fullscreen branch then moves originY to 80 without recomputing this
    // height.
    chartHeight = ratioHeight * extraHeight - originY - offsetLeft; // Main area height
    usableWidth = ratioWidth - leftOffset;           // Drawable width to the right of left offset
    if (fullScreen) { // Fullscreen mode
      // Fullscreen example with ratioWidth 1280: chartWidth 1280, paddingX 128, upperBarWidth 256
      // and gapValue 320.
      chartWidth = usableWidth;                   // Main area width
      originY = topRatio * ratioHeight;                 // Main area top y coordinate
      paddingX = bottomRatio * ratioWidth;               // Main area left x coordinate
      upperBarWidth = (chartWidth / 5F);          // Legend item width
      gapValue = (chartWidth / 4F);                 // Width of the last legend text
    } else { // Non-fullscreen mode
      // Reserves 42 dp on the right. For example, with density 2 and ratioWidth 720, chartWidth is
      // 636, paddingX is 50.4, upperBarWidth 106 and gapValue 127.2.
      chartWidth = usableWidth - (42 * current.density);           // Main area width
      originY = innerRatio * ratioHeight;               // Main area top y coordinate
      paddingX = labelRatio * ratioWidth;                // Main area left (starting) x coordinate
      upperBarWidth = (chartWidth / 6F);          // Legend item width
      gapValue = (chartWidth / 5F);                 // Width of the last legend text
    }
    padding = 5 * current.density;                    // Internal padding
    markerRadius = current.density * 3;               // Circle radius
    // Sizes scale with the longer screen side. For example, with 1920 px, the title is (int)(1920
    // / 480 * 10) = 40 and labels are 32. Both have a floor of 7.
    titleTextSize = Math.max((int) (((screenHeight > screenWidth) ? screenHeight : screenWidth) / 480.0F * 10.0F), 7); // Title font size
    Math.max((int) (((screenHeight > screenWidth) ? screenHeight : screenWidth) / 480.0F * 9.0F), 7);
    labelTextSize = Math.max((int) (((screenHeight > screenWidth) ? screenHeight : screenWidth) / 480.0F * 8.0F), 7); // Label font size
    this.precision = precision;
    // Divides the plot width into pointCount steps. For example, (1280 - 256) / 60 gives about
    // 17.07 px. A pointCount of 0 makes this float division yield Infinity.
    stepWidth = ((this.chartWidth) - paddingX * 2) / pointCount; // X magnification ratio
    this.pointCount = pointCount;
    // Tick mark length: 3 dp, so 6 px at density 2.
    lineOffset = current.density * 3;           // Line offset
    this.title = title;
  }

  /**
   * Clamp a y value into the chart area; the second entry is 1 when the value lies inside
   */
  public float[] computeSegment(float value) {
    // Takes an absolute y and returns it as an offset from the top of the full chartHeight, plus
    // an inside flag. For example, with originY 48 and chartHeight 728, 100 gives [52, 1], 30
    // gives [0, 0] and 800 gives [728, 0], because 800 >= 776.
    float[] result = new float[2];
    if (value < originY) {
      result[0] = 0;
      result[1] = 0;
    } else if (value >= originY + chartHeight) {
      result[0] = chartHeight;
      result[1] = 0;
    } else {
      result[0] = value - originY;
      result[1] = 1;
    }
    return result;
  }

  /**
   * Draw the history volatility line with its high and low markers
   */
  public void drawSeries(List<OptionStdderationHistoryDataBean> ks, float maxValue, float minValue) {
    // The paint is returned with recycle on both exits of this method.
    PooledPaint paint = PooledPaint.obtain();
    paint.setColor(barColor);
    paint.setAntiAlias(true);
    if (strokeWidth != 0) {
      paint.setStrokeWidth(strokeWidth);
    }
    // min receives the high value and max the low value. Each is formatted with 2 as the digit
    // argument and parsed back, so each point's value goes through the same conversion before the
    // equality tests below.
    float min = Float.parseFloat(TradeUtils.formatDouble(maxValue, 2)); // Highest value
    float max = Float.parseFloat(TradeUtils.formatDouble(minValue, 2)); // Lowest value
    // A null or empty list draws nothing.
    if (ks != null && ks.size() > 0) {
      int count = 0;
      // One iteration per segment, size - 1. A single point gets one pass with k2 equal to k, so
      // it can still be marked.
      if (ks.size() == 1) {
        count = ks.size();
      } else {
        count = ks.size() - 1;
      }
      boolean secondbool = false;
      boolean firstbool = false;
      for (int k = 0; k < count; k++) {
        // Only the first four entries are filled, and they describe one segment. With a single
        // point the size is 0, lines stays null, and no segment is drawn.
        int size = (ks.size() - 1 - 0) * 4;
        float[] lines = null;
        if (size > 0) {
          lines = new float[size];
        }
        float price1 = (float) ks.get(k).getVolatilityValue();
        // Scaled against the price axis bounds set by drawGrid with yVal 0.
        float y = toPixelY(price1, maxPriceTick, minPriceTick);
        int k2 = k + 1;
        if (ks.size() <= 1) {
          k2 = k;
        }
        float price2 = (float) ks.get(k2).getVolatilityValue();
        paint.setStyle(Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        float fm = Float.parseFloat(TradeUtils.formatDouble(ks.get(k).getVolatilityValue(), 2)); // Convert value to Float
        float fm2 = Float.parseFloat(TradeUtils.formatDouble(ks.get(k).getVolatilityValue(), 2)); // Convert value to Float
        // The high marker is tested first on point k and then on its neighbour k2. firstbool keeps
        // it to the first match. The flag and x stored on the bean let drawExtremeMarkers detect a
        // price high at the same point and find where the volatility high label sits.
        if (fm == min && !firstbool) {
          firstbool  = true;
          ks.get(k).setFirstFlag(true);
          ks.get(k).setOptionVolatility(paddingX + (stepWidth * k + leftOffset));
          canvas.drawCircle(paddingX + stepWidth * k + leftOffset, y, markerRadius, paint);
          String text = "最高:" + min;
          drawLabel(text, paddingX + stepWidth * k + leftOffset, y);
        } else if (Float.parseFloat(TradeUtils.formatDouble(price2, 2)) == min && !firstbool) {
          firstbool  = true;
          float y2 = toPixelY((float) ks.get(k2).getVolatilityValue(), maxPriceTick, minPriceTick);
          canvas.drawCircle(paddingX + stepWidth * k2 + leftOffset, y2, markerRadius, paint);
          ks.get(k2).setFirstFlag(true);
          ks.get(k2).setOptionVolatility(paddingX + (stepWidth * k2 + leftOffset));
          String text = "最高:" + min;
          drawLabel(text, paddingX + stepWidth * k2 + leftOffset, y2);
        }
        // The low marker works the same way, but it stores its x through setSubjectVolatility. Its
        // label goes below the point (drawCenteredLabel), while the high label uses drawLabel.
        if (fm2 == max && !secondbool){
          secondbool = true;
          canvas.drawCircle(paddingX + stepWidth * k + leftOffset, y, markerRadius, paint);
          ks.get(k).setSecondFlag(true);
          ks.get(k).setSubjectVolatility(paddingX + stepWidth * k + leftOffset);
          String text = "最低:" + max;
          drawCenteredLabel(text, paddingX + stepWidth * k + leftOffset, y);
        } else if (Float.parseFloat(TradeUtils.formatDouble(price2, 2)) == max && !secondbool) {
          secondbool = true;
          float y2 = toPixelY((float) ks.get(k2).getVolatilityValue(), maxPriceTick, minPriceTick);
          canvas.drawCircle(paddingX + stepWidth * k2 + leftOffset, y2, markerRadius, paint);
          ks.get(k2).setSecondFlag(true);
          ks.get(k2).setSubjectVolatility(paddingX + stepWidth * k2 + leftOffset);
          String text = "最低:" + max;
          drawCenteredLabel(text, paddingX + stepWidth * k2 + leftOffset, y2);
        }
        // Skip following points without a value
        boolean isup = false;
        // Skips points whose value is not positive, joining the current point straight to the next
        // valid one. If no valid point remains, drawing ends there. For example, with values [5,
        // 0, 0, 6], k2 moves from 1 to 3 and a single segment runs from point 0 to point 3.
        while (price2 <= 0) {
          k2++;
          if (k2 >= ks.size()) {
            paint.recycle();
            return;
          }
          price2 = (float) ks.get(k2).getVolatilityValue();
          isup = true;
        }
        // A segment starts only from a non-zero point that is not below the price axis minimum.
        // The gap jump below is applied only when such a segment was drawn.
        if (!(price1 < minPriceTick) && price1 != 0) {
          float y2 = toPixelY(price2, maxPriceTick, minPriceTick);
          if (lines != null) {
            lines[0] = paddingX + stepWidth * k + leftOffset;
            lines[1] = y;
            lines[2] = paddingX + stepWidth * k2 + leftOffset;
            lines[3] = y2;
          }

          if (lines != null) {
            canvas.drawLines(lines, paint);
          }

          // Covers a final point that became the low only through the gap skip, so it is marked
          // once the segment reaches it.
          if ((k2 == ks.size() - 1) && !secondbool && (Float.parseFloat(
              TradeUtils.formatDouble(ks.get(k2).getVolatilityValue(), 2)) == max)) {
            canvas.drawCircle(paddingX + stepWidth * k2 + leftOffset, y2, markerRadius, paint);
            ks.get(k2).setSecondFlag(true);
            ks.get(k2).setSubjectVolatility(paddingX + stepWidth * k2 + leftOffset);
            String text = "最低:" + max;
            drawCenteredLabel(text, paddingX + stepWidth * k2 + leftOffset, y2);
            secondbool = true;
          }
          // The loop's k++ then resumes at k2, so the skipped empty points are not visited again.
          // In the [5, 0, 0, 6] example, k becomes 2, then 3, which ends the loop.
          if (isup) {
            k = k2 - 1;
          }
        }
      }
    }
    paint.recycle();
  }

  /**
   * Draw the crosshair line
   */
  public void drawCrosshair(float x, float y, List<OptionStdderationHistoryDataBean> hisVolaList) {
    // The crosshair lines and the date-box outline use this paint.
    PooledPaint paint = PooledPaint.obtain();
    paint.setColor(crosshairColor);
    paint.setAntiAlias(false);
    if (strokeWidth != 0) {
      paint.setStrokeWidth(strokeWidth);
    }
    float relativeX = x - paddingX;
    // Turns the touch x into a data index. For example, (300 - 128) / 17.07 truncates to 10. An x
    // more than one step left of paddingX gives a negative index, which get rejects with an
    // exception, and isInRange checks that left bound.
    int position = (int) ((leftOffset + relativeX) / stepWidth); // Selected bar position
    if (position >= hisVolaList.size()) {
      return;
    }
    // Runs from the plot top down past the date label baseline, so the line meets the date box
    // drawn below.
    canvas.drawLine(leftOffset + x, originY + 0, leftOffset + x, originY + chartHeight * lowerScale + labelTextSize, paint); // Vertical crosshair line
    // Option price and volatility texts
    String day  = hisVolaList.get(position).getShowTime();
    String days = "";
    // A close price that is not positive shows as dashes, and the volatility value below does the
    // same.
    if(hisVolaList.get(position).getOptionClosePrice()>0) {
      days = AppUtils.newBuilder("期:").append(hisVolaList.get(position).getOptionClosePrice()).toString();
    } else {
      days = "期:----";
    }
    String vola = "";
    if(hisVolaList.get(position).getVolatilityValue()>0) {
      vola = AppUtils.newBuilder("历:").append(TradeUtils.formatDouble(hisVolaList.get(position).getVolatilityValue(), 2)).toString();
    } else {
      vola = "历:----";
    }
    PooledPaint volatilityTxtPaint = PooledPaint.obtain();
    volatilityTxtPaint.setColor(textColor);
    volatilityTxtPaint.setTextSize(labelTextSize);
    volatilityTxtPaint.setAntiAlias(true);
    volatilityTxtPaint.setTextAlign(Align.LEFT);

    PooledPaint priceTxtPaint = PooledPaint.obtain();
    priceTxtPaint.setColor(labelColor);
    priceTxtPaint.setTextSize(labelTextSize);
    priceTxtPaint.setAntiAlias(true);
    priceTxtPaint.setTextAlign(Align.LEFT);

    PooledPaint paint1 = PooledPaint.obtain();
    paint1.setColor(tooltipBgColor);
    paint1.setStyle(Paint.Style.FILL);
    paint1.setAlpha(255);

    // The box's right end is the price text width, plus both texts' padding, plus the volatility
    // text width below. This lets a single box cover both texts.
    float daysRight = volatilityTxtPaint.measureText(days) + (padding * 2 + paddingX);
    canvas.drawRect(paddingX + padding + leftOffset, chartHeight * bottomScale - padding - labelTextSize + originY, leftOffset + (priceTxtPaint.measureText(vola) + daysRight + 2), originY + chartHeight * bottomScale, paint1); // Bottom prompt box

    // Measured with volatilityTxtPaint but drawn with priceTxtPaint. Both use labelTextSize, so
    // the widths agree.
    canvas.drawText(days,paddingX + padding + leftOffset, chartHeight * bottomScale - padding + originY, priceTxtPaint); // Option price text
    // Starts one padding after the price text ends, so the two values sit side by side in the
    // bottom-left box.
    canvas.drawText(vola, leftOffset + (volatilityTxtPaint.measureText(days) + (paddingX + padding) + padding), chartHeight * bottomScale - padding + originY, volatilityTxtPaint); // Volatility text

    PooledPaint paint2 = PooledPaint.obtain();
    paint2.setColor(valueColor);
    paint2.setAntiAlias(true);
    paint2.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
    paint2.setTextSize(labelTextSize);
    if (strokeWidth != 0) {
      paint2.setStrokeWidth(strokeWidth);
    }
    Paint.FontMetrics fm = paint2.getFontMetrics();

    // Bottom edge of the date box, measured from originY: the date baseline area plus one padding.
    float offset = chartHeight * lowerScale + labelTextSize + padding;
    float w = paint2.measureText(day);
    float cw = chartWidth - paddingX * 2;
    // Flips the date box to the left of the crosshair when the text would pass cw. For example,
    // with cw = 1280 - 256 = 1024, x 1000 and text width 60, 1060 > 1024, so the box spans 938 to
    // 1000 with right-aligned text.
    if ((x + w) > cw) {
      float boxLeft = x - w - 2;
      // The filled box is followed by four lines that outline it with the crosshair paint: top,
      // left, right and bottom.
      canvas.drawRect(leftOffset + boxLeft, chartHeight * bottomScale + originY, leftOffset + x, chartHeight * lowerScale + labelTextSize + 1 + originY, paint1);
      paint2.setTextAlign(Align.RIGHT);
      canvas.drawText(day, leftOffset + (x - 1), originY + (chartHeight * lowerScale - fm.top - 2), paint2);
      canvas.drawLine(leftOffset + x, chartHeight * bottomScale + 1 + originY, leftOffset + boxLeft, chartHeight * bottomScale + 1 + originY, paint);
      canvas.drawLine(leftOffset + boxLeft, chartHeight * bottomScale + originY, leftOffset + boxLeft, originY + offset, paint);
      canvas.drawLine(leftOffset + x, chartHeight * bottomScale + originY, leftOffset + x, originY + offset, paint);
      canvas.drawLine(leftOffset + x, originY + (offset + 1), leftOffset + boxLeft, offset + 1 + originY, paint);
    } else {
      // Default placement: the box extends rightwards from the crosshair, with left-aligned text
      // starting one pixel past the line.
      float boxRight = x + w + 2;
      canvas.drawRect(leftOffset + x, originY + offset, leftOffset + boxRight, chartHeight * bottomScale + originY, paint1);
      paint2.setTextAlign(Align.LEFT);
      canvas.drawText(day, leftOffset + (x + 1), originY + (chartHeight * lowerScale - fm.top - 2), paint2);
      canvas.drawLine(leftOffset + x, chartHeight * bottomScale + 1 + originY, leftOffset + boxRight, chartHeight * bottomScale + 1 + originY, paint);
      canvas.drawLine(leftOffset + boxRight, chartHeight * bottomScale + originY, leftOffset + boxRight, originY + offset, paint);
      canvas.drawLine(leftOffset + x, chartHeight * bottomScale + originY, leftOffset + x, originY + offset, paint);
      canvas.drawLine(leftOffset + x, originY + (offset + 1), leftOffset + boxRight, offset + 1 + originY, paint);
    }
    volatilityTxtPaint.recycle();
    priceTxtPaint.recycle();
    paint.recycle();
    paint2.recycle();
    paint1.recycle();
  }

  /**
   * Draw text centered below a point
   */
  public void drawCenteredLabel(String price, float x, float y) {
    // Draws text below a point, centered on x, and nudges it inward when half the text width would
    // cross either plot edge.
    PooledPaint paint = PooledPaint.obtain();
    paint.setColor(textColor);
    paint.setTextSize(labelTextSize);
    paint.setAntiAlias(true);
    Rect bounds = new Rect();
    // Uses the text's pixel bounds instead of measureText, so the edge tests use the ink width.
    paint.getTextBounds(price, 0, price.length(), bounds);
    float max = (float) bounds.width();
    paint.setTextAlign(Align.CENTER);
    // For example, with right edge 1152, x 1140 and width 60: 1170 >= 1152, so the text is
    // centered at 1110 and spans 1080 to 1140.
    if ((x + max / 2) >= chartWidth - paddingX) {
      // The baseline is one text size plus padding below y, which places the label under the
      // marker circle.
      canvas.drawText(price, x - max / 2, y + paint.getTextSize() + padding, paint);
    } else if ((x - max / 2) <= paddingX) {
      canvas.drawText(price, x + max / 2, y + paint.getTextSize() + padding, paint);
    } else {
      canvas.drawText(price, x, y + paint.getTextSize() + padding, paint);
    }
    paint.recycle();
  }

  /**
   * Draw the frame
   */
  public void drawFrame(boolean flag) {
    // Stroke paint for the border rectangle. The fill paints below color the two legend swatches
    // to match the price line (areaColor) and the volatility line (barColor).
    PooledPaint paint = PooledPaint.obtain();
    paint.setColor(gridColor);
    paint.setAntiAlias(true);
    paint.setStyle(Style.STROKE);
    if (strokeWidth != 0) {
      paint.setStrokeWidth(strokeWidth);
    }
    PooledPaint titleTxtPaint  = PooledPaint.obtain();
    titleTxtPaint.setColor(textColor);
    titleTxtPaint.setTextSize(titleTextSize);
    titleTxtPaint.setAntiAlias(true);
    PooledPaint confirmTxtPaint = PooledPaint.obtain();
    confirmTxtPaint.setColor(textColor);
    confirmTxtPaint.setTextSize(labelTextSize);
    confirmTxtPaint.setAntiAlias(true);
    // The price legend swatch uses areaColor, the same color drawExtremeMarkers uses for the price
    // line.
    PooledPaint bgPaint = PooledPaint.obtain();
    bgPaint.setColor(areaColor);
    bgPaint.setAntiAlias(true);
    bgPaint.setDither(true);
    bgPaint.setStyle(Paint.Style.FILL);
    bgPaint.setStrokeCap(Paint.Cap.ROUND);
    PooledPaint actualVolaBgPaint = PooledPaint.obtain();
    actualVolaBgPaint.setColor(barColor);
    actualVolaBgPaint.setAntiAlias(true);
    actualVolaBgPaint.setDither(true);
    actualVolaBgPaint.setStyle(Paint.Style.FILL);
    actualVolaBgPaint.setStrokeCap(Paint.Cap.ROUND);
    // flag starts the legend at one third of chartWidth. Otherwise it starts at one half. The
    // border and title are the same in both branches.
    if (flag) {
      canvas.drawRect(paddingX + leftOffset, originY, chartWidth - paddingX + leftOffset, originY + chartHeight * bottomScale, paint); // Main border
      // The title is fitted to upperBarWidth, so a long title shrinks before it reaches the
      // legend.
      drawFittedText(title, paddingX + leftOffset, originY / 4 + titleTextSize, titleTxtPaint, upperBarWidth); // Frame title
      // The swatch is a square with side originY / 3, placed between originY / 3 and 2 * originY /
      // 3. With originY 48, that is 16 px from y 16 to 32.
      canvas.drawRect(paddingX + (chartWidth / 3) + leftOffset, originY / 3, paddingX + (chartWidth / 3) + (originY / 3) + leftOffset, originY / 3 * 2, bgPaint); // Option price legend box
      drawFittedText("期权价格", paddingX + (chartWidth / 3) + (originY / 3) + padding + leftOffset, originY / 3 + labelTextSize, confirmTxtPaint, upperBarWidth); // Option price legend text
      // The second swatch starts upperBarWidth after the first swatch ends, so the first legend
      // text gets exactly that much room, the same width it is fitted to.
      canvas.drawRect(paddingX + (chartWidth / 3) + (originY / 3) + upperBarWidth + leftOffset, originY / 3, paddingX + (chartWidth / 3) + (originY / 3) + upperBarWidth + (originY / 3) + leftOffset, originY / 3 * 2, actualVolaBgPaint);
      // confirmTxtPaint may already be shrunk by the previous drawFittedText call, so this text
      // starts from that size before being fitted to gapValue.
      drawFittedText("历史隐含波动率", paddingX + (chartWidth / 3) + (originY / 3) + upperBarWidth + (originY / 3) + padding + leftOffset, originY / 3 + labelTextSize, confirmTxtPaint, gapValue);
    } else {
      canvas.drawRect(paddingX + leftOffset, originY, chartWidth - paddingX + leftOffset, originY + chartHeight * bottomScale, paint); // Main border
      drawFittedText(title, (paddingX + leftOffset), originY / 4 + titleTextSize, titleTxtPaint, upperBarWidth); // Frame title
      canvas.drawRect(paddingX + (chartWidth / 2) + leftOffset, originY / 3, paddingX + (chartWidth / 2) + (originY / 3) + leftOffset, originY / 3 * 2, bgPaint);
      drawFittedText("期权价格", paddingX + (chartWidth / 2) + (originY / 3) + padding + leftOffset, originY / 3 + labelTextSize, confirmTxtPaint, upperBarWidth);
      canvas.drawRect(paddingX + (chartWidth / 2) + (originY / 3) + upperBarWidth + leftOffset, originY / 3, paddingX + (chartWidth / 2) + (originY / 3) + upperBarWidth + (originY / 3) + leftOffset, originY / 3 * 2, actualVolaBgPaint);
      drawFittedText("历史隐含波动率", paddingX + (chartWidth / 2) + (originY / 3) + upperBarWidth + (originY / 3) + padding + leftOffset, originY / 3 + labelTextSize, confirmTxtPaint, gapValue);
    }
    paint.recycle();
    titleTxtPaint.recycle();
    confirmTxtPaint.recycle();
    bgPaint.recycle();
    actualVolaBgPaint.recycle();
  }

  /**
   * Draw horizontal grid lines and Y-axis labels
   */
  public void drawGrid(float maxValue, float minValue, int p, int level, int yVal) {
    // p is the tick count, level the decimal digits used in labels, and yVal selects the axis: 0
    // for price (labels on the right), 1 for volume (labels on the left).
    PooledPaint paint = PooledPaint.obtain();
    paint.setColor(gridColor);
    paint.setAntiAlias(true);
    paint.setStyle(Style.STROKE);
    paint.setPathEffect(dashEffect);
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    // Applied even when strokeWidth is 0, which Android draws as a hairline.
    if (strokeEnabled) {
      paint.setStrokeWidth(strokeWidth);
    }

    PooledPaint priceTxtPaint = PooledPaint.obtain();
    priceTxtPaint.setColor(textColor);
    priceTxtPaint.setTextSize(labelTextSize);
    priceTxtPaint.setAntiAlias(true);

    PooledPaint volumeTxtPaint = PooledPaint.obtain();
    volumeTxtPaint.setColor(labelColor);
    volumeTxtPaint.setTextSize(labelTextSize);
    volumeTxtPaint.setAntiAlias(true);
    // The price axis must be built before the volume axis, because it decides showTicks for the
    // volume grid.
    if (yVal == 0) { // Price grid
      priceTicks = new float[p];
      computeTicks(p, maxValue, minValue, yVal);
      // Once the price axis reaches above zero, the volume grid lines are suppressed so the two
      // dashed grids do not overlap. Only the volume labels remain.
      if (maxPriceTick > 0) {
        showTicks = false;
      }
      for (int i = 0; i < priceTicks.length; i++) {
        // Draw grid lines
        drawLine(paddingX + leftOffset, toPixelY(priceTicks[i], maxPriceTick, minPriceTick), leftOffset + (chartWidth - paddingX), toPixelY(priceTicks[i], maxPriceTick, minPriceTick), paint);
        // Index 0 is the bottom tick on the plot's lower border, and it gets no label.
        if (i != 0) {
          // Axis ticks
          float y = toPixelY(priceTicks[i], maxPriceTick, minPriceTick);
          // Recalibrate tick baseline offset for the bottom line
          float offset = i == priceTicks.length - 1 ? y + labelTextSize : y + labelTextSize / 3f;
          // The top tick's label hangs a full text size below its line so it stays inside the
          // border. The others sit about a third of the text size below their line, roughly
          // centered.
          String text = TradeUtils.formatDouble(priceTicks[i], level);
          // Right-axis labels start 1% of chartWidth past the plot's right edge and are fitted to
          // the remaining right margin.
          float x = chartWidth - paddingX + (chartWidth * rightLabelRatio);
          drawFittedText(text, x, offset, priceTxtPaint, paddingX - (chartWidth * rightLabelRatio));
        }
      }
    } else if (yVal == 1) { // Volume grid
      // Scaled with the volume bounds, which drawExtremeMarkers also uses for the price line.
      volumeTicks = new float[p];
      computeTicks(p, maxValue, minValue, yVal);
      for (int ii = 0; ii < volumeTicks.length; ii++) {
        // When showTicks has been cleared by the price grid, the volume grid lines are skipped.
        if (showTicks) {
          drawLine(paddingX + leftOffset, toPixelY(volumeTicks[ii], maxVolumeTick, minVolumeTick), leftOffset + (chartWidth - paddingX), toPixelY(volumeTicks[ii], maxVolumeTick, minVolumeTick), paint);
        }
        // Label placement matches the price axis, including the lowered top label.
        if (ii != 0) {
          // Axis ticks
          float y = toPixelY(volumeTicks[ii], maxVolumeTick, minVolumeTick);
          // Recalibrate tick offset at the bottom line
          float offset = ii == volumeTicks.length - 1 ? y + labelTextSize : y + labelTextSize / 3f;
          String text = TradeUtils.formatDouble(volumeTicks[ii], level);
          // Left-axis labels start 2% of chartWidth from the left and are fitted to paddingX minus
          // that inset.
          float x = chartWidth * leftLabelRatio;
          drawFittedText(text, x, offset, volumeTxtPaint, paddingX - (chartWidth * leftLabelRatio));
        }
      }
    }
    paint.recycle();
    priceTxtPaint.recycle();
    volumeTxtPaint.recycle();
  }

  /**
   * Calculate grid values
   */
  private void computeTicks(int p, float maxValue, float minValue, int yVal) {
    // With p ticks the range is split into p - 3 gaps, leaving one extra gap of headroom below and
    // above. The floor of 1 keeps the division from using zero or a negative count.
    int divisions = p - 3;
    divisions = divisions < 1 ? 1 : divisions; // Prevent negative or zero division
    // When max equals min, the range runs from zero up to that value instead. When both are 0, gap
    // is 0, all ticks and bounds are 0, and toPixelY then divides by zero.
    float range = maxValue == minValue ? Math.abs(maxValue - 0) : Math.abs(maxValue - minValue);
    // Example: p 6, max 40, min 10 gives 3 divisions and a gap of 10.
    float gap = range / divisions;
    switch (yVal) {
      case 0:
        // Ticks start one gap below min. In the example, the ticks are 0, 10, 20, 30, 40, 50. For
        // p of 4 or more, the last tick equals max + gap.
        for (int i = 0; i < p; i++) {
          if (i == 0) {
            if (maxValue == minValue) {
              priceTicks[0] = 0;
            } else {
              priceTicks[0] = minValue - gap;
            }
          } else {
            priceTicks[i] = priceTicks[i - 1] + gap;
          }
        }
        // In the example, the bounds become 50 and 0. In the flat case with value 20 and p 6, the
        // gap is 20 / 3, the ticks run from 0 to about 33.3, and the bounds are 33.3 and 0.
        maxPriceTick = maxValue + gap;
        // The flat case anchors the axis at zero so a constant series plots as a level line
        // partway up.
        if (maxValue == minValue) {
          maxPriceTick = (p - 1) * gap;
          minPriceTick = 0;
        } else {
          minPriceTick = minValue - gap;
        }
        break;
      case 1:
        for (int i = 0; i < p; i++) {
          if (i == 0) {
            // Unlike the price axis, a zero minimum starts exactly at 0 with no headroom below.
            // For example, min 0, max 30 and p 6 give ticks 0 to 50.
            if (minValue == 0) {
              volumeTicks[0] = minValue;
            } else {
              if (minValue == maxValue) {
                volumeTicks[0] = 0;
              } else {
                volumeTicks[0] = minValue - gap;
              }
            }
          } else {
            volumeTicks[i] = volumeTicks[i - 1] + gap;
          }
        }
        // Volume bounds are read from the tick ends, so p must be at least 1 here, because index p
        // - 1 is read.
        maxVolumeTick = volumeTicks[p - 1];
        minVolumeTick = volumeTicks[0];
    }
  }

  /**
   * Draw X-axis date labels and vertical grid lines
   */
  public void drawXAxisLabels(ArrayList<OptionStdderationHistoryDataBean> dayls, int type) {
    // Dashed paint for the vertical grid lines. A solid paint is obtained below for the short
    // ticks under the plot.
    PooledPaint paint = PooledPaint.obtain();
    paint.setColor(gridColor);
    paint.setPathEffect(dashEffect);
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setAntiAlias(true);
    paint.setStyle(Style.STROKE);
    if (strokeWidth != 0) {
      paint.setStrokeWidth(strokeWidth);
    }
    PooledPaint dateTxtPaint = PooledPaint.obtain();
    dateTxtPaint.setColor(axisTextColor);
    dateTxtPaint.setTextSize(labelTextSize);
    dateTxtPaint.setTextAlign(Align.CENTER);
    dateTxtPaint.setAntiAlias(true);
    if (dayls != null && dayls.size() > 0) {
      // p is the index step between labels, qq the number of labels, and parts the remainder. Up
      // to 8 points, every point is labelled and parts stays -1.
      int p      = 1;
      int parts  = -1;
      int qq     = pointCount;
      // Example: pointCount 60 gives p 8 and parts 4. Since 4 is not above 8, qq is 8, with labels
      // at indexes 0, 8, …, 56. pointCount 20 gives p 2 and parts 6 > 2, so qq is 9.
      if(pointCount > 8){
        p = pointCount / 7;
        parts = pointCount % 7;
        // 9 to 13 points would give a step of 1, so every second point is labelled instead. For
        // example, 11 points give qq 6 at indexes 0 to 10.
        if(p ==1){
          int half = pointCount / 2;
          parts = pointCount % 2;
          if(parts ==1){
            qq = half+1;
          }else{
            qq = half;
          }
          p = 2;
        } else if(parts > p){
          qq = 9;
        } else {
          qq = 8;
        }
      }
      PooledPaint bottomLinePaint = PooledPaint.obtain();
      bottomLinePaint.setColor(gridColor);
      bottomLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
      bottomLinePaint.setAntiAlias(true);
      bottomLinePaint.setStyle(Style.STROKE);
      if (strokeWidth != 0) {
        bottomLinePaint.setStrokeWidth(strokeWidth);
      }

      // Each slot draws a date label, a short solid tick below the plot bottom, and a dashed
      // vertical grid line at point index i * p.
      for (int i = 0; i < qq; i++) {
        // When pointCount divides evenly, the last slot gets only a tick and grid line, with no
        // date, at index i * p - 1. For example, pointCount 14 gives p 2 and qq 8, and the last
        // slot lands at 13, the final point.
        if (parts == 0 && (i + 1) == qq) {
          float tickIndex = i * p - 1;
          canvas.drawLine(stepWidth * tickIndex + paddingX + leftOffset, originY + chartHeight * bottomScale, AppUtils.linearOffset(stepWidth, tickIndex, paddingX, leftOffset), chartHeight * bottomScale + lineOffset + originY, bottomLinePaint);
          drawLine(stepWidth * tickIndex + paddingX + leftOffset, originY, AppUtils.linearOffset(stepWidth, tickIndex, paddingX, leftOffset), chartHeight * bottomScale + originY, paint);
        } else {
          // Type 2 shrinks each date to its slot width, which is the plot width divided by qq,
          // minus 2 px. Other types draw at full size and may overlap.
          if (type == 2) {
            String price = dayls.get(i * p).getShowTime();
            float cwl = (chartWidth - paddingX * 2) / qq - 2; // Single day width minus 2 pixels
            drawFittedText(price, stepWidth * (i * p) + paddingX + leftOffset, chartHeight * lowerScale + labelTextSize + originY, dateTxtPaint, cwl);
          } else {
            canvas.drawText(dayls.get(i * p).getShowTime(), leftOffset + (stepWidth * (i * p) + paddingX), originY + (chartHeight * lowerScale + labelTextSize), dateTxtPaint); // Date offset
          }
          // Solid tick from the plot bottom down by lineOffset, then a dashed line from the plot
          // top to the bottom.
          canvas.drawLine(leftOffset + (i * stepWidth * p + paddingX), originY + chartHeight * bottomScale, stepWidth * i * p + paddingX + leftOffset, chartHeight * bottomScale + lineOffset + originY, bottomLinePaint);
          drawLine(AppUtils.productOffset(i, stepWidth, p, paddingX) + leftOffset, originY, i * stepWidth * p + paddingX + leftOffset, chartHeight * bottomScale + originY, paint);
        }
      }
      bottomLinePaint.recycle();
    }
    dateTxtPaint.recycle();
    paint.recycle();
  }

  /**
   * Draw the option price line with its high and low markers
   */
  public void drawExtremeMarkers(List<OptionStdderationHistoryDataBean> klist, float maxValue, float minValue) {
    // Draws the option close-price line against the volume axis bounds, then marks its first high
    // and low points. It uses the marker x positions that drawSeries stored on the beans to place
    // the labels.
    PooledPaint paint = PooledPaint.obtain();
    paint.setColor(areaColor);
    paint.setAntiAlias(true);
    if (strokeWidth != 0) {
      paint.setStrokeWidth(strokeWidth);
    }
    // Get the x positions of the volatility high and low markers
    float[] once = new float[2];
    // once[0] becomes the largest getOptionVolatility and once[1] the largest getSubjectVolatility
    // over the list. After drawSeries, these include the x positions of its high and low markers.
    // An empty list leaves both at negative infinity.
    float oncemax     = Float.NEGATIVE_INFINITY;
    float oncemin     = Float.NEGATIVE_INFINITY;

    for (int ii = 0; ii < klist.size(); ii++) {
      oncemin = Math.max(oncemin, klist.get(ii).getSubjectVolatility());
      oncemax = Math.max(oncemax, klist.get(ii).getOptionVolatility());
    }
    once[0] = oncemax;
    once[1] = oncemin;

    // A zero minimum is replaced by the smallest positive close price. With no positive price, it
    // becomes infinity and no low marker can match.
    if (minValue == 0) {
      double min = Double.POSITIVE_INFINITY;
      for (int i = 0; i < klist.size(); i++) {
        if (klist.get(i).getOptionClosePrice() <= 0) {
          continue;
        }
        min = Math.min(min, klist.get(i).getOptionClosePrice());
      }
      minValue = (float)min;
    }
    // Same segment counting as drawSeries: size - 1 passes, or one pass with k2 equal to k for a
    // single point.
    if (klist.size() > 0) {
      int count = 0;
      if (klist.size() == 1) {
        count = klist.size();
      } else {
        count = klist.size() - 1;
      }
      boolean secondbool = false;
      boolean firstbool = false;
      for (int k = 0; k < count; k++) {
        int size = (klist.size() - 1 + 0) * 4;
        float[] lines = null;
        if (size > 0) {
          lines = new float[size];
        }

        float price1 = klist.get(k).getOptionClosePrice(); // Price
        int k2 = k + 1;
        if (klist.size() <= 1) {
          k2 = k;
        }
        float price2 = klist.get(k2).getOptionClosePrice(); // Price
        // Y coordinates of both points on the volume axis
        float y1 = (maxVolumeTick - price1) / (maxVolumeTick - minVolumeTick) * chartHeight * bottomScale + originY;
        float y2 = originY + (maxVolumeTick - price2) / (maxVolumeTick - minVolumeTick) * chartHeight * bottomScale;
        // Matches by exact float equality with maxValue, so maxValue must be the same float read
        // from the beans. firstbool limits it to the first match. isFirstFlag tells drawMaxLabel
        // whether the volatility high sits on the same point.
        if (klist.get(k).getOptionClosePrice() == maxValue && !firstbool) {
          firstbool  = true;
          canvas.drawCircle(paddingX + stepWidth * k + leftOffset, y1, markerRadius, paint);
          String text = "最高:"+TradeUtils.stripTrailingZeros2(TradeUtils.formatDouble(maxValue, precision));
          drawMaxLabel(text, paddingX + stepWidth * k + leftOffset, y1, klist.get(k).isFirstFlag(), klist.get(k).getVolatilityValue(), once[0]);
        } else if (klist.get(k2).getOptionClosePrice() == maxValue && !firstbool) {
          firstbool  = true;
          canvas.drawCircle(paddingX + stepWidth * k2 + leftOffset, y2, markerRadius, paint);
          String text = "最高:"+TradeUtils.stripTrailingZeros2(TradeUtils.formatDouble(maxValue, precision));
          drawMaxLabel(text, paddingX + stepWidth * k2 + leftOffset, y2, klist.get(k2).isFirstFlag(), klist.get(k2).getVolatilityValue(), once[0]);
        }
        // The low marker passes isSecondFlag and once[1], the volatility low label's x, so
        // drawMinLabel can steer around it.
        if (klist.get(k).getOptionClosePrice() == minValue && !secondbool) {
          secondbool = true;
          canvas.drawCircle(paddingX + stepWidth * k + leftOffset, y1, markerRadius, paint);
          String text = "最低:"+TradeUtils.stripTrailingZeros2(TradeUtils.formatDouble(minValue, precision));
          drawMinLabel(text, paddingX + stepWidth * k + leftOffset, y1, klist.get(k).isSecondFlag(), once[1], klist.get(k).getVolatilityValue());
        } else if (klist.size() -1 == k2 && klist.get(k2).getOptionClosePrice() == minValue && !secondbool) {
          // The neighbour is tested only when it is the last point, because any other neighbour is
          // tested as k on the next pass.
          secondbool = true;
          canvas.drawCircle(paddingX + stepWidth * k2 + leftOffset, y2, markerRadius, paint);
          String text = "最低:"+TradeUtils.stripTrailingZeros2(TradeUtils.formatDouble(minValue, precision));
          drawMinLabel(text, paddingX + stepWidth * k2 + leftOffset, y2, klist.get(k2).isSecondFlag(), once[1], klist.get(k2).getVolatilityValue());
        }
        // No segment starts from a point whose price is not positive, but its markers above are
        // still checked.
        if (klist.get(k).getOptionClosePrice() <= 0) {
          continue;
        }
        // One segment per pass from point k to k2. Unlike drawSeries, this method does not jump
        // over empty points.
        if (lines != null) {
          lines[0] = paddingX + stepWidth * k + leftOffset;
          lines[1] = y1;
          lines[2] = paddingX + stepWidth * k2 + leftOffset;
          lines[3] = y2;
        }
        if (lines != null) {
          canvas.drawLines(lines, paint);
        }
      }
    }
    paint.recycle();
  }

  /**
   * Draw the maximum value marker label for the option price
   */
  public void drawMaxLabel(String price, float x, float y, boolean isVola, double oncemax, float halfx){
    // Places the price-high label above its marker. It estimates where the volatility-high label
    // sits, centered at halfx and as wide as a sample text built from oncemax, and chooses a
    // position that stays inside the plot and avoids that label.
    PooledPaint lightPaint = PooledPaint.obtain();
    lightPaint.setColor(labelColor);
    lightPaint.setTextSize(labelTextSize);
    lightPaint.setAntiAlias(true);
    // maxWidth is the pixel width of this sample volatility label. Only its width is used, to
    // predict the other label's extent.
    String max = AppUtils.appendFormattedDouble(oncemax, 2, new StringBuilder().append("最高:"));
    Rect bounds2 = new Rect();
    lightPaint.getTextBounds(max, 0, max.length(), bounds2);
    float maxWidth = (float) bounds2.width();
    Rect bounds1 = new Rect();
    lightPaint.getTextBounds(price, 0, price.length(), bounds1);
    float strWidth = (float) bounds1.width();
    // Plot right edge. paddingX is the matching left edge in all the tests below.
    float rightEdge = chartWidth - paddingX;
    // Fullscreen and non-fullscreen use separate offset rules. Within each, isVola, price right of
    // volatility (x > halfx) and price left of or at it are handled separately.
    if(fullScreen){
      // Both highs are on the same point. The price label is centered and shifted by half the
      // volatility label width near an edge, while AppUtils.drawTextReversed sets its vertical
      // offset.
      if(isVola){
        float halfMax = maxWidth / 2;
        float rightX = x + halfMax;
        if (rightX >= rightEdge) {
          lightPaint.setTextAlign(Align.CENTER);
          AppUtils.drawTextReversed(padding, 2,AppUtils.textBaselineOffset(lightPaint, 2, y), canvas, price, x - halfMax, lightPaint);
        } else if ((x - (maxWidth)) <= paddingX) {
          lightPaint.setTextAlign(Align.CENTER);
          AppUtils.drawTextReversed(padding, 2,AppUtils.textBaselineOffset(lightPaint, 2, y), canvas, price, rightX, lightPaint);
        } else {
          lightPaint.setTextAlign(Align.CENTER);
          AppUtils.drawTextReversed(padding, 2,AppUtils.textBaselineOffset(lightPaint, 2, y), canvas, price, x, lightPaint);
        }
      } else if (x > halfx) {
        // markX and textX are the predicted centers of the volatility label and the price label
        // after their edge shifts. h is the gap between them, and a gap of at most strWidth + 2
        // counts as overlap.
        float halfMax = maxWidth / 2;
        float markRight = halfx + halfMax;
        float markX;
        float textX;
        if (markRight >= rightEdge) {
          markX = halfx - maxWidth;
          textX = x - strWidth;
        } else if ((halfx - halfMax) <= paddingX) {
          markX = halfx + maxWidth;
          if (x - strWidth / 2 <= paddingX) {
            textX = x + strWidth;
          } else {
            textX = x;
          }
        } else {
          markX = halfx;
          textX = x;
        }
        float h = Math.abs(textX - markX);
        boolean offsetWidth = (h <= (strWidth + 2)) ? true : false; // Are text box positions overlapping
        if(!offsetWidth){
          if (markRight >= rightEdge) {
            lightPaint.setTextAlign(Align.CENTER);
            canvas.drawText(price, halfx - maxWidth, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
          } else if ((halfx - halfMax) <= paddingX) {
            float wid  = strWidth / 2;
            if (x - wid <= paddingX) {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x + strWidth, lightPaint);
            } else if (wid + x >= rightEdge) {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x - strWidth, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x, lightPaint);
            }
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            if ((strWidth / 2) + x >= rightEdge) {
              canvas.drawText(price, x - strWidth, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
            } else {
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x, lightPaint);
            }
          }
        } else {
          if (markRight >= rightEdge) {
            lightPaint.setTextAlign(Align.CENTER);
            canvas.drawText(price, halfx - maxWidth, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
          } else if ((halfx - halfMax) <= paddingX) {
            if ((strWidth / 2) + x >= rightEdge) {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, x - strWidth, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, x, y - lightPaint.getTextSize() * 2, lightPaint);
            }
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            if ((strWidth / 2) + x >= rightEdge) {
              canvas.drawText(price, x - strWidth, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
            } else {
              // In the overlap case, the price label is pushed right by h plus padding. For
              // example, with halfx 500, x 540, maxWidth 60 and strWidth 50, h is 40 <= 52, so the
              // label goes to 585 unless that passes the right edge.
              float nextX = textX + h;
              if ((nextX + padding) >= rightEdge) {
                canvas.drawText(price, x, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
              } else {
                canvas.drawText(price, nextX + padding, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
              }
            }
          }
        }
      } else {
        // Price high left of or at the volatility high. Same prediction, but the overlap threshold
        // here is the sum of the two half widths plus 2.
        float halfStr = strWidth / 2;
        float textRight = x + halfStr;
        float markX;
        float textX;
        if (textRight >= rightEdge) {
          markX = halfx - maxWidth;
          textX = x - strWidth;
        } else if ((x - halfStr) <= paddingX) {
          textX = x + strWidth;
          markX = (halfx - maxWidth / 2) <= paddingX ? halfx + maxWidth : halfx; // Max and Min text adjustment
        } else {
          float halfmax = maxWidth / 2;
          if ((halfx + halfmax) >= rightEdge) {
            markX = halfx - maxWidth;
            textX = x;
          } else if ((halfx - halfmax) <= paddingX) {
            markX = halfx + maxWidth;
            textX = x + strWidth;
          } else {
            markX = halfx;
            textX = x;
          }
        }
        float h = Math.abs(textX - markX);
        float halfMax = maxWidth / 2;
        // For example, with x 480, halfx 500, strWidth 50 and maxWidth 60, h is 20 <= 57, so the
        // labels count as overlapping.
        boolean horizontalspace = (h <= (halfStr + halfMax + 2)) ? true : false; // Are text box positions overlapping
        if(!horizontalspace){
          if ((halfx + halfMax) >= rightEdge) {
            if (textRight >= rightEdge) {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, x, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
            } else if (x - halfStr <= paddingX) {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x + strWidth, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x, lightPaint);
            }
          } else if ((halfx - halfMax) <= paddingX) {
            lightPaint.setTextAlign(Align.CENTER);
            canvas.drawText(price, halfx + maxWidth, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            if ((x - halfStr) <= paddingX) {
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x + strWidth, lightPaint);
            } else {
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x, lightPaint);
            }
          }
        }else{
          if ((halfx + halfMax) >= rightEdge) {
            if (textRight >= rightEdge) {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, x - strWidth, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
            } else if (x - halfStr <= paddingX) {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x + strWidth, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, x, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
            }
          } else {
            float markLeft = halfx - halfMax;
            if (markLeft <= paddingX) {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, halfx + maxWidth, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              float shiftedX = markLeft - h;
              if (shiftedX - padding <= paddingX) {
                if (x - halfStr <= paddingX) {
                  canvas.drawText(price, strWidth + x, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
                } else {
                  canvas.drawText(price, shiftedX - padding, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
                }
              } else {
                canvas.drawText(price, textRight, AppUtils.textBaselineOffset(lightPaint, 2, y) - padding, lightPaint);
              }
            }
          }
        }
      }
    } else if (isVola) {
      // Non-fullscreen, same point. The price label is placed beside the volatility label instead
      // of above it: right-aligned to its left, or left-aligned to its right near the left edge.
      float halfMax = maxWidth / 2;
      float rightX = x + halfMax;
      // For example, with rightEdge 585.6, x 570, maxWidth 60, strWidth 50 and padding 10, rightX
      // 600 passes the edge, so the label ends at 570 - 30 - 50 - 10 = 480.
      if (rightX >= rightEdge) {
        lightPaint.setTextAlign(Align.RIGHT);
        AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x - halfMax - strWidth - padding, lightPaint);
      } else if (x - maxWidth <= paddingX) {
        lightPaint.setTextAlign(Align.LEFT);
        AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, rightX + strWidth + padding, lightPaint);
      } else {
        lightPaint.setTextAlign(Align.CENTER);
        AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x - halfMax - strWidth - padding, lightPaint);
      }
    } else if (x > halfx) {
      // Non-fullscreen, price right of volatility. The same center prediction is used, with the
      // half-width overlap threshold.
      float halfMax = maxWidth / 2;
      float markRight = halfx + halfMax;
      float markX;
      float textX;
      if (markRight >= rightEdge) {
        markX = halfx - maxWidth;
        textX = x;
      } else if (halfx - halfMax <= paddingX) {
        markX = halfx + maxWidth;
        if (x - strWidth / 2 <= paddingX) {
          textX = x + strWidth;
        } else {
          textX = x;
        }
      } else {
        markX = halfx;
        textX = x;
      }
      float h = Math.abs(textX - markX);
      float halfStr = strWidth / 2;
      // No overlap: the label stays near x, shifted by its width only where it would cross an
      // edge.
      if (!(h <= halfStr + halfMax + 2)) {
        if (markRight >= rightEdge) {
          lightPaint.setTextAlign(Align.CENTER);
          AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x - padding, lightPaint);
        } else {
          float markLeft = halfx - halfMax;
          if (markLeft <= paddingX) {
            if (x - halfStr <= paddingX) {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x + strWidth, lightPaint);
            } else if (x + halfStr >= rightEdge) {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x - strWidth, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x, lightPaint);
            }
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            if (x + halfStr >= rightEdge) {
              if (h > maxWidth + strWidth) {
                AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x - strWidth, lightPaint);
              } else {
                AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, markLeft - strWidth - padding, lightPaint);
              }
            } else {
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x, lightPaint);
            }
          }
        }
      } else {
        // Overlap: the label is moved a full label width plus padding away from the volatility
        // label, to whichever side the edges allow.
        if (markRight >= rightEdge) {
          lightPaint.setTextAlign(Align.CENTER);
          AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, halfx - maxWidth - halfMax - halfStr - padding, lightPaint);
        } else {
          float markLeft = halfx - halfMax;
          if (markLeft <= paddingX) {
            if (x + halfStr >= rightEdge) {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x - strWidth, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, halfx + maxWidth + h + halfStr + padding, lightPaint);
            }
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            if (x + halfStr >= rightEdge) {
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x - strWidth - maxWidth - halfMax - padding * 4, lightPaint);
            } else {
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, markLeft - halfStr - padding * 2, lightPaint);
            }
          }
        }
      }
    } else {
      // Non-fullscreen, price left of or at volatility. The predicted volatility center shifts
      // left by its width when its right half would cross the right edge.
      float halfStr = strWidth / 2;
      float textRight = x + halfStr;
      float markX;
      float textX;
      if (textRight >= rightEdge) {
        markX = halfx - maxWidth;
        textX = x - strWidth;
      } else if (x - halfStr <= paddingX) {
        textX = x + strWidth;
        markX = halfx - maxWidth / 2 <= paddingX ? halfx + maxWidth : halfx;
      } else {
        markX = maxWidth / 2 + halfx >= rightEdge ? halfx - maxWidth : halfx;
        textX = x;
      }
      float h = Math.abs(textX - markX);
      float halfMax = maxWidth / 2;
      // No overlap keeps the label at x, with edge nudges. Overlap moves it past the far side of
      // the volatility label.
      if (!(h <= halfStr + halfMax + 2)) {
        if (halfx + halfMax >= rightEdge) {
          if (textRight >= rightEdge) {
            lightPaint.setTextAlign(Align.CENTER);
            AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, halfx - maxWidth - halfMax - halfStr - padding, lightPaint);
          } else if (x - halfStr <= paddingX) {
            lightPaint.setTextAlign(Align.CENTER);
            AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x + strWidth, lightPaint);
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x, lightPaint);
          }
        } else if (halfx - halfMax <= paddingX) {
          lightPaint.setTextAlign(Align.CENTER);
          AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, halfx + maxWidth + halfMax + halfStr, lightPaint);
        } else {
          lightPaint.setTextAlign(Align.CENTER);
          if (x - halfStr <= paddingX) {
            AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x + strWidth, lightPaint);
          } else {
            AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, x, lightPaint);
          }
        }
      } else {
        // In overlap near the right edge, the label goes left of the shifted volatility label.
        // Near the left edge, it goes right of it when the gap is too small.
        if (halfx + halfMax >= rightEdge) {
          if (textRight >= rightEdge) {
            lightPaint.setTextAlign(Align.CENTER);
            AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, halfx - maxWidth - halfMax - strWidth - padding, lightPaint);
          } else if (x - halfStr <= paddingX) {
            lightPaint.setTextAlign(Align.CENTER);
            float shiftedX = x + strWidth;
            if (halfx - shiftedX > halfMax) {
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, shiftedX, lightPaint);
            } else {
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, halfx + maxWidth + strWidth + halfMax + padding, lightPaint);
            }
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, halfx - maxWidth - halfStr - padding, lightPaint);
          }
        } else {
          float markLeft = halfx - halfMax;
          if (markLeft <= paddingX) {
            lightPaint.setTextAlign(Align.CENTER);
            AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, halfx + maxWidth + halfMax + halfStr + padding, lightPaint);
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            if (markLeft - h - padding <= paddingX) {
              if (x - halfStr <= paddingX) {
                AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, halfx + maxWidth + halfMax + halfStr + padding, lightPaint);
              } else {
                AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, halfx + maxWidth + halfMax + halfStr + padding, lightPaint);
              }
            } else {
              AppUtils.drawTextAtBaseline(lightPaint, y, canvas, price, markLeft - halfStr - padding * 2, lightPaint);
            }
          }
        }
      }
    }
    lightPaint.recycle();
  }

  /**
   * Draw the minimum value marker label for the option price
   */
  public void drawMinLabel(String price, float x, float y, boolean isVola, float halfoncemax, double oncemin){
    // Mirrors drawMaxLabel for the low labels, drawing below the marker. halfoncemax is the
    // volatility-low label's x and oncemin supplies its sample text width.
    PooledPaint  lightPaint = PooledPaint.obtain();
    lightPaint .setColor(labelColor);
    lightPaint.setTextSize(labelTextSize);
    // This right alignment is replaced in each branch below.
    lightPaint .setTextAlign(Align.RIGHT);
    lightPaint .setAntiAlias(true);
    // minWidth is the width of the predicted volatility-low label, used only in the overlap and
    // edge tests.
    String min = AppUtils.appendFormattedDouble(oncemin, 2, new StringBuilder().append("最低:"));
    Rect bounds2 = new Rect();
    lightPaint.getTextBounds(min, 0, min.length(), bounds2);
    float minWidth = (float) bounds2.width();
    Rect bounds1 = new Rect();
    lightPaint.getTextBounds(price, 0, price.length(), bounds1);
    float strWidth = (float) bounds1.width();
    float rightEdge = chartWidth - paddingX;
    // Fullscreen low labels go two text sizes below y, plus padding in most branches, leaving room
    // for the volatility label drawn one text size below the same kind of marker.
    if(fullScreen){
      // Both lows are on the same point. The price label is pushed below the volatility label and
      // shifted by half its width near an edge.
      if(isVola){
        float halfMin = minWidth / 2;
        float rightX = x + halfMin;
        if (rightX >= rightEdge) {
          lightPaint.setTextAlign(Align.CENTER);
          // For example, with labelTextSize 32, y 600 and padding 10, the baseline is 600 + 64 +
          // 10 = 674.
          canvas.drawText(price, x - halfMin, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
        } else if ((x - (minWidth)) <= paddingX) {
          lightPaint.setTextAlign(Align.CENTER);
          canvas.drawText(price, rightX, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
        } else {
          lightPaint.setTextAlign(Align.CENTER);
          canvas.drawText(price, x, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
        }
      } else if (x > halfoncemax) {
        // Price low right of volatility low. The centers are predicted as in drawMaxLabel, with
        // overlap when h is at most strWidth + 2.
        float halfMin = minWidth / 2;
        float markRight = halfoncemax + halfMin;
        float markX;
        float textX;
        if (markRight >= rightEdge) {
          markX = halfoncemax - minWidth;
          textX = x - strWidth;
        } else if ((halfoncemax - halfMin) <= paddingX) {
          markX = halfoncemax + minWidth;
          if (x - strWidth / 2 <= paddingX) {
            textX = x + strWidth;
          } else {
            textX = x;
          }
        } else {
          markX = halfoncemax;
          textX = x;
        }
        // h is measured between the predicted centers after the edge shifts, so an edge-nudged
        // label can change which branch runs.
        float h = Math.abs(textX - markX);
        boolean horizontalspace = (h <= (strWidth + 2)) ? true : false; // Are text box positions overlapping
        if(!horizontalspace){
          if (markRight >= rightEdge) {
            lightPaint.setTextAlign(Align.CENTER);
            canvas.drawText(price, halfoncemax - minWidth, lightPaint.getTextSize() * 2 + y, lightPaint);
          } else if ((halfoncemax - halfMin) <= paddingX) {
            float wid  = strWidth / 2;
            if (x - wid <= paddingX) {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, x + strWidth, lightPaint);
            } else if (wid + x >= rightEdge) {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, x - strWidth, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, x, lightPaint);
            }
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            if ((strWidth / 2) + x >= rightEdge) {
              canvas.drawText(price, x - strWidth, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
            } else {
              AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, x, lightPaint);
            }
          }
        } else {
          if (markRight >= rightEdge) {
            lightPaint.setTextAlign(Align.CENTER);
            canvas.drawText(price, halfoncemax - minWidth, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
          } else if ((halfoncemax - halfMin) <= paddingX) {
            float wid  = strWidth / 2;
            if (x + wid >= rightEdge) {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, x - strWidth, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, halfoncemax + minWidth + h + wid + padding, lightPaint.getTextSize() * 2 + y, lightPaint);
            }
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            if ((strWidth / 2) + x >= rightEdge) {
              canvas.drawText(price, x - strWidth, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
            } else {
              // In overlap, the label moves right by h plus padding, and falls back to x when that
              // would pass the right edge.
              float nextX = textX + h;
              if ((nextX + padding) >= rightEdge) {
                canvas.drawText(price, x, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
              } else {
                canvas.drawText(price, nextX + padding, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
              }
            }
          }
        }
      } else {
        // Price low left of or at volatility low. The threshold is the two half widths plus 2.
        float halfStr = strWidth / 2;
        float textRight = x + halfStr;
        float markX;
        float textX;
        if (textRight >= rightEdge) {
          markX = halfoncemax - minWidth;
          textX = x - strWidth;
        } else if ((x - halfStr) <= paddingX) {
          textX = x + strWidth;
          markX = (halfoncemax - minWidth / 2) <= paddingX ? halfoncemax + minWidth : halfoncemax;
        } else {
          markX = halfoncemax;
          textX = x;
        }
        float h = Math.abs(textX - markX);
        float halfMin = minWidth / 2;
        // For example, with h 20, strWidth 50 and minWidth 60, the threshold is 57, so the labels
        // overlap.
        boolean horizontalspace = (h <= (halfStr + halfMin + 2)) ? true : false; // Are text box positions overlapping
        if(!horizontalspace){
          if ((halfoncemax + halfMin) >= rightEdge) {
            if (textRight >= rightEdge) {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, x, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
            } else if (x - halfStr <= paddingX) {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, x + strWidth, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, x, lightPaint);
            }
          } else if ((halfoncemax - halfMin) <= paddingX) {
            lightPaint.setTextAlign(Align.CENTER);
            canvas.drawText(price, halfoncemax + minWidth, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            if (x - halfStr <= paddingX) {
              AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, x + strWidth, lightPaint);
            } else {
              AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, x, lightPaint);
            }
          }
        }else{
          if ((halfoncemax + halfMin) >= rightEdge) {
            if (textRight >= rightEdge) {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, x - strWidth, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
            } else if (x - halfStr <= paddingX) {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, x + strWidth, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, halfoncemax - minWidth - h - halfStr + padding, lightPaint);
            }
          } else {
            float markLeft = halfoncemax - halfMin;
            if (markLeft <= paddingX) {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, halfoncemax + minWidth, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              float shiftedX = markLeft - h;
              if (shiftedX - padding <= paddingX) {
                if (x - halfStr <= paddingX) {
                  canvas.drawText(price, strWidth + x, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
                } else {
                  canvas.drawText(price, shiftedX - padding, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
                }
              } else {
                canvas.drawText(price, textRight, lightPaint.getTextSize() * 2 + y + padding, lightPaint);
              }
            }
          }
        }
      }
    } else if (isVola) {
      // Non-fullscreen, same point. The label sits one text size below y, beside the volatility
      // label: right-aligned to its left near the right edge, left-aligned to its right near the
      // left edge.
      float halfMin = minWidth / 2;
      float rightX = x + halfMin;
      if (rightX >= rightEdge) {
        lightPaint.setTextAlign(Align.RIGHT);
        // For example, with x 570, minWidth 60, strWidth 50 and padding 10, the label ends at 570
        // - 30 - 25 - 20 = 495.
        canvas.drawText(price, x - halfMin - strWidth / 2 - padding * 2, lightPaint.getTextSize() + y + padding, lightPaint);
      } else if (x - minWidth <= paddingX) {
        lightPaint.setTextAlign(Align.LEFT);
        canvas.drawText(price, padding * 2 + (strWidth / 2 + rightX), lightPaint.getTextSize() + y + padding, lightPaint);
      } else {
        lightPaint.setTextAlign(Align.CENTER);
        canvas.drawText(price, x - halfMin - strWidth / 2 - padding * 2, lightPaint.getTextSize() + y + padding, lightPaint);
      }
    } else if (x > halfoncemax) {
      // Non-fullscreen, price right of volatility. The same prediction and half-width overlap
      // threshold as drawMaxLabel are used.
      float halfMin = minWidth / 2;
      float markRight = halfoncemax + halfMin;
      float markX;
      float textX;
      if (markRight >= rightEdge) {
        markX = halfoncemax - minWidth;
        textX = x;
      } else if (halfoncemax - halfMin <= paddingX) {
        markX = halfoncemax + minWidth;
        if (x - strWidth / 2 <= paddingX) {
          textX = x + strWidth;
        } else {
          textX = x;
        }
      } else {
        markX = halfoncemax;
        textX = x;
      }
      float h = Math.abs(textX - markX);
      float halfStr = strWidth / 2;
      // Without overlap, the label stays at x with edge nudges. With overlap, it moves to
      // whichever side of the volatility label has room.
      if (!(h <= halfStr + halfMin + 2)) {
        if (markRight >= rightEdge) {
          lightPaint.setTextAlign(Align.CENTER);
          canvas.drawText(price, halfoncemax - halfMin - h - halfStr - padding, lightPaint.getTextSize() + y + padding, lightPaint);
        } else {
          float markLeft = halfoncemax - halfMin;
          if (markLeft <= paddingX) {
            if (x - halfStr <= paddingX) {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, strWidth + x, lightPaint.getTextSize() + y + padding, lightPaint);
            } else if (x + halfStr >= rightEdge) {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, x - strWidth, lightPaint.getTextSize() + y + padding, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, x, lightPaint.getTextSize() + y + padding, lightPaint);
            }
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            if (x + halfStr >= rightEdge) {
              if (h > minWidth + strWidth) {
                canvas.drawText(price, x - strWidth, lightPaint.getTextSize() + y + padding, lightPaint);
              } else {
                AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, markLeft - strWidth + padding, lightPaint);
              }
            } else {
              canvas.drawText(price, x, lightPaint.getTextSize() + y + padding, lightPaint);
            }
          }
        }
      } else {
        if (markRight >= rightEdge) {
          lightPaint.setTextAlign(Align.CENTER);
          AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, halfoncemax - minWidth - halfMin - halfStr - padding, lightPaint);
        } else {
          float markLeft = halfoncemax - halfMin;
          if (markLeft <= paddingX) {
            if (x + halfStr >= rightEdge) {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, x - strWidth, lightPaint.getTextSize() + y + padding, lightPaint);
            } else {
              lightPaint.setTextAlign(Align.CENTER);
              canvas.drawText(price, halfoncemax + minWidth + h + halfStr + padding, lightPaint.getTextSize() + y + padding, lightPaint);
            }
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            if (x + halfStr >= rightEdge) {
              canvas.drawText(price, x - strWidth - minWidth - halfMin - padding * 2, lightPaint.getTextSize() + y + padding, lightPaint);
            } else if (halfoncemax > AppUtils.midpoint(paddingX, 2, chartWidth, 2)) {
              // The side is chosen by comparing the volatility label's x with an AppUtils.midpoint
              // value built from paddingX and chartWidth: left of that label when beyond it, right
              // of it otherwise.
              canvas.drawText(price, markLeft - halfStr - padding * 2, lightPaint.getTextSize() + y + padding, lightPaint);
            } else {
              canvas.drawText(price, padding * 2 + (textX + halfMin + halfStr), lightPaint.getTextSize() + y + padding, lightPaint);
            }
          }
        }
      }
    } else {
      // Non-fullscreen, price left of or at volatility. Same structure as the matching
      // drawMaxLabel branch, but drawn below the point.
      float halfStr = strWidth / 2;
      float textRight = x + halfStr;
      float markX;
      float textX;
      if (textRight >= rightEdge) {
        markX = halfoncemax - minWidth;
        textX = x - strWidth;
      } else if (x - halfStr <= paddingX) {
        textX = x + strWidth;
        markX = halfoncemax - minWidth / 2 <= paddingX ? halfoncemax + minWidth : halfoncemax;
      } else {
        markX = minWidth / 2 + halfoncemax >= rightEdge ? halfoncemax - minWidth : halfoncemax;
        textX = x;
      }
      float h = Math.abs(textX - markX);
      float halfMin = minWidth / 2;
      // No overlap keeps the label near x. Overlap pushes it past the volatility label, or left of
      // it by four paddings when the left side has room.
      if (!(h <= halfStr + halfMin + 2)) {
        if (halfoncemax + halfMin >= rightEdge) {
          if (textRight >= rightEdge) {
            lightPaint.setTextAlign(Align.CENTER);
            AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, halfoncemax - minWidth - halfMin - halfStr - padding, lightPaint);
          } else if (x - halfStr <= paddingX) {
            lightPaint.setTextAlign(Align.CENTER);
            AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, x + strWidth, lightPaint);
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, x, lightPaint);
          }
        } else if (halfoncemax - halfMin <= paddingX) {
          lightPaint.setTextAlign(Align.CENTER);
          AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, halfoncemax + minWidth + halfMin + halfStr, lightPaint);
        } else {
          lightPaint.setTextAlign(Align.CENTER);
          if (x - halfStr <= paddingX) {
            AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, x + strWidth, lightPaint);
          } else {
            AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, x, lightPaint);
          }
        }
      } else {
        if (halfoncemax + halfMin >= rightEdge) {
          if (textRight >= rightEdge) {
            lightPaint.setTextAlign(Align.CENTER);
            AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, halfoncemax - minWidth - halfMin - strWidth - padding, lightPaint);
          } else if (x - halfStr <= paddingX) {
            lightPaint.setTextAlign(Align.CENTER);
            float shiftedX = x + strWidth;
            if (halfoncemax - shiftedX > halfMin) {
              AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, shiftedX, lightPaint);
            } else {
              AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, halfoncemax + minWidth + strWidth + halfMin + padding, lightPaint);
            }
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, halfoncemax - minWidth - halfStr - padding, lightPaint);
          }
        } else {
          float markLeft = halfoncemax - halfMin;
          if (markLeft <= paddingX) {
            lightPaint.setTextAlign(Align.CENTER);
            AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, halfoncemax + minWidth + halfMin + halfStr + padding, lightPaint);
          } else {
            lightPaint.setTextAlign(Align.CENTER);
            if (markLeft - h - padding <= paddingX) {
              if (x - halfStr <= paddingX) {
                AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, halfoncemax + minWidth + halfMin + halfStr + padding, lightPaint);
              } else {
                AppUtils.drawTextInverseBaseline(lightPaint, y, canvas, price, halfoncemax + minWidth + halfMin + halfStr + padding, lightPaint);
              }
            } else {
              canvas.drawText(price, markLeft - halfStr - padding * 4, lightPaint.getTextSize() + y + padding, lightPaint);
            }
          }
        }
      }
    }
    lightPaint.recycle();
  }

  /**
   * Draw marker text
   */
  public void drawLabel(String price, float x, float y){
    // Draws the volatility-high label centered on x and nudged inward by half its width at either
    // plot edge, the same rule drawCenteredLabel uses. AppUtils.drawTextAtBaseline places it
    // vertically.
    PooledPaint paint2 = PooledPaint.obtain();
    paint2.setColor(textColor);
    paint2.setTextSize(labelTextSize);
    paint2.setAntiAlias(true);
    Rect bounds = new Rect();
    paint2.getTextBounds(price, 0, price.length(), bounds);
    float strWidth = (float) bounds.width();
    paint2.setTextAlign(Align.CENTER);
    // For example, with right edge 1152, x 1140 and width 60, the text is centered at 1110.
    if ((x + (strWidth / 2)) >= chartWidth - paddingX) {
      AppUtils.drawTextAtBaseline(paint2, y, canvas, price, x - (strWidth / 2), paint2);
    } else if ((x - (strWidth / 2)) <= paddingX) {
      AppUtils.drawTextAtBaseline(paint2, y, canvas, price, x + (strWidth / 2), paint2);
    } else {
      AppUtils.drawTextAtBaseline(paint2, y, canvas, price, x, paint2);
    }

    paint2.recycle();
  }

  /**
   * Convert price coordinate to pixel coordinate
   */
  public float toPixelY(float price, float maxPrice, float minPrice) {
    // Linear map with maxPrice at originY and minPrice at the plot bottom (originY + 0.9 *
    // chartHeight). For example, with bounds 50 and 0, chartHeight 728 and originY 48, a value of
    // 20 gives 0.6 * 655.2 + 48 = 441.12. Equal bounds divide by zero.
    return (maxPrice - price) / (maxPrice - minPrice) * chartHeight * bottomScale + originY;
  }
  
  /**
   * Draw text, shrinking the font size while the text is wider than the given width
   */
  private void drawFittedText(String text, float x, float y, Paint paint, float w) {
    // A width of 0 or less means no limit. Otherwise the text size drops by 1 until the text fits
    // or the size reaches 10, and a size of 10 or less is never reduced.
    if (w > 0) {
      float textSize = paint.getTextSize();
      // The reduced size stays on the paint, so later texts drawn with the same paint start from
      // it, as happens with the two legend texts in drawFrame.
      while (textSize > 10 && paint.measureText(text) > w) {
        textSize -= 1;
        paint.setTextSize(textSize);
      }
    }
    // Draws even when the text still does not fit at the floor size.
    canvas.drawText(text, x, y, paint);
  }

  /**
   * Whether x lies inside the horizontal chart area
   */
  public boolean isInRange(float x) {
    // With leftOffset 0, the range is [paddingX, chartWidth - paddingX). For example, 128 to 1152
    // for a 1280 px fullscreen chart, which keeps drawCrosshair's index non-negative.
    if (x < paddingX || x >= (chartWidth - paddingX + leftOffset)) {
      return false;
    }
    return true;
  }
}
