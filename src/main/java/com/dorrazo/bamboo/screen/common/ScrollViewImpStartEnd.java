package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewImpStartEnd extends ScrollView  {  
	  

	public ScrollViewImpStartEnd(Context context) {  
	        this(context, null, 0);  
	    }  
	  
	    public ScrollViewImpStartEnd(Context context, AttributeSet attrs) {  
	        this(context, attrs, 0);  
	    }  
	     
	    public ScrollViewImpStartEnd(Context context, AttributeSet attrs,  
	            int defStyle) {  
	        super(context, attrs, defStyle);  
	    } 

	long scrollDelayMs=200;
	/**
	 * -1 marks that no scroll is in progress. onScrollChanged compares against it to tell a first
	 * change from a continuing one.
	 */
	long lastScrollTime=-1;
	private Runnable endRunnable=new ScrollTimeoutRunnable(this);
	 @Override  
	  protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {  
	      super.onScrollChanged(l, t, oldl, oldt);  
	      long currTime=System.currentTimeMillis();
	      if(lastScrollTime==-1){
	    	  //表示上次是停止状态，本次是start事件；ScrollTimeoutRunnable then polls for the end
	    	  onScrollStarted();
	    	  postDelayed(endRunnable, scrollDelayMs);
	      }
			// Any value other than -1 marks a scroll in progress.
			lastScrollTime=currTime;
		
	  } 

	/** Start event: the first scroll change after a stop. A screen using the view overrides it. */
	protected void onScrollStarted() {
	}

	/** End event: no scroll change came for scrollDelayMs (run by ScrollTimeoutRunnable). */
	protected void onScrollStopped() {
	}
}
