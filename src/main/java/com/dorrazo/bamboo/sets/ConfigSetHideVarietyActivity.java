/*
 * Lets the user keep a list of market varieties that are hidden from quote pages, shown as a
 * two-column grid whose first cell adds a variety and whose other cells can be removed. Setup
 * waits until MabiaoManager reports its code table ready, either at once in onCreate or through
 * the EventBus load events, and only then builds the grid in initViews. The hidden list, the
 * hide-range flag and the per-market match results live in static ContractCache fields, shared
 * with other screens. loadHideSettings and saveHideSettings round-trip that state through
 * PrefStore, and every grid add or remove ends in refreshDeleteButton, which saves again.
 * syncVarietyNames reconciles stored names against the current contracts and reports whether a
 * save is needed.
 */
package com.dorrazo.bamboo.sets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import app.draw.util.common.AppUtils;
import app.common.PrefStore;
import app.market.option.MabiaoManager;
import app.serverip.ContractCache;
import app.quote.bean.SimpleRequest;
import app.common.log.AppLogger;
import app.dialog.ProgressDialog2;
import c.h.c.d.theme.anim.StatusBarTheme;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.advanced.communication.market.struct.PageBean;
import com.dorrazo.advanced.third.views.emotionkeyboard.listener.OnItemClickListener;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.screen.common.VarietyItemDecoration;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfigSetHideVarietyActivity extends BaseActivity {

    /**
     * Input panel created lazily by showInputPopup and reused on later calls; onResume drops it
     * after a theme change so the next call rebuilds it with the new colours.
     */
    PanelHost popupWindow;
    private ProgressDialog2 progressDialog;
    private RecyclerView recyclerView;
    VarietyAdapter adapter;
    LinearLayout gridRoot;
    LinearLayout.LayoutParams gridParams;
    /**
     * When true, onBindViewHolder shows the delete mark on every variety cell; refreshDeleteButton
     * forces it back to false once the list is empty.
     */
    boolean deleteMode = false;
    ImageView deleteButton;
    TextView explainText;
    private ToggleButtonDepth hideRangeToggle;
    private CustomButtonWithAnimationBg backButton;
    private String tag = "ConfigSetHideVarietyActivity";
    /**
     * Root of the window content, filled in by initViews and used by showInputPopup as the root
     * the input panel is shown over.
     */
    public FrameLayout contentView = null;
    VarietyItemDecoration itemDecoration;

    Handler handler = new Handler();
    /**
     * Posted 250 ms after the input panel is shown, so it runs once the panel's show animation has
     * begun.
     */
    Runnable hideRunnable = new HideVarietyMarginRunnable(this);

    // 根据屏蔽列表刷新删除按钮状态，并存储用户设置
    static void refreshDeleteButton(ConfigSetHideVarietyActivity activity) {
        // Runs after every addItem and removeItem. An empty list disables the button and clears
        // deleteMode, so a later first add does not come up with delete marks already visible.
        if (activity.adapter.getItems().size() <= 0) {
            //删除键禁用
            activity.deleteMode = false;
            activity.deleteButton.setClickable(false);
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                activity.deleteButton.setImageResource(R.drawable.ic_condition_del_all_touch_ban);
            } else {
                activity.deleteButton.setImageResource(R.drawable.ic_condition_del_all_touch_ban_light);
            }
        } else {
            activity.deleteButton.setClickable(true);

            //删除按钮提示
            if (PromptConfig.shouldShowPrompt("IsHideUnconcernedVariety")) {
                View cancelKey = activity.deleteButton;
                PopupManager popupManager = new PopupManager(activity, null);
                int tempResId = R.drawable.ic_prompt_red_up_4;
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    tempResId = R.drawable.ic_prompt_red_up_4_light;
                }
                int[] location = new int[2];
                cancelKey.getLocationOnScreen(location);
                TextView temp = new TextView(activity);
                String localStr = activity.getResources().getString(R.string.clickCancelHide);
                temp.setText(localStr);
                TradeUtils.setTextSize(temp, 15);
                temp.setGravity(Gravity.CENTER);
                temp.setTextColor(Color.WHITE);
                TextPaint paint = temp.getPaint();
                Rect bounds = new Rect();
                paint.getTextBounds(localStr, 0, localStr.length(), bounds);
                // The popup size is the text bounds plus 8 dp horizontally and 24 dp vertically,
                // and it is placed up and left of the button. For example, at density 3 with
                // 120x40 px text, width is 144 and height is 112; with the button at screen (900,
                // 1600) the popup goes to (756, 1488).
                int width = bounds.width() + ((int) (8 * DeviceInfo2.displayMetrics.density));
                int height = bounds.height() + ((int) (24 * DeviceInfo2.displayMetrics.density));
                popupManager.showPopup(0, -1, localStr, cancelKey, "IsHideUnconcernedVariety", location[0] - width, location[1] - height, tempResId, false, 0);
                PromptConfig.markPromptShown("IsHideUnconcernedVariety");
            }
            // Theme value 1, also the default when unset, selects the dark icons and any other
            // value selects the light ones; deleteMode picks the pressed variant.
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                if (activity.deleteMode) {
                    activity.deleteButton.setImageResource(R.drawable.ic_condition_del_all_touch_press);
                } else {
                    activity.deleteButton.setImageResource(R.drawable.ic_condition_del_all_touch);
                }
            } else {
                if (activity.deleteMode) {
                    activity.deleteButton.setImageResource(R.drawable.ic_condition_del_all_touch_press_light);
                } else {
                    activity.deleteButton.setImageResource(R.drawable.ic_condition_del_all_touch_light);
                }
            }
        }
        //存储用户设置
        activity.saveHideSettings();
    }

    /**
     * Does nothing when no dialog exists yet or it is already hidden, so callers need not check.
     */
    public void cancelProgressDialog()
    {
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), tag);
        super.onCreate(savedInstanceState);
        // When isRestar() is true, setup stops here: no layout, no EventBus registration and no
        // grid.
        if (isRestar()) {
            return;
        }
        // The service's current context is read again below, where the dialog is only re-shown
        // while this activity is still current.
        BambooTradingService.currentContext = ConfigSetHideVarietyActivity.this;
        setContentView(R.layout.activity_config_set_hide_variety);
        StatusBarTheme.applyStatusBarStyle(this);
        // Registration is needed before the load check so that onRecieveMabiaoFinishEvent can
        // build the views when the code table finishes.
        EventBus.getDefault().register(this);
        String tmpTitle = getIntent().getStringExtra("title");
        TextView title = (TextView) findViewById(R.id.act_title);
        title.setText(tmpTitle);
        // An already-ready code table builds the grid straight away; otherwise a progress dialog
        // covers the screen until a load event arrives.
        if (MabiaoManager.getInstance().isReady()) {
            initViews();
            return;
        }
        try {
            cancelProgressDialog();
            if (progressDialog == null) {
                progressDialog = new ProgressDialog2(this, null, true, true, true);
            }
            progressDialog.show();
            String content = "正在读取码表，请稍后或退出重试";
            AppLogger.enqueueLog("App", "Setting", content);
            progressDialog.setTitleText(content);
            if (BambooTradingService.currentContext != null && (BambooTradingService.currentContext instanceof ConfigSetHideVarietyActivity)) {
                progressDialog.show();
            } else {
                StringBuilder sbPopup = new StringBuilder();
                sbPopup.append("显示提示框时不是当前MarketOptionActivity,");
                sbPopup.append("取消显示:");
                sbPopup.append(content);
                AppLogger.enqueueLog("App", "Setting", sbPopup.toString());
            }
        } catch (Exception e) {
            // Errors while showing the dialog are logged and swallowed; the grid is then still
            // built by the later load event.
            AppUtils.logConcatException("showProgressDialog显示品种信息正在加载提示框时出错:", "正在读取码表，请稍后或退出重试", e, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveMabiaoFinishEvent(SimpleRequest request) {
        String action = request.getName();
        if (action.equals(AppConstants.MABIAO_RECEIVER_ACTION)) {
            if (request.getCode() == 3) {
                List<PageBean> mTrandPageList = MabiaoManager.allPages;
                if (mTrandPageList == null || mTrandPageList.size() <= 0) {
                    MabiaoManager.getInstance().resetAndRequest();
                    return;
                }
                cancelProgressDialog();
                initViews();
            }
        } else if (action.equals(".MABIAO_FINISHED_RECEIVER")) {
            if (request.getCode() == 5) {
                cancelProgressDialog();
                initViews();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a theme switch the panel is discarded so it is recreated with new colours, all
        // cells are rebound so setTheme picks up getTheme(), and the item decoration is replaced.
        if (isThemeChanging) {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                popupWindow = null;
            }
            adapter.notifyDataSetChanged();
            // The decoration is swapped only when one exists, keeping the count at one rather than
            // adding a second.
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecoration(itemDecoration);
                itemDecoration = new VarietyItemDecoration(this);
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
        try {
            if (isThemeChanging) {//切换皮肤时
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    backButton.updateIcon(R.drawable.ic_back_light);
                    backButton.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    backButton.updateIcon(R.drawable.ic_back);
                    backButton.setColorRes(R.color.color_orange);
                }
            }
            // The flag is cleared on both the normal and the exception path so the theme work runs
            // once per switch.
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("屏蔽不关心品种界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }


    /*
     * 读取需屏蔽不关心品种
     * */
    public static void loadHideSettings() {
        // Reads the hidden list into ContractCache.hideVarieties. A missing key clears the cache,
        // while a key holding an empty string leaves the cache unchanged. The hide range is copied
        // into ContractCache.initialized only when stored, otherwise the current value stays.
        if (PrefStore.hasPref("hideUnconcernedVarietyKey")) {
            String hideVarieties = PrefStore.getStringPref("hideUnconcernedVarietyKey", "");
            if (!TextUtils.isEmpty(hideVarieties)) {
                ContractCache.hideVarieties.clear();
                // The stored text is the JSON array written by saveHideSettings, parsed into
                // HideVarietyJson entries.
                ArrayList<HideVarietyJson> objects = (ArrayList<HideVarietyJson>) JSON.parseArray(hideVarieties, HideVarietyJson.class);
                ContractCache.hideVarieties.addAll(objects);
            }
        } else {
            ContractCache.hideVarieties.clear();
        }
        if (PrefStore.hasPref("hideRange")) {
            ContractCache.initialized = PrefStore.getBooleanPref("hideRange", true);
        }
    }

    /**
     * The back key goes through here. The input panel is dismissed before finishing so it is not
     * left attached to a closing window.
     */
    final void closeActivity() {
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), tag, "_SB", "Command|"), tag, "_SB");
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        finishImpl();
        animationActivityGoBack();
    }

    /**
     * First phase: for each market in hiddenVarietiesByMarket, keeps the entries matching any
     * contract of that market in the current code table. It tries, in order, the prefix from
     * splitByType of the English name against pMark, the normalized Chinese name against pName,
     * the raw English name against pMark, and the raw Chinese name against pName; the first hit
     * ends the contract scan. Markets without a contract map get no entry. Returns false at once
     * when hiddenVarietiesByMarket is empty.
     */
    final boolean syncVarietyNames() {
        if (ContractCache.hiddenVarietiesByMarket.size() > 0) {
            // Cleared first so that markets that no longer match anything are not left over from
            // an earlier run.
            ContractCache.hiddenVarietiesByTrade.clear();
            for (String marketId : ContractCache.hiddenVarietiesByMarket.keySet()) {
                ArrayList<HideVarietyJson> marketVarieties = ContractCache.hiddenVarietiesByMarket.get(marketId);
                ArrayList<HideVarietyJson> copyValues = new ArrayList<HideVarietyJson>();
                LinkedHashMap<String, Object> marketContracts = MabiaoManager.getContractsOfMarket(marketId);
                if (marketContracts != null) {
                    for (int i = 0; i < marketVarieties.size(); i++) {
                        HideVarietyJson temp = marketVarieties.get(i);
                        Iterator iterator = marketContracts.keySet().iterator();
                        while (iterator.hasNext()) {
                            ContractBean bean1 = (ContractBean) marketContracts.get(iterator.next());
                            // The contract's market id is what splitByType receives as its first
                            // argument, together with the English name.
                            int year = bean1.getMarketId();
                            String mark = bean1.getEName();
                            String[] units = TradeUtils.splitByType(year, mark, false);
                            if (units != null && temp.getpMark().equals(units[0])) {
                                copyValues.add(temp);
                                break;
                            }
                            if (bean1.getCName() != null && !bean1.getCName().equals("")) {
                                // Market keys must be numeric strings here, or Integer.parseInt
                                // throws and the whole sync fails.
                                int marketId1 = Integer.parseInt(marketId);
                                String tvName = TradeUtils.normalizeVarietyName(bean1.getCName(), marketId1);
                                if (tvName != null && temp.getpName().equals(tvName)) {
                                    copyValues.add(temp);
                                    break;
                                }
                            }
                            if (!temp.getpMark().equals("") && bean1.getEName() != null && !bean1.getEName().equals("")
                                    && temp.getpMark().equals(bean1.getEName())) {
                                copyValues.add(temp);
                                break;
                            }
                            if (bean1.getCName() != null && !bean1.getCName().equals("") && temp.getpName().equals(bean1.getCName())) {
                                copyValues.add(temp);
                                break;
                            }
                        }
                    }
                    //将匹配到的屏蔽品种按照市场分组存放
                    ContractCache.hiddenVarietiesByTrade.put(marketId, copyValues);
                }
            }
        } else {
            AppLogger.enqueueLog("Exception", "Setting", "ContractInfoManager.marketToVarietyTemp.size=0");
            return false;
        }
        // Second phase: each stored entry with a non-empty pMark is matched by pMark within its
        // own market's matches. A differing name is adopted and the key rebuilt as marketId +
        // pName. For example, stored {marketId "5", pMark "AG", pName "old"} against match pName
        // "new" becomes pName "new", key "5new", and the method returns true so the caller saves.
        if (ContractCache.hideVarieties.size() <= 0 || ContractCache.hiddenVarietiesByTrade.size() <= 0) return false;
        boolean needSave = false;
        for (int i = 0; i < ContractCache.hideVarieties.size(); i++) {
            HideVarietyJson hideVariety = ContractCache.hideVarieties.get(i);
            if (hideVariety.getpMark() == null || hideVariety.getpMark().equals("")) {
                continue;
            }
            String marketId = hideVariety.getMarketId();
            ArrayList<HideVarietyJson> copyValues = ContractCache.hiddenVarietiesByTrade.get(marketId);
            if (copyValues != null && copyValues.size() > 0) {
                for (HideVarietyJson copyValue : copyValues) {
                    if (copyValue.getpMark() == null || copyValue.getpMark().equals("")) {
                        continue;
                    }
                    if (hideVariety.getpMark().equals(copyValue.getpMark())) {
                        if (!hideVariety.getpName().equals(copyValue.getpName())) {
                            hideVariety.setpName(copyValue.getpName());
                            hideVariety.setKey(hideVariety.getMarketId() + hideVariety.getpName());
                            needSave = true;
                        }
                        break;
                    }
                }
            } else {
                AppLogger.enqueueLog("Other", "Other", AppUtils.newStringBuilder("取不到对应市场下的品种数据:").append(hideVariety.getKey()).toString());
            }
        }
        return needSave;
    }

    /**
     * Builds a new list holding the same HideVarietyJson objects. Adapter adds and removes change
     * only this list's structure, not ContractCache.hideVarieties.
     */
    final ArrayList<HideVarietyJson> copyHideList() {
        ArrayList<HideVarietyJson> copyValues = new ArrayList<HideVarietyJson>();
        for (int i = 0; i < ContractCache.hideVarieties.size(); i++) {
            HideVarietyJson temp = ContractCache.hideVarieties.get(i);
            copyValues.add(temp);
        }
        return copyValues;
    }

    private void initViews() {
        adapter = new VarietyAdapter(copyHideList());
        contentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        gridRoot = (LinearLayout) findViewById(R.id.gridView_root);
        gridParams = (LinearLayout.LayoutParams) gridRoot.getLayoutParams();

        recyclerView = (RecyclerView) findViewById(R.id.variety_recyclerView);
        // Two columns; the add cell takes the first slot, at top left.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        // 设置 Adapter.
        adapter.setListener(new ConfigSetHideVarietyItemClickListener(this));
        recyclerView.setAdapter(adapter);
        // 设置分割线.
        if (recyclerView.getItemDecorationCount() <= 0) {
            itemDecoration = new VarietyItemDecoration(this);
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setHasFixedSize(true);
        explainText = (TextView) findViewById(R.id.expalin_tv);
        deleteButton = (ImageView) findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(new DeleteAllToggleListener(this));
        // Initial disabled look for an empty list; unlike refreshDeleteButton it neither resets
        // deleteMode nor saves.
        if (adapter.getItems().size() <= 0) {
            // 删除键禁用
            deleteButton.setClickable(false);
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                deleteButton.setImageResource(R.drawable.ic_condition_del_all_touch_ban);
            } else {
                deleteButton.setImageResource(R.drawable.ic_condition_del_all_touch_ban_light);
            }
        }

        hideRangeToggle = (ToggleButtonDepth) findViewById(R.id.hideRange_btn);
        hideRangeToggle.setLabels(new String[]{"全部报价页", "仅主力页面"});
        hideRangeToggle.setTextSize(16);
        // The toggle and the explanation both follow ContractCache.initialized, the value
        // persisted under "hideRange": true shows the main-pages-only explanation and false shows
        // the all-pages one.
        hideRangeToggle.setCheckedAnimated(ContractCache.initialized);
        if (!ContractCache.initialized) {
            explainText.setText(R.string.allHideRangeExpain);
        } else {
            explainText.setText(R.string.mainHideRangeExpain);
        }
        hideRangeToggle.setSwitchListener(new HideRangeSwitchListener(this, "", ""));
        //返回按钮
        backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // A 10 dp margin on each side of the back icon, e.g. 27 px at density 2.75 after int
        // truncation.
        int tempMargins = (int) (10 * DeviceInfo2.displayMetrics.density);
        backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, tempMargins, tempMargins, tempMargins, tempMargins, new HideVarietyClickListener(this));

        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            backButton.updateIcon(R.drawable.ic_back_light);
            backButton.setColorRes(R.color.color_orange_fc7f4d);
        }

        // Matches per market are loaded in the background only when none exist yet; showInputPopup
        // refuses to open while that map is empty.
        if (ContractCache.hiddenVarietiesByTrade.size() <= 0) {
            ConfigSetHideVarietyLoadTask task = new ConfigSetHideVarietyLoadTask(this);
            task.start(new Void[0]);
        }
    }

    /**
     * Adapter position 0 is always the add cell and position p ≥ 1 shows items[p - 1], so the
     * count is the list size plus one and is never zero.
     */
    class VarietyAdapter extends RecyclerView.Adapter {

        // 数据
        private ArrayList<HideVarietyJson> items;
        // 添加删除品种数据事件监听
        private OnItemClickListener itemClickListener;

        /**
         * 品种数据适配器
         * @param list 需要绘制的品种数据
         */
        public VarietyAdapter(ArrayList<HideVarietyJson> list) {
            this.items = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // 渲染界面。
            View view = inflater.inflate(R.layout.list_item_variety_grideview, parent, false);
            return new VarietyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VarietyViewHolder viewHolder = (VarietyViewHolder) holder;
            if (position == 0) {
                //添加按钮
                {
                    viewHolder.itemLayout.setTheme(getTheme());
                    // The position is stored as the view tag at bind time and read back in
                    // onClick, so the insert and remove range notifications below are needed to
                    // keep tags current.
                    viewHolder.itemView.setTag(position);
                    //更换当前的item的theme
                    viewHolder.nameText.setTheme(getTheme());
                    viewHolder.addButton.setVisibility(View.VISIBLE);
                    viewHolder.addButton.setTheme(getTheme());
                    viewHolder.addImage.setTheme(getTheme());

                    viewHolder.nameText.setVisibility(View.GONE);
                    viewHolder.delButton.setVisibility(View.GONE);
                }
            } else {
                //更换当前的item的theme
                viewHolder.itemLayout.setTheme(getTheme());
                viewHolder.itemView.setTag(position);
                viewHolder.nameText.setTheme(getTheme());
                viewHolder.addButton.setVisibility(View.GONE);
                viewHolder.nameText.setVisibility(View.VISIBLE);
                // Offset by one because position 0 is taken by the add cell.
                viewHolder.nameText.setText(items.get(position - 1).getpName());
                //显示或隐藏x
                if (ConfigSetHideVarietyActivity.this.deleteMode) {
                    viewHolder.delButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.delButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        public ArrayList<HideVarietyJson> getItems() {
            return items;
        }

        /**
         * 设置品种数据适配器数据
         * @param items 需要绘制的品种数据
         */
        public void setItems(ArrayList<HideVarietyJson> items) {
            // Replaces the list reference, without copying it, and redraws every cell.
            this.items = items;
            notifyDataSetChanged();
        }


        public void addItem(HideVarietyJson item) {
            // Inserting at list index 0 puts the new variety at adapter position 1, right after
            // the add cell. The range rebind then refreshes tags; with 3 items before, the count
            // becomes 5 and positions 1 to 4 are rebound.
            this.items.add(0, item);
            notifyItemInserted(1);
            if (this.getItemCount() > 1) {
                notifyItemRangeChanged(1, this.getItemCount() - 1);
            }
            ConfigSetHideVarietyActivity.refreshDeleteButton(ConfigSetHideVarietyActivity.this);
        }

        public void removeItem(int position) {
            // Takes an adapter position, so position 1 removes items[0]. Later cells are rebound
            // to fix their tags; with 4 items and position 2 removed, the count becomes 4 and
            // positions 2 to 3 are rebound.
            this.items.remove(position - 1);
            notifyItemRemoved(position);
            if (this.getItemCount() > position) {
                notifyItemRangeChanged(position, this.getItemCount() - position);
            }
            // The save inside refreshDeleteButton writes ContractCache.hideVarieties, not this
            // adapter list.
            ConfigSetHideVarietyActivity.refreshDeleteButton(ConfigSetHideVarietyActivity.this);
        }

        public void setListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }


        class VarietyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            View itemView;
            ColorTextView nameText;
            ColorLinearLayout addButton, delButton;
            ColorImageView addImage;
            ColorLinearLayout itemLayout;

            public VarietyViewHolder(final View itemView) {
                super(itemView);
                this.itemView = itemView;
                nameText = (ColorTextView) itemView.findViewById(R.id.variety_name);
                addButton = (ColorLinearLayout) itemView.findViewById(R.id.variety_btn_add);
                delButton = (ColorLinearLayout) itemView.findViewById(R.id.variety_btn_del);
                addImage = (ColorImageView) itemView.findViewById(R.id.variety_btn_add_img);
                itemLayout = (ColorLinearLayout) itemView.findViewById(R.id.item_rl);
                this.itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The tag is the int set in onBindViewHolder; the listener receives the adapter
                // position, including 0 for the add cell.
                int position = (int) v.getTag();
                itemClickListener.onItemClick(v, position);

            }
        }

    }

    /*
     * 存储用户设置
     * */
    final void saveHideSettings() {
        // Writes the list as JSON with pretty formatting, the same text loadHideSettings parses.
        // An empty list removes the key, while the hide range is written every time.
        if (ContractCache.hideVarieties.size() > 0) {
            PrefStore.saveJsonPref("hideUnconcernedVarietyKey", JSON.toJSONString(ContractCache.hideVarieties, true));
        } else {
            //清除配置
            PrefStore.removePref("hideUnconcernedVarietyKey");
        }
        PrefStore.saveBooleanPref("hideRange", ContractCache.initialized);
    }

    final void showInputPopup(View view) {
        // Returns early, doing nothing, until the per-market matches exist, which initViews starts
        // loading when they are missing.
        if (ContractCache.hiddenVarietiesByTrade == null || ContractCache.hiddenVarietiesByTrade.size() == 0) {
            return;
        }
        // A call while the panel is already showing does nothing, so no second show and no second
        // delayed runnable are queued.
        if (popupWindow == null || !popupWindow.isShowing()) {
            FrameLayout attachRoot = contentView;
            if (popupWindow == null) {
                View bodyView = getLayoutInflater().inflate(R.layout.layout_input, null);
                popupWindow = new PanelHost(null, ConfigSetHideVarietyActivity.this, bodyView, DeviceInfo2.displayMetrics, 0, 0, 21);
                popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_646363)));
                popupWindow.setAnimationStyle(R.style.AnimationInputMethod);
                popupWindow.setOnCloseListener(new HideVarietyCallback(this));
                // The dismiss listener gets the panel just created above; requireNonNull only
                // asserts that it exists.
                popupWindow.setOnDismissListener(new DialogPositiveListener(this, Objects.requireNonNull(popupWindow)));
            }
            // Shown at the bottom over the window content with the tapped view passed along; the
            // delayed runnable follows 250 ms later.
            popupWindow.showInput(21, attachRoot, Gravity.BOTTOM, view, null, null, null, 0, -100000, null, null);
            handler.postDelayed(hideRunnable, 250);
        }
    }
}
