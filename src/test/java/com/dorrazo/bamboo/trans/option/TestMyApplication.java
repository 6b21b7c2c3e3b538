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
		for (String scheme : new String[] {"http", "https"}) { // the app's web requests name hosts of their own: a proxy setting points them at 127.0.0.1, where nothing answers
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", "9");
		}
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
