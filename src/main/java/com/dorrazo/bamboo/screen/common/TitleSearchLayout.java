/*
 * Provides a search bar with an edit box, a clear button and a cancel button. Its results feed a
 * ListView through a SearchListAdapter. onFinishInflate finds the child views and attaches
 * listener objects that each hold this layout. setup must run before search, because search reads
 * searchType, searchMode and allItems set there. Type "Q" scans the in-memory list, and type
 * "SEARCH" queries the GreenDao store, dropping hidden markets. search rebuilds displayItems,
 * sorts it and hands it to the adapter.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.searchitem.bean.SearchItemContract;
import app.market.option.HiddenMarketFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索布局
 */
public class TitleSearchLayout extends ColorLinearLayout {
    /**
     * The source list scanned by type "Q" searches.
     */
    private List<SearchItem> allItems;
    /**
     * The list last handed to the adapter. After setup it may be the same list object as
     * filteredItems.
     */
    List<SearchItem> displayItems;
    OnCancelCallback cancelCallback;
    OnSearchCallback searchCallback;

    Context context;
    EditText searchEdit;
    ImageView clearButton;
    TextView cancelButton;
    SearchListAdapter resultAdapter;
    String searchType;
    private String searchMode;
    private ListView resultListView;
    List<SearchItem> filteredItems;
    /**
     * Cleared by closeSearch and reported by isActive.
     */
    boolean searchActive = false;
    /**
     * Each listener is created once per layout and keeps a reference back to it.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);
    private OnTouchListener touchListener = new TitleSearchTouchListener(this);
    private OnClickListener clickListener = new SearchCancelClickListener(this);
    private OnFocusChangeListener focusListener = new TitleSearchFocusListener(this);

    public TitleSearchLayout(Context context) {
        super(context);
    }

    public TitleSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchEdit = findViewById(R.id.search_edit);
        clearButton = findViewById(R.id.btn_search_clear);
        cancelButton = findViewById(R.id.search_quxiao);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnTouchListener(touchListener);
        searchEdit.setOnFocusChangeListener(focusListener);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        cancelButton.setOnClickListener(clickListener);
    }

    public boolean isActive() {
        return this.searchActive;
    }

    /**
     * 重新设置搜索框文字并将光标移到末尾
     */
    public void refreshText() {
        if (searchEdit != null) {
            // Setting the same text again fires the TextWatcher on searchEdit. The cursor is then
            // moved to the end of the text.
            String s = searchEdit.getText().toString();
            searchEdit.setText(s);//设置文字
            searchEdit.setSelection(s.length());//光标移到末尾
        }
    }

    /**
     * 显示取消按钮
     */
    public void showCancel() {
        cancelButton.setVisibility(VISIBLE);
    }

    /**
     * 退出快速检索（AgencyActivity 的返回键）：隐藏取消按钮，清空文字并取消焦点
     */
    public void closeSearch() {
        cancelButton.setVisibility(GONE);
        // Clearing the text also fires the TextWatcher.
        searchEdit.setText("");
        searchEdit.clearFocus();
        searchActive = false;
    }

    public interface OnCancelCallback {
        boolean onCancel(boolean isSearchTypeColin);
    }

    public interface OnSearchCallback {
        boolean onResult(boolean hasResult);
    }

    /**
     * 实例初始化相关信息
     */
    public void setup(Context context, List<SearchItem> allItemList, List<SearchItem> filterItemList, ListView resultListView, SearchListAdapter adapter, String type, String mode) {
        // type must not be null, because equals is called on it. Types other than "Q" and "SEARCH"
        // keep the hint from the layout.
        searchType = type;
        searchMode = mode;

        if (type.equals("Q")) {
            searchEdit.setHint(R.string.agency_title_search);
        } else if (type.equals("SEARCH")) {
            searchEdit.setHint(R.string.global_title_search);
        }

        this.context = context;
        // 过滤掉隐藏的市场列表
        List<SearchItem> filterList = new ArrayList<>();
        // Only "SEARCH" drops items whose market id, as a string, is in the hidden list. A null
        // filterItemList leaves filteredItems empty.
        if (filterItemList != null) {
            for (SearchItem item : filterItemList) {
                // 搜索类型过滤
                boolean admitted = true;
                if (type.equals("SEARCH")) {
                    // 全球搜索过滤
                    if (HiddenMarketFilter.getInstance().getMarketIdList().contains(String.valueOf(item.getMarketId())))
                        admitted = false;
                }
                if (admitted)
                    filterList.add(item);
            }
        }
        filteredItems = filterList;
        allItems = allItemList;
        this.resultListView = resultListView;
        resultAdapter = adapter;
        displayItems = new ArrayList<>();
        // 需要判断文本框是否为空
        if (TextUtils.isEmpty(searchEdit.getText())) {
            if (filteredItems != null && filteredItems.size() > 0) {
                displayItems.clear();
                // From here displayItems is the same object as filteredItems. The clear above only
                // empties the freshly made list.
                displayItems = filteredItems;
            }
        }


        resultAdapter.updateItems(displayItems);
        this.resultListView.setAdapter(resultAdapter);
    }

    public void setCancelCallback(OnCancelCallback callback) {
        cancelCallback = callback;
    }

    public void setSearchCallback(OnSearchCallback callback) {
        searchCallback = callback;
    }

    /**
     * Each call builds a new list, so earlier results are never mutated.
     */
    void search(String key) {
        displayItems = new ArrayList<>();
        if (searchType.equals("Q")) {
            for (SearchItem si : allItems) {
                // The matches are case-sensitive substring matches. The else-if adds an item at
                // most once, and the extended names are checked only when getExName is not null.
                if (si.getStrName().contains(key) || si.getPyName().contains(key) || si.getPyHeadName().contains(key)) {
                    displayItems.add(si);
                } else if (si.getExName() != null) {
                    if (si.getExName().contains(key) || si.getExPyName().contains(key) || si.getExHeadName().contains(key)) {
                        displayItems.add(si);
                    }
                }
            }
        } else if (searchType.equals("SEARCH")) {
            List<SearchItemContract> searchItemContracts;
            // "simplify" uses the simplify query, and any other mode uses the by-type query. Both
            // merge the results for argument 0 and argument 1 by adding to the first returned
            // list.
            if (searchMode.equals("simplify")) {
                searchItemContracts = GreenDaoManager.getKeysSearchItemContractSimplify(key, 0);
                List<SearchItemContract> searchItemContract = GreenDaoManager.getKeysSearchItemContractSimplify(key, 1);
                searchItemContracts.addAll(searchItemContract);
                for (SearchItemContract searchItemContractTemp : searchItemContracts) {
                    if (!HiddenMarketFilter.getInstance().getMarketIdList().contains(String.valueOf(searchItemContractTemp.getMarketID()))) {
                        // Priority rules: an exact match on cName, eName or fCode scores 1000, a
                        // prefix of any of five fields scores 400, and the rest score 300.
                        // Example: key "AB" gives 1000 for fCode "AB" and 400 for cName "ABC".
                        SearchItem searchItem = SearchItem.createBeanFromDao(searchItemContractTemp);
                        // 搜索结果优先级
                        if (key.equals(searchItem.getcName()) || key.equals(searchItem.geteName()) || key.equals(searchItem.getfCode())) {
                            searchItem.setPriority(1000);
                        } else if (searchItemContractTemp.getCName().startsWith(key)
                                || searchItemContractTemp.getPyName().startsWith(key)
                                || searchItemContractTemp.getPyHeadName().startsWith(key)
                                || searchItemContractTemp.getFCode().startsWith(key)
                                || searchItemContractTemp.getEName().startsWith(key)) {
                            searchItem.setPriority(400);
                        } else {
                            searchItem.setPriority(300);
                        }
                        displayItems.add(searchItem);
                    }
                }
            } else {
                // 默认走正常搜索端，不考虑有简化的情况
                searchItemContracts = GreenDaoManager.getSearchItemContractByType(key, 0);
                List<SearchItemContract> searchItemContract = GreenDaoManager.getSearchItemContractByType(key, 1);
                searchItemContracts.addAll(searchItemContract);
                for (SearchItemContract searchItemContractTemp : searchItemContracts) {
                    if (!HiddenMarketFilter.getInstance().getMarketIdList().contains(String.valueOf(searchItemContractTemp.getMarketID()))) {
                        SearchItem searchItem = SearchItem.createBeanFromDao(searchItemContractTemp);
                        // 搜索结果优先级
                        if (key.equals(searchItem.getcName()) || key.equals(searchItem.geteName()) || key.equals(searchItem.getfCode())) {
                            searchItem.setPriority(1000);
                        } else if (searchItemContractTemp.getCName().startsWith(key)
                                || searchItemContractTemp.getPyName().startsWith(key)
                                || searchItemContractTemp.getPyHeadName().startsWith(key)
                                || searchItemContractTemp.getFCode().startsWith(key)
                                || searchItemContractTemp.getEName().startsWith(key)) {
                            searchItem.setPriority(400);
                        } else {
                            searchItem.setPriority(300);
                        }
                        displayItems.add(searchItem);
                    }
                }
            }
        }
        //在此处进行了数据的重新排序
        Collections.sort(displayItems);
        resultAdapter.setSearchItems(displayItems);
    }
}
