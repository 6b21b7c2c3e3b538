/*
 * Row view for ManageZiXuanContractsActivity5's list with up, down and delete controls. bind looks
 * up the child views once, wires one shared listener to both move buttons and another to delete,
 * and fills the texts from map keys Text1 to Text4. The delete button switches between single and
 * double width. setDeleteConfirm does this instantly, while startDeleteAnimation and restoreDelete
 * animate it through DeleteAnimation, and the label moves between the delete and confirm strings.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.ManageZiXuanContractsActivity5;

import java.util.Map;

public class ListExpandDeleSortItem5 extends LinearLayout {

	public int position;

	private TextView text1View;
	private TextView text2View;
	private TextView text3View;
	private TextView text4View;
	
	Button deleteButton;
	View upButton;
	View downButton;
	
	BaseAdapter adapter = null;
	boolean confirming = false;
	
	OnConfirmListener confirmCallback = null;
	OnRowActionListener rowCallback = null;
	
	public interface OnConfirmListener {
		void onConfirmChanged(ListExpandDeleSortItem5 item, boolean confirming, int position, boolean cm);
	}
	
	public interface OnRowActionListener{
		void onRowAction(ListExpandDeleSortItem5 item, int position, int action);
	}
	
	// 展开的时间
	public int animDuration = 200;

	public boolean deleteConfirm = false;
	public int deleteWidth = 50;

	private Context context;
	public ListExpandDeleSortItem5(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Scaled to pixels and truncated: 50 at density 2.75 becomes 137; the confirm width is
		// twice this.
		deleteWidth *= DeviceInfo2.displayMetrics.density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	/**
	 * 动画效果
	 */
	public void startDeleteAnimation() {
		// Only a confirming row resets its label to delete before the width animation.
		if (deleteConfirm) {
			deleteButton.setText(R.string.textDele);
		}
		// DeleteAnimation picks its direction from the current width: at or below deleteWidth it
		// grows to double, otherwise it shrinks back; at density 2 that is 100 to 200 or 200 to
		// 100.
		Animation expandAni = new DeleteAnimation(deleteButton, context, animDuration, true, deleteWidth, deleteWidth*2);
		expandAni.setAnimationListener(new ListItemAnimationAdapterListener(this));
		deleteButton.startAnimation(expandAni);
	}

	public void setUpVisibility(int value) {
		// Null-safe, so it may run before bind.
		if (upButton!=null) {
			upButton.setVisibility(value);

		}
	}
	
	public void bind(Map<String, String> map, ManageZiXuanContractsActivity5.AdapterForZiXuanList a) {
		if(text1View == null)
		{
			text1View = (TextView) findViewById(R.id.text1);
			text2View = (TextView) findViewById(R.id.text2);
			text3View = (TextView) findViewById(R.id.text3);
			text4View = (TextView) findViewById(R.id.text4);
			
			// The up, down and delete buttons are dereferenced without null checks, so the row
			// layout must contain all three.
			upButton = findViewById(R.id.btn_imageview_up);
			upButton.setBackgroundResource(R.drawable.selector_list_item_common);
			upButton.setOnClickListener(moveClick);
			downButton = findViewById(R.id.btn_imageview_down);
			downButton.setBackgroundResource(R.drawable.selector_list_item_common);
			downButton.setOnClickListener(moveClick);
			deleteButton=(Button)findViewById(R.id.btnDele);
			deleteButton.setOnClickListener(deleteClick);
		}
		if(text1View!=null){
			text1View.setText(map.get("Text1"));
		}
		if (text2View != null) {
			text2View.setText(map.get("Text2"));
		}
		if (text3View != null) {
			text3View.setText(map.get("Text3"));
		}
		if (text4View != null) {
			text4View.setText(map.get("Text4"));
		}
		// The first adapter bound is kept for the life of the row.
		if (adapter == null) {
			adapter = a;
		}
	}

	public void setDownVisibility(int value) {
		if (downButton!=null) {
			downButton.setVisibility(value);

		}
	}

	private View.OnClickListener deleteClick=new ExpandSortItemClickListener(ListExpandDeleSortItem5.this);
	private View.OnClickListener moveClick=new SortButtonClickListener(ListExpandDeleSortItem5.this);

	public void setDeleteConfirm(boolean result) {
		// Looks up the button itself so this may be called before bind.
		if(deleteButton==null){
			deleteButton=(Button)findViewById(R.id.btnDele);
		}
		deleteConfirm = result;
		if(result==true){
			// Width is set directly without animation, and layout is requested only when it
			// changes.
			if(deleteButton.getLayoutParams().width!=deleteWidth*2){
				deleteButton.getLayoutParams().width=deleteWidth*2;
				deleteButton.requestLayout();
			}
			deleteButton.setText(R.string.textDeleSure);
		}else{
			if(deleteButton.getLayoutParams().width!=deleteWidth){
				deleteButton.getLayoutParams().width=deleteWidth;
				deleteButton.requestLayout();
			}
			deleteButton.setText(R.string.textDele);	
		}
	}

	public void restoreDelete() {
		if (!deleteConfirm) {
			// Mirrors startDeleteAnimation, but the label resets only when not confirming and a
			// different listener handles the end.
			deleteButton.setText(R.string.textDele);
		}
		Animation expandAni = new DeleteAnimation(deleteButton, context, animDuration, true, deleteWidth, deleteWidth*2);
		expandAni.setAnimationListener(new ListItemToggleAnimationListener(this));
		deleteButton.startAnimation(expandAni);
	}
	
	public static class DeleteAnimation extends Animation
	{
		private View target;
		private LinearLayout.LayoutParams params;
		private int fromSize;
		private int toSize;
		private boolean horizontal = true;
		public DeleteAnimation(View view, Context context, int duration, boolean slideHorizontal, int fromSizeParam, int toSizeParam)
		{
			setDuration(duration);
			setInterpolator(context, android.R.anim.linear_interpolator);
			target = view;
			// The cast requires the animated view to sit in a LinearLayout; any other parent
			// throws ClassCastException.
			params = (LinearLayout.LayoutParams) view.getLayoutParams();
			horizontal = slideHorizontal;
			if((horizontal?params.width:params.height)<=fromSizeParam){
				fromSize=fromSizeParam;
				toSize=toSizeParam;
			}else{
				fromSize=toSizeParam;
				toSize=fromSizeParam;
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
					// Linear step truncated toward zero, with the last frame set to toSize
					// exactly.
					params.width = fromSize + (int) ((toSize - fromSize) * interpolatedTime);
				}
				else{
					params.height = fromSize + (int) ((toSize - fromSize) * interpolatedTime);
				}
				target.requestLayout();
			}
			else
			{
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

	/**
	 * bind must run first, since all four views are used without null checks.
	 */
	public void setButtonsVisibility(int visibility)
	{
		text1View.setVisibility(visibility);
		deleteButton.setVisibility(visibility);
		upButton.setVisibility(visibility);
		downButton.setVisibility(visibility);
	}
	
	public void setListeners(OnConfirmListener cb, OnRowActionListener rb, ManageZiXuanContractsActivity5.AdapterForZiXuanList list) {
		confirmCallback = cb;
		rowCallback = rb;
	}
}
