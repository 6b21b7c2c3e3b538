/*
 * Lets the user pick one of eight palette colors for each of six trade-line rows (buy, sell,
 * close, reverse, take-profit, stop-loss) and stores each pick separately for the dark and light
 * themes. onCreate reads a theme override from the intent, then initData loads the six saved color
 * numbers, initColor loads the eight palette values, and initView binds the views and paints every
 * row. Touches are matched by vertical distance against line positions captured in
 * onWindowFocusChanged, which moves the selection, the label styling and the highlighted color
 * button. saveLineColor writes one row's number back under the key set for the active theme, and
 * finishWithResult ends the page with RESULT_OK.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.DashLineView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import app.trade.util.TradeConditionSync;
import c.h.c.d.theme.anim.StatusBarTheme;

//设置-画线颜色设置页面
public class DrawLineColorSettingActivity extends BaseActivity {
	
	// 标题
	private View titleView;
	// 标题文字
	private TextView titleText;
	// 返回按钮
	private CustomButtonWithAnimationBg backButton;

	// 提示文字
	private TextView selectColorText;
	// 当前选中项对应的颜色框的背景色
	int selectedBgColor = 0;

	// 颜色值
	private int[] themeColors = new int[8];
	// 买入
	private DashLineView dashLine1;
	// 卖出
	private DashLineView dashLine2;
	// 平仓
	private DashLineView dashLine3;
	// 反手
	private DashLineView dashLine4;
	// 止盈
	private DashLineView dashLine5;
	// 止损
	private DashLineView dashLine6;

	// 弹出的颜色工具条布局
	private LinearLayout colorPopLayout;
	// 第一个颜色按钮
	private ColorRelativeLayout colorButton1;
	// 第二个颜色按钮
	private ColorRelativeLayout colorButton2;
	// 第三个颜色按钮
	private ColorRelativeLayout colorButton3;
	// 第四个颜色按钮
	private ColorRelativeLayout colorButton4;
	// 第五个颜色按钮
	private ColorRelativeLayout colorButton5;
	// 第六个颜色按钮
	private ColorRelativeLayout colorButton6;
	// 第七个颜色按钮
	private ColorRelativeLayout colorButton7;
	// 第八个颜色按钮
	private ColorRelativeLayout colorButton8;

	// 买入
	private TextView lineLabel1;
	// 卖出
	private TextView lineLabel2;
	// 平仓
	private TextView lineLabel3;
	// 反手
	private TextView lineLabel4;
	// 止盈
	private TextView lineLabel5;
	// 止损
	private TextView lineLabel6;
	
	// 当前选中项的标识图片
	private ImageView lineImage1;
	/**
	 * lineImage1 to lineImage6 are per-row markers; onTouchEvent shows the marker of the newly
	 * picked row and hides the one belonging to the previous index.
	 */
	private ImageView lineImage2;
	private ImageView lineImage3;
	private ImageView lineImage4;
	private ImageView lineImage5;
	private ImageView lineImage6;

	// 当前选中的提示虚线
	DashLineView currentLine;
	/**
	 * Paired with currentLine; onTouchEvent always replaces both together with the dash line and
	 * label of the picked row, starting from row 0 as set in initView.
	 */
	TextView currentLabel;
	// 买入
	private int buyLineY;
	// 卖出
	private int sellLineY;
	// 平仓
	private int pingLineY;
	// 反手
	private int fanLineY;
	// 止盈
	private int zhiyingLineY;
	// 止损
	private int zhisunLineY;

	// 当前选中的项 0代表买入， 依次类推
	int selectedIndex = 0;
	// 当前选中的项选择的颜色
	int selectedColorValue = 1;
	/**
	 * For each row index 0–5 (buy to stop-loss) this holds a 1-based color button number from 1 to
	 * 8, not a color; applyLineColor maps number n to themeColors[n-1]. Unset prefs load as 1.
	 */
	int[] lineColors = new int[6];

	// 颜色是否被改过
	boolean colorChanged = false;

	// 颜色改变的触发事件
	private View.OnClickListener colorClickListener = new DrawLineColorPickListener(this);

	// 初始画线颜色
	public void initColor() {
		// forceTheme -1 means no override came with the intent, so the stored "theme" pref decides
		// instead; in both paths the value 1 picks the arrays named dark and any other value picks
		// the light ones. Exactly 8 entries are copied, one per color button.
		if (forceTheme != -1) {
			if (forceTheme == 1) {
				for (int i = 0; i < 8; i++) {
					themeColors[i] = KLineDrawer.darkThemeLineColors[i];
				}
			}else {
				for (int i = 0; i < 8; i++) {
					themeColors[i] = KLineDrawer.lightThemeLineColors[i];
				}
			}
			
		}else {
			// Without an override the "theme" pref, which defaults to 1 when absent, picks the
			// palette the same way.
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				for (int i = 0; i < 8; i++) {
					themeColors[i] = KLineDrawer.darkThemeLineColors[i];
				}
			}
			else {
				for (int i = 0; i < 8; i++) {
					themeColors[i] = KLineDrawer.lightThemeLineColors[i];
				}
			}
		}

	}

	// 读取各线已保存的颜色
	public void initData() {
		// The key choice mirrors saveLineColor: the dark set uses keys with no suffix and the
		// light set appends "Light", so each theme keeps its own six picks. Each read falls back
		// to 1, the first color, when nothing is stored.
		if (forceTheme != -1) {
			if (forceTheme == 1) {
				lineColors[0] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine1Key", 1);
				lineColors[1] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine2Key", 1);
				lineColors[2] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine3Key", 1);
				lineColors[3] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine4Key", 1);
				lineColors[4] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine5Key", 1);
				lineColors[5] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine6Key", 1);
			}else {
				lineColors[0] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine1KeyLight", 1);
				lineColors[1] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine2KeyLight", 1);
				lineColors[2] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine3KeyLight", 1);
				lineColors[3] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine4KeyLight", 1);
				lineColors[4] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine5KeyLight", 1);
				lineColors[5] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine6KeyLight", 1);
			}
		}else {
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				lineColors[0] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine1Key", 1);
				lineColors[1] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine2Key", 1);
				lineColors[2] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine3Key", 1);
				lineColors[3] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine4Key", 1);
				lineColors[4] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine5Key", 1);
				lineColors[5] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine6Key", 1);
			}else {
				lineColors[0] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine1KeyLight", 1);
				lineColors[1] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine2KeyLight", 1);
				lineColors[2] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine3KeyLight", 1);
				lineColors[3] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine4KeyLight", 1);
				lineColors[4] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine5KeyLight", 1);
				lineColors[5] = ThemePrefs.getIntValue(
						"drawLineSettingColorLine6KeyLight", 1);
			}
		}

		// Row 0 is selected at start, so the highlighted button must match its stored number;
		// updateColorButtons in initView reads this field.
		selectedColorValue = lineColors[0];
	}

	// 初始View控件
	public void initView() {
		// 10 dp converted to pixels for the back icon's padding on all four sides, e.g. a density
		// of 3.0 gives 30 px.
		int listButtonPadding = (int) (DeviceInfo2.displayMetrics.density * 10);
		titleText = (TextView) findViewById(R.id.act_title);
		titleText.setText(R.string.setDrawLineColor);
		
		backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		backButton.setupIcon(true, R.drawable.ic_back,
				R.color.color_orange, listButtonPadding, listButtonPadding,
				listButtonPadding, listButtonPadding,
				new DrawLineColorClickListener(this));
		
		// Any theme other than 1 swaps in the light back icon and a different orange; theme 1
		// keeps the icon and color passed to setupIcon.
		if (forceTheme != -1) {
			if (forceTheme != 1) {
				backButton.updateIcon(R.drawable.ic_back_light);
				backButton.setColorRes(R.color.color_orange_fc7f4d);
			}
		}else {
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				backButton.updateIcon(R.drawable.ic_back_light);
				backButton.setColorRes(R.color.color_orange_fc7f4d);
			}
		}
		
		titleView = findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		
		selectColorText = (TextView) findViewById(R.id.select_color);
		lineLabel1 = (TextView) findViewById(R.id.line_lable1);
		lineLabel2 = (TextView) findViewById(R.id.line_lable2);
		lineLabel3 = (TextView) findViewById(R.id.line_lable3);
		lineLabel4 = (TextView) findViewById(R.id.line_lable4);
		lineLabel5 = (TextView) findViewById(R.id.line_lable5);
		lineLabel6 = (TextView) findViewById(R.id.line_lable6);
		
		lineImage1 = (ImageView) findViewById(R.id.line_image1);
		lineImage2 = (ImageView) findViewById(R.id.line_image2);
		lineImage3 = (ImageView) findViewById(R.id.line_image3);
		lineImage4 = (ImageView) findViewById(R.id.line_image4);
		lineImage5 = (ImageView) findViewById(R.id.line_image5);
		lineImage6 = (ImageView) findViewById(R.id.line_image6);

		dashLine1 = (DashLineView) findViewById(R.id.line1);
		dashLine2 = (DashLineView) findViewById(R.id.line2);
		dashLine3 = (DashLineView) findViewById(R.id.line3);
		dashLine4 = (DashLineView) findViewById(R.id.line4);
		dashLine5 = (DashLineView) findViewById(R.id.line5);
		dashLine6 = (DashLineView) findViewById(R.id.line6);

		// 默认选中买入
		currentLine = dashLine1;
		// Row 0 is the starting selection, matching the initial selectedIndex of 0 and the
		// selectedColorValue set by initData.
		currentLabel = lineLabel1;

		colorPopLayout = (LinearLayout) findViewById(R.id.layout_color_pop);
		colorButton1 = (ColorRelativeLayout) colorPopLayout
				.findViewById(R.id.draw_line_tool_bar_btn_color_1);
		colorButton2 = (ColorRelativeLayout) colorPopLayout
				.findViewById(R.id.draw_line_tool_bar_btn_color_2);
		colorButton3 = (ColorRelativeLayout) colorPopLayout
				.findViewById(R.id.draw_line_tool_bar_btn_color_3);
		colorButton4 = (ColorRelativeLayout) colorPopLayout
				.findViewById(R.id.draw_line_tool_bar_btn_color_4);
		colorButton5 = (ColorRelativeLayout) colorPopLayout
				.findViewById(R.id.draw_line_tool_bar_btn_color_5);
		colorButton6 = (ColorRelativeLayout) colorPopLayout
				.findViewById(R.id.draw_line_tool_bar_btn_color_6);
		colorButton7 = (ColorRelativeLayout) colorPopLayout
				.findViewById(R.id.draw_line_tool_bar_btn_color_7);
		colorButton8 = (ColorRelativeLayout) colorPopLayout
				.findViewById(R.id.draw_line_tool_bar_btn_color_8);

		// selectedBgColor holds a color resource id, not a color value, because updateColorButtons
		// passes it to setBackgroundResource.
		if (forceTheme != -1) {
			if (forceTheme == 1) {
				selectedBgColor = R.color.color_orange_6b503c;
			}else {
				selectedBgColor = R.color.color_orange_alpha_fc7f4d;
			}
		}else {
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				selectedBgColor = R.color.color_orange_6b503c;
			}
			else {
				selectedBgColor = R.color.color_orange_alpha_fc7f4d;
			}
		}
		
		// Passing 1 clears button 1 and then highlights the button for selectedColorValue; e.g.
		// with a stored buy color of 3, button 1 becomes transparent and button 3 gets
		// selectedBgColor.
		updateColorButtons(1);
		//设置当前选中的选项的布局
		RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) lineLabel1
				.getLayoutParams();
		// Row 0 starts in the enlarged selected style (width2, height2, textsize2) that
		// onTouchEvent applies, so switching away later can shrink it back to the normal style.
		ll.width = (int) getResources().getDimension(
				R.dimen.set_drawline_color_lable_width2);
		ll.height = (int) getResources().getDimension(
				R.dimen.set_drawline_color_lable_height2);
		lineLabel1.setLayoutParams(ll);
		lineLabel1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimension(R.dimen.set_drawline_color_lable_textsize2));

		// All eight buttons share one listener object, so it has to tell the buttons apart by
		// itself.
		colorButton1.setOnClickListener(colorClickListener);
		colorButton2.setOnClickListener(colorClickListener);
		colorButton3.setOnClickListener(colorClickListener);
		colorButton4.setOnClickListener(colorClickListener);
		colorButton5.setOnClickListener(colorClickListener);
		colorButton6.setOnClickListener(colorClickListener);
		colorButton7.setOnClickListener(colorClickListener);
		colorButton8.setOnClickListener(colorClickListener);

		// Paints all six rows from their stored numbers; this needs themeColors already filled by
		// initColor and lineColors by initData.
		applyLineColor(dashLine1, lineLabel1, lineColors[0]);
		applyLineColor(dashLine2, lineLabel2, lineColors[1]);
		applyLineColor(dashLine3, lineLabel3, lineColors[2]);
		applyLineColor(dashLine4, lineLabel4, lineColors[3]);
		applyLineColor(dashLine5, lineLabel5, lineColors[4]);
		applyLineColor(dashLine6, lineLabel6, lineColors[5]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The "viewTheme" extra is read before super.onCreate; when the extra is absent the value
		// is -1, meaning the stored theme pref is followed.
		forceTheme=getIntent().getIntExtra("viewTheme",-1);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_line_color_setting);
		StatusBarTheme.applyStatusBarStyle(this);
		// initData and initColor must both run before initView, which reads lineColors and
		// themeColors while painting the rows and setting the button highlight.
		initData();
		initColor();
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed here and does nothing.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		// Back runs finishWithResult, which sets the result and finishes, and the event is then
		// still passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An Activity receives a touch here only when no view consumed it. Every action type
		// (down, move, up) is handled alike, so dragging across rows moves the selection. The
		// event's Y is compared with the window Y values captured in onWindowFocusChanged.
		float mydow = event.getY();

		// The previous color number, index and label are kept so the old button highlight and the
		// old label style can be undone once the new row is set.
		int selectedColorValueTemp = selectedColorValue;
		int lastSelectedIndex = selectedIndex;
		TextView lastSelectedLable = currentLabel;
		// A row is hit when the touch is within 60 px of its line's top edge. Rows are tested from
		// buy to stop-loss and the first hit wins, e.g. lines at 300 and 380 with a touch at 340
		// pick buy. A touch near no line changes nothing.
		if (Math.abs(mydow - buyLineY) <= 60) {
			currentLine = dashLine1;
			selectedIndex = 0;
			currentLabel = lineLabel1;

			// selectedColorValue must be updated before updateColorButtons, which highlights from
			// this field while clearing from the saved old number.
			selectedColorValue = lineColors[0];
			updateColorButtons(selectedColorValueTemp);
			selectColorText.setText(R.string.selectDrawLineColor_buy);
			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) lineLabel1
					.getLayoutParams();
			ll.width = (int) getResources().getDimension(
					R.dimen.set_drawline_color_lable_width2);
			ll.height = (int) getResources().getDimension(
					R.dimen.set_drawline_color_lable_height2);
			lineLabel1.setLayoutParams(ll);
			lineLabel1.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(
							R.dimen.set_drawline_color_lable_textsize2));
			// Shows this row's marker; the previous row's marker is hidden further down, but only
			// if the index changed.
			lineImage1.setVisibility(View.VISIBLE);
		}else if (Math.abs(mydow - sellLineY) <= 60) {
			currentLine = dashLine2;
			selectedIndex = 1;
			currentLabel = lineLabel2;

			selectedColorValue = lineColors[1];
			updateColorButtons(selectedColorValueTemp);
			selectColorText.setText(R.string.selectDrawLineColor_sell);
			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) lineLabel2
					.getLayoutParams();
			ll.width = (int) getResources().getDimension(
					R.dimen.set_drawline_color_lable_width2);
			ll.height = (int) getResources().getDimension(
					R.dimen.set_drawline_color_lable_height2);
			lineLabel2.setLayoutParams(ll);
			lineLabel2.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(
							R.dimen.set_drawline_color_lable_textsize2));
			lineImage2.setVisibility(View.VISIBLE);
		}else if (Math.abs(mydow - pingLineY) <= 60) {
			currentLine = dashLine3;
			selectedIndex = 2;
			currentLabel = lineLabel3;

			selectedColorValue = lineColors[2];
			updateColorButtons(selectedColorValueTemp);
			selectColorText.setText(R.string.selectDrawLineColor_ping);
			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) lineLabel3
					.getLayoutParams();

			ll.width = (int) getResources().getDimension(
					R.dimen.set_drawline_color_lable_width2);
			ll.height = (int) getResources().getDimension(
					R.dimen.set_drawline_color_lable_height2);
			lineLabel3.setLayoutParams(ll);
			lineLabel3.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(
							R.dimen.set_drawline_color_lable_textsize2));
			lineImage3.setVisibility(View.VISIBLE);
		}else if (Math.abs(mydow - fanLineY) <= 60) {
			currentLine = dashLine4;
			selectedIndex = 3;
			currentLabel = lineLabel4;

			selectedColorValue = lineColors[3];
			updateColorButtons(selectedColorValueTemp);
			selectColorText.setText(R.string.selectDrawLineColor_fan);
			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) lineLabel4
					.getLayoutParams();
			ll.width = (int) getResources().getDimension(
					R.dimen.set_drawline_color_lable_width2);
			ll.height = (int) getResources().getDimension(
					R.dimen.set_drawline_color_lable_height2);
			lineLabel4.setLayoutParams(ll);
			lineLabel4.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(
							R.dimen.set_drawline_color_lable_textsize2));
			lineImage4.setVisibility(View.VISIBLE);
		}else if (Math.abs(mydow - zhiyingLineY) <= 60) {
			currentLine = dashLine5;
			selectedIndex = 4;
			currentLabel = lineLabel5;

			selectedColorValue = lineColors[4];
			updateColorButtons(selectedColorValueTemp);
			selectColorText.setText(R.string.selectDrawLineColor_zhiying);
			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) lineLabel5
					.getLayoutParams();
			// Rows 4 and 5 use width3 for the selected label instead of width2, and the restore
			// step below gives them width4 instead of width1.
			ll.width = (int) getResources().getDimension(
					R.dimen.set_drawline_color_lable_width3);
			ll.height = (int) getResources().getDimension(
					R.dimen.set_drawline_color_lable_height2);
			lineLabel5.setLayoutParams(ll);
			lineLabel5.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(
							R.dimen.set_drawline_color_lable_textsize2));
			lineImage5.setVisibility(View.VISIBLE);
		}else if (Math.abs(mydow - zhisunLineY) <= 60) {
			currentLine = dashLine6;
			selectedIndex = 5;
			currentLabel = lineLabel6;

			selectedColorValue = lineColors[5];
			updateColorButtons(selectedColorValueTemp);
			selectColorText.setText(R.string.selectDrawLineColor_zhisun);
			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) lineLabel6
					.getLayoutParams();
			ll.width = (int) getResources().getDimension(
					R.dimen.set_drawline_color_lable_width3);
			ll.height = (int) getResources().getDimension(
					R.dimen.set_drawline_color_lable_height2);
			lineLabel6.setLayoutParams(ll);
			lineLabel6.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(
							R.dimen.set_drawline_color_lable_textsize2));
			lineImage6.setVisibility(View.VISIBLE);
		}
		// Only when the row actually changed is the old label shrunk back and its marker hidden;
		// touching the same row again leaves it enlarged.
		if (selectedIndex != lastSelectedIndex) {
			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) lastSelectedLable
					.getLayoutParams();
			// Rows 4 and 5 get width4 when deselected, matching their wider selected width3.
			if (lastSelectedIndex == 4 || lastSelectedIndex == 5) {
				ll.width = (int) getResources().getDimension(
						R.dimen.set_drawline_color_lable_width4);
			}else {
				ll.width = (int) getResources().getDimension(
						R.dimen.set_drawline_color_lable_width1);
			}
			ll.height = (int) getResources().getDimension(
					R.dimen.set_drawline_color_lable_height1);
			lastSelectedLable.setLayoutParams(ll);
			lastSelectedLable.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(
							R.dimen.set_drawline_color_lable_textsize1));
			// selectedIndex is only ever set to a value from 0 to 5, so the default branch does
			// nothing.
			switch (lastSelectedIndex) {
			case 0:
				lineImage1.setVisibility(View.GONE);
				break;
			case 1:
				lineImage2.setVisibility(View.GONE);
				break;
			case 2:
				lineImage3.setVisibility(View.GONE);
				break;
			case 3:
				lineImage4.setVisibility(View.GONE);
				break;
			case 4:
				lineImage5.setVisibility(View.GONE);
				break;
			case 5:
				lineImage6.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Positions are re-read on every focus change because the layout is in place by the time
		// the window gains focus. Until the first call all six fields are 0, so any touch within
		// 60 px of the top selects buy. One array is reused for all six calls, with index 1
		// holding the Y value.
		int[] location = new int[2];
		dashLine1.getLocationInWindow(location);
		buyLineY = location[1];
		dashLine2.getLocationInWindow(location);
		sellLineY = location[1];
		dashLine3.getLocationInWindow(location);
		pingLineY = location[1];
		dashLine4.getLocationInWindow(location);
		fanLineY = location[1];
		dashLine5.getLocationInWindow(location);
		zhiyingLineY = location[1];
		dashLine6.getLocationInWindow(location);
		zhisunLineY = location[1];

		super.onWindowFocusChanged(hasFocus);
	}

	// 按当前主题保存指定线的颜色
	static void saveLineColor(DrawLineColorSettingActivity activity, int index) {
		// Writes only the lineColors entry for an index from 0 to 5; any other index writes
		// nothing. The dark/light key choice must stay in step with initData, or a saved pick
		// would be read back under the other theme.
		if (activity.forceTheme != -1) {
			if (activity.forceTheme == 1) {
				switch (index) {
				case 0:
					ThemePrefs.setIntValue("drawLineSettingColorLine1Key", activity.lineColors[index]);
					break;
				case 1:
					ThemePrefs.setIntValue("drawLineSettingColorLine2Key", activity.lineColors[index]);
					break;
				case 2:
					ThemePrefs.setIntValue("drawLineSettingColorLine3Key", activity.lineColors[index]);
					break;
				case 3:
					ThemePrefs.setIntValue("drawLineSettingColorLine4Key", activity.lineColors[index]);
					break;
				case 4:
					ThemePrefs.setIntValue("drawLineSettingColorLine5Key", activity.lineColors[index]);
					break;
				case 5:
					ThemePrefs.setIntValue("drawLineSettingColorLine6Key", activity.lineColors[index]);
					break;
				default:
					break;
				}
			}else {
				switch (index) {
				case 0:
					ThemePrefs.setIntValue("drawLineSettingColorLine1KeyLight", activity.lineColors[index]);
					break;
				case 1:
					ThemePrefs.setIntValue("drawLineSettingColorLine2KeyLight", activity.lineColors[index]);
					break;
				case 2:
					ThemePrefs.setIntValue("drawLineSettingColorLine3KeyLight", activity.lineColors[index]);
					break;
				case 3:
					ThemePrefs.setIntValue("drawLineSettingColorLine4KeyLight", activity.lineColors[index]);
					break;
				case 4:
					ThemePrefs.setIntValue("drawLineSettingColorLine5KeyLight", activity.lineColors[index]);
					break;
				case 5:
					ThemePrefs.setIntValue("drawLineSettingColorLine6KeyLight", activity.lineColors[index]);
					break;
				default:
					break;
				}
			}
		}else {
			// Without an override the stored "theme" pref, defaulting to 1, picks the key set
			// exactly as initData does.
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				switch (index) {
				case 0:
					ThemePrefs.setIntValue("drawLineSettingColorLine1Key", activity.lineColors[index]);
					break;
				case 1:
					ThemePrefs.setIntValue("drawLineSettingColorLine2Key", activity.lineColors[index]);
					break;
				case 2:
					ThemePrefs.setIntValue("drawLineSettingColorLine3Key", activity.lineColors[index]);
					break;
				case 3:
					ThemePrefs.setIntValue("drawLineSettingColorLine4Key", activity.lineColors[index]);
					break;
				case 4:
					ThemePrefs.setIntValue("drawLineSettingColorLine5Key", activity.lineColors[index]);
					break;
				case 5:
					ThemePrefs.setIntValue("drawLineSettingColorLine6Key", activity.lineColors[index]);
					break;
				default:
					break;
				}
			}
			else {
				switch (index) {
				case 0:
					ThemePrefs.setIntValue("drawLineSettingColorLine1KeyLight", activity.lineColors[index]);
					break;
				case 1:
					ThemePrefs.setIntValue("drawLineSettingColorLine2KeyLight", activity.lineColors[index]);
					break;
				case 2:
					ThemePrefs.setIntValue("drawLineSettingColorLine3KeyLight", activity.lineColors[index]);
					break;
				case 3:
					ThemePrefs.setIntValue("drawLineSettingColorLine4KeyLight", activity.lineColors[index]);
					break;
				case 4:
					ThemePrefs.setIntValue("drawLineSettingColorLine5KeyLight", activity.lineColors[index]);
					break;
				case 5:
					ThemePrefs.setIntValue("drawLineSettingColorLine6KeyLight", activity.lineColors[index]);
					break;
				default:
					break;
				}
			}
		}
	}

	// 返回上一页
	final void finishWithResult() {
		// The usage counter call runs only if colorChanged is true; nothing in this method sets
		// the flag.
		if (colorChanged) {
			TradeConditionSync.logFuncTimes(171);
		}
		// The result intent carries no extras, so the chosen colors reach the rest of the app only
		// through the ThemePrefs writes.
		Intent it = new Intent();
		
		setResult(RESULT_OK, it);
		// forceTheme is reset to -1 before finishing, so anything that reads it afterwards follows
		// the stored theme pref.
		forceTheme=-1;
		finishImpl();
		animationActivityGoBack();
	}

	// 设置虚线和标签的颜色
	final void applyLineColor(DashLineView dashLine, TextView textView,
			int colorValue) {
		// A colorValue n from 1 to 8 selects themeColors[n-1]; any other value leaves both views
		// unchanged. The line gets alpha FF (opaque) and the label background gets alpha 66, which
		// is 102/255 or about 40% opacity. The string parses as #AARRGGBB only when toHexString
		// yields exactly six digits, so palette entries must lie from 0x100000 to 0xFFFFFF; e.g.
		// 0x1E90FF gives "#FF1E90FF" and "#661E90FF".
		switch (colorValue) {
		case 1:
			dashLine.setColor(Color.parseColor("#FF"
					+ Integer.toHexString(themeColors[0])));
			textView.setBackgroundColor(Color.parseColor("#66"
					+ Integer.toHexString(themeColors[0])));
			break;
		case 2:
			dashLine.setColor(Color.parseColor("#FF"
					+ Integer.toHexString(themeColors[1])));
			textView.setBackgroundColor(Color.parseColor("#66"
					+ Integer.toHexString(themeColors[1])));
			break;
		case 3:
			dashLine.setColor(Color.parseColor("#FF"
					+ Integer.toHexString(themeColors[2])));
			textView.setBackgroundColor(Color.parseColor("#66"
					+ Integer.toHexString(themeColors[2])));
			break;
		case 4:
			dashLine.setColor(Color.parseColor("#FF"
					+ Integer.toHexString(themeColors[3])));
			textView.setBackgroundColor(Color.parseColor("#66"
					+ Integer.toHexString(themeColors[3])));
			break;
		case 5:
			dashLine.setColor(Color.parseColor("#FF"
					+ Integer.toHexString(themeColors[4])));
			textView.setBackgroundColor(Color.parseColor("#66"
					+ Integer.toHexString(themeColors[4])));
			break;
		case 6:
			dashLine.setColor(Color.parseColor("#FF"
					+ Integer.toHexString(themeColors[5])));
			textView.setBackgroundColor(Color.parseColor("#66"
					+ Integer.toHexString(themeColors[5])));
			break;
		case 7:
			dashLine.setColor(Color.parseColor("#FF"
					+ Integer.toHexString(themeColors[6])));
			textView.setBackgroundColor(Color.parseColor("#66"
					+ Integer.toHexString(themeColors[6])));
			break;
		case 8:
			dashLine.setColor(Color.parseColor("#FF"
					+ Integer.toHexString(themeColors[7])));
			textView.setBackgroundColor(Color.parseColor("#66"
					+ Integer.toHexString(themeColors[7])));
			break;
		default:
			break;
		}
	}

	// 更新颜色按钮
	final void updateColorButtons(int selectedColorTm) {
		//去除上一个选中项的选中状态
		switch (selectedColorTm) {
		// The argument is the color number whose button should lose its highlight; numbers 1–8 map
		// to buttons 1–8 and any other value clears nothing.
		case 1:
			colorButton1.setBackgroundResource(R.color.color_transparent);
			break;
		case 2:
			colorButton2.setBackgroundResource(R.color.color_transparent);
			break;
		case 3:
			colorButton3.setBackgroundResource(R.color.color_transparent);
			break;
		case 4:
			colorButton4.setBackgroundResource(R.color.color_transparent);
			break;
		case 5:
			colorButton5.setBackgroundResource(R.color.color_transparent);
			break;
		case 6:
			colorButton6.setBackgroundResource(R.color.color_transparent);
			break;
		case 7:
			colorButton7.setBackgroundResource(R.color.color_transparent);
			break;
		case 8:
			colorButton8.setBackgroundResource(R.color.color_transparent);
			break;
		default:
			break;
		}
		//显示当前选中的颜色选项
		switch (selectedColorValue) {
		// The current selectedColorValue's button is highlighted after the clear, so when the old
		// and new numbers match, that button still ends up highlighted.
		case 1:
			colorButton1.setBackgroundResource(selectedBgColor);
			break;
		case 2:
			colorButton2.setBackgroundResource(selectedBgColor);
			break;
		case 3:
			colorButton3.setBackgroundResource(selectedBgColor);
			break;
		case 4:
			colorButton4.setBackgroundResource(selectedBgColor);
			break;
		case 5:
			colorButton5.setBackgroundResource(selectedBgColor);
			break;
		case 6:
			colorButton6.setBackgroundResource(selectedBgColor);
			break;
		case 7:
			colorButton7.setBackgroundResource(selectedBgColor);
			break;
		case 8:
			colorButton8.setBackgroundResource(selectedBgColor);
			break;
		default:
			break;
		}
	}
}
