/*
 * Draws a text annotation on a K-line chart as a rounded bubble around wrapped or truncated text,
 * with an optional leader pointing from the bubble to a target anchor. The line's point 1 sets
 * where the text starts and point 0 is the target; drawRule derives the bubble size from font
 * metrics and caches bubbleWidth, bubbleHeight, lineHeight and the converter. hitTest and
 * convertPointsForMode read those cached values, so they reflect the last drawRule call. The style
 * code picks a leader bubble (below 200, filled from 100) or plain text (200 and up), and
 * convertPointsForMode moves point 0 when switching between the two.
 */
package com.dorrazo.advanced.drawchart.kline.analysisrule;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Region;
import android.graphics.Typeface;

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
 * 文本标注规则实现
 * 用于在K线图上创建文本标注注释
 * 
 * 特点：
 * - 支持文本内容输入
 * - 文本过长时单行截断或多行显示
 * - 气泡背景绘制
 * - 支持引用线（leader line）指向目标锚点
 * - 文本大小随线宽级别缩放
 */
public class TextMarkRule extends DrawRule implements RuleRenderer {

	/** 文本内容 */
	private String text = "";
	
	/** 基础文本大小，乘以 DPI 以适配不同分辨率 */
	public float baseTextSize = 26F * DeviceInfo2.displayMetrics.density;
	
	/** 最小文本大小，乘以 DPI */
	public float padding = 10F * DeviceInfo2.displayMetrics.density;
	
	/** 气泡宽度（像素） */
	private float bubbleWidth = 0;

	/** 气泡高度（像素） */
	private float bubbleHeight = 0;
	
	/** 行高（像素） */
	private float lineHeight = 0;

	/** 固定标记 */
	private boolean pinned = false;
	
	/** 锁定标记 */
	private boolean locked2 = false;

	/** 图表坐标转换器 */
	private ChartAxis chartConverter;
	
	/** 文本截断状态：-1=未截断，0=单行已截断，大于0=多行显示全文 */
	private int truncateState = -1;
	
	/** 构造函数 - 初始化文本标注相关参数 */
	public TextMarkRule(){
		super();
		// Assigned after super() so it replaces any value the base constructor set.
		labelSpacing = 0x29;
		name = AppUtils.getStringResource(R.string.ruleNameTextMark);

	}

    /**
     * Lays out text lines, sizes the bubble, picks a leader side, draws path and text, then
     * rebuilds the hit region from the line's points.
     */
    @Override
    public void drawRule(DrawLine line, Canvas canvas, ArrayList<AnchorPoint> graphicalObjects,
                         boolean activeHover, float scale, boolean emphasize,
                         AnchorPoint activeAnchor, ChartAxis converter) {
    	// Kept for convertPointsForMode, which does nothing until a draw has stored a converter.
    	chartConverter = converter;
    	int yg = 0;
    	if(activeHover){
        	// While hovered the width is 2 divided by the current scale; otherwise it is the first
        	// entry of sizeSteps.
        	strokePaint.setStrokeWidth(2f / scale);
    	}else{
    		strokePaint.setStrokeWidth(KLineDrawUtils.sizeSteps[0]);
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
        //设置文字正文大小
		float fontSize = AppUtils.scaledDivideAdd(baseTextSize - padding,widthLevel,100f,padding);
		strokePaint.setTextSize(fontSize);
		//内容绘制 start
			FontMetrics fm = strokePaint.getFontMetrics();
			float ascent = fm.ascent;
			float descent = fm.descent;
			// Ascent is negative, so this is the ascent height minus the descent, for example
			// -(-30 + 8) = 22; it is the unit for padding, line spacing and bubble height.
			float airBelow = -(ascent+descent);
			lineHeight = airBelow;
		String contentTemp = text;
		ArrayList<String> contentStrings = new ArrayList<String>();
		// Three units is the height of a one-line bubble.
		float contentWIdth = 0,contentHeight = 2 * airBelow + airBelow;
		float maxWidth = 0;
	    		// Nothing is drawn unless there are at least two points.
	    		if(graphicalObjects != null && graphicalObjects.size() > 1){
	    			int lineCount = 1;
	    		if(!"".equals(contentTemp)){
	    			contentWIdth = strokePaint.measureText(text);
	    			// A positive truncateState or a selected line shows the full text wrapped;
	    			// otherwise it is cut to one line.
	    			if(truncateState >0 || line.isSelected()){
	    			//多行显示 
	    				String keyStr = "啊啊啊啊啊啊啊啊";
	    			// The wrap width is the measured width of eight reference glyphs.
	    			maxWidth = strokePaint.measureText(keyStr);
	    			if(contentWIdth > maxWidth){
	    				lineCount = 1;
	    				for(int index = 7;index <text.length(); index++){
	    					contentTemp = text.substring(yg, index + 1);
	        				float lineWidth = strokePaint.measureText(contentTemp);

	        				if(lineWidth > maxWidth){
	        					// If the overflowing glyph is the last one, it is added as its own
	        					// final line.
	        					if(index < text.length()-1){
	        						
	        						 contentStrings.add(text.substring(yg, index));
	    	        				 yg = index;
	    	        				 lineCount ++;
	        					}else{
	        						contentStrings.add(text.substring(yg, index));
	        						contentStrings.add(text.substring(index, index + 1));
	        						lineCount ++;
	        					}

	        				}else{
	        					if(index == text.length()-1){
	        						 contentStrings.add(text.substring(yg, index + 1));
	        					}
	        				}
	    				}
	    			}else{
	    				contentWIdth = strokePaint.measureText(contentTemp);
	    				
	    			}
	    			}else{
	    			//单行显示
	    				String keyStr = "啊啊啊啊...";
	    			maxWidth = strokePaint.measureText(keyStr);
	    			// Truncation needs more than five characters and a width beyond the width of
	    			// four glyphs plus "...".
	    			if(text.length() > 5 && contentWIdth > maxWidth){
	    				truncateState = 0;
	    				// Grows a prefix plus "..." from three characters until it reaches the
	    				// limit; that string becomes the single line.
	    				for(int index = 2;index <text.length(); index++){
	    					contentTemp = text.substring(0, index + 1)+"...";
	        				if(strokePaint.measureText(contentTemp) >= maxWidth){
	        					contentWIdth = strokePaint.measureText(contentTemp);
	        					break;
	        				}
	    				}
	    			}else{
	    				// Text that fits clears the truncated state.
	    				truncateState = -1;
	    			}
	    			}
	    		}else{
	    			// Empty text still gets a bubble one reference glyph wide.
	    			contentWIdth = strokePaint.measureText("啊");
	    		}
	    		// One-line and truncated layouts add no entries in the loop, so the single string
	    		// is added here.
	    		if(contentStrings.size() == 0)
	    			contentStrings.add(contentTemp);
	    		// Wrapped text fills the full wrap width.
	    		if(lineCount > 1)
	    			contentWIdth = maxWidth;
			    	// Half a lineHeight of padding on each side of the text.
			    	bubbleWidth = contentWIdth + lineHeight;
			    	// Each extra line adds two units; with airBelow 20 and three lines, 2*2*20 +
			    	// 60 = 140.
			    	bubbleHeight = (lineCount-1)*2 * airBelow + contentHeight;
			    	AnchorPoint firstStickPoint = graphicalObjects.get(0);
			    	float startX= graphicalObjects.get(1).pixelX;
	    			float startY= graphicalObjects.get(1).pixelY;
			    	// The bubble top sits one unit above point 1 and its horizontal span is startX
			    	// - lineHeight/2 to startX + contentWIdth + lineHeight/2, the same box hitTest
			    	// checks.
			    	float shape2Begin = startY - airBelow;
			    	float shape2End = startY - airBelow + bubbleHeight;
			    	float middleX = startX + contentWIdth / 2;
	    			float right_Shape3 = middleX + bubbleWidth / 2;
	    			float left_Shape2 = middleX - bubbleWidth / 2;
			    	Path path = new Path();
					// Half-width of the leader's base, an eighth of the bubble width capped at
					// 8dp.
					float w = bubbleWidth / 8;
					float defw = 8f * DeviceInfo2.displayMetrics.density;
					w = ((w > defw) ? defw : w);
					Paint tempPaint = new Paint();
					tempPaint.setTextSize(fontSize);
					tempPaint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
					tempPaint.setColor(strokePaint.getColor());
					tempPaint.setAntiAlias(true);
					tempPaint.setTextAlign(Align.LEFT);
					/************* location 1 *************/
					/******
					 * -1 表示无引用线；0 表示目标在下方；1 表示目标在上方；2 表示目标在左侧；3 表示目标在右侧.
					 ******/
					int locate = -1;
					// Only style codes below 200 draw a bubble, leader and target anchor.
					int styleCode = getStyleCode();
					if(styleCode < 200){
						// When the converted bubble corner equals the target's pixelX and price,
						// locate stays -1 and no leader is drawn.
						float x = converter.toChartX(startX - airBelow / 2,line.isRulerType());//点选择位置
						float y = converter.toChartY(new AnchorPoint(	0, startY - airBelow), false,false);//点选择位置
						float ox = firstStickPoint.pixelX;
						float oy = firstStickPoint.pixelY;
						if(!(x == ox && y == firstStickPoint.getPrice())){
							// A target below or above the bubble but within two bubble heights
							// gets a side leader when its horizontal distance past the bubble edge
							// exceeds the vertical gap.
							if(shape2End < oy){//目标在文本框的下方
								float dis = oy - shape2Begin - bubbleHeight;
								if(dis < contentHeight * 2){
									if(ox - right_Shape3 > dis){//目标在文本框的右下
										locate = 3;
									}else if(left_Shape2 - ox > dis){//目标在文本框的左下
										locate = 2;
									}else{
										locate = 0;
									}
								}else{
									locate = 0;
								}
							}else 	if(shape2Begin > oy){//目标在文本框的上方
								float dis = shape2Begin - oy;
								if(dis < contentHeight * 2){
									if(ox - right_Shape3 > dis){//目标在文本框的右上
										locate = 3;
									}else if(left_Shape2 - ox > dis){//目标在文本框的左上
										locate = 2;
									}else{
										locate = 1;
									}
								}else{		
									locate = 1;
								}
							}else{						
								// A target level with the bubble gets a side leader only when it
								// lies outside the bubble horizontally; inside, locate stays -1.
								if(Math.abs(middleX - ox) > bubbleWidth / 2){
									if(middleX > ox){//目标在文本框的左方
										locate = 2;
									}else{//目标在文本框的右方
										locate = 3;
									}
								}
							}
						}
						/************* location 2 *************/
						float target_left_x = middleX - w;
						float target_right_x = middleX + w;
						// A target near an edge moves the base toward it: with w 8 and left edge
						// 100, any ox up to 124 gives a base of 116 to 132.
						if(ox <= left_Shape2 + 3 * w){
							target_left_x = left_Shape2 + 2 * w;
							target_right_x = 2 * w + target_left_x;
						}else if(ox >= right_Shape3 - 3 * w){
							target_right_x = right_Shape3 - 2 * w;
							target_left_x = target_right_x - 2 * w;
						}
						
						/************* location 3 *************/
						switch (locate) {
						// Three sides only; close() adds the fourth.
						case -1:{
							path.moveTo(left_Shape2, shape2End);
							path.lineTo(left_Shape2, shape2Begin);
							path.lineTo(right_Shape3, shape2Begin);
							path.lineTo(right_Shape3, shape2End);
						}break;
						// Starts at the target, runs to the base on the bottom edge, around the
						// box, and ends at the other base corner so close() returns to the target.
						case 0:
							path.moveTo(ox, oy);	
							path.lineTo(target_left_x, shape2End);
							path.lineTo(left_Shape2, shape2End);
							path.lineTo(left_Shape2, shape2Begin);
							path.lineTo(right_Shape3, shape2Begin);
							path.lineTo(right_Shape3, shape2End);			
							path.lineTo(target_right_x, shape2End);
							break;
						case 1:
								path.moveTo(ox, oy);	
								path.lineTo(target_left_x, shape2Begin);
								path.lineTo(left_Shape2, shape2Begin);
								path.lineTo(left_Shape2, shape2End);
								path.lineTo(right_Shape3, shape2End);
								path.lineTo(right_Shape3, shape2Begin);
								path.lineTo(target_right_x, shape2Begin);
							break;
						case 2:
							// Side leaders are centred on the bubble's vertical middle and half as
							// wide for one line.
							if(lineCount == 1) w /= 2;
							path.moveTo(ox, oy);	
							path.lineTo(left_Shape2, shape2Begin +(bubbleHeight / 2) - w);
							path.lineTo(left_Shape2, shape2Begin);
							path.lineTo(right_Shape3, shape2Begin);
							path.lineTo(right_Shape3, shape2End);
							path.lineTo(left_Shape2, shape2End);	
							path.lineTo(left_Shape2, shape2Begin +(bubbleHeight / 2) + w);
							break;
						case 3:
							if(lineCount == 1) w /= 2;
							path.moveTo(ox, oy);
							path.lineTo(right_Shape3, shape2Begin + (bubbleHeight / 2) - w);
							path.lineTo(right_Shape3, shape2Begin);
							path.lineTo(left_Shape2, shape2Begin);
							path.lineTo(left_Shape2, shape2End);
							path.lineTo(right_Shape3, shape2End);
							path.lineTo(right_Shape3, shape2Begin + (bubbleHeight / 2) + w);
							break;
						default:
							break;
						}
						path.close();
						// Codes 100 to 199 fill the bubble, codes below 100 stroke it.
						if(styleCode >= 100)
							strokePaint.setStyle(Style.FILL);
						else
							strokePaint.setStyle(Style.STROKE);
						// Left on strokePaint, so later draws with this paint also round corners.
						PathEffect pathEffect = new CornerPathEffect(8);
						strokePaint.setPathEffect(pathEffect);
						canvas.drawPath(path, strokePaint);
						// Text on a filled bubble uses the colour from the code minus 100; only
						// code 1 follows the theme, and stroked bubbles keep the line colour.
						if(styleCode >= 100)
							switch (styleCode - 100) {
							case 0:
							case 5:
							case 8:
								tempPaint.setColor(Color.BLACK);
								break;
							case 6:
							case 7:
								tempPaint.setColor(Color.WHITE);
								break;
							case 1:
								if(theme == 1)
									tempPaint.setColor(Color.BLACK);
								else
									tempPaint.setColor(Color.WHITE);
								break;
							case 2:
							case 3:
							case 4:
								tempPaint.setColor(Color.BLACK);
								break;
							default:
								tempPaint.setColor(Color.BLACK);
								break;
							}
						// Line m passes 2*(m+1) with airBelow and the bubble top, while
						// bubbleHeight allows two units per extra line.
						for (int m = 0; m <lineCount; m++) {
							String content = contentStrings.get(m);
							AppUtils.drawTextProduct(2 * (m + 1), airBelow, shape2Begin , canvas, content, startX, tempPaint);
						}
						if(firstStickPoint.style != null)
							((PointStyleDrawer)firstStickPoint.style).draw(canvas, firstStickPoint, activeHover, scale);
					}else{
						// Plain-text mode draws only the lines, in the line colour, with no bubble
						// or target marker.
						for (int m = 0; m < lineCount; m++) {
							String content = contentStrings.get(m);
							AppUtils.drawTextProduct(2 * (m + 1), airBelow, shape2Begin , canvas, content, startX, tempPaint);
						}
					}
	    		}
		//内容绘制 end
    	boolean able = line.getPoints().size() >= 2;
		// With fewer than two points the previous hitRegion is kept.
		if(able)
			hitRegion  = KLineDrawUtils.buildRegion(line.getPoints(), false, false);
		Region region = hitRegion;
		
		// Uses the rule's own selected flag, not the hover argument.
		if (this.selected) {
			KLineDrawUtils.drawRegion(canvas, region, fillPaint);
		}
    }

    @Override
    public boolean hasEnoughPoints(DrawLine line) {
        return line.getPoints().size() >= 2;
    }

	public void setPinned(boolean pinned){
		this.pinned = pinned;
	}

	public void setLocked(boolean locked){
		this.locked2 = locked;
	}

	/**
	 * Only drawRule's one-line branch sets 0 or -1; a positive value must come from here to force
	 * wrapping.
	 */
	public void setTruncateState(int truncateState){
		this.truncateState = truncateState;
	}

	public int getTruncateState(){
		return this.truncateState;
	}

	public String getText(){
		return this.text;
	}

	public boolean isPinned(){
		return this.pinned;
	}

	public boolean isLocked2(){
		return this.locked2;
	}


    /**
     * Switching to 200 or above puts a copy of point 1 in place of point 0. Switching back builds
     * point 0 at the bubble's top-left, half a lineHeight left of and one lineHeight above point
     * 1, through the cached converter.
     */
    public void convertPointsForMode(int mode, DrawLine line) {
		if (chartConverter != null && line.isComplete()) {
			int styleCode = getStyleCode();
			if(styleCode < 200 && mode >= 200){
				AnchorPoint anchor = line.getPoints().get(1).copy();
				line.getPoints().set(0, anchor);
			}else if(styleCode >= 200 && mode < 200){
				AnchorPoint anchorPoint = line.getPoints().get(1);
				AnchorPoint newAnchorPoint = new AnchorPoint();
				newAnchorPoint.pixelX = chartConverter.toChartX(anchorPoint.pixelX - lineHeight / 2,line.isRulerType());
				newAnchorPoint.pixelY = chartConverter.setOpacity(anchorPoint.pixelY - lineHeight);
				newAnchorPoint.setTime(chartConverter.indexAtX(newAnchorPoint.pixelX));
				newAnchorPoint.setPrice(chartConverter.setScale(newAnchorPoint.pixelX));
				newAnchorPoint.setPrice(chartConverter.toChartY(newAnchorPoint, false, false));
				line.getPoints().set(0, newAnchorPoint);
			}
		}
    }

    @Override
    public boolean hitTest(DrawLine line, float pixelX, float pixelY) {
		// Clears the previous hit so a miss leaves anchor null.
		anchor = null;
		AnchorPoint mAnchorPoint = line.getPoints().get(0);
    	int styleCode = getStyleCode();
    	if(styleCode < 200){
    		// In leader styles, the target anchor is tested first.
    		if (mAnchorPoint.containsPoint(pixelX, pixelY)){
				anchor = mAnchorPoint;
    			return true;
			}
    	}
		// A zero bubbleWidth means no bubble has been drawn yet, so this box test is skipped.
		if (bubbleWidth != 0 && line.getPoints() != null && line.getPoints().size() > 1){
			mAnchorPoint = line.getPoints().get(1);
			if (pixelX >= mAnchorPoint.pixelX - lineHeight / 2 && pixelX <= mAnchorPoint.pixelX + bubbleWidth - lineHeight / 2 && pixelY >= mAnchorPoint.pixelY - lineHeight && pixelY <= mAnchorPoint.pixelY + bubbleHeight - lineHeight) {
				anchor = mAnchorPoint;
				return true;
			}
		}
        // Falls back to the region from the last draw, which is null before any draw.
        Region region = hitRegion;
        return region != null && region.contains((int) pixelX, (int)pixelY);
    }

    @Override
    public String getHint(DrawLine line) {
        // Any point count of one or more returns null.
        if(line.getPoints().size() < 1)
        	return  AppUtils.getStringResource(R.string.noticOnePoint);
        else
        	return null;
    }

	public void setText(String text) {
		// A null argument keeps the previous text, so text is never null.
		if (text != null){
			this.text = text;
		}
	}
}
