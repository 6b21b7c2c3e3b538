/*
 * Contract for objects moved by touch coordinates, with horizontal movement optional.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

//表示一个可拖动的对象
public interface Draggable {
	public void drag(float x, float y, boolean moveX);
}
