/*
 * Expandable list row: bindData fills many optional text views, status icons and up to four action
 * buttons from a string map, and a tap on the row flips the expanded flag and shows or hides a
 * button group beneath it. The group's layout-param height carries the visible state, 0 when
 * collapsed and expandedHeight when open. onLayout derives itemHeight, expandedHeight and the
 * first button's right margin from the measured row, and several state methods then notify the
 * attached adapter so the list redraws. Theme colors, icons and alpha live in static fields shared
 * by all rows; applyTheme rewrites them and bindData reads them. startButtonAnimation uses
 * ExpandAnimation to widen one button, after which bindData may show that button's second label.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.CondiLoseBeforeActivity;
import com.dorrazo.bamboo.screen.activity.ManageWarningContractsActivity;
import com.dorrazo.bamboo.screen.activity.OptionCombSplitActivity;
import com.dorrazo.bamboo.screen.activity.OptionExerciseActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderTouchActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.Map;

/* 详细信息列表项 */
public class ListExpandItem extends ColorLinearLayout implements View.OnClickListener {

  /**
   * Handed unchanged to OnItemToggleListener by onClick, next to position, so the listener can
   * tell rows apart.
   */
  public String itemKey;
  /**
   * Reported to the toggle listener on a normal tap and to buttonListener when click override is
   * on.
   */
  public int position;
  /**
   * Resolved once, when the class is first initialised, so MyApplication.getAppContext() must
   * already return a usable context at that moment.
   */
  public static final String TOT_UP_LABEL = MyApplication.getAppContext().getString(R.string.tot_up);
  /**
   * Holds the very map object passed to the last bindData call; getDataMap returns it, and it is
   * null before the first bind.
   */
  private Map<String, String> dataMap;
  /**
   * Looked up in bindData only on a call where text1View is still null; a view absent from the
   * inflated layout stays null, and each later use checks for that.
   */
  private TextView text0View, text1View, text2View, text3View, text4View, text5View, text6View, text7View, text8View,
      text9View, text10View, text11View;
  /**
   * floatingRatioView and depositView are looked up only if AppConstants.showFloatingAndDeposit is
   * true at that first lookup; the other fields here are looked up unconditionally.
   */
  private TextView tasPositionView, contractWorthView, coveredView, floatingRatioView, depositView,
      exchangeCodeView, marketGlView;
  private TextView pauseSignalView, userNameView, companyNameView, setTimeView, conditionsNumberView, extendTimeView;
  private TextView addView, floatSpreadView;
  /**
   * The collapsible button row. Its layout-param height is the expansion state read by isExpanded,
   * while refreshContent decides from its measured height instead.
   */
  private View buttonsGroupView;
  /**
   * All four buttons get the shared listener field in bindData; deleteButton's measured width
   * becomes buttonWidth on the first startButtonAnimation call.
   */
  Button deleteButton, secondButton, thirdButton, fourthButton;
  /* 是否已展开 */
  public boolean expanded = false;
  /* 项目高度 */
  public int itemHeight;
  /* 是否启用 */
  public boolean enabled = true;

  /* 是否 启用右侧按钮*/
  private boolean rightMenuEnabled = false;
  /* 是否 启用左侧按钮*/
  private boolean leftMenuEnabled = false;
  /* 是否 启用 隐藏第四个按钮*/
  private boolean fourthHatOff = false;

  /* 是否正在执行动画 */
  boolean animating = false;
  /**
   * Set through setListeners and called by onClick after expanded has flipped, before any refresh.
   */
  private OnItemToggleListener expandListener = null;
  /**
   * Set through setListeners; package-private, so other classes in this package can read it.
   */
  OnExpandChangeListener selectListener = null;
  /* 展开和收缩之间切换的动画时间 */
  public int animDuration = 200;
  /* 点击后是否自动切换按钮组 */
  public boolean autoCollapse = true;
  /* 是否为首次布局 */
  public boolean firstLayout = true;

  /**
   * While true, bindData gives every button label index 0; startButtonAnimation clears it on its
   * first call and it is not set back to true anywhere in this class.
   */
  public boolean widthFixed = true;
  /**
   * Reference width in pixels: 100 until startButtonAnimation stores deleteButton's measured
   * width. bindData compares each button's layout-param width with it, and refreshContent resets
   * the first two buttons to it.
   */
  public int buttonWidth = 100;

  /* 为true时不随展开状态更新保质期图标的背景色 */
  private boolean keepColorFlag = false;

  /**
   * Per-button label arrays: index 0 is the normal label, index 1 the label for a button wider
   * than buttonWidth. The first two come from bindData, the last two from setThirdButton and
   * setFourthButton. A non-null array must hold at least one entry.
   */
  String[] firstTexts = null, secondTexts = null, thirdTexts = null, fourthTexts = null;
  /**
   * Read as [0] a background resource id and [1] a text color, so a non-null array needs both
   * entries.
   */
  private int[] thirdColor = null, fourthColor = null;
  /**
   * When true, bindData skips autoSizeText for both Text1 and Text6.
   */
  private boolean disableAutomaticTextAdjustment = false;

  /* 展开后按钮组的高度 */
  public int expandedHeight;
  //强制重现绘制使用
  private BaseAdapter adapter;

  float downX;
  float downY;

  /**
   * 隐藏第二、第四个按钮
   */
  public void hideFourthButton() {
    // Read in bindData and onLayout, so it takes effect on the next bind or layout. Besides hiding
    // the fourth button, bindData also hides the second button while it is set. On narrow screens
    // bindData shows the fourth button again when its labels exist, and onLayout gives it a left
    // margin that depends on the menu style.
    fourthHatOff = true;
  }

  /**
   * 设置为右侧编辑按钮样式
   */
  public void enableRightMenu() {
    // Selects the right-menu formula in computeRightMargin and the narrow-screen rule in bindData.
    // It also makes onLayout re-derive the first button's margin whenever the width changes in
    // portrait.
    rightMenuEnabled = true;
  }

  /**
   * 设置为左侧编辑按钮样式
   */
  public void enableLeftMenu() {
    // Makes onLayout take itemHeight from a fixed dimension instead of the measured height, and
    // selects the left-menu branches in computeRightMargin and bindData.
    leftMenuEnabled = true;
  }

  /**
   * 禁止文字自适应大小
   */
  public void disableTextAdjust() {
    // Read only by bindData, so rows that are already bound keep their current text sizes.
    disableAutomaticTextAdjustment = true;
  }

  /**
   *
   * 带常用按钮的组件
   *
   */
  public ListExpandItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    // applyTheme reads getResources() from the view itself, not the context field, so it can run
    // before context is stored on the next line.
    applyTheme();
    this.context = context;
    setOnClickListener(this);
    firstLayout = true;
    // styleType is index 0 of the listExpandItem styleable, defaulting to 0; onLayout feeds it
    // into the expandedHeight calculation.
    TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.listExpandItem);
    styleType = type.getInt(0, 0);
    type.recycle();
    setOnTouchListener(touchListener);
  }

  /**
   * 触摸监听
   */
  private OnTouchListener touchListener = new ListExpandTouchListener(this);
  /**
   * runPendingAnimation posts only when both flags are true, and it clears pendingRun so it posts
   * at most once per arming. onClick clears pendingFlag, so a tap cancels a queued auto-click.
   */
  boolean pendingFlag = false, pendingRun = false;
  /* 布局属性中的样式值，用于计算展开高度 */
  public int styleType = 0;
  /**
   * lastRight is -1 until the first onLayout, which stops the shrink test from firing before any
   * width is known; layoutCount only grows.
   */
  private int lastRight = -1, layoutCount = 0;
  /**
   * 0 means computeRightMargin uses the display width; any other value replaces that width.
   */
  private int widthOverride = 0;
  /**
   * First non-zero width of text1View seen while BambooTradingService.currentContext is a
   * StopLossOrderActivity. Nothing in this class resets it, so later binds size Text1 to that
   * first width even if the view's width changes.
   */
  private float textWidthCache = 0;

  /**
   * Used for resources and dimensions, and for the instanceof checks on the hosting activity in
   * computeRightMargin.
   */
  Context context;

  /**
   * 切换主题后刷新资源并重新布局
   */
  @Override
  public void setTheme(Resources.Theme t) {
    // applyTheme only rewrites static fields and requestLayout only re-measures. The new icons,
    // group background and icon backgrounds reach the views when bindData runs again.
    super.setTheme(t);

    applyTheme();
    requestLayout();
  }

  /**
   * 根据当前主题刷新颜色和图标资源
   */
  public void applyTheme() {
    // Theme 1, which is also the default when no value is stored, selects the dark set; any other
    // value selects the light set read from resources. These fields are static, so the last row to
    // apply a theme sets them for every row.
    if (ThemePrefs.getIntValue("theme", 1) == 1) {
      highlightColor =
          Color.rgb(Integer.parseInt("E9", 16), Integer.parseInt("63", 16), Integer.parseInt("00", 16));
      plainColor = Color.DKGRAY;
      keepValueIcon = R.drawable.ic_keep_value_img;
      hangIcon = R.drawable.ic_open_and_stoploss_hang;
      hangLossIcon = R.drawable.ic_open_and_stoploss_hang_loss;
      hangProfitIcon = R.drawable.ic_open_and_stoploss_hang_profit;
      hangCloudIcon = R.drawable.ic_open_and_stoploss_hang_cloud;
      hangLossCloudIcon = R.drawable.ic_open_and_stoploss_hang_loss_cloud;
      hangProfitCloudIcon = R.drawable.ic_open_and_stoploss_hang_profit_cloud;
      iconAlpha = 77;//30%
      backgroundColorRes = R.color.color_dark_303030;
    } else {
      highlightColor = getResources().getColor(R.color.color_orange_fed8c9);
      plainColor = getResources().getColor(R.color.color_white);
      keepValueIcon = R.drawable.ic_keep_value_img_light;
      hangIcon = R.drawable.ic_open_and_stoploss_hang_light;
      hangLossIcon = R.drawable.ic_open_and_stoploss_hang_loss_light;
      hangProfitIcon = R.drawable.ic_open_and_stoploss_hang_profit_light;
      hangCloudIcon = R.drawable.ic_open_and_stoploss_hang_cloud_light;
      hangLossCloudIcon = R.drawable.ic_open_and_stoploss_hang_loss_cloud_light;
      hangProfitCloudIcon = R.drawable.ic_open_and_stoploss_hang_profit_cloud_light;
      iconAlpha = 179;//70%
      backgroundColorRes = R.color.color_white_f0f0f0;
    }
  }

  /**
   * With click override on, a tap only reports position to buttonListener and never toggles.
   * Otherwise pendingFlag is cleared before the animating check, so even an ignored tap cancels a
   * queued auto-click.
   */
  @Override
  public void onClick(View v) {
    if (clickOverride) {
      if (buttonListener != null) {
        buttonListener.onButtonClicked(position);
      }
      return;
    }

    pendingFlag = false;
    if (animating) {
      return;
    }

    expanded = !expanded;
    //触发扩展
    if (expandListener != null) {
      expandListener.onItemToggled(this, expanded, position, itemKey);
    }
    // refreshContent flips the group by its measured height, not by expanded. With autoCollapse
    // false the group is left as it is, and expanded alone changes.
    if (autoCollapse) {
      refreshContent();
    }
  }

  /**
   * Recomputes row metrics on the first pass and whenever the row has become narrower, within the
   * limits explained below. Margin and height writes go straight into layout params during the
   * pass.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // This block runs on the first layout. After that it runs only when the new right edge is
    // smaller than the one stored in lastRight, meaning the item got narrower. Each shrink bumps
    // layoutCount. Once two shrinks have been counted, a further shrink is handled only when
    // changed is true.
    if (firstLayout || (lastRight != -1 && lastRight > r && (layoutCount < 2 || changed))) {
      if (lastRight != -1 && lastRight > r) {
        layoutCount++;
      }
      // Collapsed row height from this layout; it is the input to expandedHeight below.
      itemHeight = b - t;
      // 左侧菜单样式下按钮组高度取固定尺寸
      if (leftMenuEnabled) {
        itemHeight = (int) (context.getResources().getDimension(R.dimen.orderListAreaItemMenuHeight));
      }

      itemWidth = r - l;
      //增加显示区域
      expandedHeight = (int) AppUtils.multiplyDivideAdd(styleType, itemHeight, 10, itemHeight);
      buttonsGroupView = findViewById(R.id.buttonsGroup);
      if (buttonsGroupView != null) {
        // Each recompute collapses the group to height 0, even if expanded is still true, so after
        // a shrink the row shows collapsed until something expands it again.
        buttonsGroupView.setLayoutParams(new LayoutParams(-1, 0));
      }
      // The first button's margin is set here only on the first layout. Later width changes reach
      // it only through the right-menu block at the end of this method.
      if (findViewById(R.id.btnDele) != null && firstLayout) {
        ((LayoutParams) findViewById(R.id.btnDele).getLayoutParams()).rightMargin = computeRightMargin(DeviceInfo2.getDisplayMetrics2(context));
      }
      // With fourthHatOff, the fourth button's left margin comes from a dimension chosen by menu
      // style; if both menu flags are set, the left-menu value wins because it is written second.
      if (fourthHatOff && findViewById(R.id.btnFunctionFourth) != null) {
        Resources resources = context.getResources();
        if (rightMenuEnabled) {
          ((LayoutParams) findViewById(R.id.btnFunctionFourth).getLayoutParams()).leftMargin = (int) resources
              .getDimension(R.dimen.orderListAreaItemMenuBtnMarginRight);
        }
        if (leftMenuEnabled) {
          ((LayoutParams) findViewById(R.id.btnFunctionFourth).getLayoutParams()).leftMargin = (int) resources
              .getDimension(R.dimen.orderListAreaItemMenuBtnMarginLeft);
        }
      }

      firstLayout = false;
    }
    // lastRight stores r, the right edge. The shrink test above compares against
    // this value on the next pass.
    lastRight = r;
    // Right-menu rows in portrait re-derive itemWidth and the first button's margin on any width
    // change, growing or shrinking. This is not limited by the shrink rules above.
    if (rightMenuEnabled) {
      if (itemWidth != r - l && WatchChartTakeOrderActivity.isPortrait) {
        itemWidth = r - l;
        if (findViewById(R.id.btnDele) != null) {
          ((LayoutParams) findViewById(R.id.btnDele).getLayoutParams()).rightMargin = computeRightMargin(DeviceInfo2.getDisplayMetrics2(context));
        }
      }
    }
  }

  /**
   * 刷新按钮组
   */
  public void refreshButtons() {

    // Clears the group's running animation and requests a layout. If animating is still set while
    // the group's height is already 0, it only ends the animating state and notifies the adapter;
    // otherwise it toggles the group through refreshContent.
    if (!enabled) {
      forceCollapse();
      return;
    }
    if (buttonsGroupView != null) {
      buttonsGroupView.clearAnimation();
      buttonsGroupView.requestLayout();
      if (animating && buttonsGroupView.getLayoutParams().height == 0) {
        animating = false;
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
      } else {
        refreshContent();
      }
    }
  }

  /**
   * 收起按钮
   */
  public void collapseButtons() {
    // Sets height 0 without touching expanded and without notifying the adapter, so the list
    // redraws only when the caller refreshes it.
    if (!enabled) {
      forceCollapse();
      return;
    }
    if (buttonsGroupView != null) buttonsGroupView.setLayoutParams(new LayoutParams(-1, 0));
  }

  /**
   * 刷新内容
   */
  public void refreshContent() {
    // A group with a measured height above 0 collapses; otherwise it expands. getHeight reflects
    // the last layout pass, not the layout params written just before, so two calls before a new
    // layout see the same height.
    if (!enabled) {
      forceCollapse();
      return;
    }
    if (buttonsGroupView != null) {
      if (buttonsGroupView.getHeight() > 0) {
        collapseButtons();
      } else {
        expandButtons();
      }
      // After startButtonAnimation has switched off widthFixed, this resets the first two buttons
      // to buttonWidth and their index-0 labels. The third and fourth buttons keep their widened
      // state. deleteButton must already have been found by bindData.
      if (!widthFixed) {
        deleteButton.getLayoutParams().width = buttonWidth;
        if (firstTexts != null && firstTexts.length >= 1) {
          deleteButton.setText(firstTexts[0]);
        }
        if (secondButton != null) {
          secondButton.getLayoutParams().width = buttonWidth;
          if (secondTexts != null && secondTexts.length >= 1) {
            secondButton.setText(secondTexts[0]);
          }
        }
      }
      // The adapter is notified in both branches, so the list redraws even for a layout without a
      // button group.
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    } else {
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * 复位
   */
  public void applyExpandedState() {

    // Writes the height opposite to the flag: with expanded true the group ends at 0, and with
    // expanded false it gets expandedHeight.
    if (!enabled) {
      forceCollapse();
      return;
    }
    if (buttonsGroupView != null) {
      if (expanded) {
        buttonsGroupView.setLayoutParams(new LayoutParams(-1, 0));
      } else {
        buttonsGroupView.setLayoutParams(new LayoutParams(-1, expandedHeight));
      }
    }
  }

  /**
   * 是否展开
   *
   * @return 是否展开
   */
  public boolean isExpanded() {
    // Reads the requested layout-param height rather than the expanded flag or the measured
    // height; it is false while no button group has been found.
    if (buttonsGroupView == null) {
      return false;
    }
    return buttonsGroupView.getLayoutParams().height > 0 ? true : false;
  }

  /**
   * 强制收起
   */
  public void forceCollapse() {
    // The fallback for refreshButtons, collapseButtons, refreshContent, applyExpandedState and
    // expandButtons when enabled is false. It also clears animating so later taps are not ignored,
    // and notifies the adapter only if the group exists.
    animating = false;
    if (buttonsGroupView != null) {
      buttonsGroupView.setLayoutParams(new LayoutParams(-1, 0));
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * 展开按钮
   */
  public void expandButtons() {
    // Leaves expanded unchanged; expandedHeight is 0 until onLayout has computed it, so an early
    // call still leaves the group closed.
    if (!enabled) {
      forceCollapse();
      return;
    }
    if (buttonsGroupView != null) {
      buttonsGroupView.setLayoutParams(
          new LayoutParams(-1, expandedHeight));
    }
  }

  /**
   * 展开收缩的动画
   */

  public class ExpandAnimation extends Animation {
    /**
     * Animates a LinearLayout child's width or height linearly by rewriting its layout params each
     * frame and requesting a layout. It is an inner class, so it is created through a
     * ListExpandItem instance, as startButtonAnimation does with item.new.
     */
    private View targetView;
    private LinearLayout.LayoutParams targetParams;
    private int startSize, endSize;
    private boolean expandWidth = true;

    /**
     * The cast requires the view's layout params to be LinearLayout.LayoutParams.
     */
    public ExpandAnimation(View view, Context context, int duration, boolean widthChange, int start, int end) {
      this.setDuration(duration);
      this.setInterpolator(context, android.R.anim.linear_interpolator);
      this.targetView = view;
      this.targetParams = (LinearLayout.LayoutParams) view.getLayoutParams();
      this.expandWidth = widthChange;
      // Direction comes from the view's current size. At or below start it runs start to end;
      // above start it runs end to start. For example, a button 180 wide with start 120 and end
      // 180 animates from 180 back down to 120.
      if ((expandWidth ? targetParams.width : targetParams.height) <= start) {
        startSize = start;
        endSize = end;
      } else {
        startSize = end;
        endSize = start;
      }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      super.applyTransformation(interpolatedTime, t);
      // Frames before the end use start + (int)((end - start) * t). With 100 and 150 at t = 0.5
      // that gives 125; at t = 0.99 it gives 149 because of truncation, so the final frame sets
      // endSize exactly.
      if (interpolatedTime < 1f) {
        if (expandWidth) {
          targetParams.width = startSize + (int) ((endSize - startSize) * interpolatedTime);
        } else {
          targetParams.height = startSize + (int) ((endSize - startSize) * interpolatedTime);
        }
        targetView.requestLayout();
      } else {
        if (expandWidth) {
          targetParams.width = endSize;
        } else {
          targetParams.height = endSize;
        }
        targetView.requestLayout();
      }
    }
  }

  /**
   * 适配组件
   *
   * @param dm 用于适配的屏幕
   * @return 删除按钮的右边距
   */
  private int computeRightMargin(DisplayMetrics dm) {
    // The margin is itemWidth minus a reference width, plus one or two dimensions chosen by the
    // host activity. instanceof tests the stored context itself, so a wrapped context matches no
    // host and gets the generic formula. Example with widthOverride 0 on a 1080-pixel display and
    // a 1080-wide row: the base is 0 and the result is just the added dimensions. A reference
    // wider than the row makes the base negative.
    Resources resources = context.getResources();
    float buttonCountW, buttonsW;
    if (widthOverride == 0) {
      if (context instanceof WatchChartTakeOrderActivity) {
        if (rightMenuEnabled) {
          buttonCountW = itemWidth - dm.widthPixels;
          buttonsW = buttonCountW + resources.getDimension(R.dimen.orderListAreaItemMenuBtnMarginRight);
          buttonsW += resources.getDimension(R.dimen.orderListAreaItemMenuBtnMarginRightB);
          return (int) (buttonsW);
        } else if (leftMenuEnabled) {
          buttonCountW = itemWidth - dm.widthPixels - resources.getDimension(R.dimen.orderListAreaItemMenuBtnMarginRight);
          buttonsW = buttonCountW + resources.getDimension(R.dimen.orderListAreaItemMenuBtnMarginRightC);
          return (int) (buttonsW);
        }
      } else if (context instanceof StopLossOrderTouchActivity) {// 如果是止损单触屏列表
        buttonCountW = itemWidth - dm.widthPixels;
        buttonsW = buttonCountW + resources.getDimension(R.dimen.orderListAreaItemMenuBtnMarginRight);
        buttonsW += resources.getDimension(R.dimen.orderListAreaItemMenuBtnMarginRightB);
        return (int) (buttonsW);
      } else if (context instanceof StopLossOrderActivity || context instanceof CondiLoseBeforeActivity) {// 如果是止损单列表
        buttonCountW = itemWidth - dm.widthPixels;
        buttonsW = buttonCountW + resources.getDimension(R.dimen.orderListAreaItemMenuBtnMarginRight);
        buttonsW += resources.getDimension(R.dimen.orderListAreaItemMenuBtnMarginRightB);
        return (int) (buttonsW);
      } else if (context instanceof ManageWarningContractsActivity) {// 如果是预警合约列表
        buttonCountW = itemWidth - dm.widthPixels;
        buttonsW = buttonCountW + resources.getDimension(R.dimen.orderListAreaItemMenuBtnMarginRight);
        buttonsW += resources.getDimension(R.dimen.orderListAreaItemMenuBtnWidth);
        return (int) (buttonsW);

      } else if (context instanceof OptionExerciseActivity //
          || context instanceof OptionCombSplitActivity) {
        buttonCountW = itemWidth - dm.widthPixels;
        buttonsW = buttonCountW + resources.getDimension(R.dimen.orderListAreaItemMenuBtnMarginRight);
        buttonsW += resources.getDimension(R.dimen.orderListAreaItemMenuBtnMarginRightC);
        return (int) (buttonsW);
      }

      // Reached by unlisted hosts, and by WatchChartTakeOrderActivity when neither menu flag is
      // set.
      buttonCountW = itemWidth - dm.widthPixels;
      buttonsW = buttonCountW + resources.getDimension(R.dimen.orderListAreaItemMenuBtnMarginRight);
      return (int) buttonsW;
    } else {
      // The override replaces the display width and only one dimension is added, whatever the
      // host. For example, itemWidth 1200 with widthOverride 1080 gives 120 plus that dimension.
      buttonCountW = itemWidth - widthOverride;
      buttonsW = buttonCountW + resources.getDimension(R.dimen.orderListAreaItemMenuBtnMarginRight);
      return (int) buttonsW;
    }
  }

  /**
   * 设置计算右边距时使用的宽度，0表示使用屏幕宽度
   *
   * @param w
   */
  public void setWidthOverride(int width) {
    // Read only by computeRightMargin, so a new value shows when onLayout next recomputes the
    // margin.
    widthOverride = width;
  }


  /**
   * 获取当前绑定的数据
   */
  public Map<String, String> getDataMap() {
    return dataMap;
  }

  /**
   * Stored only; the next bindData applies them. A non-null ts shows the third button, and a null
   * ts hides it.
   */
  public void setThirdButton(String[] ts, int[] colors) {
    thirdTexts = ts;
    thirdColor = colors;
  }

  private boolean clickOverride = false;

  public void setClickOverride(boolean override) {
    // While true, onClick neither toggles nor notifies expandListener; it only passes position to
    // buttonListener, if one is set.
    clickOverride = override;
  }

  public void runPendingAnimation() {
    // Checks both pending flags and clears pendingRun before posting, so repeated calls post only
    // once. new Handler() binds to the calling thread's looper, and the runnable runs 200 ms
    // later.
    if (pendingFlag && pendingRun) {
      pendingRun = false;

      Handler handler = new Handler();
      handler.postDelayed(new DelayedAutoClickRunnable(this), 200);
    }
  }

  /**
   * 重新产生组件
   *
   * @param data         数据结构
   * @param firstLabels  第一按钮文字
   * @param firstColors  第一按钮背景和文字颜色
   * @param secondLabels 第二按钮文字
   * @param secondColors 第二按钮背景和文字颜色
   */
  public void bindData(Map<String, String> data, String[] firstLabels, int[] firstColors, String[] secondLabels,
      int[] secondColors) {
    // Labels are kept in fields so refreshContent can reapply index 0 after a width reset.
    this.firstTexts = firstLabels;
    this.secondTexts = secondLabels;
    this.dataMap = data;
    Resources res = context.getResources();
    // Cached display metrics, used below only for the narrow-screen tests.
    DisplayMetrics dm = DeviceInfo2.getCachedDisplayMetrics();
    // text1View being null is the signal for the one-time lookup. If the layout has no text1, the
    // lookups repeat on every bind.
    if (text1View == null) {
      text0View = (TextView) findViewById(R.id.text0);
      text1View = (TextView) findViewById(R.id.text1);
      text2View = (TextView) findViewById(R.id.text2);
      text3View = (TextView) findViewById(R.id.text3);
      text4View = (TextView) findViewById(R.id.text4);
      text5View = (TextView) findViewById(R.id.text5);
      text6View = (TextView) findViewById(R.id.text6);
      text7View = (TextView) findViewById(R.id.text7);
      text8View = (TextView) findViewById(R.id.text8);
      text9View = (TextView) findViewById(R.id.text9);
      text10View = (TextView) findViewById(R.id.text10);
      tasPositionView = (TextView) findViewById(R.id.text_tasPosi);
      coveredView = (TextView) findViewById(R.id.covered);
      if (AppConstants.showFloatingAndDeposit) {
        floatingRatioView = (TextView)findViewById(R.id.textfloatingtatio);
        depositView = (TextView)findViewById(R.id.textdeposit);
      }
      contractWorthView = (TextView)findViewById(R.id.contractWorth);
      floatSpreadView = (TextView)findViewById(R.id.floatspread);
      marketGlView = (TextView)findViewById(R.id.textmarket_gl);

      exchangeCodeView = (TextView)findViewById(R.id.exchangecode);
      extendTimeView = (TextView)findViewById(R.id.extendtime);

      addView = (TextView) findViewById(R.id.textadd);
      text11View = (TextView)findViewById(R.id.text11);
      pauseSignalView = (TextView)findViewById(R.id.textPauseSingal);
      userNameView = (TextView)findViewById(R.id.txt_user);
      companyNameView = (TextView)findViewById(R.id.txt_company);
      conditionsNumberView =(TextView) findViewById(R.id.txt_data_number);

      setTimeView = (TextView)findViewById(R.id.textSetTime);

      buttonsGroupView = findViewById(R.id.buttonsGroup);
      deleteButton = (Button)findViewById(R.id.btnDele);
      secondButton = (Button)findViewById(R.id.btnFunctionSec);
      thirdButton = (Button)findViewById(R.id.btnFunctionThird);
      fourthButton = (Button)findViewById(R.id.btnFunctionFourth);

      // The starting group height follows expanded, using whatever expandedHeight onLayout has
      // computed so far.
      if (buttonsGroupView != null) {
        if (expanded) {
          buttonsGroupView.setLayoutParams(
              new LayoutParams(-1, expandedHeight));
        } else {
          buttonsGroupView.setLayoutParams(new LayoutParams(-1, 0));
        }
      }
    }

    // backgroundColorRes is static and depends on the theme, so each bind repaints the group with
    // the current theme.
    if (buttonsGroupView != null) {
      buttonsGroupView.setBackgroundResource(backgroundColorRes);
    }

    // Labels follow one rule for all four buttons. Index 0 is used while widthFixed is true. After
    // that, index 1 is used when the button is wider than buttonWidth and the array has a second
    // entry, and index 0 otherwise. Example: buttonWidth 120 and a button widened to 180 shows
    // firstTexts[1].
    if (deleteButton != null) {
      deleteButton.setOnClickListener(listener);
      if (firstColors != null) {
        deleteButton.setBackgroundResource(firstColors[0]);
        deleteButton.setTextColor(firstColors[1]);
      }
      if (firstTexts != null) {
        if (widthFixed) {
          deleteButton.setText(firstTexts[0]);
        } else if (deleteButton.getLayoutParams().width > buttonWidth) {
          if (firstTexts.length > 1) {
            deleteButton.setText(firstTexts[1]);
          } else {
            deleteButton.setText(firstTexts[0]);
          }
        } else {
          deleteButton.setText(firstTexts[0]);
        }
      }
    }
    if (secondButton != null) {
      secondButton.setOnClickListener(listener);
      if (secondColors != null) {
        secondButton.setBackgroundResource(secondColors[0]);
        secondButton.setTextColor(secondColors[1]);
      }
      // fourthHatOff hides the second button regardless of its labels.
      if (secondTexts != null && !fourthHatOff) {
        secondButton.setVisibility(VISIBLE);
        if (widthFixed) {
          secondButton.setText(secondTexts[0]);
        } else if (secondButton.getLayoutParams().width > buttonWidth) {
          if (secondTexts.length > 1) {
            secondButton.setText(secondTexts[1]);
          } else {
            secondButton.setText(secondTexts[0]);
          }
        } else {
          secondButton.setText(secondTexts[0]);
        }
      } else {
        secondButton.setVisibility(View.GONE);
      }
    }


    if (thirdButton != null) {
      thirdButton.setOnClickListener(listener);
      if (thirdColor != null) {
        thirdButton.setBackgroundResource(thirdColor[0]);
        thirdButton.setTextColor(thirdColor[1]);
      }
      if (thirdTexts != null) {
        thirdButton.setVisibility(View.VISIBLE);
        if (widthFixed) {
          thirdButton.setText(thirdTexts[0]);
        } else if (thirdButton.getLayoutParams().width > buttonWidth) {
          if (thirdTexts.length > 1) {
            thirdButton.setText(thirdTexts[1]);
          } else {
            thirdButton.setText(thirdTexts[0]);
          }
        } else {
          thirdButton.setText(thirdTexts[0]);
        }
      }
    }

    if (fourthButton != null) {
      fourthButton.setOnClickListener(listener);
      if (fourthColor != null) {
        fourthButton.setBackgroundResource(fourthColor[0]);
        fourthButton.setTextColor(fourthColor[1]);
      }
      // The fourth button needs labels and no fourthHatOff to show; the narrow-screen blocks below
      // can still change that.
      if (fourthTexts != null && !fourthHatOff) {
        fourthButton.setVisibility(VISIBLE);
        if (widthFixed) {
          fourthButton.setText(fourthTexts[0]);
        } else if (fourthButton.getLayoutParams().width > buttonWidth) {
          if (fourthTexts.length > 1) {
            fourthButton.setText(fourthTexts[1]);
          } else {
            fourthButton.setText(fourthTexts[0]);
          }
        } else {
          fourthButton.setText(fourthTexts[0]);
        }
      } else {
        fourthButton.setVisibility(View.GONE);
      }
    }



    // The third button's visibility is settled here: it is hidden when setThirdButton gave no
    // labels, since the earlier block never hides it.
    if (thirdButton != null) {
      if (thirdTexts != null) {
        thirdButton.setVisibility(View.VISIBLE);
      } else {
        thirdButton.setVisibility(View.GONE);
      }
    }


    // Narrow right-menu screen: display width minus one dimension is below another. For example,
    // with dimensions of 200 and 800 on a 960-pixel display, 760 < 800 counts as narrow. Without
    // fourthHatOff, the fourth button is hidden when all four label sets exist. With it, the
    // fourth button is shown when third and fourth labels exist.
    if (rightMenuEnabled && dm.widthPixels - res.getDimension(R.dimen.orderListAreaItemMenuBtnWidthForCompute1) < res
        .getDimension(R.dimen.orderListAreaItemMenuBtnWidthForCompute2)) {
      if (!fourthHatOff) {
        if (this.deleteButton != null && this.secondButton != null && thirdButton != null) {
          if (fourthButton != null && secondTexts != null && fourthTexts != null && thirdTexts != null) {
            fourthButton.setVisibility(View.GONE);
          }
        }
      } else {
        if (fourthButton != null && fourthTexts != null && thirdTexts != null) {
          fourthButton.setVisibility(View.VISIBLE);
          if (widthFixed) {
            fourthButton.setText(fourthTexts[0]);
          } else if (fourthButton.getLayoutParams().width > buttonWidth) {
            if (fourthTexts.length > 1) {
              fourthButton.setText(fourthTexts[1]);
            } else {
              fourthButton.setText(fourthTexts[0]);
            }
          } else {
            fourthButton.setText(fourthTexts[0]);
          }
        }

      }

    }

    // Same rule for left-menu rows with their own dimensions, except that with fourthHatOff only
    // fourth labels are needed to show the fourth button.
    if (leftMenuEnabled && dm.widthPixels - res.getDimension(R.dimen.orderListAreaItemMenuBtnWidthForCompute3) < res
        .getDimension(R.dimen.orderListAreaItemMenuBtnWidthForCompute4)) {
      if (!fourthHatOff) {
        if (this.deleteButton != null && this.secondButton != null && thirdButton != null) {
          if (fourthButton != null && secondTexts != null && fourthTexts != null && thirdTexts != null) {
            fourthButton.setVisibility(View.GONE);
          }
        }
      } else {
        if (fourthButton != null && fourthTexts != null) {
          fourthButton.setVisibility(View.VISIBLE);
          if (widthFixed) {
            fourthButton.setText(fourthTexts[0]);
          } else if (fourthButton.getLayoutParams().width > buttonWidth) {
            if (fourthTexts.length > 1) {
              fourthButton.setText(fourthTexts[1]);
            } else {
              fourthButton.setText(fourthTexts[0]);
            }
          } else {
            fourthButton.setText(fourthTexts[0]);
          }
        }

      }
    }
    // A missing key yields null, which TextView displays as empty text.
    if (text0View != null) {
      text0View.setText(data.get("Text0"));
    }
    if (text1View != null) {
      text1View.setText(data.get("Text1"));
    }
    // In the special market, data must contain Text2, because replace is called on it directly.
    // The only_open and only_flat strings are removed and the text size is left as it was.
    if (TradeUtils.isSpecialMarket()) {
      if (text2View != null) {
        text2View.setText(data.get("Text2").replace(getResources().getString(R.string.only_open), "")
            .replace(getResources().getString(R.string.only_flat), ""));
      }
    } else {
      // Otherwise, when contractKey names a cached contract whose type
      // TradeHelper.isSpecialExchange accepts, only_many and only_empty are replaced by
      // optionRight and optionDuty and the text is set to 15 dp. Every other case uses 16 dp, so a
      // recycled row always gets its size reset.
      if (text2View != null) {
        String contractKey=data.get("contractKey");
        if (TradeCache.getContractInfoMap().containsKey(contractKey)
            && TradeHelper.isSpecialExchange(((QueryContractResTBean)TradeCache.getContractInfoMap().get(contractKey)).getContractType())) {
          text2View.setText(data.get("Text2")
              .replace(getResources().getString(R.string.only_many), getResources().getString(R.string.optionRight))
              .replace(getResources().getString(R.string.only_empty), getResources().getString(R.string.optionDuty)));
          text2View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else {
          text2View.setText(data.get("Text2"));
          text2View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
      }
    }
    if (text3View != null) {
      text3View.setText(data.get("Text3"));
    }
    if (text4View != null) {
      text4View.setText(data.get("Text4"));
    }
    if (text5View != null) {
      text5View.setText(data.get("Text5"));
    }
    if (text6View != null) {
      text6View.setText(data.get("Text6"));
    }
    if (text7View != null) {
      text7View.setText(data.get("Text7"));
    }
    if (text8View != null) {
      text8View.setText(data.get("Text8"));
    }
    if (text9View != null) {
      text9View.setText(data.get("Text9"));
    }
    if (text10View != null) {
      text10View.setText(data.get("Text10"));
    }
    if (tasPositionView != null) {
      tasPositionView.setText(data.get("tas_position"));
    }
    if (text11View != null) {
      text11View.setText(data.get("Text11"));
    }
    if (coveredView != null) {
      coveredView.setText(data.get("covered"));
    }

    if (addView != null) {
      addView.setText(data.get("TextADD"));
    }
    if (AppConstants.showFloatingAndDeposit) {
      if (floatingRatioView != null) {
        floatingRatioView.setText(data.get("FloatingTatio"));
      }
      if (depositView != null) {
        depositView.setText(data.get("Deposit"));
      }
    }
    if (contractWorthView != null) {
      contractWorthView.setText(data.get("ContractWorth"));
    }

    if (floatSpreadView != null) {
      floatSpreadView.setText(data.get("FloatSpread"));
    }
    if (marketGlView != null) {
      marketGlView.setText(data.get("MarketGL"));
    }
    if (exchangeCodeView != null) {
      exchangeCodeView.setText(data.get("ExchangeCode"));
    }
    if (extendTimeView != null) {
      extendTimeView.setText(data.get("ExtendTime"));
    }


    // When the row has a pause-signal view, the third button's text comes from the pauseSingal
    // key. This replaces the label set from thirdTexts above.
    if (pauseSignalView != null && thirdButton != null) {
      pauseSignalView.setText(data.get("TextPasusingal"));
      thirdButton.setText(data.get("pauseSingal"));
    }
    if (userNameView != null) {
      userNameView.setText(data.get("userName"));
    }
    if (companyNameView != null) {
      companyNameView.setText(data.get("companyName"));
    }
    // Looked up on every bind, not cached; shown only for stockCondiStyle 1 or 2.
    ImageView exemptionMsg = (ImageView)findViewById(R.id.exemptionMsg);
    if (exemptionMsg != null) {
      if ("1".equals(data.get("stockCondiStyle")) || "2".equals(data.get("stockCondiStyle"))) {
        exemptionMsg.setVisibility(View.VISIBLE);
      } else {
        exemptionMsg.setVisibility(View.GONE);
      }
    }

    if (setTimeView != null) {
      setTimeView.setText(data.get("setTime"));
    }
    if (conditionsNumberView != null) {
      conditionsNumberView.setText(data.get("conditions_number"));
    }
    // Hidden for terminalType 2, 200, 201 or 202, or when isNull is 'true'; shown otherwise,
    // including when terminalType is missing.
    ImageView imgView = (ImageView)findViewById(R.id.pc_image);
    if (imgView != null) {
      if ("2".equals(data.get("terminalType")) || "200".equals(data.get("terminalType")) || "201"
          .equals(data.get("terminalType")) || "202".equals(data.get("terminalType"))) {
        imgView.setVisibility(View.GONE);
      } else if ("true".equals(data.get("isNull"))) {
        imgView.setVisibility(View.GONE);
      } else {
        imgView.setVisibility(View.VISIBLE);
      }
    }

    // These icon views are looked up on each bind and are not stored in fields.
    LinearLayout linePrepare = (LinearLayout)findViewById(R.id.prepare_and_keepvalue);
    ImageView imageKeepValue = (ImageView)findViewById(R.id.keep_value_image);
    ImageView imagePrepare = (ImageView)findViewById(R.id.prepare_condi_image);
    ImageView imagePrepareAll = (ImageView)findViewById(R.id.prepare_condi_image_all);
    ImageView imageKeepValueAll = (ImageView)findViewById(R.id.keep_value_image_all);

    // 保质期和预备条件同时存在时使用组合区域显示，否则分别显示
    if (data.get("sHFlag") == null || !"3".equals(data.get("sHFlag")) || data.get("prepareCondin") == null
        || "0".equals(data.get("prepareCondin"))) {
      // Separate-icons path: taken unless sHFlag is 3 and prepareCondin is present and not 0.
      if (linePrepare != null) {
        linePrepare.setVisibility(View.GONE);
      }
      if (imageKeepValue != null) {

        imageKeepValue.setVisibility(View.VISIBLE);

        // The view was just made visible and stays so only when sHFlag is 3; otherwise its
        // drawable is cleared and it is hidden.
        if ("3".equals(data.get("sHFlag"))) {
          imageKeepValue.setVisibility(View.VISIBLE);
          imageKeepValue.setImageDrawable(context.getResources().getDrawable(keepValueIcon));

          String contractKey=data.get("contractKey");
          if(TradeCache.getContractInfoMap().containsKey(contractKey)
              && TradeHelper.isSpecialExchange(((QueryContractResTBean)TradeCache.getContractInfoMap().get(contractKey)).getContractType())){

            // Here data must contain find, since equals is called on it. isFind adds 12 dp of
            // bottom padding, and any other value adds none; right padding is 2 dp in every
            // branch. At density 3 that is 6 px right and 36 px bottom.
            if (data.get("find").equals("isFind")) {

              imageKeepValue.setPadding(0, 0, (int)(2.0f * DeviceInfo2.getCachedDisplayMetrics().density),
                  (int)(12.0f * DeviceInfo2.getCachedDisplayMetrics().density));

            }else{
              imageKeepValue.setPadding(0, 0, (int)(2.0f * DeviceInfo2.getCachedDisplayMetrics().density),
                  0);
            }

          }else{
            imageKeepValue.setPadding(0, 0, (int)(2.0f * DeviceInfo2.getCachedDisplayMetrics().density),
                0);
          }

          imageKeepValue.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        } else {
          imageKeepValue.setImageDrawable(null);
          imageKeepValue.setVisibility(View.GONE);
        }
        // keepColorFlag leaves this icon's background untouched; otherwise it follows expanded
        // with the static highlight and plain colors.
        if (keepColorFlag == false) {
          if (expanded) {
            imageKeepValue.setBackgroundColor(highlightColor);
          } else {
            imageKeepValue.setBackgroundColor(plainColor);
          }
        }
      }

      if (imagePrepare != null) {

        imagePrepare.setVisibility(View.VISIBLE);
        if (data.get("prepareCondin") != null && !"0".equals(data.get("prepareCondin"))) {

          imagePrepare.setVisibility(View.VISIBLE);

          // Codes 1 to 6 pick the six hang drawables and apply the theme's iconAlpha. Any other
          // non-zero code keeps the previous drawable while the view stays visible.
          if ("1".equals(data.get("prepareCondin"))) {
            imagePrepare.setImageDrawable(context.getResources().getDrawable(hangIcon));
            imagePrepare.getDrawable().setAlpha(iconAlpha);

          } else if ("2".equals(data.get("prepareCondin"))) {
            imagePrepare.setImageDrawable(context.getResources().getDrawable(hangProfitIcon));
            imagePrepare.getDrawable().setAlpha(iconAlpha);

          } else if ("3".equals(data.get("prepareCondin"))) {
            imagePrepare.setImageDrawable(context.getResources().getDrawable(hangLossIcon));
            imagePrepare.getDrawable().setAlpha(iconAlpha);

          } else if ("4".equals(data.get("prepareCondin"))) {
            imagePrepare.setImageDrawable(context.getResources().getDrawable(hangCloudIcon));
            imagePrepare.getDrawable().setAlpha(iconAlpha);
          } else if ("5".equals(data.get("prepareCondin"))) {
            imagePrepare.setImageDrawable(context.getResources().getDrawable(hangProfitCloudIcon));
            imagePrepare.getDrawable().setAlpha(iconAlpha);
          } else if ("6".equals(data.get("prepareCondin"))) {
            imagePrepare.setImageDrawable(context.getResources().getDrawable(hangLossCloudIcon));
            imagePrepare.getDrawable().setAlpha(iconAlpha);
          }
        } else {
          imagePrepare.setImageDrawable(null);
          imagePrepare.setVisibility(View.GONE);
        }

        // Unlike the keep-value icon, this background follows expanded regardless of
        // keepColorFlag.
        if (expanded) {
          imagePrepare.setBackgroundColor(highlightColor);
        } else {
          imagePrepare.setBackgroundColor(plainColor);
        }
      }

    } else {
      // Combined path: the single icons are hidden and the combined area shows both the keep-value
      // and the prepare icons, which use the same code-to-drawable mapping.
      if (linePrepare != null) {
        linePrepare.setVisibility(View.VISIBLE);
      }
      if (imageKeepValue != null) {
        imageKeepValue.setVisibility(View.GONE);
      }
      if (imagePrepare != null) {
        imagePrepare.setVisibility(View.GONE);
      }

      if (imageKeepValueAll != null) {

        if ("3".equals(data.get("sHFlag"))) {
          imageKeepValueAll.setVisibility(View.VISIBLE);
          imageKeepValueAll.setImageDrawable(context.getResources().getDrawable(keepValueIcon));

        } else {
          imageKeepValueAll.setImageDrawable(null);
          imageKeepValueAll.setVisibility(View.GONE);
        }

        if (expanded) {
          imageKeepValueAll.setBackgroundColor(highlightColor);
        } else {
          imageKeepValueAll.setBackgroundColor(plainColor);
        }
      }

      if (imagePrepareAll != null) {

        if ((data.get("prepareCondin") != null && !"0".equals(data.get("prepareCondin")))) {

          imagePrepareAll.setVisibility(View.VISIBLE);
          if ("1".equals(data.get("prepareCondin"))) {
            imagePrepareAll.setImageDrawable(context.getResources().getDrawable(hangIcon));
            imagePrepareAll.getDrawable().setAlpha(iconAlpha);

          } else if ("2".equals(data.get("prepareCondin"))) {
            imagePrepareAll.setImageDrawable(context.getResources().getDrawable(hangProfitIcon));
            imagePrepareAll.getDrawable().setAlpha(iconAlpha);

          } else if ("3".equals(data.get("prepareCondin"))) {
            imagePrepareAll.setImageDrawable(context.getResources().getDrawable(hangLossIcon));
            imagePrepareAll.getDrawable().setAlpha(iconAlpha);
          } else if ("4".equals(data.get("prepareCondin"))) {
            imagePrepareAll.setImageDrawable(context.getResources().getDrawable(hangCloudIcon));
            imagePrepareAll.getDrawable().setAlpha(iconAlpha);
          } else if ("5".equals(data.get("prepareCondin"))) {
            imagePrepareAll.setImageDrawable(context.getResources().getDrawable(hangProfitCloudIcon));
            imagePrepareAll.getDrawable().setAlpha(iconAlpha);
          } else if ("6".equals(data.get("prepareCondin"))) {
            imagePrepareAll.setImageDrawable(context.getResources().getDrawable(hangLossCloudIcon));
            imagePrepareAll.getDrawable().setAlpha(iconAlpha);
          }
        } else {
          imagePrepareAll.setImageDrawable(null);
          imagePrepareAll.setVisibility(View.GONE);

        }

        if (expanded) {
          imagePrepareAll.setBackgroundColor(highlightColor);
        } else {
          imagePrepareAll.setBackgroundColor(plainColor);
        }
      }
    }
    // Auto-sizing is skipped in the special market and when disabled, and for Text1 it is also
    // skipped when text1View is a SelfAdaptionTextView. Before the first layout getWidth is 0, so
    // autoSizeText leaves the size unchanged.
    if (!disableAutomaticTextAdjustment && !TradeUtils.isSpecialMarket()) {
      if (text1View != null && data.get("Text1") != null && !(text1View instanceof SelfAdaptionTextView)) {

        // For the stop-loss list the first non-zero width is cached and reused, so Text1 is fitted
        // to that width even on binds where the view reports 0.
        if (BambooTradingService.currentContext instanceof StopLossOrderActivity) {
          // 记录首次取得的宽度，之后按该宽度适配
          if (text1View.getWidth() > 0 && textWidthCache == 0) {
            textWidthCache = text1View.getWidth();
          }
          if (textWidthCache > 0) {
            autoSizeText(data.get("Text1"), text1View, textWidthCache);
          } else {
            autoSizeText(data.get("Text1"), text1View, text1View.getWidth());
          }
        } else {
          autoSizeText(data.get("Text1"), text1View, text1View.getWidth());
        }
      }
      if (text6View != null && data.get("Text6") != null) {
        autoSizeText(data.get("Text6"), text6View, text6View.getWidth());
      }
    }
  }

  /**
   * Defaults match applyTheme's theme-1 set except iconAlpha, which stays 0 until applyTheme runs;
   * the constructor calls applyTheme, so it is set once any row exists.
   */
  public static int plainColor = Color.DKGRAY;
  public static int highlightColor =
      Color.rgb(Integer.parseInt("E9", 16), Integer.parseInt("63", 16), Integer.parseInt("00", 16));
  public static int hangIcon = R.drawable.ic_open_and_stoploss_hang;
  public static int hangLossIcon = R.drawable.ic_open_and_stoploss_hang_loss;
  public static int hangProfitIcon = R.drawable.ic_open_and_stoploss_hang_profit;
  public static int hangCloudIcon = R.drawable.ic_open_and_stoploss_hang_cloud;
  public static int hangLossCloudIcon = R.drawable.ic_open_and_stoploss_hang_loss_cloud;
  public static int hangProfitCloudIcon = R.drawable.ic_open_and_stoploss_hang_profit_cloud;
  public static int backgroundColorRes = R.color.color_dark_303030;
  public static int iconAlpha = 0;
  public static int keepValueIcon = R.drawable.ic_keep_value_img;

  /**
   * Applies color resource id through AppUtils.setTextColorFromContext. groupFlag 0 recolors every
   * looked-up text view except addView, 1 to 7 recolor only the matching textN view, and any other
   * value does nothing. It must follow bindData, because before the lookup every view is null.
   */
  public void setTextSizeForGroup(final int groupFlag, int id) {
    switch (groupFlag) {
      case 0:
        if (text0View != null) {
          AppUtils.setTextColorFromContext(context, id, text0View);
        }
        if (text1View != null) {
          AppUtils.setTextColorFromContext(context, id, text1View);
        }
        if (text2View != null) {
          AppUtils.setTextColorFromContext(context, id, text2View);
        }
        if (text3View != null) {
          AppUtils.setTextColorFromContext(context, id, text3View);
        }
        if (text4View != null) {
          AppUtils.setTextColorFromContext(context, id, text4View);
        }
        if (text5View != null) {
          AppUtils.setTextColorFromContext(context, id, text5View);
        }
        if (text6View != null) {
          AppUtils.setTextColorFromContext(context, id, text6View);
        }
        if (text7View != null) {
          AppUtils.setTextColorFromContext(context, id, text7View);

        }

        if (text8View != null) {
          AppUtils.setTextColorFromContext(context, id, text8View);

        }

        if (text9View != null) {
          AppUtils.setTextColorFromContext(context, id, text9View);
        }

        if (text10View != null) {
          AppUtils.setTextColorFromContext(context, id, text10View);
        }
        if (AppConstants.showFloatingAndDeposit) {
          if (floatingRatioView != null) {
            AppUtils.setTextColorFromContext(context,id,floatingRatioView);
          }
          if (depositView != null) {
            AppUtils.setTextColorFromContext(context,id,depositView);
          }
        }
        if (contractWorthView != null) {
          AppUtils.setTextColorFromContext(context,id,contractWorthView);
        }
        if (floatSpreadView != null) {
          AppUtils.setTextColorFromContext(context,id,floatSpreadView);
        }
        if (marketGlView != null) {
          AppUtils.setTextColorFromContext(context,id,marketGlView);
        }
        if (exchangeCodeView != null) {
          AppUtils.setTextColorFromContext(context,id,exchangeCodeView);
        }
        if (extendTimeView != null) {
          AppUtils.setTextColorFromContext(context,id,extendTimeView);
        }

        if (coveredView != null) {
          AppUtils.setTextColorFromContext(context, id, coveredView);
        }
        if (text11View != null) {
          AppUtils.setTextColorFromContext(context, id, text11View);
        }

        if (pauseSignalView != null) {
          AppUtils.setTextColorFromContext(context, id, pauseSignalView);
        }
        if (userNameView != null) {
          AppUtils.setTextColorFromContext(context, id, userNameView);
        }
        if (companyNameView != null) {
          AppUtils.setTextColorFromContext(context, id, companyNameView);
        }
        if (setTimeView != null) {
          AppUtils.setTextColorFromContext(context, id, setTimeView);
        }
        if (conditionsNumberView != null) {
          AppUtils.setTextColorFromContext(context, id, conditionsNumberView);
        }
        if (tasPositionView != null) {
          AppUtils.setTextColorFromContext(context, id, tasPositionView);
        }
        break;
      case 1:
        if (text1View != null) {
          AppUtils.setTextColorFromContext(context, id, text1View);
        }
        break;
      case 2:
        if (text2View != null) {
          AppUtils.setTextColorFromContext(context, id, text2View);
        }
        break;
      case 3:
        if (text3View != null) {
          AppUtils.setTextColorFromContext(context, id, text3View);
        }
        break;
      case 4:

        if (text4View != null) {
          AppUtils.setTextColorFromContext(context, id, text4View);
        }
        break;

      case 5:
        if (text5View != null) {
          AppUtils.setTextColorFromContext(context, id, text5View);
        }

        break;

      case 6:
        if (text6View != null) {
          AppUtils.setTextColorFromContext(context, id, text6View);
        }
        break;
      case 7:
        if (text7View != null) {
          AppUtils.setTextColorFromContext(context, id, text7View);
        }
        break;
    }
  }

  public void setColorByText(String content, int id) {
    // content must not be null. Stop-loss text is checked before take-profit text, so a string
    // holding both gets the stop-loss green; each uses a shade chosen by theme. Any other content
    // gets id.
    if (content.contains("止损")) {
      if (ThemePrefs.getIntValue("theme", 1) == 1) {
        if (text2View != null) {
          AppUtils.setTextColorFromContext(context, R.color.color_green_12c24c, text2View);
        }
      } else {
        if (text2View != null) {
          AppUtils.setTextColorFromContext(context, R.color.color_green_0f9363, text2View);
        }
      }
    } else if (content.contains("止盈")) {
      if (ThemePrefs.getIntValue("theme", 1) == 1) {
        if (text2View != null) {
          AppUtils.setTextColorFromContext(context, R.color.color_red_ff4242, text2View);
        }
      } else {
        if (text2View != null) {
          AppUtils.setTextColorFromContext(context, R.color.color_red_ea5458, text2View);
        }
      }
    } else {
      if (text2View != null) {
        AppUtils.setTextColorFromContext(context, id, text2View);
      }
    }
  }

  public void setFourthButton(String[] ts, int[] colors) {
    // Stored only; bindData applies them, and fourthHatOff or the narrow-screen rules decide
    // whether the button shows.
    fourthTexts = ts;
    fourthColor = colors;
  }

  /**
   * 按钮宽度变化的动画，首次调用时记录当前按钮宽度
   */
  static void startButtonAnimation(ListExpandItem item, Button button, int index, String[] texts) {
    // The first call turns off widthFixed and stores deleteButton's current width as the base for
    // all buttons, so deleteButton must exist then. Each call animates the button from base to 1.5
    // times base. Example: base 120 gives a target of (int)(120 * 1.5) = 180, and bindData then
    // picks index 1 labels because 180 > 120. A second call on the same button runs 180 back to
    // 120.
    if (item.widthFixed) {
      item.widthFixed = false;
      item.buttonWidth = item.deleteButton.getWidth();
    }
    int startWidth = item.buttonWidth;
    Animation animation = item.new ExpandAnimation(button, item.context, item.animDuration, true, startWidth,
        (int) (startWidth * 1.5));
    animation.setAnimationListener(new ExpandAnimationListener2(item, index, button, texts));
    button.startAnimation(animation);
  }

  /**
   * 设置监听器
   *
   * @param adap 适配器
   */
  public void setListeners(boolean autoCollapseF, OnItemToggleListener expanded, OnExpandChangeListener select,
      BaseAdapter adap) {
    // All four are replaced together, so passing null clears that listener or adapter; without an
    // adapter, state changes trigger no list redraw.
    this.expandListener = expanded;
    this.selectListener = select;
    adapter = adap;
    autoCollapse = autoCollapseF;
  }

  /**
   * 点击覆盖模式下的回调
   */
  private OnButtonClickListener buttonListener;

  /**
   * Used only while click override is on; a null listener makes those taps do nothing.
   */
  public void setButtonListener(OnButtonClickListener listenerF) {
    buttonListener = listenerF;
  }

  /**
   * Row width from the last onLayout recompute; computeRightMargin subtracts the reference width
   * from it.
   */
  private int itemWidth;
  /**
   * Shared by all four buttons; bindData attaches it on every bind.
   */
  private OnClickListener listener = new ListExpandClickListener(this);

  /**
   * Shrinks the text in 1 px steps from the view's current size until it fits the width minus
   * horizontal padding, measuring with the view's own Paint, and stops at 10 px. Example: from 40
   * px it tries 39, 38 and so on, keeping the first size that fits. It starts from the current
   * size, so text shrunk by an earlier bind is not enlarged again. A width of 0 or less changes
   * nothing.
   */
  private void autoSizeText(String receiverValue, TextView veiw, float width) {
    Paint TextPaint = veiw.getPaint();
    int textWidth = (int) width;
    if (textWidth > 0) {
      int availableWidth = textWidth - veiw.getPaddingLeft() - veiw.getPaddingRight();
      float trySize = veiw.getTextSize();
      TextPaint.setTextSize(trySize);
      while (trySize > 10 && TextPaint.measureText(receiverValue) > availableWidth) {// 字体最小为10px
        trySize -= 1;
        // The floor is applied without measuring, so text that still overflows at 10 px is left at
        // 10 px.
        if (trySize <= 10) {
          trySize = 10;
          break;
        }
        TextPaint.setTextSize(trySize);
      }
      veiw.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
    }
  }

  public void setKeepColor(boolean keepColor) {
    // Only the keep-value icon on the separate-icons path honours this; the prepare icons and the
    // combined keep-value icon always follow expanded.
    this.keepColorFlag = keepColor;
  }

  //========================================================================
  // 输入输出接口
  //========================================================================
  /** 切换回调监听接口定义 */
  public interface OnItemToggleListener {
    /**
     *
     * 监视变动
     *
     * @param sender  对象
     * @param visible 是否已展开
     * @param pos     所在位置
     * @param itemKey 对应键值
     */
    public void onItemToggled(ListExpandItem sender, boolean visible, int pos, String itemKey);
  }

  /** 选中切换回调监听接口定义 */

  public interface OnExpandChangeListener {
    /**
     *
     * 监视对象状态改变
     *
     * @param sender      对象
     * @param isClickUp   状态标志
     * @param pos         所在位置
     * @param itemKey     对应键值
     * @param buttonIndex 按钮索引
     */
    public abstract void onExpandChanged(ListExpandItem sender, boolean isClickUp, int pos, String itemKey,
        int buttonIndex);
  }

  /**
   * Receives only the row position; used when setClickOverride(true) routes row taps here instead
   * of toggling.
   */
  public interface OnButtonClickListener {
    public void onButtonClicked(int position);
  }
}
