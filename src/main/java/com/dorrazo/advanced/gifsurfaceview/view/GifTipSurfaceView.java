/*
 * SurfaceView that draws a guide page frame by frame on a pooled background thread. setTip must be
 * called first, since it stores the page and registers the view for surface callbacks.
 * surfaceCreated starts the loop, and stopDrawing or surfaceDestroyed ends it through the volatile
 * running flag. The other query methods pass straight through to the page.
 */
package com.dorrazo.advanced.gifsurfaceview.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorrazo.advanced.common.utils.ThreadPoolManager;

import guide.GuidePage;

public class GifTipSurfaceView extends SurfaceView implements SurfaceHolder.Callback,Runnable{
	private SurfaceHolder holder;
	private GuidePage tip;
	/**
	 * Volatile because the loop thread reads it while UI-thread callbacks clear it.
	 */
	private volatile boolean running;
	private Canvas canvas;

	public GifTipSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public GifTipSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GifTipSurfaceView(Context context){
		super(context);
	}
	
	private void drawFrame(){
		try{
			// lockCanvas may return null while the surface is not ready; that frame is skipped and
			// the loop tries again.
			canvas=holder.lockCanvas();
			if(canvas!=null){
				tip.draw(canvas);
			}
		}finally{
			// A static page stops the loop after its first posted frame.
			if(canvas!=null){
				holder.unlockCanvasAndPost(canvas);
				//如果是静态图片，则跳出任务
				if(tip.isStatic()){
					running=false;
				}
			}
		}
	}
	
	public void setTip(GuidePage tip){
		this.tip=tip;
		// Without this callback registration, surfaceCreated never fires and nothing is drawn.
		holder=this.getHolder();
		holder.addCallback(this);
	}
	
	public boolean isFullScreen(){
		return tip.isPortrait();
	}
	
	public boolean hasContent(){
		return tip.advance();
	}
	
	public boolean hasMultiplePages(){
		return tip.hasMultiplePages();
	}
	
	public boolean hasNextTip(){
		return tip.hasNextPage();
	}
	
	
	public void stopDrawing(){
		running=false;
	}
	
	public boolean checkConfiguration(Configuration newConfig){
		return tip.onConfigurationChanged(newConfig);
	}
	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		running=true;
		// Draws on a pool thread so the UI thread is not blocked.
		ThreadPoolManager.getInstance().executeNamed(this,"GifTipSurfaceViewTask");
	}

	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		running = false;
		// run() holds this lock for the whole loop, so release waits until the loop has seen
		// running as false and exited.
		synchronized (this) {
			tip.release();
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// The lock is held across every frame, not taken once per frame.
		synchronized (this) {
			while (running) {
				drawFrame();
			}
		}

	}


}
