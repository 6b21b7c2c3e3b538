/*
 * A transparent SurfaceView placed above the window that draws a viewfinder frame. It dims its
 * whole area, erases a clear centred rectangle and marks the rectangle's corners in green. Only
 * the two-argument constructor registers the surface callback, sets the transparent format and
 * builds the paints. Each surfaceCreated records the view size and starts a thread that runs run()
 * once: it locks the canvas, draws and posts the frame. Nothing redraws the frame after that.
 */
package com.beldavia.app.sjkh.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;

public class BorderView extends SurfaceView implements SurfaceHolder.Callback,Runnable {
	
	private int height;
	private int width;
	private Thread drawThread;
	private SurfaceHolder surfaceHolder;
	private Canvas canvas;
	private Paint fillPaint;
	private Paint strokePaint;
	
	public BorderView(Context context) {
		super(context);
	}

	public BorderView(Context context,AttributeSet set) {
		super(context);
		drawThread =new Thread(this);
        surfaceHolder = getHolder(); 
        surfaceHolder.addCallback(this); 
        // A transparent format drawn on top lets the views beneath show through wherever the frame
        // leaves pixels clear.
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);
        fillPaint = new Paint();   
        fillPaint.setAntiAlias(true);//设置画笔的抗锯齿效果 
        fillPaint.setColor(Color.RED);   
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);  
        // With CLEAR transfer mode, whatever this paint draws is erased to full transparency, so
        // its red colour never appears.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); 
        strokePaint = new Paint();
        strokePaint.setColor(Color.GREEN);
        // The corner marks are 3 pixels wide.
        strokePaint.setStrokeWidth(3);
        setKeepScreenOn(true);
	}

	@Override
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);
	}
	
	
	@Override
	public void run() {
		try {
			canvas = surfaceHolder.lockCanvas();
			// The black wash at alpha 100 of 255 dims everything outside the cut-out.
			canvas.drawARGB(100, 0, 0, 0);
			//取景框位置：水平居中，高1/6到5/6处
			RectF rect = new RectF(width/2 - (height * 2/3) + (height * 1/6), (height * 1/6), width/2 + (height * 2/3) - (height * 1/6), height - (height * 1/6));
			canvas.drawRect(rect, fillPaint);
			
			//左上
			canvas.drawLine(width/2 - (height * 2/3) + (height * 1/6), (height * 1/6), width/2 - (height * 2/3) + (height * 1/6), (height * 1/6) + 50, strokePaint);
			canvas.drawLine(width/2 - (height * 2/3) + (height * 1/6), (height * 1/6), width/2 - (height * 2/3) + (height * 1/6) + 50, (height * 1/6), strokePaint);
			//右上
			canvas.drawLine(width/2 + (height * 2/3) - (height * 1/6), (height * 1/6), width/2 + (height * 2/3) - (height * 1/6), (height * 1/6) + 50, strokePaint);
			canvas.drawLine(width/2 + (height * 2/3) - (height * 1/6), (height * 1/6), width/2 + (height * 2/3) - (height * 1/6) - 50, (height * 1/6), strokePaint);
			//左下
			canvas.drawLine(width/2 - (height * 2/3) + (height * 1/6), height - (height * 1/6), width/2 - (height * 2/3) + (height * 1/6), height - (height * 1/6) - 50, strokePaint);
			canvas.drawLine(width/2 - (height * 2/3) + (height * 1/6), height - (height * 1/6), width/2 - (height * 2/3) + (height * 1/6) + 50, height - (height * 1/6), strokePaint);
			//右下
			canvas.drawLine(width/2 + (height * 2/3) - (height * 1/6), height - (height * 1/6), width/2 + (height * 2/3) - (height * 1/6), height - (height * 1/6) - 50, strokePaint);
			canvas.drawLine(width/2 + (height * 2/3) - (height * 1/6), height - (height * 1/6), width/2 + (height * 2/3) - (height * 1/6) - 50, height - (height * 1/6), strokePaint);
		} catch(Exception ex){
			// This also catches the NullPointerException thrown when lockCanvas returns null
			// because the surface is not available.
			Log.e("BorderView", "Drawing the border failed", ex);
		} finally{ 
			if(canvas != null)
				surfaceHolder.unlockCanvasAndPost(canvas);
		} 
	}


	/**
	 * Size changes are ignored, so the frame keeps the geometry captured in surfaceCreated.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The view's size at this moment fixes the frame geometry used by run().
		width = getWidth();
		height = getHeight();
		// A Thread can be started only once, so each surfaceCreated draws on a fresh thread.
		drawThread = new Thread(this);
		drawThread.start();
	}

	/**
	 * The draw thread ends after a single pass, so there is nothing to stop here.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        
    } 

}
