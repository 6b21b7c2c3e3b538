/*
 * An Android screen for cloud warnings that has two views. When mode is 0 it shows the cloud user
 * and the current push type. When mode is 1 it lets the user pick system or email push. The push
 * type is stored under "warning_push_type", where 1 means system push, 2 means email and any other
 * value means not set. The static flag emailSettingPending is shared with other screens, and
 * onResume reads it and clears it. The back key goes through handleExit, which either returns to
 * the mode-0 view, shows a confirmation dialog, or opens CloudWarningSettingActivity and sets its
 * static cloudSwitchPending flag first.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.common.SettingStore;
import com.dorrazo.bamboo.common.log.LogUtil;
import app.core.ui.widget.dialog.CustomDialog;
import app.channel.dialog.DialogUtil;
import app.support.outline.helper.Outlined;
import app.quote.bean.BundleRequest;

import app.common.base.AppPreferences;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.option.PushConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CloudWarningPushSettingActivity extends BaseActivity {

	/**
	 * Static, so the flags outlive this instance and other screens can set them. In the code
	 * shown, only emailSettingPending is read, and onResume clears it after one use.
	 */
	public static boolean cloudSettingPending = false;
	public static boolean emailSettingPending = false;
	
    private CustomButtonWithAnimationBg backButton;
	
	String logTag = "CloudWarningPushSettingActivity";
	
	int mode = 0;//0,进入云端用户界面；1，进入推送方式选择界面
	/**
	 * Used only in the mode-1 view: 1 means email is the highlighted choice. Its codes differ from
	 * the stored type, since email is stored as 2.
	 */
	int lastPushType = 0;
	private View titleBar;
	TextView titleText;
	LinearLayout cloudUserLayout;
	LinearLayout pushSettingLayout;
	LinearLayout systemPushLayout;
	private TextView systemPushText;
	LinearLayout emailPushLayout;
	ImageView systemPushCheck;
	ImageView emailPushCheck;
	private TextView cloudUserText;
	private TextView emailAddressText;
	private TextView pushMethodText;
	private ImageView notSetImage;
	private TextView systemPushTip;
	private LinearLayout selectPushMethodLayout;
	
	
	/**
	 * One listener instance is shared by the tip text and the system push row, so a tap on either
	 * one gets the same handling.
	 */
	private View.OnClickListener clickListener = new SystemPushClickListener(this);
	
	/**
	 * These hold color resource ids picked by the theme, not colors. onCreate sets them, and
	 * onResume sets them again after a theme change.
	 */
	int selectedBgRes;
	int unselectedBgRes;
	/**
	 * Set when email replaces a lastPushType of 0. On a mode-1 exit with push configured and a
	 * warning mode other than 0, it causes WarningManager.sendAllWarnings to run.
	 */
	boolean pushTypeChanged = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Outlined.appendAndLog(Outlined.newBuilder("Command|"), logTag);

		super.onCreate(savedInstanceState);
		titleText = (TextView) Outlined.setContentAndFind(this,
				R.layout.activity_cloud_warning_push_setting, this,
				R.id.act_title);
		titleText.setText(R.string.login_cloud);
		titleBar = (View) findViewById(R.id.title);
		titleBar.setVisibility(View.VISIBLE);
		cloudUserLayout = (LinearLayout) findViewById(R.id.cloud_user_layout);
		pushSettingLayout = (LinearLayout) findViewById(R.id.push_setting_layout);
		systemPushLayout = (LinearLayout) findViewById(R.id.system_push_layout);
		emailPushLayout = (LinearLayout) findViewById(R.id.email_push_layout);
		
		systemPushText = (TextView) findViewById(R.id.system_push_text);
		TextView emailPushText = (TextView) findViewById(R.id.email_push_text);
		cloudUserText = (TextView) findViewById(R.id.cloud_user);
		emailAddressText = (TextView) findViewById(R.id.email_address);
		pushMethodText = (TextView) findViewById(R.id.push_method);
		notSetImage = (ImageView) findViewById(R.id.notset_img);
		systemPushTip = (TextView) findViewById(R.id.system_push_tip);
		selectPushMethodLayout = (LinearLayout) findViewById(R.id.select_push_method);
		systemPushCheck = (ImageView) findViewById(R.id.choose_system_push_img);
		emailPushCheck = (ImageView) findViewById(R.id.choose_email_push_img);
		
        if (!PushConfig.checkPushSupport())
        {
        	// 异常机型只能使用邮件推送
        	systemPushText.setText(R.string.system_push_unsupport);
        }
        
		// If no email is saved (an empty string), the row shows the tip text instead of an
		// address.
		if ((TradeUtils.getSavedEmail()).equals("")) {
			emailAddressText.setText(R.string.email_push_tip);
		} else {
			String email = TradeUtils.getSavedEmail();
			emailAddressText.setText(email);
		}
		
		String from = getIntent().getStringExtra("fromwhere");
		// When opened with fromwhere "cloud_login" and the login check fails, the activity
		// finishes and plays the back animation. That check is the same one isPushConfigured uses.
		if ("cloud_login".equals(from)) {			
			if (!CloudManager.loginInProgress && CloudManager.retryCount != 1) {
				finishImpl();
				animationActivityGoBack();
			}
		}
		// Any loginInProgress true or retryCount of exactly 1 counts as logged in. For example,
		// loginInProgress false with retryCount 1 still shows the saved user.
		if (!CloudManager.loginInProgress && CloudManager.retryCount != 1) {
			cloudUserText.setText("未登录");
		} else {
			cloudUserText.setText(CloudManager.getSavedUser());
		}
	
		backButton=(CustomButtonWithAnimationBg)findViewById(R.id.act_title_left_btn);
		// Turns 10dp into pixels for the icon padding. For example, a density of 2.0 gives 20 px
		// on each side.
		final int paddingPx = (int)(DeviceInfo2.displayMetrics.density*10);
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, paddingPx, paddingPx, paddingPx, paddingPx, new BackClickListener(this));
        
		// Any stored theme other than 1, with 1 as the default, gets the light icon and the fc7f4d
		// highlight. Both themes use a transparent background for the unselected state.
		if (AppPreferences.getInt("theme", 1) != 1)
		{
			backButton.updateIcon(R.drawable.ic_back_light);
			backButton.setColorRes(R.color.color_orange_fc7f4d);
			selectedBgRes = R.color.color_orange_fc7f4d;
			unselectedBgRes = R.color.color_transparent;
		}
		else {
			selectedBgRes = R.color.color_orange_e96300;
			unselectedBgRes = R.color.color_transparent;
		}
			
		systemPushTip.setOnClickListener(clickListener);
		systemPushLayout.setOnClickListener(clickListener);
		
		emailPushLayout.setOnClickListener(new EmailPushClickListener(this));
		
		selectPushMethodLayout.setOnClickListener(new SelectPushMethodClickListener(this));
		
		// Turns part of the tip text into a clickable span, with the push_unset string as the link
		// target. LinkMovementMethod is set so the TextView sends taps to that span.
		SpannableString systemPushTipStr = DialogUtil.buildClickableSpan(systemPushTip.getText().toString(), new PushUnsetClickSpan(this),
				MyApplication.getInstance().getString(R.string.push_unset));
		systemPushTip.setText(systemPushTipStr);
		systemPushTip.setMovementMethod(LinkMovementMethod.getInstance());
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // The search key is consumed and does nothing. The back key is consumed too and goes to
	    // handleExit, so the default finish does not run.
	    if (keyCode == KeyEvent.KEYCODE_SEARCH)
	    {
	        return true;
	    }
	    else if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	        handleExit();
	        return true;
	    }
    	return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Called by EventBus on the main thread. Only events named CLOUD_PUSH_EVENT get past the name
	 * check.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleOthersEvent(BundleRequest protocolEvent) {
		if (protocolEvent.getName().equals(AppConstants.CLOUD_PUSH_EVENT)) {
			protocolEvent.getCode();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
        if (mode == 1) {
			// The flag is cleared before the email is checked, so this block runs once for each
			// time another screen sets it.
			if (emailSettingPending) {
				emailSettingPending = false;

				if (!TradeUtils.getSavedEmail().equals("")) {
					// Only a change from choice 0 to email marks pushTypeChanged. Picking email
					// again when it is already chosen does not.
					if (lastPushType == 0) pushTypeChanged = true;
					lastPushType = 1;
					systemPushLayout.setBackgroundResource(unselectedBgRes);
					emailPushLayout.setBackgroundResource(selectedBgRes);
					systemPushCheck.setVisibility(View.GONE);
					emailPushCheck.setVisibility(View.VISIBLE);
					String email = TradeUtils.getSavedEmail();
					emailAddressText.setText(email);
					// Stores 2 (email) to match this screen's stored codes, even though
					// lastPushType just became 1.
					SettingStore.putInt("warning_push_type", 2);
				}
				else {
					emailAddressText.setText(R.string.email_push_tip);
					emailPushLayout.setBackgroundResource(unselectedBgRes);
					emailPushCheck.setVisibility(View.GONE);
					// If no email is saved, the stored type is reset to 0 only when email was the
					// current choice. A system choice stays as it is.
					if (lastPushType == 1) SettingStore.putInt("warning_push_type", 0);
				}
			}
		}
		else {
			// In the mode-0 view, the label follows the stored type: 1 shows the system push
			// label, 2 shows the email label, and anything else hides the label and shows the
			// not-set image.
			if ((SettingStore.getInt("warning_push_type", 0)) == 1)
			{
				pushMethodText.setVisibility(View.VISIBLE);
				pushMethodText.setText("系统消息推送");
				notSetImage.setVisibility(View.GONE);
			}
			else if (SettingStore.getInt("warning_push_type", 0) == 2)
			{
				pushMethodText.setVisibility(View.VISIBLE);
				pushMethodText.setText("电子邮箱推送");
				notSetImage.setVisibility(View.GONE);
			} else {
				pushMethodText.setVisibility(View.GONE);
				notSetImage.setVisibility(View.VISIBLE);
			}
		}
        
        try {
            // After a theme change, the icon and the highlight colors are picked again. In mode 1,
            // the row for the stored type is painted again with the new selected color.
            if(isThemeChanging)
            {
            	if (AppPreferences.getInt("theme", 1) != 1)
        		{
        			backButton.updateIcon(R.drawable.ic_back_light);
        			backButton.setColorRes(R.color.color_orange_fc7f4d);
        			selectedBgRes = R.color.color_orange_fc7f4d;
        			unselectedBgRes = R.color.color_transparent;
        		}
        		else {
        			backButton.updateIcon(R.drawable.ic_back);
        			backButton.setColorRes(R.color.color_orange);
        			selectedBgRes = R.color.color_orange_e96300;
        			unselectedBgRes = R.color.color_transparent;
        		}
        		
	            if (mode == 1)
	            {
	            	if ((SettingStore.getInt("warning_push_type", 0)) == 1)
	        		{
	            		systemPushLayout.setBackgroundResource(selectedBgRes);
	        		}
	        		else if (SettingStore.getInt("warning_push_type", 0) == 2)
			    	{
			    		emailPushLayout.setBackgroundResource(selectedBgRes);
	        		}
	            }
            }
            // The flag is cleared on success and in the catch block, so a failed refresh is not
            // tried again on every resume.
            isThemeChanging = false;
        }
        catch (Exception e)
        {
        	LogUtil.logError("云端预警提醒方式设置界面切换皮肤后onResume时报错", e, false);
        	isThemeChanging = false;
        }
	}

	/**
	 * 判断该用户是否已登录并设置了可用的推送方式
	 * @return true已经设置了，false则没有设置
	 */
	private boolean isPushConfigured() {
		// Push counts as configured only when the login check passes and the stored type can be
		// used. Type 1 also needs checkPushSupport, and type 2 needs a non-empty saved email. For
		// example, type 1 on a device without push support returns false.
		if ((CloudManager.loginInProgress || CloudManager.retryCount == 1) && (((SettingStore.getInt("warning_push_type", 0)) == 1 && PushConfig.checkPushSupport())
				|| ((SettingStore.getInt("warning_push_type", 0)) == 2 && !TradeUtils.getSavedEmail().equals(""))))
			return true;
		else 
			return false;
	}

	final void handleExit() {
		// When push is not configured, back in mode 1 returns to the mode-0 view and does not
		// leave the screen.
		if (mode == 1) {
			if (!isPushConfigured()) {
				mode = 0;
				titleText.setText(R.string.login_cloud);
				cloudUserLayout.setVisibility(View.VISIBLE);
				pushSettingLayout.setVisibility(View.GONE);
				// The not-set image is shown only when the stored type is neither 1 nor 2. An
				// unusable but stored type keeps its label.
				if (!((SettingStore.getInt("warning_push_type", 0) == 1) || (SettingStore.getInt("warning_push_type", 0) == 2))) {
					pushMethodText.setVisibility(View.GONE);
					notSetImage.setVisibility(View.VISIBLE);
				}
			} else if (WarningManager.getWarningMode() == 0) {
				CloudWarningSettingActivity.cloudSwitchPending = true;
				ArrayList<WarningContractBean> listArr = WarningManager.contractBeans;
				if (listArr != null && listArr.size() > 0) {
					LogUtil.logEvent("Quote","Warning", "选择推送方式页面点击退出，弹出对话框：本地预警将会上传到云端运行（如果此云账号在云端已有预警，则云端预警将被本地预警覆盖）");

					CustomDialog normalDialog = CustomDialog.createSingle(
					this,
					MyApplication.getInstance().getResources().getString(R.string.custom_dialog_commontitle),
					"本地预警将会上传到云端运行（如果此云账号在云端已有预警，则云端预警将被本地预警覆盖）",
					1, Outlined.getString(R.string.affirm),
					new WarningUploadConfirmListener(this));
					// Touching outside does not close this dialog, so the user has to press the
					// single confirm button.
					normalDialog.setCanceledOnTouchOutside(false);
					normalDialog.showDialog();
				} else {
					LogUtil.log(Outlined.appendParts(new StringBuilder(), logTag, "_SB", "Command|").append(logTag).append("_SB")
							.toString());
					startActivity(new Intent(CloudWarningPushSettingActivity.this, CloudWarningSettingActivity.class));
					finish();
					animationActivityGoBack();
				}
			} else {
				// For any warning mode other than 0, cloudSwitchPending is cleared. All warnings
				// are sent again only if pushTypeChanged was set during this visit.
				CloudWarningSettingActivity.cloudSwitchPending = false;
				if (pushTypeChanged) {
					WarningManager.sendAllWarnings();
				}
				LogUtil.log(Outlined.appendParts(new StringBuilder(), logTag, "_SB", "Command|").append(logTag).append("_SB")
						.toString());
				startActivity(new Intent(CloudWarningPushSettingActivity.this, CloudWarningSettingActivity.class));
				finish();
				animationActivityGoBack();
			}
		} else {
			if (!isPushConfigured()) {
				// In mode 0 without a usable push setup, both branches show the same exit-or-stay
				// dialog. Only a warning mode other than 0 also sets cloudSwitchPending, and the
				// message says cloud warnings will run locally.
				if (WarningManager.getWarningMode() == 0) {
					LogUtil.logEvent("Quote","Warning", "设置云端运行页面点击退出，弹出对话框：未选择推送方式，退出后不会开启预警云端运行");

					CustomDialog.createDouble(
					this,
					MyApplication.getInstance()
							.getResources()
							.getString(R.string.custom_dialog_commontitle),
					"未选择推送方式，退出后不会开启预警云端运行。",
					1, Outlined.getString(R.string.cloud_cloud_exit),
					Outlined.getString(R.string.set_cloud_warning_param_still),
					new PushSettingExitListener(this), new PushSettingStayListener(this)).showDialog();
				} else {
					CloudWarningSettingActivity.cloudSwitchPending = true;
					LogUtil.logEvent("Quote","Warning", "设置云端运行页面点击退出，弹出对话框：未选择推送方式，退出后云端预警将切换为本地运行");

					CustomDialog.createDouble(this,
					MyApplication.getInstance().getResources().getString(R.string.custom_dialog_commontitle),
					"未选择推送方式，退出后云端预警将切换为本地运行。",
					1,Outlined.getString(R.string.cloud_cloud_exit),
					Outlined.getString(R.string.set_cloud_warning_param_still),
					new PushSettingExitListener(this), new PushSettingStayListener(this)).showDialog();
				}
			} else if (WarningManager.getWarningMode() == 0) {
				// The configured case with warning mode 0 follows the same steps as in mode 1: set
				// the flag, then either show the upload dialog or open the settings screen.
				CloudWarningSettingActivity.cloudSwitchPending = true;
				ArrayList<WarningContractBean> listArr = WarningManager.contractBeans;
				if (listArr != null && listArr.size() > 0) {
					LogUtil.logEvent("Quote","Warning", "设置云端运行页面点击退出，弹出对话框：本地预警将会上传到云端运行（如果此云账号在云端已有预警，则云端预警将被本地预警覆盖）");

					CustomDialog normalDialog = CustomDialog.createSingle(
					this,
					MyApplication.getInstance().getResources().getString(R.string.custom_dialog_commontitle),
					"本地预警将会上传到云端运行（如果此云账号在云端已有预警，则云端预警将被本地预警覆盖）",
					1, Outlined.getString(R.string.affirm),
					new WarningUploadConfirmListener(this));
					normalDialog.setCanceledOnTouchOutside(false);
					normalDialog.showDialog();
				} else {
					LogUtil.log(Outlined.appendParts(new StringBuilder(), logTag, "_SB", "Command|").append(logTag).append("_SB")
							.toString());
					startActivity(new Intent(CloudWarningPushSettingActivity.this, CloudWarningSettingActivity.class));
					finish();
					animationActivityGoBack();
				}
			} else {
				// In mode 0, this branch does not check pushTypeChanged, so no warnings are sent
				// again before leaving.
				CloudWarningSettingActivity.cloudSwitchPending = false;
				Outlined.logAndLeave(Outlined.appendParts(new StringBuilder(), logTag, "_SB", "Command|"), logTag, "_SB", this);
			}
		}
	}


}
