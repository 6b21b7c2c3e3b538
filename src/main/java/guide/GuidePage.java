/*
 * Base for frame-driven guide pages: draw renders one animation frame onto the given canvas and
 * advances a frame counter that loops from 1 to frameCount. Each call runs initLayout (on the
 * first call, or on every call for rotatable pages), then update, bindData, a black clear and
 * drawLayers. Subclasses therefore compute layout before state, and state before painting. step
 * counts pages within one guide and is advanced by the subclasses' advance implementations.
 */
package guide;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dorrazo.advanced.drawchart.kline.PooledPaint;

/**
 * 引导页基类，按帧绘制动画
 */
public abstract class GuidePage {

	public String title;
	protected String description;
	protected Canvas canvas;
	private boolean rotatable;
	boolean portrait;
	int pageCount;
	int step = 1;
	private int frameCount;
	/**
	 * 1-based frame seen by update. It is incremented after drawing, so update sees each value
	 * from 1 to frameCount.
	 */
	protected int frame = 1;
	private boolean initialized = false;
	protected Context context;
	public GuidePage(boolean rotatable, boolean portrait, int pageCount, int frameCount, Context context){
		this.rotatable = rotatable;
		this.portrait = portrait;
		this.pageCount = pageCount;
		this.frameCount = frameCount;
		this.context = context;
	}

	public void draw(Canvas canvas){
		this.canvas = canvas;
		if(!initialized || rotatable){ // first frame or rotatable page
			initLayout();
			initialized = true;
		}
		// refresh data
		update();
		bindData();
		PooledPaint paint = PooledPaint.obtain();
		paint.setColor(Color.BLACK);
		// clear screen
		canvas.drawRect(0, 0, this.canvas.getWidth(), this.canvas.getHeight(),
						paint);
		paint.recycle();
		// draw layers
		drawLayers();
		// next frame
		frame++;
		// Wraps after the last frame: with frameCount 72, frame 72 is drawn and the next call
		// draws frame 1. With frameCount 1, every call draws frame 1.
		if(frame > frameCount)
			frame = 1;
	}

	public boolean isPortrait(){
		return portrait;
	}
	
	public boolean hasMultiplePages(){
		return pageCount > 1;
	}
	
	public boolean hasNextPage(){
		return step < pageCount;
	}
	
	public boolean isRotatable(){
		return rotatable;
	}
	
	/**
	 * @return true for static page (frameCount=1)
	 * 
	 * false for dynamic page
	 */
	public boolean isStatic(){
		return frameCount == 1;
	}

	/**
	 * @return false if the orientation changed and the page cannot rotate
	 */
	public boolean onConfigurationChanged(Configuration conf) {
		// Set only when the reported orientation differs from the current one. portrait is updated
		// even when the page cannot rotate, and other orientation values leave it unchanged.
		boolean portrait0 = false;
		if (conf.orientation == Configuration.ORIENTATION_PORTRAIT
				&& !portrait) {
			portrait0 = true;
			portrait = true;
		} else if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE
				&& portrait) {
			portrait0 = true;
			portrait = false;
		}
		if (portrait0) { // changed
			if (!rotatable) // 不可以旋转
				return false;
			onOrientationChanged();
		}
		return true;
	}
	
	/**
	 * 更新数据
	 */
	protected abstract void update();

	/**
	 * 绑定数据
	 */
	protected abstract void bindData();

	/**
	 * 渲染各图层内容
	 */
	protected abstract void drawLayers();
	
	abstract void onOrientationChanged();
	
	/**
	 * 初始化布局，首次绘制时调用，可旋转的页面每帧调用
	 */
	protected abstract void initLayout();
	
	/**
	 * 释放资源
	 */
	public abstract void release();
	
	/**
	 * 
	 * @return true if has next page
	 */
	public abstract boolean advance();

}
