/*
 * A vertical list whose rows each hold a horizontal OptionScrollView with id scrollView, all kept
 * at one shared horizontal offset. When a row scrolls, scrollAllTo records the offset and animates
 * every other visible row, plus an optional linked view, to it. The row being touched, found
 * through OptionScrollView.activeHash, is skipped so it is not pulled against the user's finger.
 * firstVisible and lastVisible are cached and refreshed by updateVisibleRange.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRecyclerView;

public class OptionRecyclerView extends ColorRecyclerView {
    private View linkedView;
    int firstVisible;
    int lastVisible;
    int scrollOffset;
    private boolean touchLocked;

    public OptionRecyclerView(Context context) {
        super(context);
        this.firstVisible = 0;
        this.lastVisible = 0;
        this.scrollOffset = 0;
        this.touchLocked = false;
        addOnScrollListener(new RecyclerScrollListener(this));
    }

    final void updateVisibleRange() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Only a LinearLayoutManager is queried; with any other manager the cached range keeps its
        // previous values.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            this.firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            this.lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        }
    }

    /**
     * Returns the cached value without refreshing it, unlike getFirstVisible, so call that first
     * to get a current range.
     */
    public int getLastVisible() {
        return this.lastVisible;
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.touchLocked) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Returns null for positions with no bound view holder, such as rows scrolled out of view. The
     * view with id scrollView must be an OptionScrollView, because it is cast to one.
     */
    final OptionScrollView findScrollViewAt(int position) {
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            return (OptionScrollView) holder.itemView.findViewById(R.id.scrollView);
        }
        return null;
    }

    public int getFirstVisible() {
        updateVisibleRange();
        return this.firstVisible;
    }

    public void setLinkedView(View view) {
        this.linkedView = view;
    }

    public void setTouchLocked(boolean locked) {
        this.touchLocked = locked;
    }

    public void scrollAllTo(int offset) {
        this.scrollOffset = offset;
        updateVisibleRange();
        for (int position = this.firstVisible; position <= this.lastVisible; position++) {
            OptionScrollView scrollView = findScrollViewAt(position);
            // smoothScrollTo animates the move; the static helper below makes the same move
            // without animation.
            if (scrollView != null && scrollView.hashCode() != OptionScrollView.activeHash) {
                scrollView.smoothScrollTo(offset, 0);
            }
        }
        // The linked view lies outside the list, so it is searched for its own scrollView and
        // moved to the stored offset.
        View view = this.linkedView;
        if (view != null) {
            OptionScrollView optionScrollView = (OptionScrollView) view.findViewById(R.id.scrollView);
            int currentOffset = this.scrollOffset;
            if (optionScrollView != null && optionScrollView.hashCode() != OptionScrollView.activeHash) {
                optionScrollView.smoothScrollTo(currentOffset, 0);
            }
        }
        invalidate();
    }

    public OptionRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.firstVisible = 0;
        this.lastVisible = 0;
        this.scrollOffset = 0;
        this.touchLocked = false;
        addOnScrollListener(new RecyclerScrollListener(this));
    }

    // Moves every visible row except the one being touched to the offset without animation
    static void scrollVisibleTo(OptionRecyclerView view, int offset) {
        view.updateVisibleRange();
        for (int position = view.firstVisible; position <= view.lastVisible; position++) {
            HorizontalScrollView scrollView = view.findScrollViewAt(position);
            if (scrollView != null && scrollView.hashCode() != OptionScrollView.activeHash) {
                scrollView.scrollTo(offset, 0);
            }
        }
    }
}
