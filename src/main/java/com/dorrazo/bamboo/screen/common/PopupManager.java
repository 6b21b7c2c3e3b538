/*
 * Builds and shows small popup windows holding either a text label or an image. Each one shown is
 * kept in windows so that dismissAll can close them together. showPopup creates the content,
 * applies background, fade animation and touch handling, and attaches a dismiss listener chosen by
 * the from tag through setDismissListener. It then shows the popup either anchored as a dropdown
 * or at a location. The latest popup is also held in popupWindow, which is reset to null when a
 * show fails.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

public class PopupManager
{
	/**
	 * Grows with each successful showPopup and is emptied by dismissAll; a popup closed by a touch
	 * stays listed until then.
	 */
	public ArrayList<PopupWindow> windows = new ArrayList<PopupWindow>();
	private Context context;
	/**
	 * Most recent popup; set to null at the start of every showPopup and again on failure.
	 */
	PopupWindow popupWindow;
	Handler handler;
	public PopupManager(Context context,
			Handler handler)
	{
		super();
		this.context = context;
		this.handler = handler;
	}
	public PopupWindow getPopupWindow()
	{
		return popupWindow;
	}
	
	public void dismissAll()
	{
		// The list is cleared after the loop rather than inside it, so it never changes while
		// being iterated; isShowing skips popups that are already closed.
		for(PopupWindow popupWindow: windows)
		{
			if (popupWindow != null&&popupWindow.isShowing())
			{
				popupWindow.dismiss();
			}
		}
		windows.clear();
	}
	/**
	 * from is compared with equals, so a null tag throws NullPointerException, and an unmatched
	 * tag attaches no listener. Each tag maps to one listener class, each built with this manager;
	 * BillReport and BillReportFeedBack use different classes.
	 */
	public void setDismissListener(PopupWindow popupWindow, String from) {
		if (from.equals("ChangeCurrentContr")) {
			popupWindow
					.setOnDismissListener(new ChangeContractDismissListener(this));
		}else if (from.equals("PriceLink")) {
			popupWindow
					.setOnDismissListener(new PriceLinkDismissListener(this));
		} else if (from.equals("freshTradeInfo")) {
			popupWindow
					.setOnDismissListener(new FreshTradeInfoDismiss(this));
		} 
		else if (from.equals("newsClassAllList")) {
			popupWindow
			.setOnDismissListener(new NewsClassDismissListener(this));
		}
		else if (from.equals("takeOrderFanShou")) {
			popupWindow
					.setOnDismissListener(new TakeOrderDismissListener(this));
		}
		else if(from.equals("ChartLandscape"))
		{
			popupWindow.setOnDismissListener(new ChartLandscapeDismissListener(this));
		}
		else if (from.equals("drawLineExit"))
		{
			popupWindow.setOnDismissListener(new DrawLineExitListener(this));
		}
		else if (from.equals("CycleButPortrait")) 
		{
			popupWindow.setOnDismissListener(new CycleButtonDismissListener(this));
		}
			
		else if (from.equals("condiTouchList"))
		{
			popupWindow.setOnDismissListener(new CondiTouchDismissListener(this));
		}
		else if (from.equals("stopLossTouchList"))
		{
			popupWindow.setOnDismissListener(new StopLossDismissListener(this));
		}
		else if (from.equals("warningTouchList"))
		{
			popupWindow.setOnDismissListener(new WarningDismissListener(this));
		}
		else if (from.equals("hsi_replace"))
		{
			popupWindow.setOnDismissListener(new HsiReplaceDismissListener(this));
		}
		else if (from.equals("inside_replace"))
		{
			popupWindow.setOnDismissListener(new InsideReplaceDismissListener(this));
		}
		else if (from.equals("SwiftChangeAccount")) {
			popupWindow.setOnDismissListener(new SwiftChangeAccountDismissListener(this));
		}
		else if(from.equals("OpenAndStopLoss"))
		{
			popupWindow.setOnDismissListener(new OpenStopLossDismissListener(this));
		}
		else if(from.equals("PromptDrawLineLockDel"))
		{
			popupWindow.setOnDismissListener(new LockDelDismissListener(this));
		}
		else if(from.equals("TlineHistoyrsInKline"))
		{
			popupWindow.setOnDismissListener(new TlineDismissListener(this));
		}
		else if(from.equals("AccountRelatedInMenu"))
		{
			popupWindow.setOnDismissListener(new AccountMenuDismissListener(this));
		}
		else if(from.equals("FavouriteContract"))
		{
			popupWindow.setOnDismissListener(new FavouriteMenuDismissListener(this));
		}
		else if(from.equals("BillReport"))
		{
			popupWindow.setOnDismissListener(new BillReportDismissListener(this));
		}
		else if(from.equals("TlineIndex"))
		{
			popupWindow.setOnDismissListener(new TlineIndexDismissListener(this));
		}
		else if(from.equals("StopLossMarketPrice"))
		{
			popupWindow.setOnDismissListener(new StopLossMarketPriceDismissListener(this));
		}
		else if(from.equals("OptionRights"))
		{
			popupWindow.setOnDismissListener(new OptionRightsDismissListener(this));
		}
		else if(from.equals("DayHistoryTLine"))
		{
			popupWindow.setOnDismissListener(new DayHistoryDismissListener(this));
		}
		else if(from.equals("BillReportFeedBack"))
		{
			popupWindow.setOnDismissListener(new BillReportDismissListener2(this));
		}
		else if(from.equals("BillShare"))
		{
			popupWindow.setOnDismissListener(new BillShareDismissListener(this));
		}
		else if(from.equals("HistoryReport"))
		{
			popupWindow.setOnDismissListener(new HistoryReportDismissListener(this));
		}
		else if(from.equals("KlineAddLineNew"))
		{
			popupWindow.setOnDismissListener(new KlineAddLineDismissListener(this));
		}
		else if(from.equals("DorrazoCloudSynchronization"))
		{
			popupWindow.setOnDismissListener(new DorrazoSyncDismissListener(this));
		}
		else if(from.equals("UsePassWordLogin"))
		{
			popupWindow.setOnDismissListener(new PassWordLoginDismissListener(this));
		}
		else if(from.equals("UseFingerLogin"))
		{
			popupWindow.setOnDismissListener(new UseFingerLoginDismissListener(this));
		}
		

	}
	/**
	 * whichWindow 0 builds a text popup from titleStr; any other value builds an image popup from
	 * raw resource resId. asDropdownOrAtLocation true anchors the popup below showOrigin with the
	 * offsets, while false places it by gravity and offsets in showOrigin's window. Returns true
	 * once shown and recorded, false if any step threw.
	 */
	public boolean showPopup(int whichWindow,
							int resId,
							String titleStr,
							View showOrigin,
							String from,
							int xOff,
							int yOff,
							int backgroundId,
							boolean asDropdownOrAtLocation,
							int gravity) {
		try{
			popupWindow = null;
			// 4 dp in pixels. At density 3.0, padding is 12 px, so the add-line prompt is 120 px
			// tall with 24 px bottom padding.
			int padding = (int)(DeviceInfo2.displayMetrics.density*4.0f);
			if (whichWindow == 0) {
				// 文字窗口
				TextView textView = new TextView(context);
				textView.setText(titleStr);
				TradeUtils.setTextSize(textView,15);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(Color.WHITE);
				// The add-line prompt replaces titleStr with fixed text. Index 2, the plus sign,
				// is set to 20 dp and the other characters to 15 dp.
				if("KlineAddLineNew".equals(from)){
					textView.setPadding(0, 0, 0, padding*2);
					popupWindow = new PopupWindow(textView, LayoutParams.WRAP_CONTENT, padding*10);
					Spannable wordtoSpan = new SpannableString("点击+添加画线");  
			        wordtoSpan.setSpan(new AbsoluteSizeSpan(15, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			        wordtoSpan.setSpan(new AbsoluteSizeSpan(20, true), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        wordtoSpan.setSpan(new AbsoluteSizeSpan(15, true), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        textView.setText(wordtoSpan);
				}else{
					textView.setPadding(padding, padding, padding, padding);
					popupWindow = new PopupWindow(textView,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}
			} else {
				// 图片窗口
				ImageView ivPopup = new ImageView(context);
				AesEcryption.setImageFromRawResource(context.getResources(), ivPopup, resId);
				ivPopup.setPadding(padding, padding, padding, padding);
				popupWindow = new PopupWindow(ivPopup,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}

			// A backgroundId that names no drawable makes getDrawable throw
			// Resources.NotFoundException, which the catch turns into a false return.
			popupWindow.setBackgroundDrawable(context.getResources()
					.getDrawable(backgroundId));
			popupWindow.setAnimationStyle(R.style.anim_alpha);
			popupWindow.setFocusable(false);

			// 设置popupwindow的点击事件
			popupWindow.getContentView().setOnClickListener(
					new PopupCloseClickListener(this));

			// With outside touches enabled, a touch outside the popup is delivered to it, where
			// OutsideTouchListener3 receives it through the interceptor.
			popupWindow.setOutsideTouchable(true);
			popupWindow
					.setTouchInterceptor(new OutsideTouchListener3(this));
			// Attached before showing, so any dismiss after show runs the tag's listener; a null
			// from throws here and ends in the catch.
			setDismissListener(popupWindow, from);
			if (asDropdownOrAtLocation) {
				popupWindow.showAsDropDown(showOrigin, xOff, yOff);
			} else {
				popupWindow.showAtLocation(showOrigin, gravity, xOff, yOff);
			}
			// Recorded only after a successful show, so a failed attempt never enters windows.
			windows.add(popupWindow);
			return true;
		}catch(Exception e){
			// The dismiss listener is removed before dismissing, so a half-built popup skips its
			// tag-specific dismiss handling.
			if (popupWindow != null) {
				popupWindow.setOnDismissListener(null);
				popupWindow.dismiss();
			}
			popupWindow = null;
    		e.printStackTrace();
    		return false;
		}
	}
}
