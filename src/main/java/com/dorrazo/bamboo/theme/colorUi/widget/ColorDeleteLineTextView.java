package com.dorrazo.bamboo.theme.colorUi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 可显示删除线的换肤文字：线横穿文字中部，两端各留出指定的距离，颜色同文字颜色。
 */
public class ColorDeleteLineTextView extends ColorTextView {
	private boolean showDeleteLine = false;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float startInset;
	private float endInset;

	public ColorDeleteLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param show 是否显示删除线
	 * @param lineWidth 线宽（像素）
	 * @param startInset 线起点距左边的距离（像素）
	 * @param endInset 线终点距右边的距离（像素）
	 */
	public void setDeleteLine(boolean show, int lineWidth, float startInset, float endInset) {
		this.showDeleteLine = show;
		this.linePaint.setStrokeWidth(lineWidth);
		this.startInset = startInset;
		this.endInset = endInset;
		invalidate();
	}

	public void setStrikeStyle(boolean show, int lineWidth, float startInset, float endInset) {
		setDeleteLine(show, lineWidth, startInset, endInset);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showDeleteLine) {
			linePaint.setColor(getCurrentTextColor());
			float y = getHeight() / 2f;
			canvas.drawLine(startInset, y, getWidth() - endInset, y, linePaint);
		}
	}
}
