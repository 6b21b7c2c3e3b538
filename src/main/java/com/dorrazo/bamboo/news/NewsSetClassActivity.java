/*
 * Lets the user choose which contracts to follow for news, with one tab per group in
 * DialogUtil.tradeCaptions and a three-column grid of checkable items. onCreate loads the saved
 * per-code marks, links each group to its sub-items and sets each item's enabled flag from those
 * marks in prepareData, then builds the tabs and selects one. Tapping a cell flips the item,
 * rewrites that code's "|name|name|" mark string in attentionMarks and tracks first-time additions
 * and last-time removals against the marks present on entry. When a manual change happened,
 * onPause calls saveChanges.
 */
package com.dorrazo.bamboo.news;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractGroup;
import com.dorrazo.advanced.communication.market.struct.ContractGroup.ContractItem;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.SimpleCheckToggle;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.common.base.PrefsStore;
import app.common.log.AppLogger;
import app.channel.dialog.DialogUtil;
import app.draw.util.common.AppUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯-资讯品种设置
 * 
 */
public class NewsSetClassActivity extends BaseActivity {
	/** 当前页面code */
	String pageTag = "L";
	private CustomButtonWithAnimationBg leftButton;
    private TextView titleView;
    private View contentView;
	/** 资讯的关注的品种，code->标记 */
	private Map<String, String> attentionMarks = new LinkedHashMap<String, String>();
	/** 进入时的品种关注信息 */
	private Map<String, String> initialAttentions = null;
	/**
	 * Codes that gained their first mark in this visit while absent from initialAttentions; values
	 * are always null, so the map serves as a set.
	 */
	Map<String, String> addedClasses = new HashMap<String, String>();
	/**
	 * Codes in initialAttentions whose last mark was removed in this visit; values are always
	 * null.
	 */
	Map<String, String> removedClasses = new HashMap<String, String>();

	/** 刚进入设置页时是否有手动修改过资讯关注 */
	private boolean manualUpdated = false;
	private View.OnClickListener backClickListener = new NewsSetClassClickListener(this);

	private LinearLayout tabsLayout = null;
	private GridView tabContentGrid = null;
	/** 当前选中的tab */
	private int selectedTab = 0;
	/**
	 * Entry i holds the views of the tab for DialogUtil.tradeCaptions.get(i).
	 */
	private TabViewHolder[] tabViews = null;
	private int selectedTextColor = 0;
	private int normalTextColor = 0;

	/**
	 * The label, selection indicator and "has followed items" icon of one tab.
	 */
	public class TabViewHolder {
		public TextView label;
		public View indicator;
		public ImageView noticeIcon;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), pageTag);
		super.onCreate(savedInstanceState);
		// 是否需要重启
		if (isRestar()) {
			return;
		}
		// 页面布局
        contentView = AppUtils.setLayoutAndFindView(this, R.layout.act_news_setclass, this, R.id.title);
        contentView.setVisibility(View.VISIBLE);
		// 10 density units converted to pixels, used as padding on all four sides of the back
		// icon.
		int defaultPaddingPX = (int) (10f * DeviceInfo2.displayMetrics.density);
		leftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		leftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
				defaultPaddingPX, defaultPaddingPX, defaultPaddingPX, defaultPaddingPX,
					backClickListener);
		// 根据主题颜色变化而切换
	    int theme = ThemePrefs.getIntValue("theme", 1);
	    if (theme != 1) {
	    	// 浅色主题
	    	leftButton.updateIcon(R.drawable.ic_back_light);
	    	leftButton.setColorRes(R.color.color_orange_fc7f4d);
	    }
        
		// title设定
		titleView = (TextView) findViewById(R.id.act_title);
		titleView.setText(MyApplication.getAppContext().getResources().getString(R.string.subscribeInformation));
		tabsLayout = (LinearLayout) findViewById(R.id.myTabsLinearLayout);
		tabContentGrid = (GridView) findViewById(R.id.myTabContentGridView);
		selectedTextColor = getResources().getColor(R.color.color_orange);
		normalTextColor = getResources().getColor(R.color.color_dark_aaaaaa);
		// Order matters: prepareData reads the attentionMarks filled here to set item.enabled, and
		// buildTabs reads those flags for the notice icons.
		loadAttentions();
		prepareData();
		// 生成标签
		buildTabs();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键退出当前页面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 记录日志
			AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), pageTag, "_HB", "Command|")
					.append(pageTag).append("_HB").toString());
			// Result code 3 and the same finish steps as goBack.
			setResult(3);
			finishImpl();
			animationActivityGoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (manualUpdated) {
			saveChanges();
		}
	}

	/** 设置返回结果并关闭页面 */
	static void goBack(NewsSetClassActivity activity) {
		activity.setResult(3);
		activity.finishImpl();
		activity.animationActivityGoBack();
	}

	/**
	 * A click listener that remembers the index of the tab it was created for.
	 */
	public abstract class TabClickListener implements View.OnClickListener {
		public int index;

		public TabClickListener(int index) {
			this.index = index;
		}
	}

	/** 刷新页签的选中状态 */
	public void updateTabSelection() {
		// Requires buildTabs to have run; it clears every tab, refreshes each notice icon from its
		// group's enabled items, then highlights only selectedTab.
		int tabCount = tabViews.length;
		for (int i = 0; i < tabCount; ++i) {
			tabViews[i].indicator.setVisibility(View.GONE);
			tabViews[i].label.setTextColor(normalTextColor);
			// 更新是否有关注品种
			if (DialogUtil.tradeCaptions.get(i).hasEnabledItem()) {
				tabViews[i].noticeIcon.setVisibility(View.VISIBLE);
			} else {
				tabViews[i].noticeIcon.setVisibility(View.INVISIBLE);
			}
		}
		tabViews[selectedTab].indicator.setVisibility(View.VISIBLE);
		tabViews[selectedTab].label.setTextColor(selectedTextColor);
	}

	public void buildTabs() {
		tabViews = new TabViewHolder[DialogUtil.tradeCaptions.size()];
		
		// Every tab is a quarter of the screen width whatever the tab count; for example, a 1080
		// px screen gives 270 px tabs.
		int mWidth = DeviceInfo2.displayMetrics.widthPixels / 4;
		LinearLayout.LayoutParams imo = new LinearLayout.LayoutParams(mWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		
		for (int i = 0; i < DialogUtil.tradeCaptions.size(); ++i) {
			// Inflated without a parent, so the shared LayoutParams are set explicitly on the next
			// lines.
			View tabViewRaw = getLayoutInflater().inflate(R.layout.layout_newssetclass_tab, null);
			tabViewRaw.setOnClickListener(new NewsSetClassButtonClickListener(this, i));
			tabViewRaw.setLayoutParams(imo);
			TabViewHolder tabView = new TabViewHolder();
			tabView.label = (TextView) tabViewRaw.findViewById(R.id.className);
			tabView.label.setTextColor(normalTextColor);
			tabView.label.setText(DialogUtil.tradeCaptions.get(i).getName());
			tabView.indicator = tabViewRaw.findViewById(R.id.classSlectFlag);
			tabView.noticeIcon = (ImageView) tabViewRaw.findViewById(R.id.selectedNotice);
			// 根据是否有关注品种进行判断
			if (DialogUtil.tradeCaptions.get(i).hasEnabledItem()) {
				tabView.noticeIcon.setVisibility(View.VISIBLE);
			} else {
				tabView.noticeIcon.setVisibility(View.INVISIBLE);
			}
			tabViews[i] = tabView;
			tabsLayout.addView(tabViewRaw);
		}
		tabViews[selectedTab].indicator.setVisibility(View.VISIBLE);
		tabViews[selectedTab].label.setTextColor(selectedTextColor);
		// selectTab repeats the highlight through updateTabSelection and also fills the grid for
		// the chosen tab.
		selectTab(selectedTab);
	}

	public void loadAttentions() {
		// With no known codes, nothing counts as followed on entry and no marks are loaded.
		if (AppConstants.priceLinkDismiss == null) {
			this.initialAttentions = null;
			this.attentionMarks.clear();
		} else {
			initialAttentions = new HashMap<String, String>();
			attentionMarks.clear();
			for (String info : AppConstants.priceLinkDismiss) {
				// The code is the text before the first comma of each entry; every such code is
				// recorded as followed on entry.
				String key = info.split(",")[0];
				initialAttentions.put(key, null);
				// 读取当前的
				String mark = PrefsStore.getStringPref("newsAttentionsMARK" + key, null);
				attentionMarks.put(key, mark);
			}
		}
		// Change tracking restarts from the state just loaded.
		addedClasses.clear();
		removedClasses.clear();
	}

	/**
	 * Feeds a grid with a fixed number of columns, padding the list with null cells so that the
	 * last row is full.
	 */
	public class ClassAdapter extends BaseAdapter {
		private List<ContractItem> items;
		public LayoutInflater inflater = getLayoutInflater();
		private int columns;
		private boolean showDividers = true;

		public ClassAdapter(List<ContractGroup.ContractItem> items, int columns, boolean showDividers) {
			this.columns = columns;
			this.showDividers = showDividers;
			// 如果不足以列数对齐，则补全
			int additional = columns - 1 - (items.size() - 1) % columns;
			// The nulls are added to the list that was passed in, not to a copy.
			this.items = items;
			for (int i = 0; i < additional; ++i) {
				this.items.add(null);
			}
		}

		/**
		 * Padding cells are ignored. For a real item, the flag is flipped before the mark update
		 * and the tab refresh, because updateTabSelection reads hasEnabledItem.
		 */
		public void toggleItem(int position) {
			ContractItem item = this.items.get(position);
			if (item != null) {
				manualUpdated = true;
				item.enabled = !item.enabled;
				this.notifyDataSetChanged();
				updateAttentionMark(item.key, item.getCodeName(), item.enabled);
				updateTabSelection();
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = inflater.inflate(R.layout.list_newsclassmulti_item, null);
			int y = position;
			// The rightmost column hides its vertical divider; with 3 columns these are positions
			// 2, 5, 8 and so on.
			if (columns - 1 == y % columns) {// 最右
				v.findViewById(R.id.vertical_divide).setVisibility(View.INVISIBLE);
			} else {
				v.findViewById(R.id.vertical_divide).setVisibility(View.VISIBLE);
			}
			// Only when showDividers is false does the last row hide its bottom divider; selectTab
			// passes true.
			if (!showDividers && position >= this.items.size() - this.columns) {
				v.findViewById(R.id.horizontal_divide).setVisibility(View.INVISIBLE);
			} else {
				v.findViewById(R.id.horizontal_divide).setVisibility(View.VISIBLE);
			}
			// 名称
			TextView nameLabel = (TextView) v.findViewById(R.id.item_text1);
			nameLabel.setTextColor(Color.WHITE);
			// 复选框
			SimpleCheckToggle checkbox = (SimpleCheckToggle) v.findViewById(R.id.toggleCheck);
			ContractItem item = this.items.get(position);
			// A padding cell shows no text and no checkbox.
			if (item == null) {
				nameLabel.setText("");
				checkbox.setVisibility(View.GONE);
			} else {
				checkbox.setVisibility(View.VISIBLE);
				nameLabel.setText(this.items.get(position).detail);
				checkbox.setChecked(item.enabled);
			}
		
			return v;
		}
	}

	public void selectTab(int tabIndex) {
		selectedTab = tabIndex;
		updateTabSelection();
		// A new three-column adapter is built on each tab switch; it pads the group's own item
		// list.
		ClassAdapter adapter = new ClassAdapter(DialogUtil.tradeCaptions.get(this.selectedTab).items, 3, true);
		tabContentGrid.setAdapter(adapter);
		tabContentGrid.setOnItemClickListener(new CategoryAdapterItemClickListener(this));
	}

	public void saveChanges() {
	}

	/** 准备数据 */
	public void prepareData() {
		// 建立关联品种名称
		for (ContractGroup parent : DialogUtil.tradeCaptions) {
			// isSelected serves as an "already linked" flag, set after linking, so later calls
			// skip groups done before.
			if (parent.isSelected()) {
				continue;
			}
			String[] childrenGroups = parent.getParts();
			List<ContractGroup> allGroups = DialogUtil.captionList;
			// 遍历所有group
			for (ContractGroup child : allGroups) {
				// 解析子集
				String newsDetail = null;
				child.resolveValue();
				StringBuffer tempNameDetail = new StringBuffer();
				String[] parts = child.getParts();
				if (parts != null) {
					// 逐个比较
					for (String i : childrenGroups) {
						for (String j : parts) {
							// 子品种
							if (j.startsWith(i + ",")) {
								// 有关联品种
								if (tempNameDetail.length() == 0) {
									// The first match is written as "|j|"; later matches go
									// through appendConcat with a bar.
									tempNameDetail.append("|" + j + "|");
								} else {
									AppUtils.appendConcat(j, "|", tempNameDetail);
								}
							}
						}
					}
				}
				// 确定是否有品种关联
				if (tempNameDetail.length() > 0) {
					newsDetail = tempNameDetail.toString();
				} else {
					newsDetail = null;
				}
				if (newsDetail != null) {
					// 记录
					parent.addEntry(child.getCode(), newsDetail);
				}
			}
			parent.setSelected(true);
		}

		// 为所有group创建索引
		for (ContractGroup group : DialogUtil.tradeCaptions) {
			// 加载所有项目
			group.loadItems();
			Map<String, String> uiMarks = attentionMarks;
			List<ContractGroup.ContractItem> items = group.items;
			if (items != null) {
				for (ContractItem item : items) {
					if (item == null) {
						// Stopping at the first null is valid because ClassAdapter adds its null
						// padding only at the end of the list.
						break;
					}
					// 是否在含有品种，而且是否是关注类
					if (uiMarks.get(item.key) != null
							&& uiMarks.get(item.key).contains(AppUtils.newBuilder("|").append(item.getCodeName()).append("|").toString())) {
						// 包含，则标记需要关注
						item.enabled = true;
					} else {
						item.enabled = false;
					}
				}
			}
		}

	}

	/**
	 * Called with false when a code gets its first mark and with true when its last mark is
	 * removed. Each call cancels any opposite pending entry, and a code is recorded only when the
	 * change differs from the state on entry.
	 */
	public void recordSelection(String code, boolean added) {
		if (added) {
			if (initialAttentions != null && initialAttentions.containsKey(code)) {
				// 添加到删除列表
				removedClasses.put(code, null);
			}
			addedClasses.remove(code);
		} else {
			if (initialAttentions == null || !initialAttentions.containsKey(code)) {
				addedClasses.put(code, null);
			}
			removedClasses.remove(code);
		}
	}
	
	// 更新某品种的关注标记
	public void updateAttentionMark(String code, String mark, boolean increase) {
		// Marks are stored as bar-delimited names.
		String existingMark = attentionMarks.get(code);
		if (existingMark == null) {
			if (increase) {
				// Adding to a code with no marks starts a new "|mark|" string; removing from such
				// a code leaves it null, so the map is unchanged.
				existingMark = AppUtils.concatThreeStr("|", mark, "|");
				// 记录
				recordSelection(code, false);
			}
		} else {
			if (increase) {
				// 添加
				if (!existingMark.contains("|" + mark + "|")) {
					existingMark = AppUtils.concatThreeStr(existingMark, mark, "|");
				}
			} else {
				// 删除
				existingMark = existingMark.replace("|" + mark + "|", "|");
				if ("|".equals(existingMark) || "".equals(existingMark)) {
					existingMark = null;
					recordSelection(code, true);
				}
			}
		}
		// 更新
		if (existingMark == null) {
			// 删除
			attentionMarks.remove(code);
		} else {
			// 添加更新
			attentionMarks.put(code, existingMark);
		}
		
	}

}
