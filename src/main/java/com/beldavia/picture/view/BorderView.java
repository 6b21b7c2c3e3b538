/*
 * Draws a camera-style viewfinder overlay on a transparent surface kept above the window. Each
 * time the surface is created, its size is read and a new thread draws one frame. That frame dims
 * the whole area, cuts a clear rectangle in the middle and marks its four corners with green
 * brackets. Nothing redraws until the surface is created again.
 */
package com.beldavia.picture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;

public class BorderView extends SurfaceView implements SurfaceHolder.Callback,Runnable{
	private Thread drawThread;
	// SurfaceHolder
	private SurfaceHolder holder;
	// 绘图的Canvas
	private Canvas canvas;
	/**
	 * CLEAR transfer mode makes every pixel it fills fully transparent, so the content beneath
	 * shows through, and its gray color has no visible effect.
	 */
	private Paint clearPaint;
	private Paint borderPaint;
	private int finderWidth;
	private int finderHeight;
	public BorderView(Context context) {
		super(context);
	}

	public BorderView(Context context, AttributeSet attrs) {
		super(context);
		drawThread = new Thread(this);
		holder = getHolder();
		holder.addCallback(this);
		// The transparent format plus setZOrderOnTop lets undrawn pixels show the content below
		// instead of black.
		holder.setFormat(PixelFormat.TRANSPARENT);
		setZOrderOnTop(true);
		clearPaint = new Paint();
		clearPaint.setAntiAlias(true);//去锯齿
		clearPaint.setColor(Color.GRAY);
		clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		borderPaint = new Paint();
		borderPaint.setColor(Color.GREEN);
		borderPaint.setStrokeWidth(3);
		setKeepScreenOn(true);
	}

	@Override
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		finderWidth = getWidth();
		finderHeight = getHeight();
		// A Thread can start only once, so each surfaceCreated starts a fresh one.
		drawThread = new Thread(this);
		drawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
	@Override
	public void run() {
		try {
			canvas = holder.lockCanvas();// 获得画布
			// Black at alpha 100 of 255 dims everything that the cleared rectangle leaves covered.
			canvas.drawARGB(100, 0, 0, 0);// 设置透明度及背景颜色
			// 根据中间透明区域的宽度、高度设置边框的参数
			finderWidth = getWidth();
			// The rectangle is finderHeight wide and two thirds of it tall, centred horizontally;
			// for 1080 by 600, integer math gives left 540-400+100=240, top 100, right 840, bottom
			// 500.
			RectF rectF = new RectF(finderWidth / 2 - finderHeight * 2 / 3 + finderHeight * 1 / 6,
					finderHeight * 1 / 6, finderWidth / 2 + finderHeight * 2 / 3 - finderHeight * 1 / 6,
					finderHeight - finderHeight * 1 / 6);
			canvas.drawRect(rectF, clearPaint);
			// 左上角的两条边
			canvas.drawLine(finderWidth / 2 - finderHeight * 2 / 3 + finderHeight * 1 / 6, finderHeight * 1 / 6,
					finderWidth / 2 - finderHeight * 2 / 3 + finderHeight * 1 / 6, finderHeight * 1 / 6 + 50,
					borderPaint);
			// Each corner gets a vertical and a horizontal 50 px leg, drawn from the rectangle's
			// corner toward its inside.
			canvas.drawLine(finderWidth / 2 - finderHeight * 2 / 3 + finderHeight * 1 / 6, finderHeight * 1 / 6,
					finderWidth / 2 - finderHeight * 2 / 3 + finderHeight * 1 / 6 + 50, finderHeight * 1 / 6,
					borderPaint);
			// 右上角的两条边
			canvas.drawLine(finderWidth / 2 + finderHeight * 2 / 3 - finderHeight * 1 / 6, finderHeight * 1 / 6,
					finderWidth / 2 + finderHeight * 2 / 3 - finderHeight * 1 / 6, finderHeight * 1 / 6 + 50,
					borderPaint);
			canvas.drawLine(finderWidth / 2 + finderHeight * 2 / 3 - finderHeight * 1 / 6, finderHeight * 1 / 6,
					finderWidth / 2 + finderHeight * 2 / 3 - finderHeight * 1 / 6 - 50, finderHeight * 1 / 6,
					borderPaint);
			// 左下角的两条边
			canvas.drawLine(finderWidth / 2 - finderHeight * 2 / 3 + finderHeight * 1 / 6,
					finderHeight - finderHeight * 1 / 6,
					finderWidth / 2 - finderHeight * 2 / 3 + finderHeight * 1 / 6,
					finderHeight - finderHeight * 1 / 6 - 50, borderPaint);
			canvas.drawLine(finderWidth / 2 - finderHeight * 2 / 3 + finderHeight * 1 / 6,
					finderHeight - finderHeight * 1 / 6,
					finderWidth / 2 - finderHeight * 2 / 3 + finderHeight * 1 / 6 + 50,
					finderHeight - finderHeight * 1 / 6, borderPaint);
			// 右下角的两条边
			canvas.drawLine(finderWidth / 2 + finderHeight * 2 / 3 - finderHeight * 1 / 6,
					finderHeight - finderHeight * 1 / 6,
					finderWidth / 2 + finderHeight * 2 / 3 - finderHeight * 1 / 6,
					finderHeight - finderHeight * 1 / 6 - 50, borderPaint);
			canvas.drawLine(finderWidth / 2 + finderHeight * 2 / 3 - finderHeight * 1 / 6,
					finderHeight - finderHeight * 1 / 6,
					finderWidth / 2 + finderHeight * 2 / 3 - finderHeight * 1 / 6 - 50,
					finderHeight - finderHeight * 1 / 6, borderPaint);
		}catch (Exception e){
		} finally {
			// lockCanvas can return null, in which case drawing throws and the empty catch
			// swallows it; the canvas is posted back only when one was obtained.
			if(canvas != null) {
				holder.unlockCanvasAndPost(canvas);// 解锁画布，显示在SurfaceView中
			}
		}
	}
}
