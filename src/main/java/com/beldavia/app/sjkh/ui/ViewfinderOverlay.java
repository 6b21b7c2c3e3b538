/*
 * Custom view drawn over the camera preview: it tints the whole view translucent black, erases a
 * rectangle viewHeight wide and two thirds of viewHeight tall, centred horizontally and starting
 * one sixth down, and draws green 50-pixel corner marks on it. The rectangle has the proportions
 * of MainPictureCallback's crop, so the frame shows the area that is kept. All geometry comes from
 * the sizes passed to the constructor, not from the measured view size.
 */
package com.beldavia.app.sjkh.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

/**
 * 拍照预览框控件对象
 */
public class ViewfinderOverlay extends View {

	private int viewWidth;
	private int viewHeight;

	// 填充内容
	private Paint fillPaint;

	/**
	 * Green, 3-pixel stroke for the corner marks.
	 */
	private Paint linePaint;

	public ViewfinderOverlay(Context context, int vwidth, int vheight) {
		super(context);
		this.viewWidth = vwidth;
		this.viewHeight = vheight;
		setupPaint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void setupPaint() {
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(Color.RED);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// CLEAR mode erases whatever lies under the shape, so the red colour is never drawn and
		// the tint inside the frame is removed.
		fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		linePaint = new Paint();
		linePaint.setColor(0xFF00FF00);
		linePaint.setStrokeWidth(3);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawARGB(100, 0, 0, 0);
		// Left works out to viewWidth/2 - viewHeight/2 and right to viewWidth/2 + viewHeight/2;
		// with 640x480 the frame spans (80, 80) to (560, 400).
		canvas.drawRect(new RectF(viewWidth / 2 - viewHeight * 2 / 3 + viewHeight * 1 / 6, viewHeight * 1 / 6,
				viewWidth / 2 + viewHeight * 2 / 3 - viewHeight * 1 / 6, viewHeight - viewHeight * 1 / 6),
				fillPaint);

		/* 顶部两角 */
		canvas.drawLine(viewWidth / 2 - viewHeight * 2 / 3 + viewHeight * 1 / 6, viewHeight * 1 / 6,
				viewWidth / 2 - viewHeight * 2 / 3 + viewHeight * 1 / 6, 50 + viewHeight * 1 / 6, linePaint);
		// With the call above, this forms the top-left corner; each corner has a vertical and a
		// horizontal 50-pixel arm pointing into the frame.
		canvas.drawLine(viewWidth / 2 - viewHeight * 2 / 3 + viewHeight * 1 / 6, viewHeight * 1 / 6,
				viewHeight * 1 / 6 + (viewWidth / 2 - viewHeight * 2 / 3) + 50, viewHeight * 1 / 6, linePaint);
		canvas.drawLine(viewWidth / 2 + viewHeight * 2 / 3 - viewHeight * 1 / 6, viewHeight * 1 / 6,
				viewWidth / 2 + viewHeight * 2 / 3 - viewHeight * 1 / 6, 50 + viewHeight * 1 / 6, linePaint);
		canvas.drawLine(viewWidth / 2 + viewHeight * 2 / 3 - viewHeight * 1 / 6, viewHeight * 1 / 6,
				viewWidth / 2 + viewHeight * 2 / 3 - viewHeight * 1 / 6 - 50, viewHeight * 1 / 6, linePaint);

		/* 底部两角 */
		canvas.drawLine(viewWidth / 2 - viewHeight * 2 / 3 + viewHeight * 1 / 6,
				viewHeight - viewHeight * 1 / 6,
				viewWidth / 2 - viewHeight * 2 / 3 + viewHeight * 1 / 6,
				viewHeight - viewHeight * 1 / 6 - 50, linePaint);
		canvas.drawLine(viewWidth / 2 - viewHeight * 2 / 3 + viewHeight * 1 / 6,
				viewHeight - viewHeight * 1 / 6,
				viewHeight * 1 / 6 + (viewWidth / 2 - viewHeight * 2 / 3) + 50, viewHeight - viewHeight * 1 / 6,
				linePaint);
		canvas.drawLine(viewWidth / 2 + viewHeight * 2 / 3 - viewHeight * 1 / 6,
				viewHeight - viewHeight * 1 / 6,
				viewWidth / 2 + viewHeight * 2 / 3 - viewHeight * 1 / 6,
				viewHeight - viewHeight * 1 / 6 - 50, linePaint);
		canvas.drawLine(viewWidth / 2 + viewHeight * 2 / 3 - viewHeight * 1 / 6,
				viewHeight - viewHeight * 1 / 6,
				viewWidth / 2 + viewHeight * 2 / 3 - viewHeight * 1 / 6 - 50,
				viewHeight - viewHeight * 1 / 6, linePaint);
		super.onDraw(canvas);
	}

}
