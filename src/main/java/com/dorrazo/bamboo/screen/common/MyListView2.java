/*
 * Adds nothing to ColorListView: the three constructors only forward the context, attribute set
 * and default style to the matching superclass constructors.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;

public class MyListView2 extends ColorListView {

	public MyListView2(Context context) {
		super(context);
	}

	public MyListView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
