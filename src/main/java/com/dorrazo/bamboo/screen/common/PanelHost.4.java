package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.wheel.WheelView;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * 弹出式输入面板
 *
 */
public class PanelHost extends PopupWindow{
	public boolean selected;

	/**
	 * 选择结果回调
	 */
	public interface OnContractSelectListener{
		void onConfirm(int reference,int contract,int position,int exchange,String value);
		void onRuleSelected(OptionRuleBean rule);
	}

	public interface FinishCallback{// 完成回调事件
		void onCallback();
	} 


	View contentView = null;//弹出的View
	
	int selectedIndex = -1;//引用触发键盘的控件索引
	
	Bundle savedState = null; //保存状态属性,用于恢复面板的内容
	
	private String emptyText = "";//清空文字的显示
	private LinearLayout expandedLayout = null;//需要额外处理的Layout
	private int expandedMargin = 0;//额外处理的Margin
	private String expandedTag = null;//额外处理的标志
	public static boolean sEnabled = false;

	Activity activity;
	private DisplayMetrics displayMetrics;
	private int clickMaskDrawable = R.drawable.selector_click_mask_common;
	private int grayBgStroke = R.drawable.shape_input_btn_gray_bg_stroke;
	private int grayBgStrokeDisableRes = R.drawable.shape_input_btn_gray_bg_stroke_disable;
	private int bebebeColorRes = R.color.color_dark_bebebe;
	private int darkGrayColor = R.color.color_dark_555555;
	private int openTimeUsefulDrawable = R.drawable.shape_open_time_useful;
	private int openTimeUnusefulDrawable = R.drawable.shape_open_time_unuseful;

	private WheelView hourWheel = null;
	private WheelView minuteWheel = null;
	private WheelView secondWheel = null;
	String[] hourValues = null;
	String[] minuteValues = null;
	String[] secondValues = null;
	TextView titleText;
	ContractDataSource chartHelper;
	View anchorView;
	private InputUseButton actionButton;
	private View.OnClickListener adversaryClickListener = new CondiTimeContentTypeListener(this);//点击事件选中监听器
	OnViewSelectedListener indexListener = null;

	/**
	 * 获取数据源
	 * @return
	 */
	public ContractDataSource getPopupHost(){
		return chartHelper;
	}

	/**
	 * 额外的设置Margin
	 * @param layout
	 * @param magin
	 * @param tag
	 */
	public void setMargin(LinearLayout layout,int  magin,String tag){
		expandedLayout = layout;
		expandedMargin = magin;
		expandedTag = tag;
		// Nothing changes unless the layout and tag are set and the margin is nonzero. Only the
		// tags "topMargin" and "bottomMargin" have an effect.
		if(null != expandedLayout){
			if(null != expandedTag){
				if(0 != expandedMargin){
					if(expandedTag.equals("topMargin")){
						// Layout params that are not FrameLayout.LayoutParams are treated as
						// LinearLayout.LayoutParams.
						if(expandedLayout.getLayoutParams() instanceof FrameLayout.LayoutParams){
							((FrameLayout.LayoutParams)expandedLayout.getLayoutParams()).topMargin = expandedMargin;
						}else {
							((LinearLayout.LayoutParams)expandedLayout.getLayoutParams()).topMargin = expandedMargin;
						}
					}else if(expandedTag.equals("bottomMargin")){
						if(expandedLayout.getLayoutParams() instanceof FrameLayout.LayoutParams){
							((FrameLayout.LayoutParams)expandedLayout.getLayoutParams()).bottomMargin = expandedMargin;
						}else{
							((LinearLayout.LayoutParams)expandedLayout.getLayoutParams()).bottomMargin = expandedMargin;
						}
					}
					// The new margin only shows after a new layout pass.
					expandedLayout.requestLayout();
				}
			}
		}
	}


	/**
	 * 根据保存的状态恢复时间选择和开盘触发按钮
	 * @param state 保存的状态
	 */
	public void applyBundle(Bundle state){
		// The state must not be null, because it is read right away. A missing "condiTimeEditType"
		// counts as 0, which restores no wheel position.
		savedState = state;
		
		int editType = savedState.getInt( "condiTimeEditType",0);
		updateOrderTime(editType);

		// Type 1 restores a saved "H:M:S" time, and an empty or missing one falls back to the
		// current time.
		if(1 == editType){
			String time = savedState.getString("condiTimeStr");
			if(null != time && !"".equals(time)){
				String[] fTime = time.split(":");  
				try{
					// Integer.parseInt drops leading zeros before the lookup, so a saved
					// "09:05:30" looks up "9", "5" and "30" in the wheel values.
					hourWheel.setCurrentItem(indexOfPadded("" + Integer.parseInt(fTime[0]), hourValues), true);
					minuteWheel.setCurrentItem(indexOfPadded("" + Integer.parseInt(fTime[1]), minuteValues), true);
					secondWheel.setCurrentItem(indexOfPadded("" + Integer.parseInt(fTime[2]), secondValues), true);
				}catch(NumberFormatException ne){
					setCurrentTime(true);
				}
			}else{
				setCurrentTime(true);
			}
		}else if(2 == editType){
			setCurrentTime(false);
		}
		// The title and selection listener are taken from the anchor only when it is an
		// InputUseTextView.
		if(null != anchorView && anchorView instanceof InputUseTextView){
			indexListener = ((InputUseTextView)anchorView).keyboard;
			titleText.setText(((InputUseTextView)anchorView).getHintText(null, emptyText));
		}

		int status = MarketStatusCache.getStatus(savedState.getString("contractID"), null, savedState.getString("exchangeNo"));
		// Button state depends on the field index and the market status. Cancellable indexes hide
		// the button. Index 27 with status -1 enables it. Any other index is enabled unless the
		// status is 5 or -1, so -1 enables the button only for index 27.
		if(TradeUtils.isCancellable(selectedIndex)){
			actionButton.setVisibility(View.GONE);
		}else if(selectedIndex == 27  && -1 == status){
			actionButton.setVisibility(View.VISIBLE);
			actionButton.configure(displayMetrics, 2, clickMaskDrawable, 
					MyApplication.getInstance().getString( R.string.openDish_trigger), 0, grayBgStrokeDisableRes,null);
			actionButton.setButtonClickListener(adversaryClickListener);
			actionButton.setMainTextColor(activity.getResources().getColor(darkGrayColor));
			actionButton.setBackgroundImageRes(openTimeUsefulDrawable);
		}else {
			actionButton.setVisibility(View.VISIBLE);
			if(5 != status && -1 != status){
				actionButton.configure(displayMetrics, 2, clickMaskDrawable, 
						MyApplication.getInstance().getString( R.string.openDish_trigger), 0, grayBgStrokeDisableRes,null);
				actionButton.setButtonClickListener(adversaryClickListener);
				actionButton.setMainTextColor(activity.getResources().getColor(darkGrayColor));
				actionButton.setBackgroundImageRes(openTimeUsefulDrawable);
			}else{
				AppLogger.enqueueLog( "App", "Condition",
						new StringBuilder("合约(").append(savedState.getString("exchangeNo"))
						.append(',').append(savedState.getString("contractID"))
						.append(")当前市场状态: ")
						.append(status).append("，不允许添加开盘触发条件单。")
						.toString());
				// The listener is cleared as well as restyled, so taps on the disabled button do
				// nothing.
				actionButton.setButtonClickListener((View.OnClickListener)null);
				actionButton.configure(displayMetrics, 2,0, 
						MyApplication.getInstance().getString( R.string.openDish_trigger), 0, grayBgStroke,null);
				actionButton.setMainTextColor(activity.getResources().getColor(bebebeColorRes));
				actionButton.setBackgroundImageRes(openTimeUnusefulDrawable);
			}

		}
	}
}
