/*
 * Drives a segmented toggle whose views already exist in a parent layout. Each entry in items is a
 * "key,value" string: the value is shown as the label, and the key is read back through
 * getSelectedKey. The constructor chooses left, middle and right backgrounds by mode, and for mode
 * 2 also by the stored theme. It then binds the layouts, labels and icons for that mode and draws
 * item 0 as selected. onClick only notifies the listener, so the selection changes only through
 * selectIndex or setSelectedIndex followed by refreshItems.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

public class ToggleGroup implements View.OnClickListener {
	private RelativeLayout[] itemLayouts;
	private TextView[] labels;
	private Integer[][] drawableIds;
	private String[] items;
	private ImageView[] icons;
	private int selectedIndex;
	/**
	 * Mode 0 and mode 3 bind two items, while mode 1 and mode 2 bind three. Only mode 2 switches
	 * drawables by theme.
	 */
	private int mode = 0;
	private Context context;
	private View parentView;
	private OnItemClickListener listener;
	/**
	 * Index 0 holds the unselected text colour and index 1 the selected one.
	 */
	private int[] textColors;

	/**
	 * @param context 上下文
	 * @param parentView 父View
	 * @param items 选项值的集合
	 * @param mode 模式
	 */
	public ToggleGroup(Context context, View parentView, String[] items,
			int mode, OnItemClickListener listener) {
		this.context = context;
		this.parentView = parentView;
		this.mode = mode;

		// 设置每个Item的图片
		// 第一维：0 首项，1 中间项，2 末项；第二维：0 未选中，1 选中
		drawableIds = new Integer[3][2];


		int sdkVersion = Build.VERSION.SDK_INT;
		if (this.mode == 2) {
			// Theme value 1, which is also the default when unset, uses the draw_line drawables.
			// Any other value uses the _light set.
			int themLoadLevel = ThemePrefs.getIntValue("theme", 1);
			if (themLoadLevel==1) {
				drawableIds[0][0] = R.drawable.shape_toggle_left_normal_draw_line;
				drawableIds[0][1] = R.drawable.shape_toggle_left_selected;
			}else {
				drawableIds[0][0] = R.drawable.shape_toggle_left_normal_draw_line_light;
				drawableIds[0][1] = R.drawable.shape_toggle_left_selected_light;
			}
		}
		else{
			drawableIds[0][0] = R.drawable.shape_toggle_left_normal;
			drawableIds[0][1] = R.drawable.shape_toggle_left_selected;
		}
		if (this.mode == 2) {
			int themLoadLevel = ThemePrefs.getIntValue("theme", 1);
			if (themLoadLevel==1) {
				drawableIds[2][0] = R.drawable.shape_toggle_right_normal_draw_line;
				drawableIds[2][1] = R.drawable.shape_toggle_right_selected;
			}else {
				drawableIds[2][0] = R.drawable.shape_toggle_right_normal_draw_line_light;
				drawableIds[2][1] = R.drawable.shape_toggle_right_selected_light;
			}
		}
		else{
			drawableIds[2][0] = R.drawable.shape_toggle_right_normal;
			drawableIds[2][1] = R.drawable.shape_toggle_right_selected;
		}
		if (this.mode == 2) {
			int themLoadLevel = ThemePrefs.getIntValue("theme", 1);
			if (themLoadLevel==1) {
				drawableIds[1][0] = R.drawable.shape_toggle_middle_normal_draw_line;
				drawableIds[1][1] = R.drawable.shape_toggle_middle_selected;
			}else {
				drawableIds[1][0] = R.drawable.shape_toggle_middle_normal_draw_line_light;
				drawableIds[1][1] = R.drawable.shape_toggle_middle_selected_light;
			}
		}
		else{
			drawableIds[1][0] = R.drawable.shape_toggle_middle_normal;
			drawableIds[1][1] = R.drawable.shape_toggle_middle_selected;
		}

		// 设置每个Item文本颜色
		textColors = new int[2];
		// Unselected labels get the dark colour and the selected label gets the light one.
		this.textColors[0] = context.getResources().getColor(
				R.color.color_dark_414141);
		this.textColors[1] = context.getResources().getColor(
				R.color.color_white_f0f0f0);

		this.items = items;
		// 默认选中第一个Item
		this.selectedIndex = 0;

		// items must have as many entries as the mode binds: two for modes 0 and 3, three for
		// modes 1 and 2. Extra entries leave null slots that the loop below dereferences. Fewer
		// entries overflow the fixed indices used in the switch.
		this.itemLayouts = new RelativeLayout[items.length];
		this.labels = new TextView[items.length];
		this.icons = new ImageView[items.length];

		// 柱建某种模式的toggle
		switch (this.mode) {
		// Modes 1 and 2 bind the same view ids; they differ only in the drawables chosen above.
		case 2:
			// 索引列，一定要注意按顺序
			this.itemLayouts[0] = (RelativeLayout) this.parentView
					.findViewById(R.id.ralative_1_o);
			this.itemLayouts[1] = (RelativeLayout) this.parentView
					.findViewById(R.id.ralative_2_o);
			this.itemLayouts[2] = (RelativeLayout) this.parentView
					.findViewById(R.id.ralative_3_o);

			this.labels[0] = (TextView) this.parentView
					.findViewById(R.id.item_myspinner_text1_o);
			this.labels[1] = (TextView) this.parentView
					.findViewById(R.id.item_myspinner_text2_o);
			this.labels[2] = (TextView) this.parentView
					.findViewById(R.id.item_myspinner_text3_o);

			// 索引列，一定要注意按顺序
			this.icons[0] = (ImageView) this.parentView
					.findViewById(R.id.item_myspinner_bg1_o);
			this.icons[1] = (ImageView) this.parentView
					.findViewById(R.id.item_myspinner_bg2_o);
			this.icons[2] = (ImageView) this.parentView
					.findViewById(R.id.item_myspinner_bg3_o);

			break;

		case 1:
			// 索引列，一定要注意按顺序
			this.itemLayouts[0] = (RelativeLayout) this.parentView
					.findViewById(R.id.ralative_1_o);
			this.itemLayouts[1] = (RelativeLayout) this.parentView
					.findViewById(R.id.ralative_2_o);
			this.itemLayouts[2] = (RelativeLayout) this.parentView
					.findViewById(R.id.ralative_3_o);

			this.labels[0] = (TextView) this.parentView
					.findViewById(R.id.item_myspinner_text1_o);
			this.labels[1] = (TextView) this.parentView
					.findViewById(R.id.item_myspinner_text2_o); 
			this.labels[2] = (TextView) this.parentView
					.findViewById(R.id.item_myspinner_text3_o);

			// 索引列，一定要注意按顺序
			this.icons[0] = (ImageView) this.parentView
					.findViewById(R.id.item_myspinner_bg1_o);
			this.icons[1] = (ImageView) this.parentView
					.findViewById(R.id.item_myspinner_bg2_o);
			this.icons[2] = (ImageView) this.parentView
					.findViewById(R.id.item_myspinner_bg3_o);

			break;

		// Mode 3 uses the same two-item layout as mode 0, but with ids ending in 11 and 31.
		case 3:
			this.itemLayouts[0] = (RelativeLayout) this.parentView
					.findViewById(R.id.ralative_11);
			this.itemLayouts[1] = (RelativeLayout) this.parentView
					.findViewById(R.id.ralative_31);

			this.labels[0] = (TextView) this.parentView
					.findViewById(R.id.item_myspinner_text11);
			this.labels[1] = (TextView) this.parentView
					.findViewById(R.id.item_myspinner_text31);

			// 索引列，一定要注意按顺序
			this.icons[0] = (ImageView) this.parentView
					.findViewById(R.id.item_myspinner_bg11);
			this.icons[1] = (ImageView) this.parentView
					.findViewById(R.id.item_myspinner_bg31);

			break;

		case 0:
			this.itemLayouts[0] = (RelativeLayout) this.parentView
					.findViewById(R.id.ralative_1);
			this.itemLayouts[1] = (RelativeLayout) this.parentView
					.findViewById(R.id.ralative_3);

			this.labels[0] = (TextView) this.parentView
					.findViewById(R.id.item_myspinner_text1);
			this.labels[1] = (TextView) this.parentView
					.findViewById(R.id.item_myspinner_text3);

			// 索引列，一定要注意按顺序
			this.icons[0] = (ImageView) this.parentView
					.findViewById(R.id.item_myspinner_bg1);
			this.icons[1] = (ImageView) this.parentView
					.findViewById(R.id.item_myspinner_bg3);
			break;
		}

		// The label is the second comma-separated field, so "1,Buy" shows Buy. An entry with no
		// comma throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < this.itemLayouts.length; i++) {
			this.itemLayouts[i].setOnClickListener(this);
			labels[i].setText(items[i].split(",")[1]);
		}
		refreshItems();
		this.listener = listener;
	}

	/**
	 * 刷新选项相关显示效果
	 * 
	 */
	public void refreshItems() {
		// 更新背景图色
		for (int i = 0; i < this.items.length; i++) {
			// 第一个元素
			if (i == 0) {
				// Position picks the shape: the first item is left, the last is right and the rest
				// are middle. With two items there is no middle. Selection picks column 1 of
				// drawableIds, otherwise column 0.
				if (this.selectedIndex == i) {
					icons[selectedIndex]
							.setImageResource(drawableIds[0][1]);
				} else {
					icons[i].setImageResource(drawableIds[0][0]);
				}

			} else if (i == this.items.length - 1) {
				// 最后一个元素
				if (this.selectedIndex == i) {
					icons[selectedIndex]
							.setImageResource(drawableIds[2][1]);
				} else {
					icons[i].setImageResource(drawableIds[2][0]);

				}

			} else {
				// 中间的元素
				if (this.selectedIndex == i) {
					icons[selectedIndex]
							.setImageResource(drawableIds[1][1]);
				} else {
					icons[i].setImageResource(drawableIds[1][0]);
				}
			}

			// 更新文本颜色
			if (this.selectedIndex == i) {
				// If selectedIndex is outside 0..length-1, no item matches, so every item is drawn
				// unselected.
				this.labels[selectedIndex].setTextColor(this.textColors[1]);
			} else {
				this.labels[i].setTextColor(this.textColors[0]);
			}

		}
	}

	/**
	 * 设置选中项索引
	 * 
	 */
	public void setSelectedIndex(int index) {
		// This does not redraw; call refreshItems afterwards, or use selectIndex instead.
		this.selectedIndex = index;

	}

	/**
	 * 获取选中项键
	 * 
	 * @return
	 */
	public String getSelectedKey() {
		// Returns the text before the first comma. An out-of-range selectedIndex throws here.
		return this.items[selectedIndex].split(",")[0];
	}

	/**
	 * 获取选中项索引
	 * 
	 * @return
	 */
	public int getSelectedIndex() {
		return this.selectedIndex;
	}
	@Override
	public void onClick(View v) {
		if (this.listener != null) {
			// The mode, not the clicked item's index, is passed as position. The clicked item can
			// only be identified by the view v.
			this.listener.onItemClick(v,this.mode,this);
		}
	}
	public interface OnItemClickListener{
		void onItemClick(View item,int position,ToggleGroup groupView);
	}
	/**
	 * 获取选中项值
	 * 
	 * @return
	 */
	public String getSelectedValue() {
		// Returns the same field that the constructor shows as the label.
		return this.items[selectedIndex].split(",")[1];
	}

	/**
	 * 选中某个位置
	 * 当前选中的index
	 * */
	public void selectIndex(int index) {
		// Sets the index and redraws, unlike setSelectedIndex.
		this.selectedIndex = index;
		refreshItems();
	}

}
