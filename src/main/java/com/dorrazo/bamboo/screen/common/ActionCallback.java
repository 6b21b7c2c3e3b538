/*
 * Abstract callback that holds two strings set at construction; subclasses receive either an int
 * or a boolean result, each along with two text arguments.
 */
package com.dorrazo.bamboo.screen.common;

public abstract class ActionCallback {
	public abstract void onIntResult(int value, String text, String text2);

	public abstract void onBoolResult(boolean value, String text, String text2);
	
	public String firstText;
	
	public String secondText;

	public ActionCallback(String firstText, String secondText) {
		super();
		this.firstText = firstText;
		this.secondText = secondText;
	}
		
}
