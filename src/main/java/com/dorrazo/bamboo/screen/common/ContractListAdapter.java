/*
 * Binds a list of contract rows, each a map of string keys to values, into list items, then
 * adjusts each item by the flags in its map: a favourite mark, other-bank, delay and main badges,
 * a highlighted selected row, and a full-height empty-state row with add and cloud-sync buttons.
 * The adapter keeps two lists. Callers replace or edit dataList, while shownData is the copy
 * handed to SimpleAdapter, and notifyDataSetChanged refills it from dataList before the base class
 * redraws. Text colours are read from the theme in the constructor and again only when
 * applyThemeColors is called, while backgrounds and badge drawables are chosen from the current
 * theme on every bind.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.view.AutoZoomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContractListAdapter extends SimpleAdapter {
	/**
	 * getView and getItemViewType read flags from this list by position, so its row order has to
	 * match shownData, which the base class binds from, until the next refresh.
	 */
	private List<? extends Map<String, ?>> dataList;
	/**
	 * Owned by this adapter and passed to SimpleAdapter. Only notifyDataSetChanged changes it, so
	 * edits to dataList reach the screen after a refresh.
	 */
	private final List<Map<String, ?>> shownData;
	/**
	 * -1 means no row is highlighted; any other value is compared with the bound position in
	 * getView.
	 */
	private int selectedPosition=-1;
	/**
	 * Name, code and selected-row text colours, all set by applyThemeColors.
	 */
	private int codeTextColor = 0;
	private int nameTextColor;
	private int primaryTextColor;
	private int headerHeight, footerHeight;
	private View.OnClickListener addContractListener;
	private View.OnClickListener cloudDownListener;
	/** 是否隐藏"云同步" */
	private boolean hideCloudDown;

	/**
	 * Three types match the values getItemViewType returns: 0 for the first two rows, 1 for main
	 * or delay contracts and 2 for the rest. ListView then recycles a convertView only into a row
	 * of the same type.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	/** 列表类型：0 时显示合约标记与选中样式；1 时无数据页撑满列表高度 */
	private int listType;


	/**
	 * The copy is built here and passed on because a constructor argument is the only way to hand
	 * the same list both to super and to the shownData field.
	 */
	public ContractListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int listType) {
		this(context, data, new ArrayList<Map<String, ?>>(data), resource, from, to, listType);
	}

	// SimpleAdapter counts and binds the list given to it, so it gets its own copy of dataList,
	// brought up to date at each notifyDataSetChanged.
	private ContractListAdapter(Context context, List<? extends Map<String, ?>> data, List<Map<String, ?>> shownData, int resource, String[] from, int[] to, int listType) {
		super(context, shownData, resource, from, to);
		this.shownData = shownData;
		dataList = data;
		this.listType = listType;
		// A later theme switch changes the cached text colours only if applyThemeColors is called
		// again.
		applyThemeColors();
	}
     public List<? extends Map<String, ?>> getDataList(){
    	 return dataList;
     }

	public int getHeaderHeight() {
		return headerHeight;
	}

	public int getFooterHeight() {
		return footerHeight;
	}

	public void applyThemeColors() {
		// Theme 1, also the default when nothing is stored, gets white, yellow and a muted code
		// colour; any other value gets dark greys.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			primaryTextColor = AppUtils.getAppColor(R.color.white_color);
			nameTextColor = AppUtils.getAppColor(R.color.color_yellow_f0c010);
			codeTextColor = AppUtils.getAppColor(R.color.color_dark_8d8b6d);
		} else {
			primaryTextColor = AppUtils.getAppColor(R.color.color_dark_303030);
			nameTextColor = AppUtils.getAppColor(R.color.color_dark_414141);
			codeTextColor = AppUtils.getAppColor(R.color.color_dark_7d7d7d);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The first two positions are always type 0, whatever flags their maps hold.
		if (position == 0) {
			return 0;
		} else if (position == 1) {
			return 0;

		} else {
			// A row is type 1 when isMain is set and isMainShow is absent or the string "true", or
			// when isDelay is set. For example, isMain set with isMainShow "false" and no isDelay
			// gives type 2.
			if (dataList.get(position).get("isMain") != null &&
					(dataList.get(position).get("isMainShow") == null ||
							dataList.get(position).get("isMainShow").equals("true"))) {
				//主力
				return 1;
			} else if (dataList.get(position).get("isDelay") != null) {
				//延长
				return 1;
			} else {
				return 2;
			}
		}
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The base class first fills the text views from shownData through the from/to mapping.
		// The code below only changes visibility, colours, backgrounds and heights on top of that.
		View view = super.getView(position, convertView, parent);
		// A row carrying marketNoData is the empty-state placeholder and skips all contract
		// styling. Its value is cast to String before the comparison, so it must be one.
		Object marketNoData = dataList.get(position).get("marketNoData");
		if (marketNoData != null) {
			if (((String) marketNoData).equals("1")) {
				view.setBackgroundResource(0);

	        	//修改高度为ListView的高度
				if (1 == listType) {
		        	AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
					// Setting the row height to the parent's height makes the placeholder fill the
					// whole ListView.
					params.height = parent.getHeight();
					View btn_add_contract = view.findViewById(R.id.btn_add_contract);
					if (btn_add_contract!=null & addContractListener!=null) {//添加合约
						btn_add_contract.setOnClickListener(addContractListener);
					}
					View btn_cloud_down = view.findViewById(R.id.btn_cloud_down);
					if (btn_cloud_down!=null) {//云同步
						// hideCloudDown takes precedence over any listener: the button is hidden
						// and no click handler is attached.
						if (hideCloudDown) {
							btn_cloud_down.setVisibility(View.GONE);
						} else if (cloudDownListener != null) {
							btn_cloud_down.setOnClickListener(cloudDownListener);
						}
					}
				}
			}
		} else if (listType == 0) {
			ImageView zixuanImg = (ImageView) view.findViewById(R.id.zixuanImg);
			ImageView noExchangeImg = (ImageView) view.findViewById(R.id.img_otherBank);// 其他银行合约
			ImageView img_delay = (ImageView) view.findViewById(R.id.img_delay);
			ImageView img_main_future = (ImageView) view.findViewById(R.id.img_main_future);
			TextView futures_name = (AutoZoomTextView) view.findViewById(R.id.futures_name);
			TextView futures_code = (AutoZoomTextView) view.findViewById(R.id.futures_code);
			TextView kai_pan = (AutoZoomTextView) view.findViewById(R.id.kai_pan);
			TextView zhang_die = (AutoZoomTextView) view.findViewById(R.id.zhang_die);
			TextView zeng_cang = (ContractInfoTextView) view.findViewById(R.id.zeng_cang);
			// A key present with any value, even false, shows the favourite mark, and only its
			// absence hides it. This is why unmarking removes the key instead of storing false.
			if (dataList.get(position).get("iszixuan") != null) {
				zixuanImg.setVisibility(View.VISIBLE);
			} else {
				zixuanImg.setVisibility(View.GONE);
			}
			if (dataList.get(position) != null) {
				int delayImg = 0;
				int mainImg = 0;
				// Badge drawables follow the theme on every bind, unlike the text colours cached
				// by applyThemeColors.
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					delayImg = R.drawable.ic_delay_contract;
					mainImg = R.drawable.ic_main_contract;
				} else {
					delayImg = R.drawable.ic_delay_contract_light;
					mainImg = R.drawable.ic_main_contract_light;
				}
				boolean isDelayContract = false;
				boolean isMainContract = false;
				if (dataList.get(position).get("isOtherBank") != null) {//其他银行合约
					noExchangeImg.setVisibility(View.VISIBLE);
				} else {
					noExchangeImg.setVisibility(View.GONE);
				}
				if (dataList.get(position).get("isDelay")!=null) {
					isDelayContract = true;
				}
				// This is the same main-contract test as in getItemViewType, so for each row the
				// badge and the view type agree.
				if (dataList.get(position).get("isMain") != null &&
						(dataList.get(position).get("isMainShow") == null ||
								dataList.get(position).get("isMainShow").equals("true"))) {
					isMainContract = true;
				}
				// When both badges show, bringToFront puts the main badge last in its parent's
				// drawing order, so it is drawn on top.
				if (isDelayContract && isMainContract) {
					img_delay.setVisibility(View.VISIBLE);
					img_main_future.setVisibility(View.VISIBLE);
					img_delay.setImageResource(delayImg);
					img_main_future.setImageResource(mainImg);
					img_main_future.bringToFront();
				} else if (isDelayContract) {
					img_delay.setVisibility(View.VISIBLE);
					img_main_future.setVisibility(View.GONE);
					img_delay.setImageResource(delayImg);
				} else if (isMainContract) {
					img_delay.setVisibility(View.GONE);
					img_main_future.setVisibility(View.VISIBLE);
					img_main_future.setImageResource(mainImg);
				} else {
					img_delay.setVisibility(View.GONE);
					img_main_future.setVisibility(View.GONE);
				}
			}
			// A selected row gets primaryTextColor on all five text views and an orange background
			// chosen by theme.
			if (selectedPosition != -1 && position == selectedPosition) {
				futures_name.setTextColor(primaryTextColor);
				futures_code.setTextColor(primaryTextColor);
				kai_pan.setTextColor(primaryTextColor);
				zhang_die.setTextColor(primaryTextColor);
				zeng_cang.setTextColor(primaryTextColor);
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					view.setBackgroundResource(R.color.color_orange);// 选中行背景色
				} else {
					view.setBackgroundResource(R.color.color_orange_fc7f4d);
				}
			} else {
				// Unselected rows reset the name and code colours and take the theme's selector
				// drawable as background.
				futures_name.setTextColor(nameTextColor);
				futures_code.setTextColor(codeTextColor);
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					view.setBackgroundResource(R.drawable.selector_list_item_common);
				} else {
					view.setBackgroundResource(R.drawable.selector_list_item_common_light);
				}

			}
		}
		// For list type 0 with custom heights turned on, a non-zero
		// MarketOptionActivity.itemHeight overrides the row height, while zero keeps the layout's
		// height. Placeholder rows in a type-0 list also reach this step.
		if(AppConstants.useCustomItemHeight&&listType==0){
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
			if(MarketOptionActivity.itemHeight!=0)params.height = MarketOptionActivity.itemHeight;
		}
		return view;
	}

	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}

	public void setFooterHeight(int footerHeight) {
		this.footerHeight = footerHeight;
	}

	/**
	 * Only the index is stored. The highlight appears at the next getView, so notifyDataSetChanged
	 * is needed to see it.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/** 替换数据源并按需刷新列表 */
	public void setDataListAndRefresh(List<? extends Map<String, ?>> newData, boolean refresh) {
		// With refresh false, the new list is kept but shownData and the base class hold the old
		// rows until the next notifyDataSetChanged.
		dataList = newData;
		if (refresh) notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Clearing first drops rows removed since the last refresh. Refilling before super
		// notifies observers means the row count and the bound text come from the current
		// dataList.
		shownData.clear();
		shownData.addAll(dataList);
		super.notifyDataSetChanged();
	}

	/** 将选中合约的收藏状态标记到dataList并刷新列表 */
	@SuppressWarnings("unchecked")
	public void markSelectedAsZixuan(boolean isZixuan) {
		// A negative index, including the unselected -1, does nothing. The cast to Map<String,
		// Object> is what allows put on maps typed with a wildcard, and the map itself must be
		// modifiable.
		if (selectedPosition >= 0) {
			if (isZixuan) {
				((Map<String, Object>) dataList.get(selectedPosition)).put("iszixuan", true);
			} else {
				dataList.get(selectedPosition).remove("iszixuan");
			}
			notifyDataSetChanged();
		}
	}

	/** 直接修改dataList中指定index的收藏状态（不刷新列表）*/
	@SuppressWarnings("unchecked")
	public void setZixuanAt(boolean isZixuan, int index) {
		// Out-of-range indexes are ignored, and the change shows only at the next
		// notifyDataSetChanged.
		if (index >= 0 && index < dataList.size()) {
			if (isZixuan) {
				((Map<String, Object>) dataList.get(index)).put("iszixuan", true);
			} else {
				dataList.get(index).remove("iszixuan");
			}
		}
	}

	/** 设置"云同步"点击监听 */
	public void setCloudDownListener(View.OnClickListener listener) {
		// Like the add-contract listener and hideCloudDown, this is read only when a placeholder
		// row of a list-type-1 adapter is bound, so a change shows after the next refresh.
		this.cloudDownListener = listener;
	}

	public void setAddContractListener(View.OnClickListener listener) {
		this.addContractListener = listener;
	}

	/** 设为true时隐藏"云同步"按钮 */
	public void setHideCloudDown(boolean hide) {
		this.hideCloudDown = hide;
	}
}
