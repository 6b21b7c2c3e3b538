/*
 * Lets the user edit the numeric parameters of one chart indicator, chosen by the "witchIndex"
 * intent extra, in up to four boxes. onCreate builds the screen through initViews, which calls one
 * init method. That method shows the rows it needs, sets their labels, fills the boxes from
 * AppConstants and sets cur_index_data and cur_save_key, which plus, reduce, saveValues and
 * setDefaultValue all read afterwards. The plus and minus buttons step a box within its range.
 * Sure checks every shown box and stores the values as one comma-joined string in
 * ServerIpSelector.appPrefs, and Default clears that entry and refills the boxes.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.support.lifecycle.ActivityGuard;
import com.dorrazo.bamboo.support.util.BitmapLoader;
import com.dorrazo.bamboo.screen.common.RepeatButton;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

public class ModifyIndexActivity extends BaseActivity {

	/**
	 * Names from R.array.modyfied_index_list; the "witchIndex" extra is a position in this array
	 * and is used here only for the title.
	 */
	private String[] indexs;

	/**
	 * Rows that hold each box; saveValues reads their visibility to decide how many values to
	 * collect.
	 */
	private LinearLayout item1;
	private LinearLayout item2;
	private LinearLayout item3;
	private LinearLayout item4;

	private TextView label1;
	private TextView label2;
	private TextView label3;
	private TextView label4;

	private RepeatButton btn_reduce1;
	private RepeatButton btn_reduce2;
	private RepeatButton btn_reduce3;
	private RepeatButton btn_reduce4;

	private RepeatButton btn_plus1;
	private RepeatButton btn_plus2;
	private RepeatButton btn_plus3;
	private RepeatButton btn_plus4;

	private EditText edt_1;
	private EditText edt_2;
	private EditText edt_3;
	private EditText edt_4;

	private Button btn_sure;
	private Button btn_default;

	/**
	 * Row labels per indicator: position k labels box k+1, and saveValues quotes that label when
	 * the box is out of range.
	 */
	private String[] ma_labels = { "参数N1", "参数N2", "参数N3", "参数N4" };
	private String[] sar_labels = { "参数N", "参数STEP", "参数MVALUE" };
	private String[] boll_labels = { "参数N", "参数M", "参数P" };
	private String[] ema_labels = { "参数N" };
	private String[] macd_labels = { "参数S", "参数L", "参数M" };
	private String[] kdj_labels = { "参数N", "参数M1", "参数M2" };
	private String[] rsi_labels = { "参数N1", "参数N2" };
	private String[] wr_labels = { "参数N" };
	private String[] bias_labels = { "参数N1", "参数N2", "参数N3" };

	/**
	 * For each indicator, one {min, max} pair per box as float strings, with both ends inclusive.
	 * A min strictly between 0 and 1 also switches plus and reduce to 0.01 steps and two-decimal
	 * display. Float.parseFloat accepts a trailing f, so "0.01f" reads as 0.01.
	 */
	private String[][] ma_legal_data = new String[][] { { "0", "1000" },
			{ "0", "1000" }, { "0", "1000" }, { "0", "1000" } };
	private String[][] sar_legal_data = new String[][] { { "1", "100" },
			{ "0.01f", "0.2f" }, { "0.01f", "1" } };
	private String[][] boll_legal_data = new String[][] { { "5", "300" },
			{ "1", "100" }, { "1", "10" } };
	private String[][] ema_legal_data = new String[][] { { "1", "1000" } };
	private String[][] macd_legal_data = new String[][] { { "1", "40" },
			{ "1", "100" }, { "1", "60" } };
	private String[][] kdj_legal_data = new String[][] { { "1", "100" },
			{ "2", "40" }, { "2", "40" } };
	private String[][] rsi_legal_data = new String[][] { { "2", "100" },
			{ "2", "100" } };
	private String[][] wr_legal_data = new String[][] { { "2", "100" } };
	private String[][] bias_legal_data = new String[][] { { "1", "100" },
			{ "1", "100" }, { "1", "100" } };

	/**
	 * Points at one of the *_legal_data tables once an init method has run; it is null until then.
	 */
	private String[][] cur_index_data = null;

	/**
	 * Kept so the Default button can read "witchIndex" again later.
	 */
	Intent receiveIntent;
	/** 标题栏布局 */
	private RelativeLayout layoutTop;
	/** 标题栏左侧按钮 */
	private Button btn_title_left;

	/**
	 * SharedPreferences key for the shown indicator, set by its init method; saveValues writes it
	 * and setDefaultValue removes it.
	 */
	private String cur_save_key = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so it comes ahead of the base class setup.
		ActivityGuard.guard(this);
		BambooTradingService.currentContext = this;
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which initViews calls next; Android throws if a window
		// feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		indexs = getResources().getStringArray(R.array.modyfied_index_list);
		receiveIntent = getIntent();

		// A missing extra defaults to 0, the first entry of the indicator list.
		initViews(receiveIntent.getIntExtra("witchIndex", 0));

		TextView tv_title = (TextView) findViewById(R.id.act_title);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setText(indexs[receiveIntent.getIntExtra("witchIndex", 0)]+"参数修改");
		layoutTop = (RelativeLayout) findViewById(R.id.title);
		layoutTop.setVisibility(RelativeLayout.VISIBLE);
		ImageView iv_title = (ImageView) layoutTop.findViewById(R.id.bg_image);
		iv_title.setImageBitmap(BitmapLoader.loadBitmap(this,
				R.drawable.title_bg));
		btn_title_left = (Button) findViewById(R.id.act_title_left_btn);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setTextColor(Color.WHITE);
		// Back closes without calling saveValues, so edits not confirmed with Sure are dropped.
		btn_title_left.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setEditTextFoucse(-1);
				finish();
			}
		});
	}

	/**
	 * Inflates the layout, binds every view and listener, then calls the init method whose
	 * indicator name equals indexs[index]. A name that matches no branch calls no init method.
	 */
	private void initViews(int index) {
		setContentView(R.layout.act_modify_index);
		item1 = (LinearLayout) findViewById(R.id.item_layout_1);
		item2 = (LinearLayout) findViewById(R.id.item_layout_2);
		item3 = (LinearLayout) findViewById(R.id.item_layout_3);
		item4 = (LinearLayout) findViewById(R.id.item_layout_4);

		label1 = (TextView) findViewById(R.id.label_1_x);
		label2 = (TextView) findViewById(R.id.label_2_x);
		label3 = (TextView) findViewById(R.id.label_3_x);
		label4 = (TextView) findViewById(R.id.label_4_x);

		btn_reduce1 = (RepeatButton) findViewById(R.id.btn_reduce_1);
		btn_reduce2 = (RepeatButton) findViewById(R.id.btn_reduce_2);
		btn_reduce3 = (RepeatButton) findViewById(R.id.btn_reduce_3);
		btn_reduce4 = (RepeatButton) findViewById(R.id.btn_reduce_4);
		btn_plus1 = (RepeatButton) findViewById(R.id.btn_plus_1);
		btn_plus2 = (RepeatButton) findViewById(R.id.btn_plus_2);
		btn_plus3 = (RepeatButton) findViewById(R.id.btn_plus_3);
		btn_plus4 = (RepeatButton) findViewById(R.id.btn_plus_4);
		edt_1 = (EditText) findViewById(R.id.edt_number_1);
		// Each box selects all its text when it gains focus, so typed digits replace the old
		// value.
		edt_1.setOnFocusChangeListener(editFocusChangeListener);
		edt_2 = (EditText) findViewById(R.id.edt_number_2);
		edt_2.setOnFocusChangeListener(editFocusChangeListener);
		edt_3 = (EditText) findViewById(R.id.edt_number_3);
		edt_3.setOnFocusChangeListener(editFocusChangeListener);
		edt_4 = (EditText) findViewById(R.id.edt_number_4);
		edt_4.setOnFocusChangeListener(editFocusChangeListener);
		btn_sure = (Button) findViewById(R.id.btn_sure_modify);
		btn_default = (Button) findViewById(R.id.btn_set_default);
		setListeners();

		String[] indexs = getResources().getStringArray(
				R.array.modyfied_index_list);
		// Names are compared exactly, so the array entries must match these literals.
		if (indexs[index].equals("MA")) {
			initMALayout();
		} else if (indexs[index].equals("SAR")) {
			initSARLayout();
		} else if (indexs[index].equals("BOLL")) {
			initBOLLLayout();
		} else if (indexs[index].equals("MACD")) {
			initMACDLayout();
		} else if (indexs[index].equals("KDJ")) {
			initKDJLayout();
		} else if (indexs[index].equals("RSI")) {
			initRSILayout();
		} else if (indexs[index].equals("WR")) {
			initWRLayout();
		} else if (indexs[index].equals("BIAS")) {
			initBIASLayout();
		}
	}

	/**
	 * Finds the box by view id and acts only when focus is gained, never when it is lost.
	 */
	private View.OnFocusChangeListener editFocusChangeListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.edt_number_1:
				if (hasFocus) {
					edt_1.selectAll();
				}
				break;

			case R.id.edt_number_2:
				if (hasFocus) {
					edt_2.selectAll();
				}
				break;

			case R.id.edt_number_3:
				if (hasFocus) {
					edt_3.selectAll();
				}
				break;

			case R.id.edt_number_4:
				if (hasFocus) {
					edt_4.selectAll();
				}
				break;
			}
		}
	};

	/**
	 * On success closes the screen; on failure moves focus to the box in badPosition, which
	 * saveValues leaves on the box that failed.
	 */
	private View.OnClickListener sureListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (saveValues()) {
				finish();
			} else {
				switch (badPosition) {
				case 0:
					setEditTextFoucse(0);
					break;

				case 1:
					setEditTextFoucse(1);
					break;

				case 2:
					setEditTextFoucse(2);
					break;

				case 3:
					setEditTextFoucse(3);
					break;
				}
			}
		}
	};

	/**
	 * Reads the extra again rather than keeping the index in a field.
	 */
	private View.OnClickListener setDefaultListener = new View.OnClickListener() {
		public void onClick(View v) {
			setDefaultValue(receiveIntent.getIntExtra("witchIndex", 0));
		}
	};

	private void setListeners() {
		btn_reduce1.setOnClickListener(clickListener1_reduce);
		btn_reduce2.setOnClickListener(clickListener2_reduce);
		btn_reduce3.setOnClickListener(clickListener3_reduce);
		btn_reduce4.setOnClickListener(clickListener4_reduce);

		btn_plus1.setOnClickListener(clickListener1_plus);
		btn_plus2.setOnClickListener(clickListener2_plus);
		btn_plus3.setOnClickListener(clickListener3_plus);
		btn_plus4.setOnClickListener(clickListener4_plus);

		btn_default.setOnClickListener(setDefaultListener);

		btn_sure.setOnClickListener(sureListener);
	}

	/**
	 * The box that the latest plus or reduce call works on; each call sets it again at its start.
	 */
	private EditText cur_edt = null;

	/**
	 * Raises box witch (1 to 4) by one step and clamps the result to the max in
	 * cur_index_data[witch-1]. The step is 0.01 when that row's min lies strictly between 0 and 1,
	 * and 1 otherwise. Examples: SAR STEP {0.01, 0.2} with "0.05" gives 0.06; MA {0, 1000} with
	 * "1000" gives 1001, which is over the max, so "1000" is set.
	 */
	final void plus(int witch) {
		cur_edt = null;
		switch (witch) {
		case 1:
			cur_edt = edt_1;
			break;
		case 2:
			cur_edt = edt_2;
			break;
		case 3:
			cur_edt = edt_3;
			break;
		case 4:
			cur_edt = edt_4;
			break;
		default:
			break;
		}
		// Focus moves to the box being stepped, so its text is still selected after the change.
		cur_edt.requestFocus(EditText.FOCUS_DOWN);
		float add = 1;
		if (Float.parseFloat(cur_index_data[witch - 1][0]) > 0
				&& Float.parseFloat(cur_index_data[witch - 1][0]) < 1) {
			add = 0.01f;
		}
		float right = Float.parseFloat(cur_index_data[witch - 1][1]);
		// Empty text counts as the row min, so the first press on an empty box yields min + step.
		float cur_value = Float
				.parseFloat((cur_edt.getText().toString() != null && !cur_edt
						.getText().toString().equals("")) ? cur_edt.getText()
						.toString() : cur_index_data[witch - 1][0] + "")
				+ add;
		// Decimal rows: the sum is passed through formatDecimal with 2 places and parsed again
		// before the max check, then written as a float string, so a max of 1 shows as "1.0".
		if (Float.parseFloat(cur_index_data[witch - 1][0]) > 0
				&& Float.parseFloat(cur_index_data[witch - 1][0]) < 1) {
			cur_value = Float.parseFloat(BitmapLoader.formatDecimal(
					cur_value + "", 2));
			if (cur_value > right) {
				cur_edt.setText(right + "");
			} else {
				cur_edt.setText(cur_value + "");
			}
			cur_edt.selectAll();
		} else {
			if (cur_value > right) {
				cur_edt.setText(((int) right) + "");
			} else {
				cur_edt.setText(((int) cur_value) + "");
			}
			cur_edt.selectAll();
		}
	}

	/**
	 * Works like plus in reverse: lowers box witch by the same step and clamps the result to the
	 * row min. Unlike plus, an empty box counts as 0, not as the row min. Example: BOLL N {5, 300}
	 * with "5" gives 4, which is at or below 5, so "5" is set; an empty box gives -1 and is also
	 * set to "5".
	 */
	final void reduce(int witch) {
		cur_edt = null;
		switch (witch) {
		case 1:
			cur_edt = edt_1;
			break;
		case 2:
			cur_edt = edt_2;
			break;
		case 3:
			cur_edt = edt_3;
			break;
		case 4:
			cur_edt = edt_4;
			break;
		default:
			break;
		}
		cur_edt.requestFocus(EditText.FOCUS_DOWN);
		float add = 1;
		if (Float.parseFloat(cur_index_data[witch - 1][0]) > 0
				&& Float.parseFloat(cur_index_data[witch - 1][0]) < 1) {
			add = 0.01f;
		}
		float left = Float.parseFloat(cur_index_data[witch - 1][0]);
		// The empty-text fallback here is "0", while plus falls back to the row min.
		float cur_value = Float.parseFloat((cur_edt.getText().toString() != null && !cur_edt
				.getText().toString().equals("")) ? cur_edt.getText()
				.toString() : "0") - add;
		if (Float.parseFloat(cur_index_data[witch - 1][0]) > 0
				&& Float.parseFloat(cur_index_data[witch - 1][0]) < 1) {
			cur_value = Float.parseFloat(BitmapLoader.formatDecimal(
					cur_value + "", 2));
			if (cur_value <= left) {
				cur_edt.setText(left + "");
			} else {
				cur_edt.setText(cur_value + "");
			}
			cur_edt.selectAll();
		} else {
			if (cur_value <= left) {
				cur_edt.setText(((int) left) + "");
			} else {
				// The int cast truncates toward zero, so "7.5" minus 1 is 6.5 and shows as "6".
				cur_edt.setText(((int) cur_value) + "");
			}
			cur_edt.selectAll();
		}
	}

	/**
	 * One plus listener and one reduce listener per box; the number passed is the 1-based box, and
	 * plus and reduce subtract 1 from it to get the cur_index_data row.
	 */
	private View.OnClickListener clickListener1_plus = new View.OnClickListener() {
		public void onClick(View v) {
			plus(1);
		}
	};
	private View.OnClickListener clickListener1_reduce = new View.OnClickListener() {
		public void onClick(View v) {
			reduce(1);
		}
	};

	private View.OnClickListener clickListener2_plus = new View.OnClickListener() {

		public void onClick(View v) {
			plus(2);
		}
	};

	private View.OnClickListener clickListener2_reduce = new View.OnClickListener() {

		public void onClick(View v) {
			reduce(2);
		}
	};

	private View.OnClickListener clickListener3_plus = new View.OnClickListener() {

		public void onClick(View v) {
			plus(3);
		}
	};
	private View.OnClickListener clickListener3_reduce = new View.OnClickListener() {

		public void onClick(View v) {
			reduce(3);
		}
	};
	private View.OnClickListener clickListener4_plus = new View.OnClickListener() {

		public void onClick(View v) {
			plus(4);
		}
	};
	private View.OnClickListener clickListener4_reduce = new View.OnClickListener() {

		public void onClick(View v) {
			reduce(4);
		}
	};

	/**
	 * Holds the 0-based index of the box that failed the last check.
	 */
	int badPosition = -1;

	/**
	 * Joins every visible box in order into one comma-separated string, checks each value against
	 * its cur_index_data row, and stores the string under cur_save_key only if all of them pass.
	 * On the first failure it shows a dialog and returns false, with badPosition naming the
	 * 0-based box that failed. The init methods show boxes starting from the first, so split
	 * position i is box i+1 and row i. Example: RSI boxes holding "7" and "14" store "7,14".
	 */
	final boolean saveValues() {
		boolean is_ok = false;
		try {
			String saveValue = "";
			// badPosition is set before each emptiness check, so a throw here leaves it on the
			// empty box.
			if (item1.getVisibility() == View.VISIBLE) {
				badPosition = 0;
				// A blank box throws into the catch below, which shows the message asking for
				// numbers.
				if (edt_1.getText().toString().trim().equals("")) {
					throw new Exception();
				}
				saveValue = edt_1.getText().toString();
			}
			if (item2.getVisibility() == View.VISIBLE) {
				badPosition = 1;
				if (edt_2.getText().toString().trim().equals("")) {
					throw new Exception();
				}
				saveValue += ("," + edt_2.getText().toString());
			}
			if (item3.getVisibility() == View.VISIBLE) {
				badPosition = 2;
				if (edt_3.getText().toString().trim().equals("")) {
					throw new Exception();
				}
				saveValue += ("," + edt_3.getText().toString());
			}
			if (item4.getVisibility() == View.VISIBLE) {
				badPosition = 3;
				if (edt_4.getText().toString().trim().equals("")) {
					throw new Exception();
				}
				saveValue += ("," + edt_4.getText().toString());
			}
			// The text is saved exactly as typed, not reformatted.
			String[] originalValue = saveValue.split(",");

			for (int i = 0; i < originalValue.length; i++) {
				badPosition = i;
				float lower_limit = Float.parseFloat(cur_index_data[i][0]);
				float upper_limit = Float.parseFloat(cur_index_data[i][1]);
				// Non-numeric text throws NumberFormatException here, which the same catch handles
				// as it does an empty box.
				float cur_value = Float.parseFloat(originalValue[i]);
				// Both limits are inclusive. The first value outside them stops the loop, so
				// nothing is saved; for example, KDJ M1 {2, 40} holding 50 fails here.
				if (cur_value > upper_limit || cur_value < lower_limit) {
					String title = "";
					badPosition = i;
					switch (badPosition) {
					case 0:
						title += label1.getText().toString();
						break;

					case 1:
						title += label2.getText().toString();
						break;

					case 2:
						title += label3.getText().toString();
						break;

					case 3:
						title += label4.getText().toString();
						break;
					}
					String int_low = BitmapLoader.formatDecimal(lower_limit
							+ "", 0);
					String int_up = BitmapLoader.formatDecimal(upper_limit
							+ "", 0);
					String int_cur = BitmapLoader.formatDecimal(cur_value
							+ "", 0);
					String float_low = BitmapLoader.formatDecimal(lower_limit
							+ "", 2);
					String float_up = BitmapLoader.formatDecimal(upper_limit
							+ "", 2);
					String float_cur = BitmapLoader.formatDecimal(cur_value
							+ "", 2);
					// The value and range are shown with two decimals only when the lower bound lies
					// strictly between 0 and 1. Otherwise they are rounded to whole numbers.
					String low = title.replace(":", "")
							+ "的值:"
							+ ((lower_limit > 0 && lower_limit < 1) ? float_cur
									: int_cur);
					String up = "有效范围："
							+ ((lower_limit > 0 && lower_limit < 1) ? float_low
									: int_low)
							+ "~"
							+ ((lower_limit > 0 && lower_limit < 1) ? float_up
									: int_up) + "";
					// show returns at once, so the method returns false while the dialog is still
					// open; the dialog's button only closes it.
					new AlertDialog.Builder(this)
							.setTitle("提示")
							.setMessage(low + "无效！\n" + up)
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).create().show();
					is_ok = false;
				} else {
					is_ok = true;
				}
				if (!is_ok) {
					return false;
				}
			}
			// When ServerIpSelector.appPrefs is null, nothing is written, yet the method still
			// returns true and the screen closes; commit writes before it returns.
			if (ServerIpSelector.appPrefs != null) {
				SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
				editor.putString(cur_save_key, saveValue);
				editor.commit();
			}
		} catch (Exception e) {
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("参数值无效，请输入数字！")
					.setPositiveButton("确认", null).create().show();
			return false;
		}
		return true;
	}

	/**
	 * Removes the stored entry for this indicator, then writes the built-in defaults into the
	 * boxes. Nothing is checked or saved, so the boxes hold the defaults only until Sure stores
	 * them. whichIndex is matched against the same name array that initViews uses.
	 */
	final void setDefaultValue(int whichIndex) {
		if (ServerIpSelector.appPrefs != null) {
			SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
			editor.remove(cur_save_key);
			editor.commit();
		}
		String[] indexs = getResources().getStringArray(
				R.array.modyfied_index_list);
		// Each indicator's defaults lie inside its cur_index_data ranges; for example, SAR 4,
		// 0.02, 0.2 falls within {1, 100}, {0.01, 0.2} and {0.01, 1}.
		if (indexs[whichIndex].equals("MA")) {
			String[] defaultValue = "5,10,20,60".split(",");
			edt_1.setText(defaultValue[0] + "");
			edt_2.setText(defaultValue[1] + "");
			edt_3.setText(defaultValue[2] + "");
			edt_4.setText(defaultValue[3] + "");
		} else if (indexs[whichIndex].equals("SAR")) {
			String[] defaultValue = "4,0.02,0.2".split(",");
			edt_1.setText(defaultValue[0] + "");
			edt_2.setText(defaultValue[1] + "");
			edt_3.setText(defaultValue[2] + "");
		} else if (indexs[whichIndex].equals("BOLL")) {
			String[] defaultValue = "26,26,2".split(",");
			edt_1.setText(defaultValue[0] + "");
			edt_2.setText(defaultValue[1] + "");
			edt_3.setText(defaultValue[2] + "");
		} else if (indexs[whichIndex].equals("MACD")) {
			String[] defaultValue = "12,26,9".split(",");
			edt_1.setText(defaultValue[0] + "");
			edt_2.setText(defaultValue[1] + "");
			edt_3.setText(defaultValue[2] + "");
		} else if (indexs[whichIndex].equals("KDJ")) {
			String[] defaultValue = "9,3,3".split(",");
			edt_1.setText(defaultValue[0] + "");
			edt_2.setText(defaultValue[1] + "");
			edt_3.setText(defaultValue[2] + "");
		} else if (indexs[whichIndex].equals("RSI")) {
			String[] defaultValue = "7,14".split(",");
			edt_1.setText(defaultValue[0] + "");
			edt_2.setText(defaultValue[1] + "");
		} else if (indexs[whichIndex].equals("WR")) {
			String[] defaultValue = "14".split(",");
			edt_1.setText(defaultValue[0] + "");
		} else if (indexs[whichIndex].equals("BIAS")) {
			String[] defaultValue = "6,12,24".split(",");
			edt_1.setText(defaultValue[0] + "");
			edt_2.setText(defaultValue[1] + "");
			edt_3.setText(defaultValue[2] + "");
		}
		// Reselects the focused box's text so the new default is ready to be typed over.
		setEditTextFoucse(-1);
	}

	/**
	 * -1 only reselects the text of whichever box already has focus; 0 to 3 first move focus to
	 * that box. Any other value does nothing.
	 */
	final void setEditTextFoucse(int whichEdt) {
		switch (whichEdt) {
		case -1:
			if (edt_1.isFocused()) {
				edt_1.selectAll();
			} else if (edt_2.isFocused()) {
				edt_2.selectAll();
			} else if (edt_3.isFocused()) {
				edt_3.selectAll();
			} else if (edt_4.isFocused()) {
				edt_4.selectAll();
			}
			break;

		case 0:
			edt_1.requestFocus();
			edt_1.selectAll();
			break;

		case 1:
			edt_2.requestFocus();
			edt_2.selectAll();
			break;

		case 2:
			edt_3.requestFocus();
			edt_3.selectAll();
			break;

		case 3:
			edt_4.requestFocus();
			edt_4.selectAll();
			break;
		}
	}

	/**
	 * Each init method shows only the rows its indicator uses, starting from the first, and sets
	 * the range table and the key that plus, reduce and saveValues read.
	 */
	public void initMALayout() {
		item1.setVisibility(LinearLayout.VISIBLE);
		item2.setVisibility(LinearLayout.VISIBLE);
		item3.setVisibility(LinearLayout.VISIBLE);
		item4.setVisibility(LinearLayout.VISIBLE);
		label1.setText(ma_labels[0]);
		label2.setText(ma_labels[1]);
		label3.setText(ma_labels[2]);
		label4.setText(ma_labels[3]);
		cur_index_data = ma_legal_data;
		// Boxes start from the current values in AppConstants, not from the defaults.
		edt_1.setText(AppConstants.maParam1 + "");
		edt_2.setText(AppConstants.maParam2 + "");
		edt_3.setText(AppConstants.maParam3 + "");
		edt_4.setText(AppConstants.maParam4 + "");
		cur_save_key = "indexMA";
	}

	public void initSARLayout() {
		item1.setVisibility(LinearLayout.VISIBLE);
		item2.setVisibility(LinearLayout.VISIBLE);
		item3.setVisibility(LinearLayout.VISIBLE);
		label1.setText(sar_labels[0]);
		label2.setText(sar_labels[1]);
		label3.setText(sar_labels[2]);
		cur_index_data = sar_legal_data;
		edt_1.setText(AppConstants.sarPeriod + "");
		// STEP and MVALUE take fractions, so their boxes get the decimal number input type, while
		// N keeps the type set by the layout.
		edt_2.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
		edt_2.setText(AppConstants.sarStep + "");
		edt_3.setText(AppConstants.sarMax + "");
		edt_3.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
		cur_save_key = "indexSAR";
	}

	public void initBOLLLayout() {
		item1.setVisibility(LinearLayout.VISIBLE);
		item2.setVisibility(LinearLayout.VISIBLE);
		item3.setVisibility(LinearLayout.VISIBLE);
		label1.setText(boll_labels[0]);
		label2.setText(boll_labels[1]);
		label3.setText(boll_labels[2]);
		cur_index_data = boll_legal_data;
		edt_1.setText(AppConstants.bollParam1 + "");
		edt_2.setText(AppConstants.bollParam2 + "");
		edt_3.setText(AppConstants.bollParam3 + "");
		cur_save_key = "indexBOLL";
	}

	public void initEMALayout() {
		item1.setVisibility(LinearLayout.VISIBLE);
		label1.setText(ema_labels[0]);
		cur_index_data = ema_legal_data;
		edt_1.setText(AppConstants.emaPeriod + "");
		cur_save_key = "indexEMA";
	}

	public void initMACDLayout() {
		item1.setVisibility(LinearLayout.VISIBLE);
		item2.setVisibility(LinearLayout.VISIBLE);
		item3.setVisibility(LinearLayout.VISIBLE);
		label1.setText(macd_labels[0]);
		label2.setText(macd_labels[1]);
		label3.setText(macd_labels[2]);
		cur_index_data = macd_legal_data;
		edt_1.setText(AppConstants.macdParam1 + "");
		edt_2.setText(AppConstants.macdParam2 + "");
		edt_3.setText(AppConstants.macdParam3 + "");
		cur_save_key = "indexMACD";
	}

	public void initKDJLayout() {
		item1.setVisibility(LinearLayout.VISIBLE);
		item2.setVisibility(LinearLayout.VISIBLE);
		item3.setVisibility(LinearLayout.VISIBLE);
		label1.setText(kdj_labels[0]);
		label2.setText(kdj_labels[1]);
		label3.setText(kdj_labels[2]);
		cur_index_data = kdj_legal_data;
		edt_1.setText(AppConstants.kdjParam1 + "");
		edt_2.setText(AppConstants.kdjParam2 + "");
		edt_3.setText(AppConstants.kdjParam3 + "");
		cur_save_key = "indexKDJ";
	}

	public void initRSILayout() {
		item1.setVisibility(LinearLayout.VISIBLE);
		item2.setVisibility(LinearLayout.VISIBLE);
		label1.setText(rsi_labels[0]);
		label2.setText(rsi_labels[1]);
		cur_index_data = rsi_legal_data;
		edt_1.setText(AppConstants.rsiParam1 + "");
		edt_2.setText(AppConstants.rsiParam2 + "");
		cur_save_key = "indexRSI";
	}

	/**
	 * Only item1 is shown, so saveValues collects and checks one value.
	 */
	public void initWRLayout() {
		item1.setVisibility(LinearLayout.VISIBLE);
		label1.setText(wr_labels[0]);
		cur_index_data = wr_legal_data;
		edt_1.setText(AppConstants.wrParam + "");
		cur_save_key = "indexWR";
	}

	public void initBIASLayout() {
		item1.setVisibility(LinearLayout.VISIBLE);
		item2.setVisibility(LinearLayout.VISIBLE);
		item3.setVisibility(LinearLayout.VISIBLE);
		label1.setText(bias_labels[0]);
		label2.setText(bias_labels[1]);
		label3.setText(bias_labels[2]);
		cur_index_data = bias_legal_data;
		edt_1.setText(AppConstants.biasParam1 + "");
		edt_2.setText(AppConstants.biasParam2 + "");
		edt_3.setText(AppConstants.biasParam3 + "");
		cur_save_key = "indexBIAS";
	}

}
