/*
 * Row click handler for the second column list of the quote header settings screen. It mirrors the
 * first list: it toggles the row's check, moves the row to the boundary of the checked block,
 * hands timeShapeDisplay back to the adapter, refreshes the list and saves settings with index 1.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.HashMap;

class QuoteSecondListItemClickListener implements AdapterView.OnItemClickListener {
	final QuoteListTitleSettingActivity activity;
	QuoteSecondListItemClickListener(QuoteListTitleSettingActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// For the current pageType, when the trade-volume key array has one entry or fewer, a tap
		// on row 0 shows a 2000 ms toast and returns without any change.
		if(((AppConstants.tradeVolColumnKeys.length <=1
				&& activity.pageType==0)
				||(AppConstants.tradeVolColumnKeysStock.length <=1
				&&  activity.pageType==1)) 
				&&  position == 0)  {
			String msg = activity.getResources().getString(R.string.quotehead_setting_bid);
			activity.showMyCusttomToast(msg, 2000);
			return;
		}
		//被点击的行其对应的HashMap
		int number;
		if (activity.timeShapAdapter.getCheckedItems() == null)
			number = 0;
		else
			number = activity.timeShapAdapter.getCheckedItems().size();
		HashMap<String, String> maps = activity.timeShapeDisplay.get(position);
		activity.timeShapAdapter.ChangeCheckStatus(position);// 点击改变每行的选中的状态
		// The count is read before ChangeCheckStatus. Example with 2 checked rows: tapping checked
		// row 0 moves it to index 1, just after the one still checked. Tapping unchecked row 4
		// moves it to index 2, so it becomes the last checked row.
		if (position < number) {
			// 由于排序大于number的都是未选行情字段（仅排序，未重新赋值，下次进来需要重新得到number.index）
			// 从数据模型中移到最后一个选中字段的位，就是需要移动到的位置（大于number的部分，无需排序）
			activity.timeShapeDisplay.remove(position);
			// With number 0 the index is clamped to 0 instead of going to -1.
			activity.timeShapeDisplay.add(number - 1 >= 0 ? number - 1 : 0, maps);
		} else {
			activity.timeShapeDisplay.remove(position);
			activity.timeShapeDisplay.add(number, maps);
		}
		activity.timeShapAdapter.setmItems(activity.timeShapeDisplay);
		activity.timeShapAdapter.notifyDataSetChanged();// 仅刷新UI
		activity.saveColumnSettings(1);
	}
}
