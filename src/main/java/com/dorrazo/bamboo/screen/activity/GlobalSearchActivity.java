/*
 * Global search screen: a title search bar feeds suggestions into a list that starts from the
 * shared recent-item history in SearchItemHolder. onCreate reads intent extras, builds the adapter
 * and hands bar, list and adapter to the search layout, while item clicks and cancel go to
 * separate listener classes. saveSearchItem keeps that shared history capped at ten entries, and
 * arrayListToJson turns such a list into JSON. The activity registers itself as the service's
 * current context on create and resume, and restyles its back button after a theme switch.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.StructConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;
import com.dorrazo.bamboo.common.util.SearchItemHolder;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.SearchListAdapter;
import com.dorrazo.bamboo.screen.common.TitleSearchLayout;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.common.log.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalSearchActivity extends BaseActivity {
	TitleSearchLayout searchView;        //搜索框
	EditText searchText;                //搜索编辑框
	SearchListAdapter searchListAdapter;//建议列表适配器
	ListView searchList;                //建议列表
	/**
	 * Tag used in the page-visit log and passed to the adapter and search layout to identify this
	 * screen.
	 */
	String ACTIVITY_FLAG = "SEARCH";    
	int pageId = -1;                    // 当前界面ID
	private GlobalSearchActivity act = null;
	private CustomButtonWithAnimationBg btn_title_left;
    String fromWhere = "";                //intent传来的
    boolean hasRecordFuncTimes = false; //是否记录功能使用次数
    String searchType = "";                //intent传来的
    
    /**
     * Builds one JSON object per item, lowercasing English name, pinyin and pinyin initials, and
     * appends it in list order. A JSONException is swallowed and the partly filled object is still
     * appended; a null English name or pinyin throws NullPointerException, which is not caught
     * here.
     */
    public JSONArray arrayListToJson(ArrayList<SearchItem> mOneDayList) {
        JSONArray arrayUncomplete = new JSONArray();
        for (SearchItem item : mOneDayList) {
            JSONObject contentUncomplete = new JSONObject();
            try {
                contentUncomplete.put("pageID", item.getPageId());
                contentUncomplete.put("pageName", item.getPageName());
                contentUncomplete.put("cName", item.getcName());
                contentUncomplete.put("eName", item.geteName().toLowerCase());
                contentUncomplete.put("marketID", item.getMarketId());
                contentUncomplete.put("nameID", item.getNameId());
                contentUncomplete.put("pinYin", item.getPyName().toLowerCase());
                contentUncomplete.put("pinYinHeard", item.getPyHeadName().toLowerCase());
                contentUncomplete.put("fCode", item.getfCode());
                contentUncomplete.put(StructConstants.structVersionKey, 1);
            } catch (JSONException localJSONException) {
            }
            arrayUncomplete.put(contentUncomplete);
        }
        return arrayUncomplete;
    }

    //按参数播放前进或后退动画
    public void backToMarket(boolean isRecall) {
        if (isRecall) {
            animationActivityGoNext();
        } else {
            animationActivityGoBack();
        }
    }

    //结束界面并播放切换动画
    public void finishImpl(boolean isRecall) {
        // Base finish runs first, then the transition: true plays the forward animation, false the
        // backward one.
        super.finishImpl();
        backToMarket(isRecall);
    }

    //初始化界面数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	act = this;
        AppLogger.logOperate(new StringBuilder("GoPage|").append(ACTIVITY_FLAG).toString());
        super.onCreate(savedInstanceState);
        // When isRestar() is true the rest of setup is skipped, so views and fields keep their
        // defaults.
        if (isRestar()) {
            return;
        }
		BambooTradingService.currentContext = this;

        setContentView(R.layout.act_global_search_activity);
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // 10 dp converted to pixels and truncated: a density of 2.75 gives 27 px of padding on
        // every side.
        final int iconPadding = (int) (10 * DeviceInfo2.displayMetrics.density);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, iconPadding, iconPadding, iconPadding, iconPadding, new BackPageClickListener (this));
        // The dark icon set above is the default; any theme other than 1 swaps in the light icon
        // and colour.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {//浅色主题
        btn_title_left.updateIcon(R.drawable.ic_back_light);
        btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
      }
        searchView = (TitleSearchLayout) findViewById(R.id.search_view);
        searchView.setVisibility(View.VISIBLE);//显示
        searchList = (ListView) findViewById(R.id.act_listview);
        searchListAdapter = new SearchListAdapter(this, ACTIVITY_FLAG);
         searchText = (EditText) searchView.findViewById(R.id.search_edit);
        // Recent items are shown before any text is typed; with an empty history the adapter is
        // left as created.
        if (SearchItemHolder.searchItems.size() > 0) {
            searchListAdapter.updateItems(SearchItemHolder.searchItems);
        }
        // pageId defaults to 3 when absent; fromWhere may be null because this getStringExtra call
        // has no default.
        pageId = getIntent().getIntExtra("pageId", 3);
        fromWhere = getIntent().getStringExtra("fromWhere");

        // searchType keeps its empty default unless the extra is present and non-empty.
        if (getIntent().getStringExtra("searchType") != null && !getIntent().getStringExtra("searchType").equals("")) {
            searchType = getIntent().getStringExtra("searchType");
        }
        boolean isShowAddZiXuan = getIntent().getBooleanExtra("isShowAddZiXuan", true);
        //指示是否显示+添加自选
        searchListAdapter.setShowZixuanButton(isShowAddZiXuan);
        searchList.setAdapter(searchListAdapter);
        searchText.setHint(R.string.global_title_search);
        searchText.setFocusable(true);
        searchText.setFocusableInTouchMode(true);
        searchText.requestFocus();
        searchText.findFocus();

        searchView.setup(this, null, SearchItemHolder.searchItems, searchList, searchListAdapter, ACTIVITY_FLAG, searchType);

        //设置搜索栏的侦听器
        searchView.setCancelCallback(new GlobalSearchBarListener (this));


        //设置点击列表后的侦听器
        searchList.setOnItemClickListener(new GlobalSearchItemClickListener (this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the backward animation, and the event is still passed to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishImpl(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    //切换皮肤后重设返回按钮样式
    private void resetButton() {
        try {
            // Work is done only while isThemeChanging is set, and the flag is cleared afterwards,
            // also on exception, so the restyle runs once per theme switch.
            if (isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) != 1) {//浅色主题
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                }
                // Any open adapter popup is dismissed as part of the restyle.
                if (searchListAdapter != null) {
                    searchListAdapter.dismissPopup();
                }
            }
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("全局搜索界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    @Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		// The list is refreshed here before resetButton, because resetButton clears
		// isThemeChanging and this check would then see false.
		if (isThemeChanging) {
			if (searchListAdapter != null) {
				searchListAdapter.notifyDataSetChanged();
			}
		}
        resetButton();
	}

    public void saveSearchItem(SearchItem info) {
        // Duplicates are found with contains, so SearchItem.equals decides; an item already stored
        // is neither added nor moved. Example: with ten items stored, a new one removes index 0,
        // the oldest, and goes to the end.
        if (!SearchItemHolder.searchItems.contains(info)) {
            // 判断列表是否已经存满10个记录了，存满后，删除第一个，添加新记录
            if (SearchItemHolder.searchItems.size() < 10) {
                SearchItemHolder.searchItems.add(info);
            } else {
                SearchItemHolder.searchItems.remove(0);
                SearchItemHolder.searchItems.add(info);
            }
        }
    }
    @Override
	public void showMyCusttomToast(String message, int duration) {
		// Toast requests are routed through TradeUtils' small message display.
		TradeUtils.showMinMessage(0,this, message, duration,0);
	}
}
