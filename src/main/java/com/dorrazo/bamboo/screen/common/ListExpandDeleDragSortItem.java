/*
 * Row view for editable, sortable setting lists, filled from a string map by bind, with the source
 * flag choosing extra styling. ziXuan rows get abnormal graying and main-contract and
 * change-contract markers. customTitle and quoteHead rows gray out the to-top and sort buttons
 * past the checked items. bind must run before the theme, check and reserve methods, because it
 * looks up the child views and records the list type. Deleting shrinks the row through
 * SizeAnimation, and cycle lists can refuse. The click listener objects are each built with this
 * row.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListAdapter;
import com.dorrazo.bamboo.sets.CycleListAdapter;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

import java.util.Collection;
import java.util.Map;

public class ListExpandDeleDragSortItem extends LinearLayout {

	/**
	 * Source flag from the last bind; onDeleteClick and setChecked branch on it, and setChecked
	 * throws a null pointer exception if bind has not run.
	 */
	private String listType;

	OnItemActionListener listener = null;

	OnModListener modCallback = null;
	OnDeleteListener deleteCallback = null;
	
	public interface OnModListener {
		void onMod(int position);
	}
	
	public interface OnDeleteListener {
		void onDelete(int position);
	}
	
	// 展开的时间
	public int animDuration = 200;

	// 是否展开
	public boolean expanded = false;
	// 隐藏的时候的高度
	public int collapsedHeight = 70;

	/**
	 * Row index, set by the owner; bind compares it with the checked-item count to gray trailing
	 * rows.
	 */
	public int position;
	public long itemId;

	// 滑动动画的目标高度
	private int handleSize = 50;

	
	
	private TextView titleView;
	private int[] titleDefaultPadding;
	private TextView subTitleView;
	private TextView text3View;
	private TextView text4View;

	private CheckBox checkBox;
	private ImageView disabledCheckBox;
	private ImageView toTopButton;
	private ImageView sortButton;
	private ImageView modButton;
    private ImageView newFunctionIcon;
	private ImageView mainContractIcon;
	private RelativeLayout changeContractLayout;
	/**
	 * Holds the first adapter passed to bind; onDeleteClick casts it to CycleListAdapter for cycle
	 * lists.
	 */
	BaseAdapter adapter = null;

	
	
	/**
	 * Read only by updateCheckBoxVisibility; setCheckBoxVisible just stores it, so a change shows
	 * after the next bind or update call.
	 */
	private boolean checkBoxVisible = true;

	/**
	 * False after setSystemReserved, true again after showModifyButton; reported by isEditable.
	 */
	private boolean editable = true;

	public interface OnItemActionListener
	{
		void onItemClick(ListExpandDeleDragSortItem item, int pos);
		void onItemChecked(ListExpandDeleDragSortItem item, boolean checked, long checkedRowId, boolean forceAllowCheck);
	}

	private Context context;
	public ListExpandDeleDragSortItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Compound assignment multiplies by the float density and truncates back to int: 70 at
		// density 2.75 gives 192.5, stored as 192.
		collapsedHeight *= DeviceInfo2.displayMetrics.density;
		handleSize *= DeviceInfo2.displayMetrics.density;
	}

	/**
	 * 动画效果
	 */
	public void animateSlide() {
		// Type 2 swaps the sizes, so the row height runs from handleSize down to 0; at density 2
		// that is 100 pixels to 0 over animDuration ms.
		Animation expandAni = new SizeAnimation(this, context, animDuration, false, 0,
				handleSize, 2);
		expandAni.setAnimationListener(new ExpandAnimationListener(this));
		startAnimation(expandAni);
	}

	public void updateCheckBoxVisibility()
	{
		// The cast needs the check box container to be a ColorLinearLayout; a missing container is
		// tolerated by the null checks below.
		LinearLayout itemLayout = (ColorLinearLayout) findViewById(R.id.item_checkb_layout);
		ColorLinearLayout textView1AndText2Layout=(ColorLinearLayout) findViewById(R.id.text1_layout);
		if (!checkBoxVisible) {
			if (itemLayout != null) {
				itemLayout.setVisibility(View.GONE);
			}

		} else {
			if (itemLayout != null) {
				itemLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Undoes setSystemReserved: restores the edit icon and title color for theme 1 or the other
	 * theme, the live check box and the edit click; bind must have found these views first.
	 */
	public void showModifyButton() {
		editable = true;
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			modButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_zixuan_pagename_mod));
			titleView.setTextColor(getResources().getColor(R.color.color_white_f0f0f0));
		}else {
			modButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_zixuan_pagename_mod_light));
			titleView.setTextColor(getResources().getColor(R.color.color_dark_303030));
		}
		checkBox.setVisibility(View.VISIBLE);
		disabledCheckBox.setVisibility(View.GONE);
		modButton.setOnClickListener(modClick);
	}

	/**
	 * Built once per row and reattached as bind and the reserve methods switch buttons on and off.
	 */
	private View.OnClickListener toTopClick = new ItemClickListener(
			ListExpandDeleDragSortItem.this);
	private View.OnClickListener modClick = new ItemClickListener2(
			ListExpandDeleDragSortItem.this);
	private View.OnClickListener mainContractClick = new ExpandItemClickListener(
			this);

	/**
	 * Fills the row from map keys Text1 to Text4 plus optional styling keys; view lookups run only
	 * while titleView is still null, so a reused row skips them.
	 */
	public void bind(Map<String, String> map, DynamicListAdapter a, String sourceFlag) {
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.text1);
			if (titleView != null) {
				// Layout padding is captured once so rows without the custom drawable can return
				// to the original padding.
				titleDefaultPadding = new int[] { titleView.getPaddingLeft(), titleView.getPaddingTop(),
						titleView.getPaddingRight(), titleView.getPaddingBottom(), titleView.getCompoundDrawablePadding() };
			}
			subTitleView = (TextView) findViewById(R.id.text2);
			text3View = (TextView) findViewById(R.id.text3);
			text4View = (TextView) findViewById(R.id.text4);

			checkBox = (CheckBox) findViewById(R.id.item_checkb);

			disabledCheckBox = (ImageView) findViewById(R.id.checkBox_disable);
			toTopButton = (ImageView) findViewById(R.id.btn_imageview_to_top);
			sortButton = (ImageView) findViewById(R.id.btn_imageview_sort);


			mainContractIcon = (ImageView) findViewById(R.id.img_main_contract);
			ImageView changeCondtractButton = (ImageView) findViewById(R.id.img_change_main_contract);
			changeContractLayout = (RelativeLayout) findViewById(R.id.change_main_contract_layout);
			if (changeCondtractButton != null) {
				changeCondtractButton.setOnClickListener(mainContractClick);
			}
			if (toTopButton != null) {
				toTopButton.setOnClickListener(toTopClick);
			}
			// 置顶的文字压在按钮下沿（行布局 list_zixuanmanage_item_drag 才有），点文字同点按钮
			View toTopWord = findViewById(R.id.btn_imageview_to_top_word);
			if (toTopWord != null) {
				toTopWord.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { toTopButton.performClick(); } });
			}
			modButton =(ImageView) findViewById(R.id.btn_imageview_mod);
			// The edit click is wired here only if setModCallback ran before the first bind;
			// otherwise showModifyButton attaches it.
			if(modButton != null && modCallback != null){
				modButton.setOnClickListener(modClick);
			}
			newFunctionIcon = (ImageView) findViewById(R.id.function_new);
		}
		listType = sourceFlag;
		if (titleView != null) {
			titleView.setText(map.get("Text1"));
			if (map.containsKey("customTitleBarDrawable")) {
				titleView.setPadding(12, 0, 0, 0);
				// The value must be a numeric resource id; Integer.valueOf throws
				// NumberFormatException otherwise.
				int drawableId = Integer.valueOf(map.get("customTitleBarDrawable"));
				Drawable img = getResources().getDrawable(drawableId);
				// Bounds are 16dp square shifted one pixel down: at density 3 that is (0, 1, 48,
				// 48); the padding values here are raw pixels.
				img.setBounds(0, 1, (int) (16 * DeviceInfo2.displayMetrics.density),
						(int) (16 * DeviceInfo2.displayMetrics.density));
				titleView.setCompoundDrawables(img, null, null, null);
				titleView.setCompoundDrawablePadding(8);
			} else {
				// This branch clears what the drawable branch set, since a reused row may still
				// carry it.
				titleView.setCompoundDrawables(null, null, null, null);
				titleView.setCompoundDrawablePadding(titleDefaultPadding[4]);
				titleView.setPadding(titleDefaultPadding[0], titleDefaultPadding[1],
						titleDefaultPadding[2], titleDefaultPadding[3]);
			}
            if (newFunctionIcon != null) {
                if (map.containsKey("customTitleBarNewFunction")) {
                    MenuFunctionManager.applyItemVisibility(MenuFunctionManager.childAccountFunctionItems, map.get("customTitleBarNewFunction"), newFunctionIcon);
                } else {
                    newFunctionIcon.setVisibility(View.GONE);
                }
            }
			if("ziXuan".equals(sourceFlag)){
				//异常合约就要灰
				String contractIdentify = map.get("contractIdentify");
				// Abnormal contracts get the muted title color for the active theme; other rows
				// get the normal color, overwriting any earlier muting.
				if (contractIdentify != null && contractIdentify.equals("abnormal")) {
					if (ThemePrefs.getIntValue("theme", 1) == 1) {
						titleView.setTextColor(context.getResources().getColor(R.color.color_dark_646363));
					}else {
						titleView.setTextColor(context.getResources().getColor(R.color.color_white_aaaaaa));
					}
				}else {
					if (ThemePrefs.getIntValue("theme", 1) == 1) {
						titleView.setTextColor(context.getResources().getColor(R.color.color_white_f0f0f0));
					}else {
						titleView.setTextColor(context.getResources().getColor(R.color.color_dark_303030));
					}
				}
				String mainContract = map.get("isMainContractKey");
                if (mainContract != null && mainContract.equals("isMainContract")){
                    // mainContractIcon and changeContractLayout are used without null checks, so
                    // ziXuan layouts must contain them.
                    mainContractIcon.setVisibility(View.VISIBLE);
				} else {
                    mainContractIcon.setVisibility(View.GONE);
				}
				String isContractChangeable = map.get("isContractChangeable");
				if (isContractChangeable != null && isContractChangeable.equals("contractChangeable")){
					changeContractLayout.setVisibility(View.VISIBLE);
				} else if (map.get("fromWhere") != null && map.get("fromWhere").equals("manageZiXuan")){
					// INVISIBLE keeps the change button's layout space on manage-list rows, unlike
					// GONE.
					changeContractLayout.setVisibility(View.INVISIBLE);
				}else {
					changeContractLayout.setVisibility(View.GONE);
				}
			}
		}

		if (subTitleView != null){
			if(map.get("Text2") != null){
				subTitleView.setText(map.get("Text2"));
				// Subtitle visibility changes only for ziXuan rows; other sources keep the
				// layout's own visibility.
				if("ziXuan".equals(sourceFlag)){
					subTitleView.setVisibility(View.VISIBLE);
				}

			} else {
				subTitleView.setText("");
				if("ziXuan".equals(sourceFlag)){
					subTitleView.setVisibility(View.GONE);
				}
			}
		}
		if (text3View != null) {
			text3View.setText(map.get("Text3"));
		}
		if (text4View != null)
			text4View.setText(map.get("Text4"));
		if (("customTitle".equals(sourceFlag) || "quoteHead".equals(sourceFlag)) && a instanceof CycleListAdapter) {
			if (toTopButton != null&&sortButton!=null) {
				int count = 0;
				Collection<?> checkItems = ((CycleListAdapter) a).getCheckedItems();
				if (checkItems != null) {
					count = checkItems.size();
				}
				// Rows at or past the number of checked items are grayed and lose the to-top
				// click: with 3 checked, positions 0 to 2 stay active and 3 onward are gray.
				if (position >= count) {
					if (ThemePrefs.getIntValue("theme", 1) == 1)
					{
						toTopButton.setColorFilter(Color.GRAY,
								PorterDuff.Mode.MULTIPLY);
						sortButton.setColorFilter(Color.GRAY,
								PorterDuff.Mode.MULTIPLY);
					}else {
						toTopButton.setColorFilter(getResources().getColor(R.color.color_transparent_20),
								PorterDuff.Mode.MULTIPLY);
						sortButton.setColorFilter(getResources().getColor(R.color.color_transparent_20),
								PorterDuff.Mode.MULTIPLY);
					}
					toTopButton.setOnClickListener(null);

				} else {
					// Restoring the filter and listener is needed because a reused row may have
					// been grayed earlier.
					toTopButton.clearColorFilter();
					sortButton.clearColorFilter();

					toTopButton.setOnClickListener(toTopClick);
				}

			}
		}

		// The ziXuan branch uses the wider manage-list dimensions with no guard, so its views must
		// exist; other sources resize inside a try that ignores any exception, leaving sizes as
		// laid out.
		if ("ziXuan".equals(sourceFlag)) {
			LinearLayout checkBoxLayout=(LinearLayout) findViewById(R.id.item_checkb_layout);
			android.widget.LinearLayout.LayoutParams checkBoxLayoutLP=(LayoutParams) checkBoxLayout.getLayoutParams();
			checkBoxLayoutLP.width=(int) getResources().getDimension(R.dimen.manage_zixuan_list_image_item_width);
			checkBoxLayout.setLayoutParams(checkBoxLayoutLP);
			int techPaddingValue=(int)getResources().getDimension(R.dimen.manage_zixuan_list_image_item_padding);
			ViewGroup.LayoutParams toTopButtonLP=toTopButton.getLayoutParams();
			toTopButtonLP.width=(int) getResources().getDimension(R.dimen.manage_zixuan_list_image_item_width);
			toTopButton.setLayoutParams(toTopButtonLP);
			toTopButton.setPadding(techPaddingValue, techPaddingValue, techPaddingValue, techPaddingValue);
			ViewGroup.LayoutParams sortButtonLP=sortButton.getLayoutParams();
			sortButtonLP.width=(int) getResources().getDimension(R.dimen.manage_zixuan_list_image_item_width);
			sortButton.setLayoutParams(sortButtonLP);
			sortButton.setPadding(techPaddingValue, techPaddingValue, techPaddingValue, techPaddingValue);
		}else {
			try {
				LinearLayout checkBoxLayout=(LinearLayout) findViewById(R.id.item_checkb_layout);
				android.widget.LinearLayout.LayoutParams checkBoxLayoutLP=(LayoutParams) checkBoxLayout.getLayoutParams();
				checkBoxLayoutLP.width=(int) getResources().getDimension(R.dimen.list_image_item_width);
				checkBoxLayout.setLayoutParams(checkBoxLayoutLP);
				int techPaddingValue=(int)getResources().getDimension(R.dimen.list_image_item_padding);
				ViewGroup.LayoutParams toTopButtonLP=toTopButton.getLayoutParams();
				toTopButtonLP.width=(int) getResources().getDimension(R.dimen.list_image_item_width);
				toTopButton.setLayoutParams(toTopButtonLP);
				toTopButton.setPadding(techPaddingValue, techPaddingValue, techPaddingValue, techPaddingValue);
				ViewGroup.LayoutParams sortButtonLP=sortButton.getLayoutParams();
				sortButtonLP.width=(int) getResources().getDimension(R.dimen.list_image_item_width);
				sortButton.setLayoutParams(sortButtonLP);
				sortButton.setPadding(techPaddingValue, techPaddingValue, techPaddingValue, techPaddingValue);
			} catch (Exception e) {
			}
		}	
		// Only the first adapter is kept; later binds with another adapter leave it unchanged.
		if (adapter == null) {
			adapter = a;
		}

		updateCheckBoxVisibility();
	}

	public void setCheckBoxVisible(boolean visible) {
		checkBoxVisible = visible;
	}

	public boolean isHidden() {
		// True once the row has collapsed to zero height while it still has layout params, as at
		// the end of animateSlide.
		return handleSize != 0 && getHeight() <= 0 && getLayoutParams() != null;
	}

	/**
	 * For cycle lists the collapse may be refused, and the adapter's toast is shown instead.
	 * customCycle refuses when the trimmed title equals the part before the first comma of any
	 * activeCycleList entry; "A,B" yields "A". activeCycle refuses when only one entry remains.
	 */
	public void onDeleteClick() {
		if ("customCycle".equals(listType)) {
			// needDelete becoming true means the row is kept and the toast shown.
			boolean needDelete = false;
			String title = titleView.getText().toString().trim();
			for (String contracts : AppConstants.activeCycleList) {
				// An entry without a comma yields the whole entry as its name.
				String name = contracts.split(",")[0];
				if (title.equals(name)) {
					needDelete = true;
					break;
				}
			}
			if (needDelete) {
				((CycleListAdapter) adapter).showKeepAtLeastOneToast();
			}else {
				animateSlide();
			}
		} else if ("activeCycle".equals(listType)) {
			if (AppConstants.activeCycleList.size() == 1) {
				((CycleListAdapter) adapter).showKeepAtLeastOneToast();
			}else {
				animateSlide();
			}
		} else {
			animateSlide();
		}
	}

	/**
	 * Does nothing for quoteHead rows; bind must run first, since listType and checkBox come from
	 * it.
	 */
	public void setChecked(boolean checked)
	{
		if(!listType.equals("quoteHead")){
			checkBox.setChecked(checked);
		}
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * Marks the row as reserved: muted icon and title, the title suffixed with the text for system
	 * reserved, the check box swapped for its disabled image and the edit click removed.
	 */
	public void setSystemReserved(String title) {
		editable = false;
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			modButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_zixuan_mod_enable));;
			titleView.setTextColor(getResources().getColor(R.color.color_dark_646363));
		}else {
			modButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_zixuan_mod_enable_light));
			titleView.setTextColor(getResources().getColor(R.color.color_white_bebebe));
		}
		titleView.setText(title + "（系统保留）");
		checkBox.setVisibility(View.GONE);
		disabledCheckBox.setVisibility(View.VISIBLE);
		modButton.setOnClickListener(null);
	}

	/**
	 * Animates one layout dimension of a view by writing into its layout params and requesting
	 * layout on each frame.
	 */
	public static class SizeAnimation extends Animation
	{
		private View target;
		private ViewGroup.LayoutParams params;
		private int fromSize;
		private int toSize;
		private boolean horizontal=true;
		public SizeAnimation(View view, Context context, int duration, boolean slideHorizontal, int fromSizeParam, int toSizeParam, int type)
		{
			setDuration(duration);
			setInterpolator(context, android.R.anim.linear_interpolator);
			target = view;
			params = view.getLayoutParams();
			horizontal = slideHorizontal;
			// type 1: 正向变化; type 2: 反向变化; 其他: 按当前尺寸决定方向
			switch (type) {
				case 1:
					fromSize=fromSizeParam;
					toSize=toSizeParam;
					break;
				case 2:
					fromSize=toSizeParam;
					toSize=fromSizeParam;
					break;

				default:
					// Grows when the current size is at or below fromSizeParam, else shrinks: with
					// sizes 0 and 100, a width of 0 grows to 100 and a width of 100 shrinks to 0.
					if((horizontal?params.width:params.height)<=fromSizeParam){
						fromSize=fromSizeParam;
						toSize=toSizeParam;
					}else{
						fromSize=toSizeParam;
						toSize=fromSizeParam;
					}
					break;
			}
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t)
		{
			super.applyTransformation(interpolatedTime, t);
			if (interpolatedTime < 1.0f)
			{
				if (horizontal)
				{
					// Linear step truncated toward zero: from 100 to 0 at time 0.25 gives 100 +
					// (int)(-25.0) = 75.
					params.width = fromSize + (int) ((toSize - fromSize) * interpolatedTime);
				}
				else{
					params.height = fromSize + (int) ((toSize - fromSize) * interpolatedTime);
				}
				target.requestLayout();
			}
			else
			{
				// The final frame sets toSize exactly, so truncation never leaves the size a pixel
				// short.
				if (horizontal)
				{
					params.width = toSize;
				}
				else{
					params.height = toSize;
				}
				target.requestLayout();
			}
		}
	}

	public void setListener(OnItemActionListener listener,  DynamicListAdapter adapter) {
		this.listener=listener;
	}

	/**
	 * Must be called before the first bind for bind to wire the edit button.
	 */
	public void setModCallback(OnModListener callback){
		modCallback = callback;
	}
	
	public void setDeleteCallback(OnDeleteListener callback){
		deleteCallback = callback;
	}
}
