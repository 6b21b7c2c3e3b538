package com.dorrazo.bamboo.screen.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScrollViewImpStartEndTest {

	/** 连续滚动只报一次开始，停下 200ms 后报一次结束；再滚又是新的开始 */
	@Test
	public void oneStartAndOneEndPerScroll() {
		final int[] events = new int[2];
		ScrollViewImpStartEnd view = new ScrollViewImpStartEnd(RuntimeEnvironment.getApplication()) {
			@Override
			protected void onScrollStarted() {
				events[0]++;
			}

			@Override
			protected void onScrollStopped() {
				events[1]++;
			}
		};
		view.onScrollChanged(0, 10, 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		view.onScrollChanged(0, 20, 0, 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(1, events[0]);
		assertEquals(0, events[1]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(1, events[1]);
		view.onScrollChanged(0, 30, 0, 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(2, events[0]);
		assertEquals(2, events[1]);
	}
}
