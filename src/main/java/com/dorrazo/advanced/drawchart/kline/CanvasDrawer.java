package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Canvas;

/**
 * Implemented by anything that paints itself onto a system canvas handed to it.
 */
public interface CanvasDrawer {
	/**
	 * 绘制系统画布操作
	 *
	 * @param canvas 需要绘制的系统画布
	 */
	public void drawOnCanvas(Canvas canvas);
}
