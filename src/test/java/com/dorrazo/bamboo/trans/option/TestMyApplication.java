package com.dorrazo.bamboo.trans.option;

import org.greenrobot.eventbus.EventBus;

/**
 * Robolectric creates the application of the manifest anew for every test in one process, while
 * MyApplication installs the EventBus default bus once per process; this drops the previous test's
 * bus first (Robolectric uses Test + the application's name in its package in its place).
 */
public class TestMyApplication extends MyApplication {

	@Override
	public void onCreate() {
		// EventBus.getDefault() takes this lock: a previous test's thread waits until the new bus is installed
		synchronized (EventBus.class) {
			try {
				java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
				bus.setAccessible(true);
				bus.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			super.onCreate();
		}
	}
}
