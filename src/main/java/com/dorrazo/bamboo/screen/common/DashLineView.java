/*
 * Draws a single horizontal dashed line across the vertical middle of the view. Under theme 1 it
 * is white with a 3-pixel stroke, and otherwise black with a 4-pixel stroke, with dashes of 10
 * pixels on and 5 off. setColor stores a new colour and redraws, and onDraw applies the stored
 * colour to the paint each time and rebuilds the path from the current size.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;

public class DashLineView extends View {
	  private Paint   paint;
	  private Path    path;
	  private int color = 0;
	  
	  private int strokeWidth = 3;

	  public DashLineView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    if(ThemePrefs.getIntValue("theme", 1) == 1){
			this.color = Color.WHITE;
			strokeWidth = 3;
		}else{
			this.color = Color.BLACK;
			strokeWidth = 4;
		}
	    context.getResources();

	    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    paint.setColor(color);
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setStrokeWidth(strokeWidth);

	    // 设置绘制的空白间隔, 及 起始绘制偏移量(0表示起始就绘制)
	    paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

	    path = new Path();
	  }
	  
	  /**
	   * 
	   * @param color 颜色
	   */
	  public void setColor(int color) {
		this.color = color;
		invalidate();
	}
	  @Override
	  protected void onDraw(Canvas canvas) {
		paint.setColor(color);
	    // Integer halving means a height of 7 puts the line at y 3.
	    int top = this.getHeight() / 2;
	    path.reset();
	    path.moveTo(0, top);
	    path.lineTo(this.getWidth(), top);
	    canvas.drawPath(path, paint);
	  }
	}
