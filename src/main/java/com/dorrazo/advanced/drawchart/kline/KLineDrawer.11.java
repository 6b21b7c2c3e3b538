package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.util.DisplayMetrics;

import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.drawchart.kline.model.BoxAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.HiddenAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ScaleAttribute;
import com.dorrazo.advanced.trading.TradeDataManager;
import java.util.ArrayList;

/**
 * Draws candle bars, polylines, dot series and tick marks for the visible window of a K-line
 * series, plus the hit test, zero-position flag and position line that use the same pixel layout.
 */
public class KLineDrawer extends LineDrawer{
	
	//屏幕像素相关参数
	private DisplayMetrics displayMetrics;   
	
	private float barWidth2;          //单根K线宽度
	private boolean useThinLines = true;                 //是否使用细线画K线
	
	//画笔和画刷
	public static int colorWhite = 0xffffffff;
	public static int colorGreen = 0xff00ff00;
	public static int accentTextColor;
	public static int downColor;
	public static int fallColor;
	
	public static float strokeWidth; // 线宽
	public static float strokeWidth2; // 线宽
	
	private boolean fillRise; 
	private boolean fillFall; 
	
	//曲线类型
	public static PathEffect dashEffect4;
	public static PathEffect dashEffect5;
	public static PathEffect dashDotEffect2;
	public static PathEffect dashDotDotEffect;
	
	//虚拟数据区图像左边界偏移量
	private float leftOffset;
	
	public static int gridColor;
	public static int lineColor;
	
	public float scale;
	public float chartTop;
	private float chartHeight;
	private float chartHeight2;
	public float chartWidth;
	
	private float topMargin;
	private float altHeight;  //副图基础高度
	private float baseHeight;//主图基础高度
	private boolean hasSubChart; //是否显示副图
	
	private float barSpacing;  //单根K线间的间隔
	/**
	 * 图形宽度，像素
	 */
	float lineWidthScale;
	
	/**
	 * 图形当前坐标零刻度位置颜色标识：上为1，中为0，下为-1
	 */
	public static int colorIndexZero = 0;
	
	//虚拟数据相关参数
	
	private float bottomMarginRatio;
	private int totalCount;    //原始数据总长度
	private int dataCount ;    //右侧可见数据长度
	private int visibleCount; //整屏显示的数据
	private int firstIndex;  //第一个数据点计算的索引号,虚拟数据段的len，如果是正数表示可见数据长度不满足一屏
	
	KLineView chartView;

	
	/**
	 * 绘制虚线
	 * @param np
	 * @param paint
	 */
	private void drawCandleStyled(ArrayList<ChartAttribute> np,
			float vlow,float vhigh,int type,ChartStyle style,Paint paint) {
		if(np.size() <= 0)return;
		
		if(!(np.get(0) instanceof HiddenAttribute))return;
		
		if (strokeWidth != 0){
			paint.setStrokeWidth(strokeWidth2);
		}
		//实线、虚线等 线型
		boolean shaded = false;
		switch (style.getColorIndex()) {
			case 0:
			{
				if (style.getDecimals() > 1){
					// Width is given in density-independent units, e.g. decimals 3 at density 2
					// gives a 6 px stroke; values of 1 or less keep the current width.
					paint.setStrokeWidth((style.getDecimals()*displayMetrics.density));
				}
			}
			break;
			case 1:
				paint.setStyle(Style.STROKE);
				paint.setPathEffect(dashEffect4);
				break;
			case 2:
				paint.setStyle(Style.STROKE);
				paint.setPathEffect(dashEffect5);
				break;
			case 3:
				paint.setStyle(Style.STROKE);
				paint.setPathEffect(dashDotEffect2);
				break;
			case 4:
				paint.setStyle(Style.STROKE);
				paint.setPathEffect(dashDotDotEffect);
				break;
			case 5:
				shaded = true;
				paint.setStyle(Style.STROKE);
				break;
			case 6:
				shaded = true;
				paint.setStyle(Style.FILL);
				break;
			default:
				break;
		}
		
		paint.setAntiAlias(true);
			
		float fy0;
		boolean isIndex = false;
		
		//是否在曲线上画裁剪线  
		if(chartView.getMarketIndex() != 0 && type == 0){
			isIndex = true;
		}else{
			isIndex = false;
		}
		// len is the number of points up to the right edge of the visible data, and begin is the
		// first point on screen. E.g. size 500, totalCount 500, dataCount 480, visibleCount 100
		// gives len 480 and begin 380; with len under visibleCount, drawing starts at 0.
		int len = np.size()-(totalCount-dataCount); 
		int begin = (len >= visibleCount) ? len - visibleCount : 0;
			
		if (!shaded)  //线绘制	
		{
			// Infinite values mark points with no data; nothing is drawn for them, and every
			// segment touching one is skipped.
			if(np.get(begin).getValue() != Float.NEGATIVE_INFINITY
					&& np.get(begin).getValue()!=Float.POSITIVE_INFINITY )
			{
				fy0 = valueToCoordinate(np.get(begin).getValue(),vlow,vhigh,type);
				//绘制Y坐标为fy0 的起始短线
				if (len >= visibleCount){
					if (((HiddenAttribute) np.get(begin)).isHidden()){
						paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));
					}else{
						paint.setColor(TradeUtils.getColorForValue(style.getOffsetY()));
					}
					if(isIndex){
						clipLine(leftOffset+0, fy0, leftOffset+barWidth2/2, fy0, paint);
					}else{
						canvas.drawLine(leftOffset+0,fy0,leftOffset+barWidth2/2,fy0,paint);
					}	
				}
			}
			//
			begin = (len >= visibleCount)?len - visibleCount : 0 ;
			for (int i = begin; i < len-1; i++)		//当前点值，下一点点值
			{	
				float vThis = np.get(i).getValue();
				float vNext = np.get(i+1).getValue();
				if (vThis == Float.NEGATIVE_INFINITY || vThis == Float.POSITIVE_INFINITY
						|| vNext ==Float.NEGATIVE_INFINITY || vNext==Float.POSITIVE_INFINITY)
					continue;
				
				//绘制循环将要设置颜色
				if (((HiddenAttribute) np.get(i + 1)).isHidden()){
					paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));
				}else{
					paint.setColor(TradeUtils.getColorForValue(style.getOffsetY()));
				}
				
				float fy1 = valueToCoordinate(vThis,vlow,vhigh,type);
				float fy2 = valueToCoordinate(vNext,vlow,vhigh,type);
				// Both branches place point i in the same slot, since i-(len-visibleCount) equals
				// i+visibleCount-len. E.g. barWidth2 8, barSpacing 2, leftOffset 0, begin 380:
				// point 380 sits at x 4 and point 381 at x 14.
				if(len >= visibleCount)
				{
					//leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i-(len-visibleCount))	当前点在view画面中的X偏移
					//leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i-(len-visibleCount)+1) 下一点在view画面中的X偏移
					if(isIndex){
						clipLine(leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i-(len-visibleCount)),fy1,
								leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i-(len-visibleCount)+1),fy2,paint);
					}else{
						canvas.drawLine(leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i-(len-visibleCount)),fy1,
								leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i-(len-visibleCount)+1),fy2,paint);
					}
				}
				else
				{
					//i+visibleCount-len	数据不满一屏时当前点在画面中的位置序号
					//i+visibleCount-len+1要考虑到下一点
					if(isIndex){
						clipLine(leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i+visibleCount-len),fy1,
								leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i+visibleCount-len+1),fy2,paint);
					}else{
						canvas.drawLine(leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i+visibleCount-len),fy1,
								leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i+visibleCount-len+1),fy2,paint);
					}
				}
			}
			//
		}
		else
		{
			// The clip band depends on the chart: the main area, the sub chart when type 2 and one
			// is shown, otherwise the band from the base height down.
			float topPos,bottomPos;
			if (type == 0){
				topPos = chartTop;
				bottomPos = getBottomY();
			}else if (type == 2 && hasSubChart){
				topPos = chartTop + (bottomMarginRatio + chartHeight)*scale;
				bottomPos = chartTop + scale;
			}else{
				float baseY = (hasSubChart ? altHeight : baseHeight) + topMargin;
				topPos = chartTop + baseY * scale;
				bottomPos = chartTop + chartHeight * scale;
			}
			Paint paint1 = null;
			if(style.getColorIndex() == 5){
				paint1 = new Paint();
				//阴影线 填充色
				paint1.setColor(chartView.getLevelCount());
				paint1.setStyle(Style.FILL);
			}
			// Every save must be matched by the restore after the loop, or the clip stays on the
			// shared canvas.
			canvas.save();
			canvas.clipRect(0, topPos, chartWidth, bottomPos);
		
			begin = (len >= visibleCount)?len - visibleCount : 0 ;
			for (int i = begin; i <= len - 1; i++)		//当前点值
			{   
				float vThis = np.get(i).getValue();
				if (vThis == Float.NEGATIVE_INFINITY || vThis==Float.POSITIVE_INFINITY)
					continue;
			
				//绘制循环将要设置颜色
				if (((HiddenAttribute) np.get(i)).isHidden()){
					paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));
				}else{
					paint.setColor(TradeUtils.getColorForValue(style.getOffsetY()));
				}
				
				float fy1 = valueToCoordinate(vThis,vlow,vhigh,type);
				
				// With index 5, the oval is filled with the level color first, and the outline in
				// the series color is drawn over it. Ovals reach 4 px above and below the value.
				if(style.getColorIndex() == 5){
					//画圆 阴影线
					canvas.drawOval(leftOffset+(barSpacing+barWidth2)*(i-(len-visibleCount)),
							fy1+4,
							AppUtils.multiplyAddSum(barSpacing+barWidth2,i-(len-visibleCount),barWidth2,leftOffset),
							fy1-4, paint1);
				}
				
				//画圆
				canvas.drawOval(leftOffset+(barSpacing+barWidth2)*(i-(len-visibleCount)),
						fy1+4,
						AppUtils.multiplyAddSum(barSpacing+barWidth2,i-(len-visibleCount),barWidth2,leftOffset),
						fy1-4, paint);
			}
			canvas.restore();
		}
		
	}
	
	/**
	 * Bottom pixel of this area; the same bound is used by updateHighlight.
	 */
	public float getBottomY(){
		return chartTop + chartHeight2*scale;
	}
	
    private void drawLinePath(ArrayList<ChartAttribute> np, float low, float high, int type,Paint paint) {
		if(np.size() <= 0)return;
		if (strokeWidth != 0){
    		paint.setStrokeWidth(strokeWidth2);
    		paint.setAntiAlias(true);
    	}
		float fy0 = 0.0f;
		float[] paths = null;
		// 	点数组
		int nc;	//点数组长度
		boolean isIndex = false;
		
		//是否在曲线上画裁剪线
		if(chartView.getMarketIndex() != 0 && type == 0){
			isIndex = true;
		}else{
			isIndex = false;
		}
		
		// Same window as in drawCandleStyled: len points up to the visible right edge, drawing
		// from begin.
		int len = np.size()-(totalCount-dataCount); 
		int begin = (len >= visibleCount)?len - visibleCount : 0 ;
		if(!isIndex){
			// Four floats per line: one lead-in plus len-begin-1 segments. E.g. len-begin 100
			// needs 4 + 99*4 = 400 floats. With the clipped path, no array is built and each
			// segment is drawn on its own.
			nc = (len - begin) * 4;
			paths = nc>0 ? new float[nc] : null;
		}
		int c = 0;
		if(np.get(begin).getValue() != Float.NEGATIVE_INFINITY && np.get(begin).getValue() != Float.POSITIVE_INFINITY){
			// Type 0 maps with valueToY, type 1 with priceToY, and any other type with valueToY2.
			switch(type){
			case 0:
				fy0 = valueToY(np.get(begin).getValue(), low, high);
				break;
			case 1:
				fy0 = priceToY(np.get(begin).getValue(), low, high);
				break;
			default:
				fy0 = valueToY2(np.get(begin).getValue(), low, high);
			}
			if(len >= visibleCount){
				if(isIndex){
					float x1 = leftOffset;
					float x2 = leftOffset + barWidth2/2;
					clipLine(x1, fy0, x2, fy0, paint);
				}else{
					if(paths!=null){
						paths[c++] = leftOffset+0;
						paths[c++] = fy0;
						paths[c++] = leftOffset+barWidth2/2;
						paths[c++] = fy0;
					}
				}
			}
		}

		begin = (len >= visibleCount)?len - visibleCount : 0 ;
		for(int i=begin;i<len-1;i++){
			float vThis = np.get(i).getValue();
			float vNext = np.get(i+1).getValue();
			if (vThis==Float.NEGATIVE_INFINITY || vThis==Float.POSITIVE_INFINITY
					|| vNext==Float.NEGATIVE_INFINITY || vNext==Float.POSITIVE_INFINITY)
				continue;
			
			float y1, y2;
			switch(type){
			case 0:
				y1 = valueToY(vThis, low, high);
				y2 = valueToY(vNext, low, high);
				break;
			case 1:
				y1 = priceToY(vThis, low, high);
				y2 = priceToY(vNext, low, high);
				break;
			default:
				y1 = valueToY2(vThis, low, high);
				y2 = valueToY2(vNext, low, high);
				break;
			}
			if(len >= visibleCount){
				if(isIndex){
					float x1 = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i-(len-visibleCount));
					float x2 = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i-(len-visibleCount)+1);
					clipLine(x1, y1, x2, y2, paint);
				}else{
					if(paths!=null){
						paths[c++] = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i-(len-visibleCount));
						paths[c++] = y1;
						paths[c++] = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i-(len-visibleCount)+1);
						paths[c++] = y2;
					}
				}
			}else{
				if(isIndex){
					float x1 = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i+visibleCount-len);
					float x2 = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i+visibleCount-len+1);
					clipLine(x1, y1, x2, y2, paint);
				}else{
					if(paths!=null){
						paths[c++] = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i+visibleCount-len);
						paths[c++] = y1;
						paths[c++] = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i+visibleCount-len+1);
						paths[c++] = y2;
					}
				}
			}
		}
		// The lines are drawn in one batch once all segments have been collected.
		if(!isIndex && paths!=null)
			canvas.drawLines(paths,paint);
    }
	
	/**
	 * 绘制K线
	 * @param np
	 * @param low
	 * @param high
	 * @param type
	 * @param paint
	 */
	private void drawOhlcBars(ArrayList np, float low, float high, int type,Paint paint) {
		if(np.size() <= 0)return;
		if(!(np.get(0) instanceof BoxAttribute))return;
		
	    paint.setAntiAlias(false);
	    
	    float offset = 0;
	    //根据K线宽度设置线宽
		if(strokeWidth2 !=0 ){
			// The stroke is sized to the bar width, and the offset is half the stroke, so a hollow
			// body's outline stays inside the bar. E.g. strokeWidth2 2 with barWidth2 8 gives
			// stroke 2 and offset 1, so the outline is stroked at fx±3 and its edges reach fx±4.
			if (barWidth2>=3*strokeWidth2){
				paint.setStrokeWidth(strokeWidth2);
				offset = strokeWidth2/2.0f;
			}else if(!useThinLines && strokeWidth2 >= 2){
				paint.setStrokeWidth(2);
				offset = 1;
			}else{
				paint.setStrokeWidth(1);
				offset = 0.5f;
			}
		}
		// 是否需要绘出指数线上的裁剪线
		boolean isIndex = false;
		if(type == 0 && chartView.getMarketIndex() != 0)
			isIndex = true;
		
		boolean isMain = (type == 0?true:false);
	    int len = np.size()-(totalCount-dataCount);
		int begin = (len >= visibleCount)?len - visibleCount : 0;
        for (int i = begin; i <= len-1; i++){
        	BoxAttribute bean = (BoxAttribute)np.get(i);
            float vs = bean.value;
            float vo = bean.getTop();
            float vh = bean.getBottom();
            float vl = bean.getLeft();
            float vc = bean.getRight();
            // A bar is skipped unless getLeft is the largest of the four values and getRight the
            // smallest.
            if (vs == Float.NEGATIVE_INFINITY || vs == Float.POSITIVE_INFINITY ||
            		vo > vl || vh > vl || vc > vl || vo < vc || vh < vc || vl < vc){
            	continue;
            }
            //Y坐标高或者低，其值越大Y坐标越低。画面上画出的图像上下与实际值相反
            float fy0 = valueToCoordinate(vo, low, high, type);
            float fy1 = valueToCoordinate(vh, low, high, type);
            float fy2 = valueToCoordinate(vl, low, high, type);
            float fy3 = valueToCoordinate(vc, low, high, type);
            
            // Same slot formula as the polyline: the centre of bar i in the visible window.
            float fx = barWidth2/2+0.0f+(barSpacing+barWidth2)*(i-(len - visibleCount))+leftOffset;
            
            // value above getBottom uses downColor, below uses fallColor, and equal draws the
            // cross in accentTextColor.
            if(vs>bean.getBottom()){	//阳线或阴线
            	paint.setColor(downColor);
            	if (isIndex){
            		clipLine(fx, fy2, fx, fy0, paint);
		            clipLine(fx, fy3, fx, fy1, paint);
            	}else{
            		//K线影线
            		 canvas.drawLine(fx, fy2, fx, fy0, paint);
         		     canvas.drawLine(fx, fy3, fx, fy1, paint);
            	}
     		
                //<1 一条线Y值相同 画
                if(Math.abs(fy0-fy1)<=1){
                	if(isIndex){
                		clipLine(fx - barWidth2/2, fy1, fx + barWidth2/2, fy1, paint);
                	}else{
                		canvas.drawLine(fx - barWidth2/2, fy1, fx + barWidth2/2, fy1, paint);
                	}
                }
                else if(fillRise){   //非纯色
                	//空心
                	paint.setStyle(Style.STROKE);
                	
                	//自定义矩形
                	drawRangeBar(fx-barWidth2/2+offset,fy0, fx+barWidth2/2-offset,fy1, paint, isMain, false);
                }
                else{   //纯色
              	    paint.setStyle(Style.FILL);
              	    
              	    //实体太窄时画竖线
                	if(Math.abs((fx-barWidth2/2)-(fx+barWidth2/2)) <= 1 && Math.abs((fx-barWidth2/2)-(fx+barWidth2/2)) <= paint.getStrokeWidth()){
                		if(isIndex){
                			clipLine(fx, fy0, fx, fy1, paint);
        	          	}else{
        	          		canvas.drawLine(fx, fy0, fx, fy1, paint);
        	          	}
                	}else{
                		drawRangeBar(fx-barWidth2/2,fy0, fx+barWidth2/2,fy1, paint, isMain, true);
                	}
                }
            }
            else if(vs<bean.getBottom()){
            	paint.setColor(fallColor);
            	if (isIndex){
            		clipLine(fx, fy2, fx, fy1, paint);
		            clipLine(fx, fy0, fx, fy3, paint);
            	}else{
            		canvas.drawLine(fx, fy2, fx, fy1, paint);
            		canvas.drawLine(fx, fy0, fx, fy3, paint);
            	}
                
                if(Math.abs(fy0-fy1)<=1){
                	if(isIndex){
                		clipLine(fx-barWidth2/2, fy1, fx+barWidth2/2, fy1, paint);
                	}else{
                		 canvas.drawLine(fx-barWidth2/2, fy1, fx+barWidth2/2, fy1, paint);
                	}
                }
                else if(fillFall)
                {
                    paint.setStyle(Style.STROKE);
                    drawRangeBar(fx-barWidth2/2+offset,fy1, fx+barWidth2/2-offset,fy0, paint, isMain, false);
                }
                else
                {
              	    paint.setStyle(Style.FILL);
              		
              	    if(Math.abs((fx-barWidth2/2)-(fx+barWidth2/2)) <= 1 && Math.abs((fx-barWidth2/2)-(fx+barWidth2/2)) <= paint.getStrokeWidth()){
                		if (isIndex){
   		              		clipLine(fx, fy0, fx, fy1, paint);  //裁剪
                		}else{
                			canvas.drawLine(fx, fy0, fx, fy1, paint);
                		}
                	}else{
                		drawRangeBar(fx-barWidth2/2,fy1, fx+barWidth2/2,fy0, paint, isMain, true);
                	}
                }
            }
            else                 //十字线
            {
            	paint.setColor(accentTextColor);  //十字线
            	if(isIndex){
            		clipLine(fx, fy2, fx, fy3, paint);
                	clipLine(fx-barWidth2/2, fy0, fx+barWidth2/2, fy1, paint);
            	}else{
            		canvas.drawLine(fx, fy2, fx, fy3, paint);
            		canvas.drawLine(fx-barWidth2/2, fy0, fx+barWidth2/2, fy1, paint);
            	}
            }
        } 
	}

	    
    /**
     * X坐标是否落在有效数据上
     */
    public boolean hitTestX(float x){
    	// n is the slot under x, truncated toward zero, so x a little left of leftOffset still
    	// gives n 0; the x-leftOffset>0 check rejects that case. E.g. x 25 with barWidth2 8 and
    	// barSpacing 2 gives n 2.
    	int n = (int)((x - leftOffset)/(barWidth2+barSpacing));
		int i = n + firstIndex;
		
		int currentDataIdx = -1;
		if(i <= dataCount){
			if(firstIndex >=0 ){
				currentDataIdx = (x-leftOffset>0)?i:-1;
			}else{
				// With a negative firstIndex, the first |firstIndex| slots hold no data.
				currentDataIdx = (n < Math.abs(firstIndex))?-1:i;
			}
		}
		return currentDataIdx >= 0;
    }
    
    /**
	 * 取当前坐标零刻度位置所显示的颜色 颜色判断
	 * 当前最新价——zeroPos判断
	 * @param yLow
	 * @param yHigh
	 * @param zeroPos 判断阈值对应的数值跨度
	 */
	public void updateHighlight(float yLow, float yHigh,float zeroPos){
		// diff is the pixel height of a zeroPos span on the current scale. Parsing the last price
		// throws if it is not a number.
		float diff = valueToY(yHigh,yLow,yHigh) - valueToY(yHigh+zeroPos,yLow, yHigh);
		
		//chartTop即此区画面中的最上侧
		float fixY = valueToY(Float.parseFloat(TradeDataManager.getLastPrice()),yLow,yHigh);         //最新价画面中的Y轴位置
		// If the price is near both edges, the top check wins. The bottom edge is the same as
		// getBottomY.
		if(Math.abs(fixY - chartTop) < diff)
		{
			colorIndexZero = 1;
			return;
		}
		if(Math.abs(fixY - (chartTop + chartHeight2*scale)) < diff)
		{
			colorIndexZero = -1;
			return;
		}
		colorIndexZero = 0;
	}
	
	/**
	 * 绘制竖线加左右短横线的柱形
	 * @param mainData
	 * @param low
	 * @param high
	 * @param type
	 */
    private void drawCrossMarks(ArrayList<ChartAttribute> mainData, float low, float high, int type) {
	    if(mainData.size() <= 0)return;
		// Only ScaleAttribute lists are drawn; each element is cast to it.
		if(!(mainData.get(0) instanceof ScaleAttribute))return;

        int len = mainData.size()-(totalCount-dataCount);
		int begin = (len >= visibleCount)?len - visibleCount : 0 ;
        for (int i = begin; i <= len-1; i++)
        {
        	ScaleAttribute bean = (ScaleAttribute)mainData.get(i);
            float vo = bean.value;
            if (vo == Float.NEGATIVE_INFINITY || vo == Float.POSITIVE_INFINITY)
                continue;
            // One pooled paint per point, recycled only after all three lines are drawn.
            PooledPaint paint = PooledPaint.obtain();
            paint.setAntiAlias(false);
            paint.setColor(accentTextColor);
            if(strokeWidth2 !=0 ){
				paint.setStrokeWidth(strokeWidth2);
			}
            float fy0 = valueToCoordinate(vo, low, high,type);
            float fy1 = valueToCoordinate(bean.getScale(), low, high,type);
            float fy2 = valueToCoordinate(bean.getMinScale(), low, high,type);
            float fy3 = valueToCoordinate(bean.getMaxScale(), low, high,type);
            
            
            //此节点距左边的偏移
            float fx = barWidth2/2+0.0f+(barSpacing+barWidth2)*(i-(len - visibleCount))+leftOffset;
            
            if(type == 0 && chartView.getMarketIndex() != 0){
        		clipLine(fx, fy2, fx, fy3, paint);
        		// Left tick at the value and right tick at getScale; the vertical line runs from
        		// getMinScale to getMaxScale.
        		clipLine(fx, fy0, fx-barWidth2/2, fy0, paint);
	            clipLine(fx, fy1, fx+barWidth2/2, fy1, paint);
            }else{
        		canvas.drawLine(fx, fy2, fx, fy3, paint);
        		canvas.drawLine(fx, fy0, fx-barWidth2/2, fy0, paint);
	            canvas.drawLine(fx, fy1, fx+barWidth2/2, fy1, paint);
            }
            paint.recycle();
        } 
	}

    /**
	 * 绘制持仓线
	 * 
	 * @param canvas
	 * @param drawLineManager
	 * @param mRangeMin
	 * @param mRangeMax
	 * @param mLineWidthScale
	 */
	public void drawPositionLine(Canvas canvas,DrawLineManager drawLineManager,
	        float mRangeMin, float mRangeMax, float mLineWidthScale) {
	    // A zero scale would divide by zero below, so it is treated as 1.
	    if(mLineWidthScale == 0){
	        mLineWidthScale = 1f;
	    }
		if (drawLineManager.getSelectedGroup() == null|| drawLineManager.getSelectedGroup().getAnchorPoint() == null) {
			return;
		}
		AnchorPoint anch = drawLineManager.getSelectedGroup().getAnchorPoint();
		ArrayList<KLineBean> list = getNearestBeansAtX(anch.pixelX);
		if(list != null){
			
			KLineBean k = list.get(0);
			float high = k.getHigh();
			float low = k.getLow();
			// Despite their names, both hold Y pixels: just above the high and just below the low
			// of the bar under the anchor. This leaves that bar's range uncovered by the line.
			float xAnch = valueToY(high, mRangeMin, mRangeMax)-lineWidthScale/mLineWidthScale;
	        float yAnch = valueToY(low, mRangeMin, mRangeMax)+lineWidthScale/mLineWidthScale;
	        PooledPaint paint = PooledPaint.obtain();
	    	paint.setColor(lineColor);
	    	paint.setStrokeWidth(1/mLineWidthScale);
			if(xAnch - chartTop > 0)  //高点上方留有空间时才画上段
			    canvas.drawLine(anch.pixelX, 0 + chartTop, anch.pixelX, xAnch, paint);
			// The lower part runs down to chartTop + scale.
			canvas.drawLine(anch.pixelX, yAnch, anch.pixelX, chartTop + scale, paint);
			
			paint.recycle();
		}
	}
}
