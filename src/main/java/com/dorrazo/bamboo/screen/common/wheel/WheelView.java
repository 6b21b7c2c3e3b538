/*
 * Draws a vertical picker whose rows come from an ArrayWheelAdapter, with the current item drawn
 * in a highlight color between two divider lines. Measuring creates the paints and builds the text
 * layouts, and onDraw shifts the item text by scrollOffset so part-way scrolls render. Touches go
 * to a GestureDetector, and scrolls are driven by a Scroller plus messages 0 and 1 sent to a
 * WheelScrollHandler. doScroll turns the built-up offset into changes of currentItem through
 * setCurrentItem, which notifies changing listeners. scrollItems, startScrolling and
 * finishScrolling report scroll start and end to scroll listeners.
 */
package com.dorrazo.bamboo.screen.common.wheel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel view for picking one item from a list.
 */
public class WheelView extends ColorView{


    /** 是否正在滚动 */
    boolean isScrolling;
    /** 滚动的偏移量  */
    int scrollOffset;

    /**
     * Receives every touch that onTouchEvent passes on once an adapter is set.
     */
    private GestureDetector gestureDetector;

     /**
      * scrollItems starts it from lastScrollOffset toward a whole number of items;
      * snapToNearestItem starts it from 0 toward the snap distance.
      */
     Scroller scroller;
    /**
     * Start value of the current Scroller run: scrollItems sets it to scrollOffset and
     * snapToNearestItem to 0, matching what each passes to startScroll.
     */
    int lastScrollOffset;

    /**
     * 选中后高亮的颜色
     */
    private static int selectedTextColor = 0xffe96300;
    /**
     * 未选中的颜色
     */
    private static int textColor = 0xff555555;
    /**
     * 最上和最下阴影的颜色
     */
    private static int[] gradientColors = {0xff111111, 0xaaaaaa, 0xaaaaaa };
    /**
     * Color of the two center divider lines; per view, unlike the static text and gradient colors
     * above.
     */
    private int dividerColor = 0xff888888;

    /**
     * Null until setAdapter is called; touch handling, snapping and setCurrentItem return early
     * without it, while doScroll expects it to be set.
     */
    ArrayWheelAdapter adapter  = null;

    /**
     * Index of the centered item; it is assigned only in the non-animated path of setCurrentItem,
     * which doScroll also goes through.
     */
    int currentItem =  0;

    /** 当前项目的宽度  */
    private int itemWidth =  0;

    /** 标签的宽度 */
    private int labelWidth =  0;
    
    /**
     *  显示项的个数
     *  应该为奇数个
     */
    private int visibleItems = 5;
    
    /** 项目高度 */
    private int itemHeight = 0;
    
    /**
     *  是否是循环结构的
     */
    boolean cyclic = false;

    /**
     *  项目的文本画笔 
     */
    private TextPaint textPaint;

    /**
     *  项目的已经选择的文本画笔
     */
    private TextPaint selectedTextPaint;
    
    /**
     * wheel view上面的标签
     */
    private String label;
    /**
     * 项目的布局
     */
    private StaticLayout itemsLayout;

    /**
     * 标签的布局
     */
    private StaticLayout labelLayout;

    /**
     * 当前项目的布局
     */
    private StaticLayout currentLayout;

    /**
     * The drawable for the center wheel val
     */
    private Drawable centerDrawable;


    /**
     * 阴影的渐变的draw
     */
    private GradientDrawable topShadow;
    /**
     * Both shadows are made once, in computeWidth, from gradientColors as they stand at that
     * moment.
     */
    private GradientDrawable bottomShadow;

    /**
     * 视图改变监听器
     */
    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    /**
     * 滚动监听器
     */
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    /**
     * 手势监听器
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);

    /**
     * 处理程序
     */
    Handler handler = new WheelScrollHandler(this);


    /**
     * Each constructor ends in initData, so colors, the gesture detector and the scroller exist
     * before any touch or scroll.
     */
    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    /**
     * 用来通知scroll的listener滚动结束了
     */
    protected void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * 用来通知scroll的listener滚动开始了
     */
    protected void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    /**
     * Reads the theme flag (default 1) and picks one of two palettes. The text and gradient colors
     * are static, so the latest call on any WheelView sets them for every instance; dividerColor
     * stays per view.
     */
    public void  initColor(){
        int themeFlag = ThemePrefs.getIntValue("theme", 1);
        if (themeFlag == 1) {
            selectedTextColor = 0xffe96300;
            textColor = 0xff555555;
            gradientColors=new int[] { 0xff111111, 0xaaaaaa, 0xaaaaaa };
            dividerColor = 0xff888888;
        } else {
            selectedTextColor = 0xfffc7f4d;
            textColor = 0xff646363;
            gradientColors=new int[] { 0xff111111, 0xaaaaaa, 0xaaaaaa  };
            dividerColor =getResources().getColor(R.color.color_white_bebebe);
        }
    }


    /**
     * Initializes class data
     *
     * @param context the context
     */
    private void initData(Context context) {
        initColor();
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a press held still and then dragged is still seen as a scroll.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    /**
     * 按给定的偏移量滚动，并在滚过整项时切换当前项
     * @param delta 偏移量的增量
     */
    void doScroll(int delta) {
        // The whole items passed are counted by truncating division: with item height 40, an
        // offset of 0 plus delta 90 gives count 2, so the target is currentItem - 2.
        scrollOffset += delta;
        int count = scrollOffset / getItemHeight();
        int pos = currentItem - count;
        // A cyclic wheel wraps: with 10 items, currentItem 1 and count 4, pos -3 becomes 7.
        if (cyclic && adapter.getItemsCount() > 0) {
            while (pos < 0) {
                pos += adapter.getItemsCount();
            }
            pos %= adapter.getItemsCount();
        } else if (isScrolling) {
            // During a scroll, a target past either end is clamped, and count is reduced to the
            // items actually moved, so the rest stays in the offset: with currentItem 1 and count
            // 3, count becomes 1 and pos 0.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= adapter.getItemsCount()) {
                count = currentItem - adapter.getItemsCount() + 1;
                pos = adapter.getItemsCount() - 1;
            }
        } else {
            // Outside a scroll, only the target is clamped into 0 to count - 1, and count is left
            // as computed.
            pos = Math.min(Math.max(pos, 0), adapter.getItemsCount() - 1);
        }
        // 切换当前项会重置偏移量，先保存下来
        int offset = scrollOffset;
        // setCurrentItem resets the layouts and zeroes scrollOffset, which is why the offset was
        // saved first.
        if (pos != currentItem) {
            setCurrentItem(pos, false, true);
        } else {
            invalidate();
        }
        // Keeps only the part of an item not yet passed: 90 - 2 * 40 leaves 10. Larger values are
        // folded, so with height 250 an offset of 600 becomes 350.
        scrollOffset = offset - count * getItemHeight();
        if (scrollOffset > getHeight()) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }


    /**
     * Cancels current scroll message
     */
    final void cancelScrollMessages() {
        // Removes both message kinds, 0 and 1, the same pair sendScrollMessage clears before
        // sending.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /**
     * 标记开始滚动并通知监听器
     */
    void startScrolling() {
        // Only the first call of a scroll notifies, so repeated calls do not repeat
        // onScrollingStarted.
        if (!isScrolling) {
            isScrolling = true;
            notifyScrollingStarted();
        }
    }

    /**
     * Gets the height of each of the items
     * @return the height of each of the items
     */
    final int getItemHeight() {
        // Once measured, the height is cached and not cleared by resetLayouts; it is the gap
        // between line tops 1 and 2 of the item layout.
        if (itemHeight != 0) {
            return itemHeight;
        } else if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
            itemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
            return itemHeight;
        }

        // Until the item layout has more than two lines, the height is derived each time and not
        // cached: a height of 250 with 5 visible items gives 50.
        return getHeight() / visibleItems;
    }

    /**
     * Resets layouts
     */
    private void resetLayouts() {
        // labelLayout and the cached itemHeight are kept; only the item text and its offset are
        // rebuilt.
        itemsLayout = null;
        currentLayout = null;
        scrollOffset = 0;
    }
    /**
     * 为了更好的体验，没滚动完,就要将其置中.
     */
    final void snapToNearestItem() {
        // Snaps to a whole item when a drag or fling ends; without an adapter it does nothing.
        if (adapter == null) {
            return;
        }
        lastScrollOffset = 0;
        int scrollOffset = this.scrollOffset;
        int itemHeight = getItemHeight();
        // A positive offset needs an earlier item (currentItem > 0) to snap to, and a negative one
        // needs a later item.
        boolean morePaths = scrollOffset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
        // Past half an item, the distance is shifted by one item height plus 1 toward the adjacent
        // item: with height 40 and offset 25, it becomes 25 - 41 = -16.
        if ((cyclic || morePaths) && Math.abs((float) scrollOffset) > (float) itemHeight / 2) {
            if (scrollOffset < 0)
                scrollOffset += itemHeight + 1;
            else
                scrollOffset -= itemHeight + 1;
        }

        // A remaining distance of 0 or 1 pixel is not animated; the scroll is finished at once.
        if (Math.abs(scrollOffset) > 1) {
            scroller.startScroll(0, 0, 0, scrollOffset, 400);
            sendScrollMessage(1);
        } else {
            finishScrolling();
        }
    }

    /**
     * 得到当前的item
     *
     * @return
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 构建文本显示用的布局
     * 这些可以是实时渲染，但处理代价高，所以不要在文本滚动期间调用
     * @param widthItems 项目布局的宽度
     * @param widthLabel 标签布局的宽度
     */
    private void buildTextLayouts(int widthItems, int widthLabel) {
        // A layout is rebuilt when missing or wider than now allowed; otherwise it is only
        // widened.
        if (itemsLayout == null || itemsLayout.getWidth() > widthItems) {
            String itemsText = null;
            StringBuilder sb = new StringBuilder();
            int min = currentItem;
            int max = currentItem;
            // Lines run from currentItem - (visibleItems / 2 + 1) to currentItem + the same: with
            // 5 visible items that is 7 lines, one extra on each side for part-way scrolls.
            int leftItemCount = (visibleItems) / 2 + 1;
            int rightItemCount = leftItemCount;
            for (int i = min - leftItemCount; i <= max + rightItemCount; i++){
            // 不滚动时当前项由 currentLayout 单独绘制
            if (isScrolling || i != currentItem) {
                String text = null;
                ArrayWheelAdapter adapter = getAdapter();
                if (adapter != null && adapter.getItemsCount() != 0) {
                    int count = adapter.getItemsCount();
                    // Out-of-range lines stay empty unless the wheel is cyclic, where indexes
                    // wrap: with 10 items, i = -2 reads item 8.
                    if ((i >= 0 && i < count) || cyclic) {
                        int index = i;
                        while (index < 0) {
                            index = count + index;
                        }
                        index = index % count;
                        text = adapter.getItem(index);
                    }
                }
                if (text != null)
                    sb.append(text);
            }
            // A newline after every line but the last keeps each index on its own layout line,
            // even an empty one.
            if (i < max + rightItemCount)
                sb.append( "\n");
        }
            itemsText = sb.toString();
            TextPaint paintToUse = textPaint;
            // With a label, item text is aligned to the opposite edge, next to the label;
            // otherwise it is centered.
            Layout.Alignment alignment = widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
            // The extra line spacing is 24 dp, so at density 2 each line gets 48 pixels added.
            int spac = (int) (24 * DeviceInfo2.getDisplayMetrics2(getContext()).density);
            itemsLayout = new StaticLayout(itemsText, paintToUse, widthItems, alignment, 1, spac, false);

        } else {
            itemsLayout.increaseWidthTo(widthItems);
        }

        // While scrolling, the current item is drawn inside itemsLayout in the normal paint, so no
        // separate layout is kept.
        if (isScrolling && itemsLayout != null) {
            currentLayout = null;
        } else if (currentLayout == null || currentLayout.getWidth() > widthItems) {
            String text = null;
            if (getAdapter() != null) {
                text = getAdapter().getItem(currentItem);
            }
            // A missing or out-of-range current item is drawn as empty text.
            if (text == null){
                text = "";
            }
            TextPaint paint = selectedTextPaint;
            Layout.Alignment alignment = widthLabel> 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
            int spac = (int) (24 * DeviceInfo2.getDisplayMetrics2(getContext()).density);
            currentLayout = new StaticLayout(text, paint, widthItems, alignment, 1, spac, false);
        } else {
            currentLayout.increaseWidthTo(widthItems);
        }

        // A label layout is only built when a label width was computed; labelLayout is drawn only
        // when it exists.
        if (widthLabel > 0) {
            if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
                String text = label;
                TextPaint paint = selectedTextPaint;
                Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
                int spac = (int) (24 * DeviceInfo2.getDisplayMetrics2(getContext()).density);
                labelLayout = new StaticLayout(text, paint, widthLabel, alignment, 1, spac, false);
            } else {
                labelLayout.increaseWidthTo(widthLabel);
            }
        }
    }

    /**
     * Gets wheel adapter
     *
     * @return the adapter
     */
    public ArrayWheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Calculates desired height for layout
     *
     * @param layout
     *            the source layout
     * @return the desired layout height
     */
    private  int getDesiredHeight(Layout layout) {
        if (layout == null) {
            return 0;
        }
        // Visible items times item height, less 8 dp and 24 dp: with height 100, 5 items and
        // density 2, 500 - 16 - 48 = 436.
        int desired = getItemHeight() * visibleItems - (int) (4 * DeviceInfo2.getDisplayMetrics2(getContext()).density) * 2 - (int) (24 * DeviceInfo2.getDisplayMetrics2(getContext()).density);
        return Math.max(desired, getSuggestedMinimumHeight());
    }

    /**
     *
     * @param widthSize
     * @param mode
     * @return 返回让wheel view充分利用宽度进行绘制
     */
    private int computeWidth(int widthSize, int mode) {
        // Paints and drawables are created on the first measure and reused after that.
        if (textPaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(24 * DeviceInfo2.getDisplayMetrics2(getContext()).density);

        }
        if (selectedTextPaint == null) {
            selectedTextPaint = new TextPaint( Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            selectedTextPaint.setTextSize(24 * DeviceInfo2.getDisplayMetrics2(getContext()).density);
            selectedTextPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
        }
        if(this.centerDrawable== null)
            centerDrawable = getContext().getResources().getDrawable(R.drawable.wheel_val);
        if(this.topShadow==null)
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        if(this.bottomShadow==null)
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);

        boolean recalculate = true;
        ArrayWheelAdapter adapter = getAdapter();
        int maxLength = 0;
        if (adapter != null) {
            // A positive getLastIndex is used as the longest text length; otherwise the visible
            // window around currentItem is scanned for its longest text.
            maxLength = adapter.getLastIndex();
            if (maxLength <= 0) {
                maxLength = 0;
                int itemCount = visibleItems/ 2 + 1;
                int start = currentItem - itemCount;
                String maxText = null;
                for (int i = 0; i < visibleItems && adapter.getItemsCount() > 0; i++) {
                    int index = start + i;
                    if (index < 0) {
                        index += adapter.getItemsCount();
                    }
                    if (index >= adapter.getItemsCount()) {
                        index = index%adapter.getItemsCount();
                    }
                    String text = adapter.getItem(index);
                    if (text != null) {
                        if (maxText == null || maxText.length() < text.length()) {
                            maxText = text;
                        }
                    }
                }
                if (maxText != null) {
                    maxLength = maxText.length();
                }
            }
        }
        if (maxLength > 0) {
            // Width is text length times the rounded-up width of "0": 5 characters at 13.2 px each
            // give 5 * 14 = 70, then 10 is added.
            itemWidth = (int) ((float) maxLength * (float) Math.ceil(Layout.getDesiredWidth("0", textPaint)));
        } else {
            itemWidth = 0;
        }

        this.itemWidth += 10;
        labelWidth = 0;
        if (label != null && label.length() > 0) {
            labelWidth = (int) (float) Math.ceil(Layout.getDesiredWidth(label, selectedTextPaint));
        }

        int width = widthSize;
        // For EXACTLY the given width is kept; otherwise the natural width is used. Recalculation
        // is needed only when AT_MOST is smaller than that natural width.
        if (mode != MeasureSpec.EXACTLY) {
            width = itemWidth + labelWidth + 20;
            if (labelWidth > 0)
                width += 8;
            width = Math.max(width,getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            } else {
                recalculate = false;
            }
        }
        if(recalculate){
            // 28 pixels are reserved for padding and the label gap. With width 100, items 80 and
            // label 40, the 72 left is split as 48 and 24.
            int widthForItems =width -( 8+20);
            if (widthForItems <= 0) {
                itemWidth = labelWidth = 0;
            }
            if (labelWidth > 0) {
                itemWidth = (int) ((double) itemWidth * widthForItems / (itemWidth + labelWidth));
                labelWidth = widthForItems - itemWidth;
            } else {
                itemWidth = widthForItems+8;
            }
        }
        // Layouts are built only for a positive item width, so a wheel too narrow for its items
        // draws no text.
        if (itemWidth > 0) {
            buildTextLayouts(itemWidth, labelWidth);
        }
        return width;
    }

    /**
     * Sets the adapter for wheel
     *
     * @param adapter the new wheel adapter
     */
    public void setAdapter(ArrayWheelAdapter adapter){
        // Clears the item layouts and offset so the next draw reads the new adapter.
        this.adapter = adapter;
        resetLayouts();
        invalidate();
    }

    /**
     * Sets the count of visible items.
     * @param count the count of visible item
     */
    public void setVisibleItems( int count) {
        // Layouts are not reset here, so the new count is used only after itemsLayout is next
        // cleared.
        visibleItems = count;
        invalidate();
    }

    /**
     * Sets label which will be shown after text val
     *
     * @param newLabel the label
     */
    public void setLabel( String newLabel) {
        // Layout and redraw are skipped when the label is unchanged.
        if (this.label == null || !this.label.equals(newLabel)) {
            this.label = newLabel;
            labelLayout = null;
            invalidate();
        }
    }

    /**
     * Adds wheel changing listener
     *
     * @param listener the listener
     */
    public void addChangingListener( OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }


    /**
     * Notifies changing listeners
     *
     * @param oldValue the old wheel val
     * @param newValue the new wheel val
     */
    protected  void notifyChangingListeners(int oldValue, int newValue) {
        for ( OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * 移动当前项
     * @param item the item to set
     * @param animated 动画效果
     * @param notify 是否通知改变监听器
     */
    public void setCurrentItem(int item, boolean animated, boolean notify) {
        // Does nothing without an adapter or with no items.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // A cyclic wheel wraps the index (with 10 items, -1 gives 9 and 12 gives 2); otherwise an
        // out-of-range index is ignored.
        if (item < 0 || item >= adapter.getItemsCount()) {
            if (cyclic) {
                while (item < 0) {
                    item += adapter.getItemsCount();
                }
                item %= adapter.getItemsCount();
            } else{
                return;
            }
        }
        if (item != currentItem) {
            // The animated path only starts a scroll of the difference in items over 400 ms;
            // currentItem is not changed here.
            if (animated) {
                scrollItems(item - currentItem, 400);
            } else {
                // The layouts are reset before the index changes, so both layouts are rebuilt for
                // the new item.
                resetLayouts();

                int old = currentItem;
                currentItem = item;

                if (notify) {
                    notifyChangingListeners(old, currentItem);
                }

                invalidate();
            }
        }
    }

    @Override
    protected void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        // Layouts cleared by resetLayouts are rebuilt here, measuring first if no item width is
        // known yet.
        if (itemsLayout == null) {
            if (itemWidth == 0) {
                computeWidth(getWidth(), MeasureSpec.EXACTLY);
            } else {
                buildTextLayouts(itemWidth, labelWidth);
            }
        }
        if (itemWidth > 0) {
            canvas.save();
            // Content is moved 10 pixels right and 4 dp up before any text is drawn.
            canvas.translate(10, -4 * DeviceInfo2.getDisplayMetrics2(getContext()).density);
            canvas.save();
            // Moving the text up by one line hides the extra line above, and scrollOffset adds the
            // part-way scroll.
            canvas.translate(0,  -itemsLayout.getLineTop(1)+scrollOffset);
            textPaint.setColor(textColor);
            textPaint.drawableState = getDrawableState();
            itemsLayout.draw(canvas);
            canvas.restore();
            selectedTextPaint.setColor(selectedTextColor);
            selectedTextPaint.drawableState = getDrawableState();
            final Rect textBounds = new Rect();
            // After the one-line shift, the top of line visibleItems / 2 is where the current
            // item's line lands, so label and current item align with it.
            itemsLayout.getLineBounds(visibleItems/2, textBounds);
            if (labelLayout != null) {
                canvas.save();
                canvas.translate(itemsLayout.getWidth() + 8, textBounds.top);
                labelLayout.draw(canvas);
                canvas.restore();
            }
            if (currentLayout != null) {
                canvas.save();
                canvas.translate(0, textBounds.top + scrollOffset);
                currentLayout.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }

        // 画中间的两条分隔线
        // 取中间高
        int midHeight = this.getHeight()/2;
        // Dividers sit half an item above and below the middle: height 250 and item height 50 put
        // them at 100 and 150.
        int midHeightHalf = this.getItemHeight()/2;
        Paint paint=new Paint();
        paint.setColor(dividerColor);
        canvas.drawLine(0, midHeight-midHeightHalf, this.getWidth(), midHeight-midHeightHalf, paint);
        canvas.drawLine(0, midHeight+midHeightHalf, this.getWidth(), midHeight+midHeightHalf, paint);
    }
    @Override
    protected  void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width is computed first because it builds itemsLayout, and getDesiredHeight returns 0
        // without it.
        int width = computeWidth(widthSize, widthMode);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = getDesiredHeight(itemsLayout);

            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ArrayWheelAdapter adapter = getAdapter();
        if (adapter == null) {
            return true;
        }

        // The gesture detector sees each event first; a release it did not consume starts the
        // snap.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
           snapToNearestItem();
        }

        return true;
    }



    /**
     * 开始滚动指定行数
     * @param items 行数
     * @param time Scrolling duration in milliseconds
     */
    public void scrollItems(int items, int time) {
        // Any running scroll is stopped, then the scroller runs from the current offset to items *
        // item height: with 2 items of height 50 and offset 10, it starts at 10 and moves 90.
        scroller.forceFinished(true);
        lastScrollOffset = scrollOffset;
        // 设置一个目标滚动的绝对坐标=item*itemHeight
        int finalY = items * getItemHeight();
        scroller.startScroll(0, lastScrollOffset, 0, finalY - lastScrollOffset, time);
        sendScrollMessage(0);
        if (!isScrolling) {
            isScrolling = true;
            notifyScrollingStarted();//开始滚动
        }
    }

    /**
     * Sets whether the wheel is cyclic
     *
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        // Cyclic mode changes which lines get text, so the layouts are reset.
        this.cyclic = cyclic;
        invalidate();
        resetLayouts();
    }

    /**
     * Send the wheel scroll message
     * @param scrlMsgFlg 滚动消息的标记
     */
    void  sendScrollMessage(int scrlMsgFlg){
        // Pending scroll messages are removed so at most one of kind 0 or 1 is queued.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.sendEmptyMessage(scrlMsgFlg);
    }

    /**
     * Finishes scrolling
     */
    void finishScrolling() {
        // Listeners hear onScrollingFinished only when a scroll was in progress; layouts are reset
        // either way so the current item is drawn on its own again.
        if (isScrolling) {
            notifyScrollingFinished();
            isScrolling = false;
        }
        resetLayouts();
        invalidate();
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // Rereads the theme colors and requests a new layout; shadows already made keep their old
        // colors.
        super.setTheme(theme);
        initColor();
        requestLayout();
    }

    /**
     * 设置当前项目为myitem。
     * @param myitem
     */
    public void setCurrentItem(int myitem,boolean notify){
        // Always moves without animation, which applies the change at once.
        setCurrentItem(myitem, false,notify);
    }
}
