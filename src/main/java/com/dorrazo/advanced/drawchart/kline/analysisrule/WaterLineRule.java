/*
 * Draws a horizontal price line through the single placed point, with a price label and a hit
 * region. drawRule pairs the point with a second one 10px to its right at the same y and extends
 * that pair through computeExtendedLine using tickStep and labelSpacing. The same extended line is
 * built again from the line's own points to form hitRegion, which hitTest passes to the shared
 * KLineDrawUtils test. tickMode and isFixed choose whether the label goes on the right, on the
 * left or nowhere.
 */
package com.dorrazo.advanced.drawchart.kline.analysisrule;

import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Region;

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

/**
 * 水平线/价格线规则实现
 * 用于在价格轴上绘制水平线，通常用于标记特定的价格水平
 * 
 * 特点：
 * - 只需要一个点来确定线的位置
 * - 线的方向固定为水平方向
 * - 显示价格数值（左侧或右侧）
 * - 支持线段扩展（延长线）
 */
public class WaterLineRule extends DrawRule implements RuleRenderer {

	/** 价格文字大小（像素） */
	private final float labelPadding = 10F * DeviceInfo2.displayMetrics.density;

	/** 构造函数 - 初始化价格线相关参数 */
	public WaterLineRule(){
		super();
		// tickStep and tickMode start at 0, so by default the label position depends on isFixed.
		tickStep = 0;
		labelSpacing = 0x27;
		tickMode = 0;
		name = AppUtils.getStringResource(R.string.ruleNameWaterLine);

	}

    /**
     * Points before selection state: the paint is set, the line extended and drawn, labels
     * written, then hitRegion rebuilt.
     */
    @Override
    public void drawRule(DrawLine line, Canvas canvas, ArrayList<AnchorPoint> points , boolean selected, float scale, boolean showAnchorPoints, AnchorPoint selectedAnchorPoint, ChartAxis converter) {


		//画笔粗细设置
        if(selected){
        	// When selected, both stroke width and label size are divided by scale.
        	strokePaint.setStrokeWidth(2F / scale);
        	strokePaint.setTextSize(labelPadding/scale);
        }else{
        	strokePaint.setStrokeWidth(strokeWidth);
        	strokePaint.setTextSize(labelPadding);
        }
        // Theme 1 uses color and every other theme uses altColor.
        int colorDependent = color;
        int theme = ThemePrefs.getIntValue("theme", 1);
        if(theme == 1){
            colorDependent = color;
        }
        else{
            colorDependent = altColor;
        }
        strokePaint.setColor(TradeUtils.getColorForValue(colorDependent));
        //产生水平线(只有一个点）
		ArrayList<AnchorPoint> dataArr = new ArrayList<AnchorPoint>();
		// The second point only fixes a horizontal direction; with no points the list stays empty.
		if(points.size() > 0){

	       AnchorPoint firstObject = points.get(0);
	       AnchorPoint lastObject = new AnchorPoint();
	        lastObject.pixelX = firstObject.pixelX + 10;
	        lastObject.pixelY = firstObject.pixelY;
	        dataArr.add(firstObject);
	        dataArr.add(lastObject);
		}
		// Adds 3dp when useDirection is on and the offset is positive and odd; a negative odd
		// offset gives -1 in Java and does not thicken.
		if((useDirection ? converter.getOffsetY().getOffset() : 0 )% 2 ==1){//奇数时线条加粗显示
			strokePaint.setStrokeWidth(strokePaint.getStrokeWidth() + 3 * DeviceInfo2.displayMetrics.density);
		}
  		ArrayList<AnchorPoint> newObjects = KLineDrawUtils.computeExtendedLine(line, dataArr, tickStep, labelSpacing);
    		
		KLineDrawUtils.drawLines(canvas, newObjects , strokePaint, false, extendLevel, selected, scale);
		strokePaint.setStyle(Style.FILL);
		//产生水平线数值
		for (int i = 0; i < line.getPoints().size(); i++) {
			AnchorPoint point = line.getPoints().get(i);
			// Each point's label is its converted price, formatted to the converter's decimal
			// digits.
			float _price = converter.toChartY(point, false,false);
			String pointValueStr = TradeUtils.formatDouble(_price, converter.getDecimalDigits());
			// Mode 2, or mode 0 on a fixed line, puts the label right-aligned at getScale()[1];
			// mode 1 puts it left-aligned at getScale()[0]; other modes draw no label. The text
			// sits 5.5px above the line.
			if(tickMode == 2 || (tickMode == 0 && isFixed())){
				strokePaint.setTextAlign(Align.RIGHT);
				canvas.drawText(pointValueStr, converter.getScale()[1], point.pixelY - 5.5f, this.strokePaint);
			}else if(tickMode == 1){
				strokePaint.setTextAlign(Align.LEFT);
				canvas.drawText(pointValueStr, converter.getScale()[0],point.pixelY - 5.5f, this.strokePaint);
			}
		}
		KLineDrawUtils.drawObjects(canvas, points, selected, scale);
		//生成点击区域
		boolean able = line.getPoints().size() >= 1;
		// With no points the previous hitRegion is kept.
		if(able){
			ArrayList<AnchorPoint> dataArr2 = new ArrayList<AnchorPoint>();
		       AnchorPoint firstObject = line.getPoints().get(0);
		       AnchorPoint lastObject = new AnchorPoint();
		        lastObject.pixelX = firstObject.pixelX + 10;
		        lastObject.pixelY = firstObject.pixelY;
		        dataArr2.add(firstObject);
		        dataArr2.add(lastObject);
	
			hitRegion = KLineDrawUtils.buildRegion(KLineDrawUtils.computeExtendedLine(line, dataArr2, tickStep, labelSpacing), false, false);
		}
		Region region = this.hitRegion;
		
		// Uses the rule's own selected flag, not the selected argument.
		if (this.selected) {
			KLineDrawUtils.drawRegion(canvas, region, this.fillPaint);
		}
    }

    @Override
    public boolean hasEnoughPoints(DrawLine line) {
        return line.getPoints().size() >= 1;
    }

    @Override
    public boolean hitTest(DrawLine line, float pixelX, float pixelY) {
    	return KLineDrawUtils.hitTest(line, this, pixelX, pixelY);
    }

    @Override
    public String getHint(DrawLine line) {
        // Any point count of one or more returns null.
        if(line.getPoints().size() < 1)
        	return  AppUtils.getStringResource(R.string.noticOnePoint);
        else
        	return null;
    }
}
