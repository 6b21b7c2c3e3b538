/*
 * Cycles the column that the activity's quote list shows each time the toggle button is clicked,
 * then rebuilds the list through changeChengJiaoAdapter. The height of the current view's GridCell
 * tag decides the path. Option channels flip a two-state preference. Leverage contracts step
 * through the stock key order, and anything else steps through the futures key order. The two
 * stepping paths load a string-array resource of comma-separated label, key and index entries into
 * three maps. They find the current key in the AppConstants order, move to the next key with
 * wraparound, relabel the button and save the new index to their own preference.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.support.text.util.TextHelper;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.GridCell;
import com.dorrazo.bamboo.screen.view.MarketQuoteListView;

import java.util.HashMap;
import java.util.Map;

class ColumnToggleListener
  implements View.OnClickListener
{
  final MarketOptionActivity activity;

  ColumnToggleListener(MarketOptionActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
		// Leaves the column unchanged in any of these cases: no quote view is current, its adapter
		// is not set, or the GridCell height is 4 or a conditional-order type. The cast to
		// MarketQuoteListView assumes curView is that view.
		if(this.activity.curView == null || ((GridCell) this.activity.curView.getTag()).getHeight()==4 || ((MarketQuoteListView) this.activity.curView).getAdapter() == null || ((GridCell) this.activity.curView.getTag()).getHeight()==4
		|| TradeUtils.isConditionalOrder(((GridCell) this.activity.curView.getTag()).getHeight()))
		{
			return;
		}
		
		// Saved futures column index; the option and stock paths replace it before use, so only
		// the futures path and the log line depend on this value.
		int columnIndex = AppUtils.readIntPref("ccToggle", 0);
		String op = this.activity.ACTIVITY_FLAG+"_CCCCj:"+columnIndex; //$NON-NLS$
		AppLogger.flush();
		AppLogger.logOperate("Command|"+this.activity.ACTIVITY_FLAG+"_CCCCJ:"+columnIndex); //$NON-NLS$ //$NON-NLS-1$ //$NON-NLS-2$
		// Filled from the resource as index to key, key to index, and key to display label;
		// duplicate keys or indices keep the last entry read.
		final Map<Integer, String> columnIndexMapKey = new HashMap<Integer, String>();
		final Map<String, Integer> columnKeyMappingIndex = new HashMap<String, Integer>();
		final Map<String, String> columnKeyMappingString = new HashMap<String, String>();
		if (this.activity.curView != null && TradeUtils.isOptionChannel(((GridCell)this.activity.curView.getTag()).getHeight())) {
			// Option channels ignore the column tables: the saved value alternates between 0 and 1
			// on each click, picks one of two button labels, and is passed on as the column index.
			int culumeTogglePufa = AppUtils.readIntPref("culumeTogglePufa", 0);
	        if (culumeTogglePufa==0){
	            ((TextView)this.activity.btn_zengcang).setText(this.activity.getString(R.string.zhangfu));
	            culumeTogglePufa=1;
	        } else {
	            ((TextView)this.activity.btn_zengcang).setText(this.activity.getString(R.string.up_and_downs));
	            culumeTogglePufa=0;
	        }
	        AppUtils.saveIntValue("culumeTogglePufa", culumeTogglePufa);
	        columnIndex=culumeTogglePufa;
		} else {
        	if (this.activity.curView != null && TradeUtils.isLeverageContract(((GridCell)this.activity.curView.getTag()).getHeight())) { // 股票品种使用股票列配置
            	columnIndex = AppUtils.readIntPref("ccToggleStock", 0);
        		final String[] queryFeetValue = this.activity.getResources().getStringArray(R.array.stock_quote_head_colume_index_shape);// 读取内码静态数据
        		for (int i = 0; i < queryFeetValue.length; i++) {
        			// Each entry splits on commas as label, key, integer index; a non-numeric
        			// third field makes parseInt throw NumberFormatException.
        			columnIndexMapKey.put(Integer.parseInt(queryFeetValue[i].split(",")[2]), queryFeetValue[i].split(",")[1]); //$NON-NLS-1$ //$NON-NLS-2$
        			columnKeyMappingIndex.put(queryFeetValue[i].split(",")[1], Integer.parseInt(queryFeetValue[i].split(",")[2])); //$NON-NLS-1$ //$NON-NLS-2$
        			columnKeyMappingString.put(queryFeetValue[i].split(",")[1], queryFeetValue[i].split(",")[0]); //$NON-NLS-1$ //$NON-NLS-2$
        		}
        		int position = 0;
        		int keyIndex = 0;
        		// 等于最后一个的话,position 为0
        		int toggleIndex = 0;// 点击的位置指针
				// Finds the current key in the order array and targets the next slot. With five
				// keys, a match at 2 gives toggleIndex 3, a match at 4 wraps to 0, and no match
				// leaves 0, so the first key is chosen.
				for (int i = 0, j = AppConstants.tradeVolColumnKeysStock.length; i < j; i++) {
					if (columnIndexMapKey.get(columnIndex).equals(AppConstants.tradeVolColumnKeysStock[i])) {
						if (i == j - 1) {
							toggleIndex = 0;
						} else {
							toggleIndex = i + 1;
						}
						break;
					}
				}
        		// keyIndex and position advance together, so keyIndex always indexes the same key as key. If the
        		// target key has no mapping, columnIndex keeps its old value.
        		for (String key : AppConstants.tradeVolColumnKeysStock) {
        			if (toggleIndex == position) {
        				if (columnKeyMappingIndex.containsKey(key)) {
        					columnIndex = columnKeyMappingIndex.get(AppConstants.tradeVolColumnKeysStock[keyIndex]);
        					// Labels equal to the literal or to one of the three resource strings
        					// get a percent sign appended; any other label is shown as it is.
        					if (columnKeyMappingString.get(AppConstants.tradeVolColumnKeysStock[keyIndex]).equals("涨幅")
									      	|| columnKeyMappingString.get(AppConstants.tradeVolColumnKeysStock[keyIndex]).equals(this.activity.getResources().getString(R.string.comparison))
									      	|| columnKeyMappingString.get(AppConstants.tradeVolColumnKeysStock[keyIndex]).equals(this.activity.getString(R.string.breadth))
									      	|| columnKeyMappingString.get(AppConstants.tradeVolColumnKeysStock[keyIndex]).equals(this.activity.getString(R.string.fastRisePresent))) {
        						TextHelper.setTextAppendTwo(new StringBuilder(), columnKeyMappingString.get(AppConstants.tradeVolColumnKeysStock[keyIndex]),"%", ((TextView)this.activity.btn_zengcang)); //$NON-NLS$
        					} else {
        						((TextView)this.activity.btn_zengcang).setText(columnKeyMappingString.get(AppConstants.tradeVolColumnKeysStock[keyIndex]));
        					}
        					break;
        				}
        			}
        			keyIndex = keyIndex + 1;
        			position = position + 1;
        		}
        		// Stock columns are saved under their own key, so the stock and futures selections
        		// are remembered separately.
        		AppUtils.saveIntValue("ccToggleStock", columnIndex);
            } else {
            	// Same stepping as the stock path, over the futures resource array and
            	// AppConstants.tradeVolColumnKeys.
            	final String[] queryFeetValue = this.activity.getResources().getStringArray(R.array.futures_quote_head_colume_index_shape);//读取内码静态数据
        		for (int i = 0; i < queryFeetValue.length; i++) {
        			columnIndexMapKey.put(Integer.parseInt(queryFeetValue[i].split(",")[2]), queryFeetValue[i].split(",")[1]); //$NON-NLS-1$ //$NON-NLS-2$
        			columnKeyMappingIndex.put(queryFeetValue[i].split(",")[1], Integer.parseInt(queryFeetValue[i].split(",")[2])); //$NON-NLS-1$ //$NON-NLS-2$
        			columnKeyMappingString.put(queryFeetValue[i].split(",")[1], queryFeetValue[i].split(",")[0]); //$NON-NLS-1$ //$NON-NLS-2$
        		}
        		int position = 0;
        		int keyIndex = 0;
        		//等于最后一个的话,position 为0
        		int toggleIndex = 0 ;// 点击的位置指针
        		for (int i = 0, j = AppConstants.tradeVolColumnKeys.length; i < j; i++) {
					if (columnIndexMapKey.get(columnIndex).equals(AppConstants.tradeVolColumnKeys[i])) {
						if (i == j - 1) {
							toggleIndex = 0;
						} else {
							toggleIndex = i + 1;
						}
						break;
					}
				}
        		for (String key : AppConstants.tradeVolColumnKeys) {
        			if(toggleIndex==position){
        				if (columnKeyMappingIndex.containsKey(key)) {
        					columnIndex = columnKeyMappingIndex.get(AppConstants.tradeVolColumnKeys[keyIndex]);
        					if (columnKeyMappingString.get(AppConstants.tradeVolColumnKeys[keyIndex]).equals("涨幅")
									      	|| columnKeyMappingString.get(AppConstants.tradeVolColumnKeys[keyIndex]).equals(this.activity.getResources().getString(R.string.comparison))
									      	|| columnKeyMappingString.get(AppConstants.tradeVolColumnKeys[keyIndex]).equals(this.activity.getString(R.string.breadth))
									      	|| columnKeyMappingString.get(AppConstants.tradeVolColumnKeys[keyIndex]).equals(this.activity.getString(R.string.fastRisePresent))) {
        						TextHelper.setTextAppendTwo(new StringBuilder(), columnKeyMappingString.get(AppConstants.tradeVolColumnKeys[keyIndex]),"%", ((TextView)this.activity.btn_zengcang)); //$NON-NLS$
        					} else {
        						((TextView)this.activity.btn_zengcang).setText(columnKeyMappingString.get(AppConstants.tradeVolColumnKeys[keyIndex]));
        					}
        					break;
        				}
        			}
        			keyIndex = keyIndex + 1;
        			position = position + 1;
        		}
        		AppUtils.saveIntValue("ccToggle", columnIndex);// 将修改的position重新保存 //$NON-NLS$
            }
    	}
		// Every click that passes the guard ends here and rebuilds the list with the chosen column
		// index; on the option path that index is 0 or 1.
		this.activity.changeChengJiaoAdapter(0, columnIndex);
    }
}
