/*
 * Confirms a reverse-position order for the position in a FixPositionResBean. The dialog shows the
 * given text as its title and an editable whole-number quantity, prefilled from the bean. The
 * constructor captures the window params, and onCreate places the window, wires the buttons and
 * the edit box to listener objects that receive this dialog, and fills the quantity. A PanelHost
 * input popup is created by the first showInputPopup call and reused after that; updateBean
 * refreshes it while it is showing, and the back key closes it before anything else.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.AdjustHandNumEditText;
import com.dorrazo.bamboo.screen.common.PanelHost;

public class FanshouSureDialog extends Dialog {
	// 上下文对象
	Context context;
	// 反手编辑框
	AdjustHandNumEditText handNumEdit;
	// 反手数量
	int fanshouNum;
	// 屏幕宽高信息
	DisplayMetrics metrics;
	FixPositionResBean bean;

	private String content;
	public FanshouSureDialog(Context context, FixPositionResBean bean, String content) {
		super(context, R.style.CustomDialogStyle);
		this.context = context;
		metrics = DeviceInfo2.displayMetrics;
		// Must run before setWindowPosition in onCreate, which writes into these params. The field
		// initializer setting it to null has already run by this point, so this value is not
		// overwritten.
		layoutParams = this.getWindow().getAttributes();
		this.bean = bean;
		this.content = content;
	}

	private WindowManager.LayoutParams layoutParams = null;
	private ViewGroup rootLayout;
	private TextView titleText;
	private ImageView titleImage;

	private View.OnClickListener leftListener = new DismissClickListener2(this);
	private Button leftButton;

	private Button rightButton;
	private View.OnClickListener rightListener = new FanShouClickListener(this);

	private View.OnClickListener editListener = new HandNumEditClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fanshousure_dialog);
		rootLayout = (ViewGroup) this.findViewById(R.id.rootFanshouSureDialogLayout);
		// Pins the window to the top, offset 100dp down, and fills the screen. For example, at
		// density 2.0 this gives y = 200px. Set once the content is in: installing the floating
		// window's decor sets its size to wrap content.
		setWindowPosition(Gravity.TOP, 0, (int)(100 * metrics.density), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Gives the root layout 10dp of side padding and none on top or bottom. At density 2.0
		// that is 20px on each side.
		setRootPadding((int)(10 * metrics.density), 0, (int)(10 * metrics.density), 0);
		// 初始化弹窗top图标
		titleImage = findViewById(R.id.title_img);
		titleText = findViewById(R.id.title_txt);
		titleText.setText(content);
		leftButton = findViewById(R.id.button_left);
		leftButton.setOnClickListener(leftListener);
		rightButton = findViewById(R.id.button_right);
		rightButton.setOnClickListener(rightListener);
		// 按主题选择图标
		int iconRes = 0;
		// Theme value 1, the default, uses the ic_fanshou icon; any other theme uses the light
		// variant.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			iconRes = R.drawable.ic_fanshou;
		} else {
			iconRes = R.drawable.ic_fanshou_light;
		}
		AesEcryption.setImageFromRawResource(getContext().getResources(), titleImage, iconRes);
		this.handNumEdit = (AdjustHandNumEditText) findViewById(R.id.edit_handnum_fanshou);
		this.handNumEdit.setOnClickListener(editListener);
		this.handNumEdit.setEnableEdit(true);			   // 编辑框可编辑
		this.handNumEdit.setFormatted(true);  		   // 设置成操作手数模式
		this.handNumEdit.setStep(1.0F);	               // 设置手数步进
		this.handNumEdit.setDecimalDigits(0);
		this.handNumEdit.setMode(1);
		if (bean != null) {
			// Special markets use the open quantity and other markets use the free open quantity.
			// Integer.parseInt throws NumberFormatException for null or non-numeric text.
			if (TradeUtils.isSpecialMarket()) {
				fanshouNum = Integer.parseInt(bean.getOpenQty());
			} else {
				fanshouNum = Integer.parseInt(bean.getOpenFreeQty());
			}
		}
		// Writes the chosen quantity into the edit box. With a null bean the box shows 0.
		AppUtils.setTextWithIntString(new StringBuilder(), fanshouNum, "", this.handNumEdit);
		this.handNumEdit.setRemoveTrailingZero(true);
		this.handNumEdit.setErrorType(1);
		this.handNumEdit.addTextChangedListener(new HandNumWatcher(this));
	}

	/* *
	 * 处理返回键：输入小窗显示时先关闭小窗
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// While the input popup is showing, back closes only the popup and consumes the key.
			// An exception is logged, and the key then goes to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return true;
			}
		} catch (Exception e) {
			AppLogger.enqueueLog("Exception", "Condition", "反手对话框隐藏输入法出错：" + e.getMessage());
			AppLogger.logException("反手对话框隐藏输入法出错：", e, false);
		}
		return super.onKeyDown(keyCode, event);
	}

	/* *
	 * 更新可反手的仓位信息
	 */
	public void updateBean(FixPositionResBean bean) {
		this.bean = bean;
		// A null bean is stored but keeps the previous quantity. The edit box text is not
		// rewritten here; only a popup that is showing gets new data.
		if (bean != null) {
			if (TradeUtils.isSpecialMarket()) {
				fanshouNum = Integer.parseInt(bean.getOpenQty());
			} else {
				fanshouNum = Integer.parseInt(bean.getOpenFreeQty());
			}
			// 刷新输入小窗的数据
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.bindData(buildPopupArgs());
			}
		}
	}

	public FixPositionResBean getBean() {
		return bean;
	}

	/* *
	 * 设置对话框相关属性
	 */
	public void setWindowPosition(int gravity, int x, int y, int width, int height) {
		// Requires layoutParams from the constructor. The changes apply only once setAttributes
		// hands them back to the window.
		layoutParams.gravity = gravity;
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.x = x;
		layoutParams.y = y;
		this.getWindow().setAttributes(layoutParams);
	}

	/* *
	 * 设置对话框根布局四边的内边距
	 */
	public void setRootPadding(int left, int top, int right, int bottom) {
		// Does nothing before onCreate has set rootLayout.
		if (rootLayout != null) {
			rootLayout.setPadding(left, top, right, bottom);
			rootLayout.requestLayout();
		}
	}

	/* *
	 * 显示输入小窗，首次调用时创建
	 */
	static void showInputPopup(FanshouSureDialog dialog, int inputType, View view, PanelHost.OnContractSelectListener inputListener, PanelHost.CurrencyListener selectListener, PanelHost.IndexListener extraListener, int mode, boolean allowDecimal) {
		// The panel is built once, on the first call, and later calls reuse it with its background
		// and animation.
		if (dialog.popupWindow == null) {
			View inputView = dialog.getLayoutInflater().inflate(R.layout.layout_input, null);
			dialog.popupWindow = new PanelHost(null, (Activity) dialog.context, inputView, dialog.metrics, -1, -1, inputType);
			dialog.popupWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(R.color.color_dark_646363)));
			dialog.popupWindow.setAnimationStyle(R.style.AnimationInputMethod);
		}
		PanelHost popup = dialog.popupWindow;
		// The allowDecimal flag is stored on the panel before each showing.
		popup.selected = allowDecimal;
		// Only mode 1 passes the extra listener to the panel; other modes pass null in that
		// position.
		if (mode == 1) {
			popup.showInput(inputType, dialog.getWindow().getDecorView(), Gravity.BOTTOM, view, dialog.buildPopupArgs(), inputListener, selectListener, 0, -100000, null, extraListener);
		} else {
			popup.showInput(inputType, dialog.getWindow().getDecorView(), Gravity.BOTTOM, view, dialog.buildPopupArgs(), inputListener, selectListener, 0, -100000, null, null);
		}
	}

	/* *
	 * 构造输入小窗的输入参数
	 */
	public Bundle buildPopupArgs() {
		// Uses the same quantity rule as onCreate, under the key fanshouNum. A null bean gives an
		// empty bundle.
		Bundle bundle = new Bundle();
		if (bean != null) {
			int num = Integer.parseInt(bean.getOpenFreeQty());
			final boolean specialEdt = TradeUtils.isSpecialMarket();
			if (specialEdt) {
				num = Integer.parseInt(bean.getOpenQty());
		 	}
			bundle.putInt("fanshouNum", num);
		}
		return bundle;
	}

	/* *
	 * 显示提示信息
	 */
	public void showToast(int type, String msg, int duration) {
		TradeUtils.showMinMessage(type, getContext(), msg, duration, 0);
	}

	/* *
	 * 输入小窗对象
	 */
	public PanelHost popupWindow;
}
