/*
 * Holds the intraday chart view and a touch panel in one LinearLayout, stacked or in a row, and
 * forwards theme, handler, size and caption calls to them. setDimensions stores the size, passes
 * it to both children and calls relayout, which gives each child its share of the area. Until a
 * size is known, onDraw reads the container's own height and width and feeds them through
 * setDimensions. applyOrientation rebuilds the child list when the direction changes, and
 * setCompact hides the touch panel so the chart fills the whole area.
 */
package app.chart.tline;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.chart.view.ChartTouchView;

import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

/**
 * 分时图容器，继承自LinearLayout，包含分时主图和触摸视图。
 */
public class TLineContainer extends LinearLayout
{
  private ChartTouchView chartView;
  private TLineView tlineView;

  private boolean isVertical = true;
  private float viewHeight;
  private float viewWidth;
  private boolean isCompact = false;

  /**
   * 构造函数
   *
   * @param context
   *          上下文
   * @param indicators
   *          指标列表
   * @param contract
   *          为true时纵向排列
   * @param nightMode
   *          主题
   */
  public TLineContainer(Context context, ArrayList<IndicatorInfo> indicators, int defaultIndex,
      int beginDayPlace, boolean contract, boolean nightMode, boolean highMode)
  {
    super(context);
    // The display metrics are read once here and handed to both child views.
    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);

    chartView = new ChartTouchView(TLineContainer.this, context, metrics, nightMode, contract, "tLine");
    tlineView = new TLineView(TLineContainer.this, context, metrics, indicators,
        defaultIndex, beginDayPlace, contract, nightMode, highMode);

    // contract picks the direction: true stacks the children vertically, false places them in a
    // row.
    isVertical = contract;
    if(contract)
    {
      this.setOrientation(LinearLayout.VERTICAL);
    }
    else
    {
      this.setOrientation(LinearLayout.HORIZONTAL);
    }

    // The chart view is added first, so it sits on top or at the left, with the touch panel after
    // it.
    addView(tlineView);
    addView(chartView);
    setBackgroundColor(getResources().getColor(R.color.color_transparent));
  }

  /*
   * 为两个子视图设置消息处理Handler。
   * @param handler 消息处理组件
   */
  public void setHandler(Handler handler)
  {
    tlineView.setCallbackHandler(handler);
    chartView.setHandler(handler);
  }


  /**
   * 为两个子视图切换主题
   *
   * @param nightMode
   *          主题
   */
  public void setContractMode(boolean nightMode)
  {
    tlineView.applyTheme2(nightMode);
    chartView.applyTheme(nightMode);
  }

  public void refresh()
  {
    tlineView.loadContractInfo();
    tlineView.invalidate();
  }

  public void relayout()
  {
    // Both sizes must be known; otherwise only a redraw is requested, and its onDraw tries to pick
    // up the measured size.
    if(viewHeight != 0 && viewWidth != 0)
    {
      if(isVertical)
      {
        if(isCompact)
        {
          // 分时占满全部区域
          tlineView.setLayoutParams(new LayoutParams((int)viewWidth, (int)viewHeight));
          chartView.setVisibility(View.GONE);
        }
        else
        {
          // 分时主图占高度的85%，触摸视图占15%
          tlineView.setLayoutParams(new LayoutParams((int)viewWidth, (int)(viewHeight * 0.85f)));
          chartView.setVisibility(View.VISIBLE);
          chartView.setLayoutParams(new LayoutParams((int)viewWidth, (int)(viewHeight * 0.15f)));
        }
      }
      else
      {
        if(isCompact)
        {
          // 分时占满全部区域
          tlineView.setLayoutParams(new LayoutParams((int)viewWidth, (int)viewHeight));
          chartView.setVisibility(View.GONE);
        }
        else
        {
          //得到左图的宽度
          float leftwidth = viewWidth * KLineDrawer.getScaleRatio();
          //右图的宽度
          float rightwidth = viewWidth * (1 - KLineDrawer.getScaleRatio());
          // In the horizontal, non-compact case the width is split by KLineDrawer's scale ratio;
          // e.g. ratio 0.8 and width 1000 give 800 pixels to the chart and 200 to the panel.
          tlineView.setLayoutParams(new LayoutParams((int)leftwidth, (int)viewHeight));
          chartView.setVisibility(View.VISIBLE);
          chartView.setLayoutParams(new LayoutParams((int)rightwidth, (int)viewHeight));
        }
      }
    }
    else
    {
      invalidate();
    }
  }



  protected void onDraw(Canvas canvas)
  {
    // 尺寸尚未设置时取当前宽高
    if (viewHeight == 0.0f || viewWidth == 0.0f)
    {
      // Argument order is height first, then width, matching setDimensions.
      setDimensions(getHeight(), getWidth());
    }
    super.onDraw(canvas);
  }



  /**
   * 把两个参数交给分时主图加载
   */
  public void setSize(int defaultIndex, int periodType)
  {
    tlineView.loadContract(defaultIndex, periodType);
  }

  public TLineView getTLineView()
  {
    return tlineView;
  }

  /**
   * 切换排列方向，方向不变时不做处理
   * @param vertical true 纵向 false 横向
   */
  public void applyOrientation(boolean vertical, float height, float width)
  {
      // An unchanged direction returns early, so the children are not removed and re-added.
      if (vertical && isVertical || !vertical && !isVertical)
      {
          return;
      }

    isVertical = vertical;

    if(vertical)
    {
      setOrientation(LinearLayout.VERTICAL);
    }
    else
    {
      setOrientation(LinearLayout.HORIZONTAL);
    }

    // The children are taken out, resized and given the new mode, then added back so they lay out
    // in the new direction.
    removeAllViews();

    // If either size is 0, the stored size is kept and relayout reuses it.
    setDimensions(height, width);

    tlineView.setFutuMode(vertical);
    chartView.setContractMode(vertical);

    addView(tlineView);
    addView(chartView);
  }

  /**
   * 设置尺寸（均不为0时才保存并传给子视图），然后重新布局
   */
  public void setDimensions(float height, float width)
  {
    // A zero height or width is ignored so the last good size survives, but relayout still runs
    // and falls back to invalidate when no size was ever stored.
    if (height != 0.0f && width != 0.0f)
    {
      viewHeight = height;
      viewWidth = width;
      tlineView.setViewSize(height, width);
      chartView.setScales(height, width);
    }
    relayout();
  }

  /**
   * 设置是否只显示分时主图
   * @param isCompact true 隐藏触摸视图
   */
  public void setCompact(boolean isCompact)
  {
    this.isCompact = isCompact;
    tlineView.setLandscape(isCompact);
    relayout();
  }


  /**
   * 获得触摸视图对象
   *
   * @return 触摸视图
   */
  public ChartTouchView getChartView()
  {
    return chartView;
  }

  /**
   * 设置字幕文字
   * @param text 字幕
   */
  public void setCaption(String text)
  {
    if(tlineView != null)
    {
      tlineView.setPendingText(text);
      tlineView.invalidate();
    }
  }
}
