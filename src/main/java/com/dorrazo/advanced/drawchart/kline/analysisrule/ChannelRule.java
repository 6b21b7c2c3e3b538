/*
 * Draws a three-point channel on the chart and answers the checks the drawing tool asks of it.
 * drawRule first sets stroke width, colour and fill alpha. Once the drawing is complete, it turns
 * the three anchors into two point pairs through KLineDrawUtils.computeMirrorPoints and draws each
 * pair as a segment plus its extension. It then builds hitRegion from those extended lines and
 * fills it when selected. While the drawing is unfinished and has two anchors, only the first
 * extended line is drawn. hitRegion is kept between calls.
 */
package com.dorrazo.advanced.drawchart.kline.analysisrule;

import android.graphics.Canvas;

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
 * 名称：ChannelRule（通道线）
 * 构成：三个点构成
 * 注意点：1.作图过程中，为一条短线+延长线，完成后为两条短线+两条延长线
 *       2.必须为三个点才可作图
 */
public class ChannelRule extends DrawRule implements RuleRenderer{
	/**
	 * Receives the points returned for the three anchors: indices 0–1 form one line and 2–3 the
	 * other.
	 */
	AnchorPoint[] channelPoints = new AnchorPoint[4];
	List<AnchorPoint> linePoints = null;

	public ChannelRule(){
		super();
		// New channels start selected, so the fill is drawn from the first completed frame.
		selected = true;
		tickStep = 0;
		labelSpacing = 37;
		name = AppUtils.getStringResource(R.string.ruleNameChannel);
	}

	@Override
	public void drawRule(DrawLine drawLine, Canvas canvas, ArrayList<AnchorPoint> anchorPoints, boolean editMode, float scale, boolean leftToRight, AnchorPoint invalidNearAnchorPoint, ChartAxis xAxis) {
		// 调整线宽
		if (editMode) {
			// In edit mode the width is divided by scale, e.g. scale 2 gives a width of 1.
			strokePaint.setStrokeWidth(2 / scale);
		} else {
			strokePaint.setStrokeWidth(strokeWidth);
		}

		// 根据当前主题调整颜色
		int targetColor = 0;
		// Theme value 1, which is also the default when unset, picks color; any other value picks
		// altColor.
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

		// 设置填充色
		fillPaint.setColor(TradeUtils.getColorForValue(targetColor));
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			// Fill alpha is out of 255, so 38 is about 15% and 26 about 10% opacity.
			fillPaint.setAlpha(38);
		} else {
			fillPaint.setAlpha(26);
		}

		// 执行绘制操作
		if (drawLine.isComplete()) {
			linePoints = KLineDrawUtils.computeMirrorPoints(anchorPoints.get(0),
					anchorPoints.get(1), anchorPoints.get(2));
			// toArray writes into channelPoints only when the list has at most four elements; a
			// shorter list leaves a null right after its last element.
			linePoints.toArray(channelPoints);
			ArrayList<AnchorPoint> tempPt = new ArrayList<AnchorPoint>();
			tempPt.add(channelPoints[0]);
			tempPt.add(channelPoints[1]);
			// 绘制短线+延长线
			KLineDrawUtils.drawLines(canvas, KLineDrawUtils.computeExtendedLine(drawLine, tempPt, tickStep, labelSpacing), strokePaint, false, extendLevel, editMode, scale);
			tempPt = new ArrayList<AnchorPoint>();
			tempPt.add(channelPoints[2]);
			tempPt.add(channelPoints[3]);
			// 绘制短线+延长线
			KLineDrawUtils.drawLines(canvas, KLineDrawUtils.computeExtendedLine(drawLine, tempPt, tickStep, labelSpacing), strokePaint, false, extendLevel, editMode, scale);
			// Checks the stored points of drawLine, not anchorPoints; with fewer than three,
			// hitRegion keeps its previous value and that is what gets filled.
			boolean hasAllPoints = drawLine.getPoints().size() >= 3 ? true : false;
			if (hasAllPoints) {
				List<AnchorPoint> tempHitPoints = new ArrayList<AnchorPoint>();
				ArrayList<AnchorPoint> tempList = new ArrayList<AnchorPoint>();
				tempList.add(channelPoints[0]);
				tempList.add(channelPoints[1]);
				tempHitPoints.addAll(KLineDrawUtils.computeExtendedLine(drawLine, tempList, tickStep, labelSpacing));
				tempList = new ArrayList<AnchorPoint>();
				tempList.add(channelPoints[2]);
				tempList.add(channelPoints[3]);
				tempHitPoints.addAll(KLineDrawUtils.computeExtendedLine(drawLine, tempList, tickStep, labelSpacing));
				// Moves the third point to the end, e.g. [a,b,c,d] becomes [a,b,d,c], before the
				// region is built.
				tempHitPoints.add(tempHitPoints.get(2));
				tempHitPoints.remove(2);
				hitRegion = KLineDrawUtils.buildRegion(tempHitPoints, true, false);
			}
			// 选中时绘制填充
			if (selected) {
				KLineDrawUtils.drawRegion(canvas, hitRegion, fillPaint);
			}
		} else if (anchorPoints.size() == 2) {
			// 绘制短线+延长线
			KLineDrawUtils.drawLines(canvas, KLineDrawUtils.computeExtendedLine(drawLine, anchorPoints, tickStep, labelSpacing), strokePaint, false, extendLevel, editMode, scale);
		}

		// Markers are drawn after the lines and fill so they stay on top.
		KLineDrawUtils.drawObjects(canvas, anchorPoints, editMode, scale);
	}

	@Override
	public boolean hasEnoughPoints(DrawLine drawLine) {
		return drawLine.getPoints().size() >= 3;
	}

	@Override
	public boolean hitTest(DrawLine drawLine, float x, float y) {
		return KLineDrawUtils.hitTest(drawLine, this, x, y);
	}

	@Override
	public String getHint(DrawLine drawLine) {
		// The three-point prompt shows until a third point exists; null means no hint.
		return drawLine.getPoints().size() > 2 ? null : AppUtils.getStringResource(R.string.noticThreePoint);
	}
}
