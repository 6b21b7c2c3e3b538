/*
 * Draws a two-point rise/fall ruler. A horizontal line runs at the first point's height to the
 * second point's X, and a vertical line runs from there to the second point. A time-span label
 * sits near the start, and four ticks split the vertical span into thirds, three of them labelled
 * with price change and percentage from the first point. Stroke and theme setup come first, then
 * lines and labels, then anchor markers. Last comes a triangular hitRegion built from drawLine's
 * stored points, filled when selected. hasEnoughPoints and getHint both need two points.
 */
package com.dorrazo.advanced.drawchart.kline.analysisrule;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：SpreadRuler（涨跌尺2）
 * 构成：两个点构成
 * 注意点：1.绘制涨跌幅及比例
 */
public class SpreadRuler2 extends DrawRule implements RuleRenderer{

	public SpreadRuler2() {
		super();
		tickStep = 1;
		labelSpacing = 126;
		name = AppUtils.getStringResource(R.string.ruleNameSpreadRuler);
	}

	@Override
	public void drawRule(DrawLine drawLine, Canvas canvas, ArrayList<AnchorPoint> anchorPoints, boolean editMode, float scale, boolean leftToRight, AnchorPoint invalidNearAnchorPoint, ChartAxis xAxis) {
		// tickStep is forced back to 1 on every draw, whatever it was changed to since
		// construction.
		tickStep = 1;
		// 调整线宽
		if (editMode) {
			// In edit mode the width is divided by scale, e.g. scale 2 gives a width of 1.
			strokePaint.setStrokeWidth(2 / scale);
		} else {
			strokePaint.setStrokeWidth(strokeWidth);
		}

		// 根据当前主题调整颜色
		int targetColor = 0;
		// Theme value 1, also the default when unset, picks color; any other value picks altColor.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			targetColor = color;
		} else {
			targetColor = altColor;
		}
		strokePaint.setColor(TradeUtils.getColorForValue(targetColor));

		// 调整线宽
		if ((useDirection ? xAxis.getOffsetY().getOffset() : 0) % 2 == 1) {
			strokePaint.setStrokeWidth(strokePaint.getStrokeWidth() + 2 * DeviceInfo2.displayMetrics.density);
		}

		// 执行绘制操作
		// 绘制短线+延长线
		if (null != anchorPoints && anchorPoints.size() > 1) {
			ArrayList<AnchorPoint> points = new ArrayList<AnchorPoint>();
			// These two objects are reused for every segment below, so each segment is drawn
			// before they are rewritten.
			AnchorPoint startPoint = new AnchorPoint();
			AnchorPoint endPoint = new AnchorPoint();
			float startX = 0f;
			float endX = 0f;

			startX = anchorPoints.get(0).pixelX;
			endX = anchorPoints.get(1).pixelX;
			startPoint.pixelX = startX;// 起始点X
			startPoint.pixelY = anchorPoints.get(0).pixelY;// 起始点Y
			endPoint.pixelX = endX;// 结束点X
			// The end takes the first point's Y, making the line horizontal; it is drawn with
			// extend level 1, while the vertical line uses extendLevel.
			endPoint.pixelY = anchorPoints.get(0).pixelY;// 结束点Y
			points.add(startPoint);
			points.add(endPoint);
			KLineDrawUtils.drawLines(canvas, KLineDrawUtils.computeExtendedLine(drawLine, points, tickStep, labelSpacing), strokePaint, false, 1, editMode, scale);

			points = new ArrayList<AnchorPoint>();
			startPoint.pixelX = endX;// 起始点X
			startPoint.pixelY = anchorPoints.get(0).pixelY;// 起始点Y
			endPoint.pixelX = endX;// 结束点X
			endPoint.pixelY = anchorPoints.get(1).pixelY;// 结束点Y
			points.add(startPoint);
			points.add(endPoint);
			KLineDrawUtils.drawLines(canvas, KLineDrawUtils.computeExtendedLine(drawLine, points, tickStep, labelSpacing), strokePaint, false, extendLevel, editMode, scale);

			// 绘制文本(时间)
			float textSize = 12 * KLineDrawUtils.getDensity();
			// A fresh text paint is built each draw and given the stroke colour, so labels match
			// the lines.
			Paint textP = new Paint();
			textP.setTextSize(textSize);
			textP.setTextAlign(Paint.Align.LEFT);
			textP.setAntiAlias(true);
			textP.setColor(strokePaint.getColor());

			Paint.FontMetrics fm = textP.getFontMetrics();
			// ascent is negative, so this is the glyph height above the baseline minus the
			// descent; e.g. ascent -11 and descent 3 give 8.
			float textOffsetY = -(fm.ascent + fm.descent);
			String title = "";
			int dTime0 = anchorPoints.get(0).getTime();
			int dTime1 = anchorPoints.get(1).getTime();
			// Min and max make the time label independent of which point was placed first.
			title = xAxis.formatLabel(Math.min(dTime0, dTime1),
					Math.max(dTime0, dTime1));
			if (null != title) {
				// Dragging rightwards puts the label left-aligned 20 px right of the start;
				// otherwise it is right-aligned 20 px left. It sits 20 px above the start when the
				// first point is higher or level, else below with its top near start Y + 20.
				if (startX <= endX) {
					textP.setTextAlign(Paint.Align.LEFT);
					canvas.drawText(title, startX + 20,
							anchorPoints.get(0).pixelY <= anchorPoints.get(1).pixelY ? anchorPoints.get(0).pixelY - 20:
								anchorPoints.get(0).pixelY + 20 + textOffsetY, textP);
				} else {
					textP.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(title, startX - 20,
							anchorPoints.get(0).pixelY <= anchorPoints.get(1).pixelY ? anchorPoints.get(0).pixelY - 20:
								anchorPoints.get(0).pixelY + 20 + textOffsetY, textP);
				}
			}
			textP.setTextAlign(Paint.Align.LEFT);
			// 绘制涨跌比例
			float offsetYSum = anchorPoints.get(1).pixelY- anchorPoints.get(0).pixelY;
			float priceSum = anchorPoints.get(0).getPrice();
			float priceOffsetSum = anchorPoints.get(1).getPrice() - priceSum;
			for (int i = 0; i < 4; i++) {
				points = new ArrayList<AnchorPoint>();
				startPoint.pixelX = endX;// 起始点X
				startPoint.pixelY = anchorPoints.get(0).pixelY + i * offsetYSum / 3;// 起始点Y
				endPoint.pixelX = endX + 20;// 结束点X
				endPoint.pixelY = anchorPoints.get(0).pixelY + i * offsetYSum / 3;// 结束点Y
				points.add(startPoint);
				points.add(endPoint);
				KLineDrawUtils.drawLines(canvas, KLineDrawUtils.computeExtendedLine(drawLine,points, tickStep, labelSpacing), strokePaint, false, extendLevel, editMode, scale);
				// The tick at the start point gets no label.
				if (i == 0) {
					continue;
				}
				String changePriceS = "";
				// A zero or positive total change gets a leading "+"; with zero change that sign
				// is the whole label.
				if (priceOffsetSum >= 0) {
					changePriceS = AppUtils.concatPair(changePriceS, "+");
				}
				if (priceOffsetSum != 0) {
					/*
					 * 百分比=(涨跌的差/起点价格)*100
					 */
					float changePrice=  i * priceOffsetSum / 3;//涨跌差
					// Percent is relative to the first point's price, e.g. 10 to 13 gives 1 per
					// third, so i = 2 yields 2 and 20.00%; the percentage is shown without sign.
					float temp =100 * changePrice/priceSum;
					float perent = Math.abs(temp);
					StringBuilder sb = AppUtils.newStringBuilder(changePriceS);
					String priceOffpre=TradeUtils.formatDouble(changePrice, xAxis.getDecimalDigits());
					sb.append(priceOffpre);
					String perStr=AppUtils.appendFormattedDoubleEx(perent, 2, new StringBuilder(), "%");
					changePriceS = AppUtils.concatThreeStr(sb.toString()
							,"  ", perStr
							);
				}
				//绘制涨跌幅
				canvas.drawText(changePriceS,  endPoint.pixelX + 10, endPoint.pixelY + textOffsetY / 2, textP);
			}
		}

		KLineDrawUtils.drawObjects(canvas, anchorPoints, editMode, scale);

		// 计算选中区域
		boolean hasAllPoints = drawLine.getPoints().size() >= 2 ? true : false;
		if (hasAllPoints) {
			List<AnchorPoint> tempHitPoints = new ArrayList<AnchorPoint>();
			AnchorPoint tempP1 = drawLine.getPoints().get(0);
			AnchorPoint tempP2 = drawLine.getPoints().get(1);
			AnchorPoint tempP3 = new AnchorPoint();
			// The corner takes the second X and first Y, e.g. (0,100) and (50,300) give (50,100),
			// forming a right triangle.
			tempP3.pixelX = tempP2.pixelX;
			tempP3.pixelY = tempP1.pixelY;
			tempHitPoints.add(tempP1);
			tempHitPoints.add(tempP3);
			tempHitPoints.add(tempP2);
			hitRegion = KLineDrawUtils.buildRegion(tempHitPoints, false, true);
		}
		// 选中时绘制填充
		if (selected) {
			// Filled after the markers, so the fill is painted over them.
			KLineDrawUtils.drawRegion(canvas, hitRegion, fillPaint);
		}
	}

	@Override
	public boolean hasEnoughPoints(DrawLine drawLine) {
		return drawLine.getPoints().size() >= 2;
	}

	@Override
	public boolean hitTest(DrawLine drawLine, float x, float y) {
		return KLineDrawUtils.hitTest(drawLine, this, x, y);
	}

	@Override
	public String getHint(DrawLine drawLine) {
		// The two-point prompt shows until a second point exists; null means no hint.
		return drawLine.getPoints().size() > 1 ? null : AppUtils.getStringResource(R.string.noticTwoPoint);
	}

}
