/*
 * Binds toolbar items inside a root view, each item taking the same index across parallel arrays
 * of view ids, image ids, image resources, text ids, texts and listeners. The constructor looks up
 * each view, attaches its listener and keeps the view in views. Images and texts are set only when
 * their id arrays are non-null. Any failure, such as a missing view or a short array, stops
 * binding at that item and shows an init error message; items bound earlier stay bound.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;

public class ToolBar {
	private ArrayList<View> views = new ArrayList<View>();
	Context context = null;
	private View rootView = null;
	private Integer viewIds[];
	private Integer imageIds[];
	private Integer imageResIds[];
	private Integer textIds[];
	private ArrayList<IndexedClickListener> listeners = new ArrayList<IndexedClickListener>();
	private String texts[];

	public ToolBar(Context context, View view, Integer[] viewIds, Integer[] imageIds, Integer[] textIds, String[] texts, Integer[] imageResIds, ArrayList<IndexedClickListener> listeners) {
		this.rootView = view;
		this.context = context;
		this.viewIds = viewIds;
		this.imageIds = imageIds;
		this.textIds = textIds;
		this.imageResIds = imageResIds;
		this.texts = texts;
		this.listeners = listeners;
		try {
			// viewIds sets the count, so listeners and any non-null image or text arrays need at
			// least as many entries.
			int size = this.viewIds.length;
			for (int i = 0; i < size; i++) {
				View localView = this.rootView.findViewById(this.viewIds[i]);
				this.listeners.get(i).setIndex(i);
				localView.setOnClickListener(this.listeners.get(i));
				this.views.add(localView);
				if (this.imageIds != null) {
					ImageView image = (ImageView) this.rootView.findViewById(this.imageIds[i]);
					image.setImageResource(this.imageResIds[i]);
				}
				if (this.textIds != null) {
					TextView localTextView = (TextView) this.rootView.findViewById(this.textIds[i]);
					localTextView.setText(this.texts[i]);
				}
			}
		} catch (Exception e) {
			TradeUtils.showMinMessage(0, this.context, MyApplication.getAppContext().getString(R.string.init_toolBar_dataError), 2000, 0);
		}
	}

	/**
	 * setIndex has an empty body, so the index that ToolBar passes is not kept; a click simply
	 * calls onSelected().
	 */
	public static abstract class IndexedClickListener implements View.OnClickListener {
		public synchronized void setIndex(int index) {
		}

		public abstract void onSelected();

		@Override
		public void onClick(View v) {
			onSelected();
		}
	}
}
