/*
 * A horizontal pager over a fixed array of child views. setItems installs the pages and the
 * listener, and drag gestures move the selected page by changing mScrollX. A GalleryAnimation then
 * eases mScrollX toward a destination, calling layoutItems on every frame to place the selected
 * page and its neighbours at whole multiples of the page width. When the animation finishes it
 * updates mSelection and calls the listener. The touch code, the animation and the layout all
 * share mSelection, mScrollX, mDirection, mTargetPage and mNeedSelect. In loop mode with at least
 * four pages, index 0 is skipped by paging: forward from the last page lands on 1, and back from 1
 * lands on the last page.
 */
package com.dorrazo.bamboo.common.baseextend;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorFrameLayout;

/**
 * 此类为通用的翻页库，通过设置mEnableLoop，来决定是否循环切换
 */
public class BaseExtendGallery extends ColorFrameLayout {
	
    public BaseExtendGallery(Context context){
        super(context);
    }
    
    public BaseExtendGallery(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    /**
     * 设置边缘感应区域大小参数
     * @param edgeMargin
     */
	public void setEdgeMargin(int edgeMargin){
		this.edgeMargin = edgeMargin;
	}
    
    /**
     * 是否为边缘坐标点
     * @param x
     * @return
     */
    public boolean isInEdgeZone(int x){
    	// Only the right-hand strip of width edgeMargin counts as the edge. With the default
    	// margin of 0, only an x beyond mWidth qualifies.
    	return x > this.mWidth - edgeMargin;
    }
    
    public void removeItem(int index){
    	View[] remainingItems = null;
    	// A missing item array, or an index at or past mItemCount, leaves the gallery unchanged.
    	if (mItems != null && index < mItemCount) {
    		remainingItems = new View[mItemCount - 1];
    	}else{
    		return;
    	}
    	// Items before the index keep their slot and later ones shift left by one. For example,
    	// removing 1 from [A,B,C] gives [A,C].
    	for (int i = 0; i < mItemCount; i++) {
    		if (i == index) {
				continue;
			}
    		if (i < index) {
				remainingItems[i] = mItems[i];
			}else {
				remainingItems[i-1] = mItems[i];
			}
    	}
    	mItems = remainingItems;
    	mItemCount--;
    	if (mItemCount > 0) {
    		// Children are re-added in reverse order, as in setItems, so item 0 becomes the last
    		// child and draws on top.
    		removeAllViews();
    		for (int i = mItemCount-1; i >= 0; i--) {
    			addView(mItems[i]);
    		}
    		// Clamps the selection when the last item was removed. For example, with 3 items and
    		// selection 2, removing 2 leaves count 2 and selection 1. Because the position then
    		// equals mSelection, setSelection only re-lays out and does not call the listener.
    		mSelection = mSelection >= mItemCount ? mItemCount-1 : mSelection;
        	setSelection(mSelection, false);
        }else {
			removeAllViews();
		}
    }
    
    /**
     * 用户滚动到上一个
     * @param isAnim 是否要动画滚动 
     * @param mIsAutoScroll 是否自动滚动
     * @param targetIndex 目标下标 
     */
    public void scrollToPrevious(boolean isAnim, boolean mIsAutoScroll, int targetIndex){
        // 准备要滚到的目的地
        int selection;
        // A target from 1 to mItemCount-1 is stored in mTargetPage so the snap animation ends on
        // it. Otherwise the code steps back one page.
        if(targetIndex > 0 && targetIndex < mItemCount){
            selection = targetIndex;
            mTargetPage = selection;
        }else{
            // Wraps from the first page to the last. For example, with 5 items and selection 0,
            // selection becomes 5 and then 4.
            selection = (mSelection - 1) < 0 ? mItemCount : mSelection;
            selection--; 
        }
        // In loop mode page 0 is skipped, so stepping back onto it goes to the last page instead.
        if (mItemCount >= 4 && mEnableLoop && selection == 0) {
			selection = mItemCount - 1;
		}
        // Nothing happens when the computed page equals the current one.
        if(selection < mItemCount  && selection >= 0 && selection != mSelection){
            // 要滚动到上一个
            if(isAnim || mAnimationEnabled){
                mDirection = SNAP_TO_RIGHT;
                // The animated path does not use the computed selection. ST_SNAP works out the new
                // page from mTargetPage or mDirection when it ends.
                animateScroll(ST_SNAP, 0, 0, mIsAutoScroll);
            }else{
                selectItem(selection);
            }
        }
    }
    
    /**
     * 用户滚动到下一个
     * @param isAnim 是否要动画滚动 
     * @param mIsAutoScroll 是否自动滚动
     * @param targetIndex 目标下标 
     */
    public void scrollToNext(boolean isAnim, boolean mIsAutoScroll, int targetIndex){
    	int selection;
        // A target of 0 is also accepted here, but the snap animation only uses mTargetPage when
        // it is above 0. A target of 0 therefore animates by direction.
        if(targetIndex >= 0 && targetIndex < mItemCount){
            selection = targetIndex;
            mTargetPage = selection;
        }else{
            // Wraps past the end. For example, with 3 items and selection 2, the next page is 0.
            selection = (mSelection + 1) > (mItemCount - 1) ? 0 : mSelection + 1;
        }
        // In loop mode page 0 is skipped, so stepping forward onto it goes to page 1.
        if (mItemCount >= 4 && mEnableLoop && selection == 0) {
			selection = 1;
		}
        if(selection < mItemCount && selection >= 0 && selection != mSelection){
            // 要滚动到下一个
            if(isAnim || mAnimationEnabled){
                mDirection = SNAP_TO_LEFT;
                animateScroll(ST_SNAP, 0, 0, mIsAutoScroll);
            }else{
                selectItem(selection);
            }
        }
    }

    /**
     * 定位到某页，可控制是否动画切换
     * @param position
     * @param isGestureEnabled
     */
    public void setSelection(int position, boolean isGestureEnabled){
    	// 判定是否合理的下标
    	if(position < mItemCount && position >= 0){
    		// 判定是否跟当前的下标一致
    		if(mSelection == position){
    			// Reselecting the current page only re-places the views at the current offset and
    			// does not call the listener.
    			layoutItems(mSelection, 0, false);
    			return;
    		}
    		// The direction comes from comparing indexes. ST_MOVE then slides across position -
    		// mSelection pages. For example, going from 1 to 3 gives offset 2 and a destination of
    		// -2 * mWidth.
    		if(isGestureEnabled || mAnimationEnabled){
    			if (position > mSelection) {
					mDirection = SNAP_TO_LEFT;
				}else {
					mDirection = SNAP_TO_RIGHT;
				}
    			animateScroll(ST_MOVE, position - mSelection, 0, false);
    		}else {
    			// Without animation the pages are placed at once. notifyItemChanged then both sets
    			// mSelection and calls the listener.
    			layoutItems(position, 0, false);
    			notifyItemChanged(mItems[position], position);
			}
    	}
    }
    
    /**
     * 处理左右滑动翻页的手势
     */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While WatchChartTakeOrderActivity's static drawLineIsDoing flag is set, every touch is
		// consumed and no paging happens.
		if (WatchChartTakeOrderActivity.drawLineIsDoing) {
			return true;
		}
		if(mItemCount <= 0){
			return super.onTouchEvent(event);
		}
		//当允许循环传递的情况下
		if (mItemCount >= 4 && mEnableLoop) {
			// In loop mode page 0 cannot be swiped. Returning false declines the gesture.
			if (mSelection == 0) {
					return false;
			}
		}
		// The velocity tracker is obtained lazily and kept for later gestures.
		if(null == mVelocityTracker){
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// A down in the edge zone is declined, so the rest of that gesture is not delivered to
			// this view.
			if(isInEdgeZone((int) event.getX())){
				return false;
			}
			// Raw screen coordinates measure the drag. mScrollX starts from the selected page's
			// current left edge.
			mLastMotionX = (int) event.getRawX();
			mMotionDownX = mLastMotionX;
			mScrollX = mItems[mSelection].getLeft();
			return true;
		}
		case MotionEvent.ACTION_MOVE: {
			final int deltaX = (int) (event.getRawX() - mLastMotionX);
			//微小位移不计算
			if(Math.abs(event.getRawX() - mMotionDownX) < 50){
				mLastMotionX = (int) event.getRawX();
				return true;
			}
			// The page's current left edge plus this step becomes the new offset, and layoutItems
			// places the neighbours relative to it.
			mScrollX = mItems[mSelection].getLeft() + deltaX;
			layoutItems(mSelection, 0, false);
			mLastMotionX = (int) event.getRawX();
			// Dragging into the edge zone ends the drag early with a fling at the current
			// velocity.
			if(isInEdgeZone((int) event.getX())){
				final VelocityTracker velocityTracker = mVelocityTracker;
				// Velocity is measured in pixels per 10 ms and clamped to 15. Because
				// ZERO_CRITICAL_VALUE is also 15, speed alone changes the page only when the
				// velocity reaches that cap. Slower releases fall back to the distance rule in
				// GalleryAnimation.
				velocityTracker.computeCurrentVelocity(10, 15);
				animateScroll(ST_FLING, 0, velocityTracker.getXVelocity(), false);
				return false;
			}
			break;
		}
		case MotionEvent.ACTION_UP:{
			final VelocityTracker velocityTracker = mVelocityTracker;
			velocityTracker.computeCurrentVelocity(10, 15);

            // 如果允许惯性效果
            if (mFling) {
                animateScroll(ST_FLING, 0, velocityTracker.getXVelocity(), false);
            } else {
                // With fling disabled a zero velocity is passed, so only the dragged distance
                // decides whether the page changes.
                animateScroll(ST_FLING, 0, 0, false);
            }
			return true;
		}
		}
		return true;
	}
    
    /**
     * 为各子控件设定宽高
     */
	@Override
	protected void onLayout(boolean changed, int l, int t, int w, int h) {
		// The last two arguments are the right and bottom edges. Their distance from the left and
		// top edges is kept as mWidth and mHeight, the page size that every layout pass uses.
		mWidth = w - l;
		mHeight = h - t;
		// After each layout pass the pages are placed again around the current selection and
		// offset.
		layoutItems(mSelection, 0, false);
	}
	
	/**
	 * 布局子view 
     * @param selection
     * @param offset
     * @param isScrollToLeft 是否滚到左一页，只针对循环为true起作用
     */
    private void layoutItems(int selection, int offset, boolean isScrollToLeft){
    	// 布局过程之外（换页、翻页动画、重设页面）直接排放页面时，等着重排的页面先按页面大小量过：只排不量会吞掉其子视图的重排请求，列表（重新登录后的挂单）就不再重排
    	for (int i = 0; i < mItemCount && mWidth > 0 && !isInLayout(); i++) {
    		if (mItems[i].isLayoutRequested()) {
    			mItems[i].measure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    		}
    	}
    	// 首先确定显示什么，将要显示的子view布局在屏幕上，其他的隐藏
    	if(offset == 0){
    		// 若ITEM个数为0，直接返回
    		if(mItemCount == 0){
    			return;
    		}
    		// 若ITEM个数为1，将ITEM0布局到合适的位置
    		if(mItemCount == 1){
    			mItems[selection].layout(mScrollX, 0, this.mScrollX + this.mWidth, this.mHeight);
    		} else if (mItemCount == 2) {
    			// With two pages, the other page is always shown beside the selected one.
    			mItems[selection].setVisibility(View.VISIBLE);
    			mItems[selection].layout(mScrollX, 0, this.mScrollX + this.mWidth, this.mHeight);
    			mItems[(selection + 1) % 2].setVisibility(View.VISIBLE);
    			// With no drag, the other page is parked one width to the left. Otherwise index is
    			// the sign of mScrollX and the page goes on the opposite side. For example,
    			// mScrollX -100 with width 1000 gives index -1, placing it at 900.
    			if (mScrollX == 0) {
    				mItems[(selection + 1) % 2].layout(mScrollX -this. mWidth, 0, mScrollX - this.mWidth + this.mWidth, this.mHeight);
				}else {
					int index = mScrollX/Math.abs(mScrollX);
					mItems[(selection + 1) % 2].layout(mScrollX -index * this. mWidth, 0, mScrollX - index*this.mWidth + this.mWidth, this.mHeight);
				}
			} else {
				
				for(int index = 0; index < mItemCount; index ++){
					// On the first page, the last page wraps around to the left and page 1 sits to
					// the right. Pages further along are hidden.
					if(selection == 0){//第一页 位于第一 与第二个之间
						if(index == mItemCount - 1){//第一页时，最后一个布局在左侧
							mItems[index].setVisibility(View.VISIBLE);
		                	mItems[index].layout(-this.mWidth + mScrollX, 0, 
		                			-this.mWidth + this.mScrollX + this.mWidth, this.mHeight);
						}else{
		                	if(index >= selection - 1 && index <= selection + 1){
		                		mItems[index].setVisibility(View.VISIBLE);
		                		mItems[index].layout((index - selection) * this.mWidth + mScrollX, 0, 
		                				(index - selection) * mWidth + this.mScrollX + this.mWidth, this.mHeight);
		                	}else{
		                		mItems[index].setVisibility(View.INVISIBLE);
		                	}
						}
					}else{//如果不是第一页了
						if(selection == mItemCount - 1){//位于最后一页的时候
							
							if (mItemCount >= 4 && mEnableLoop) {//如果支持循环并且有4个或者大于4个
								// This case is reached with isScrollToLeft set during an
								// auto-scroll snap. Only the last page and the one before it are
								// shown, and the earlier page is placed on the right.
								if (isScrollToLeft) {//循环滚到左一页的时候只显示最后一页和倒数第二页
									if (index == mItemCount - 1) {
										mItems[index].setVisibility(View.VISIBLE);
				                		mItems[index].layout((index - selection) * mWidth + mScrollX, 0, 
				                				(index - selection) * mWidth + mScrollX + mWidth, mHeight);
									}else if(index == mItemCount - 2){
										//倒数第二页布局在右侧
										mItems[index].setVisibility(View.VISIBLE);
				                		mItems[index].layout(this.mWidth + mScrollX, 0, 
				                				this.mWidth + this.mScrollX + this.mWidth, this.mHeight);
									}else{
										mItems[index].setVisibility(View.INVISIBLE);
									}
								}else{
									// Page 0 is skipped, so page 1 stands in as the next page to
									// the right of the last one.
									if (index == 1) {//第二页布局在右侧
										mItems[index].setVisibility(View.VISIBLE);
					                	mItems[index].layout(this.mWidth + mScrollX, 0, 
					                			this.mWidth + this.mScrollX + this.mWidth, this.mHeight);
										
									}else if(index >= selection - 1 && index <= selection + 1){
					                		mItems[index].setVisibility(View.VISIBLE);
					                		mItems[index].layout((index - selection) * this.mWidth + mScrollX, 0, 
					                				(index - selection) * mWidth + this.mScrollX + this.mWidth, this.mHeight);
			                		}else{
			                			mItems[index].setVisibility(View.INVISIBLE);
			                		}
								}
							}else {
								// Without loop mode, page 0 wraps around to the right of the last
								// page.
								if (index == 0) {
									mItems[index].setVisibility(View.VISIBLE);
				                	mItems[index].layout(this.mWidth + mScrollX, 0, 
				                			this.mWidth + this.mScrollX + this.mWidth, this.mHeight);
								}else if(index >= selection - 1 && index <= selection + 1){
			                		mItems[index].setVisibility(View.VISIBLE);
			                		mItems[index].layout((index - selection) * this.mWidth + mScrollX, 0, 
			                				(index - selection) * mWidth + this.mScrollX + this.mWidth, this.mHeight);
	                		}else{
	                			mItems[index].setVisibility(View.INVISIBLE);
	                		}
							}
							
						}else{//如果不是最后一页
							if(mItemCount >= 4 && mEnableLoop){//如果是循环模式并且大于等于4个
								// While moving to a set target, only the selected page and the
								// target are visible. The target sits one width left for
								// SNAP_TO_LEFT and one width right for SNAP_TO_RIGHT.
								if (mTargetPage > 0) {//缓慢滑动翻页到指定目标页面
									if (index == selection) {
										mItems[index].setVisibility(View.VISIBLE);
										mItems[index].layout(mScrollX, 0, mScrollX + mWidth, mHeight);
									}else if(index == mTargetPage){
										mItems[index].setVisibility(View.VISIBLE);
										if (mDirection == SNAP_TO_LEFT) {
											mItems[index].layout(mScrollX + (-mWidth), 0, mScrollX + (-mWidth) + mWidth, mHeight);
										}else if (mDirection == SNAP_TO_RIGHT) {
											mItems[index].layout(mScrollX + mWidth, 0, mScrollX + mWidth + mWidth, mHeight);
										}
									}else{
										mItems[index].setVisibility(View.INVISIBLE);
									}
								}else {
									// On page 1 the previous page is the last one (page 0 is
									// skipped), placed one width left, with page 2 one width
									// right.
									if(selection == 1){//从第二页开始滑
										if(index == mItemCount - 1){//最后一页布局在左侧
											mItems[index].setVisibility(View.VISIBLE);
						                	mItems[index].layout(-this.mWidth + mScrollX, 0, 
						                			-this.mWidth + this.mScrollX + this.mWidth, this.mHeight);
											
										}else if(index <= 2 && index > 0){
											mItems[index].setVisibility(View.VISIBLE);
					                		mItems[index].layout((index - selection) * this.mWidth + mScrollX, 0,
					                				(index - selection) * mWidth + this.mScrollX + this.mWidth, this.mHeight);
										}else{
					                		mItems[index].setVisibility(View.INVISIBLE);
					                	}
									}else{//如果当前页面位于首页和尾页之间的情况在，那么向左翻 向右翻，会有很大的不同
										if (isScrollToLeft) {//自动滚动时，只显示当前页和滚动方向上的相邻页
											// On an auto-scroll snap only the current page and its
											// neighbour in the travel direction are shown. For
											// SNAP_TO_RIGHT the previous page is placed on the
											// right, and for SNAP_TO_LEFT the next page on the
											// left.
											if (mDirection == SNAP_TO_RIGHT) {
												if (index == selection) {
													mItems[index].setVisibility(View.VISIBLE);
													mItems[index].layout(mScrollX, 0, mScrollX + mWidth, mHeight);
												}else if(index == selection - 1){
													mItems[index].setVisibility(View.VISIBLE);
													mItems[index].layout(mScrollX + mWidth, 0, mScrollX + mWidth + mWidth, mHeight);
												}else{
													mItems[index].setVisibility(View.INVISIBLE);
												}
											}else if (mDirection == SNAP_TO_LEFT) {
												if (index == selection) {
													mItems[index].setVisibility(View.VISIBLE);
													mItems[index].layout(mScrollX, 0, mScrollX + mWidth, mHeight);
												}else if(index == selection + 1){
													mItems[index].setVisibility(View.VISIBLE);
													mItems[index].layout(mScrollX + (-mWidth), 0, mScrollX + (-mWidth) + mWidth, mHeight);
												}else{
													mItems[index].setVisibility(View.INVISIBLE);
												}
											}
										}else{//如果是右翻页那么显示的是其他情况 
						                	// Otherwise a three-page window is used: the previous,
						                	// current and next pages at -1, 0 and +1 widths from
						                	// mScrollX.
						                	if(index >= selection - 1 && index <= selection + 1){
						                		mItems[index].setVisibility(View.VISIBLE);
						                		mItems[index].layout((index - selection) * this.mWidth + mScrollX, 0, 
						                				(index - selection) * mWidth + this.mScrollX + this.mWidth, this.mHeight);
						                	}else{//为3个显示的明显特征，多余3个，前面的会隐藏，小于3个，多于的也会隐藏
						                		mItems[index].setVisibility(View.INVISIBLE);
						                	}
										}
									}
								}
				                
							}else{
								// Outside loop mode, middle pages always use the three-page
								// window.
								if(index >= selection - 1 && index <= selection + 1){
					                		mItems[index].setVisibility(View.VISIBLE);
					                		mItems[index].layout((index - selection) * this.mWidth + mScrollX, 0, 
					                				(index - selection) * mWidth + this.mScrollX + this.mWidth, this.mHeight);
					                	}else{
					                		mItems[index].setVisibility(View.INVISIBLE);
					                	}
							}
			                
						}
						
					}
				}
			}
    	} else {
    		// This branch is used by ST_MOVE. step is the sign of offset, and pages from selection
    		// to selection+offset are laid side by side. For example, selection 1 with offset 2
    		// places pages 1, 2 and 3 at mScrollX, +W and +2W.
    		int index = offset/Math.abs(offset);
    		for (int i = 0; i <= Math.abs(offset); i++){
    			mItems[selection + i * index].setVisibility(View.VISIBLE);
    			mItems[selection + i * index].layout((i * index) * this.mWidth + mScrollX, 0,
    					(i * index) * mWidth + this.mScrollX + this.mWidth, this.mHeight);
    		}
    		
    		// Every page outside the range being crossed is hidden.
    		int start = selection;
    		int end = selection;
    		if (offset > 0) {
				end = selection + offset;
			}else {
				start = selection + offset;
			}
    		for (int i = 0; i < mItemCount; i++) {
				if (i < start || i > end) {
					mItems[i].setVisibility(View.INVISIBLE);
				}
			}
		}
    }

    /** 是否有惯性滚动效果 */
    private boolean mFling = true;
    /**
     * Loop mode only takes effect with four or more items. It makes index 0 unreachable by paging
     * and by swiping.
     */
    private boolean mEnableLoop = false;
    /**
     * init
     * @param flingEnabled
     */
    public void setFlingEnabled(boolean flingEnabled){
        this.mFling = flingEnabled;
    }
    
    /**
     * init
     * @param enableLoop
     */
    public void setLoopEnabled(boolean enableLoop){
    	this.mEnableLoop = enableLoop;
    }
    
    /**
     * 开始动画
     * @param type
     * @param offset
     * @param xVelocity
     * @param isAutoScroll
     */
    private Animation mScrollAnimation;
    private void animateScroll(int type, int offset, float xVelocity, boolean isAutoScroll){
        // Each call replaces the previous animation. Building a GalleryAnimation already resets
        // the gallery's mScrollX and may set mDirection and mNeedSelect before it starts.
        mScrollAnimation = null;
        mScrollAnimation = new GalleryAnimation(ANIMATION_DURATION, type, offset, xVelocity, isAutoScroll);
        mScrollAnimation.setInterpolator(getContext(), android.R.anim.linear_interpolator);
        // The animation runs on the selected page view, and its applyTransformation re-lays out
        // the pages on every frame.
        mItems[mSelection].startAnimation(mScrollAnimation);
    }
    
    /** 每页的视图，在实例化时已经完成 */
    private View[] mItems;
    /**
     * Page size comes from onLayout and is 0 until the first layout pass.
     */
    private int mWidth;
    private int mHeight;
    /** 当前选择的ITEM */
    protected int mSelection = 0;
    /**
     * Always equals mItems.length after setItems, and is reduced by one by removeItem.
     */
    private int mItemCount = 0;
    /** 位置偏移值 */
    private int mScrollX = 0;
    /** 最后一次横向坐标x */
    private int mLastMotionX = 0;
    /** 按下时候的横向坐标x */
    private int mMotionDownX = 0;

    private OnItemChangeListener mItemListener;
    
    public interface OnItemChangeListener {
        /**
         * 每次选择发生改变时回调这个方法
         * @param selectionView（被选中的view）
         * @param selection（被选中的view的下标）
         */
        public void onItemChanged(View selectionView, int selection);
    }
    
    /**
     * mSelection is updated before the callback, so the listener can read getSelectedIndex.
     */
    private void notifyItemChanged(View currentView, int index) {
        mSelection = index;
        // 回调监听器，有监听器则调用监听器的接口
        if (mItemListener != null) {
            mItemListener.onItemChanged(currentView,mSelection);
        }
    }

    private VelocityTracker mVelocityTracker;
    private static final int ANIMATION_DURATION = 300;
    /**
     * SNAP_TO_LEFT leads to the next page and SNAP_TO_RIGHT to the previous one. A rightward swipe
     * (positive velocity) therefore becomes SNAP_TO_RIGHT.
     */
    private static final int SNAP_TO_LEFT = 1;
    private static final int SNAP_TO_RIGHT = 2;
    /** 0，即无滑动状态 1，即向左滑 2，即向右滑 */
    private int mDirection = 0;
    /** 触发切换视图动作的阀值,是视图宽度的比例值 */
    private float mTriggerRatio = 0.5f;
    /** 动画结束时是否需要切换选中项 */
    private boolean mNeedSelect = false;
    /** 是否允许动画 */
    private boolean mAnimationEnabled = true;
    /** 边缘感应区域大小 */
    private int edgeMargin = 0;
    /** 滚动的目标页面 */
    private int mTargetPage = -1;
    
    /** 翻页动画 */
    public class GalleryAnimation extends Animation {
        /** 是否执行过了 */
    	private boolean mExecuted = false;
    	/** 位移方向的符号 */
        private int mXChangeAmount = 1;
        private int mTransType = 0;
        /**
         * Number of pages to cross for ST_MOVE. It is never 0, because setSelection only animates
         * when the position differs.
         */
        private int mOffset = 0;
        /** ST_MOVE时的起始下标 */
        private int mStartSelection = 0;
        private boolean mIsAutoScroll = false;
        /**
         * The mScrollX value the animation starts from. mDestinationX is the value it moves
         * toward.
         */
        private int mInitialOffset = 0;
        private int mDestinationX;

        /**
         * 构造函数
         * @param duration（持续时间）
         * @param transType（ST_FLING, ST_SNAP 或 ST_MOVE）
         * @param offset（偏移量）
         * @param initialVelocity（初始移动速度）
         * @param isAutoScroll（是否自动滚动）
         */
		public GalleryAnimation(int duration, int transType, int offset, float initialVelocity, boolean isAutoScroll) {
        	mTransType = transType;
        	mOffset = offset;
        	mIsAutoScroll = isAutoScroll;
            setDuration(duration);
            switch (transType) {
				case ST_FLING: {
					// 偏移值等于初始偏移
					mScrollX = mItems[mSelection].getLeft();
					mInitialOffset = mScrollX;
					// 如果位移小于阀值，还原到原滑动位置。否则是最后达到预期滑动的目的位置
					if (Math.abs(initialVelocity) >= ZERO_CRITICAL_VALUE) {
				         // 判定滑动的方向
				         if (initialVelocity > 0) {
				        	 // A fast rightward swipe targets one full width right, meaning the
				        	 // previous page. A fast leftward swipe targets one width left,
				        	 // meaning the next page.
				        	 mDirection = SNAP_TO_RIGHT;
				        	 mNeedSelect = true;
				        	 mDestinationX = mWidth;
				        	 mXChangeAmount = 1;
						 } else { // 手指是从右向左滑
							 mDirection = SNAP_TO_LEFT;
		  	                 mNeedSelect = true;
		  	                 mDestinationX = -mWidth;
		  	                 mXChangeAmount = -1;
						 }
					} else {
                        // The distance rule: for example, with width 1000 and ratio 0.5, a page
                        // dragged right to 600 goes to the previous page, while one at 300 snaps
                        // back to 0.
                        if (mScrollX >= 0) {
                            // 判定滑动的范围 移动的距离超过了阈值，从左向右滑，以便于切换下一屏
                            if (Math.abs(mScrollX) >= mWidth * mTriggerRatio) {
            	                 mDirection = SNAP_TO_RIGHT;
                                 mNeedSelect = true;
                                 mDestinationX = mWidth;
                                 mXChangeAmount = 1;
                            } else {
                                 // 未达到门槛，取消本次滑动
            	                 mDirection = SNAP_TO_LEFT;
                                 mNeedSelect = false;
                                 mDestinationX = 0;
                                 mXChangeAmount = -1;
                            }
                        } else {// 左滑
                            // 判定滑动的范围
                            if (Math.abs(mScrollX) >= mWidth * mTriggerRatio) {
            	                 mDirection = SNAP_TO_LEFT;
                                 mNeedSelect = true;
                                 mDestinationX = -mWidth;
                                 mXChangeAmount = -1;
                            } else {// 未达到门槛，取消本次滑动，恢复滚动前的位置
            	                 mDirection = SNAP_TO_RIGHT;
                                 mNeedSelect = false;
                                 mDestinationX = 0;
                                 mXChangeAmount = 1;
                            } 
                        } 
					} 
					break;
		        } 
				case ST_SNAP: {
					// 设置偏移值
					mScrollX = 0;
					mInitialOffset = mScrollX;
					// 动作执行前状态已准备就绪
					mNeedSelect = true;
					// 自动滚动时，位移方向与手动翻页相反
					if (mIsAutoScroll) {
						// 判定位移的方向
						switch (mDirection) {
							case SNAP_TO_LEFT: {
								mDestinationX = mWidth;
								mXChangeAmount = 1;
								break;
							} 
							case SNAP_TO_RIGHT: {
								mDestinationX = -mWidth;
								mXChangeAmount = -1;
								break;
							} 
            				}
					} else {
						// 若不为自动滚动时，判定位移的方向
						switch (mDirection) {
							case SNAP_TO_LEFT: {// 手指是从右向左滑，下一个
								mDestinationX = -mWidth;
								mXChangeAmount = -1;
								break;
							} 
							case SNAP_TO_RIGHT: {
								mDestinationX = mWidth;
								mXChangeAmount = 1;
								break;
							} 
						} 
					} 
					break;
				} 
				case ST_MOVE: {
					mScrollX = 0;
					mInitialOffset = mScrollX;
					mStartSelection = mSelection;
					mNeedSelect = true;
					mDestinationX = -mOffset * mWidth;
					
					// Sign of the movement, opposite to the offset. For example, an offset of 2
					// gives -1.
					mXChangeAmount = (-offset) / Math.abs(offset);
				} 
			} 
		} 
        
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        	
        	super.applyTransformation(interpolatedTime, transformation);
        	
        	// 当前动画没完成时
        	if(interpolatedTime < 1){
        		// 先把滚动位置重新设置了
        		mScrollX = mInitialOffset + mXChangeAmount * (int) (Math.abs((mDestinationX - mInitialOffset)) * interpolatedTime);
        		// FLING and SNAP lay out around the unchanged mSelection, while MOVE uses the
        		// recorded start page and offset.
        		switch (mTransType) {
        			case ST_FLING:
        			case ST_SNAP: {
        				layoutItems(mSelection, 0, mIsAutoScroll);
        				break;
        			}
        			case ST_MOVE: {
        				layoutItems(mStartSelection, mOffset, false);
        				break;
        			}
    			}
        		return;
	    	// 当动画已经完毕时，判定是否要自动前进等动作
        	} else {
	    		// 防止动作完成两次
	    		if(!mExecuted){
	    			// 先把滚动的位置归0
                	mScrollX = 0;
            		// 如果是要选择前进或者后退操作时
            		if (mNeedSelect) {
	            		switch (mTransType) {
	                        case ST_FLING: {
	                            switch (mDirection) {
	                            	case SNAP_TO_LEFT: {// 手指是从右向左滑，移到下一个
	                                    // Forward wrap: for example, with 5 items and selection 4
	                                    // the result is 0, which becomes 1 in loop mode.
	                                    mSelection = (mSelection + 1) % mItemCount;
	                                    if (mItemCount >= 4 && mEnableLoop) {
	        								if (mSelection == 0) {
	        									mSelection = 1;
	        								}
	        								}
	                                    break;
	                            	} 
	                            	case SNAP_TO_RIGHT: {// 手指是从左向右滑，移到上一个
	                                    // Backward wrap: from 0 the value becomes mItemCount and
	                                    // then mItemCount-1. In loop mode, landing on 0 also jumps
	                                    // to the last page.
	                                    mSelection = (mSelection - 1) < 0 ? mItemCount : mSelection;
	                                    mSelection--; 
		                                    if (mItemCount >= 4 && mEnableLoop) {//大于4页而且循环可用，指定的页面为首页时，最正常的是文本页面
												if (mSelection == 0) {
													mSelection = mItemCount - 1;
												}
											}
	                                    
	                                    break;
	                            	} 
	                            }
	                            break;
	                        } 
	                        case ST_SNAP: {
	                            // 若指定了目标页
	                            if (mTargetPage > 0) {
	                            	// 当mTargetPage决定的要切换的目标页即mSelection
	                            	mSelection = mTargetPage;
	                            	// 清空目标页
	                            	mTargetPage = -1;
	                            // 按照手势滑动的方向依据转移mSelection
	                            } else {
		                            switch (mDirection) {
		                            	case SNAP_TO_LEFT: {// 手指是从右向左滑，下一个
		                                    mSelection = (mSelection + 1) % mItemCount;
		                                    if (mItemCount >= 4 && mEnableLoop) {//大于4页而且循环可用，指定的页面为首页时，最正常的是文本页面
												if (mSelection == 0) {
													mSelection = 1;
												}
											}
		                                    
		                                   
		                                    break;
		                            	} 
		                            	case SNAP_TO_RIGHT: {
		                                    mSelection = (mSelection - 1) < 0 ? mItemCount : mSelection;
		                                    mSelection--; 
		                                    if (mItemCount >= 4 && mEnableLoop) {//大于4页而且循环可用，指定的页面为首页时，最正常的是文本页面
												if (mSelection == 0) {
													mSelection = mItemCount - 1;
												}
											}
		                                    break;
		                            	} 
		                            } 
	                            }
	                            break;
	                        } 
	                        case ST_MOVE: {
	                        	// MOVE lands exactly offset pages from where the animation
	                        	// started.
	                        	mSelection += mOffset;
	                        	break;
	                        }
	            		} 
	                    // 刷新页面
	                    layoutItems(mSelection, 0, false);
	                    // The listener is called only when the page actually changed. A cancelled
	                    // swipe just re-lays out.
	                    notifyItemChanged(mItems[mSelection], mSelection);
            		} else {
                        // 若为滑动取消，回退移动动作
                    	layoutItems(mSelection, 0, false);
                    } 
            		// 清空方向
            		mDirection = 0;
		     		// Resetting the direction prevents a stale value from reaching the next layout
		     		// or snap.
		     		mExecuted = true;
	    		} 
        	} 
        } 
    }
    
    /**
     * 设置touch流程中触发切换视图动作的阀值比例，范围为0-1
     * @param triggerRatio float
     */
    public void setThresholdRatio(float triggerRatio) {
        mTriggerRatio = triggerRatio;
    }

    private static final float ZERO_CRITICAL_VALUE = 15F;
    private static final int ST_FLING = 1;
    private static final int ST_SNAP = 2;
    
    /**
     *  ST_MOVE 从当前项移动到指定下标处
     */
    private static final int ST_MOVE = 3;

    /**
     * 设置各视图ITEM的引用，并重新布局排版
     * @param items Item项数组：若传入Item数组为null，直接返回
     * @param selectionView 选中项的处理接口：在选中项改变时做一次调用处理
     */
    public void setItems(View[] items, OnItemChangeListener selectionView){
    	// A null array is ignored and the previous items stay in place.
    	if(items == null){
    		return;
    	}
        mItems = items;
        mItemCount = items.length;
        mItemListener = selectionView;
        // 置默认的SELECT位置为0
        mSelection = 0;
        if(mItemCount > 0){
        	// 首先让ITEM 0显示出来，其他隐藏
        	removeAllViews();
        	// Added in reverse order so that item 0 is the last child and draws on top.
        	for (int i = mItemCount-1; i >= 0; i--) {
        		addView(mItems[i]);
        	}
        	// mSelection is already 0, so this only lays out the pages. The listener is not called
        	// for the initial page.
        	setSelection(mSelection, false);
        }
    }
    
    private void selectItem(int position){
    	// Has the same effect as notifyItemChanged, but places the pages before updating the
    	// selection.
    	layoutItems(position, 0, false);
    	View item = mItems[position];
    	mSelection = position;
    	if(mItemListener != null){
    		mItemListener.onItemChanged(item, position);
    	}
    }

	@Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        // A theme change forces a new layout pass so that the pages are placed again.
        requestLayout();
    }

	/**
	 * init
	 * 
	 * @param animationEnabled
	 */
	public synchronized void setAnimationEnabled(boolean animationEnabled) {
		mAnimationEnabled = animationEnabled;
	}
	
	/**
	 * getter
	 * 
	 * @return
	 */
	public int getSelectedIndex() {
		return mSelection;
	}
}
