package com.dorrazo.bamboo.screen.common.dynamiclistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 可拖动排序的列表：长按一项后上下拖动，经过相邻项时与之交换位置，并通知 SwapListener。
 * 适配器须为 DynamicListAdapter。
 */
public class DynamicListView extends ListView implements AdapterView.OnItemLongClickListener {

	public interface SwapListener {
		void swapItems(int from, int to);
	}

	private boolean dragEnabled = true;
	private SwapListener swapListener = null;
	/** 正在拖动的项的位置，不在拖动时为 INVALID_POSITION */
	private int dragPosition = INVALID_POSITION;

	public DynamicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	public void setDragEnabled(boolean dragEnabled) {
		this.dragEnabled = dragEnabled;
	}

	public void setSwapListener(SwapListener swapListener) {
		this.swapListener = swapListener;
	}

	/**
	 * 按 id 找到正在显示的项，不在屏幕上时返回 null
	 */
	public View getViewByItemId(long itemId) {
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			if (getAdapter().getItemId(first + i) == itemId) {
				return getChildAt(i);
			}
		}
		return null;
	}

	public View findViewByItemId(long itemId) {
		return getViewByItemId(itemId);
	}

	public View getViewForId(long itemId) {
		return getViewByItemId(itemId);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!dragEnabled) {
			return false;
		}
		dragPosition = position;
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int target = pointToPosition((int) ev.getX(), (int) ev.getY());
				// 一次只与相邻项交换，快速拖过多项时逐个交换
				while (target != INVALID_POSITION && target != dragPosition) {
					int next = target > dragPosition ? dragPosition + 1 : dragPosition - 1;
					((DynamicListAdapter<?>) getAdapter()).swapItems(dragPosition, next);
					if (swapListener != null) {
						swapListener.swapItems(dragPosition, next);
					}
					dragPosition = next;
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragPosition = INVALID_POSITION;
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}
}
