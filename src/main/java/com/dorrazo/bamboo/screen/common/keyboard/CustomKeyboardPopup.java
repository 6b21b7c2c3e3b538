/*
 * Shows a custom on-screen keyboard in a popup at the bottom of a root view, standing in for the
 * system keyboard on a bound EditText. show() suppresses the system keyboard, loads three key
 * layouts (letters, digits, symbols) and wires the buttons on first use, optionally shuffles keys,
 * then calls applyMode and displays the window. The mode field selects the active layout. It is
 * shared with ButtonClickListener and KeyboardActionListener, which use this popup's
 * package-private fields to switch tabs, walk the editTexts chain and report the done key through
 * keyCallback. applyMode needs the tab buttons that the first show() assigns.
 */
package com.dorrazo.bamboo.screen.common.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.dorrazo.bamboo.R;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义键盘Popup
 */
@SuppressWarnings("ALL")
public class CustomKeyboardPopup extends PopupWindow {
	/**
	 * Ordered chain of fields for continuous input, used only when it holds more than one field:
	 * the done key moves from each field to the next, and only the last field reaches keyCallback.
	 */
	EditText[] editTexts = null ;
	/**设置键盘完成按钮输入键回调*/
	KeyCallback keyCallback = null ;
	/**当前目标输入框*/
	public EditText targetEditText;
	/**键盘视图*/
	public static KeyboardView keyboardView;
	/**键盘布局 英文 字母**/
	Keyboard enKeyboard;
	/**键盘布局 数字**/
	Keyboard numKeyboard;
	/**键盘布局 英文 符号**/
	Keyboard signsKeyboard;
	/**
	 * The tab buttons are looked up during the first show() and stay null until then, so applyMode
	 * must not run earlier.
	 */
	Button enButton,numButton,signsButton ;
	/**是否显示选项卡*/
	private boolean showTabs = true ;
	/**是否打乱顺序的英文*/
	private boolean enFlag = false ;
	/**是否打乱顺序的数字*/
	private boolean numFlag = false ;
	/**是否打乱顺序的符号*/
	private boolean signsFlag = false ;
	/**是否显示系统键盘*/
	private boolean showSystemKey = false;
	/**是否是大写键盘**/
	public boolean upperCase = false;

	/**
	 * @param context
	 *            上下文
	 */
	@SuppressLint("InflateParams")
	public CustomKeyboardPopup(Context context,boolean showTabs) {
		// The inflated layout becomes the content view, and every later findViewById goes through
		// getContentView(). The window spans the full width, and its height wraps to the keyboard.
		super(LayoutInflater.from(context).inflate(R.layout.layout_custom_keyboard, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置背景
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setAnimationStyle(R.style.AnimationInputMethod);
		this.showTabs = showTabs;
	}

	/**
	 * 设置连续输入的EditText区间
	 * @param ets
	 */
	public void setEditTexts(EditText[] ets){
		// Only the array reference is stored, so later changes to its elements change the
		// navigation order.
		this.editTexts = ets ;
	}

	/**
	 * 设置完成键回调
	 * @param keyCallback
	 */
	public void setKeyCallback(KeyCallback keyCallback){
		// With no callback set, the done key hides the popup instead.
		this.keyCallback = keyCallback ;
	}

	/**
	 * Active layout: 1 letters, 2 digits, 3 symbols. With any other value, applyMode leaves the
	 * tabs and layout unchanged; the listeners only ever write 1 to 3.
	 */
	public int mode = 1 ;
	
	/**
	 * Highlights the tab for the current mode (pressed text colour, orange divider, darker
	 * background) and greys the other two, then points the static keyboardView at this popup's
	 * view and loads the matching layout. Because the static field is shared by every instance,
	 * this reassignment keeps code that goes through CustomKeyboardPopup.keyboardView working on
	 * this popup.
	 */
	final void applyMode(){
		switch (mode) {
		case 1:
			// 英文键盘
			enButton.setTextColor(this.getContentView().getResources().getColor(R.color.tab_text_press)) ;
			numButton.setTextColor(this.getContentView().getResources().getColor(R.color.key_normal)) ;
			signsButton.setTextColor(this.getContentView().getResources().getColor(R.color.key_normal)) ;
			this.getContentView().findViewById(R.id.keyboardDividerViewTitleEng).setBackgroundColor(this.getContentView().getResources().getColor(R.color.color_orange)) ;
			this.getContentView().findViewById(R.id.keyboardDividerViewTitleSigns).setBackgroundColor(this.getContentView().getResources().getColor(R.color.key_gap)) ;
			this.getContentView().findViewById(R.id.keyboardDividerViewTitleNum).setBackgroundColor(this.getContentView().getResources().getColor(R.color.key_gap)) ;
			this.getContentView().findViewById(R.id.keyBoardBtnEnlish).setBackgroundColor(this.getContentView().getResources().getColor(R.color.color_orange_6b503c)) ;
			this.getContentView().findViewById(R.id.keyBoardBtnNum).setBackgroundColor(this.getContentView().getResources().getColor(R.color.key_gap)) ;
			this.getContentView().findViewById(R.id.keyBoardBtnSigns).setBackgroundColor(this.getContentView().getResources().getColor(R.color.key_gap)) ;
			keyboardView=(KeyboardView) this.getContentView().findViewById(R.id.keyboardView);
			keyboardView.setKeyboard(enKeyboard);
			break ;
		case 2:
			// 数字键盘
			numButton.setTextColor(this.getContentView().getResources().getColor(R.color.tab_text_press)) ;
			enButton.setTextColor(this.getContentView().getResources().getColor(R.color.key_normal)) ;
			signsButton.setTextColor(this.getContentView().getResources().getColor(R.color.key_normal)) ;
			this.getContentView().findViewById(R.id.keyboardDividerViewTitleNum).setBackgroundColor(this.getContentView().getResources().getColor(R.color.color_orange)) ;
			this.getContentView().findViewById(R.id.keyboardDividerViewTitleSigns).setBackgroundColor(this.getContentView().getResources().getColor(R.color.key_gap)) ;
			this.getContentView().findViewById(R.id.keyboardDividerViewTitleEng).setBackgroundColor(this.getContentView().getResources().getColor(R.color.key_gap)) ;
			this.getContentView().findViewById(R.id.keyBoardBtnEnlish).setBackgroundColor(this.getContentView().getResources().getColor(R.color.key_gap)) ;
			this.getContentView().findViewById(R.id.keyBoardBtnNum).setBackgroundColor(this.getContentView().getResources().getColor(R.color.color_orange_6b503c)) ;
			this.getContentView().findViewById(R.id.keyBoardBtnSigns).setBackgroundColor(this.getContentView().getResources().getColor(R.color.key_gap)) ;
			keyboardView=(KeyboardView) this.getContentView().findViewById(R.id.keyboardView);
			keyboardView.setKeyboard(numKeyboard);
			break ;
		case 3:
			// 符号键盘
			signsButton.setTextColor(this.getContentView().getResources().getColor(R.color.tab_text_press)) ;
			numButton.setTextColor(this.getContentView().getResources().getColor(R.color.key_normal)) ;
			enButton.setTextColor(this.getContentView().getResources().getColor(R.color.key_normal)) ;
			this.getContentView().findViewById(R.id.keyboardDividerViewTitleSigns).setBackgroundColor(this.getContentView().getResources().getColor(R.color.color_orange)) ;
			this.getContentView().findViewById(R.id.keyboardDividerViewTitleEng).setBackgroundColor(this.getContentView().getResources().getColor(R.color.key_gap)) ;
			this.getContentView().findViewById(R.id.keyboardDividerViewTitleNum).setBackgroundColor(this.getContentView().getResources().getColor(R.color.key_gap)) ;
			this.getContentView().findViewById(R.id.keyBoardBtnEnlish).setBackgroundColor(this.getContentView().getResources().getColor(R.color.key_gap)) ;
			this.getContentView().findViewById(R.id.keyBoardBtnNum).setBackgroundColor(this.getContentView().getResources().getColor(R.color.key_gap)) ;
			this.getContentView().findViewById(R.id.keyBoardBtnSigns).setBackgroundColor(this.getContentView().getResources().getColor(R.color.color_orange_6b503c)) ;
			keyboardView=(KeyboardView) this.getContentView().findViewById(R.id.keyboardView);
			keyboardView.setKeyboard(signsKeyboard);
			break ;
		default:
			break;
		}
		// 选项卡按钮背景半透明
		if (statusBtnBgAlpha) {
			// An alpha of 128 out of 255 gives each tab background roughly half opacity.
			enButton.getBackground().setAlpha(128);
			numButton.getBackground().setAlpha(128);
			signsButton.getBackground().setAlpha(128);
		}
	}

	/**
	 * Read at the end of every applyMode, so it also takes effect on the next tab switch, not only
	 * on the next show.
	 */
	private boolean statusBtnBgAlpha = false;

	/**
	 * 设置选项卡按钮的背景是否半透明，下次显示键盘时生效
	 */
	public void setStatusBtnBgAlpha(boolean alpha) {
		this.statusBtnBgAlpha = alpha;
	}
	
	/**
	 * 呼出系统键盘
	 * 
	 * @param editText
	 */
	final void showSystemKeyboard(EditText editText) {
		// A field without a window token is not attached to a window, so no request is made for
		// it.
		if (editText.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) this
					.getContentView().getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_IMPLICIT makes this an implicit request rather than a forced one.
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 显示键盘
	 * 
	 * @param root
	 *            键盘显示的根布局
	 * @param editText
	 *            当前输入框 , 需要绑定输入框则传入
	 */
	public void show(ViewGroup root, EditText editText,final boolean enFlag,final boolean numFlag,final boolean signsFlag) {
		// The system keyboard is hidden and focus-triggered opening turned off before binding, so
		// only the custom keyboard appears for this field.
		hideSystemKeyboard(editText);
		disableSoftInput(editText);
		this.targetEditText = editText;
		// A null enKeyboard marks the first show: layouts are parsed and views and listeners wired
		// only once per popup.
		if (enKeyboard == null) {
			// 加载键盘布局
			enKeyboard = new Keyboard(this.getContentView().getContext(),
					R.xml.custom_keyboard_en);
			numKeyboard = new Keyboard(this.getContentView().getContext(),
					R.xml.custom_keyboard_num);
			signsKeyboard = new Keyboard(this.getContentView()
					.getContext(), R.xml.custom_keyboard_sin);

			// 设置键盘按键
			keyboardView = (KeyboardView) this.getContentView().findViewById(R.id.keyboardView);
			keyboardView.setEnabled(true);
			keyboardView.setPreviewEnabled(false);
			// Key presses go to KeyboardActionListener, which edits targetEditText.
			keyboardView.setOnKeyboardActionListener(this.keyActionListener);

			// 去掉间距
			keyboardView.setPadding(0, 0, 0, 0);

			// 设置焦点
			keyboardView.setFocusable(true);
			keyboardView.setFocusableInTouchMode(true);
			keyboardView.setBackgroundColor(this.getContentView().getResources().getColor(R.color.key_gap)) ;

			enButton = (Button) this.getContentView().findViewById(R.id.keyBoardBtnEnlish);
			numButton = (Button) this.getContentView().findViewById(R.id.keyBoardBtnNum);
			signsButton = (Button) this.getContentView().findViewById(R.id.keyBoardBtnSigns);

			//隐藏键盘
			this.getContentView().findViewById(R.id.keyBoardBtnHide).setOnClickListener(clickListener);
			// showTabs is consulted only here, so whether the tab row is hidden or bound is fixed
			// at the first show.
			if(!showTabs){
				this.getContentView().findViewById(R.id.keyboardTabLayout).setVisibility(View.GONE);
			}else{
				// 绑定切换选项卡事件
				this.getContentView().findViewById(R.id.keyBoardBtnEnlish).setOnClickListener(clickListener);
				this.getContentView().findViewById(R.id.keyBoardBtnNum).setOnClickListener(clickListener);
				this.getContentView().findViewById(R.id.keyBoardBtnSigns).setOnClickListener(clickListener);
			}
		}

		//设置系统输入键盘
		if(showSystemKey){
			this.getContentView().findViewById(R.id.keyBoardSystem).setVisibility(View.VISIBLE);
			this.getContentView().findViewById(R.id.keyBoardSystem).setOnClickListener(clickListener);
		}else{
			this.getContentView().findViewById(R.id.keyBoardSystem).setVisibility(View.GONE);
		}
		//是否打乱英文字母顺序
		if(enFlag){
			// A flagged layout is shuffled on every show, so already shuffled keys are reordered
			// again.
			shuffleKeys(1) ;
		}else if(enFlag!=this.enFlag){
			// The flag was on last time and is off now, so the layout is reloaded from XML to
			// restore its order. For example, show(..., true, ...) followed by show(..., false,
			// ...) reloads here, while two calls with false keep the loaded keys. The reload also
			// discards any case switch, so upperCase is cleared to match.
			enKeyboard = new Keyboard(this.getContentView().getContext(), R.xml.custom_keyboard_en);
			upperCase = false;
		}
		//是否打乱数字顺序
		if(numFlag){
			shuffleKeys(2) ;
		}else if(numFlag!=this.numFlag){
			// Same restore for digits: the layout is reloaded only when the flag changes from true
			// to false.
			numKeyboard = new Keyboard(this.getContentView().getContext(), R.xml.custom_keyboard_num);
		}
		//是否打乱符号顺序
		if(signsFlag){
			shuffleKeys(3) ;
		}else if(signsFlag!=this.signsFlag){
			signsKeyboard = new Keyboard(this.getContentView().getContext(), R.xml.custom_keyboard_sin);
		}
		// applyMode runs after any reload so that keyboardView receives the new Keyboard object
		// rather than the discarded one.
		applyMode();
		// Flags are stored only after the comparisons above, which need the previous call's
		// values.
		this.enFlag = enFlag ;
		this.numFlag = numFlag ;
		this.signsFlag = signsFlag ;
		// Gravity.BOTTOM with zero offsets puts the popup at the bottom of root's window.
		this.showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 隐藏系统键盘
	 * 
	 * @param editText
	 */
	private void hideSystemKeyboard(EditText editText) {

		try {
			if (editText.getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) this
						.getContentView()
						.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Flags 0 hides the system keyboard whether it was opened implicitly or explicitly.
				// Errors are logged, not thrown.
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		} catch (Exception e) {
			AppLogger.logException("隐藏系统输入法出错:", e, false);
		}
	}
	
	/**
	 * Stops focus from opening the system keyboard by calling a setter by reflection under two
	 * method names. Each failed attempt is ignored, so the call works with whichever name the
	 * running platform provides and does nothing if neither exists.
	 */
	private void disableSoftInput(EditText editText) {
		
		try {
			Method method = EditText.class.getMethod(
					"setShowSoftInputOnFocus", boolean.class);
			method.setAccessible(true);
			method.invoke(editText, false);
		} catch (Exception e) {
		}
		try {
			Method method = EditText.class.getMethod(
					"setSoftInputShownOnFocus", boolean.class);
			method.setAccessible(true);
			method.invoke(editText, false);
		} catch (Exception e) {
		}
	}

	/**
	 * 隐藏键盘
	 */
	public void hide() {
		// The guard lets hide() be called more than once, for example from both the hide button
		// and the done key.
		if (this.isShowing()) {
			this.dismiss();
		}
	}

	/**
	 * 切换英文键盘的大小写
	 */
	void switchLetterCase() {
		// Flips upperCase, rewrites each letter key's label and first code in place, and swaps the
		// shift key's icon. The caller has to set the keyboard again for the view to redraw.
		List<Keyboard.Key> keyList = enKeyboard.getKeys();
		if (upperCase) {
			upperCase = false;
			// 大写切换小写
			for (Key key : keyList) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toLowerCase();
					key.codes[0] = key.codes[0] + 32;
				}
				if(key.codes[0]== Keyboard.KEYCODE_SHIFT){
					key.icon = ContextCompat.getDrawable(getContentView().getContext(), R.drawable.ic_keyboard_case);
				}
			}
		} else {
			upperCase = true;
			// 小写切大写
			for (Key key : keyList) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toUpperCase();
					// Letter codes shift by 32, the ASCII gap between the cases: 'a' (97) becomes
					// 'A' (65), and adding 32 back restores it.
					key.codes[0] = key.codes[0] - 32;
				}
				if(key.codes[0]== Keyboard.KEYCODE_SHIFT){
					key.icon = ContextCompat.getDrawable(getContentView().getContext(), R.drawable.ic_keyboard_case_up);
				}
			}
		}
	}
	
	/**
	 * 打乱指定键盘（1 英文、2 数字、3 符号）的按键顺序
	 */
	private void shuffleKeys(int type) {
		// Collects the chosen layout's keys whose labels qualify, then permutes codes and labels
		// among them: the Key objects keep their positions, and only what they show and type
		// moves. Keys without a label are never touched, and any type other than 1 to 3 leaves the
		// list empty, so nothing changes.
		List<Keyboard.Key> keyList = new ArrayList<Keyboard.Key>();
		switch (type) {
		case 1:
			List<Keyboard.Key> enKeyList = enKeyboard.getKeys();
			int enlength = enKeyList.size();
			for (int i = 0; i < enlength; i++) {
				Key key = enKeyList.get(i);
				if (key.label != null
						&& isLetter(key.label.toString())) {
					keyList.add(key);
				}
			}
			break;
		case 2:
			List<Keyboard.Key> numKeyList = numKeyboard.getKeys();
			int numlength = numKeyList.size();
			for (int i = 0; i < numlength; i++) {
				Key key = numKeyList.get(i);
				if (key.label != null
						&& "0123456789".contains(key.label.toString())) {
					keyList.add(key);
				}
			}
			break;
		case 3:
			List<Key> opKeyList = signsKeyboard.getKeys();
			int signslength = opKeyList.size();
			for (int i = 0; i < signslength; i++) {
				Key key = opKeyList.get(i);
				if (key.label != null
						&& "{}[]<>()+-*/|&^=,.\"':;?!~@#$%\\_`".contains(key.label
								.toString())) {
					keyList.add(key);
				}
			}
			break;
		default:
			break;
		}
		
		// Codes and labels are copied into KeyEntry snapshots first, because the write-back loop
		// overwrites the keys they were read from.
		List<KeyEntry> tmpList = new ArrayList<KeyEntry>();
		int keyListSize = keyList.size();
		LinkedList<KeyEntry> list = new LinkedList<KeyEntry>();
		for (int j = 0; j < keyListSize; j++) {
			KeyEntry t = new KeyEntry(keyList.get(j).codes[0], keyList.get(j).label
					.toString());
			list.add(t);
		}
		for (int k = 0; k < keyListSize; k++) {
			int listsize = list.size();
			int begin = 0;
			int end = listsize - 1;
			// Math.random() lies in [0,1), so index falls in 0..listsize-1; with 3 entries left it
			// is 0, 1 or 2. Removing each pick means every entry is used exactly once.
			int index = (int) (begin + Math.random() * (end - begin + 1));
			tmpList.add(list.get(index));
			list.remove(index);
		}
		// tmpList holds the same entries in random order, and writing them back by position
		// completes the permutation.
		for (int i = 0; i < keyListSize; i++) {
			keyList.get(i).label = tmpList.get(i).label;
			keyList.get(i).codes[0] = tmpList.get(i).code;
		}
	}

	/**
	 * 判断是否是英文字母
	 * 
	 * @param str
	 * @return
	 */
	private boolean isLetter(String str) {
		// A label counts as a letter if its lowercase form occurs in the alphabet string, so
		// single letters of either case pass, while labels like "OK" or "12" fail.
		String wordStr = "abcdefghijklmnopqrstuvwxyz";
		return (wordStr.indexOf(str.toLowerCase()) > -1);
	}

	/**
	 * Created with the popup, so one listener instance serves every button bound in show().
	 */
	private View.OnClickListener clickListener = new ButtonClickListener(this) ;

	private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardActionListener(this) ;

	/**
	 * Holds one key's first code and label so that shuffleKeys can reorder them apart from the
	 * keys they came from.
	 */
	class KeyEntry {
		public KeyEntry(Integer code, String label) {
			super();
			this.code = code;
			this.label = label;
		}

		private  Integer code;
		private  String label;

		@Override
		public String toString() {
			StringBuilder builder = AppUtils.newStringBuilder("code:");
			builder.append(code);
			builder.append(",");
			builder.append("label:");
			builder.append(label);
			return builder.toString();
		}

	}
	
	/**
	 * 绑定输入框
	 * @param t
	 */
	public void bindEditText(EditText t){
		//设置系统键盘不弹出
		try{
			// Same suppression as show(), but without displaying the popup; the done key uses this
			// to move to the next field while the keyboard stays open. Exceptions are swallowed,
			// so the binding below always happens.
			this.hideSystemKeyboard(t);
			this.disableSoftInput(t) ;
		}catch (Exception e){}
		//绑定输入框
		this.targetEditText = t ;
	}
	
	/**左移动键*/
    public static final int KEYCODE_MOVE_LEFT = 57419;
    /**右移动键*/
    public static final int KEYCODE_MOVE_RIGHT = 57421;
}
