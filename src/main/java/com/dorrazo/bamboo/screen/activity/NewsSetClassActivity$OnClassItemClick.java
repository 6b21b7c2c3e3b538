/*
 * Base click listener for a tab that stores the owning activity and the tab index that subclasses
 * read in onClick.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

public abstract class NewsSetClassActivity$OnClassItemClick implements View.OnClickListener{
	final NewsSetClassActivity activity;
	public int mPosition=0;
	public NewsSetClassActivity$OnClassItemClick(NewsSetClassActivity activity, int position) {
		this.activity = activity;
		mPosition=position;
	}
}
