/*
 * Polling task that detects the end of a horizontal scroll: once more than the view's delay has
 * passed since its last scroll time, it resets that time to -1 and reports the stop; otherwise it
 * reposts itself after another delay.
 */
package com.dorrazo.bamboo.screen.view;

final class ScrollCheckRunnable implements Runnable
{
	ScrollCheckRunnable(final MyHorizontalScrollView localScrollView)
	{
		scrollView = localScrollView;
	}
	
	final MyHorizontalScrollView scrollView;
	
	@Override
	public void run()
	{
		// With a delay of 100 and the last scroll 150 ms ago the stop is reported; at 80 ms ago
		// the check runs again 100 ms later.
		if (System.currentTimeMillis() - scrollView.lastScrollTime > scrollView.delay)
		{
			
			scrollView.lastScrollTime = -1L;
			MyHorizontalScrollView.onScrollStopped(scrollView);
			return;
		}
		else
		{
			scrollView.postDelayed(this, scrollView.delay);
		}
	}
	
}
