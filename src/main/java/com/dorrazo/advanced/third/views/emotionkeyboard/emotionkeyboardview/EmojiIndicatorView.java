/*
 * Draws a row of page indicator dots. setPointCount rebuilds them as equal square views, and
 * setSelectedPoint then moves the highlighted background from one dot to another.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrazo.bamboo.R;

import app.draw.util.common.AppUtils;

import java.util.ArrayList;

public class EmojiIndicatorView
  extends LinearLayout
{
  private Context context;
  /**
   * Dot size and gap are held in dp and converted to pixels once, in the three-argument
   * constructor.
   */
  private int pointSizeDp = 6;
  private int pointSize;
  private ArrayList<View> points;
  private int pointSpacing;
  private int spacingDp = 15;
  
  public EmojiIndicatorView(Context context)
  {
    this(context, null, 0);
  }
  
  public EmojiIndicatorView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public EmojiIndicatorView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.context = context;
    this.pointSize = AppUtils.dpToPx(context, this.pointSizeDp);
    this.pointSpacing = AppUtils.dpToPx(context, this.spacingDp);
  }
  
  public void setPointCount(int count)
  {
    // Old dots are dropped and rebuilt, so the count may shrink or grow. Dot 0 starts selected,
    // and every later dot gets a left margin equal to the spacing.
    this.points = new ArrayList();
    removeAllViews();
    for (int i = 0; i < count; i++)
    {
      View pointView = new View(this.context);
      LayoutParams pointParams = new LayoutParams(this.pointSize, this.pointSize);
      if (i != 0) {
        pointParams.leftMargin = this.pointSpacing;
      }
      pointView.setLayoutParams(pointParams);
      if (i == 0) {
        pointView.setBackgroundResource(R.drawable.lib_emotion_shape_bg_indicator_point_select);
      } else {
        pointView.setBackgroundResource(R.drawable.lib_emotion_shape_bg_indicator_point_nomal);
      }
      this.points.add(pointView);
      addView(pointView);
    }
  }
  
  /**
   * Needs setPointCount to have run first, and both indexes must be below the dot count. When
   * either index is negative or the two are equal, both are replaced by 0.
   */
  public void setSelectedPoint(int previousIndex, int selectedIndex)
  {
    if ((previousIndex < 0) || (selectedIndex < 0) || (selectedIndex == previousIndex)) {
      previousIndex = 0;
      selectedIndex = 0;
    }
    View previousView = (View)this.points.get(previousIndex);
    ((View)this.points.get(selectedIndex)).setBackgroundResource(R.drawable.lib_emotion_shape_bg_indicator_point_select);
    previousView.setBackgroundResource(R.drawable.lib_emotion_shape_bg_indicator_point_nomal);
  }
}
