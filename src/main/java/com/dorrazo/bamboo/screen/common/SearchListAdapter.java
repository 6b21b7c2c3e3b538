/*
 * List adapter for search results that binds each SearchItem into one of two layouts picked by
 * listType. "Q" rows show a name and an account-type label; "SEARCH" rows show name, code, page
 * name, a futures icon and an optional add-or-remove button whose tap goes to
 * SearchItemClickListener with the row position. addToZixuan checks the given item against
 * ContractCache, then either opens a QuotePanel to choose among several quote pages or toggles the
 * contract named by selectedIndex, selectedGroup and groupName in the single page. The list is
 * refreshed afterwards so the button icons follow the new state.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;

import java.util.List;

public class SearchListAdapter extends BaseAdapter {
	private Context context;
	int selectedGroup = 0;
	/**
	 * Starts at -1; addToZixuan passes it with selectedGroup to preparePlates, isContainsZixuan
	 * and regContract.
	 */
	int selectedIndex = -1;
	/**
	 * When false, SEARCH rows hide the add button's frame and its divider.
	 */
	private boolean showZixuanButton = true;
	List<SearchItem> searchItems;
	String groupName = "";
	/**
	 * Only "Q" and "SEARCH" are handled in getView.
	 */
	private String listType;

	/**
	 * Caches a row's child views in the row's tag; the code, add button, divider and icon are
	 * looked up only for SEARCH rows.
	 */
	private class SearchViewHolder {
		TextView companyName;
		TextView locationText;
		TextView codeText;
		ImageView addButton;
		ColorView divider;
		ImageView futureIcon;
	}

	QuotePanel contextPopup;

	@Override
	public int getCount() {
		if (this.searchItems != null) {
			return this.searchItems.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (this.searchItems != null) {
			return this.searchItems.get(position);
		}
		// With no list set, the position itself is returned as the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder searchViewHolder;
		// Reads searchItems directly, so it relies on getCount having returned a nonzero size from
		// a set list.
		SearchItem search = this.searchItems.get(position);
		View view = convertView;
		SearchViewHolder newHolder = null;
		if (convertView == null) {
			newHolder = new SearchViewHolder();
			// A recycled view keeps the holder built on its first inflate, so the layout chosen
			// here must match listType on every later bind.
			if (this.listType.equals("Q")) {
				view = LayoutInflater.from(this.context).inflate(R.layout.list_item_search, null);
			} else if (this.listType.equals("SEARCH")) {
				view = LayoutInflater.from(this.context).inflate(R.layout.list_item_search_global, null);
				newHolder.codeText = (TextView)view.findViewById(R.id.item_name_fcode);
				newHolder.addButton = (ImageView)view.findViewById(R.id.global_add_zixuan);
				newHolder.divider = (ColorView)view.findViewById(R.id.titleRightDivide4);
				newHolder.futureIcon = (ImageView)view.findViewById(R.id.img_main_future);
			}
			newHolder.companyName = (TextView)view.findViewById(R.id.item_name_company);
			newHolder.locationText = (TextView)view.findViewById(R.id.item_name_location);
			view.setTag(newHolder);
			searchViewHolder = newHolder;
		} else {
			searchViewHolder = (SearchViewHolder)view.getTag();
		}
		if (this.listType.equals("Q")) {
			String accountTypeLabel;
			if (search.getObject() != null && search.getObject() instanceof FutureInterfaceBean) {
				FutureInterfaceBean futureInterfaceBean = (FutureInterfaceBean)search.getObject();
				if (futureInterfaceBean.getAccType() != null) {
					// Integer.parseInt throws on non-numeric text; codes 0, 1, 2, 6 and 8 have
					// labels and any other code shows an empty label.
					int accType = Integer.parseInt(futureInterfaceBean.getAccType());
					if (accType == 0) {
						accountTypeLabel = "内盘期货";
					} else if (accType == 1) {
						accountTypeLabel = "股票";
					} else if (accType == 2) {
						accountTypeLabel = "外盘期货";
					} else if (accType == 6) {
						accountTypeLabel = "黄金";
					} else if (accType == 8) {
						accountTypeLabel = "美股";
					} else {
						accountTypeLabel = "";
					}
				} else {
					accountTypeLabel = "";
				}
				searchViewHolder.locationText.setText(accountTypeLabel);
			} else {
				searchViewHolder.locationText.setText("");
			}
			searchViewHolder.companyName.setText(search.getStrName());
		} else if (this.listType.equals("SEARCH")) {
			searchViewHolder.codeText.setVisibility(View.VISIBLE);
			searchViewHolder.locationText.setText(search.getPageName());
			searchViewHolder.companyName.setText(search.getcName().toUpperCase());
			// The code is shown in parentheses after the upper-cased name, so code X reads "(X)".
			searchViewHolder.codeText.setText(AppUtils.newStringBuilder("(").append
					(search.getfCode())
					.append(")")
					.toString());
			if (this.showZixuanButton) {
				ImageView imageView = searchViewHolder.addButton;
				// The icon shows remove when configContains reports the contract and add
				// otherwise, using the light icon set for any theme other than 1.
				boolean inZixuan = MarketOptionActivity.configContains(search.getMarketId(), search
						.getNameId());
				int i = ThemePrefs.getIntValue("theme", 1);
				if (i != 1)
				{
					if (inZixuan) {
						imageView.setImageResource(R.drawable.ic_menu_zixuan_del_light);
					} else {
						imageView.setImageResource(R.drawable.ic_menu_zixuan_add_light);
					}
				}
				else if (inZixuan) {
					imageView.setImageResource(R.drawable.ic_menu_zixuan_del);
				} else {
					imageView.setImageResource(R.drawable.ic_menu_zixuan_add);
				}
				// 方块右边的字（图缺时靠它辨认），点字也落在方块上
				((TextView) view.findViewById(R.id.global_add_zixuan_word)).setText(inZixuan ? R.string.delete_ziXuan : R.string.add_ziXuan);
				// A new listener is set on each bind so the click carries this row's position. It sits on
				// the square's frame, which also holds the word, so a tap on either adds.
				((View) searchViewHolder.addButton.getParent()).setOnClickListener(new SearchItemClickListener(this, position));
			} else {
				// Hiding the button and its word also hides the divider next to it.
				((View) searchViewHolder.addButton.getParent()).setVisibility(View.GONE);
				searchViewHolder.divider.setVisibility(View.GONE);
			}
			// The futures icon is shown only when TradeUtils finds a contract for the item's
			// market and name ids.
			if (TradeUtils.containsContractByNameId(search.getMarketId(), search.getNameId())) {
				searchViewHolder.futureIcon.setVisibility(View.VISIBLE);
			} else {
				searchViewHolder.futureIcon.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Also refreshes the list; updateItems only swaps the list and leaves the refresh to the
	 * caller.
	 */
	public void setSearchItems(List<SearchItem> list) {
		this.searchItems = list;
		notifyDataSetChanged();
	}

	public void updateItems(List<SearchItem> list) {
		this.searchItems = list;
	}

	void addToZixuan(SearchItem item) {
		String pageName;
		// A contract already present in ContractCache under "marketId,nameId" shows a toast with
		// duration 1, Toast.LENGTH_LONG, and stops; market 1 and name 7 are checked as "1,7".
		if (ContractCache.getInstance().hasPair(item.getMarketId() + ","
                + item.getNameId())) {
            Toast.makeText(this.context, this.context.getString(R.string.tas_function_toask), 1).show();

            return;
        } 
        // With more than one quote page the user picks one in a QuotePanel whose choice goes to
        // QuotePageSelectListener; the dialog opens only if preparePlates returns true, and its
        // sizing needs context to be an Activity.
        if (MarketOptionActivity.quotePageList.size() > 1) {
            this.contextPopup = new QuotePanel();
            this.contextPopup.init(this.context);
            this.contextPopup.setOnContractSelectListener(new QuotePageSelectListener(this));
            if (this.contextPopup.preparePlates(this.selectedIndex, this.selectedGroup)) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                this.contextPopup.showPlateDialog(displayMetrics);
            } 
        } else {
            // Here quotePageList holds at most one page, and get(0) needs it to hold exactly one.
            QuotePage quotePage = 
                    MarketOptionActivity.quotePageList.get(0);
            if (quotePage != null) {
                // Membership is read before regContract runs, and the toast reports removal if the
                // contract was present and addition otherwise; pages with flag 1 are named by
                // folder.
                boolean inZixuan = quotePage.isContainsZixuan(this.selectedIndex, this.selectedGroup);
                if (quotePage.getPageFlag() == 1) {
                    pageName = quotePage.getFolderName();
                } else {
                    pageName = quotePage.getPageName();
                } 
                MarketOptionActivity.regContract(this.selectedIndex, this.selectedGroup, this.groupName, 0);
                if (inZixuan) {
                    showToast(this.groupName + "已从" + pageName + "移除", 3000);
                } else {
                    showToast(AppUtils.appendThreeToBuilder(new StringBuilder(), this.groupName, "已添加到", pageName), 3000);
                } 
            } 
        } 
        // Reached on every path except the duplicate-contract return, so getView rereads
        // membership for the icons.
        notifyDataSetChanged();
		TradeConditionSync.logFuncTimes(21);
	}

	public void showToast(String message, int duration) {
		TradeUtils.showMinMessage(0, this.context, message, duration, 0);
	}

	public void setShowZixuanButton(boolean showZixuanButton) {
		this.showZixuanButton = showZixuanButton;
	}

	/**
	 * Dismisses only a panel opened by addToZixuan; the reference is kept afterwards.
	 */
	public void dismissPopup() {
		if (this.contextPopup != null) {
			this.contextPopup.dismiss();
		}
	}

	public SearchListAdapter(Context context,String listType) {
		this.context = context;
		this.listType = listType;
	}
}
