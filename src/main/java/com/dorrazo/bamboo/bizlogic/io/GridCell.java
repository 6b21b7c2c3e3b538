/*
 * Mutable value holder for one grid cell, with a text label, a width and height, and a column and
 * row position that start at zero until set.
 */
package com.dorrazo.bamboo.bizlogic.io;

public class GridCell
{
	private String label;
	private int width, height;
	/**
	 * Row and column both default to 0, so a cell whose position is never set reads as position
	 * (0, 0).
	 */
	private int colIndex=0,rowIndex=0;

	public void setLabel(String label)
	{
		this.label = label;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public String getLabel()
	{
		return label;
	}

	public int getRowIndex()
	{
		return rowIndex;
	}

	public int getColIndex()
	{
		return colIndex;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setRowIndex(int rowIndex)
	{
		this.rowIndex = rowIndex;
	}

	public void setColIndex(int colIndex)
	{
		this.colIndex = colIndex;
	}
}
