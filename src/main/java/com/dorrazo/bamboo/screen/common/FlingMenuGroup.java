/*
 * Slides a host view sideways to uncover an optional left or right menu view. The slide starts
 * either from a drag that begins in a narrow strip at the host's edge or from toggleMenu.
 * onInterceptTouchEvent turns a touch into a drag, onTouchEvent makes the host follow the finger
 * through moveMenuTo, and on release animateTo picks the end from the fling velocity or the
 * dragged distance. AnimationHandler then steps the host every 16 ms until a threshold is crossed.
 * finishOpen or finishClose snaps it into place, reports an event code and updates openState, from
 * which onLayout places the host.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;

/**
 * FlingMenuGroup 侧边栏面板,同时支持左右
 */
public class FlingMenuGroup extends ViewGroup implements GestureDetector.OnGestureListener 
{
	//手势事件
	private GestureDetector gestureDetector = null;
	
    /**
     * Receives a code from 1 to 6 from dispatchEvent, with the Bundle last given to setExtras,
     * which may be null.
     */
    public interface MenuEventListener 
    {
    	void onMenuEvent(int eventCode, Bundle extras);
    }

    /**
     * 纵向速度上限,计算fling速度时使用
     */
    private final int velocityClamp;

    /**
     * 打开open、close某个状态的最小拖动速度,否则拖到超过一半距离时open、close
     */
    private final int openOffset;

    /**
     * 计算速度时使用的单位
     * */
    private final int velocityUnits;

    /**
     * 当前打开状态:0关闭,-1左侧打开,1右侧打开
     */
    public int openState = 0;

    /**
     * 滑动开关
     */
    private boolean swipeEnabled = true;

    /**
     * 正在拖动
     */
    private boolean dragging;

    /**
     * 即将拖动
     */
    private boolean dragPending;

    /**
     * 菜单打开时主界面露出的宽度
     */
    private int hostInset = 60;

    /**
     * 边缘拖动区域宽度 = hostInset / dragDivisor
     */
    private int dragDivisor = 3;

    /**
     * 手机划动速度
     */
    private VelocityTracker velocityTracker;

    /**
     * 动画进行中
     */
    private boolean animating;

    /**
     * 动画开始的x位置
     */
    private int animStartX;

    /**
     * 动画移动的距离
     */
    private int animDistance;

    /**
     * 动画时长,单位s
     */
    private float animDuration;

    /**
     * 动画的当前位置
     */
    private float currentX;

    /**
     * 执行动画的开始时间
     */
    private long animStartTime;

    /**
     * 执行动画的下一有效时间
     */
    private long animNextTime;

    /**
     * 延时控制类
     */
    private final Handler animHandler = new AnimationHandler();

    /**
     * 触发拖动的最小移动距离
     */
    private int touchSlop;

    /**
     * 边框阴影宽度
     */
    private int shadowWidth = 5;

    /**
     * 鼠标按下的x
     */
    private float downX;
    /**
     * 鼠标按下的y
     */
    private float downY;

    /**
     * 执行动画插值
     */
    private QuinticEaseOutInterpolator interpolator;

    /**
     * 按下点与主界面左边的距离
     */
    private int touchOffset;

    /**
     * 状态监听
     */
    private MenuEventListener menuListener;

    /**
     * Passed to the listener with each event, and cleared only by the eventCode -1 path of
     * dispatchEvent when a listener is set.
     */
    private Bundle pendingExtras;

    /**
     * Slide range of a menu, view width minus hostInset, set in onLayout and 0 before the first
     * layout pass.
     */
    private int menuWidth;
    /**
     * 正在操作的菜单侧:-1左,1右,0无
     */
    public int menuSide = 0;
    /**
     * Reused for both hit tests in onInterceptTouchEvent, so no Rect is allocated per touch event.
     */
    private final Rect hitRect = new Rect();

    /**
     * The one child the layout must supply: onFinishInflate throws without it, while the menu and
     * title views may be absent.
     */
    private View hostView = null;
    private View leftView = null;
    private View rightView = null;
    private View leftBorderView = null;
    private View rightBorderView = null;
    private View titleView = null;

    public FlingMenuGroup(Context context, AttributeSet attrs) 
    {
        super(context, attrs);

        float density = DeviceInfo2.getDisplayMetrics(getContext()).density;

        // At density 2 these are 300, 400 and 2000, so tracked velocities are in pixels per 2000
        // ms.
        velocityClamp = (int) (150.0f * density + 0.5f);
        openOffset = (int) (200.0f * density + 0.5f);
        velocityUnits = (int) (1000.0f * density + 0.5f);
        interpolator = new QuinticEaseOutInterpolator();
        animDuration = (float) 0.4;
        animating = false;

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Replaces the field default of 60: at density 2 the uncovered host strip is 100 px and
        // each shadow 10 px.
        hostInset = (int) (50 * density);
        shadowWidth = (int) (density * 5.0f);

        setAlwaysDrawnWithCacheEnabled(false);
        
        // The group is its own gesture listener; only onSingleTapUp acts, closing an open menu.
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    protected void onFinishInflate() 
    {
        super.onFinishInflate();

        hostView = findViewById(R.id.mHost);
        if (hostView == null) 
        {
            throw new IllegalArgumentException("No menu with the id R.id.mHost found in the layout");
        } 
        else 
        {
            leftView = findViewById(R.id.mLeft);
            rightView = findViewById(R.id.mRight);
            
            leftBorderView = findViewById(R.id.mLeftBorder);
            rightBorderView = findViewById(R.id.mRightBorder);
            
            titleView = findViewById(R.id.title);
        }

    }

    /**
     * 是否拦截touch事件,是的话直接默认处理,否则传给子类
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) 
    {
        // Once dragging, every following event goes to onTouchEvent.
        if (dragging) 
        {
            return true;
        }

        int action = ev.getAction();

        int left = hostView.getLeft();
        float x = ev.getX();
        float y = ev.getY();

        Rect rect = hitRect;
        hostView.getHitRect(rect);
        if (!rect.contains((int) x, (int) y)) 
        {
            return false;
        }

        // The title's hit rect is shifted by the host's current left edge before the test, so
        // touches on the title never start a drag.
        if (titleView != null) 
        {
            titleView.getHitRect(rect);
            rect.offset(left, 0);
            if (rect.contains((int) x, (int) y)) 
            {
                return false;
            }
        }

        switch (action) 
        {
        	case MotionEvent.ACTION_DOWN: 
            {
	            // Finger distance from the host's left edge, so during the drag the host moves
	            // with the finger instead of jumping to it.
	            touchOffset = (int) (x - left);
	            //如果动画进行中立即停止
	            if (animating || openState != 0) 
	            {
	                // A touch while open or animating is taken over at once: beginDrag stops the
	                // animation, and menuSide becomes the open side or, mid-animation, stays as it
	                // was.
	                beginDrag();
	                velocityTracker.addMovement(ev);
	                menuSide = openState != 0 ? openState : menuSide;
	                return true;
	            }
	            
	            if (swipeEnabled) 
	            {
	                // Only the start point is kept here; whether this becomes a drag is decided on
	                // ACTION_MOVE.
	                downX = x;
	                downY = y;
	                dragPending = true;
	            }
            } break;

            case MotionEvent.ACTION_MOVE: 
            {
	            if (dragPending) 
	            {
	                int dx = (int) Math.abs(downX - x);
	                int dy = (int) Math.abs(downY - y);
	
	                // The first move past touchSlop on either axis clears dragPending for good,
	                // and only a mostly horizontal one can start a drag.
	                if (dx > touchSlop || dy > touchSlop) 
	                {
	                	dragPending = false;
	                	if (dx > dy)
	                	{
	                		// The start must lie in the edge strip of width hostInset /
	                		// dragDivisor and the move must lead away from that edge: at density 2
	                		// the strip is 100 / 3 = 33 px, so a rightward move from x below 33
	                		// opens the left menu, and a leftward one from within 33 px of the
	                		// host's right edge opens the right one.
	                		if (downX < hostInset / dragDivisor && x - downX > 0)  
		                    {
		                        if (leftView == null)
		                        {
		                        	dragging = false;
		                        	break;
		                        }
		                        else 
		                        {
		                        	// The chosen menu is shown and the other hidden before the
		                        	// drag starts, and this event is the drag's first velocity
		                        	// sample.
		                        	menuSide = -1;
		                        	setSideVisibility(menuSide);
		                        	beginDrag();
			                        velocityTracker.addMovement(ev);
			                        return true;
		                        }
		                    }
		                    else if (downX > hostView.getRight() - (hostInset / dragDivisor) && x - downX < 0)
		                    {
		                        if (rightView == null)
		                        {
		                        	dragging = false;
		                        	break;
		                        }
		                        else 
		                        {
		                        	menuSide = 1;
		                        	setSideVisibility(menuSide);
		                        	beginDrag();
			                        velocityTracker.addMovement(ev);
			                        return true;
		                        }
		                    }
	                	}
	                }
	            }
            } break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // Menus and host are sized from the given width and height, so both must be bounded.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) 
        {
            throw new RuntimeException("FlingMenuGroup cannot have UNSPECIFIED dimensions");
        }

        // Each menu gets menuWidth + shadowWidth and the host 2 * shadowWidth + 2 more than the
        // group: at width 1080 and density 2, 990 px and 1102 px.
        if (leftView != null)
        {
        	leftView.measure(MeasureSpec.makeMeasureSpec(width - hostInset + shadowWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        if (rightView != null)
        {
        	rightView.measure(MeasureSpec.makeMeasureSpec(width - hostInset + shadowWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        // The border views are measured with no null check, so the layout is expected to contain
        // both.
        leftBorderView.measure(MeasureSpec.makeMeasureSpec(shadowWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        rightBorderView.measure(MeasureSpec.makeMeasureSpec(shadowWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        measureChild(hostView, MeasureSpec.makeMeasureSpec(shadowWidth * 2 + width + 2, MeasureSpec.EXACTLY), heightMeasureSpec);
        
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) 
    {
        final int w = r - l;
        final int h = b - t;
        
        // At width 1080 and density 2 menuWidth is 980, the left menu spans 0 to 990 and the right
        // menu 90 to 1080.
        menuWidth = w - hostInset;

        if (leftView != null)
        {
        	leftView.layout(0, 0, menuWidth + shadowWidth, h);
        }
        if (rightView != null)
        {
        	rightView.layout(hostInset - shadowWidth, 0, w, h);
        }
        
        // The host is placed from openState only, so any layout pass, even mid-drag, puts it at
        // the settled position: closed at -11 to 1090, left open at 980 to 2080, right open at
        // -1000 to 100, each open state leaving 100 px of host in view.
        switch (openState) 
        {
            case 0: 
            {
                hostView.layout(0 - shadowWidth - 1, 0, w + shadowWidth, h);
            } break;

            case -1: 
            {
            	hostView.layout(menuWidth, 0, shadowWidth * 2 + (w + menuWidth), h);
            } break;

            case 1: 
            {
            	hostView.layout(-(shadowWidth * 2 + menuWidth), 0, hostInset, h);
            } break;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) 
    {
    	// The detector runs first, so on a tap over an open menu onSingleTapUp starts the close
    	// through toggleMenu, which clears dragging and makes the ACTION_UP branch below skip.
    	gestureDetector.onTouchEvent(ev);
    	
        if (dragging) 
        {
            velocityTracker.addMovement(ev);

            switch (ev.getAction()) 
            {
                case MotionEvent.ACTION_MOVE: 
                {
                    // moveMenuTo clamps this left edge to the active side's range.
                    moveMenuTo( (int) ev.getX() - touchOffset);
                } break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: 
                {
	                VelocityTracker tracker = velocityTracker;
	                tracker.computeCurrentVelocity(velocityUnits);
	
	                float velocityY = tracker.getYVelocity();
	                float velocityX = tracker.getXVelocity();
	                
	                // Vertical speed is capped at velocityClamp and merged with the horizontal by
	                // Math.hypot, keeping the horizontal sign: at density 2, vx = -300 and vy =
	                // 500 give vy = 300 and about -424.
	                boolean negative = velocityX < 0;
	                if (Math.abs(velocityY) > velocityClamp) 
	                {
	                    velocityY = velocityY > 0 ? velocityClamp : -velocityClamp;
	                }
	                velocityX = (float) Math.hypot(velocityX, velocityY);
	                if (negative) 
	                {
	                    velocityX = -velocityX;
	                }
	
	                animateTo(hostView.getLeft(), velocityX, false);
                } break;
            }
		}

        return animating || dragging || super.onTouchEvent(ev);

    }
    
    /**
     * With openState 0 the given side animates open, otherwise it animates closed, by handing
     * animateTo exactly ±openOffset so it always takes the fling path; positive moves the host
     * right, opening the left menu or closing the right one.
     */
    public void toggleMenu(int side)
    {
    	setSideVisibility(side);
    	menuSide = side;
        
    	if (openState == 0)
        {
            final int left = hostView.getLeft();
            beginDrag();
            switch (menuSide) 
            {
            	case -1:
                {
                	animateTo(left, openOffset, true);
                    break;
                }
                
                case 1:
                {
                	animateTo(left, -openOffset, true);
                    break;
                }
            }
        }
        else
        {
            final int left = hostView.getLeft();
            beginDrag();
            switch (menuSide) 
            {
            	case -1:
                {
                	animateTo(left, -openOffset, true);
                    break;
                }
                
                case 1:
                {
                	animateTo(left, openOffset, true);
                    break;
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean onDown(MotionEvent e) 
    {
    	return false;
    }

    /**
     * {@inheritDoc}
     */
    public void onShowPress(MotionEvent e) 
    {
    	
    }

    /**
     * {@inheritDoc}
     */
    public boolean onSingleTapUp(MotionEvent e) 
    {
    	if (openState != 0)
    	{
    		toggleMenu(openState);
    	}
    	return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
    {
    	return false;
    }

    /**
     * {@inheritDoc}
     */
    public void onLongPress(MotionEvent e) 
    {
    	
    }

    /**
     * {@inheritDoc}
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
    {
    	return false;
    }

    
    /**
     * 拖动菜单到某个位置,-10001代表关闭,-10002代表打开
     * 
     * @param x 左边x位置
     */
    private void moveMenuTo(int x) 
    {
        int left = hostView.getLeft();

        // Closing puts the host's left edge at -shadowWidth for either side; with menuSide 0
        // nothing moves.
        if (x == -10001) 
        {
            switch (menuSide) 
            {
            	case -1: 
                {
                    hostView.offsetLeftAndRight(0 - shadowWidth - hostView.getLeft());
                    break;
                }

                case 1: 
                {
                    hostView.offsetLeftAndRight(0 - shadowWidth - hostView.getLeft());
                    break;
                }
            }
            hostView.invalidate();
        } 
        else if (x == -10002) 
        {
            // Opening puts the left edge at menuWidth for the left menu or -menuWidth - 2 *
            // shadowWidth for the right, 980 or -1000 at width 1080 and density 2.
            switch (menuSide) 
            {
            	case -1: 
                {
                    hostView.offsetLeftAndRight(menuWidth - hostView.getLeft());
                    break;
                }

                case 1: 
                {
                    hostView.offsetLeftAndRight(-menuWidth - shadowWidth * 2 - hostView.getLeft());
                    break;
                }
            }
            hostView.invalidate();
        } 
        else
        {
        	// offsetLeftAndRight takes a delta, so each clamped target is turned into target minus
        	// the current left edge.
        	int offsetX = x - left;
            switch (menuSide) 
            {
            	case -1:
                {
            		if (x < 0)
            		{
            			offsetX = 0 - left;
            		}
            		else if (x > menuWidth)
            		{
            			offsetX = menuWidth - left;
            		}
            		
            		hostView.offsetLeftAndRight(offsetX);
                    break;
                }

                case 1:
                {
            		// The right menu's range is -(menuWidth + shadowWidth) to 0: with 980 and 10,
            		// x = -1200 becomes -990 and x = 40 becomes 0.
            		if (x < -(menuWidth + shadowWidth))
            		{
            			offsetX = -(menuWidth + shadowWidth) - left;
            		}
            		else if (x > 0)
            		{
            			offsetX = 0 - left;
            		}

            		hostView.offsetLeftAndRight(offsetX);
                    break;
                }
            }
            hostView.invalidate();
        }

        if (leftView != null)
        {
            leftView.invalidate();
        }
        if (rightView != null)
        {
            rightView.invalidate();
        }
    }

    /**
     * 显示对应一侧的菜单,隐藏另一侧
     * 
     * @param menuSide
     */
    private void setSideVisibility(int menuSide) 
    {
        // The parameter hides the field of the same name, which stays unchanged; if the requested
        // side has no view nothing changes, and values other than -1 and 1 are ignored.
        switch (menuSide) 
        {
        	case -1:
        	{
                if (leftView != null)
                {
                	leftView.setVisibility(View.VISIBLE);
                }
                else
                {
                	break;
                }
                
                if (rightView != null)
                {
                	rightView.setVisibility(View.GONE);
                }
                break;
        	}
        	
        	case 1:
        	{
                if (rightView != null)
                {
                	rightView.setVisibility(View.VISIBLE);
                }
                else
                {
                	break;
                }
                
                if (leftView != null)
                {
                	leftView.setVisibility(View.GONE);
                }
                break;
        	}
        }
    }

    /**
     * 关闭侧边栏,通知监听后重置状态
     */
    private void finishClose() 
    {
        // dispatchEvent(-1) must run before the reset because it derives code 3 or 4 from
        // openState and menuSide.
        moveMenuTo(-10001);

        // openState 0 here means the host was not open before this close, reported as event 6.
        if (openState == 0)
        {
        	dispatchEvent(6);
        }
        else
        {
        	dispatchEvent(-1);
			
            openState = 0;
            menuSide = 0;
        }
    }

    /**
     * 开始拖动,初始化一些变量
     */
    private void beginDrag() 
    {
        // The tracker is replaced and a pending frame removed, so a touch during an animation
        // takes over wherever the host has got to.
        dragging = true;
        if (velocityTracker != null)
        {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        currentX = hostView.getLeft();
        if (animating) 
        {
            animating = false;
            animHandler.removeMessages(1000);
        }
    }

    /**
     * 执行打开或关闭动画,结束时调用finishOpen或finishClose
     * 
     * @param currentLeft
     * @param velocityX
     * @param externalInvoked
     */
    private void animateTo(int currentLeft, float velocityX, boolean externalInvoked) 
    {
        // currentLeft is the host's current left edge. A velocity of at least
        // openOffset in either direction picks the end by its sign. Otherwise a drag release snaps
        // to the nearer end, split at half of menuWidth.
        animStartX = currentLeft;
        currentX = currentLeft;

        if (velocityX >= openOffset || velocityX <= -openOffset) 
        {
            // For the left menu a positive velocity aims at menuWidth + shadowWidth + 1 and a
            // negative one at -shadowWidth - 1; for the right menu a positive one aims at
            // shadowWidth + 1 and a negative one at currentLeft - menuWidth - shadowWidth + 1.
            switch (menuSide) 
            {
            	case 1:
                {
                    if (velocityX > 0) 
                    {
                        animDistance = -(currentLeft - shadowWidth) + 1;
                    } 
                    else 
                    {
                        animDistance = -(getWidth() + shadowWidth - hostInset - 1);
                    }
                    break;
                }

                case -1:
                {
                    if (velocityX > 0)
                    {
                    	animDistance = menuWidth + shadowWidth - currentLeft + 1;
                    }
                    else 
                    {
                    	animDistance = -(currentLeft + shadowWidth + 1);
                    }
                    break;
                }
               
            }
            animDuration = (float) 0.3;
        } 
        else 
        {
            if (!externalInvoked) 
            {
                switch (menuSide) 
                {
                	case -1:
                	{
	                    // With menuWidth 980 the split is 490: releasing at 600 gives animDistance
	                    // 381 and a target of 981, past the open threshold of 979.
	                    if (currentLeft > menuWidth / 2) 
	                    {
	                        animDistance = menuWidth - currentLeft + 1;
	                    } 
	                    else 
	                    {
	                        animDistance = -(currentLeft + shadowWidth + 1);
	                    }
                	}break;
                	
                	case 1:
                	{
	                    // With menuWidth 980 the split is -490: releasing at -300 closes, at -600
	                    // opens.
	                    if (currentLeft > -menuWidth / 2) 
	                    {
	                        animDistance = -(currentLeft - shadowWidth) - 1;
	                    } 
	                    else 
	                    {
	                        animDistance = -menuWidth - currentLeft - shadowWidth - 1;
	                    }
                	}break;
                }
                animDuration = (float) 0.4;
            }
        }

        // The first frame is due 16 ms from now; clearing dragging and the tracker ends the drag
        // whether it came from a touch or from toggleMenu.
        animStartTime = SystemClock.uptimeMillis();
        animNextTime = animStartTime + 16;
        animating = true;
        animHandler.removeMessages(1000);
        animHandler.sendMessageAtTime(animHandler.obtainMessage(1000), animNextTime);
        dragging = false;
        if (velocityTracker != null) 
        {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 执行打开侧边栏
     */
    private void finishOpen() 
    {
        // When openState was already set the menu was only dragged and released open again,
        // reported as 5; otherwise dispatchEvent(-1) reads openState 0 and menuSide to report 1
        // for the left menu or 2 for the right, and only then does openState take the side and
        // menuSide return to 0.
        moveMenuTo(-10002);
        
        if (openState != 0) 
        {
        	dispatchEvent(5);
        } 
        else 
        {
        	dispatchEvent(-1);
            openState = menuSide;
            this.menuSide = 0;
        }
    }

    /**
     * 拖动开关
     * 
     * @return 正在拖动或者处于非closed状态
     */
    public boolean isIdle() 
    {
        // True only when closed with no drag or animation running.
        return !animating && !dragging && openState == 0;
    }

    /**
     * 正在做动画
     * 
     * @return 是否正在做动画
     */
    public boolean isAnimating() 
    {
        return animating;
    }

    /**
     * 获取拖动限制
     * 
     * @return
     */
    public int getDragThreshold() 
    {
        // Width of the edge strip a drag must start in, or 0 while swiping is off.
        return swipeEnabled ? hostInset / dragDivisor : 0;
    }

    /**
     * 设置是否允许拖动
     * 
     * @param enabled
     */
    public synchronized void setSwipeEnabled(boolean enabled) 
    {
        swipeEnabled = enabled;
    }

    public void setMenuListener(MenuEventListener menuListener) 
    {
        this.menuListener = menuListener;
    }

    /**
     * 设置内部状态信息
     * 
     * @param extras
     */
    public void setExtras(Bundle extras) 
    {
        pendingExtras = extras;
    }
    
    /**
     * 延时实现动画
     * 
     */
    private class AnimationHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) 
        {
            // Leftover frames are dropped, since beginDrag and both finish paths clear animating.
            if (msg.what != 1000 || !animating)
            {
                return;
            }
            
            // t counts durations: 150 ms into a 0.3 s run gives t = 0.5 and an eased fraction of
            // (0.5 - 1)^5 + 1 = 0.96875.
            float t = (float) (SystemClock.uptimeMillis() - animStartTime) / 1000.0f / animDuration;
            currentX = animStartX + (animDistance * interpolator.getInterpolation(t));

            // The run ends when currentX crosses a threshold, not when t reaches 1; the
            // interpolator keeps rising for t above 1, so currentX carries on in the same
            // direction until it crosses. animating is cleared before finishOpen or finishClose
            // runs.
            switch (menuSide) 
            {
            	case -1: 
                {
	            	// Left menu thresholds are menuWidth - 1 and -shadowWidth, e.g. 979 and -10.
	            	if (currentX >= menuWidth - 1) 
	                {
	                    animating = false;
	                    finishOpen();
	                } 
	                else if (currentX < 0 - shadowWidth) 
	                {
	                    animating = false;
	                    finishClose();
	                } 
	                else 
	                {
	                    moveMenuTo((int) currentX);
	                    // Frames are timed in 16 ms steps from animNextTime rather than from now,
	                    // so after a late frame the next may be due at once.
	                    animNextTime += 16;
	                    animHandler.sendMessageAtTime(animHandler.obtainMessage(1000), animNextTime);
	                }
            	} break;
            	
            	case 1:
            	{
	            	// Right menu thresholds are -menuWidth - shadowWidth + 1 and -1 - shadowWidth,
	            	// e.g. -989 and -11.
	            	if (currentX < -menuWidth - shadowWidth + 1) 
	                {
	                    animating = false;
	                    finishOpen();
	                } 
	                else if (currentX > -1 - shadowWidth) 
	                {
	                    animating = false;
	                    finishClose();
	                } 
	                else 
	                {
	                    moveMenuTo((int) currentX);
	                    animNextTime += 16;
	                    animHandler.sendMessageAtTime(animHandler.obtainMessage(1000), animNextTime);
	                }
            	} break;
            }
        }
    }

    /**
     * 外部分发事件,如open,closed
     * 
     * @param eventCode 大于0时直接分发,否则根据当前状态分发
     */
    private void dispatchEvent(int eventCode) 
    {
        // Without a listener nothing is reported and pendingExtras is kept.
        if (menuListener != null) 
        {
        	// Codes 5 and 6 pass straight through with the extras kept; -1 derives a code from the
        	// state before the caller updates it: 1 or 2 when the left or right side opens from
        	// closed, 3 or 4 when the open left or right side closes.
        	if (eventCode > 0) 
            {
        		menuListener.onMenuEvent(eventCode, pendingExtras);
            } 
            else 
            {
		        switch (openState) 
		        {
					case -1:
					{
						if (menuSide == -1)
						{
							menuListener.onMenuEvent(3, pendingExtras);
						}
					} break;
					
					case 0:
					{
						if (menuSide == -1)
						{
							menuListener.onMenuEvent(1, pendingExtras);
						}
						else if (menuSide == 1)
						{
							menuListener.onMenuEvent(2, pendingExtras);
						}
					} break;
					
					case 1:
					{
						if (menuSide == 1)
						{
							menuListener.onMenuEvent(4, pendingExtras);
						}
					} break;
		        }
            	//在最后处理，也可以在上面的每一个独立的case下做处理 
    	    	pendingExtras = null;
            }
        }
    }

    /**
     * Computes (t - 1)^5 + 1: 0 at t = 0, 1 at t = 1, steep at first.
     */
    private class QuinticEaseOutInterpolator implements Interpolator 
    {
        public float getInterpolation(float t) 
        {
            float v = t - 1.0f;
            return (v * v * v * v * v + 1.0f);
        }
    }

}
