/*
 * Holds the views of one category tab (selection bar, title and selection mark) together with its
 * owning activity; setadapter fills these in.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class NewsSetClassActivity$ItemViewHolder {
	public View viewSelectflag = null;
	public TextView text = null;
	public ImageView imagSelecteMark=null;
	final NewsSetClassActivity activity;

	public NewsSetClassActivity$ItemViewHolder(NewsSetClassActivity activity) {
		this.activity = activity;
	}
}
