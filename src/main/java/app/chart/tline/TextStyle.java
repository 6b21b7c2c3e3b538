/*
 * Plain holder for a text label's padding, size, color index and alignment.
 */
package app.chart.tline;

import android.graphics.Paint;

public class TextStyle {
	public int padding;
	public float textSize;
	public int colorIndex;
	public Paint.Align align;
}
