/*
 * Draws an animated loading indicator: a ring of radius 100 centred in the view, stroked with a
 * sweep gradient whose rotation advances every frame, and a caption below it whose trailing dots
 * grow from none to three. A Timer fires every 30 ms on its own thread. Each time it advances
 * index and angle and posts a message to mHandler, whose invalidate makes onDraw run on the view's
 * thread.
 */
package com.beldavia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class LLoading extends View {

	private Paint paint;
	private Paint textPaint;

	private int width, height;

	/**
	 * Created with the constructing thread's Looper, so handleMessage and its invalidate run there
	 * rather than on the timer thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			invalidate();
		}

	};
	private int angle = 0;

	/**
	 * Tick counter from 0 to 36 shared by the timer task and onDraw; angle is index * 10, so one
	 * full turn takes 36 ticks, about 1.08 s.
	 */
	private int index = 0;

	private String point = "...";

	private Timer timer;

	public LLoading(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(20f);
		paint.setDither(true);
		paint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setColor(Color.parseColor("#8B8378"));
		textPaint.setAlpha(100);
		textPaint.setTextSize(60f);
		startLoading();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 100 = 半径
		float X = canvas.getWidth() / 2 - 100;
		float Y = canvas.getHeight() / 2 - 100;
		SweepGradient sweepGradient = new SweepGradient(canvas.getWidth() / 2, canvas.getHeight() / 2,
				Color.parseColor("#99FFFFFF"), Color.parseColor("#8B8378"));
		Matrix gradientMatrix = new Matrix();
		gradientMatrix.setRotate(angle, canvas.getWidth() / 2, canvas.getHeight() / 2);
		sweepGradient.setLocalMatrix(gradientMatrix);

		paint.setShader(sweepGradient);
		// X右移 2*半径宽度
		canvas.drawArc(new RectF(X, Y, 200 + X, 200 + Y), angle, 360, false, paint);

		// Only multiples of 9 change the dots, so each step is held for 9 ticks (about 270 ms);
		// any other index keeps the previous string.
		switch (index) {
		case 0:
		case 36:
			point = "";
			break;
		case 9:
			point = ".";
			break;
		case 18:
			point = "..";
			break;
		case 27:
			point = "...";
			break;
		}
		canvas.drawText("页面加载中 " + point, X - 70, Y + 380, textPaint);
		super.onDraw(canvas);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null) {
			startLoading();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/**
	 * Cancels a running timer first, so only one task ever advances index and angle.
	 */
	public void startLoading() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// 每30毫秒变换一次 每次变换 10度
				if (index >= 36) {
					angle = 0;
					index = 0;
				}
				angle = index * 10;
				mHandler.obtainMessage(1).sendToTarget();
				index += 1;
			}
		}, 30, 30);
	}
}
