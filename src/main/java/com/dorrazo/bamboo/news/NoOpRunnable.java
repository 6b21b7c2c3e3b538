/*
 * Running it does nothing. The handler passed to the constructor is ignored.
 */
package com.dorrazo.bamboo.news;

/**
 * An empty Runnable.
 */
class NoOpRunnable implements Runnable {
	NoOpRunnable(NewsActivityHandler newsActivityHandler){
	}

	@Override
	public void run() {
	}
}
