/*
 * Lets the user pick which chart indicators are active in four groups (swing, trend, shape and
 * opivol), and keeps that choice in static arrays of AppConstants and in the shared preferences
 * held by PreferenceStore. The static readActiveIndexs loads the stored "|"-separated strings and
 * seeds defaults when a key is absent. It also moves BBI and DKX entries from swing to trend, adds
 * the NOTREND sentinel to trend, drops entries no longer in the resource lists, and merges opivol
 * and swing into AppConstants.activeIndexes. The activity builds one checkable grid per group from
 * the resource arrays and ticks entries found in the AppConstants arrays. onSaveData writes the
 * grids' selection back to both places.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.IndexCheckAdapter;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * getCheckedArray iterates the AppConstants arrays, so they must be non-null before initData runs;
 * readActiveIndexs is the shown code that fills them.
 */
public class ConfigActiveIndexActivity extends BaseActivity
{
  /** 返回_顶部 */
  private CustomButtonWithAnimationBg btn_title_left;
  /** 顶部页面 */
  private View layoutTop;
  /**
   * Log tag for this screen: logged bare on create, and with "_HB" appended when leaving by the
   * title button or the back key.
   */
  String ACTIVITY_FLAG = "E6"; // 日志标识
  private GridView indexSwing;
  private GridView indexTrend;
  private GridView indexShape;
  private GridView indexOpivol;

  /**
   * Once initData has run, each holds the full resource list for its group; entries read as
   * "x,key", with the key in the second comma field.
   */
  private String[] allShapeIndex = new String[] {}; // 指标群 --所有形态型指标
  private String[] allSwingIndex = new String[] {}; // 指标群 --所有摆动型指标
  private String[] allTrendIndex = new String[] {}; // 指标群 --所有趋势型指标
  private String[] allOpivolIndex = new String[] {}; // 指标群 --所有量能型指标

  /**
   * Each adapter keeps the checked state of its grid; onSaveData reads the selection back from
   * these, so it relies on initData having created them.
   */
  private IndexCheckAdapter adapterShape;
  private IndexCheckAdapter adapterSwing;
  private IndexCheckAdapter adapterTrend;
  private IndexCheckAdapter adapterOpivol;

  /**
   * 返回_左边按钮，点击事件响应
   */
  class TitleBackClickListener implements CustomButtonWithAnimationBg.OnCustomButtonClickListener
  {
    /**
     * The activity argument is not stored; as an inner class the listener calls finish on the
     * outer activity directly.
     */
    public TitleBackClickListener(Activity mActivity)
    {
    }

    @Override
    public void onClick(View view)
    {
      // Logs the exit event; unlike the back key, this path finishes without setResult(7) or the
      // go-back transition.
      LogUtil.init();
      LogUtil.log(LogConstants.TAG, LogConstants.MODULE, ACTIVITY_FLAG + "_HB");
      finish();
    }
  }

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Logs screen entry before super.onCreate runs.
    LogUtil.init();
    LogUtil.log(LogConstants.TAG, LogConstants.MODULE, ACTIVITY_FLAG);

    super.onCreate(savedInstanceState);

    // All setup, initData included, is skipped when isRestar() returns true, so the views and
    // adapters stay unset.
    if (!isRestar())
    {
      // 程序异常退出处理
      CrashHandler.register(this);
      // Points the service's shared currentContext at this screen; onResume sets it again each
      // time the screen returns to the front.
      BambooTradingService.currentContext = this;
      // The layout must be set before any findViewById below, or the lookups return null.
      this.setContentView(R.layout.act_config_activeindex);
      // 设置主题色
      ThemeApplier.apply(this);
      ((TextView) findViewById(R.id.act_title)).setText(R.string.setIndexActiveTitle);
      layoutTop = findViewById(R.id.title);
      layoutTop.setVisibility(View.VISIBLE);

      btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
      // Scales 10 by screen density, e.g. density 2.0 gives 20 px, passed for all four size
      // arguments.
      int LeftBtnSize = (int) (10 * LogUtil.displayMetrics.density);// 返回键的矩型大小
      btn_title_left.setIconWithClick(R.drawable.ic_back,
          LeftBtnSize, LeftBtnSize, LeftBtnSize, LeftBtnSize,
          new TitleBackClickListener(this));
      // 非默认主题时，顶部左侧按钮使用浅色资源
      if (ThemePreference.getInt("theme", 1) != 1)
      {
        // Any stored theme other than 1, the value used when none is stored, gets the light icon
        // and the orange color.
        btn_title_left.setIconRes(R.drawable.ic_back_light);
        btn_title_left.setColor(R.color.color_orange_fc7f4d);
      }

      // The grids must be bound before initData, which gives each an adapter and the shared click
      // listener.
      indexSwing = (GridView) findViewById(R.id.indexSwing);
      indexTrend = (GridView) findViewById(R.id.indexTrend);
      indexShape = (GridView) findViewById(R.id.indexShape);
      indexOpivol = (GridView) findViewById(R.id.indexOpivol);
      initData();
    }
  }

  /** onResume中设定currentActivity方便回调显示。 */
  @Override
  public void onResume()
  {
    super.onResume();
    // Registers again on every return to the front, replacing whatever context was set while this
    // screen was hidden.
    BambooTradingService.currentContext = this;
  }

  /**
   * 用于显示活跃指标的数据
   */
  public void initData()
  {
    // Each group follows one pattern: full list from resources, checked flags from the matching
    // AppConstants array, then an adapter and the shared listener on the grid.
    allShapeIndex = getResources().getStringArray(R.array.watch_kline_index_shape);
    adapterShape = new IndexCheckAdapter(ConfigActiveIndexActivity.this,
        allShapeIndex, getCheckedArray(AppConstants.activeShapeIndexes,
            allShapeIndex), 3, false);
    indexShape.setAdapter(adapterShape);
    indexShape.setOnItemClickListener(onItemClickListener);

    allSwingIndex = getResources().getStringArray(R.array.watch_kline_index_swing);
    // The swing list loads here, but its adapter is built after the trend grid's; both arrays are
    // ready before either adapter needs them.
    allTrendIndex = getResources().getStringArray(R.array.watch_kline_index_trend);
    adapterTrend = new IndexCheckAdapter(ConfigActiveIndexActivity.this,
        allTrendIndex, getCheckedArray(AppConstants.activeTrendIndexes,
            allTrendIndex), 3, false);
    indexTrend.setAdapter(adapterTrend);
    indexTrend.setOnItemClickListener(onItemClickListener);

    adapterSwing = new IndexCheckAdapter(ConfigActiveIndexActivity.this,
        allSwingIndex, getCheckedArray(AppConstants.activeSwingIndexes,
            allSwingIndex), 3, false);
    indexSwing.setAdapter(adapterSwing);
    indexSwing.setOnItemClickListener(onItemClickListener);

    allOpivolIndex = getResources().getStringArray(R.array.watch_kline_index_opivol);
    // Only the opivol adapter passes true as the last constructor argument; the other three pass
    // false, and all four pass 3.
    adapterOpivol = new IndexCheckAdapter(ConfigActiveIndexActivity.this,
        allOpivolIndex, getCheckedArray(AppConstants.activeOpivolIndexes,
            allOpivolIndex), 3, true);
    indexOpivol.setAdapter(adapterOpivol);
    indexOpivol.setOnItemClickListener(onItemClickListener);
  }

  /**
   * 得到应该选中的数据
   * 
   * @param checkList
   *          ：活跃指标获取的集合
   * @param allList
   *          ：所有的指标
   * @return 每个指标是否选中
   */
  public boolean[] getCheckedArray(String[] checkList, String[] allList)
  {
    // The map serves as a set of keys, the second comma field, of the active entries; duplicate
    // keys collapse into one.
    Map<String, String> map = new HashMap<String, String>();
    // checkList must be non-null, since a for-each over null throws NullPointerException; an empty
    // array leaves every flag false.
    for (String str : checkList)
    {
      // Every entry must contain a comma, or index 1 throws ArrayIndexOutOfBoundsException; the
      // same holds for allList below.
      map.put(str.split(",")[1], str.split(",")[1]);
    }
    boolean[] result = new boolean[allList.length];
    for (int i = 0; i < result.length; i++)
    {
      // Matches by key only, so the first field may differ: checkList {"x,A"} and allList
      // {"y,B","z,A"} give {false,true}.
      if (map.containsKey(allList[i].split(",")[1]))
        result[i] = true;
    }
    return result;
  }

  /** 常用指标点击监听 */
  private AdapterView.OnItemClickListener onItemClickListener = new ItemClickListener(ConfigActiveIndexActivity.this);

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back key: logs, returns result code 7 to the caller, finishes and plays the go-back
    // transition; returning true consumes the key so the default back handling does not run.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      LogUtil.init();
      LogUtil.log(LogConstants.TAG, LogConstants.MODULE, ACTIVITY_FLAG + "_HB");

      setResult(7);
      finish();
      animationActivityGoBack();
      return true;
    }
    // Other keys get the default handling.
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 读取活动指标数据
   * 
   * @param act
   *          ：调用的界面
   * @param allSwingIndex
   *          ：所有摆动型指标
   * @param allTrendIndex
   *          ：所有趋势型指标
   * @param allShapeIndex
   *          ：所有形态型指标
   * @param allOpivolIndex
   *          ：所有量能型指标
   */
  public static void readActiveIndexs(Activity act, String[] allSwingIndex,
      String[] allTrendIndex, String[] allShapeIndex, String[] allOpivolIndex)
  {
    // Set while cleaning the swing string when it holds BBI or DKX entries; the trend steps below
    // then add those entries to the trend string.
    boolean isBBI = false;
    boolean isDKX = false;
    // 趋势型指标末尾追加不骚动指标
    String[] allTrendIndexTmp = new String[allTrendIndex.length + 1];
    // Copies the trend list and appends the NOTREND sentinel, so the sentinel counts as a valid
    // trend entry both in the defaults and in the stale-entry pass; {"a,A","b,B"} becomes
    // {"a,A","b,B","NOTREND,NOTREND"}.
    for (int i = 0; i < allTrendIndexTmp.length - 1; i++)
    {
      allTrendIndexTmp[i] = allTrendIndex[i];
    }
    allTrendIndexTmp[allTrendIndexTmp.length - 1] = "NOTREND,NOTREND";
    // Without loaded preferences nothing is read, and the AppConstants arrays keep their earlier
    // values.
    if (PreferenceStore.preferences != null)
    {
      try
      {
        // One editor gathers all changes; most puts are written by the commit at the end of the
        // try, while a few branches commit early.
        SharedPreferences.Editor editor = PreferenceStore.preferences.edit();
        StringBuffer buffer = new StringBuffer();
        // null means the key was never written and triggers defaults; the empty string that
        // onSaveData stores when nothing is checked leaves activeShapeIndexes unchanged.
        String tmpShape = PreferenceStore.preferences.getString("indexActiveShape", null);

        if (tmpShape == null)
        {// 为空，则初始化交易配置指标。
          // The default is every shape entry joined with "|", e.g. {"a,A","b,B"} becomes
          // "a,A|b,B".
          for (int i = 0; i < allShapeIndex.length; i++)
          {
            if (i == 0)
            {
              buffer.append(allShapeIndex[i]);
            }
            else
            {
              buffer.append("|" + allShapeIndex[i]);
            }
          }
          editor.putString("indexActiveShape", buffer.toString());
          AppConstants.activeShapeIndexes = buffer.toString().split("\\|");
        }
        else
        {
          if (!"".equals(tmpShape))
          {
            AppConstants.activeShapeIndexes = tmpShape.split("\\|");
            // 兼容第一项为K线的配置，去掉K线
            if (AppConstants.activeShapeIndexes[0].equals("K线"))
            {
              // Rebuilds from index 1 on to drop a leading "K线" entry; if it was the only entry
              // the result is "", which splits to {""}, and the stale-entry pass below then clears
              // that.
              for (int i = 1; i < AppConstants.activeShapeIndexes.length; i++)
              {
                if (i == 1)
                {
                  buffer.append(AppConstants.activeShapeIndexes[i]);
                }
                else if (i > 1)
                {
                  buffer.append("|" + AppConstants.activeShapeIndexes[i]);
                }
              }
              editor.putString("indexActiveShape", buffer.toString());
              AppConstants.activeShapeIndexes = buffer.toString().split("\\|");
            }
          }
        }

        StringBuffer bufferSwing = new StringBuffer();
        String tmpSwing = PreferenceStore.preferences.getString("indexActiveSwing", null);
        if (tmpSwing == null)
        {// 为空，则初始化交易配置指标。
          // Default swing list: the first entry is always kept; later entries are left out when
          // their key is one of the eight listed.
          for (int i = 0; i < allSwingIndex.length; i++)
          {
            if (i == 0)
            {
              bufferSwing.append(allSwingIndex[i]);
            }
            else
            {
              // 剔除不作为默认常用指标的摆动型指标
              if (!"KD".equals(allSwingIndex[i].split(",")[1])
                  && !"SLOWKD".equals(allSwingIndex[i].split(",")[1])
                  && !"CR".equals(allSwingIndex[i].split(",")[1])
                  && !"DMA".equals(allSwingIndex[i].split(",")[1])
                  && !"DDI".equals(allSwingIndex[i].split(",")[1])
                  && !"ARBR".equals(allSwingIndex[i].split(",")[1])
                  && !"LON".equals(allSwingIndex[i].split(",")[1])
                  && !"SRDM".equals(allSwingIndex[i].split(",")[1]))
              {
                bufferSwing.append("|" + allSwingIndex[i]);
              }
            }
          }
          editor.putString("indexActiveSwing", bufferSwing.toString());
          AppConstants.activeSwingIndexes = bufferSwing.toString().split("\\|");
        }
        else
        {
          if (!"".equals(tmpSwing))
          {
            // contains() scans the whole string, so any key merely containing "BBI" or "DKX"
            // enters this branch; only entries whose key equals BBI or DKX are removed.
            if (tmpSwing.contains("BBI") || tmpSwing.contains("DKX"))
            {// 兼容BBI指标问题、DKX指标问题
              LogUtil.log(LogConstants.TAG, LogConstants.EVENT, "常用摆动指标中包含BBI指标");
              String[] indexs = tmpSwing.split("\\|");
              StringBuffer bufferBBI = new StringBuffer();
              for (int i = 0; i < indexs.length; i++)
              {
                if ("BBI".equals(indexs[i].split(",")[1]))
                {
                  isBBI = true;
                }
                else if ("DKX".equals(indexs[i].split(",")[1]))
                {
                  isDKX = true;
                }
                else
                {
                  // Each kept entry gets a leading "|", so "|a,A" splits to {"", "a,A"}; the
                  // stale-entry pass drops that empty element, and it also clears the {""} left
                  // when every entry was BBI or DKX.
                  bufferBBI.append("|" + indexs[i]);
                }
              }
              editor.putString("indexActiveSwing", bufferBBI.toString());
              // Committed here at once, not left for the final commit.
              editor.commit();
              AppConstants.activeSwingIndexes = bufferBBI.toString().split("\\|");
            }
            else
            {
              AppConstants.activeSwingIndexes = tmpSwing.split("\\|");
            }
          }
        }

        StringBuffer bufferTrend = new StringBuffer();
        String tmpTrend = PreferenceStore.preferences.getString("indexActiveTrend", null);

        if (tmpTrend == null)
        {// 为空，则初始化交易配置指标。
          // The first entry is always kept; HCL, MIKE and BBIBOLL are left out, and BBI or DKX
          // stay only when the swing step found them. The sentinel is never filtered, so a default
          // trend list ends with NOTREND.
          for (int i = 0; i < allTrendIndexTmp.length; i++)
          {
            if (i == 0)
            {
              bufferTrend.append(allTrendIndexTmp[i]);
            }
            else
            {// 默认不包含HCL、MIKE、BBIBOLL指标
              if (!"HCL".equals(allTrendIndexTmp[i].split(",")[1])
                  && !"MIKE".equals(allTrendIndexTmp[i].split(",")[1])
                  && !"BBIBOLL".equals(allTrendIndexTmp[i].split(",")[1])
                  && (!"BBI".equals(allTrendIndexTmp[i].split(",")[1]) || isBBI == true)
                  && (!"DKX".equals(allTrendIndexTmp[i].split(",")[1]) || isDKX == true))
              {
                bufferTrend.append("|" + allTrendIndexTmp[i]);
              }
            }
          }
          editor.putString("indexActiveTrend", bufferTrend.toString());
          AppConstants.activeTrendIndexes = bufferTrend.toString().split("\\|");
        }
        else
        {
          // 假如是兼容处理，则运行下面
          if ("".equals(tmpTrend))
          {
            // An empty trend string is rebuilt only for moved entries: BBI alone gives
            // "|BBI,BBI|NOTREND,NOTREND", whose leading empty element is dropped later; "BBI,BBI"
            // survives only if that exact string is in the trend resource list.
            if (isBBI == true)
            {
              tmpTrend += "|BBI,BBI";
            }
            if (isDKX == true)
            {
              tmpTrend += "|DKX,DKX";
            }
            // With neither flag set the string stays "" and activeTrendIndexes keeps its earlier
            // value.
            if (!"".equals(tmpTrend))
            {
              tmpTrend += "|NOTREND,NOTREND";
              editor.putString("indexActiveTrend", tmpTrend.toString());
              editor.commit();
              AppConstants.activeTrendIndexes = tmpTrend.split("\\|");
            }
          }
          else
          {
            // Appends the sentinel when missing; this put waits for a later commit.
            if (!tmpTrend.contains("NOTREND"))
            {// 兼容没有不骚动
              tmpTrend += "|NOTREND,NOTREND";
              editor.putString("indexActiveTrend", tmpTrend.toString());
            }
            // 兼容BBI指标问题、DKX指标的兼容处理
            if (isBBI == true && isDKX == true)
            {
              // Moved entries go just before "|NOTREND,NOTREND": "a,A|NOTREND,NOTREND" with both
              // flags becomes "a,A|BBI,BBI|DKX,DKX|NOTREND,NOTREND". A string holding only the
              // sentinel has no "|" before it and stays as is.
              tmpTrend = tmpTrend.replace("|NOTREND,NOTREND", "|BBI,BBI|DKX,DKX|NOTREND,NOTREND");
              editor.putString("indexActiveTrend", tmpTrend.toString());
              editor.commit();
            }
            else if (isBBI == true)
            {
              tmpTrend = tmpTrend.replace("|NOTREND,NOTREND", "|BBI,BBI|NOTREND,NOTREND");
              editor.putString("indexActiveTrend", tmpTrend.toString());
              editor.commit();
            }
            else if (isDKX == true)
            {
              tmpTrend = tmpTrend.replace("|NOTREND,NOTREND", "|DKX,DKX|NOTREND,NOTREND");
              editor.putString("indexActiveTrend", tmpTrend.toString());
              editor.commit();
            }
            AppConstants.activeTrendIndexes = tmpTrend.split("\\|");
          }
        }

        StringBuffer bufferOpivol = new StringBuffer();
        String tmpOpivol = PreferenceStore.preferences.getString("indexActiveOpivol", null);

        if (tmpOpivol == null)
        {// 为空，则初始化交易配置指标。
          for (int i = 0; i < allOpivolIndex.length; i++)
          {
            if (i == 0)
            {
              bufferOpivol.append(allOpivolIndex[i]);
            }
            else
            {// 默认不包含CCL、MV、OBV指标
              // Default opivol list: the first entry is always kept; entries keyed CCL, MV or OBV
              // are left out.
              if (!"CCL".equals(allOpivolIndex[i].split(",")[1])
                  && !"MV".equals(allOpivolIndex[i].split(",")[1])
                  && !"OBV".equals(allOpivolIndex[i].split(",")[1]))
              {
                bufferOpivol.append("|" + allOpivolIndex[i]);
              }
            }
          }
          editor.putString("indexActiveOpivol", bufferOpivol.toString());
          AppConstants.activeOpivolIndexes = bufferOpivol.toString().split("\\|");
        }
        else
        {
          // An empty stored string keeps the earlier opivol array.
          if (!"".equals(tmpOpivol))
          {
            AppConstants.activeOpivolIndexes = tmpOpivol.split("\\|");
          }
        }

        // 剔除指标列表中已不存在的指标
        // 1、摆动指标
        ArrayList<String> tmpNew = new ArrayList<String>();
        StringBuffer buf = new StringBuffer();
        boolean isUpdate = false;
        // Compares whole entry strings, not keys, so an entry whose first field changed in the
        // resources is dropped too; missing entries are first blanked to "" so the indexes stay
        // aligned during the scan.
        for (int i = 0; i < AppConstants.activeSwingIndexes.length; i++)
        {
          boolean exist = false;
          for (int j = 0; j < allSwingIndex.length; j++)
          {
            if (AppConstants.activeSwingIndexes[i].equals(allSwingIndex[j]))
            {
              exist = true;
              break;
            }
          }
          if (exist == false)
          {
            isUpdate = true;
            AppConstants.activeSwingIndexes[i] = "";
          }
        }
        // Compacts only when something was blanked: {"", "a,A"} becomes {"a,A"} and is stored as
        // "a,A", with the buffer-length check keeping a leading "|" out.
        if (isUpdate == true)
        {// 将处理后的串更新进信息首选项
          for (int i = 0; i < AppConstants.activeSwingIndexes.length; i++)
          {
            if (!"".equals(AppConstants.activeSwingIndexes[i]))
            {
              tmpNew.add(AppConstants.activeSwingIndexes[i]);
              if (buf.length() == 0)
              {
                buf.append(AppConstants.activeSwingIndexes[i]);
              }
              else
              {
                buf.append("|" + AppConstants.activeSwingIndexes[i]);
              }
            }
          }
          editor.putString("indexActiveSwing", buf.toString());
          AppConstants.activeSwingIndexes = new String[tmpNew.size()];
          tmpNew.toArray(AppConstants.activeSwingIndexes);
        }

        // 2、趋势指标
        tmpNew = new ArrayList<String>();
        // Same pass for trend, checked against allTrendIndexTmp so the sentinel survives.
        buf = new StringBuffer();
        isUpdate = false;
        for (int i = 0; i < AppConstants.activeTrendIndexes.length; i++)
        {
          boolean exist = false;
          for (int j = 0; j < allTrendIndexTmp.length; j++)
          {
            if (AppConstants.activeTrendIndexes[i].equals(allTrendIndexTmp[j]))
            {
              exist = true;
              break;
            }
          }
          if (exist == false)
          {
            isUpdate = true;
            AppConstants.activeTrendIndexes[i] = "";
          }
        }
        if (isUpdate == true)
        {// 将处理后的串更新进信息首选项
          for (int i = 0; i < AppConstants.activeTrendIndexes.length; i++)
          {
            if (!"".equals(AppConstants.activeTrendIndexes[i]))
            {
              tmpNew.add(AppConstants.activeTrendIndexes[i]);
              if (buf.length() == 0)
              {
                buf.append(AppConstants.activeTrendIndexes[i]);
              }
              else
              {
                buf.append("|" + AppConstants.activeTrendIndexes[i]);
              }
            }
          }
          editor.putString("indexActiveTrend", buf.toString());
          AppConstants.activeTrendIndexes = new String[tmpNew.size()];
          tmpNew.toArray(AppConstants.activeTrendIndexes);
        }

        // 3、形态指标
        tmpNew = new ArrayList<String>();
        // Same pass for shape.
        buf = new StringBuffer();
        isUpdate = false;
        for (int i = 0; i < AppConstants.activeShapeIndexes.length; i++)
        {
          boolean exist = false;
          for (int j = 0; j < allShapeIndex.length; j++)
          {
            if (AppConstants.activeShapeIndexes[i].equals(allShapeIndex[j]))
            {
              exist = true;
              break;
            }
          }
          if (exist == false)
          {
            isUpdate = true;
            AppConstants.activeShapeIndexes[i] = "";
          }
        }
        if (isUpdate == true)
        {// 将处理后的串更新进信息首选项
          for (int i = 0; i < AppConstants.activeShapeIndexes.length; i++)
          {
            if (!"".equals(AppConstants.activeShapeIndexes[i]))
            {
              tmpNew.add(AppConstants.activeShapeIndexes[i]);
              if (buf.length() == 0)
              {
                buf.append(AppConstants.activeShapeIndexes[i]);
              }
              else
              {
                buf.append("|" + AppConstants.activeShapeIndexes[i]);
              }
            }
          }
          editor.putString("indexActiveShape", buf.toString());
          AppConstants.activeShapeIndexes = new String[tmpNew.size()];
          tmpNew.toArray(AppConstants.activeShapeIndexes);
        }

        // 4、量能指标
        tmpNew = new ArrayList<String>();
        // Same pass for opivol.
        buf = new StringBuffer();
        isUpdate = false;
        for (int i = 0; i < AppConstants.activeOpivolIndexes.length; i++)
        {
          boolean exist = false;
          for (int j = 0; j < allOpivolIndex.length; j++)
          {
            if (AppConstants.activeOpivolIndexes[i].equals(allOpivolIndex[j]))
            {
              exist = true;
              break;
            }
          }
          if (exist == false)
          {
            isUpdate = true;
            AppConstants.activeOpivolIndexes[i] = "";
          }
        }
        if (isUpdate == true)
        {// 将处理后的串更新进信息首选项
          for (int i = 0; i < AppConstants.activeOpivolIndexes.length; i++)
          {
            if (!"".equals(AppConstants.activeOpivolIndexes[i]))
            {
              tmpNew.add(AppConstants.activeOpivolIndexes[i]);
              if (buf.length() == 0)
              {
                buf.append(AppConstants.activeOpivolIndexes[i]);
              }
              else
              {
                buf.append("|" + AppConstants.activeOpivolIndexes[i]);
              }
            }
          }
          editor.putString("indexActiveOpivol", buf.toString());
          AppConstants.activeOpivolIndexes = new String[tmpNew.size()];
          tmpNew.toArray(AppConstants.activeOpivolIndexes);
        }

        // With no opivol entries, activeIndexes points at the swing array itself rather than a new
        // array.
        if (AppConstants.activeOpivolIndexes == null || AppConstants.activeOpivolIndexes.length == 0)
        {
          AppConstants.activeIndexes = AppConstants.activeSwingIndexes;
        }
        else
        {// 合并摆动指标和量能指标
          // Merged order is opivol first, then swing: opivol {o1,o2} and swing {s1} give
          // {o1,o2,s1}.
          int swingLen = AppConstants.activeSwingIndexes.length;
          int opivolLen = AppConstants.activeOpivolIndexes.length;
          AppConstants.activeIndexes = new String[swingLen + opivolLen];
          for (int i = 0; i < swingLen + opivolLen; i++)
          {
            if (i < opivolLen)
            {
              AppConstants.activeIndexes[i] = AppConstants.activeOpivolIndexes[i];
            }
            else
            {
              AppConstants.activeIndexes[i] = AppConstants.activeSwingIndexes[i - opivolLen];
            }
          }
        }

        // Writes every pending put, including defaults and stale-entry rewrites not yet committed.
        editor.commit();
      }
      catch (Exception e)
      { // 使用默认指标体系
        // Any exception falls back to the full trend list with the sentinel and the full swing
        // list; shape, opivol and activeIndexes keep the values they had reached, and puts made
        // after the last commit are not written.
        AppConstants.activeTrendIndexes = allTrendIndexTmp;
        AppConstants.activeSwingIndexes = allSwingIndex;
      }
    }
  }

  /** 保存用户当前选择的指标 */
  final void onSaveData()
  {
    // Without loaded preferences nothing is saved and the AppConstants arrays stay as they were.
    if (PreferenceStore.preferences != null)
    {
      // Sets the static isChanged flag on WatchChartTakeOrderActivity before saving.
      WatchChartTakeOrderActivity.isChanged = true;
      SharedPreferences.Editor editor = PreferenceStore.preferences.edit();
      // getCheckedIndexes returns "" when nothing is checked; splitting "" would give {""}, hence
      // the explicit empty array.
      String shapeIndex = adapterShape.getCheckedIndexes();
      if (shapeIndex.equals(""))
      {// 为空时，初始化为空数组
        AppConstants.activeShapeIndexes = new String[] {};
      }
      else
      {
        AppConstants.activeShapeIndexes = shapeIndex.split("\\|");
      }
      editor.putString("indexActiveShape", shapeIndex);

      String trendIndex = adapterTrend.getCheckedIndexes();
      // 非空时追加不骚动指标
      if (trendIndex.equals(""))
      {// 为空时，初始化为空数组
        AppConstants.activeTrendIndexes = new String[] {};
      }
      else
      {
        // The sentinel is added only to a non-empty selection, and the stored string carries it
        // too: "a,A" is saved as "a,A|NOTREND,NOTREND", while an empty selection is saved as "".
        trendIndex += "|NOTREND,NOTREND";
        AppConstants.activeTrendIndexes = trendIndex.split("\\|");
      }
      editor.putString("indexActiveTrend", trendIndex);

      String swingIndex = adapterSwing.getCheckedIndexes();
      // Storing before setting the array is harmless, because nothing is written until the commit
      // at the end.
      editor.putString("indexActiveSwing", swingIndex);
      if (swingIndex.equals(""))
      {// 为空时，初始化为空数组
        AppConstants.activeSwingIndexes = new String[] {};
      }
      else
      {
        AppConstants.activeSwingIndexes = swingIndex.split("\\|");
      }

      String opivolIndex = adapterOpivol.getCheckedIndexes();
      editor.putString("indexActiveOpivol", opivolIndex);
      if (opivolIndex.equals(""))
      {// 为空时，初始化为空数组
        AppConstants.activeOpivolIndexes = new String[] {};
      }
      else
      {
        AppConstants.activeOpivolIndexes = opivolIndex.split("\\|");
      }
      // 合并摆动指标和量能指标
      String opivolIndexNew = adapterOpivol.getCheckedIndexes();
      if (opivolIndexNew.equals(""))
      {
        AppConstants.activeIndexes = AppConstants.activeSwingIndexes;
      }
      else
      {
        int swingLen = AppConstants.activeSwingIndexes.length;
        String[] tmp = opivolIndexNew.split("\\|");
        int opivolLen = tmp.length;
        AppConstants.activeIndexes = new String[swingLen + opivolLen];
        for (int i = 0; i < swingLen + opivolLen; i++)
        {
          if (i < opivolLen)
          {
            AppConstants.activeIndexes[i] = tmp[i];
          }
          else
          {
            AppConstants.activeIndexes[i] = AppConstants.activeSwingIndexes[i
                - opivolLen];
          }
        }
      }
      // One commit writes all four keys together.
      editor.commit();
    }
  }
}
