package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dorrazo.advanced.communication.trade.struct.SessionState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

import java.util.ArrayList;

/**
 * Horizontal toolbar container. After inflation it looks up its gallery row, scroll view and tool
 * layout. init or initWithPosition then hands these, together with the session items, handler,
 * compact flag and bundle listener, to a new ToolbarBuilder. selectItem asks that builder to
 * scroll to an item.
 */
public class ToolsBarLayout extends ColorLinearLayout {

	private ArrayList<SessionState> items;
	private boolean compactMode;
	private Context context;
	private Handler handler;

	private LinearLayout galleryLayout;

	private HorizontalScrollView scrollView;

	private ToolbarBuilder helper;

	private ToolsBarLayout toolLayout;

	/**
	 * Must run after inflation, because the views found in onFinishInflate are passed to the
	 * builder. It passes 0 where initWithPosition passes its position.
	 */
	public void init(Context context, Handler handler,
			ArrayList<SessionState> items, boolean compactMode) {
		this.context = context;
		this.handler = handler;
		this.items = items;
		this.compactMode = compactMode;
		helper = new ToolbarBuilder(this.context, this.items,
				galleryLayout, scrollView, toolLayout, this.handler,
				0, this.compactMode, bundleListener, 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		galleryLayout = (LinearLayout) findViewById(R.id.toolbar_gallery);
		toolLayout = (ToolsBarLayout) findViewById(R.id.layout_tool);
		scrollView = (HorizontalScrollView) findViewById(R.id.horizo_scroll);
	}

	public ToolsBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initWithPosition(Context context, Handler handler,
			ArrayList<SessionState> items, boolean compactMode, int position) {
		this.context = context;
		this.handler = handler;
		this.items = items;
		this.compactMode = compactMode;
		helper = new ToolbarBuilder(this.context, this.items,
				galleryLayout, scrollView, toolLayout, this.handler,
				0, this.compactMode, bundleListener, position);
	}
	/**
	 * Given to the builder when it is created, so it reaches the builder only if set before init
	 * or initWithPosition.
	 */
	private BundleListener bundleListener;

	/**
	 * Stores the listener only while none is set, so the first non-null listener stays.
	 */
	public void setBundleListener(BundleListener bundleListener) {
		if(this.bundleListener == null){
			this.bundleListener = bundleListener;
		}
	}

	/**
	 * Does nothing until a builder exists and the item list is non-empty.
	 */
	public void selectItem(int position, boolean needRefresh) {
		if (items !=null && items.size() > 0 && this.helper != null) {
			helper.scrollToItem(position, needRefresh);
		}
	}
	public interface BundleListener {
		void onBundleReady(Bundle bundle);
	}

}
