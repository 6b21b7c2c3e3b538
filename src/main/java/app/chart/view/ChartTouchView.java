/*
 * Side panel that paints quote details and turns horizontal drags into Handler messages for the
 * chart it sits in. Each onDraw builds a new QuotePanelPainter from the current scales, width
 * ratio, quote, data index and a base price taken from the parent TLineContainer or KLineLayout.
 * Touches go through a GestureDetector to onScroll, which checks the parent chart's state flags
 * and then, past a distance threshold, sends what code 29, 30, 43 or 17, some carrying Bundle
 * flags such as isNext and forceAnim. applyColorScheme writes colours and stroke width into
 * QuotePanelPainter's static fields, so the theme set last applies to all painters.
 */
package app.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.chart.tline.TLineContainer;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.advanced.drawchart.kline.KLineLayout;
import com.dorrazo.bamboo.R;

/**
 * 图表容器中的触摸视图。每次绘制时用报价面板绘制器绘制内容，
 * 并把左右滑动手势转换成消息发送给设置的Handler。
 */
public class ChartTouchView extends View implements View.OnTouchListener, GestureDetector.OnGestureListener
{
  private LinearLayout container;//本视图所在的图表容器
  private DisplayMetrics metrics;
  private QuotePanelPainter renderer;

  private GestureDetector gestureDetector;

  private Handler handler;

  private String chartType;

  private boolean isContract = true;
  /**
   * Share of the width given to the panel: 0.15 in contract mode, else 1 minus KLineDrawer's scale
   * ratio.
   */
  private float widthRatio;

  /**
   * Null until setQuote; onScroll then falls back to market -1 and type 0.
   */
  private QuoteBean quote = null;
  private int bgColor = 0;//背景色，随主题设置

  /**
   * Set by setScales; TLineContainer passes its height and width here, so priceScale holds the
   * height and timeScale the width.
   */
  private float priceScale;
  private float timeScale;
  private int dataIndex;

  public ChartTouchView(LinearLayout la, Context context, DisplayMetrics mr, boolean theme,
                        boolean contract, String type)
  {
    super(context);

    container = la;
    // metrics must be assigned before applyColorScheme, which reads its density, and the bgColor
    // it sets is used on the next line.
    metrics = mr;
    applyColorScheme(theme);

    this.setBackgroundColor(bgColor);
    this.setOnTouchListener(this);
    chartType = type;
    isContract = contract;
    if (isContract)
    {
      widthRatio = 0.15f;
    }
    else
    {
      // 其余部分按K线比例计算
      widthRatio = 1 - KLineDrawer.getScaleRatio();
    }

    gestureDetector = new GestureDetector(context, this);
  }

  /**
   * 设置消息处理Handler
   * @param handler 消息处理Handler
   */
  public void setHandler(Handler handler)
  {
    this.handler = handler;
  }

  /**
   * 设置模式并重新计算比例，然后重绘
   *
   * @param contract
   *          true 时比例为0.15，否则按K线比例计算
   */
  public void setContractMode(boolean contract)
  {
    isContract = contract;
    if (isContract)
    {
      widthRatio = 0.15f;
    }
    else
    {
      // 其余部分按K线比例计算
      widthRatio = 1 -	KLineDrawer.getScaleRatio();
    }

    invalidate();
  }

  /**
   * 切换主题：重新设置颜色和背景并重新布局
   *
   * @param theme
   */
  public void applyTheme(boolean theme)
  {
    applyColorScheme(theme);
    setBackgroundColor(bgColor);
    requestLayout();
  }

  protected void onDraw(Canvas canvas)
  {
    float attr;

    // The base price comes from the parent: the intraday view's current price, the K-line main
    // view's baseValue, or 0 for any other container.
    if (container instanceof TLineContainer)
    {
      attr = ((TLineContainer)container).getTLineView().getDataSet().getCurrentPrice();
    }
    else if (container instanceof KLineLayout)
    {
      attr = ((KLineLayout)container).getMainView().getChartData().baseValue;
    }
    else
    {
      attr = 0.0f;
    }
    // A new painter is made each frame so it sees the current fields; grid, labels and values are
    // drawn in that order, each later layer over the earlier.
    renderer = new QuotePanelPainter(canvas, metrics, isContract, priceScale, timeScale,
        widthRatio, attr, quote, dataIndex);

    renderer.drawGrid();
    renderer.drawLabels();
    renderer.drawValues();
    super.onDraw(canvas);
  }

  // 以下手势检测接口实现
  public boolean onDown(MotionEvent event)
  {
    return false;
  }

  public void onShowPress(MotionEvent event)
  {

  }

  public boolean onSingleTapUp(MotionEvent event)
  {
    return false;
  }

  public boolean onScroll(final MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    // All five flags stay false when the parent is neither chart type.
    boolean lastG = false;
    boolean zdCaozuo = false;
    boolean mfxgRzgl = false;
    boolean shzdszc = false;
    boolean kcbzc = false;
    //获取两个图表对应的滑动标志
    if(container instanceof TLineContainer)
    {
      lastG = ((TLineContainer)container).getTLineView().isPopupShowing();
      zdCaozuo = ((TLineContainer)container).getTLineView().isDragActive();
      mfxgRzgl = ((TLineContainer)container).getTLineView().isDragLineMode();
      shzdszc = ((TLineContainer)container).getTLineView().isOffsetDragEnabled();
      kcbzc = ((TLineContainer)container).getTLineView().isDecimalRounded();
    }
    else if(container instanceof KLineLayout)
    {
      lastG = ((KLineLayout)container).getMainView().isCrossLineShowing();
      zdCaozuo = ((KLineLayout)container).getMainView().isZdCaozuo();
      mfxgRzgl = ((KLineLayout)container).getMainView().isMfxgRzgl();
      shzdszc = ((KLineLayout)container).getMainView().isShzdszc();
      kcbzc = ((KLineLayout)container).getMainView().isKcbzc();
    }
    // 任一标志为真时不处理滑动
    if(zdCaozuo || lastG || mfxgRzgl ||kcbzc)
    {
      return false;
    }
    else if(e1.getX() - e2.getX() > timeScale / 3 || e1.getX() - e2.getX() > getWidth() * 4/5)
    {
      if(shzdszc)
      {
        if(handler != null)
        {
          handler.sendEmptyMessage(29);
        }
      }

      final String channelId = chartType;
      // While TraderManager reports reconnecting and not logging out, the message also depends on
      // the accepted status code, and the method returns before the default send further down.
      if(TraderManager.isReconnecting && TraderManager.isLoggingOut == false)
      {
        if(ServerIpSelector.isStatusCodeAccepted())
        {
          int quoteMarket = -1;
          int quoteType = 0;
          if (quote != null) {
            quoteMarket = quote.getMarketId();
            quoteType = quote.getNameId();
          }
          String contractCategory = TradeUtils.getContractCategory(quoteMarket, quoteType);
          // A tLine panel sends what 30 with isNext true, forceAnim true and isSpecial false.
          if ("tLine".equals(channelId))
          {
            if (handler != null)
            {
              Bundle bundle = AppUtils.newBundleWithBooleans("isNext", true, "forceAnim", true);
              bundle.putBoolean("isSpecial", false);
              if(!isContract && "kLine".equals(channelId))
              {
                bundle.putBoolean("isNext", false);
                bundle.putBoolean("isSpecial", true);
              }
              Message msg = handler.obtainMessage();
              msg.what = 30;
              msg.setData(bundle);
              handler.sendMessage(msg);
            }
          }
          else if (isContract)
          {
            // In contract mode what 30 goes out only when the quote's contract category equals the
            // channel ID for the current session; otherwise what 17 is sent.
            if(contractCategory.equals(ServerIpSelector.getTradeChannelId(TraderManager.sessionId)))
            {
              if (handler != null)
              {
                Bundle bundle = AppUtils.newBundleWithBooleans("isNext", true, "forceAnim", true);
                bundle.putBoolean("isSpecial", false);
                Message msg = handler.obtainMessage();
                msg.what = 30;
                msg.setData(bundle);
                handler.sendMessage(msg);
              }
            }
            else if (handler != null)
            {
              handler.sendEmptyMessage(17);
            }
          }
          else
          {
            // Other non-contract panels send what 43 with assignPosi 1.
            if (handler != null)
            {
              Bundle bundle = new Bundle();
              bundle.putInt("assignPosi", 1);
              bundle.putBoolean("isNext", true);
              bundle.putBoolean("forceAnim", true);//要求需要动画
              Message msg = handler.obtainMessage();
              msg.what = 43;
              msg.setData(bundle);
              handler.sendMessage(msg);
            }
          }
        }
        else
        {
          // Without an accepted status code, tLine or contract panels send what 30 and any others
          // send what 43.
          if ("tLine".equals(channelId) || isContract)
          {
            if (handler != null)
            {
              Bundle bundle = AppUtils.newBundleWithBooleans("isNext", true, "forceAnim", true);
              bundle.putBoolean("isSpecial", false);
              if(!isContract && "kLine".equals(channelId))
              {
                bundle.putBoolean("isNext", false);
                bundle.putBoolean("isSpecial", true);
              }
              Message msg = handler.obtainMessage();
              msg.what = 30;
              msg.setData(bundle);
              handler.sendMessage(msg);
            }
          }
          else
          {
            if (handler != null)
            {
              Bundle bundle = new Bundle();
              bundle.putInt("assignPosi", 1);
              bundle.putBoolean("isNext", true);
              bundle.putBoolean("forceAnim", true);//要求需要动画
              Message msg = handler.obtainMessage();
              msg.what = 43;
              msg.setData(bundle);
              handler.sendMessage(msg);
            }
          }
        }
        return true;
      }

      if (handler != null)
      {
        // Outside the reconnect state, a non-contract kLine panel sends what 43 and returns, and
        // every other panel sends what 30 with isNext true.
        if(!isContract && "kLine".equals(channelId))
        {
          Bundle bundle = new Bundle();
          bundle.putInt("assignPosi", 1);
          bundle.putBoolean("isNext", true);
          bundle.putBoolean("forceAnim", true);//要求需要动画
          Message msg = handler.obtainMessage();
          msg.what = 43;
          msg.setData(bundle);
          handler.sendMessage(msg);
          return true;
        }
        Bundle bundle = AppUtils.newBundleWithBooleans("isNext", true, "forceAnim", true);
        bundle.putBoolean("isSpecial", false);
        Message msg = handler.obtainMessage();
        msg.what = 30;
        msg.setData(bundle);
        handler.sendMessage(msg);
      }
      return true;
    }
    else if(e1.getX() - e2.getX() < -timeScale / 3 || e1.getX() - e2.getX() < -getWidth() * 4/5)
    {
      if(shzdszc)
      {
        if(handler != null)
        {
          handler.sendEmptyMessage(29);
        }
      }
      if(handler != null)
      {
        Bundle bundle = AppUtils.newBundleWithBooleans("isNext", false, "forceAnim", true);
        bundle.putBoolean("isSpecial", false);
        Message msg = handler.obtainMessage();
        msg.what = 30;
        msg.setData(bundle);
        handler.sendMessage(msg);
      }
      return true;
    }
    else
    {
      // Drags below the threshold are still consumed, but send nothing.
      return true;
    }
  }

  public void onLongPress(MotionEvent event)
  {

  }

  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return false;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    // Every event reaches the detector first, so onScroll runs whatever this method returns.
    gestureDetector.onTouchEvent(event);

    // kLine and tLine panels consume every event; other types consume it only while the parent
    // chart shows its popup or cross line.
    if(!"kLine".equals(chartType) && !"tLine".equals(chartType))
    {
      // 其他类型由所在图表的状态决定是否消费本次事件
      boolean redrawCrossLine = false;
      if (container instanceof TLineContainer)
      {
        redrawCrossLine = ((TLineContainer)container).getTLineView().isPopupShowing();
      }
      else if (container instanceof KLineLayout)
      {
        redrawCrossLine = ((KLineLayout) container).getMainView().isCrossLineShowing();
      }

      if (redrawCrossLine == true)
      {
        return true;
      }
      else
      {
        return false;
      }
    }

    return true;
  }

  /**
   * 根据主题设置背景色以及报价面板的颜色和线宽
   *
   * @param nightMode
   */
  public void applyColorScheme(boolean nightMode)
  {
    if(nightMode)
    {
      bgColor = getResources().getColor(R.color.contract_bg_color);
      // Night mode uses fixed colours; the stroke width is the density, at least 1 and at most 2,
      // so density 3 gives 2.
      QuotePanelPainter.neutralColor = Color.rgb(237, 233, 217);
      QuotePanelPainter.labelColor = Color.rgb(237, 233, 217);
      QuotePanelPainter.gridColor = Color.RED;
      QuotePanelPainter.upColor = Color.RED;
      QuotePanelPainter.downColor = Color.GREEN;
      QuotePanelPainter.textColor = getResources().getColor(R.color.color_yellow_f0c010);
      QuotePanelPainter.strokeWidth = metrics.density < 1f ? 1f : metrics.density;
      if(QuotePanelPainter.strokeWidth > 2)
      {
        QuotePanelPainter.strokeWidth = 2;
      }
    }
    else
    {
      bgColor = getResources().getColor(R.color.color_white);
      QuotePanelPainter.neutralColor = getResources().getColor(R.color.color_dark_414141);
      QuotePanelPainter.labelColor = getResources().getColor(R.color.color_dark_646363);
      QuotePanelPainter.gridColor = getResources().getColor(R.color.color_dark_a0a0a0);
      getResources().getColor(R.color.color_white_bebebe);
      QuotePanelPainter.upColor = Color.rgb(234, 84, 88);
      QuotePanelPainter.downColor = Color.rgb(15, 147, 99);
      QuotePanelPainter.textColor = getResources().getColor(R.color.color_dark_414141);
      // Day mode caps the stroke width at 4 instead, so density 3 gives 3 and 0.75 gives 1.
      QuotePanelPainter.strokeWidth = metrics.density < 1f ? 1f : metrics.density;
      if(QuotePanelPainter.strokeWidth > 4)
      {
        QuotePanelPainter.strokeWidth = 4;
      }
    }
  }

  public void clearQuote()
  {
    quote = null;
    invalidate();
  }

  public void setQuote(QuoteBean quote)
  {
    this.quote = quote;
    invalidate();
  }

  public void setDataIndex(int dataIndex)
  {
    this.dataIndex = dataIndex;
    invalidate();
  }

  /**
   * Unlike the setters above, this does not invalidate; the new scales take effect on the next
   * draw.
   */
  public void setScales(float priceScale, float timeScale)
  {
    this.priceScale = priceScale;
    this.timeScale = timeScale;
  }
}
