/*
 * Fits text to its width once enabled through setAdaptConfig. It resets the text to a starting
 * size, then steps it down one pixel at a time until the text fits the available width, stopping
 * at a floor size. onLayout records the laid-out width and reruns the fitting on every layout, so
 * changed text or bounds are refitted on the next pass.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;

public class SelfAdaptionTextView extends ColorTextView {
	private float textWidth = 0f;
	private float adaptTarget = 0f;
	private int adaptMode = 0;
	private boolean adaptEnabled = false;
	/**
	 * This is the floor size in px for the shrink loop, not a ceiling; getBaseTextSize returns it.
	 */
	private float maxTextSize = 9f;
	private boolean fixedSingleLine = false;
	private boolean singleLineOnOverflow = false;
	
	public SelfAdaptionTextView(Context context) {
		super(context);
	}
	
	public float getBaseTextSize() {
		return maxTextSize;
	}
	
	public void setFixedSingleLine(boolean flag) {
		fixedSingleLine = flag;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		textWidth = right - left;
		if(adaptEnabled){
			adaptTextSize(adaptMode,adaptTarget, textWidth);
		}
	}
	
	public void setAdaptConfig(boolean enabled, int adaptMode , float adaptTarget, float initTextSize) {
		this.adaptEnabled = enabled;
		this.adaptTarget = adaptTarget;
		this.adaptMode = adaptMode;
		 // Non-px units are converted by display density: 9 at density 3 gives a 27px floor.
		 if(adaptMode!=TypedValue.COMPLEX_UNIT_PX){
			 maxTextSize = initTextSize* DeviceInfo2.displayMetrics.density;
		 }else{
			 maxTextSize = initTextSize;
		 }
	}
	
	public void setSingleLineOnOverflow(boolean enabled) {
		singleLineOnOverflow = enabled;
	}
	
	public SelfAdaptionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * 
	 * @param adaptMode unit of adaptTarget, e.g. PX or SP
	 * @param adaptTarget text size to start from, in adaptMode units
	 * @param fullAdaptTarget available width in px; 0 or less uses the laid-out width
	 */
	public void adaptTextSize(int adaptMode , float adaptTarget,float fullAdaptTarget) {
		String text = this.getText().toString();
		this.setTextSize(adaptMode, adaptTarget);
		if(text==null)
			return;
		Paint mTextPaint = this.getPaint();
		// the passed width may be 0, then fall back to the laid-out width
		int targetWidth = (int)fullAdaptTarget;
		if(targetWidth<=0){
			targetWidth = (int)textWidth;
		}
		if (targetWidth <= 0)
			return;
		
		int availableWidth = targetWidth - this.getPaddingLeft()
				- this.getPaddingRight();
		 
		// In fixed single-line mode, 36px more are reserved, and text of 10 or more characters
		// skips measuring and goes straight to the floor size.
		if(fixedSingleLine){
			 availableWidth -= 36;
			 if(text.length() >= 10){
				 if (singleLineOnOverflow)
					 this.setSingleLine(false);
				 this.setTextSize(TypedValue.COMPLEX_UNIT_PX,maxTextSize);
				 return;
			 }
		} 
		
		// Reads back, in px, the starting size that was set above.
		float trySize = this.getTextSize();
		mTextPaint.setTextSize(trySize);
		// For example, starting at 40px with a 27px floor, the size drops to 39, 38 and so on
		// until the text fits. Reaching 27 ends the loop at the floor, where singleLineOnOverflow
		// lets the text wrap.
		while(trySize > maxTextSize && mTextPaint.measureText(text) > availableWidth)
		{
			trySize--;
			if(trySize <= maxTextSize){
				if (singleLineOnOverflow)
					this.setSingleLine(false);
				trySize = maxTextSize;
				break;
			}
			mTextPaint.setTextSize(trySize);
		}
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
	}

}
