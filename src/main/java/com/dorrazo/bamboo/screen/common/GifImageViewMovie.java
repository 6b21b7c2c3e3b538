/*
 * Image view that plays an animated GIF through android.graphics.Movie, and falls back to a static
 * background bitmap when the data does not decode as a movie. onMeasure works out a scale and an
 * offset from the ImageView scale type, and onLayout records the view size. onDraw paints the
 * current frame with these values and keeps invalidating to animate. When looping is off, the
 * first frame is shown with a centered play icon until a click starts a pass. Each constructor
 * sets a software layer.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;

import java.io.IOException;
import java.io.InputStream;

public class GifImageViewMovie extends ImageView implements View.OnClickListener {

	private Movie movie = null; // 图片源  
	/**
	 * Uptime in ms at which the current pass began. Zero means not yet started, and drawMovieFrame
	 * resets it to 0 after each full pass.
	 */
	private long startTime; // 初始动画时间  
	private int viewWidth, viewHeight; // 组件的宽、高  
	private boolean looping = true; // 是否循环播放  
	/**
	 * When true, drawMovieFrame never reports the end of a pass, so a play started by a click
	 * keeps running.
	 */
	private boolean playOnce;
	private float scaleX = 1.0f, scaleY = 1.0f; // x,y轴的缩放比例  
	/**
	 * Set in onMeasure. The canvas is scaled before the movie is drawn, so these offsets are in
	 * unscaled movie pixels.
	 */
	private float offsetX = 0f, offsetY = 0f; // x,y轴的偏移量  
	/**
	 * Play icon drawn over the idle first frame; it is decoded only when a movie is loaded with
	 * looping off.
	 */
	private Bitmap playButtonBitmap;
	/**
	 * True from a click until drawMovieFrame reports the end of a pass in non-looping mode.
	 */
	private boolean playing;
	
	public GifImageViewMovie(Context context) {
		super(context);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public GifImageViewMovie(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public GifImageViewMovie(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	
	/**
	 * Tries the bytes as a movie first. If that fails, they are decoded as a plain bitmap and set
	 * as the background, which super.onDraw then shows. A null array throws at gifBytes.length.
	 */
	public void setGifBytes(byte[] gifBytes) {
		movie = Movie.decodeByteArray(gifBytes, 0, gifBytes.length);
		if (movie != null) {
			if (!looping) {
				playButtonBitmap = BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_action_play);
				setOnClickListener(this);
			}
		} else {
			Bitmap gifBitmap = BitmapFactory.decodeByteArray(gifBytes, 0,
					gifBytes.length);
			if (gifBitmap != null)
				setBackgroundDrawable(new BitmapDrawable(gifBitmap));
		}
	}

	public void setGifResource(int resId) {
		try {
			InputStream gifStream = getResources().openRawResource(resId);
			// Reads the raw resource into one buffer sized by available() and hands the bytes to
			// setGifBytes.
			byte[] gifBytes = new byte[gifStream.available()];
			gifStream.read(gifBytes);
			setGifBytes(gifBytes);
			gifStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes an already decoded movie, or shows the bitmap as the background when movie is null.
	 * When both are null nothing changes, so any earlier movie stays.
	 */
	public void setMovie(Movie movie, Bitmap bitmap) {
		if (movie != null) {
			this.movie = movie;
			if (!looping) {
				playButtonBitmap = BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_action_play);
				setOnClickListener(this);
			}
		} else if (bitmap != null) {
			setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	// 自定义绘制  
	@Override  
	protected void onDraw(Canvas canvas) {  
		if (movie == null) { // 绘制null，则会调用背景来显示  
			super.onDraw(canvas);  
		} else {  
			// Looping mode draws a frame and invalidates at once, so the view keeps animating for
			// as long as it is drawn.
			if (looping) {
				drawMovieFrame(canvas);
				invalidate();
			} else {
				if (playing) {
					// When drawMovieFrame reports the end of the pass, invalidate still runs once
					// more so the idle frame and play icon get drawn.
					boolean end = drawMovieFrame(canvas);
					if (end) {
						playing = false;
					}
					invalidate();
				} else {
					// Idle state: the frame at time 0 with the play icon centered in the size
					// recorded by onLayout.
					movie.setTime(0);
					canvas.save();
					canvas.scale(scaleX, scaleY);
					movie.draw(canvas, offsetX, offsetY);
					canvas.restore();
					int x = (viewWidth - playButtonBitmap.getWidth()) / 2;
					int y = (viewHeight - playButtonBitmap.getHeight()) / 2;
					canvas.drawBitmap(playButtonBitmap, x, y, null);
				}
			}
		}  
	}  

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);  
		// These sizes are used only to center the play icon in onDraw.
		viewWidth = right - left;  
		viewHeight = bottom - top;  
	}  

	// 测量时调整视图的宽、高、缩放比例等。这里要注意的是背景图片的大小(可能与当前组件大小不同。)因为有缩放比例，所以要处理好。  
	@Override  
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);  

		// Without a movie, the ImageView's own measurement stands.
		if (movie == null) {  
			return;  
		}  

		int pW = movie.width(); // 背景图片的实际宽度  
		int pH = movie.height();  

		// The spec sizes are used as they are for every mode and become the measured size at the
		// end.
		int vW = MeasureSpec.getSize(widthMeasureSpec);  
		int vH = MeasureSpec.getSize(heightMeasureSpec);  

		ScaleType scaleType = getScaleType();  
		if (scaleType == ScaleType.FIT_XY) {  
			scaleX = vW / (float) pW; // 水平缩放比例  
			scaleY = vH / (float) pH; // 垂直缩放比例  
			offsetX = 0; 
			offsetY = 0;
		} else if (scaleType == ScaleType.FIT_START) {  
			// FIT_START, FIT_END and FIT_CENTER all scale from the width alone, so the height
			// follows the aspect ratio.
			scaleX = vW / (float) pW; // 水平缩放比例  
			scaleY = scaleX; // 垂直缩放比例  
			offsetX = 0;  
			offsetY = 0;  
		} else if (scaleType == ScaleType.FIT_END) {  
			scaleX = vW / (float) pW; // 水平缩放比例  
			scaleY = scaleX; // 垂直缩放比例  
			// Offsets are divided by the scale because they apply after canvas.scale. For example,
			// a 100x50 movie in a 200x200 view gives a scale of 2 and offsetY = (200 - 100) / 2 =
			// 50 movie px, which is 100 screen px, so the movie sits at the bottom.
			offsetX = (vW - (pW * scaleY)) / scaleY; 
			offsetY = (vH - (pH * scaleY)) / scaleY; 
		} else if (scaleType == ScaleType.FIT_CENTER) {  
			scaleX = vW / (float) pW; // 水平缩放比例  
			scaleY = scaleX; // 垂直缩放比例  
			// Half the leftover space on each side. The same 100x50 movie in 200x200 gets offsetY
			// = 100 / 4 = 25 movie px, which is 50 screen px above and below.
			offsetX = (vW - (pW * scaleY)) / (scaleY * 2); 
			offsetY = (vH - (pH * scaleY)) / (scaleY * 2); 
		} else if (scaleType == ScaleType.CENTER) {  
			scaleX = 1; 
			scaleY = 1; 
			offsetX = AppUtils.divideSubtract(pW, scaleX, vW, 2); 
			offsetY = AppUtils.divideSubtract(pH, scaleY, vH, 2); 
		} else if (scaleType == ScaleType.CENTER_CROP) {  
			// The larger ratio fills the view and crops. For example, 100x50 in 200x200 gives
			// max(2, 4) = 4 and offsetX = (200 - 400) / 8 = -25 movie px, which cuts 100 screen px
			// from each side.
			scaleX = Math.max(vW / (float) pW, vH / (float) pH); // 水平缩放比例  
			scaleY = scaleX; // 垂直缩放比例  
			offsetX = (vW - (pW * scaleY)) / (scaleY * 2); 
			offsetY = (vH - (pH * scaleY)) / (scaleY * 2); 
		} else if (scaleType == ScaleType.CENTER_INSIDE) {  
			// The smaller ratio fits the whole movie inside. For 100x50 in 200x200 that is min(2,
			// 4) = 2, which leaves 50 screen px above and below.
			scaleX = Math.min(vW / (float) pW, vH / (float) pH); // 水平缩放比例  
			scaleY = scaleX; // 垂直缩放比例  
			offsetX = (vW - (pW * scaleY)) / (scaleY * 2); 
			offsetY = (vH - (pH * scaleY)) / (scaleY * 2); 
		} else {  
			// Any other scale type stretches each axis on its own, like FIT_XY.
			scaleX = vW / (float) pW;  
			scaleY = vH / (float) pH;  
			offsetX = 0; 
			offsetY = 0;
		}      
		setMeasuredDimension(vW, vH);  
	}  

	// 计算出这一帧要播放图片的时间点，并且作相应的缩放、偏移；如果到了最后一帧，则显示第一帧的图片，循环播放。  
	private boolean drawMovieFrame(Canvas canvas) { 
		boolean end = false;
		final long nowTime = SystemClock.uptimeMillis();  
		if (startTime == 0) {  
			startTime = nowTime;  
		}  
		int dur = movie.duration();  
		// A movie that reports zero duration is treated as 3000 ms, so the modulo below never
		// divides by zero.
		if (dur == 0) {  
			dur = 3000;  
		}  
		// Elapsed time wraps at the duration. For example, 1200 ms elapsed with dur 1000 draws
		// frame time 200.
		int relTime = (int) ((nowTime - startTime) % dur);

		movie.setTime(relTime);  

		canvas.save();  
		canvas.scale(scaleX, scaleY);  
		movie.draw(canvas, offsetX, offsetY);  
		canvas.restore();  

		// Once a full duration has elapsed, the clock restarts on the next frame. The returned
		// flag is true only when playOnce is false.
		if (nowTime - startTime >= dur) { 
			startTime = 0;
			if (playOnce) {
				end = false;
			} else {
				end = true;
			}
		}  
		return end;  
	}  

	public boolean hasMovie() {
		return movie != null;
	}

	@Override
	public void onClick(View view) {
		// Only clicks reported for this view's own id start playback. setGifBytes and setMovie
		// register this listener only when looping is off.
		if (view.getId() == this.getId()) {
			playing = true;
			invalidate();
		}
	}

}
