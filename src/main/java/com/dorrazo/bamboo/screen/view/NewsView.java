/*
 * A themed news panel. It shows cached news captions filtered for the selected contract, offers a
 * popup list of news classes to switch between, and sends news requests and subscriptions through
 * MyApplication.sendRequest. updateNewsContext records the contract, derives its own and related
 * class codes, then rebuilds the class rows (refreshClassList) and the caption rows
 * (refreshNewsList). refreshNewsList reloads every caption through loadNewsCaptions and keeps
 * those matching the class adapter's selection. The static methods share the static requestedKeys
 * map, which marks class codes and stock keywords already requested so repeat calls can be skipped
 * while the backNewsWarn preference is on. classAdapter is only created inside refreshClassList,
 * so refreshNewsList, selectClass, applyTheme and buildRequestBundle depend on updateNewsContext
 * having run once after inflation; bindControls must run before updateNewsIndicator.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.advanced.communication.market.request.NewsSubscriptionBean;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.base.greendao.news.bean.NewsCaption;
import com.dorrazo.bamboo.common.encodinghelper.NewsClassEntry;
import com.beldavia.app.sjkh.util.ToastUtil;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.common.CaptionSortComparator;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ListHelper;
import com.dorrazo.bamboo.screen.common.NewsRowItem;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import com.dorrazo.bamboo.trans.connection.ConnectionState;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * description 新闻自定义view
 **/
public class NewsView extends ColorRelativeLayout {

    /**
     * Static, so it is shared by every NewsView and by the static request methods. A key is a
     * class code or a stock keyword, and its presence means a request or subscription was already
     * sent for it. The shown code only ever stores 1, while refreshNewsList also reacts to the
     * values 2 and 3.
     */
    public static Map<String, Integer> requestedKeys = new HashMap<>();// 已经申请过的关键字、

    private static ListHelper sharedHelper = null;
    public static HashMap<String, String> classNameCache = new HashMap<>();
    /**
     * This colour and the fields down to backgroundColor are theme values that loadThemeColors
     * fills according to the newsThemeKey preference.
     */
    int orangeColor;
    int listItemSelector;
    int accentBgColor;
    private TextView emptyPrompt = null;
    private int darkOrangeColor;

    /**
     * Forwarded to newsList by onFinishInflate and by setListListener, so whichever of the two
     * runs last wires it up.
     */
    NewsEventListener listListener = null;// 新闻监听事件
    public CustomButtonWithAnimationBg refreshButton = null;// 标题新闻按钮控件

    private RelativeLayout titleBar = null;
    private Button newNoticeButton = null;

    /**
     * Starts as EMPTY_CLASS_CODE. updateNewsContext sets it to the contract's first class code and
     * may then replace that with ALL_CLASS_CODE. loadNewsCaptions only adds lastClassCode to its
     * filters while this code is valid.
     */
    private String currentClassCode = NewsClassUtil.EMPTY_CLASS_CODE;// 当前新闻分类
    /**
     * Holds the contract's own class code as it was before updateNewsContext may reset
     * currentClassCode to ALL_CLASS_CODE. It is the newsCode of the first class row and the class
     * matched in holding-board mode.
     */
    private String lastClassCode = "";// 当前新闻分类 // 有时候前面加了全部导致此字段已经变化了
    private String contractName = "";
    // 当前合约
    /** 当前合约fcode标识 */
    String stockCode = "";
    // 当前合约是否是股票
    boolean isStockMarket = false;

    /**
     * Either "-1", meaning the contract has no class info, or the second element of
     * ToastUtil.getClassInfo. That element is split on ",": part [0] is parsed as an int and used
     * as a classGroups key, and part [1] is the member looked up in that group.
     */
    private String classPairKey = "-1";
    /**
     * Holds the contract name for search or stock contracts, a key from
     * ToastUtil.getRelatedClassKey for grouped contracts, or "-1" otherwise. titleMatchesFilter
     * and getTopClassKey translate it through AppConstants.classEntries.
     */
    private String relatedClassKey = "-1";
    public ListViewNews newsList;
    /**
     * Display name of the first row in the class list.
     */
    private String classTitle = "";

    /**
     * Each entry has the form "code,name". refreshClassList splits it into a row code and a row
     * name, updateNewsContext checks the "code," prefix, and loadNewsCaptions matches on the part
     * before the first comma.
     */
    private String[] classFilterCodes = null;

    private OnClassSelectedListener selectionCallback = null;
    private NewsPageCallback pageCallback = null;
    OnRefreshListener refreshCallback = null;

    LayoutInflater inflater;
    /**
     * Reassigned by every loadNewsCaptions call. refreshNewsList renders copies of these captions,
     * so the objects in this list are never relabelled.
     */
    List<NewsCaption> newsCaptions = new ArrayList<NewsCaption>();// 显示在新闻列表中的集合
    /**
     * Only the keys, which are ids of news already read, are consulted, to set each caption's
     * isRead flag.
     */
    Map<String, String> readNewsIds=new HashMap<>();
    NewsAdapter newsAdapter = null;

    private ColorLinearLayout classListLayout = null;
    /**
     * Created lazily by toggleClassPopup. applyTheme dismisses it and sets it to null, so the next
     * toggle builds a new popup with the current list height.
     */
    public PopupWindow classListPopup = null;
    /**
     * Overlay inside this view that toggleClassPopup makes visible when the popup opens. Its
     * translucent background colour depends on the theme.
     */
    View allClassListContainer = null;
    private ListView allClassList = null;
    ClassListAdapter classAdapter = null;

    boolean isDayTheme = true;
    
    private Resources resources = null;

    private int listBgColor = 0;
    int borderColor = 0;
    int altBgColor = 0;
    int textColor = 0;
    int subTextColor = 0;
    int timeColor = 0;
    int sourceColor = 0;
    int dateColor = 0;
    int highlightColor = 0;
    private int sectionBgColor = 0;
    int sectionTextColor = 0;
    int sectionLineColor = 0;

    private int promptColor = 0;

    int gradientStartColor = 0;
    int gradientEndColor = 0;
    private int sectionBgDrawable = 0;
    private int sectionLeftBgDrawable = 0;
    private int spareColor = 0;

    int titleTextColor = 0;
    int listItemDrawable = 0;
    private int allNewsNormalIcon = 0;
    private int allNewsNewIcon = 0;
    private int backgroundColor = 0;

    private Bundle emptyArgs = new Bundle();

	private ColorImageView noConnectImage;

    private View.OnTouchListener touchListener = new NewsTouchListener(this);

    /**
     * The constructor loads theme colours and an initial caption list before the children are
     * inflated. Views are only looked up later, in onFinishInflate.
     */
    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Kept so that onFinishInflate can inflate the popup layout and NewsAdapter can inflate
        // rows.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = getResources();

        // Colours must be ready before any list is built, because refreshNewsList applies
        // backgroundColor and listBgColor.
        loadThemeColors();
        loadNewsCaptions();

    }

    /**
     * Order matters: colours are reloaded first, then the caption list is rebuilt so the adapter
     * picks up the new colours. Next the popup is dropped so it is recreated, and finally the
     * class list is restyled. The restyling block duplicates the one in onFinishInflate, so the
     * two must be changed together.
     */
    public final void applyTheme() {
        loadThemeColors();
        requestLayout();
        refreshNewsList();
        if (classListPopup != null) {
            if (classListPopup.isShowing()) {
                classListPopup.dismiss();
            }
            classListPopup = null;
        }
        // 全部新闻列表
        if (ThemePreference.getThemeValue("newsThemeKey").equals("1")) {
            allClassList.setBackgroundColor(getResources().getColor(R.color.color_dark_414141));
            allClassList.setDivider(new ColorDrawable(getResources().getColor(R.color.color_dark_303030)));
            allClassList.setDividerHeight(1);
            classListLayout.findViewById(R.id.left_border).setBackgroundResource(R.drawable.shape_host_border_left);
            allClassListContainer.setBackgroundColor(getResources().getColor(R.color.color_transparent_40));
        } else {
            allClassList.setBackgroundColor(getResources().getColor(R.color.color_white));
            allClassList.setDivider(new ColorDrawable(getResources().getColor(R.color.color_white_bebebe)));
            allClassList.setDividerHeight(1);
            classListLayout.findViewById(R.id.left_border).setBackgroundResource(R.drawable.shape_news_border_left_light);
            allClassListContainer.setBackgroundColor(getResources().getColor(R.color.color_transparent_10));
        }
    }
    
    /**
     * Overridden with an empty body, so calls through the inherited theming hook change nothing
     * here; this view restyles itself through applyTheme.
     */
    @Override
    public void setTheme(Resources.Theme t) {
    }

    /**
     * Reads the newsThemeKey preference on every call: "1" selects the night branch, and any other
     * value selects the day branch. Fields hold colour ints obtained through Resources.getColor,
     * while the ones named Drawable or Icon hold resource ids.
     */
    private void loadThemeColors() {

        if (ThemePreference.getThemeValue("newsThemeKey").equals("1")) {// 夜间模式
            isDayTheme = false;
            listBgColor = resources.getColor(R.color.color_dark_303030);
            borderColor = resources.getColor(R.color.color_dark_202020);
            textColor = resources.getColor(R.color.color_white_dcdcdc);
            subTextColor = resources.getColor(R.color.color_dark_969696);
            dateColor = resources.getColor(R.color.color_dark_7d7d7d);
            highlightColor = resources.getColor(R.color.color_dark_7d7d7d);
            timeColor = resources.getColor(R.color.color_dark_bebebe);
            sourceColor = resources.getColor(R.color.color_dark_7d7d7d);

            promptColor = resources.getColor(R.color.color_dark_bebebe);

            gradientStartColor = resources.getColor(R.color.color_dark_353535);
            gradientEndColor = resources.getColor(R.color.color_dark_8f8f8f);
            sectionBgDrawable = R.drawable.ic_newsall_section_bg_night;
            sectionLeftBgDrawable = R.drawable.ic_newsall_section_bg_left_night;
            sectionBgColor = resources.getColor(R.color.color_dark_373737);
            sectionTextColor = resources.getColor(R.color.color_dark_bebebe);
            sectionLineColor = resources.getColor(R.color.color_dark_7d7d7d);
            listItemDrawable = R.drawable.selector_list_item_common;
            backgroundColor = resources.getColor(R.color.color_dark_303030);
            titleTextColor = resources.getColor(R.color.color_white_f0f0f0);
            orangeColor = resources.getColor(R.color.color_orange);
            listItemSelector = R.drawable.selector_list_item_common;
            accentBgColor = resources.getColor(R.color.color_dark_303030);
            darkOrangeColor = resources.getColor(R.color.color_orange_e96300);
            allNewsNormalIcon = R.drawable.ic_titlebar_allnews_nor;
            allNewsNewIcon = R.drawable.ic_titlebar_allnews_new;

        } else {// 白天模式
            isDayTheme = true;

            listBgColor = resources.getColor(R.color.color_white);
            borderColor = resources.getColor(R.color.color_dark_d8d8d8);
            altBgColor = resources.getColor(R.color.color_white_f9f9f9);
            textColor = resources.getColor(R.color.color_dark_3b3b3b);
            subTextColor = resources.getColor(R.color.color_dark_b3b3b3);
            dateColor = resources.getColor(R.color.color_dark_b3b3b3);
            highlightColor = resources.getColor(R.color.color_dark_b3b3b3);
            timeColor = resources.getColor(R.color.color_dark_b3b3b3);
            sourceColor = resources.getColor(R.color.color_dark_b3b3b3);

            promptColor = Color.BLACK;
            gradientStartColor = resources.getColor(R.color.color_dark_e1e1e1);
            gradientEndColor = resources.getColor(R.color.color_dark_4f4f4f);
            sectionBgDrawable = R.drawable.ic_newsall_section_bg_day;
            sectionLeftBgDrawable = R.drawable.ic_newsall_section_bg_left_day;
            sectionBgColor = resources.getColor(R.color.color_dark_dbdbdb);
            sectionTextColor = resources.getColor(R.color.color_dark_a8a8a8);
            sectionLineColor = resources.getColor(R.color.color_dark_b3b3b3);
            listItemDrawable = R.drawable.selector_list_item_common_light;
            backgroundColor = resources.getColor(R.color.color_white);
            titleTextColor = resources.getColor(R.color.color_dark_303030);
            orangeColor = resources.getColor(R.color.color_orange_fc7f4d);
            listItemSelector = R.drawable.selector_list_item_common_light;
            accentBgColor = resources.getColor(R.color.color_white_dcdcdc);
            darkOrangeColor = resources.getColor(R.color.color_orange_fc7f4d);
            allNewsNormalIcon = R.drawable.ic_titlebar_allnews_nor_light;
            allNewsNewIcon = R.drawable.ic_titlebar_allnews_new_light;
        }

    }

    /**
     * Looks up the child views once inflation is done. The class list lives in a separately
     * inflated layout that becomes the popup's content, not a child of this view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        newsList = (ListViewNews) this.findViewById(R.id.newsList);
        // listListener may still be null here. setListListener forwards a later listener itself,
        // because it checks newsList for null.
        newsList.setEventListener(listListener);
        emptyPrompt = (TextView) findViewById(R.id.news_empty_prompt);

        newsList.setNewsView(this);

        // Inflated with a null parent because toggleClassPopup hosts this layout in a PopupWindow.
        classListLayout = (ColorLinearLayout) inflater.inflate(
                R.layout.layout_newscodes_list, null);

        allClassListContainer = this
                .findViewById(R.id.layoutForAllNewsClassList);

        allClassList = (ListView) classListLayout.findViewById(R.id.allNewsClassList);//新闻类别列表
        // A tap on a class row goes through ClassItemClickListener, which is handed this view.
        allClassList.setOnItemClickListener(new ClassItemClickListener(this));
        // 全部新闻列表
        if (ThemePreference.getThemeValue("newsThemeKey").equals("1")) {
            allClassList.setBackgroundColor(getResources().getColor(R.color.color_dark_414141));
            allClassList.setDivider(new ColorDrawable(getResources().getColor(R.color.color_dark_303030)));
            allClassList.setDividerHeight(1);
            classListLayout.findViewById(R.id.left_border).setBackgroundResource(R.drawable.shape_host_border_left);
            allClassListContainer.setBackgroundColor(getResources().getColor(R.color.color_transparent_40));
        } else {
            allClassList.setBackgroundColor(getResources().getColor(R.color.color_white));
            allClassList.setDivider(new ColorDrawable(getResources().getColor(R.color.color_white_bebebe)));
            allClassList.setDividerHeight(1);
            classListLayout.findViewById(R.id.left_border).setBackgroundResource(R.drawable.shape_news_border_left_light);
            allClassListContainer.setBackgroundColor(getResources().getColor(R.color.color_transparent_10));
        }
		noConnectImage = ((ColorImageView) this.findViewById(R.id.iv_news_list_no_connect));
    }

    /**
     * Both marketId and code must parse as ints. Those parses, and the args lookup, run before the
     * try block, so a NumberFormatException or a null args reaches the caller. The rest of the
     * method is guarded: any failure is logged, and both list refreshes are skipped.
     */
    public final void updateNewsContext(String marketId, String code,
            String[] filters, Bundle args) {

        classFilterCodes = filters;

        stockCode = ToastUtil.getStockCode(Integer.parseInt(marketId),
                Integer.parseInt(code));
        contractName = args.getString("contractCName");
        isStockMarket = ToastUtil.isStockMarket(Integer
                .parseInt(marketId));

        // 这里处理是否在第一次分类列表中加入新分类
        try {
            String[] classCodes = new String[2];

            String oldClassCode = currentClassCode;

            String lastCode = lastClassCode;

            // Only the first comma-separated code in classPair[0] becomes the current class. For
            // example, "A01,A02" yields "A01". classPair[1] becomes classPairKey unchanged.
            String[] classPair = ToastUtil.getClassInfo(marketId, code);

            if (classPair == null) {
                currentClassCode = NewsClassUtil.EMPTY_CLASS_CODE;
                classPairKey = "-1";
            } else {
                if (classPair[0] == null) {
                    currentClassCode = NewsClassUtil.EMPTY_CLASS_CODE;
                } else {
                    String[] codeSection = classPair[0].split(",");
                    currentClassCode = codeSection[0];
                }
                classPairKey = classPair[1];
            }

            // 搜索类型的标题处理
            if (AppConstants.classPairs.containsKey(marketId + "," + code)
                    || isStockMarket) {
                relatedClassKey = contractName;
                classTitle = contractName;
            } else {
                // 查找相关分类
                if (!"-1".equals(classPairKey)) {
                    // Splits classPairKey "g,m" into group "g" and member "m". A key without a
                    // comma makes split(",")[1] throw, so the outer catch logs the error and
                    // neither list is rebuilt.
                    Map<String, String> classGroup = AppConstants.classGroups
                            .get(classPairKey.split(",")[0]);
                    if (classGroup != null
                            && classGroup.containsKey(classPairKey.split(",")[1])) {
                        String cnameOfContract = MarketOptionActivity
                                .getNameAndIndex(Integer.parseInt(marketId),
                                        Integer.parseInt(code))[0];
                        relatedClassKey = ToastUtil
                                .getRelatedClassKey(cnameOfContract);
                        classTitle = relatedClassKey + "相关";
                    } else {
                        relatedClassKey = "-1";
                        classTitle = "无相关分类";
                    }
                } else {
                    relatedClassKey = "-1";
                    classTitle = "无相关分类";
                }
            }

            // Saved before the possible reset to ALL_CLASS_CODE below, so the first class row
            // keeps the contract's own class code.
            lastClassCode = currentClassCode;


            // Suppose currentClassCode is "A01". With filters {"A01,X","B02,Y"}, the prefix "A01,"
            // matches and the code stays. With {"B02,Y"}, or with null filters, it becomes
            // ALL_CLASS_CODE.
            if (NewsClassUtil.isValidClassCode(currentClassCode)) {
                classCodes[0] = currentClassCode;

                boolean rightClass = false;
                if (classFilterCodes != null) {
                    for (String filterCode : classFilterCodes) {
                        if (filterCode.startsWith(currentClassCode + ",")) {
                            rightClass = true;
                            break;
                        }
                    }
                }

                if (!rightClass) {
                    // 如果分类码在分类码列表filters里找不到,说明当前分类码不是由本类的合约带入的
                    // 应该将分类码重置为全部新闻
                    currentClassCode = NewsClassUtil.ALL_CLASS_CODE;
                }
            } else {
                classCodes[0] = null;
            }

            if (NewsClassUtil.isValidClassCode(oldClassCode)) {
                classCodes[1] = lastCode;
            } else {
                classCodes[1] = null;
            }


            // The class list must be rebuilt first, because refreshNewsList reads the selection
            // from classAdapter, which refreshClassList creates on its first call.
            refreshClassList();
            refreshNewsList();

        } catch (Exception e) {
            LogUtil.writeException("新闻列表refeshClassHead报错", e, true);
            e.printStackTrace();
        }

    }

    /**
     * Rows are built in a fixed order. First comes the related row (codeType "0", holding
     * lastClassCode), then an optional holding-board row, then a separator with flag "0" and no
     * code, and finally one row per filter entry. The adapter is created once and then only given
     * new items.
     */
    private void refreshClassList() {
        // 新闻分类列表
        ArrayList<Map<String, String>> classItems = new ArrayList<Map<String, String>>();
        Map<String, String> itemAll = new HashMap<String, String>();
        itemAll.put("codeType", "0");
        itemAll.put("flag", "1");

        itemAll.put("name", classTitle);
        itemAll.put("newsCode", lastClassCode);
        classItems.add(itemAll);
        try {
            // 将持仓龙虎榜分类加入列表中
            if (classPairKey.split(",").length > 0 && ToastUtil
                    .isHoldingBoard(Integer
                            .parseInt(classPairKey.split(",")[0]))) {
                Map<String, String> itemForHangBang = new HashMap<String, String>();
                itemForHangBang.put("codeType", "1");
                itemForHangBang.put("flag", "1");
                // The name joins the listtop_hang string with getTopClassKey(), which starts with
                // ",". refreshNewsList detects this row by finding the listtop_hang text in the
                // selected name.
                itemForHangBang.put("name", getResources().getString(
                        R.string.listtop_hang) + getTopClassKey());
                itemForHangBang.put("newsCode", lastClassCode);
                classItems.add(itemForHangBang);
            }
        } catch (Exception e) {
            LogUtil.writeException("新闻分类列表添加持仓龙虎榜异常：", e, true);
        }
        Map<String, String> itemSeparate = new HashMap<String, String>();
        itemSeparate.put("flag", "0");
        itemSeparate.put("name", "");

        classItems.add(itemSeparate);

        if (classFilterCodes != null) {
            for (String c : classFilterCodes) {
                // A filter entry without a comma makes codes[1] throw. That happens outside the
                // local try, so the exception reaches updateNewsContext's catch and the class list
                // is not updated.
                String[] codes = c.split(",");
                Map<String, String> tempItem = new HashMap<String, String>();
                tempItem.put("codeType", "1");
                tempItem.put("flag", "1");
                tempItem.put("name", codes[1]);
                tempItem.put("newsCode", codes[0]);
                classItems.add(tempItem);
            }
        }



        // On the first call the adapter is created and attached. Later calls swap in the new items
        // and notify the list.
        if (classAdapter == null) {
            classAdapter = new ClassListAdapter(this, getContext(), classItems);
            allClassList.setAdapter(classAdapter);
        } else {
            classAdapter.setItems(classItems);
            classAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展开或关闭 所有新闻分类列表框
     **/
    public final void toggleClassPopup(boolean forceClose, View titleBar) {

        if (classListPopup == null) {
            classListPopup = new PopupWindow(classListLayout, (int) getResources()
                    .getDimension(R.dimen.newsAllClassListWidth), this.newsList
                    .getHeight(), true);
            // A non-null background lets a PopupWindow close on outside touches on older Android
            // versions; colour 0 keeps that background invisible.
            classListPopup.setBackgroundDrawable(new ColorDrawable(0)); // 设置背景透明
            classListPopup.setAnimationStyle(R.style.newsCodesListAnima);
            classListPopup.setOnDismissListener(new ClassPopupDismissListener(this));
        }

        if (forceClose) {
            if (classListPopup.isShowing()) {
                classListPopup.dismiss();
            }
        } else {
            if (classListPopup.isShowing()) {
                classListPopup.dismiss();
            } else {
                classListPopup.showAsDropDown(titleBar, LogUtil.displayMetrics.widthPixels, 0);
                allClassListContainer.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 从内存缓存中读取新闻列表
     **/
    private void loadNewsCaptions() {


        try {

            // 读取已读新闻
            readNewsIds = PreferenceStore.getReadNewsIds();
            newsCaptions = loadNewsCaptionsFromDb();
            // lastClassCode is added as an extra filter only while currentClassCode is valid. With
            // filters {"B02,Y"} and lastClassCode "A01", the filters become {"B02,Y","A01,"}. With
            // no class filters either, every caption is dropped.
            String selectedClass = !NewsClassUtil
                    .isValidClassCode(currentClassCode) ? null : lastClassCode;
            String[] selectedFilters = null;
            if (selectedClass == null) {

                selectedFilters = classFilterCodes;
            } else if (selectedClass != null && classFilterCodes == null) {
                selectedFilters = new String[1];
                selectedFilters[0] = selectedClass + ",";
            } else if (selectedClass != null && classFilterCodes != null) {

                selectedFilters = new String[classFilterCodes.length + 1];
                for (int i = 0; i < classFilterCodes.length; i++) {
                    selectedFilters[i] = classFilterCodes[i];
                }
                selectedFilters[classFilterCodes.length] = selectedClass + ",";
            }
            if (selectedFilters == null) {
                newsCaptions.clear();
            } else {
                // Iterates backwards so that remove(i) does not shift captions that are still
                // unvisited. Only the first filter whose code matches a caption decides whether
                // that caption is kept.
                for (int i = newsCaptions.size() - 1; i >= 0; i--) {
                    boolean hasRightClass = false;

                    // 匹配合约相关新闻
                    for (String selectedClassCode : selectedFilters) {
                        if (newsCaptions.get(i).matchesClassCode(
                                selectedClassCode.split(",")[0])) {
                            // For a stock contract with the first (related) row selected, a stock
                            // caption is always kept. Other captions stay only if keyWords
                            // contains the fcode between pipes; for example, "600000" is found in
                            // "|600000|600001|". classAdapter must already exist when
                            // isStockMarket is true.
                            if (isStockMarket
                                    && classAdapter.selectedPos == 0) {// 如果是相关新闻，综合个股新闻列表
                                if (newsCaptions.get(i).stockCaption) {// 本身就属于个股新闻
                                    hasRightClass = true;
                                } else {// 如果不属于个股新闻，匹配关键字 | 个股代码
                                    hasRightClass = newsCaptions
                                            .get(i)
                                            .keyWords.contains(
                                                    "|" + (stockCode) + "|");
                                }
                            } else {
                                hasRightClass = true;
                            }
                            break;
                        }
                    }
                    if (!hasRightClass) {
                        newsCaptions.remove(i);
                    }
                }
            }

            // Every caption left after filtering has isRead set from scratch, so a caption that is
            // no longer in readNewsIds is marked unread again.
            Iterator<NewsCaption> iter=newsCaptions.iterator();
            while (iter.hasNext()) {
                NewsCaption caption=iter.next();
                if(readNewsIds.containsKey(caption.newsId)) {
                    caption.isRead=true;
                }else{
                    caption.isRead=false;
                }
            }

        } catch (SQLiteException e) {
            newsCaptions = new ArrayList<>();
            LogUtil.writeException("读取新闻列表出错", e, false);
            e.printStackTrace();
        }
    }

    /**
     * 检查标题是否符合过滤器 是否需要插入持仓龙虎榜分类
     *
     * @param content 新闻标题内容
     **/
    private boolean titleMatchesFilter(String content) {
        boolean isGzgz = false;
        try {
            String hlKeywords = AppConstants.highlightKeywords
                    .getKeywords();
            if (hlKeywords != null && !"".equals(hlKeywords)) {

                String queryKeywords = hlKeywords;
                String relatedClass = relatedClassKey;
                // Translates the related key into its display value. Every entry is scanned, so
                // the last entry with a matching code wins.
                for (NewsClassEntry classEntry : AppConstants.classEntries) {
                    relatedClass = relatedClassKey.equals(classEntry.getCode()) ? classEntry
                            .getValue() : relatedClass;
                }
                String[] relatedClassCodes = null;
                for (NewsClassEntry subClassEntry : AppConstants.subClassEntries) {
                    // Each sub-class value is a "|"-separated group of names. If the related name
                    // appears in several groups, the last such group is kept.
                    String[] codes = subClassEntry.getValue().split("\\|");
                    for (String code : codes) {
                        if (code.equals(relatedClass)) {
                            relatedClassCodes = codes.clone();
                        }
                    }
                }
                for (String keyword : queryKeywords.split("\\|")) {
                    if (content.contains(keyword)) {// 标题中含有关键字
                        if (content.contains(relatedClass)) {
                            isGzgz = true;
                            break;
                        }
                        // 标题中有下属标签
                        if (relatedClassCodes != null
                                && relatedClassCodes.length > 0) {
                            // This break exits only the inner loop. The outer keyword loop keeps
                            // running, but the result is already true.
                            for (String c : relatedClassCodes) {
                                if (content.contains(c)) {
                                    isGzgz = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_ERROR, "从新闻标题筛选龙虎榜异常：" + e);
        }
        return isGzgz;
    }

    /**
     * 持仓龙虎榜标题中的显示分类
     **/
    private String getTopClassKey() {
        String relatedClass = relatedClassKey;
        String codes = relatedClassKey;
        try {
            for (NewsClassEntry classEntry : AppConstants.classEntries) {
                relatedClass = relatedClassKey.equals(classEntry.getCode()) ? classEntry
                        .getValue() : relatedClass;
            }
            for (NewsClassEntry subClassEntry : AppConstants.subClassEntries) {
                String[] classCodes = subClassEntry.getValue().split("\\|");
                for (String sc : classCodes) {
                    if (sc.equals(relatedClass)) {
                        codes = subClassEntry.getCode();
                    }
                }
            }
            codes = "," + codes;
        } catch (Exception e) {
            LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_ERROR, "获取当前持仓龙虎榜标题显示的分类：" + e);
        }

        return codes;
    }

    /**
     * Reloads the captions and applies the background colours, then builds rows for the class
     * selected in classAdapter. If the selected code is not valid the list stays empty. After that
     * it sets the empty prompt and the no-connect image.
     */
    public final void refreshNewsList() {
        loadNewsCaptions();
        this.setBackgroundColor(backgroundColor);
        newsList.setBackgroundColor(listBgColor);
        List<NewsRowItem> listData = new ArrayList<NewsRowItem>();
        String selectedClass = classAdapter.getSelectedCode();
        if (NewsClassUtil.isValidClassCode(selectedClass)) {
            String selectedText = classAdapter.getSelectedName();
            // Holding-board mode is chosen when the selected row's name contains the listtop_hang
            // text, as set by refreshClassList. Captions are then matched on lastClassCode rather
            // than on the selected code.
            if (selectedText.contains(getResources().getString(
                    R.string.listtop_hang))) {// 持仓龙虎榜
                for (NewsCaption newsCaption : newsCaptions) {
                    if (newsCaption.matchesClassCode(lastClassCode)
                            && !lastClassCode.equals("")
                            && lastClassCode != null) {// 将此分类中的个股新闻，加入到当前列表中，同时将分类名字替换成龙虎榜所在新闻分类名
                        if (newsCaption.stockCaption) {// 此合约的个股新闻行情也能排进持仓龙虎榜
                            // Rows are copies relabelled with the selected row's name and code, so
                            // the captions in newsCaptions keep their own class.
                            NewsCaption singleItem = newsCaption.copy();
                            singleItem.className = selectedText;
                            singleItem.classCode = selectedClass;
                            listData.add(singleItem);
                        }
                    }
                    if (newsCaption.matchesClassCode(lastClassCode)
                            && !lastClassCode.equals("")
                            && lastClassCode != null) {// 标题中的关键字和当前合约的相关分类一致，才显示到持仓龙虎榜
                        // Together with the block above, a caption in the contract's class ends up
                        // in the holding-board list if it is a stock caption, or if it is not one
                        // and its title passes titleMatchesFilter.
                        if (!newsCaption.stockCaption
                                && titleMatchesFilter(newsCaption.title)) {// 持仓龙虎榜还需要存放下属分类的新闻
                            NewsCaption singleItem = newsCaption.copy();
                            singleItem.className = selectedText;
                            singleItem.classCode = selectedClass;
                            listData.add(singleItem);
                        }
                    }
                }
            } else {
                for (NewsCaption newsCaption : newsCaptions) {
                    if (newsCaption.matchesClassCode(selectedClass)
                            && !selectedClass.equals("")
                            && selectedClass != null) {
                        NewsCaption singleItem = newsCaption.copy();
                        singleItem.className = selectedText;
                        singleItem.classCode = selectedClass;
                        listData.add(singleItem);
                    }
                }
            }

        }

        // The adapter is created once and also registered as the list's scroll listener. Later
        // calls replace its items and call update.
        if (newsAdapter == null) {
            newsAdapter = new NewsAdapter(this, listData, inflater);
            newsList.setAdapter(newsAdapter);
            newsList.setOnScrollListener(newsAdapter);
            newsAdapter.init();
        } else {
            newsAdapter.items = listData;
            newsAdapter.update();
        }

        newsList.setSectionColors(gradientStartColor, gradientEndColor);

        int listCount = listData.size();
        // The prompt depends on the adapter count, not on listCount. When a selected code's
        // requestedKeys state is 2 or 3, the "no news" text is shown and the no-connect image is
        // hidden; any other state leaves the previous text. Exceptions in this block, including a
        // selected code that is missing from requestedKeys, are swallowed with the prompt left
        // visible.
        if (newsAdapter.getCount() == 0) {
            try {
                emptyPrompt.setVisibility(View.VISIBLE);
                emptyPrompt.setTextColor(promptColor);
                if (NewsClassUtil.isValidClassCode(classAdapter.getSelectedCode())) {
                    switch (requestedKeys.get(classAdapter.getSelectedCode())) {
                        case 2:
                            emptyPrompt
                                    .setText(com.dorrazo.bamboo.R.string.newsPromptNoNews);
                            if (noConnectImage.getVisibility() == View.VISIBLE) {
                                noConnectImage.setVisibility(View.GONE);
                            }
                            break;
                        case 3:
                            emptyPrompt
                                    .setText(com.dorrazo.bamboo.R.string.newsPromptNoNews);
                            if (noConnectImage.getVisibility() == View.VISIBLE) {
                                noConnectImage.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    emptyPrompt
                            .setText(com.dorrazo.bamboo.R.string.newsPromptNoNewsClass);
                    if (noConnectImage.getVisibility() == View.VISIBLE) {
						noConnectImage.setVisibility(View.GONE);
					}
                }
            } catch (Exception e) {
            }
        } else {
            emptyPrompt.setVisibility(View.GONE);
        }
        // For connection states 3 and 4, the no-connect image appears only for an empty list whose
        // prompt is hidden or blank. In every other state the image is hidden.
        if(ConnectionState.getState() == 3 || ConnectionState.getState() == 4){
			if(listCount > 0){
				noConnectImage.setVisibility(View.GONE);
			}else{
				if(emptyPrompt.getVisibility() != View.VISIBLE || emptyPrompt.getText().toString().isEmpty()){
					noConnectImage.setVisibility(View.VISIBLE);
				}else{
					noConnectImage.setVisibility(View.GONE);
				}
			}
		}else{
			noConnectImage.setVisibility(View.GONE);
		}

    }

    /**
     * 新闻分类列表框 点击事件后回调
     *
     * @param index 当前点击的索引
     **/
    public final void selectClass(int index) {
        classAdapter.select(index);
        if (selectionCallback != null) {
			selectionCallback.onClassSelected(index,
					classAdapter.getSelectedCode(),
                    classAdapter.getSelectedName());
        }
        refreshNewsList();
        updateNewsIndicator(6);
    }

    // 新闻指示器
    public final void updateNewsIndicator(int newsType) {
        switch (newsType) {
            case 0:
            case 1:
            case 7:
            case 8:
            case 9:
                try {
                    // Counts unread news for the stored newsWorningKey value with the current
                    // request bundle. The badge is shown only when the count is positive and
                    // backNewsWarn is on. For example, 12 unread shows the symbol_omit text
                    // instead of a number.
                    int unreadCount = PreferenceStore.countUnreadNews(
                            PreferenceStore.preferences != null
                                    ? PreferenceStore.preferences.getString(
                                            "newsWorningKey", null) : null, buildRequestBundle(),
                            true);
                    if (unreadCount > 0 && PreferenceStore.preferences.getBoolean(
                            "backNewsWarn", true)) {
                        newNoticeButton.setVisibility(View.VISIBLE);
                        // The "theme" int, which defaults to 1, picks the badge outline drawable.
                        // This is a different preference from newsThemeKey.
                        if(ThemePreference.getThemeInt("theme",1)==1){
                            newNoticeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cycle_new_stroke));		
                        }else{
                        	newNoticeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cycle_new_stroke_light));
                        }
                        if (unreadCount <= 9) {
                            newNoticeButton.setText(String.valueOf(unreadCount));
                        } else {
                            newNoticeButton.setText(R.string.symbol_omit);
                        }
                    } else {
                        newNoticeButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                try {
                    // The class adapter is reset only when class filters exist. The icon then
                    // shows the "new" variant whenever countUnreadNews returns a positive count.
                    if (classFilterCodes != null) {
                        classAdapter.reset();
                    }

                    int unreadCount = PreferenceStore.countUnreadNews(null,
                            buildRequestBundle(), false);
                    if (unreadCount > 0) {
                        refreshButton.setIconResource(allNewsNewIcon);
                    } else {
                        refreshButton.setIconResource(allNewsNormalIcon);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the listener and forwards it at once if the list already exists. onFinishInflate
     * forwards a listener stored earlier, so either order works.
     */
    public final synchronized void setListListener(
            NewsEventListener eventListener) {
        listListener = eventListener;
        if (newsList != null) {
            newsList.setEventListener(listListener);
        }
    }

    public final synchronized void setRefreshListener(OnRefreshListener refreshListener) {
        refreshCallback = refreshListener;
    }

    public final synchronized void setSelectListener(OnClassSelectedListener selectionListener) {
        selectionCallback = selectionListener;
    }

    /**
     * The unread badge button is looked up inside the given title bar by its newsNewNotice id.
     */
    public final synchronized void bindControls(RelativeLayout titleBar,
            CustomButtonWithAnimationBg allNewsButton) {
        this.titleBar = titleBar;
        refreshButton = allNewsButton;

        newNoticeButton = ((Button) titleBar.findViewById(R.id.newsNewNotice));
    }

    /**
     * 新闻请求：个股按关键字请求并订阅，其他按分类请求或订阅
     *
     * @param dataService application 实例
     * @param key 新闻分类或关键字
     * @param selectedArgs 当前合约参数
     * @return true请求过了
     **/

    public static boolean requestNews(MyApplication dataService, String key,
            Bundle selectedArgs) {

        // There are two paths. A non-stock contract, or any row other than the first, requests by
        // class key. A stock contract on the first row requests by the fCode keyword. The result
        // is true only when a history request was sent or a class subscription was made; the
        // keyword path returns true as soon as its keyword history request is sent.
        boolean requested = false;

        if (!selectedArgs.getBoolean("isStockMarket")
                || selectedArgs.getInt("selectedPos") != 0) {
            if (key != null && !"".equals(key)) {
                // Skipped when the key was already requested and backNewsWarn is on. The key
                // "stock" is never skipped.
                if (!"stock".equals(key) && requestedKeys.containsKey(key)
                        && PreferenceStore.preferences.getBoolean("backNewsWarn", true)) {// 已经请求过此新闻分类，不再发起此次请求
                    LogUtil.write(
                            LogConstants.CATEGORY,
                            LogConstants.LEVEL_INFO,
                            "新闻请求："
                                    + "已经请求过新闻标题列表的分类且提示开关是打开的，不再请求=" + key);

                } else {
                    boolean isExit = false;
                    // Any cached caption that matches the key counts as local data. The key is
                    // then marked requested right away, even if the time-point branch below ends
                    // up subscribing instead.
                    for(String id:AppConstants.mobileNewsCaptionMap.keySet()) {
                        if(AppConstants.mobileNewsCaptionMap.get(id).matchesClassCode(key)){
                            isExit = true;
                            break;
                        }
                    }
                    if (isExit) {
                        LogUtil.write(LogConstants.CATEGORY, null, "新闻请求:本地存在此分类的新闻缓存,按时间点请求新闻=" + key);
                        requestedKeys.put(key, 1);
                        if (PreferenceStore.classTimePoints != null
                                && PreferenceStore.classTimePoints.contains(key)) {
                            String realModTime = PreferenceStore.classTimePoints.getString(
                                    key, "");
                            int realModTimeLong = 0;
                            if (realModTime != null) {
                                try {
                                    // Only the part before the first "|?|" is parsed. For example,
                                    // "1234|?|x" gives 1234, and text that cannot be parsed leaves
                                    // 0, which is still sent.
                                    realModTimeLong = Integer.valueOf(realModTime
                                            .split("\\|\\?\\|")[0]);
                                } catch (NumberFormatException e) {
                                }
                                LogUtil.write(
                                        LogConstants.CATEGORY,
                                        null,
                                        "按时间点请求新闻，本地保存过该分类最新时间点信息"
                                                + realModTime);
                            }

                            Intent intent = new Intent();
                            intent.putExtra("request", 21);
                            intent.putExtra("newsRealModTime", realModTimeLong);
                            intent.putExtra("newsClassCode", key);
                            intent.putExtra("newsHistoryReqDirection",
                                    (byte) 1);

                            dataService.sendRequest(intent,
                                    "requestHistoryNewsCaptainList");
                            requested = true;
                        } else {
                            LogUtil.write(
                                    LogConstants.CATEGORY,
                                    null,
                                    "新闻请求:本地不存在此分类下的新闻缓存,直接订阅最新的="
                                            + key);
                            requested = subscribeClass(dataService, key);
                        }
                    } else {
                        LogUtil.write(LogConstants.CATEGORY, null, "新闻请求:本地不存在此分类下的新闻缓存,直接订阅最新的="
                                + key);
                        requested = subscribeClass(dataService, key);
                    }
                }

            } else {
                LogUtil.write(LogConstants.CATEGORY, null, "新闻请求:新闻分类为null或者空串=" + key);

            }
        } else {
            // In the keyword path, nothing is sent when the keyword was already requested and
            // backNewsWarn is on. Otherwise a keyword history request is always sent, but the
            // keyword is recorded and subscribed only while backNewsWarn is on. With the warning
            // off, every call sends the history request again.
            String fcode = selectedArgs.getString("fCode");
            if (requestedKeys.containsKey(fcode)
                    && PreferenceStore.preferences.getBoolean("backNewsWarn", true)) {// 已经请求过此新闻分类，不再发起此次请求
                LogUtil.write(
                        LogConstants.CATEGORY,
                        null,
                        "新闻请求:"
                                + "相关新闻选中的是股票"
                                + ",但是此关键字已经申请过="
                                + selectedArgs.getString("fCode"));
            } else {
                LogUtil.write(
                        LogConstants.CATEGORY,
                        null,
                        "新闻请求:"
                                + "相关新闻选中的是股票"
                                + ",按关键字请求"
                                + ",关键字="
                                + selectedArgs.getString("fCode"));
                {// 按关键字请求

                    Intent intent = new Intent();
                    intent.putExtra("request", 34);
                    intent.putExtra("newsHistoryReqKeyWord",
                            selectedArgs.getString("fCode"));

                    dataService.sendRequest(intent,
                            "requestHistoryNewsCaptainByKeywordList");
                    requested = true;
                }
                if (PreferenceStore.preferences.getBoolean("backNewsWarn", true)) {
                    LogUtil.write(
                            LogConstants.CATEGORY,
                            null,
                            "新闻请求:"
                                    + "相关新闻选中的是股票"
                                    + ",直接订阅最新的="
                                    + selectedArgs.getString("fCode"));
                    {// 个股新闻，直接订阅最新的

                        String keyword = selectedArgs.getString("fCode");
                        if (keyword != null && !"".equals(keyword)) {
                            requestedKeys.put(keyword, 1);

                            ArrayList<NewsSubscriptionBean> listBeans = new ArrayList<>();
                            listBeans.add(new NewsSubscriptionBean(keyword));
                            sendSubscription(dataService,
                                    (byte) 8, listBeans);
                        }
                    }
                }
            }
        }
        return requested;

    }

    /**
     * 直接订阅最新的
     *
     * @return true如果订阅
     **/
    private static boolean subscribeClass(MyApplication dataService,
            String class_code) {

        // Records the key in requestedKeys before sending a type 3 subscription. A null or empty
        // key sends nothing and returns false.
        boolean sended = false;
        if (class_code != null && !"".equals(class_code)) {
            requestedKeys.put(class_code, 1);
            ArrayList<NewsSubscriptionBean> list = new ArrayList<>();
            list.add(new NewsSubscriptionBean(class_code));
            sendSubscription(dataService, (byte) 3, list);
            sended = true;
        }
        return sended;
    }

    /**
     * 新闻订阅
     *
     * @param subList 要订阅的分类
     **/
    private static void sendSubscription(MyApplication dataService,
            byte type, ArrayList<NewsSubscriptionBean> subList) {
        // Sends a single request 16 intent that carries the subscription type and the list.
        // putParcelableArrayListExtra requires NewsSubscriptionBean to be Parcelable. Exceptions
        // are only printed.
        try {
            {
                LogUtil.write(LogConstants.CATEGORY,
                        LogConstants.LEVEL_INFO,
                        "新闻订阅" + ",type=" + type + "  订阅的个数：" + subList.size());
                Intent intent = new Intent();

                intent.putExtra("request", 16);
                intent.putExtra("subscriptionType", type);
                intent.putParcelableArrayListExtra("classificationsSubscri",
                        subList);

                dataService.sendRequest(intent, "requestNewsSubscriptionAddDele");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请所有文章
     **/
    public static void subscribeAll(MyApplication dataService, boolean needSub) {
        // Sends an empty subscription list with type 6 when needSub is true and type 7 otherwise.
        // requestedKeys is not touched.
        if (needSub) {

            sendSubscription(dataService, (byte) 6,
                    new ArrayList<NewsSubscriptionBean>());
        } else {

            sendSubscription(dataService, (byte) 7,
                    new ArrayList<NewsSubscriptionBean>());
        }
    }

    /**
     * 根据新闻id，请求新闻详情
     *
     * @param newsCode 新闻分类
     * @param args 合约信息等
     * @return true如果请求过
     **/

    public static boolean requestNewsById(MyApplication dataService,
            String newsCode, Bundle args) {
        // Starts as true and becomes false on every branch that sends no id request. So true means
        // ids pushed for an already requested key or keyword were requested, and all ids come from
        // the key set of the pending-id map. With backNewsWarn off, nothing is sent or cleared.
        boolean requestedNewsDetail = true;

        if (!PreferenceStore.preferences.getBoolean("backNewsWarn", true)) {
            LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_INFO, "新闻请求:"
                    + "按新闻ID请求,提醒时关闭的不需要针对ID请求,新闻分类=" + newsCode);
            requestedNewsDetail = false;
        } else if (args.getBoolean("isStockMarket")
                && args.getInt("selectedPos") == 0) {
            String keyword = args.getString("fCode");
            if (keyword != null && !"".equals(keyword)) {
                if (requestedKeys.containsKey(keyword)) {
                    // The stock keyword's pending ids are requested and then cleared, even when
                    // the map is empty. A keyword that was never requested keeps its pending ids.
                    if (PreferenceStore.stockNewsIdsByCode.containsKey(keyword)) {
                        Map<String, String> idMap = PreferenceStore.stockNewsIdsByCode
                                .get(keyword);
                        requestedNewsDetail = !idMap.isEmpty();
                        if (requestedNewsDetail) {
                            String[] pushedIds = new String[idMap.size()];
                            idMap.keySet().toArray(pushedIds);
                            StringBuffer sb = new StringBuffer();
                            for (String _id : pushedIds) {
                                sb.append(_id + "  ");
                            }
                            LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_INFO,
                                    "新闻请求:" + "按新闻ID请求个股新闻,fCode="
                                            + keyword + ",ID：" + sb.toString());
                            requestNewsByIds(dataService, pushedIds);
                        }
                        PreferenceStore.clearStockNewsIds(keyword);
                    } else {
                        requestedNewsDetail = false;
                        LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_INFO, "新闻请求:"
                                + "按新闻ID请求个股新闻,没有推送的最新新闻fCode=" + keyword);
                    }
                } else {
                    requestedNewsDetail = false;
                    LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_INFO, "新闻请求:"
                            + "按新闻ID请求个股新闻,因为从来没有申请过，此处不用申请，利用关键字申请fCode=" + keyword);
                }
            } else {
                requestedNewsDetail = false;
                LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_INFO, "新闻请求:"
                        + "按新闻ID请求个股新闻,关键字不合法=" + keyword);
            }
        } else {
            if (newsCode != null && !"".equals(newsCode)) {
                if (requestedKeys.containsKey(newsCode)) {
                    // The class path mirrors the stock path, using newsIdsByCode.
                    if (PreferenceStore.newsIdsByCode.containsKey(newsCode)) {
                        Map<String, String> idMap = PreferenceStore.newsIdsByCode
                                .get(newsCode);
                        requestedNewsDetail = !idMap.isEmpty();
                        if (requestedNewsDetail) {
                            String[] pushedIds = new String[idMap.size()];
                            idMap.keySet().toArray(pushedIds);
                            StringBuffer sb = new StringBuffer();
                            for (String _id : pushedIds) {
                                sb.append(_id + "  ");
                            }
                            LogUtil.write(LogConstants.CATEGORY,
                                    LogConstants.LEVEL_INFO,
                                    "新闻请求:"
                                            + "按新闻ID请求,newsCode=" + newsCode + ",ID："
                                            + sb.toString());
                            requestNewsByIds(dataService, pushedIds);
                        }
                        PreferenceStore.clearNewsIds(newsCode, false);
                    } else {
                        requestedNewsDetail = false;
                        LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_INFO, "新闻请求:"
                                + "按新闻ID请求,没有推送的最新新闻newsCode=" + newsCode);
                    }
                } else {
                    requestedNewsDetail = false;
                    LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_INFO, "新闻请求:"
                            + "按新闻ID请求,因为从来没有申请过，此处不用申请，利用订阅申请=" + newsCode);
                }
                // Pending ids are cleared here as well when the class code was never requested, so
                // ids pushed for codes never requested are discarded. Codes that were requested
                // have already been cleared above.
                if (PreferenceStore.newsIdsByCode.containsKey(newsCode)) {
                    PreferenceStore.clearNewsIds(newsCode, false);
                }
            } else {
                requestedNewsDetail = false;
                LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_INFO, "新闻请求:"
                        + "按新闻ID请求,新闻分类不合法=" + newsCode);
            }
        }
        return requestedNewsDetail;
    }

    private static void requestNewsByIds(MyApplication dataService, String[] ids) {
        // Sends one request 20 intent carrying every id in a single array.
        Intent intent = new Intent();
        intent.putExtra("newsIdArray", ids);
        intent.putExtra("request", 20);
        dataService.sendRequest(intent, "requestNewsCaptainsByNewsId");
    }

    /**
     * Despite the name, reads the in-memory maps AppConstants.mobileNewsCaptionMap and
     * AppConstants.stockCaptions. Captions from the second map get stockCaption true, and an id
     * present in both yields two captions.
     */
    private static List<NewsCaption> loadNewsCaptionsFromDb() {
		// A single try covers both loops. An exception, such as a null bean under a non-null key,
		// stops the collection, yet the captions gathered so far are still sorted and returned.
		List<NewsCaption> captions = new ArrayList<>();

        try {

            {

                for (String key : AppConstants.mobileNewsCaptionMap.keySet()) {

                    MobileNewsCaptionBeanJson c = AppConstants.mobileNewsCaptionMap.get(key);

                    // Null keys are logged and skipped, whether or not their bean is null.
                    if (key == null) {
                        if (c == null) {
                            LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_ERROR,
                                    "准备要显示的新闻列表,有新闻ID为null的bean=null");
                        } else {
                            LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_ERROR,
                                    "准备要显示的新闻列表,有新闻ID为null的bean="
                                            + c.toString());
                        }
                    } else {
						NewsCaption caption = new NewsCaption(key,
                                c.getTitle(),
                                c.getTime() + "", c.getSummary(),
                                c.getContractsNum(),
                                c.getClassCodesStr(), c.getNewsOriginName(),
                                c.getNewsOriginCode(), "", false);

                        caption.keyWords = c.getKeyWords();
                        captions.add(caption);
                    }

                }


                for (String key : AppConstants.stockCaptions.keySet()) {

                    MobileNewsCaptionBeanJson c = AppConstants.stockCaptions.get(key);

                    if (key == null) {
                        if (c == null) {
                            LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_ERROR,
                                    "准备要显示的新闻列表,有新闻ID为null的bean=null");
                        } else {
                            LogUtil.write(LogConstants.CATEGORY, LogConstants.LEVEL_ERROR,
                                    "准备要显示的新闻列表,有新闻ID为null的bean="
                                            + c.toString());
                        }
                    } else {
						NewsCaption caption = new NewsCaption(key,
                                c.getTitle(),
                                c.getTime() + "", c.getSummary(),
                                c.getContractsNum(),
                                c.getClassCodesStr(), c.getNewsOriginName(),
                                c.getNewsOriginCode(), "", true);

                        caption.keyWords = c.getKeyWords();
                        captions.add(caption);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.writeException("mGetNewsListFromDb读取新闻列表报错,个数="
                    + captions.size(), e, true);
        }

		// Sorted with CaptionSortComparator, given a blank template caption and the mode value 2.
		Collections.sort(captions,
                new CaptionSortComparator(new NewsCaption("", "", "", "",
                        0, "", "", "", "", false),
                        2));
        return captions;
    }

    public final int getSelectedIndex() {
        return classAdapter.selectedPos;
    }

    public final String getSelectedClassCode() {
        return classAdapter.getSelectedCode();
    }

    public final String getClassPairKey() {
        return classPairKey;
    }

    /**
     * The keys "isStockMarket", "fCode" and "selectedPos" are the ones read by requestNews and
     * requestNewsById. classAdapter must exist before this is called.
     */
    public final Bundle buildRequestBundle() {
        Bundle b = new Bundle();
        b.putBoolean("isStockMarket", isStockMarket);
        b.putString("fCode", stockCode);
        b.putInt("selectedPos", classAdapter.selectedPos);
        return b;
    }

}
