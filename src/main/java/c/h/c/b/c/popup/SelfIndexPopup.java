/*
 * Shows a list of values in a popup below an anchor view, laid out in rows of three cells, or two
 * when onlyTwoItem is set. Each cell's text and color marker take a color from a palette. While
 * the popup is showing, later calls only replace the texts in the existing cells and call update.
 * Otherwise the content is inflated, wrapped in a new PopupWindow and shown. popupType is only
 * stored and returned for callers; nothing here reads it.
 */
package c.h.c.b.c.popup;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

public class SelfIndexPopup {
	/**
	 * Null until the first show and again after dismissPopup; when the popup closes by itself it
	 * stays set, but isShowing is false, so the next call rebuilds it.
	 */
	private PopupWindow popup = null;
	private int popupType;

	public void setPopupType(int popupType) {
		this.popupType = popupType;
	}

	public int getPopupType() {
		return popupType;
	}
	
	/**
	 * 弹出请求搜索出来的自编指标的详细信息(参考k线表头那个详情弹出面板)
	 */
	public PopupWindow showPopup(ArrayList<String> valueLists, ArrayList<Integer> listColor, Activity activity, View v,
								 int defColor, int offsetX, int offsetY,
								 boolean onlyTwoItem,int popWidth,PopupWindow.OnDismissListener dismissListener) {
		
		// Without a palette, the nine KLineDrawer colors are used in this order.
		if(listColor == null || listColor.size() == 0) {
			listColor = new ArrayList<Integer>();
			int[] colorList = new int[] {
					KLineDrawer.colorWhite,
					KLineDrawer.colorYellow,
					KLineDrawer.colorMagenta,
					KLineDrawer.colorGreen,
					KLineDrawer.colorGray,
					KLineDrawer.colorRed,
					KLineDrawer.colorCyan,
					KLineDrawer.gridColor,
					KLineDrawer.colorExtra3
			};
			for(int i=0;i<colorList.length;i++) {
				listColor.add(colorList[i]);
			}
		}
		
		//默认是顶填三
		int itemCount = 3;
		// Values fill rows itemCount at a time: for example, 7 values with 3 per row give rows of
		// 3, 3 and 1 cells.
		if(onlyTwoItem) {
			//填二
			itemCount = 2;
		}

		// The update path assumes the rows built earlier; only texts change, and the cell colors
		// stay as first set.
		if(popup != null && popup.isShowing()) {
			//直接赋值，不需要重新加载
			LinearLayout popRoot = (LinearLayout)popup.getContentView().findViewById(R.id.popRoot);
			for (int i = 0,j=0; i < valueLists.size(); i=i+itemCount,j++) {
				// 每一行的对象
				View itemView = popRoot.getChildAt(j);
				// 每一列的数据
				for (int k=0;k<itemCount;k++) {
					int index = i+k;
					if(index >= valueLists.size()) {
						break;
					}
					String valueString = valueLists.get(index);
					//获取第k列的值
					int valueText = activity.getResources().getIdentifier(AppUtils.concatStringInt("valueText",k), "id",activity.getPackageName());
					TextView valueTextView = (TextView) itemView.findViewById(valueText);
					valueTextView.setText(valueString);
				}
			}
			popup.update();
		}else{
			//先加载，再赋值
			View view = activity.getLayoutInflater().inflate(R.layout.layout_selfindex_title_value_pop, null);
			LinearLayout popRoot = (LinearLayout) view.findViewById(R.id.popRoot);
			
			// Any theme value other than 1 switches to the light background.
			if(ThemePrefs.getIntValue("theme",1) != 1) {
				popRoot.setBackgroundResource(R.drawable.popup_corner_kline_light);
			}
			
			popRoot.removeAllViews();
			for (int i = 0; i < valueLists.size(); i=i+itemCount) {
				View itemView;
				itemView = activity.getLayoutInflater().inflate(R.layout.item_selfindex_title_values_pop, null);
				// The third cell is made visible only in three-per-row mode.
				if(!onlyTwoItem) {
					View itemThird = itemView.findViewById(R.id.thirdItem);
					itemThird.setVisibility(View.VISIBLE);
				}
				for (int k=0;k<itemCount;k++) {
					int index = i+k;
					if(index >= valueLists.size()) {
						break;
					}
					
					//获取第k列的颜色
					int valueColor = activity.getResources().getIdentifier(AppUtils.concatStringInt("valueColor",k), "id",activity.getPackageName());
					
					String valueString = valueLists.get(index);
					
					View itemValueColor = itemView.findViewById(valueColor);
					// defColor runs on across all cells and rows and wraps to 0 past the palette
					// end: with 9 colors and a start of 8, the first cell uses 8 and the second
					// uses 0.
					if(defColor >= listColor.size()) {
						defColor = 0;
					}
					if(itemValueColor != null) {
						itemValueColor.setBackgroundColor(listColor.get(defColor));
					}
					
					//获取第k列的值
					int valueText = activity.getResources().getIdentifier(AppUtils.concatStringInt("valueText",k), "id",activity.getPackageName());
					
					TextView valueTextView = (TextView) itemView.findViewById(valueText);
					valueTextView.setText(valueString);
					valueTextView.setTextColor(listColor.get(defColor));
					
					defColor ++;
				}
				popRoot.addView(itemView);
			}
			// A fixed width forces offsetX to 0; otherwise the popup spans its parent and keeps
			// the given offset.
			if(popWidth > 0){
				popup = new PopupWindow(view,popWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
				popup.setAnimationStyle(R.style.Animation2);
				offsetX = 0;
			}else{
				popup = new PopupWindow(view,
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				popup.setAnimationStyle(R.style.Animation2);
			}

			// Touches outside the popup dismiss it, which also runs dismissListener.
			popup.setOutsideTouchable(true);
			popup.setOnDismissListener(dismissListener);
			popup.showAsDropDown(v, offsetX, offsetY);
		}
		// Both branches return the field, either the updated popup or the new one.
		return popup;
	}

	public void dismissPopup() {
		if(popup == null) {
			return;
		}
		if(popup.isShowing()) {
			popup.dismiss();
		}
		// Clearing the field makes the next showPopup build a new window.
		popup = null;
	}

	public boolean isPopupShowing() {
		if(popup == null) {
			return false;
		}
		return popup.isShowing();
	}

}
