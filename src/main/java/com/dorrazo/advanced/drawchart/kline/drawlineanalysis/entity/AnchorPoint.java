/*
 * A chart anchor that keeps a price, time, candle index and state alongside its on-screen pixel
 * position, which is hit-tested by radius and moved by drags measured from an origin and an offset
 * recorded before the gesture.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.analysisrule.PointStyle;
import com.dorrazo.advanced.drawchart.kline.analysisrule.PointStyleDrawer;

public class AnchorPoint implements Draggable{
	private float price;  //对应数值，锚点放置位置对应的价格。
	private int time;  //  锚点放置位置对应的时间。
	private int candleIndex; //K线数
	/**
	 * Both constructors replace this initial 10 with screen density times 15.
	 */
	private float hitRadius = 10f;
	public PointStyle style = new PointStyleDrawer();
 	public float pixelX = 0f, pixelY = 0f; //像素坐标值
	private int state = 0;
	//以下为相对于滑动距离的坐标；
    public float dragOffsetX, dragOffsetY;
	//以下为相对于上一次修改的坐标；
    public float originX, originY;

	/**
	 * A touch hits when its Euclidean distance from the pixel position is at most hitRadius; for
	 * example, with radius 30, a touch 3 right and 4 below is 5 away, so it hits.
	 */
	public boolean containsPoint(float x, float y) {
		return Math.sqrt((double) (Math.pow((double) (x - pixelX), 2d) + Math.pow((double) (y - pixelY), 2d))) 
				<= (double) hitRadius;
	}

	public int getCandleIndex() {
		return candleIndex;
	}

	public float getPrice() {
		return price;
	}

	public int getTime() {
		return time;
	}
	
	/**
	 * The copy shares the same style object, so a style change on either one affects both.
	 */
	public AnchorPoint copy() {
		AnchorPoint to = new AnchorPoint();
		to.pixelX = pixelX;
		to.pixelY = pixelY;
		to.time = time;
		to.state=state;
		to.candleIndex = candleIndex;
		to.price = price;
		to.style = style;
		to.hitRadius = hitRadius;
		
		to.dragOffsetX = dragOffsetX;
		to.originX = originX;
		to.dragOffsetY = dragOffsetY;
		to.originY = originY;
		return to;
	}
	
	@Override
	public void drag(float x, float y, boolean besidesX) {
		if(besidesX){
			pixelX = originX + (x - dragOffsetX);
		}
		pixelY = originY + (y - dragOffsetY);
	}

	public void setCandleIndex(int candleIndex) {
		this.candleIndex = candleIndex;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setPrice(float price) {
		this.price = price;
	}
	public AnchorPoint(float x, float y) {
		hitRadius = KLineDrawUtils
				.getDensity() * 15;
		pixelX = x;
		pixelY = y;
	}

	public AnchorPoint() {
		hitRadius = KLineDrawUtils
				.getDensity() * 15;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}

}
