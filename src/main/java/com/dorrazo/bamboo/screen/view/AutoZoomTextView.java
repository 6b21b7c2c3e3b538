/*
 * Forces one line of text and, on each draw, lowers the paint's text size one step at a time until
 * the text fits the width left after padding, then runs the normal drawing with that paint. The
 * starting size is the text size at the first draw, kept in textSize. The width comes from the
 * last AT_MOST measure spec if there was one, else from the view's width at the first draw.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;

public class AutoZoomTextView extends ColorTextView {

   private int maxWidth;
   /**
    * Zero means no size has been captured yet; onDraw fills it in on its first pass.
    */
   private float textSize = 0;

   public AutoZoomTextView(Context context) {
      super(context, null);
      setupSingleLine();
   }
   
   private void setupSingleLine()
   {
      setSingleLine(true);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      TextPaint mPaint = getPaint();
      if(textSize==0)
      {
         textSize = getTextSize();
      }
      float trySize = textSize;
      mPaint.setTextSize(trySize);
      // Falls back to the current width only when no AT_MOST measure has stored a width.
      if(maxWidth==0)
      {
         maxWidth = getWidth();
      }
      float trySiembreze =  maxWidth-getPaddingLeft()-getPaddingRight();//实际可以绘制的宽度    
      String textString = getText().toString();//获得你所传入的字符串    
      float textLen = mPaint.measureText(textString);
      while (textLen > trySiembreze){
         trySize -= 1;
         mPaint.setTextSize(trySize);
         textLen = mPaint.measureText(textString);
      }
      super.onDraw(canvas);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      //获取控件最大的宽  
      if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
         maxWidth = MeasureSpec.getSize(widthMeasureSpec);
      }
   }

   public AutoZoomTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setSingleLine(true);
   }

   public AutoZoomTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      setSingleLine(true);
   }
}
