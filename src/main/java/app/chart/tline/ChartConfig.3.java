package app.chart.tline;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.DisplayMetrics;

import app.chart.view.LineDrawer;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the time-share axes, session separators, open-interest line and volume bars onto the
 * inherited canvas. xScale and chartWidth are static, so every instance shares them.
 */
public class ChartConfig extends LineDrawer {

    private boolean enabled = true;
    private float offsetX = 0;
    private float offsetY = 0;
    private float bottomMarginPx = 0;// 底部边缘距离
    private float chartHeight = 0;
    public static float xScale;
    public static float chartWidth;
    private static float fillRatio = 0.91f;
    private int pointCount;
    private int visibleCount;// 可见个数
    private int startIndex;// 最左侧索引

    private ArrayList<TLineBean> lineBeans;
    private int textSize;
    private int decimalDigits = -1;
    private String bottomLabel = "";

    ArrayList<TLineHistoryResBeanBox> historyBoxes;// 历史分时数据
    ArrayList<Integer> groupSizes;// 每组的点数
    private DisplayMetrics displayMetrics;

    public static int historyLimit;
    public static int anchorY;

    private float maxValue = 0;// 最大值
    private float minValue = 0;// 最小值

    private float firstValue = 0;// 第一个有效点的值

    private float lowerBound = 0;

    private boolean continuous = false;

    private float axisWidth = 0;
    private float barTop = 0;
    private float axisBottomRatio = 0;

    public static int backgroundColor = Color.rgb(237, 233, 217);
    public static int axisColor = 0;
    public static int colorGroupC = 0;
    public static int alertColor = Color.rgb(108, 0, 0);
    public static int upColor = Color.RED;
    public static int greenColor = Color.GREEN;

    public static float strokeWidth = 0;

    public static float lineWidth = 0;

    public static float thickLineWidth = 0;
    public static PathEffect dashEffect = new DashPathEffect(new float[]{3, 2}, .1f);//虚线属性

    private boolean isCustomBar = false;

    int displayMode = 0;
    boolean hasLeadingGap = false;

  public void drawSegmentSeparators (int type, int market, int size, int[] times, int[] minus, Paint paint) {
    int index = -1;// 跨日时段的起始索引，没有时为-1
    float increasementWidth = 0;// 跨日前的分钟数占总分钟数的比例
    try {
      if(MarketConfigManager.isMarketOpen(type, market, 0)) {
        // At least two segments (four stamps) are needed for any crossing to exist.
        if(size > 3) {
          // Step over segment start times only (even indexes) and keep the last place where a
          // start is earlier than the one before, which marks the session that crosses into the
          // next day.
          for (int deleteCount = 2; deleteCount < size; deleteCount += 2) {
            int differ = times[deleteCount] - times[deleteCount - 2];
            if(differ < 0) {
              index = deleteCount;
            }
          }
        }
      }
    } catch (Exception e) {
      AppLogger.alertException("历史分时绘制时间轴，获取当前合约是否是T+1合约异常", e, false);
      index = -1;
    }

    if(index != -1) {
      int totalMinus = 0;
      int ESMinus = 0;

      for (int deleteCount = 0; deleteCount < minus.length; deleteCount++) {
        totalMinus += minus[deleteCount];
      }
      for (int deleteCount = 0; deleteCount < index / 2; deleteCount++) {
        ESMinus += minus[deleteCount];
      }
      // An empty total or no minutes before the crossing leaves the ratio at 0, so no dashed line
      // is drawn.
      if(totalMinus == 0 || ESMinus == 0) {
        increasementWidth = 0;
      } else {
        increasementWidth = (float) ESMinus / (float) totalMinus;
      }
    }

    ArrayList<Integer> list = groupSizes;// 每组的点数
    // 跨日分割线
    if(increasementWidth != 0) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setPathEffect(dashEffect);
      // With no group sizes, each of the pointCount days gets an equal width and the cross-day
      // line sits inside the last one. For example, pointCount 3 and a ratio of 0.5 put it at
      // (0.5/3 + 2/3) = 0.83 of chartWidth.
      float propotionalWidth = offsetX + (increasementWidth / pointCount + (pointCount - 1) / (float) pointCount) * chartWidth;
      if(list != null && list.size() > 0) {
        int totalCount = 0;
        for (int k = 0; k < list.size(); k++) {
          totalCount += list.get(k);
        }
        if(totalCount != 0 && visibleCount != 0) {
          // The last day spans from totalCount/visibleCount to the right edge, and the ratio
          // places the line within that span. For example, visibleCount 500, totalCount 400 and
          // ratio 0.25 give 0.25*100/500 + 400/500 = 0.85 of chartWidth.
          propotionalWidth = offsetX + (increasementWidth * (visibleCount - totalCount) / visibleCount + totalCount / (float) visibleCount) * chartWidth;
        }
      }
      drawDashLine(propotionalWidth, offsetY, propotionalWidth, offsetY + chartHeight, paint);//绘制合约分割线
    }
    // The bottom label below is drawn with the same paint, so the dash and stroke style must be
    // cleared first.
    paint.setStyle(Paint.Style.FILL);
    paint.setPathEffect(null);

    // Default label x is the start of the last of pointCount equal-width days. When group sizes
    // exist, it is the end of the grouped points.
    float endTimePosition = offsetX + chartWidth * (pointCount - 1) / pointCount;
    if(list != null && list.size() > 0) {
      int totalCount = 0;
      for (int k = 0; k < list.size(); k++) {
        totalCount += list.get(k);
      }
      if(totalCount != 0 && visibleCount != 0) {
        endTimePosition = chartWidth * totalCount / visibleCount + offsetX;
      }
    }
    canvas.drawText(bottomLabel, endTimePosition, offsetY + (bottomMarginPx * 0.9f + chartHeight), paint);
  }

  public ArrayList<TextStyle> buildTicksForBean(ArrayList<TextStyle> textStyleArrays, MarketBean bean, int type, int market, Paint paint) {
    int NumberForLabels = 1;
    int size = pointCount;
    // NumberForLabels is the gap in hours between dashed grid lines.
    if(22 == type || 15 == type || 62 == type) {
      NumberForLabels = 3;
    } else if(TimeShareBuilder.cachedDayStarts.containsKey("" + type)) {
      NumberForLabels = 6;
    } else if(27 == type || ((type == 2 || type == 3 || type == 4 || type == 5 || type == 47 || type == 20 || type == 30) && size == 2
        && MarketConfigManager.isMarketOpen(type, market, 0))) {
      NumberForLabels = 2;
    } else {
      NumberForLabels = 1;
    }

    MarketStatusBean[] timeStamps = bean.getStatuses();
    int stampCount = bean.getStatusCount();
    int[] _times = new int[stampCount];
    int[] _minuts = new int[stampCount];
    int stampIndex = 0;
    //时间转换成分钟数
    for (stampIndex = 0; stampIndex < stampCount; stampIndex++) {
      _times[stampIndex] = timeStamps[stampIndex].getCode();
      _minuts[stampIndex] = _times[stampIndex] / 60;
    }
    // 调整分割线间隔
    if(stampCount == 2 && NumberForLabels == 1) {
      // A start time that is 0 to 4 hours later than the end time means the single session wraps
      // past midnight and lasts more than 20 hours, so the grid interval widens to 6 hours.
      if(_times[0] - _times[1] >= 0 && _times[0] - _times[1] < 14400) {// 4个小时
        NumberForLabels = 6;
      }
    }
    int[] times = new int[stampCount / 2];// 一共有几个时间段
    int[] AbsoluteMinutes = TimeShareBuilder.markBreakpoints(_minuts);
    for (int i = 1; i < stampCount; i += 2) {
      if(AbsoluteMinutes[i - 1] == AbsoluteMinutes[i]) {
        times[i / 2] = _minuts[i] - _minuts[i - 1];// 第i/2段一共有几分钟
      } else {
        // Start and end fall on different days, so a day of minutes is added. For example, 21:00
        // (1260) to 02:30 (150) gives 150 + 1440 - 1260 = 330 minutes.
        times[i / 2] = (_minuts[i] + 1440) - _minuts[i - 1];// 第i/2段一共有几分钟
      }
    }

    int NumberForLabelsForMinutes = NumberForLabels * 60;
    float xScalePosition = 0;
    float tempNumberForPixels = 0;

    ArrayList<Integer> list = groupSizes;// 每组的点数
    if(list != null && list.size() > 0) {
      int length = list.size();
      int lastCount = list.get(length - 1);
      if(visibleCount != 0) {
        // The ticks start after a width proportional to the last group's point count.
        xScalePosition = chartWidth * lastCount / (float) visibleCount;
      }
    } else {
      // Without group sizes, the ticks start from the middle of the chart.
      xScalePosition = chartWidth / 2.0f;
    }

    for (stampIndex = 1; stampIndex < stampCount; stampIndex += 2) {
      if(stampIndex != 1) {
        paint.setPathEffect(null);
        int tmpTotal = 0;
        for (int deleteCount = 0; deleteCount <= (stampIndex - 2) / 2; deleteCount++) {
          // Add up the minutes of all earlier segments, so the boundary x is their total times
          // xScale.
          tmpTotal += times[deleteCount];
        }
        if(continuous) {
          tempNumberForPixels = (tmpTotal) * xScale;
        }else {
          // When not continuous, every position shifts right by one xScale slot.
          tempNumberForPixels = (tmpTotal) * xScale + xScale;
        }
        if(_times[stampIndex - 1] / 60 % 60 == 0) {// 整点写坐标
          TextStyle axis = new TextStyle();
          axis.type = _times[stampIndex - 1];
          axis.textSize = offsetX + (tempNumberForPixels + xScalePosition);
          axis.padding = 1;
          axis.align = Paint.Align.CENTER;
          // Inserting at index 0 puts later entries ahead of earlier ones in the list. The x
          // position is stored in textSize and the time in seconds is stored in type.
          textStyleArrays.add(0, axis);
        }
        canvas.drawLine(offsetX + (tempNumberForPixels + xScalePosition), offsetY, offsetX + (tempNumberForPixels + xScalePosition), offsetY + chartHeight, paint);//绘制合约分割线
      }

      int isIntegralHour = _minuts[stampIndex - 1] % 60;// 起始时间超出整点的分钟数
      // Counting from the hour before the segment start keeps the lines on whole multiples of the
      // interval. For example, 09:30 to 11:30 with a 60-minute interval gives (30 + 120) / 60 = 2
      // lines, at 10:00 and 11:00.
      int NumberForLabelss = (isIntegralHour + times[stampIndex / 2]) / NumberForLabelsForMinutes;// 此段画线次数
      for (int lineIndex = 1; lineIndex <= NumberForLabelss; lineIndex++) {
        int NumberForLabelsNum = (_minuts[stampIndex - 1] - isIntegralHour) + NumberForLabelsForMinutes * lineIndex;
        // A line landing exactly on the segment end is skipped, because that boundary already gets
        // the next segment's solid line or the chart edge. For example, 13:00 to 15:00 draws only
        // 14:00.
        if(NumberForLabelsNum % 1440 == _minuts[stampIndex] % 1440) {
          continue;
        }
        int tmpminus = 0;
        if(stampIndex != 1) {
          for (int deleteCount = 0; deleteCount <= (stampIndex - 2) / 2; deleteCount++) {
            tmpminus += times[deleteCount];
          }

        }
        if(continuous) {
          tempNumberForPixels = (NumberForLabelsNum - _minuts[stampIndex - 1] + tmpminus) * xScale;
        }else {
          tempNumberForPixels = (NumberForLabelsNum - _minuts[stampIndex - 1] + tmpminus) * xScale + xScale;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(dashEffect);
        drawDashLine(offsetX + (tempNumberForPixels + xScalePosition), offsetY, offsetX + (tempNumberForPixels + xScalePosition), offsetY + chartHeight, paint);
        paint.setPathEffect(null);
      }
    }
    paint.setStyle(Paint.Style.FILL);
    paint.setPathEffect(null);
    canvas.drawLine(offsetX + xScalePosition, offsetY, offsetX + xScalePosition, offsetY + chartHeight, paint);//绘制合约分割线

    TextStyle axis = new TextStyle();
    axis.type = _times[0];
    axis.textSize = offsetX + xScalePosition;
    axis.padding = 1;
    axis.align = Paint.Align.LEFT;
    textStyleArrays.add(0, axis);
    // Type 47 gets no right-aligned end-time label.
    if(47 != type) {
      axis = new TextStyle();
      axis.type = _times[stampCount - 1];
      axis.textSize = offsetX + chartWidth;
      axis.padding = 1;
      axis.align = Paint.Align.RIGHT;
      textStyleArrays.add(0, axis);
    }

    return textStyleArrays;
  }


  public ArrayList<TextStyle> buildTicks(ArrayList<TextStyle> textStyleArrays, int type, int market, Paint paint) {
    int NumberForLabels = 1;
    int size = pointCount;

    MarketBean bean = null;
    int _hyPoint = 0;

    if (null != historyBoxes
            && historyBoxes.size() > 0) {
        TLineHistoryResBeanBox tLineHistoryBean = historyBoxes
                .get(0);
        _hyPoint = tLineHistoryBean.getPointCount();

        // Uses the first history box's point count, or 0 when there is no history.
        bean = TimeShareBuilder.loadMarketBean(type, market, _hyPoint);
    } else {
        bean = TimeShareBuilder.loadMarketBean(type, market, _hyPoint);
    }

    if (22 == type || 15 == type || 62 == type) {
        NumberForLabels = 3;
    } else if (TimeShareBuilder.cachedDayStarts.containsKey(""
            + type)) {
        NumberForLabels = 6;
    } else if (27 == type ||
            ((type == 2) || (type == 3) || (type == 4) || (type == 5) || (type == 47)|| (type == 20) || (type == 30)) && (size == 2
                    && MarketConfigManager.isMarketOpen(type, market, _hyPoint))) {
        NumberForLabels = 2;
    } else {
        NumberForLabels = 1;
    }

    float tempNumberForPixels = 0;
    MarketStatusBean[] timeStamps = bean.getStatuses();
    int stampCount = bean.getStatusCount();
    int[] _times = new int[stampCount];
    int[] _minuts = new int[stampCount];
    int stampIndex = 0;
    //时间转换成分钟数
    for (stampIndex = 0; stampIndex < stampCount; stampIndex++) {
      _times[stampIndex] = timeStamps[stampIndex].getCode();
      _minuts[stampIndex] = _times[stampIndex] / 60;
    }

    // 调整分割线间隔
    if(stampCount == 2 && NumberForLabels == 1) {
      if(_times[0] - _times[1] >= 0 && _times[0] - _times[1] < 14400) {// 4个小时
        NumberForLabels = 6;
      }
    }
    int[] times = new int[stampCount / 2];// 一共有几个时间段
    int[] AbsoluteMinutes = TimeShareBuilder.markBreakpoints(_minuts);
    for (int i = 1; i < stampCount; i += 2) {
      if(AbsoluteMinutes[i - 1] == AbsoluteMinutes[i]) {
        times[i / 2] = _minuts[i] - _minuts[i - 1];// 第i/2段一共有几分钟
      } else {
        times[i / 2] = (_minuts[i] + 1440) - _minuts[i - 1];// 第i/2段一共有几分钟
      }
    }

    int NumberForLabelsForMinutes = NumberForLabels * 60;

    for (stampIndex = 1; stampIndex < stampCount; stampIndex += 2) {
      if(stampIndex != 1) {
        paint.setPathEffect(null);
        int tmpTotal = 0;
        for (int deleteCount = 0; deleteCount <= (stampIndex - 2) / 2; deleteCount++) {
          tmpTotal += times[deleteCount];
        }
        if(continuous) {
          tempNumberForPixels = (tmpTotal) * xScale;
        }else {
          tempNumberForPixels = (tmpTotal) * xScale + xScale;
        }
        if(_times[stampIndex - 1] / 60 % 60 == 0) {// 整点写坐标
          TextStyle axis = new TextStyle();
          axis.type = _times[stampIndex - 1];
          axis.textSize = offsetX + tempNumberForPixels;
          axis.padding = 1;
          axis.align = Paint.Align.CENTER;
          textStyleArrays.add(0, axis);
        }
        canvas.drawLine(offsetX + tempNumberForPixels, offsetY, offsetX + tempNumberForPixels, offsetY + chartHeight, paint);
      }

      int isIntegralHour = _minuts[stampIndex - 1] % 60;// 起始时间超出整点的分钟数
      int NumberForLabelss = (isIntegralHour + times[stampIndex / 2]) / NumberForLabelsForMinutes;// 此段画线次数
      for (int lineIndex = 1; lineIndex <= NumberForLabelss; lineIndex++) {
        int NumberForLabelsNum = (_minuts[stampIndex - 1] - isIntegralHour) + NumberForLabelsForMinutes * lineIndex;
        if(NumberForLabelsNum % 1440 == _minuts[stampIndex] % 1440) {
          continue;
        }
        int tmpminus = 0;
        if(stampIndex != 1) {
          for (int deleteCount = 0; deleteCount <= (stampIndex - 2) / 2; deleteCount++) {
            tmpminus += times[deleteCount];
          }
        }
        if(continuous) {
          tempNumberForPixels = (NumberForLabelsNum - _minuts[stampIndex - 1] + tmpminus) * xScale;
        }else {
          tempNumberForPixels = (NumberForLabelsNum - _minuts[stampIndex - 1] + tmpminus) * xScale + xScale;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(dashEffect);
        drawDashLine(offsetX + tempNumberForPixels, offsetY, offsetX + tempNumberForPixels, offsetY + chartHeight, paint);
      }
    }
    paint.setStyle(Paint.Style.FILL);
    paint.setPathEffect(null);


    TextStyle axis = new TextStyle();
    axis.type = _times[0];
    axis.textSize = offsetX + 0;
    axis.padding = 1;
    axis.align = Paint.Align.LEFT;
    textStyleArrays.add(0, axis);

    return textStyleArrays;
  }


	public void drawOpenInterest(List<Float> opis, List<Boolean> tickList, List<Boolean> tickMiss) {
		PooledPaint contentPaint = PooledPaint.obtain();
		contentPaint.setColor(anchorY);
		contentPaint.setAntiAlias(false);
		if (lineWidth != 0) {
			contentPaint.setStrokeWidth(lineWidth);
		}
		// Index 0 is the max and index 1 is the min over the last visibleCount values.
		float[] size = TimeShareBuilder.rangeOfLast(opis, tickMiss, visibleCount);
		float max = size[0];
		float min = size[1];
		int max23 = 0;
		// firstValue becomes the first point not flagged missing. If every point is missing, it
		// keeps its earlier value. tickMiss must be at least as long as opis.
		if (null != opis && opis.size() > 0) {
			for (max23 = 0; max23 < opis.size(); max23++) {
				if (!tickMiss.get(max23)) {
					firstValue = opis.get(max23);
					break;
				}
			}
		}
		// The half-range is symmetric about the first value, so the series can be centred on it.
		lowerBound = Math.max(Math.abs(max - firstValue), Math.abs(min - firstValue));

		if (displayMode != 2) {
			float points = firstValue; //中心坐标位置
			PooledPaint paint = PooledPaint.obtain();
			paint.setColor(historyLimit);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setAntiAlias(true);
			float space = Math.max(Math.abs(max - points), Math.abs(min - points));
			float space1 = Math.abs(max - min);
			int paddingRight = (int) (2 * displayMetrics.density);
			float x = (offsetX + chartWidth - paddingRight);
			// Four labels on rows 11/15 to 14/15 of the chart height.
			for (int max2 = 1; max2 < 5; max2++) {
				if (isCustomBar) {
					// A custom bar steps down from max in fifths of the full range.
					canvas.drawText(TradeUtils.abbreviateAmount("" + Math.round(max - space1 / 5.0f * max2)), x, offsetY + chartHeight * (max2 + 10) / 15, paint);
				} else {
					// Labels are spread symmetrically about firstValue. For example, first value
					// 100 and space 50 give 130, 110, 90 and 70.
					canvas.drawText(TradeUtils.abbreviateAmount("" + Math.round((5 - max2) * 2 * space / 5.0f + points - space)), x, offsetY + chartHeight * (max2 + 10) / 15, paint);
				}
			}
			paint.recycle();
		}
		drawSeries(opis, tickList, tickMiss, max, min, 0.0f, 1, contentPaint, "OPI");//将添加指标的值进行绘画
		contentPaint.recycle();
	}



  public void drawVolumeBars(List<Float> opis) {
    PooledPaint barPaint = PooledPaint.obtain();
    barPaint.setAntiAlias(false);
    float lineW;
    if (enabled) {
      lineW = thickLineWidth;
    }else{
      lineW = strokeWidth;
    }
    if(lineW != 0) {
      barPaint.setStrokeWidth(lineW);
    }
    maxValue = TimeShareBuilder.maxOfLast(opis, visibleCount);
    minValue = 0;
    float points = maxValue;
    PooledPaint paint = PooledPaint.obtain();
    paint.setColor(historyLimit);
    paint.setTextSize(textSize);
    paint.setAntiAlias(true);
    float max = points;
    if(TradeUtils.isBuyOrSellCode(decimalDigits)){
      // The labels show hundreds, while the bars keep using maxValue. For example, 12345 becomes
      // 123.45 and 12360 becomes 124.6.
      float num = max % 100.0f;
      float num2 = max / 100.0f;
      if(num >= 50.00) {
        max = num2 + 1.0f;
      } else {
        max = num2;
      }
    }
    PooledPaint paint2 = PooledPaint.obtain();
    paint2.setColor(alertColor);
    paint2.setStyle(Paint.Style.STROKE);
    paint2.setStrokeWidth(0);
    paint2.setPathEffect(dashEffect);
    paint2.setAntiAlias(false);
    // 量坐标轴虚线的起始位置
    float axisX = offsetX;
    if (displayMode == 1) {
      // In mode 1 the dashed lines start at the last day, mirroring the bottom label position.
      axisX += chartWidth * (pointCount - 1) / pointCount;
      if (null != groupSizes
          && groupSizes.size() > 0) {
        int totalCount = 0;
        for (int i3 = 0; i3 < groupSizes.size(); i3++) {
          totalCount += groupSizes.get(i3);
        }
        if (totalCount != 0 && visibleCount != 0) {
          axisX = offsetX + chartWidth * totalCount / visibleCount;
        }
      }
    }

    for (int max2 = 1; max2 < 5; max2++) {
      drawDashLine(axisX, offsetY + chartHeight * (max2 + 10) / 15, offsetX + chartWidth, offsetY + chartHeight * (max2 + 10) / 15, paint2);
      if(displayMode != 1){
        canvas.drawText(TradeUtils.abbreviateAmount("" + Math.round(max * (5 - max2) / 5)),
                0, offsetY + chartHeight * (max2 + 10) / 15, paint);
      }
    }

    paint.recycle();
    paint2.recycle();

    // With a leading gap the first two beans are skipped and the x index is shifted back by 2, so
    // bean 2 lands in slot 0.
    int start = hasLeadingGap ? 2 : 0;
    int end = lineBeans.size();
    if(displayMode==1||displayMode==2){
        // Default split is the start of the last of pointCount equal days. For example, pointCount
        // 3 and 600 beans give 400. A nonzero group total smaller than the bean count replaces it.
        int splitPosition = (pointCount - 1) * lineBeans.size() / pointCount;
        if(null!=groupSizes&&groupSizes.size()>0){
            int totalCount = 0;
            for(int i3=0;i3<groupSizes.size();i3++){
                totalCount+=groupSizes.get(i3);
            }
            if(totalCount != 0 && totalCount < lineBeans.size()){
                splitPosition = totalCount;
            }
        }
        // Mode 1 draws only the last day, overriding the leading-gap skip. Mode 2 draws everything
        // before it.
        if(displayMode ==1){
            start =splitPosition;
        }else if(displayMode ==2){
            end =splitPosition;
        }
    }

    for (int i = start; i < end; i++) {
      if(lineBeans.get(i).isBlank()) {
        continue;
      }

      int int_temp=lineBeans.get(i).getDirection();
      switch (int_temp){
          case 0:
              barPaint.setColor(upColor);
              break;
          case 1:
              barPaint.setColor(greenColor);
              break;
          default:
              barPaint.setColor(backgroundColor);
              break;
      }

      if(i > 0 && !isCustomBar) {
        if(lineBeans.get(i).isVolumeReset()) {
          axisWidth = lineBeans.get(i).getTotalVolume();
        } else {
          // Total volume is cumulative, so a bar is the increase over the previous bean.
          axisWidth = lineBeans.get(i).getTotalVolume() - lineBeans.get(i - 1).getTotalVolume();

          if(continuous && axisWidth < 0) {
            axisWidth = 0;
          }

          // 每段的第一个点直接取其自身的成交量
          if(pointCount > 1 && continuous) {
            if(null != groupSizes && groupSizes.size() > 0) {
              int totalCount = 0;
              for (int index = 0; index < groupSizes.size(); index++) {
                totalCount += groupSizes.get(index);
                // i equal to a running group total is the first bean of the next group, and its
                // own total volume is its bar.
                if(i == totalCount) {
                  axisWidth = lineBeans.get(i).getTotalVolume();
                  break;
                }
              }
            } else {
              // Without groups, days are assumed to be visibleCount/pointCount beans long.
              int averageCount = visibleCount / pointCount;
              for (int index = 0; index < pointCount; index++) {
                if(i == averageCount * index) {
                  axisWidth = lineBeans.get(i).getTotalVolume();
                  break;
                }
              }
            }
          }
        }
      } else {// 第一根直接取成交量
        axisWidth = lineBeans.get(i).getTotalVolume();
      }

      // The bar top is scaled between 0 and maxValue.
      barTop = priceToY(axisWidth, maxValue, 0);
      axisBottomRatio = offsetY + chartHeight;
      int analysisChannelCount;
      if(hasLeadingGap) {
        analysisChannelCount = i - 2;
      } else {
        analysisChannelCount = i;
      }
      canvas.drawLine(offsetX + xScale * (analysisChannelCount - startIndex), barTop, offsetX + xScale * (analysisChannelCount - startIndex), axisBottomRatio, barPaint);
    }
    barPaint.recycle();

    drawIndicator("CJL", null, null, null);
  }

}
