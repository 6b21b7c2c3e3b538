/*
 * Shrinks one line of text one pixel at a time until it fits the view's width inside its padding.
 * Each fit starts again from the text size captured at construction, so the text can grow back
 * after it has shrunk. Every constructor calls initPaint after super; initPaint copies the view's
 * paint into a separate measuring paint, so trial sizes never change the paint used to draw.
 * resizeText runs on each size change and each text change, and it writes the chosen size back in
 * pixels.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;

public class AutoSizeTextView extends ColorTextView {

   /**
    * Read once in initPaint and never updated, so a later setTextSize call from outside is
    * overwritten by the next resize.
    */
   private float originalTextSize;
   /**
    * Used only to measure trial sizes.
    */
   private Paint measurePaint;

   public AutoSizeTextView(Context context) {
      super(context, null);
      initPaint();
   }

   private void initPaint() {
      measurePaint = new Paint();
      measurePaint.set(getPaint());
      originalTextSize = getTextSize();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh){
      super.onSizeChanged(w, h, oldw, oldh);
      resizeText(getText().toString(), getWidth());
   }

   @Override
   protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                int lengthAfter) {
      super.onTextChanged(text, start, lengthBefore, lengthAfter);
      // While the super constructor runs, measurePaint is still null, but the width is 0 then, so
      // resizeText returns before it uses the paint.
      resizeText(text.toString(), getWidth());
   }

   /**
    * Does nothing while selfWidth is 0 or negative, as it is before the first layout. Example:
    * width 200 with 10 px of padding on each side leaves 180, so text that measures 190 at the
    * original size is tried at one pixel smaller at a time until its width is at most 180.
    */
   public void resizeText(String fitText, int selfWidth) {
         if (selfWidth > 0) {
            int availableWidth = selfWidth - getPaddingLeft() - getPaddingRight();
            float trySize = originalTextSize;
            measurePaint.setTextSize(trySize);
            float textWidth = measurePaint.measureText(fitText);
            while (textWidth > availableWidth) {
               trySize = trySize - 1;
               measurePaint.setTextSize(trySize);
               textWidth = measurePaint.measureText(fitText);
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
            invalidate();
         }
   }

   public AutoSizeTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initPaint();
   }

   public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initPaint();
   }
}
