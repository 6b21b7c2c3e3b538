package com.dorrazo.bamboo.screen.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

/**
 * 下拉刷新、上拉加载更多的列表。下拉超过阈值松手时回调 onRefresh；滚到底时回调 onLoadMore（自动加载打开时
 * 不必松手），直到 stopRefresh / stopLoadMore 结束这一次。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface ListScrollListener extends AbsListView.OnScrollListener {
        void onFooterShown(View footerView);
    }

    /** 下拉多少像素算一次刷新 */
    private static final int PULL_DISTANCE_DP = 60;

    private OnRefreshListener refreshListener;
    private ListScrollListener scrollListener;
    private final TextView footerView;
    private boolean pullRefreshEnabled = false;
    private boolean autoLoadEnabled = false;
    private boolean loadMoreEnabled = false;
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean footerVisible = false;
    private float downY = -1;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText(R.string.header_hint_refresh_loading);
        super.setOnScrollListener(this);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setAutoLoadEnabled(boolean enabled) {
        autoLoadEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean canLoadMore() {
        return loadMoreEnabled;
    }

    public boolean hasMore() {
        return loadMoreEnabled;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnScrollListener(ListScrollListener listener) {
        scrollListener = listener;
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    public void showFooter() {
        if (!footerVisible) {
            addFooterView(footerView);
            footerVisible = true;
            if (scrollListener != null) {
                scrollListener.onFooterShown(footerView);
            }
        }
    }

    public void hideFooter() {
        if (footerVisible) {
            removeFooterView(footerView);
            footerVisible = false;
        }
    }

    /** 开始加载下一页；正在加载或没有更多时不动 */
    public void loadMore() {
        if (loading || !loadMoreEnabled || refreshListener == null) {
            return;
        }
        loading = true;
        refreshListener.onLoadMore();
    }

    public void stopLoadMore() {
        loading = false;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    /** 每次按下都经过这里，按在行内的子列表上（之后由本列表接过手势）也一样 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // 只在列表停在顶部时算下拉
                float pulled = ev.getY() - downY;
                if (pullRefreshEnabled && !refreshing && downY >= 0 && getFirstVisiblePosition() == 0
                        && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density && refreshListener != null) {
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                // 手动模式下，拖到底部松手时加载下一页
                if (!autoLoadEnabled && downY >= 0 && pulled < 0 && getCount() > 0
                        && getLastVisiblePosition() >= getCount() - 1) {
                    loadMore();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (autoLoadEnabled && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // ListView calls onScroll inside its layout, where a footer or adapter change made by
            // onLoadMore gets no new layout; so the load starts after it
            post(this::loadMore);
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
