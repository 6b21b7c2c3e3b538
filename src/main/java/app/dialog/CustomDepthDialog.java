/*
 * Builds a themed modal dialog around a caller-supplied body view, with a title row, an optional
 * icon, an optional help popup and a bottom bar of up to four buttons. Callers configure it before
 * showing it. setButton records text and a callback for a slot (1 left, 2 right, 4 middle, 6
 * second middle, 8 note button) and folds that slot into buttonMode. onCreate then switches on
 * buttonMode to reveal the matching buttons, dividers and backgrounds. Clicks go through
 * ButtonClickListener, which runs the slot's DialogButtonListener, or dismisses the dialog when
 * that slot has none. The static showCount counts open dialogs across instances: showWithDepth
 * raises it, and dismiss lowers it and may schedule a delayed task.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.FloatPromptView;
import com.dorrazo.bamboo.screen.statusbar.CustomStatusBar;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.common.log.AppLogger;
import app.notice.NoticeManager;
import app.draw.util.common.AppUtils;

import java.util.TimerTask;

public class CustomDepthDialog extends Dialog
{
	// 当前显示中的对话框计数
	public static int showCount;

	/**
	 * Used for resources, strings and system services. The frame layout itself is inflated through
	 * BambooTradingService.currentContext in onCreate.
	 */
	Context context;

	/**
	 * When non-null at onCreate, it is cast to DatePickerOwner, so any value set here must be that
	 * type or the cast throws ClassCastException.
	 */
	private DatePickerHost dateListener;

	/**
	 * The caller's body view. onCreate detaches it from any previous parent and adds it to
	 * container, and it is passed as the first argument to every button callback.
	 */
	protected View contentView;
	/**
	 * Values 1 to 8 select the branches of onCreate's switch. updateButtonMode normally builds it
	 * up as slots are added; for example, setting left and then right gives 1 and then 3.
	 */
	private int buttonMode = 0; // 弹窗按钮组合样式，0 表示无按钮
	/**
	 * Set only through the third constructor. It makes onCreate show the middle button as not
	 * clickable in the negative color, and it enables the rotation repadding in ConfigAwareLayout.
	 */
	private boolean hasMiddleDisabled = false;
	private boolean dismissible = false;
	/**
	 * When non-null at onCreate, it is added to tabLayout, which is shown in place of the title
	 * row.
	 */
	private View customContent = null;

	public View.OnClickListener onClickListener = null;
	/**
	 * Delayed task created by dismiss. It is kept so that a later dismiss on the same instance can
	 * cancel it before scheduling a new one.
	 */
	public TimerTask dismissTask = null;

	/**
	 * Defaults are the non-light drawables. applyThemeResources overwrites all three at the start
	 * of onCreate, so the theme in effect at creation decides them.
	 */
	private int dialogBackground = R.drawable.shape_botom_corner_cycle2;
	private int buttonBackground = R.drawable.selector_bottom_corner;
	private int middleButtonBackground = R.drawable.selector_pingzhong_select;

	/**
	 * Drawable id for the title icon after the constructor maps the shortcuts 1 and 2. A value of
	 * 0 hides the icon.
	 */
	private int iconResId;

	/**
	 * The literal "noTitle" hides the whole title row instead of showing text.
	 */
	protected String title = null;

	/**
	 * Button captions. Null keeps whatever caption the inflated layout already gives that button.
	 */
	private String leftText = null;
	private String rightText = null;
	private String middleText = null;
	private String middleSecondText = null;
	private String noteText = null;

	/**
	 * Click handlers created by setButton, one per slot. Each forwards to the callback of the same
	 * slot below.
	 */
	private ButtonClickListener leftListener = null;
	private ButtonClickListener rightListener = null;
	private ButtonClickListener middleListener = null;
	private ButtonClickListener middleSecondListener = null;
	private ButtonClickListener noteListener = null;

	/**
	 * Caller callbacks per slot. A null callback makes that button simply dismiss the dialog.
	 */
	private DialogButtonListener leftCallback = null;
	private DialogButtonListener rightCallback = null;
	private DialogButtonListener middleCallback = null;
	private DialogButtonListener middleSecondCallback = null;
	private DialogButtonListener noteCallback = null;
	
	/**
	 * Chooses which frame layout onCreate inflates. False also stretches the window to match its
	 * parent in both directions.
	 */
	private boolean fullWidth = true;
	/**
	 * Shows the title-row right button with a PopupDismissClickListener attached. onCreate forces
	 * it to false when titleCentered is set.
	 */
	public boolean showRightButton = false;
	/**
	 * Captured once in the constructor. setWindowPosition and setDimAmount edit this object and
	 * push it back with setAttributes, so changes from both accumulate.
	 */
	private WindowManager.LayoutParams windowParams = null;
	
	private boolean titleCentered = false;
	/**
	 * Set by setDimAmount and read again in onCreate. A zero dim requested before creation is
	 * therefore re-applied once the title views exist.
	 */
	private boolean clearDim = false;
	/**
	 * Read only in onCreate, so it must be set before the first show.
	 */
	private boolean showHelp = false;
	
	// onCreate 之后为 true，表示按钮等视图已创建
	private boolean inflated = false;
	
	/**
	 * Built lazily on the first showHelpPopup call and reused after that.
	 */
	PopupWindow helpPopup;
	
    /**
     * Resolved in onCreate and null until then. This is why setButton and the theme setters check
     * them for null.
     */
    private Button leftButton;
    private Button rightButton;
    private Button middleButton;
    private Button middleSecondButton;
    private Button buttonWithNote;
    private ColorRelativeLayout buttonWithNoteLayout;
    private ImageView titleImage;
    private ViewGroup rootLayout;
    private LinearLayout container;
    private TextView titleText;
	TextView helpText;
	TextView helpTextTwo;
	private View titleLayout;

	public ImageView titleRightButton;

	/**
	 * Holds customContent in place of the title. setTitleText hides it again.
	 */
	private CustomTabLayoutCommon tabLayout;

	CustomButtonWithAnimationBg helpButton;
	
    /**
     * Separators between buttons. Which ones are visible depends on buttonMode.
     */
    private View verticalDivider;
	private View verticalDividerMiddle;
	private View verticalDividerMiddleSecond;
	/**
	 * Looked up lazily inside contentView by getInputText and then cached.
	 */
	private EditText inputEditText;

	/**
	 * Uses CustomDialogStyle. Icon shortcuts are resolved with the theme value read now: 1 gives
	 * the tip icon and 2 gives the update icon, each in its _light variant when the theme value is
	 * not 1. Any other value is used directly as a drawable id. No views are created here, only in
	 * onCreate.
	 */
	public CustomDepthDialog(Context context, View contentView, DatePickerHost dateListener, String title, int iconResId)
	{
		super(context, R.style.CustomDialogStyle);
		this.context = context;
		this.contentView = contentView;
		this.title = title;
		
		// 所有 icon 在这里确定好。
		if (iconResId == 1) {
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				this.iconResId = R.drawable.dialog_tip;
			} else {
				this.iconResId = R.drawable.dialog_tip_light;
			}
		} else if (iconResId == 2) {
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				this.iconResId = R.drawable.dialog_tip_update;
			} else {
				this.iconResId = R.drawable.dialog_tip_update_light;
			}
		} else {
			this.iconResId = iconResId;
		}
		
		this.dateListener = dateListener;

		// Read early so that position and dim can be configured before show().
		windowParams = getWindow().getAttributes();
	}
	
	/**
	 * Lowers the shared count after the real dismiss. When FloatPromptView.persistent is set and
	 * the count reaches zero or below, a CountdownTask is scheduled on AppConstants.timer for 5000
	 * ms. For example, with two dialogs open, the first dismiss takes the count to 1 and schedules
	 * nothing; the second takes it to 0 and schedules the task.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		showCount--;
		
		if (FloatPromptView.persistent) {
			if (showCount <= 0) {
				// Cancelling the earlier task first keeps at most one pending task referenced by
				// this instance.
				if (dismissTask != null) {
					dismissTask.cancel();
					dismissTask = null;
				}
				dismissTask = new CountdownTask(this);
				AppConstants.timer.schedule(dismissTask, 5000);
			}
		}
	}
	

	/**
	 * 显示对话框并累计显示计数
	 */
	public void showWithDepth() {
        try
        {	
			// On a later show the views already exist, so buttons added since creation are applied
			// through refreshButtons. On the first show, onCreate builds them instead.
			if (inflated) {
				refreshButtons();
			}

        	show();
        	// A count at or below zero is reset to 1 rather than incremented. For example, -1
        	// becomes 1, not 0.
        	if (showCount <= 0) {
        		showCount = 1;
        	} else {
        		showCount++;
        	}
        } catch (Exception e)
        {
        	// Any exception from show() is logged and swallowed. Because it skips the count update
        	// above, the count is not raised for a dialog that failed to show.
        	e.printStackTrace();
        	AppLogger.logException("显示DialogCustomDepth报错", e, true);
        }
	}

	/**
	 * This and the next few instance methods only forward to other members of this class or of
	 * Dialog, and they keep those members' preconditions.
	 */
	public void showDialog() {
		showWithDepth();
	}

	public void addButton(String text, int index, DialogButtonListener callback) {
		setButton(text, index, callback);
	}

	/**
	 * setButtonMode ignores values outside 0 to 7, so this cannot select mode 8.
	 */
	public void setButtonState(int mode) {
		setButtonMode(mode);
	}

	public void setMode(int mode) {
		setButtonMode(mode);
	}

	public void refreshLayout() {
		refreshButtons();
	}

	/**
	 * Requires the dialog to have been created, since the button views are null before onCreate.
	 * getButton maps unknown indexes, including 8, to the left button.
	 */
	public void enableButton(int index) {
		getButton(index).setEnabled(true);
	}

	public void disableButton(int index) {
		getButton(index).setEnabled(false);
	}

	public void setDismissOnOutsideTouch(boolean cancel) {
		setCanceledOnTouchOutside(cancel);
	}

	public void setAutoDismiss(boolean dismiss) {
		setDismissible(dismiss);
	}

	public void setBackgroundDim(float amount) {
		setDimAmount(amount);
	}

	/**
	 * Like setContentMargins, this does nothing before onCreate, because setContentPadding needs
	 * rootLayout.
	 */
	public void setLayoutMargins(int left, int top, int right, int bottom) {
		setContentPadding(left, top, right, bottom);
	}

	public void setContentMargins(int left, int top, int right, int bottom) {
		setContentPadding(left, top, right, bottom);
	}

	/**
	 * Produces a dialog with only the right slot set, so buttonMode becomes 2.
	 */
	public static CustomDepthDialog createOneButton(Context context, String title, CharSequence message, int iconResId, DialogButtonListener callback) {
		return createTextDialog(context, title, message, iconResId, callback);
	}

	/**
	 * This and the three factories after it give identical results: a scrolling message with left
	 * and right slots, which gives mode 3.
	 */
	public static CustomDepthDialog createTwoButton(Context context, String title, CharSequence message, int iconResId, String leftButtonText, String rightButtonText, DialogButtonListener leftListener, DialogButtonListener rightListener) {
		return createTextDialogWithTwoButtons(context, title, message, iconResId, leftButtonText, rightButtonText, leftListener, rightListener);
	}

	public static CustomDepthDialog createWithButtons(Context context, String title, CharSequence message, int iconResId, String leftButtonText, String rightButtonText, DialogButtonListener leftListener, DialogButtonListener rightListener) {
		return createTextDialogWithTwoButtons(context, title, message, iconResId, leftButtonText, rightButtonText, leftListener, rightListener);
	}

	public static CustomDepthDialog createDialog(Context context, String title, CharSequence message, int iconResId, String leftButtonText, String rightButtonText, DialogButtonListener leftListener, DialogButtonListener rightListener) {
		return createTextDialogWithTwoButtons(context, title, message, iconResId, leftButtonText, rightButtonText, leftListener, rightListener);
	}

	public static CustomDepthDialog createConfirmDialog(Context context, String title, CharSequence message, int iconResId, String leftButtonText, String rightButtonText, DialogButtonListener leftListener, DialogButtonListener rightListener) {
		return createTextDialogWithTwoButtons(context, title, message, iconResId, leftButtonText, rightButtonText, leftListener, rightListener);
	}
	
	/**
	 * 配置变化时调整内容边距
	 */
	private class ConfigAwareLayout extends LinearLayout {
		public ConfigAwareLayout(Context context) {
			super(context);
		}

		/**
		 * Acts only for dialogs built with hasMiddleDisabled while NoticeManager.notifyFlag is
		 * set. Density is truncated to an int before scaling. At density 2.75 that gives 2, so
		 * portrait padding is 20 px on each side with 200 px on top, and landscape padding is 200
		 * px on each side with none on top.
		 */
		@Override
		protected void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			// 设置自适应
			if (hasMiddleDisabled && NoticeManager.notifyFlag) {
				// 获取屏幕密度
				int density = (int) DeviceInfo2.displayMetrics.density;
				if (WatchChartTakeOrderActivity.isPortrait) {
					// 竖屏时间距调整
					int ceverage = density * 10;
					setContentPadding(ceverage, density * 100, ceverage, 0);
				} else {
					// 横屏时间距调整
					int ceverage = density * 100;
					setContentPadding(ceverage, 0, ceverage, 0);
				}
			}
		}
	}
	
	/**
	 * Builds the view tree from the fields set before showing. It applies theme drawables,
	 * inflates the frame into a ConfigAwareLayout and inserts contentView. It then configures the
	 * title, icon, help button and button bar from buttonMode. Dialog runs this only on the first
	 * show of an instance, so setters that merely store a field must be called before then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Applied only when CustomStatusBar.enabled is set; otherwise the dialog keeps the window
		// style's default flags.
		if (CustomStatusBar.enabled) {
			// 设置dialog的flag,主要是清除FLAG_FORCE_NOT_FULLSCREEN和设置FLAG_FULLSCREEN
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Must come before the button switch below, which reads the drawables this call picks.
		applyThemeResources();
		// Set before the views exist. showWithDepth reads it only on later shows, after onCreate
		// has finished.
		inflated = true;
		ConfigAwareLayout layout = new ConfigAwareLayout(context);
        if (fullWidth) {
        	layout.addView(((LayoutInflater) BambooTradingService.currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_dialog_depth, null));
        	this.setContentView(layout);
        } else {
        	layout.addView(((LayoutInflater) BambooTradingService.currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_dialog_depth_margin0, null));
        	this.setContentView(layout);
        	// The margin-free layout also makes the window fill its parent.
        	this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // rootLayout receives padding from setContentPadding. container holds the caller's body
        // view.
        rootLayout = (ViewGroup) this.findViewById(R.id.rootDialogLayout);
        container = (LinearLayout) this.findViewById(R.id.container);

		if (contentView != null) {
			// A view can have only one parent, and addView throws IllegalStateException otherwise.
			// That is why contentView is first removed from any parent it still has.
			if (contentView.getParent() != null &&
					((ViewGroup)contentView.getParent()).getChildCount() != 0) {
				((ViewGroup)contentView.getParent()).removeView(contentView);
			}
			container.addView(contentView);
		}

        verticalDivider = this.findViewById(R.id.vertical_divider);
        verticalDividerMiddle = this.findViewById(R.id.vertical_divider_middle);
        middleButton = (Button) this.findViewById(R.id.button_middle);
        verticalDividerMiddleSecond = this.findViewById(R.id.vertical_divider_middle_second);
        middleSecondButton = (Button) this.findViewById(R.id.button_middle_second);
        leftButton = (Button) this.findViewById(R.id.button_left);
        rightButton = (Button) this.findViewById(R.id.button_right);
        titleImage = (ImageView) this.findViewById(R.id.title_img);
        titleText = (TextView) this.findViewById(R.id.title_txt);
        helpButton = (CustomButtonWithAnimationBg) this.findViewById(R.id.custom_helpButton);

		// The icon padding is 12 dp converted to pixels, for example 36 px at density 3. The
		// default setup uses the non-light icon and color; a theme value other than 1 then swaps
		// in the light ones.
		if (showHelp) {
			helpButton.setVisibility(View.VISIBLE);
			int padding = (int) (12 * DeviceInfo2.displayMetrics.density);
			helpButton.setupIcon(true, R.drawable.ic_strategy_help_nor, R.color.color_orange, padding, padding, padding, padding, helpClickListener);
			int currentTheme = ThemePrefs.getIntValue("theme", 1);
			if (currentTheme != 1) {
				// 亮色主题下使用亮色图标和颜色
				helpButton.updateIcon(R.drawable.ic_strategy_help_nor_light);
				helpButton.setColorRes(R.color.color_orange_fc7f4d);
			}
		}

		buttonWithNoteLayout = (ColorRelativeLayout) this.findViewById(R.id.button_with_note_layout);
		buttonWithNote = (Button) this.findViewById(R.id.button_with_note);
		tabLayout = this.findViewById(R.id.layout_priceORtime);
		titleLayout = this.findViewById(R.id.layout_title);
		// Re-applies a zero dim requested before creation, now that titleLayout exists for the
		// centered-title styling in setDimAmount.
		if (clearDim) {
			setDimAmount(0f);
		}
		
		// 标题居中样式
		if(titleCentered){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleText.getLayoutParams();
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			titleText.setGravity(Gravity.CENTER);
			titleText.setLayoutParams(params);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

			params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			titleLayout.setLayoutParams(params);
			
			// 标题居中时不显示图标和右侧按钮
			iconResId = 0;
			showRightButton = false;
		}
		
		// A title equal to the condi_add_dialog_title string is drawn at 21 dp bold. Every other
		// non-null title is drawn at normal weight.
		if(title != null){
			titleText.setText(title);
			if (title.equals(context.getResources().getString(R.string.condi_add_dialog_title))) {
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
				titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			} else {
				if (titleText != null) {
					titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				}
			}
		}
		// "noTitle" has already been set as the text above, but the whole row is hidden here.
		if ("noTitle".equals(title)) {
			titleLayout.setVisibility(View.GONE);
		}
		
		// A zero id, including the one titleCentered forces above, hides the icon view entirely.
		if(iconResId != 0){
			AesEcryption.setImageFromRawResource(getContext().getResources(), titleImage, iconResId);
		}else{
			titleImage.setVisibility(View.GONE);
		}
		
		if(showRightButton){
			this.findViewById(R.id.title_right_layout).setVisibility(View.VISIBLE);
			titleRightButton = (ImageView) this.findViewById(R.id.title_right_btn);
			titleRightButton.setOnClickListener(new PopupDismissClickListener(this));
		}else{
			this.findViewById(R.id.title_right_layout).setVisibility(View.GONE);
		}
		
		// Each mode makes only its own buttons and dividers visible. Anything not touched keeps
		// the visibility it was inflated with. Mode 0 also hides the whole button group and gives
		// the container the rounded dialog background instead.
		switch (buttonMode) {
		case 0:
			container.setBackgroundResource(dialogBackground);
			this.findViewById(R.id.btn_group).setVisibility(View.GONE);
			break;
		// Left button alone, with the single-button background.
		case 1:
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(leftListener);
			leftButton.setBackgroundResource(buttonBackground);
			if (leftText != null) {
				leftButton.setText(leftText);
			}
			break;
		case 2:
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(rightListener);
			rightButton.setBackgroundResource(buttonBackground);
			if (rightText != null) {
				rightButton.setText(rightText);
			}
			break;
		// Two buttons. The side buttons keep their inflated backgrounds here, unlike modes 1 and
		// 2.
		case 3:
		    verticalDivider.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(leftListener);
			rightButton.setOnClickListener(rightListener);
			if (leftText != null) {
				leftButton.setText(leftText);
			}
			if (rightText != null) {
				rightButton.setText(rightText);
			}
			break;
		// Middle button alone, with the middle-button background.
		case 4:
			middleButton.setVisibility(View.VISIBLE);
			middleButton.setOnClickListener(middleListener);
			middleButton.setBackgroundResource(middleButtonBackground);
			if (middleText != null) {
				middleButton.setText(middleText);
			}
			break;
		case 5:
		    verticalDivider.setVisibility(View.VISIBLE);
			verticalDividerMiddle.setVisibility(View.VISIBLE);
		    leftButton.setVisibility(View.VISIBLE);
			middleButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(leftListener);
			middleButton.setOnClickListener(middleListener);
			rightButton.setOnClickListener(rightListener);
			middleButton.setBackgroundResource(middleButtonBackground);
			if (leftText != null) {
			    leftButton.setText(leftText);
			}
			if (middleText != null) {
				middleButton.setText(middleText);
			}
			if (rightText != null) {
				rightButton.setText(rightText);
			}
			break;
		// Second middle button alone.
		case 6:
			middleSecondButton.setVisibility(View.VISIBLE);
			middleSecondButton.setOnClickListener(middleSecondListener);
			middleSecondButton.setBackgroundResource(middleButtonBackground);
			if (middleSecondText != null) {
				middleSecondButton.setText(middleSecondText);
			}
			break;
		// All four buttons with three dividers. Only the two middle buttons get the middle
		// background.
		case 7:
			verticalDivider.setVisibility(View.VISIBLE);
			verticalDividerMiddle.setVisibility(View.VISIBLE);
			verticalDividerMiddleSecond.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.VISIBLE);
			middleButton.setVisibility(View.VISIBLE);
			middleSecondButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(leftListener);
			middleButton.setOnClickListener(middleListener);
			middleSecondButton.setOnClickListener(middleSecondListener);
			rightButton.setOnClickListener(rightListener);
			middleButton.setBackgroundResource(middleButtonBackground);
			middleSecondButton.setBackgroundResource(middleButtonBackground);
			// 四个按钮时缩小文字
			leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			middleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			middleSecondButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			if (leftText != null) {
				leftButton.setText(leftText);
			}
			if (middleText != null) {
				middleButton.setText(middleText);
			}
			if (middleSecondText != null) {
				middleSecondButton.setText(middleSecondText);
			}
			if (rightText != null) {
				rightButton.setText(rightText);
			}
			break;
		// Left button plus the note button. The note button and its surrounding layout share one
		// listener, so a tap anywhere in that layout runs the note callback.
		case 8:
		    verticalDivider.setVisibility(View.VISIBLE);
		    leftButton.setVisibility(View.VISIBLE);
			buttonWithNoteLayout.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(leftListener);
			buttonWithNote.setOnClickListener(noteListener);
			buttonWithNoteLayout.setOnClickListener(noteListener);
			buttonWithNoteLayout.setBackgroundResource(buttonBackground);
			buttonWithNote.setBackgroundResource(buttonBackground);
			if (leftText != null) {
				leftButton.setText(leftText);
			}
			if (noteText != null) {
				buttonWithNote.setText(noteText);
			}
			break;
		}

		// Custom content replaces the title row with the tab layout, even if a title was set.
		if (customContent != null) {
			// 显示自定义view
			tabLayout.addView(customContent);
			titleLayout.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);
		}

		// 无按钮样式时隐藏底部线条
		if (buttonMode == 0) {
			this.findViewById(R.id.bottom_divider).setVisibility(View.GONE);
		} else {
			this.findViewById(R.id.bottom_divider).setVisibility(View.VISIBLE);
		}
		
		// Calls the handler's onDateChanged once, with the picker's current year, month and day.
		if(dateListener != null){
			DatePickerOwner owner = (DatePickerOwner) dateListener;
			DateChangeHandler handler = owner.listener;
			handler.onDateChanged(handler.datePicker, owner.listener.datePicker.getYear(), owner.listener.datePicker.getMonth(), owner.listener.datePicker.getDayOfMonth());
		}
		
		// This runs after the mode switch because setOnClickListener makes a view clickable again,
		// which would undo setClickable(false) if done earlier.
		if (hasMiddleDisabled) {
			middleButton.setClickable(false);
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				middleButton.setTextColor(getContext().getResources().getColor(R.color.negative));
			}else{
				middleButton.setTextColor(getContext().getResources().getColor(R.color.negative_light));
			}
		}
	}
	
	/**
	 * Read only in onCreate, so it must be set before the first show.
	 */
	public void setFullWidth(boolean fullWidth){
		this.fullWidth = fullWidth;
	}
	
	/**
	 * Read only in onCreate. There it hides the icon and the right title button and restyles the
	 * title text.
	 */
	public void setTitleCentered(boolean titleCentered){
		this.titleCentered = titleCentered;
	}
	
	public boolean isDismissible(){
		return dismissible;
	}
	
	
	public void setShowHelp(boolean showHelp)
	{
		this.showHelp = showHelp;
	}
	
	/**
	 * Requires the dialog to have been created, since container is assigned in onCreate.
	 */
	public void clearContent()
	{
		container.removeAllViews();
	}


	/**
	 * Requires helpButton to exist, meaning onCreate has run. A theme value of 1 restores the
	 * non-light icon and color; any other value uses the light ones.
	 */
	public void updateHelpButtonTheme() {
		int currentTheme = ThemePrefs.getIntValue("theme", 1);
		if (currentTheme == 1) {
			// 深色主题
			helpButton.updateIcon(R.drawable.ic_strategy_help_nor);
			helpButton.setColorRes(R.color.color_orange);
		} else {
			// 亮色主题
			helpButton.updateIcon(R.drawable.ic_strategy_help_nor_light);
			helpButton.setColorRes(R.color.color_orange_fc7f4d);
		}
	}

	/**
	 * Re-applies buttonMode to views that already exist, for modes 2, 3, 5, 7 and 8; any other
	 * mode leaves the bar unchanged. Modes 2 and 8 also hide the left and middle buttons and the
	 * first two dividers. Requires onCreate to have run.
	 */
	public void refreshButtons() {
		switch (buttonMode) {
			case 2:
				rightButton.setVisibility(View.VISIBLE);
				leftButton.setVisibility(View.GONE);
				middleButton.setVisibility(View.GONE);
				verticalDivider.setVisibility(View.GONE);
				verticalDividerMiddle.setVisibility(View.GONE);
				
				rightButton.setOnClickListener(rightListener);
				rightButton.setBackgroundResource(buttonBackground);
				if (rightText != null) {
					rightButton.setText(rightText);
				}
				break;
			case 3:
				verticalDivider.setVisibility(View.VISIBLE);
				leftButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				leftButton.setOnClickListener(leftListener);
				rightButton.setOnClickListener(rightListener);
				if (leftText != null) {
					leftButton.setText(leftText);
				}
				if (rightText != null) {
					rightButton.setText(rightText);
				}
				break;
			case 5:
				verticalDivider.setVisibility(View.VISIBLE);
				verticalDividerMiddle.setVisibility(View.VISIBLE);
				leftButton.setVisibility(View.VISIBLE);
				middleButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				leftButton.setOnClickListener(leftListener);
				middleButton.setOnClickListener(middleListener);
				rightButton.setOnClickListener(rightListener);
				middleButton.setBackgroundResource(middleButtonBackground);
				if (leftText != null) {
					leftButton.setText(leftText);
				}
				if (middleText != null) {
					middleButton.setText(middleText);
				}
				if (rightText != null) {
					rightButton.setText(rightText);
				}
				break;
			case 7:
				verticalDivider.setVisibility(View.VISIBLE);
				verticalDividerMiddle.setVisibility(View.VISIBLE);
				verticalDividerMiddleSecond.setVisibility(View.VISIBLE);
				leftButton.setVisibility(View.VISIBLE);
				middleButton.setVisibility(View.VISIBLE);
				middleSecondButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				leftButton.setOnClickListener(leftListener);
				middleButton.setOnClickListener(middleListener);
				middleSecondButton.setOnClickListener(middleSecondListener);
				rightButton.setOnClickListener(rightListener);
				middleButton.setBackgroundResource(middleButtonBackground);
				middleSecondButton.setBackgroundResource(middleButtonBackground);
				// 四个按钮时缩小文字
				leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				middleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				middleSecondButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				if (leftText != null) {
					leftButton.setText(leftText);
				}
				if (middleText != null) {
					middleButton.setText(middleText);
				}
				if (middleSecondText != null) {
					middleSecondButton.setText(middleSecondText);
				}
				if (rightText != null) {
					rightButton.setText(rightText);
				}
				break;
			// Unlike onCreate's mode 8, this hides the left button and shows the note button by
			// itself.
			case 8:
				buttonWithNoteLayout.setVisibility(View.VISIBLE);
				leftButton.setVisibility(View.GONE);
				middleButton.setVisibility(View.GONE);
				verticalDivider.setVisibility(View.GONE);
				verticalDividerMiddle.setVisibility(View.GONE);
				buttonWithNoteLayout.setOnClickListener(noteListener);
				buttonWithNote.setOnClickListener(noteListener);
				buttonWithNote.setBackgroundResource(buttonBackground);
				if (noteText != null) {
					buttonWithNote.setText(noteText);
				}
				break;
		}
	}

	/**
	 * Stores the text, callback and a new ButtonClickListener for one slot, then folds the slot
	 * into buttonMode. Slots other than 1, 2, 4, 6 and 8 are ignored. Calling again for the same
	 * slot replaces the earlier text and callback. On a created dialog only the caption changes
	 * here; visibility and listeners reach live views through refreshButtons.
	 */
	public void setButton(String text, int index, DialogButtonListener callback) {
		switch (index) {
			case 1:
				leftText = text;
				leftCallback = callback;
				leftListener = new ButtonClickListener(index);
				updateButtonMode(index);
				if (leftText != null && leftButton != null) {
					leftButton.setText(leftText);
				}
				break;
			case 2:
				rightText = text;
				rightCallback = callback;
				rightListener = new ButtonClickListener(index);
				updateButtonMode(index);
				if (rightText != null && rightButton != null) {
					rightButton.setText(rightText);
				}
				break;
			case 4:
				middleText = text;
				middleCallback = callback;
				middleListener = new ButtonClickListener(index);
				updateButtonMode(index);
				if (middleText != null && middleButton != null) {
					middleButton.setText(middleText);
				}
				break;
			case 6:
				middleSecondText = text;
				middleSecondCallback = callback;
				middleSecondListener = new ButtonClickListener(index);
				updateButtonMode(index);
				if (middleSecondText != null && middleSecondButton != null) {
					middleSecondButton.setText(middleSecondText);
				}
				break;
			case 8:
				noteText = text;
				noteCallback = callback;
				noteListener = new ButtonClickListener(index);
				updateButtonMode(index);
				if (noteText != null && buttonWithNote != null) {
					buttonWithNote.setText(noteText);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Accepts only 0 to 7. Any other value, including 8, leaves buttonMode unchanged.
	 */
	public void setButtonMode(int mode) {
		if (mode >= 0 && mode <= 7) {
			buttonMode = mode;
		}
	}

	public void setDismissible(boolean dismiss){
		dismissible = dismiss;
	}

	/**
	 * Searches contentView, which must be non-null, for dialog_edittext on first use and caches
	 * the result. Returns an empty string when that view does not exist.
	 */
	public String getInputText() {
		if (inputEditText == null) {
			inputEditText = contentView.findViewById(R.id.dialog_edittext);
		}
		if (inputEditText != null) {
			return inputEditText.getText().toString();
		}
		return "";
	}

	/**
	 * Restyles the left (1) or right (2) button with the text color and corner background for the
	 * current theme. Other indexes, and buttons not yet created, are ignored.
	 */
	public void setLeftOrRightButtonTheme(int index) {
		switch (index) {
		case 1:
			if (leftButton != null ) {
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					leftButton.setTextColor(context.getResources().getColor(R.color.color_dark_646363));
					leftButton.setBackgroundResource(R.drawable.shape_botom_left_corner_cycle);
				} else {
					leftButton.setTextColor(context.getResources().getColor(R.color.color_white_aaaaaa));
					leftButton.setBackgroundResource(R.drawable.shape_botom_left_corner_cycle_light);
				}
			}
			break;
		case 2:
			if (rightButton != null) {
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					rightButton.setTextColor(context.getResources().getColor(R.color.color_dark_646363));
					rightButton.setBackgroundResource(R.drawable.shape_botom_right_corner_cycle);
				} else {
					rightButton.setTextColor(context.getResources().getColor(R.color.color_white_aaaaaa));
					rightButton.setBackgroundResource(R.drawable.shape_botom_right_corner_cycle_light);
				}
			}
			break;
		}
	}

	/**
	 * A theme value of 1 selects the non-light set; any other value selects the _light set.
	 * Because onCreate calls this, the theme is read when the dialog is built, not when it is
	 * constructed.
	 */
	public void applyThemeResources() {
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			dialogBackground = R.drawable.shape_botom_corner_cycle2;
			buttonBackground = R.drawable.selector_bottom_corner;
			middleButtonBackground = R.drawable.selector_pingzhong_select;
		} else {
			dialogBackground = R.drawable.shape_botom_corner_cycle2_light;
			buttonBackground = R.drawable.selector_bottom_corner_light;
			middleButtonBackground = R.drawable.selector_pingzhong_select_light;
		}
	}

	/**
	 * Unlike the constructor, this does no 1/2 shortcut mapping. Before onCreate it only stores
	 * the id, which onCreate then applies.
	 */
	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
		if (titleImage != null) {
			if (this.iconResId == 0) {
				titleImage.setVisibility(View.GONE);
			} else {
				titleImage.setVisibility(View.VISIBLE);
				AesEcryption.setImageFromRawResource(getContext().getResources(), titleImage, this.iconResId);
			}
		}
	}

	/**
	 * Merges a newly set slot into the mode. From 0, the slot itself becomes the mode. From 1 or
	 * 2, a different slot gives 3, or 8 for the note slot. From 3, a middle slot gives 5. Modes 4
	 * to 8 never change here. For example, left, right and then middle gives 1, then 3, then 5.
	 * This method never produces 7; that mode comes only from setButtonMode.
	 */
	private void updateButtonMode(int index) {
		switch (buttonMode) {
			case 0:
				buttonMode = index;
				break;
			case 1:
			case 2:
				if(index != buttonMode) {
                    if (index != 8) {
						buttonMode = 3;
                    } else {
                    	buttonMode = 8;
					}
				}
				break;
			case 3:
				if(index == 4) {
					buttonMode = 5;
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Same structure as setLeftOrRightButtonTheme, but with the selector backgrounds and the other
	 * pair of text colors.
	 */
	public void setLeftOrRightButtonDarkTheme(int index) {
		switch (index) {
		case 1:
			if (leftButton != null ) {
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					leftButton.setTextColor(context.getResources().getColor(R.color.color_white));
					leftButton.setBackgroundResource(R.drawable.selector_bottom_left_corner);
				} else {
					leftButton.setTextColor(context.getResources().getColor(R.color.color_dark_414141));
					leftButton.setBackgroundResource(R.drawable.selector_bottom_left_corner_light);
				}
			}
			break;
		case 2:
			if (rightButton != null) {
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					rightButton.setTextColor(context.getResources().getColor(R.color.color_white));
					rightButton.setBackgroundResource(R.drawable.selector_bottom_right_corner);
				} else {
					rightButton.setTextColor(context.getResources().getColor(R.color.color_dark_414141));
					rightButton.setBackgroundResource(R.drawable.selector_bottom_right_corner_light);
				}
			}
			break;
		}
	}

	// 帮助图标点击监听
	private View.OnClickListener helpClickListener = new HelpButtonClickListener(this);

	/**
	 * 显示帮助说明弹窗
	 */
	static void showHelpPopup(CustomDepthDialog dialog) {
		// The popup, its two texts and its listeners are built once per dialog and cached. Later
		// calls only switch the help icon to its selected drawable and show the popup again.
		if (dialog.helpPopup == null) {
			View view = dialog.getLayoutInflater().inflate(R.layout.strategy_help_popup, null);
			dialog.helpPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.helpPopup.setAnimationStyle(R.style.AnimationAlpha);
			dialog.helpPopup.setFocusable(true);
			dialog.helpPopup.setTouchable(true);
			AppUtils.setPopupBackground(0, dialog.helpPopup);
			dialog.helpPopup.setOutsideTouchable(true);
			dialog.helpPopup.update();
			dialog.helpText = (TextView) view.findViewById(R.id.text1);
			dialog.helpTextTwo = (TextView) view.findViewById(com.beldavia.common.R.id.text2);
			dialog.helpText.setText(dialog.context.getString(R.string.helpHintText));
			dialog.helpTextTwo.setText(dialog.context.getString(R.string.helpHintTextTwo));
			view.setOnClickListener(new DialogCloseClickListener(dialog));
			dialog.helpPopup.setOnDismissListener(new RefreshOnDismissListener(dialog));
		}
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			CustomButtonWithAnimationBg button = dialog.helpButton;
			if (button != null) {
				button.updateIcon(R.drawable.ic_strategy_help_sel);
			}
		} else {
			CustomButtonWithAnimationBg button = dialog.helpButton;
			if (button != null) {
				button.updateIcon(R.drawable.ic_strategy_help_sel_light);
			}
		}
		// Anchored below the help button. The vertical offset is 5 times the truncated density,
		// for example 10 px at density 2.75.
		dialog.helpPopup.showAsDropDown(dialog.helpButton, 0, (int) DeviceInfo2.displayMetrics.density * 5);
	}
	
	/**
	 * "noTitle" hides the row when it exists. Any other value goes to setTitleText, which shows
	 * the row again and hides the tab layout. Before onCreate only the field changes, and onCreate
	 * applies it.
	 */
	public void setTitle(String title) {
		this.title = title;
		if ("noTitle".equals(title)) {
			if (titleLayout != null) {
				titleLayout.setVisibility(View.GONE);
			}
		} else {
			setTitleText(title);
		}
	}
	
	/**
	 * Uses the message_4 layout, sets its dialogMessage text and wraps it in a ScrollView. Setting
	 * left and then right gives mode 3.
	 */
	public static CustomDepthDialog createMessageDialog(Context context, String title, String message, int iconResId, String leftButtonText, String rightButtonText, DialogButtonListener leftListener, DialogButtonListener rightListener) {
		ScrollView scrollView = new ScrollView(context);
		
		LinearLayout contentLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_dialog_depth_message_4, null);
		TextView textView = (TextView) contentLayout.findViewById(R.id.dialogMessage);
		textView.setText(message);
		scrollView.addView(contentLayout);
		CustomDepthDialog dialog = new CustomDepthDialog(context, scrollView, null, title, iconResId);
		dialog.setButton(leftButtonText, 1, leftListener);
		dialog.setButton(rightButtonText, 2, rightListener);
		return dialog;
	}

	public void setDateListener(DatePickerHost dateListener) {
		this.dateListener = dateListener;
	}
	

	/**
	 * A null title, or views not yet created, makes this do nothing. The row and tab visibility
	 * are switched together here.
	 */
	public void setTitleText(String title) {
		if (title != null && titleText != null) {
			titleText.setText(title);
			titleLayout.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * @param gravity
	 * @param x
	 * @param y
	 * @param width -1表示不指定
	 * @param height -1表示不指定
	 */
	public void setWindowPosition(int gravity, int x, int y, int width, int height) {
		// A negative width or height keeps the current value, so -1 leaves that dimension alone. x
		// and y are always written and act as offsets from the edge named by gravity.
		windowParams.gravity = gravity;
		if (width >= 0) {
			windowParams.width = width;
		}
		if (height >= 0) {
			windowParams.height = height;
		}
		windowParams.x = x;
		windowParams.y = y;
		getWindow().setAttributes(windowParams);
	}

	/**
	 * Does nothing before onCreate, because rootLayout is null until then. Values are in pixels.
	 */
	public void setContentPadding(int left,int top, int right, int bottom) {
		if (rootLayout != null) {
			rootLayout.setPadding(left, top, right, bottom);
			rootLayout.requestLayout();
		}
	}

	/**
	 * 创建仅包含一个按钮的对话框
	 * @param context
	 * @param title
	 * @param message
	 * @param iconResId
	 * @param callback
	 * @return
	 */
	public static CustomDepthDialog createTextDialog(Context context, String title, CharSequence message, int iconResId, DialogButtonListener callback)
	{
		// Only the right slot is set, with null text, so the button keeps its layout caption and
		// the mode becomes 2. SpannableString messages get LinkMovementMethod so that clickable
		// spans respond to taps.
		ScrollView scrollView = new ScrollView(context);
		
		TextView textView = (TextView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_dialog_depth_message, null);
		textView.setText(message);
		if (message instanceof SpannableString) {
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
				
		scrollView.addView(textView);
		CustomDepthDialog dialog = new CustomDepthDialog(context, scrollView, null, title, iconResId);
		dialog.setButton(null, 2, callback);
		return dialog;
	}

	/**
	 * Same icon mapping as the first constructor, but the dialog uses CustomDialogStyleLight.
	 */
	public CustomDepthDialog(Context context, View contentView, DatePickerHost dateListener, String title,
							 int iconResId, int buttonResId) {
		super(context, R.style.CustomDialogStyleLight);
		this.context = context;
		this.contentView = contentView;
		this.title = title;

		// 所有 icon 在这里确定好。
		if (iconResId == 1) {
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				this.iconResId = R.drawable.dialog_tip;
			} else {
				this.iconResId = R.drawable.dialog_tip_light;
			}
		} else if (iconResId == 2) {
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				this.iconResId = R.drawable.dialog_tip_update;
			} else {
				this.iconResId = R.drawable.dialog_tip_update_light;
			}
		} else {
			this.iconResId = iconResId;
		}

		this.dateListener = dateListener;

		windowParams = getWindow().getAttributes();
	}
	
	/**
	 * An empty buttonText becomes null so that the layout caption is kept. buttonText must not be
	 * null, because equals is called on it.
	 */
	public static CustomDepthDialog createTextDialogWithOneButton(Context context, String title, CharSequence message, int iconResId,
			String buttonText, DialogButtonListener callback) {
		ScrollView scrollView = new ScrollView(context);
		TextView textView = (TextView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.layout_custom_dialog_depth_message, null);
		textView.setText(message);
		
		scrollView.addView(textView);
		
		CustomDepthDialog dialog = new CustomDepthDialog(context, scrollView, null, title, iconResId);
		if (buttonText.equals("")) {
			dialog.setButton(null, 2, callback);
		} else {
			dialog.setButton(buttonText, 2, callback);
		}
		return dialog;
	}

	/**
	 * 创建包含两个按钮的对话框
	 * @param context
	 * @param title
	 * @param message
	 * @param iconResId
	 * @param leftButtonText
	 * @param rightButtonText
	 * @param leftListener
	 * @param rightListener
	 * @return
	 */
	public static CustomDepthDialog createTextDialogWithTwoButtons(Context context, String title, CharSequence message, int iconResId, String leftButtonText, String rightButtonText, DialogButtonListener leftListener, DialogButtonListener rightListener)
	{
		// Setting left and then right takes the mode from 1 to 3.
		ScrollView scrollView = new ScrollView(context);
		
		TextView textView = (TextView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_dialog_depth_message, null);
		textView.setText(message);
		if (message instanceof SpannableString){
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
				
		scrollView.addView(textView);
		CustomDepthDialog dialog = new CustomDepthDialog(context, scrollView, null, title, iconResId);
		dialog.setButton(leftButtonText, 1, leftListener);
		dialog.setButton(rightButtonText, 2, rightListener);
		return dialog;
	}
	
	/**
	 * Same as the two-button factory, but the message is plain text with no link handling, and
	 * touches outside the dialog do not cancel it.
	 */
	public static CustomDepthDialog createStringDialogWithTwoButtons(Context context, String title, String message,
			int iconResId, String leftButtonText, String rightButtonText, DialogButtonListener leftListener,
			DialogButtonListener rightListener) {
		ScrollView scrollView = new ScrollView(context);

		TextView textView = (TextView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.layout_custom_dialog_depth_message, null);
		textView.setText(message);
		scrollView.addView(textView);
		CustomDepthDialog dialog = new CustomDepthDialog(context, scrollView, null, title, iconResId);
		dialog.setButton(leftButtonText, 1, leftListener);
		dialog.setButton(rightButtonText, 2, rightListener);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	/**
	 * Prefills the field with tip and places the cursor at its end. getInputText later finds this
	 * same dialog_edittext inside the layout. The field is passed to SoftInputShowListener, which
	 * is installed as the show listener.
	 */
	public static CustomDepthDialog createEditTextDialog(Context context, String title, CharSequence message, CharSequence tip, int iconResId, String leftButtonText, String rightButtonText, DialogButtonListener leftListener, DialogButtonListener rightListener)
	{
		LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_dialog_edittext, null);
		
		TextView textView = (TextView) linearLayout.findViewById(R.id.dialog_edittext_explain);
		textView.setText(message);
		
		EditText editText = (EditText) linearLayout.findViewById(R.id.dialog_edittext);
		if (!TextUtils.isEmpty(tip))
		{
			editText.setText(tip);
			editText.setSelection(tip.length());
		}
		
		CustomDepthDialog dialog = new CustomDepthDialog(context, linearLayout, null, title, iconResId);
		dialog.setButton(leftButtonText, 1, leftListener);
		dialog.setButton(rightButtonText, 2, rightListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnShowListener(new SoftInputShowListener(editText));
		return dialog;
	}
	
	/**
	 * Uses the focused view's window token. With no focus, getCurrentFocus returns null, and the
	 * resulting exception is caught and logged without being rethrown.
	 */
	public void hideKeyboard() {
		try
        {
        	InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
        	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        } catch(Exception e)
        {
        	AppLogger.logException("隐藏系统输入法出错:", e, false);
        }
	}

	/**
	 * @return 对应编号的按钮，未知编号返回左侧按钮
	 */
	public Button getButton(int buttonIndex) {
		switch (buttonIndex) {
		case 1:
			return leftButton;
		case 2:
			return rightButton;
		case 4:
			return middleButton;
		case 6:
			return middleSecondButton;
		default:
		    return leftButton;
		}
	}

	/**
	 * Same as the first constructor, plus the hasMiddleDisabled flag.
	 */
	public CustomDepthDialog(Context context, View contentView, DatePickerHost dateListener, String title,
							 int iconResId, boolean hasMiddleDisabled) {
		super(context, R.style.CustomDialogStyle);
		this.context = context;
		this.contentView = contentView;
		this.title = title;
		this.hasMiddleDisabled = hasMiddleDisabled;

		// 所有 icon 在这里确定好。
		if (iconResId == 1) {
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				this.iconResId = R.drawable.dialog_tip;
			} else {
				this.iconResId = R.drawable.dialog_tip_light;
			}
		} else if (iconResId == 2) {
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				this.iconResId = R.drawable.dialog_tip_update;
			} else {
				this.iconResId = R.drawable.dialog_tip_update_light;
			}
		} else {
			this.iconResId = iconResId;
		}

		this.dateListener = dateListener;

		windowParams = getWindow().getAttributes();
	}

	/**
	 * @param contentView 如果有需求修改实例的contentView可以调用本方法修改contentView。
	 */
	public void setContentView2(View contentView) {
		// Before onCreate only the field is replaced, and onCreate adds the new view later.
		// Afterwards the old view is removed from its parent, and the new one is detached from any
		// earlier parent and appended to container.
		if (container != null) {
			if (this.contentView.getParent() != null &&
					((ViewGroup)this.contentView.getParent()).getChildCount() != 0) {
				((ViewGroup)this.contentView.getParent()).removeView(this.contentView);
			}
			if (contentView.getParent() != null) {
				((ViewGroup)contentView.getParent()).removeView(contentView);
			}
			container.addView(contentView);
		}
		this.contentView = contentView;
	}

	/**
	 * Writes dimAmount and enables FLAG_DIM_BEHIND. An amount of 0 sets clearDim, and any other
	 * amount clears it. When the amount is 0, the title is centered and the title views exist, the
	 * row gets the page background and the second title line replaces the first.
	 */
	public void setDimAmount(float amount) {
		if (windowParams != null) {
			windowParams.dimAmount = amount;
			getWindow().setAttributes(windowParams);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}

		clearDim = amount == 0f;
		if (clearDim && titleCentered && titleLayout != null){
			titleLayout.setBackgroundResource(R.drawable.shape_contract_dialog_page_bg);
			View titleViewLine1 = this.findViewById(R.id.title_view_line1);
			View titleViewLine2 = this.findViewById(R.id.title_view_line2);
			titleViewLine1.setVisibility(View.GONE);
			titleViewLine2.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Carries no members. onCreate expects instances to be DatePickerOwner.
	 */
	public interface DatePickerHost {
	    
	}
	
	/**
	 * Bound to one slot number. On click it passes contentView, the clicked view, the slot and the
	 * dialog to that slot's callback, which then decides whether to dismiss. Without a callback it
	 * dismisses the dialog. The callback field is read at click time, so the current value is
	 * used.
	 */
	public class ButtonClickListener implements View.OnClickListener
	{
		private int index;
		
		public ButtonClickListener(int index)
		{
			this.index = index;
		}
		
		@Override
		public void onClick(View v)
		{
			switch (index)
			{
			case 1:
				if (leftCallback != null)
				{
					leftCallback.onButtonClick(contentView, v, index, CustomDepthDialog.this);
				} else {
					CustomDepthDialog.this.dismiss();
				}
				break;
			case 2:
				if (rightCallback != null)
				{
					rightCallback.onButtonClick(contentView, v, index, CustomDepthDialog.this);
				} else {
					CustomDepthDialog.this.dismiss();
				}
				break;
			case 4:
				if (middleCallback != null) {
					middleCallback.onButtonClick(contentView, v, index, CustomDepthDialog.this);
				} else {
					CustomDepthDialog.this.dismiss();
				}
				break;
			case 6:
				if (middleSecondCallback != null) {
					middleSecondCallback.onButtonClick(contentView, v, index, CustomDepthDialog.this);
				} else {
					CustomDepthDialog.this.dismiss();
				}
				break;
			case 8:
				if (noteCallback != null) {
					noteCallback.onButtonClick(contentView, v, index, CustomDepthDialog.this);
				} else {
					CustomDepthDialog.this.dismiss();
				}
				break;
			}
		}
	}
}
