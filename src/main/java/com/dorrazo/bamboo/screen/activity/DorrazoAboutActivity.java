/*
 * Runs the About screen and its app-update dialogs. The screen shows contact rows, the installed
 * version with any patch suffix, the current update status, a short server-address label, device
 * identifiers, and links to document pages. onCreate sets up the title bar and theme, then
 * initView fills every row from static UpdateManager, AppConstants and DeviceInfo2 state and
 * attaches the click listeners. Download and install progress arrives as BundleRequest events
 * named AppConstants.downloadEventKey, which onDownLoadProgress handles on the main thread by
 * event code; sendMsg posts codes onto the same bus, so one code can trigger another (progress
 * code 5 posts status refresh 20). The status label statusMsg and UpdateManager.upgradeState are
 * read and rewritten by initView, by the dialog builders and by the event handler, and the dialog
 * builders share the dlg field, most of them returning early while it is still showing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.SettingsPrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants.TransferParams;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppHelper;
import com.dorrazo.bamboo.news.NewsContentActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.channel.ChannelUtil;
import app.common.log.AppLogger;
import app.common.prefs.FuncStatPrefs;
import app.dialog.CustomDepthDialog;
import app.dialog.DownloadProgressDialog;
import app.draw.util.common.AppUtils;
import app.market.option.OptionManager;
import app.quote.bean.BundleRequest;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;
import app.update.ApkDownloader;
import app.update.UpdateManager;
import app.update.UpgradeStatistics;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class DorrazoAboutActivity extends BaseActivity {
	/**
	 * Page tag. It names this page in the GoPage log in onCreate, is the caller flag when the
	 * history list is opened, and is used to build the back command in onKeyDown.
	 */
	String ACTIVITY_FLAG = "ABOUT";

	private CustomButtonWithAnimationBg btn_title_left;
	private TextView titleView;
	/**
	 * Resolved when the activity object is constructed, before onCreate runs; onCreate puts it in
	 * the title bar.
	 */
	private String title = AppUtils.getResString(R.string.aboutwenhua);
	// 更新内容对话框
	CustomDepthDialog dlg = null;
	// 下载新版本对话框
	private CustomDepthDialog downloadDlg = null;
	// 更新显示信息
	private TextView newVersionText;
	// 用于显示下载进度的条状进度框
	DownloadProgressDialog progressDialog;

	/**
	 * Label for the action the version row offers. It starts as the upgrade-now text, and initView
	 * and event codes 20 and 27 overwrite it as the state moves between upgrade, downloading and
	 * install. Because the initializer goes through MyApplication, the application context must
	 * already exist when this activity is instantiated.
	 */
	private String statusMsg = MyApplication
			.getAppContext().getString(R.string.custom_dialog_btn_upgrade_now);
	
	/**
	 * Reset to an empty string each time a full-version or patch confirm dialog is built.
	 */
	private String stopThread = "";
	/**
	 * Set to false by initView when no MAC, IMEI or Android ID could be read and the identifier
	 * row shows the failure text instead.
	 */
	boolean getSuccessOrFail = true;
	/**
	 * Instance from UpdateManager.getInstance(). Its upgradeState field is the state that the
	 * version row, the dialogs and the event codes all switch on.
	 */
	UpdateManager updateManager = UpdateManager.getInstance();
	// 主题
	String webView_theme = "themeBlack";
	
	// 初始化布局组件
	private void initView() {
		// 官网网址
		TextView web = (TextView) findViewById(R.id.web);
		// 电话
		TextView phoneNum = (TextView) findViewById(R.id.phoneNum);
		// 微博
		TextView weibo = (TextView) findViewById(R.id.weibo);
		// 版本号
		TextView version = (TextView) findViewById(R.id.version);
		// 新版本信息
		newVersionText = (TextView) findViewById(R.id.newVersion);
		// 网络
		TextView netType = (TextView) findViewById(R.id.net);
		// 特征码
		TextView uuid = (TextView) findViewById(R.id.uuid);
		// The same string is both shown and handed to the click listener, so the label and the
		// link target cannot drift apart.
		String webStr = getResources().getString(R.string.officialWebsite_url);
		web.setText(webStr);
		findViewById(R.id.web_layout).setOnClickListener(new WebsiteLinkClickListener(
				DorrazoAboutActivity.this, webStr, web));
		phoneNum.setText("400-000-0000");
		// The hotline listener receives the TextView that shows the number.
		findViewById(R.id.phoneNum_layout).setOnClickListener(new AboutHotlineClickListener(
				DorrazoAboutActivity.this, phoneNum));
		weibo.setText(MyApplication.getAppContext()
				.getResources().getString(R.string.dorrazo_suishenxing));
		// Third link row: the label comes from a resource and its listener also gets the TextView.
		findViewById(R.id.weibo_layout).setOnClickListener(new OfficialWeiboClickListener(
				DorrazoAboutActivity.this, weibo));

		// 初始化首次打开Activity时UI上显示的版本号
		if (UpdateManager.currentPatchVersion != null && !UpdateManager.currentPatchVersion.trim().equals("")) {
			// Version label format is the full version, then the version code in parentheses, with
			// part 2 of the current patch version after a dash. The patch part is added only when
			// it is non-null, non-empty and not "0". Example: full version 5.2.0, code 520 and
			// patch part 3 give 5.2.0(520-3); patch part 0 gives 5.2.0(520).
			String patchVersion = UpdateManager.getPatchPart(2,
					UpdateManager.currentPatchVersion);
			if (patchVersion != null
					&& (!patchVersion.equals("0") && !patchVersion.equals(""))) {
				version.setText(TradeUtils.getFullVersion()+"("+TradeUtils.getVersionCode()+"-"+patchVersion+")");
			} else {
				version.setText(TradeUtils.getFullVersion()+"("+TradeUtils.getVersionCode()+")");
			}
		} else {
			// No current patch version recorded, so the plain form without a patch suffix is used.
			version.setText(TradeUtils.getFullVersion()+"("+TradeUtils.getVersionCode()+")");
		}

		// dialogShown decides whether the version row shows update status at all; when it is
		// false, both update marks are hidden below.
		if (UpdateManager.dialogShown) {
			if (UpdateManager.patchMode) { // 补丁模式
				// Makes sure the patch directory exists before any status is shown, but only when
				// a directory name is set.
				if (!UpdateManager.patchDir.equals("")) {
					TradeUtils.ensureDirectory(UpdateManager.patchDir);
				}
				// Each patch state maps to one status text in parentheses. STATE_DOWNLOADED and
				// STATE_INSTALLING share the installing text, and only the immediate-upgrade
				// branch changes statusMsg.
				if (updateManager.upgradeState == UpdateManager.TYPE_IMMEDIATELY_UPGRADE) {
					statusMsg = AppUtils
							.getResString(R.string.custom_dialog_btn_update);
					newVersionText.setVisibility(View.VISIBLE);
					newVersionText.setText(AppUtils.newBuilder("(")
							.append(MyApplication.getAppContext().getResources().getString(R.string.have_new_patch))
							.append(")").toString());
				} else if (updateManager.upgradeState == UpdateManager.STATE_DOWNLOADING) { // 下载中
					// The percent shown is UpdateManager.percent, last written by event code 5.
					newVersionText.setVisibility(View.VISIBLE);
					TextView textView = newVersionText;
					StringBuilder stringBuilder = AppUtils.newBuilder("(");
					AppUtils.appendResString(R.string.patch_new_downloading, stringBuilder);
					AppUtils.setTextAppendInt(stringBuilder, UpdateManager.percent, "%)",
							textView);
				} else if (updateManager.upgradeState == UpdateManager.STATE_DOWNLOADED) { // 已下载
					this.newVersionText.setText(AppUtils.newBuilder("(")
							.append(MyApplication.getAppContext().getResources().getString(R.string.patch_intalling))
							.append(")").toString());
				} else if (updateManager.upgradeState == UpdateManager.STATE_INSTALLING) { // 安装中
					this.newVersionText.setText(AppUtils.newBuilder("(")
							.append(MyApplication.getAppContext().getResources().getString(R.string.patch_intalling))
							.append(")").toString());
				} else if (updateManager.upgradeState == UpdateManager.STATE_INSTALLED) { // 已安装
					this.newVersionText.setText(AppUtils.newBuilder("(")
							.append(MyApplication.getAppContext().getResources().getString(R.string.patch_installed))
							.append(")").toString());
				} else if (updateManager.upgradeState == UpdateManager.STATE_INSTALL_FAIL) { // 安装失败
					this.newVersionText.setText(AppUtils.newBuilder("(")
							.append(MyApplication.getAppContext().getResources().getString(R.string.patch_installed_fail_restart))
							.append(")").toString());
				} else if (UpdateManager
						.isBaseVersionMatch()) { // 已应用新补丁
					// 显示已更新的版本号
					String patchVersion = UpdateManager.getPatchPart(2,
							UpdateManager.latestPatchVersion);
					// No patch state matched but the base version matches, so the label switches
					// from the current to the latest patch version, in the same format as above.
					version.setText(TradeUtils.getFullVersion()+"("+TradeUtils.getVersionCode()+"-"+patchVersion+")");
				}
				// A deferred patch hides both the status text and the update mark, whatever text
				// was set above.
				if (UpdateManager.patchDeferred) {
					this.newVersionText.setVisibility(View.GONE); // 更新图标
					findViewById(R.id.ver_note_new).setVisibility(View.GONE); // 检测更新
				} else {
					this.newVersionText.setVisibility(View.VISIBLE); // 更新图标
					findViewById(R.id.ver_note_new).setVisibility(View.VISIBLE); // 检测更新
				}
			} else { // 普通模式
				// Full-APK mode. The expected file path is the download directory concatenated
				// directly with the APK file name, so downloadDir has to end with its own
				// separator.
				String downloadPath = UpdateManager.downloadDir
						+ updateManager.getApkFileName();
				if (!AppUtils
						.fileExists(downloadPath)) // 没有下载到新版本安装文件
				{
					// No APK file yet. Either a download is in progress and shown with its
					// percent, or the state is forced back to TYPE_IMMEDIATELY_UPGRADE so the row
					// offers the upgrade.
					if (updateManager.upgradeState == UpdateManager.STATE_DOWNLOADING) { // 下载中
						statusMsg = AppUtils
								.getResString(R.string.downloading);
						// Posts code 24; onDownLoadProgress in this class has no case for 24, so
						// it reaches default there.
						sendMsg(24);
						StringBuilder b = AppUtils
								.newBuilder("(");
						b.append(getString(R.string.the_Newest));
						b.append(UpdateManager.latestVersion);
						b.append("(");
						b.append(UpdateManager.latestVersionCode);
						b.append(")");
						b.append(getString(R.string._download));
						AppUtils.setTextAppendInt(b,
								UpdateManager.percent, "%)", newVersionText);
					} else {
						statusMsg = AppUtils
								.getResString(R.string.custom_dialog_btn_upgrade_now);
						// Any stale state other than downloading is replaced whenever the APK file
						// is missing.
						updateManager.upgradeState = UpdateManager.TYPE_IMMEDIATELY_UPGRADE;
						StringBuilder b = AppUtils
								.newBuilder("(");
						b.append(getString(R.string.the_Newest));
						b.append(UpdateManager.latestVersion);
						b.append("(");
						b.append(UpdateManager.latestVersionCode);
						b.append(")");
						AppUtils.setTextAppendString(b, statusMsg, ")",
								newVersionText);
					}
				} else {
					// 安装文件已存在
					if (!(updateManager.isApkDownloaded() && updateManager.compareLatestVersion() > 0)
							&& updateManager.upgradeState != UpdateManager.STATE_DOWNLOADED) {
						// The file exists but is not both reported downloaded and newer, and the
						// state is not STATE_DOWNLOADED, so it is handled like the missing-file
						// case. The only difference is that the upgrade text is appended inline.
						if (updateManager.upgradeState == UpdateManager.STATE_DOWNLOADING) { // 下载中
							statusMsg = AppUtils.getResString(R.string.downloading);
							sendMsg(24);
							StringBuilder b = AppUtils
									.newBuilder("(");
							AppUtils.appendResString(R.string.the_Newest, b);
							b.append(UpdateManager.latestVersion);
							b.append("(");
							b.append(UpdateManager.latestVersionCode);
							b.append(")");
							b.append(MyApplication
									.getAppContext().getResources()
									.getString(R.string._download));
							AppUtils.setTextAppendInt(b, UpdateManager.percent,
									"%)", newVersionText);
						} else {
							statusMsg = AppUtils
									.getResString(R.string.custom_dialog_btn_upgrade_now);
							updateManager.upgradeState = UpdateManager.TYPE_IMMEDIATELY_UPGRADE;
							StringBuilder b = AppUtils
									.newBuilder("(");
							AppUtils.appendResString(R.string.the_Newest, b);
							b.append(UpdateManager.latestVersion);
							b.append("(");
							b.append(UpdateManager.latestVersionCode);
							b.append(")");
							b.append(MyApplication
									.getAppContext().getResources()
									.getString(R.string.custom_dialog_btn_upgrade_now));
							b.append(")");
							newVersionText.setText(b.toString());
						}
					} else {
						// 可以安装新版本
						statusMsg = AppUtils.getResString(R.string.custom_dialog_btn_install);
						// Reached when the APK is reported downloaded and newer than the running
						// version, or the state already says STATE_DOWNLOADED. statusMsg becomes
						// the install label and the row asks the user to tap to install.
						this.newVersionText.setText(AppUtils.newBuilder("(").append(getString(R.string.the_Newest))
								.append(UpdateManager.latestVersion).append("(").append(UpdateManager.latestVersionCode)
								.append(")")
								.append(MyApplication.getAppContext().getResources().getString(R.string.click_install))
								.append(")").toString());
					}
				}
				// 显示新版本图标
				this.newVersionText.setVisibility(View.VISIBLE); // 更新图标
				// In full-APK mode both marks are shown whenever dialogShown is set; only patch
				// mode lets patchDeferred hide them.
				findViewById(R.id.ver_note_new).setVisibility(View.VISIBLE); // 检测更新
			}
			// The long-press handler on the version row is attached only in this branch, so it
			// exists only while an update has been announced.
			findViewById(R.id.version_layout).setOnLongClickListener(new DorrazoAboutLongClickListener2(this));
		} else {
			// No update announced, so both the status text and the update mark are hidden.
			newVersionText.setVisibility(View.GONE); // 更新图标
			findViewById(R.id.ver_note_new).setVisibility(View.GONE); // 检测更新
			if (UpdateManager.isBaseVersionMatch()) { // 已应用新补丁
				// A matching base version without an announcement is recorded as STATE_APPLIED,
				// and the label shows the latest patch version.
				updateManager.upgradeState = UpdateManager.STATE_APPLIED;
				// 显示已更新的版本号
				String patchVersion = UpdateManager.getPatchPart(2,
						UpdateManager.latestPatchVersion);
				version.setText(TradeUtils.getFullVersion()+"("+TradeUtils.getVersionCode()+"-"+patchVersion+")");
			}
		}
		
		// 常见问题提示
		if (!app.draw.util.common.AppUtils.readBoolPref("key_faq_show", false) ) {
			// Each note stays visible until its boolean preference becomes true; onResume repeats
			// the same check.
			findViewById(R.id.faq_note).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.faq_note).setVisibility(View.GONE);
		}
		// 风险揭示提示
		if (!app.draw.util.common.AppUtils.readBoolPref("key_risk_show", false) ) {
			findViewById(R.id.risk_note).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.risk_note).setVisibility(View.GONE);
		}
		
		// 点击版本一行 检测更新
		findViewById(R.id.version_layout).setOnClickListener(new UpdateClickListener(this));

		if(ChannelUtil.googlePlayChannel.equals(ChannelUtil.getChannelName(this)))
		{
			// When the channel name equals ChannelUtil.googlePlayChannel the row is not clickable,
			// so tapping it does not start an update check.
			findViewById(R.id.version_layout).setClickable(false);
		}
		// 网络: 取各服务器地址的末段
		String primary = "X";
		try
		{
			if (TradeUtils.regexFind("^(((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))$",
					AppConstants.primaryServerAddress)) {
				String[] ip = AppConstants.primaryServerAddress.split("\\.");
				primary = ip[3];
			} else {
				int port = AppConstants.primaryServerAddress.split("\\:").length;
				primary = ":" + AppConstants.primaryServerAddress.split("\\:")[port - 1];
			}
		} catch (Exception e)
		{
		}
		// Backup server address, parsed by the same rule.
		String basic = "X";
		try
		{
			if (TradeUtils.regexFind("^(((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))$",
					AppConstants.backupServerAddress)) {
				String[] ip = AppConstants.backupServerAddress.split("\\.");
				basic = ip[3];
			} else {
				int port = AppConstants.backupServerAddress.split("\\:").length;
				basic = ":" + AppConstants.backupServerAddress.split("\\:")[port - 1];
			}
		} catch (Exception e)
		{
		}
		// Trade server address, parsed by the same rule.
		String trade = "X";
		try
		{
			if (TradeUtils.regexFind("^(((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))$",
					TradeServerConstants.serverIp))
			{
				String[] ip = TradeServerConstants.serverIp.split("\\.");
				trade = ip[3];
			}
			else
			{
				int port = TradeServerConstants.serverIp.split("\\:").length;
				trade = ":" + TradeServerConstants.serverIp.split("\\:")[port - 1];
			}
		} catch (Exception e)
		{
		}
		// Transfer value, parsed by the same rule.
		String trans = "X";
		try
		{
			if (TradeUtils.regexFind("^(((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))$",
					TransferParams.transferAccount))
			{
				String[] ip = TransferParams.transferAccount.split("\\.");
				trans = ip[3];
			}
			else
			{
				int port = TransferParams.transferAccount.split("\\:").length;
				trans = ":" + TransferParams.transferAccount.split("\\:")[port - 1];
			}
		} catch (Exception e)
		{
		}

		try
		{
			// The backup part is joined only when a futures handler exists; otherwise X takes its
			// place, so primary becomes something like 25-26 or 25-X.
			if (OptionManager.getInstance().hasFuturesHandler())
			{
				primary = primary + "-" + basic;
			}
			else
			{
				primary = primary + "-X";
			}
		} catch (Exception e)
		{
		}
		// While reconnecting, the third part is the trade server (with showFullIp) or the transfer
		// value; otherwise it is X. Example: primary 25-26, showFullIp set and trade 30 give
		// 25-26-30; not reconnecting gives 25-26-X.
		if (TraderManager.isReconnecting)
		{
			if (AppConstants.showFullIp)
			{
				netType.setText(AppUtils.concat3(primary, "-", trade));
			}
			else
			{
				netType.setText(AppUtils.concat3(primary, "-", trans));
			}
		}
		else
		{
			netType.setText(AppUtils.concat2(primary, "-X"));
		}

		// 点击特征码一行
		findViewById(R.id.uuid_layout).setOnClickListener(new CopyTextClickListener(this, uuid));

		// 获取特征码
		String macAddress = DeviceInfo2.getMacAddress3(this);
		String imei = DeviceInfo2.getImei(this);
		String androidid = DeviceInfo2.getAndroidId();
		// Each non-empty identifier becomes one labelled line, joined with newlines, and counter
		// counts the lines. With MAC and Android ID but no IMEI the text is "MAC …" and "ANDROIDID
		// …" on two lines, and counter is 2.
		String deviceInfo = "";
		int counter = 0;
		if (macAddress != null && !"".equals(macAddress))
		{ // MAC地址非空
			deviceInfo = AppUtils.concat3("", "MAC ", macAddress);
			counter++;
		}
		if (imei != null && !"".equals(imei))
		{ // IMEI非空
			if (counter > 0)
			{
				deviceInfo = AppUtils.concat2(deviceInfo, "\n");
			}
			deviceInfo = AppUtils.concat3(deviceInfo, "IMEI ", imei);
			counter++;
		}
		if (!"".equals(androidid))
		{
			if (counter > 0)
			{
				deviceInfo = AppUtils.concat2(deviceInfo, "\n");
			}
			deviceInfo = AppUtils.concat3(deviceInfo, "ANDROIDID ", androidid);
			counter++;
		}
		if (counter > 0)
		{
			// The font size in unit 1 (TypedValue.COMPLEX_UNIT_DIP) drops by 2 per line: 1 line
			// gives 14, 2 give 12 and 3 give 10. It is applied only when display metrics are
			// available.
			if (DeviceInfo2.displayMetrics != null)
			{
				// 行数越多字号越小
				uuid.setTextSize(1, (16 - counter * 2));
			}
			uuid.setText(deviceInfo);
		}
		else
		{
			// All three identifiers are empty, so the failure text is shown and recorded in
			// getSuccessOrFail.
			AppUtils.setTextRes(this, R.string.get_fail, uuid);
			getSuccessOrFail = false;
		}
		// 常见问题
		findViewById(R.id.faq_layout).setOnClickListener(new FaqClickListener(
				DorrazoAboutActivity.this));
		// 交易协议
		findViewById(R.id.agreement_layout).setOnClickListener(new AboutPopupClickListener(this));
		// 风险揭示书
		findViewById(R.id.risk_layout).setOnClickListener(new DorrazoAboutRiskClickListener(this));
		// 隐私保护协议
		findViewById(R.id.privacy_layout).setOnClickListener(new DorrazoAboutClickListener(this));
	}

	/**
	 * 检测是否有新版本
	 */
	final void checkNewVersion() {
		// Reparses the upgrade config, then picks exactly one dialog. In patch mode, a newer patch
		// gives the SDK warning, the current-details popup when deferred, or the patch confirm
		// dialog, and a matching base gives the patch details. In full mode, install-only status 2
		// or 3 gives the refusal dialog, a newer version gives the SDK warning or the confirm
		// dialog, an equal one gives current details, and an older one opens the history list.
		try {
			// Assigned only inside the third condition. The compare == 0 test is reached only
			// after that condition has run, which keeps the variable definitely assigned.
			int compare;
			app.draw.util.common.AppUtils.parseUpgradeConfig();
			if (UpdateManager.patchMode) {	//补丁模式
				if (UpdateManager.isPatchNewer()) {
					if (UpdateManager.isVersionTooOld()) {	// 判断系统版本是否太低
						showMinSdkDialog();
					} else {
						if (UpdateManager.patchDeferred) {
							popupCurrentDetails();
						} else {
							popupPatchConfirmDialog(); // 更新补丁
						}
					}
				} else if (UpdateManager.isBaseVersionMatch()) { // 最新版补丁已安装过
					popupCurrentPatchDetails();
				}
			} else if (UpdateManager.STATUS_INSTALL_ONLY == 2 || UpdateManager.STATUS_INSTALL_ONLY == 3) {
				// 拒绝升级
				showRefuseDialog(UpdateManager.STATUS_INSTALL_ONLY);
			} else if ((compare = updateManager.compareLatestVersion()) > 0) {
				// 判断系统版本是否太低
				if (UpdateManager.isVersionTooOld()) {
					showMinSdkDialog();
				} else {
					popupConfirmDialog();
				}
			} else if (compare == 0) { //当前已是最新版本
				popupCurrentDetails();
			} else {
				// The running build is newer than the latest published one, so the history list
				// opens with the current theme and version code and the pop-up animation plays.
				String historyListTitle = getResources().getString(R.string.historicalContent_title);
				int currentAppVersion = TradeUtils.getVersionCode();
				AppHelper.openHistoryList(this,webView_theme,historyListTitle,ACTIVITY_FLAG,currentAppVersion);
				animationPopupUp();
			}
		} catch (Exception e) {
			// Any failure, including a config parse error, falls back to the details dialog for
			// the active mode and logs the exception under App/Updata.
			if (UpdateManager.patchMode) {	//补丁模式
				popupCurrentPatchDetails();
			} else
			{
				popupCurrentDetails();
			}
			AppLogger.enqueueLog("App", "Updata", "配置文件更新失败"+e);
			e.printStackTrace();
		}
	}

	/**
	 * 弹出新版本明细
	 */
	final void clickdownloadPopupCurrentDetails() {
		// Builds the same version, update-time and change-list text as popupCurrentDetails, but
		// under the new-version title with one button. There is no early return while dlg is
		// showing, so dlg is simply reassigned.
		StringBuilder newVersion = new StringBuilder();
		AppUtils.appendResString(R.string.newEdition, newVersion);
		String msg = newVersion.append(UpdateManager.latestVersion)
				.append("(")
				.append(UpdateManager.latestVersionCode)
				.append(")")
				.append("\n")
				.append(MyApplication.getAppContext().getResources().getString(R.string.updateTime))
				.append(UpdateManager.updateTime).toString();
		StringBuffer b1 = new StringBuffer();
		// Each change line gets a trailing newline; an empty updateContents leaves the content
		// section blank.
		for (String updateContent : UpdateManager.updateContents) {
			AppUtils.appendWithSuffix(updateContent, "\n", b1);
		}
		msg = AppUtils.concatBuilder(msg, "\n\n")
				.append(MyApplication.getAppContext().getResources().getString(R.string.updateContent))
				.append("\n")
				.append(b1.toString()).toString();
		dlg = CustomDepthDialog.createOneButton(this, getString(R.string.upNewgradePomptTitle), msg, 2,
				new AboutDialogDismissListener(this));
		// Not cancelable, so the back key and outside touches do not cancel it and only its button
		// listener closes it.
		dlg.setCancelable(false);
		dlg.showWithDepth();
		AppUtils.logWithFlag(new StringBuilder().append("弹出当前版本提示:").append(UpdateManager.latestVersion)
				.append("  forceUpdate="), UpdateManager.mustUpgrade, "App", "Updata");
	}

	// 获取软件重要机制说明的版本号
	private void getAgreementVersion() {
		try {
			// Starts DorrazoAboutVersionTask with an empty argument array. A failure to start is
			// only logged, so the rest of onCreate continues.
			new DorrazoAboutVersionTask(this).start(new Void[0]);
		} catch (Exception e) {
			AppUtils.logException("关于界面获取软件重要机制说明版本号异常", e, "App", "Other");
		}
	}

	/* 隐藏取消更新版本消息 */
	private void cancelThisVersionMsg() {
		// Runs after an install starts. It clears the in-memory ignored flag and overwrites the
		// saved ignore-version preference with an empty string, so the two agree.
		UpdateManager.ignoredCurrentVersion = false;
		UpdateManager.savePref(AppConstants.ignoreVersionKey, "");
	}
	
	/* 系统版本 低于要求 提示升级Android系统*/
	private void showMinSdkDialog() {
		// Skipped while another dialog held in dlg is still showing.
		if (dlg != null && dlg.isShowing()) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		AppUtils.appendResString(R.string.yourPhoneSystemLow_upgradeAndroid, builder);
		// Message layout: the low-system text with defaultVersion and the "above" text, a blank
		// line, then the latest version with its code and update time, another blank line, and the
		// change list.
		String defVersion = builder
				.append(UpdateManager.defaultVersion).append(MyApplication.getAppContext().getResources().getString(R.string.the_above))
				.append("\n")
				.append("\n")
				.append(MyApplication.getAppContext().getResources().getString(R.string.newEdition))
				.append(UpdateManager.latestVersion)
				.append("(")
				.append(UpdateManager.latestVersionCode)
				.append(")")
				.append("\n")
				.append(MyApplication.getAppContext().getResources().getString(R.string.updateTime))
				.append(UpdateManager.updateTime).toString();
		StringBuffer newVersionInfo = new StringBuffer();
		for (String updateContent : UpdateManager.updateContents) {
			AppUtils.appendWithSuffix(updateContent, "\n", newVersionInfo);
		}
		String msg = AppUtils.concatBuilder(defVersion, "\n\n")
				.append(MyApplication.getAppContext().getResources().getString(R.string.updateContent))
				.append("\n")
				.append(newVersionInfo.toString()).toString();
		// One-button dialog whose callback receives this activity; not cancelable.
		dlg = CustomDepthDialog.createOneButton(DorrazoAboutActivity.this, getString(R.string.upgradeLowSDKVer), msg, 1, new DorrazoAboutDialogCallback(
				this));
		dlg.setCancelable(false);
		dlg.showWithDepth();
		// The device SDK level and OS version are logged along with the warning.
		AppLogger.enqueueLog("App", "Updata", "弹出系统版本过低提示:SDK" + DeviceInfo2.getSdkVersion() + " 系统版本："
					+ DeviceInfo2.getOsVersion());
	}

	/**
	 * 升级确认对话框
	 */
	final void popupConfirmDialog() {
		// Downloads are re-enabled before the showing check, so the flag is cleared even when this
		// call returns early.
		ApkDownloader.downloadDisabled = false;
		if (dlg != null && dlg.isShowing()) {
			return;
		}
		stopThread = "";
		String msg;
		String title;
		String button;
		// Immediate upgrade builds a header with version, code and update time plus the upgrade
		// button. Downloading builds the detected-version header with the unfinished note plus the
		// continue button. Any other state leaves title, message and button empty.
		if (updateManager.upgradeState == UpdateManager.TYPE_IMMEDIATELY_UPGRADE) {
			StringBuilder builder = new StringBuilder();
			AppUtils.appendResString(R.string.newEdition, builder);
			msg = builder.append(UpdateManager.latestVersion).append("(").append(UpdateManager.latestVersionCode)
					.append(")").append("\n")
					.append(MyApplication.getAppContext().getResources().getString(R.string.updateTime))
					.append(UpdateManager.updateTime).toString();
			title = getString(R.string.upgradePomptTitle);
			button = getString(R.string.custom_dialog_btn_upgrade);
		} else if (updateManager.upgradeState == UpdateManager.STATE_DOWNLOADING) {
			StringBuilder builder = new StringBuilder();
			AppUtils.appendResString(R.string.detectedNewEdition, builder);
			msg = builder.append(UpdateManager.latestVersion).append("(").append(UpdateManager.latestVersionCode)
					.append(")").append(getResources().getString(R.string.downloadUnfinished)).append("\n")
					.append(MyApplication.getAppContext().getResources().getString(R.string.updateTime))
					.append(UpdateManager.updateTime).toString();
			title = getString(R.string.upgradePomptContinueTitle);
			button = getString(R.string.custom_dialog_btn_continue_neglect);
		} else {
			msg = "";
			title = "";
			button = "";
		}
		StringBuffer b = new StringBuffer();
		for (String updateContent : UpdateManager.updateContents) {
			AppUtils.appendWithSuffix(updateContent, "\n", b);
		}
		// The change list is added only for an immediate upgrade; a resumed download shows just
		// its header.
		if (updateManager.upgradeState == UpdateManager.TYPE_IMMEDIATELY_UPGRADE) {
			msg = AppUtils.concatBuilder(msg, "\n\n")
					.append(MyApplication.getAppContext().getResources().getString(R.string.updateContent))
					.append("\n")
					.append(b.toString()).toString();
		}
		// The closing sentence depends on mustUpgrade and on the state; in any other state nothing
		// is appended.
		if (UpdateManager.mustUpgrade) {
			if (updateManager.upgradeState == UpdateManager.TYPE_IMMEDIATELY_UPGRADE) {
				msg = AppUtils.appendResAndBuild(R.string.mustUpgrade_canContinueRun, AppUtils.concatBuilder(msg, "\n"));
			} else if (updateManager.upgradeState == UpdateManager.STATE_DOWNLOADING) {
				msg = AppUtils.appendResAndBuild(R.string.must_downloadNewest_continueRun, AppUtils.concatBuilder(msg, "\n"));
			}
		} else {
			if (updateManager.upgradeState == UpdateManager.TYPE_IMMEDIATELY_UPGRADE) {
				msg = AppUtils.appendResAndBuild(R.string.immediatelyUpgradeNew, AppUtils.concatBuilder(msg, "\n"));
			} else if (updateManager.upgradeState == UpdateManager.STATE_DOWNLOADING) {
				msg = AppUtils.appendResAndBuild(R.string.continueDownloadNew, AppUtils.concatBuilder(msg, "\n"));
			}
		}
		// An optional update gets close and action buttons. A forced update gets only the action
		// button, and a key listener is set on that dialog.
		if (!UpdateManager.mustUpgrade) {
			dlg = CustomDepthDialog.createTwoButton(this, title, msg, 2,
					getString(R.string.custom_dialog_close), button, new AboutDismissDialogListener(this),
					new AboutDownloadDialogListener(this));
		} else {
			// 强制更新只有一个按钮
			dlg = CustomDepthDialog.createTextDialogWithOneButton(this, title, msg, 2, button, new AboutDownloadDialogListener(this));
			dlg.setOnKeyListener(new AboutDialogKeyListener(this));
		}
		dlg.setCancelable(false);
		dlg.showWithDepth();
		// Button 2 is disabled after showing when there is no download URL, so the dialog still
		// appears but its action cannot run.
		if (UpdateManager.downloadUrl == null || UpdateManager.downloadUrl.equals("")) {
			dlg.disableButton(2);
		}
		AppUtils.logWithFlag(AppUtils.newBuilder("弹出升级提示:").append(UpdateManager.latestVersion)
				.append("  forceUpdate="), UpdateManager.mustUpgrade, "App", "Updata");
	}
	
	/**
	 * 弹出当前是最新版本明细
	 */
	final void popupCurrentDetails() {
		if (dlg != null && dlg.isShowing()) {
			return;
		}
		// Builds the header from the edition text, latest version, code and update time, followed
		// by the change list.
		StringBuilder newVersion = new StringBuilder();
		AppUtils.appendResString(R.string.the_edition, newVersion);
		StringBuilder b = newVersion.append(UpdateManager.latestVersion)
		.append("(")
		.append(UpdateManager.latestVersionCode)
		.append(")")
		.append("\n")
		.append(MyApplication
				.getAppContext().getResources().getString(R.string.updateTime));
		String msg = b.append(UpdateManager.updateTime).toString();
		StringBuffer b1 = new StringBuffer();
		for (String updateContent : UpdateManager.updateContents) {
			AppUtils.appendWithSuffix(updateContent, "\n", b1);
		}
		msg = AppUtils.concatBuilder(msg, "\n\n")
				.append(MyApplication.getAppContext().getResources().getString(R.string.updateContent))
				.append("\n")
				.append(b1.toString()).toString();
		// The first button opens the history list through ShowHistoryPopupListener; the second
		// label is passed as null with DismissDialogListener2.
		dlg = CustomDepthDialog.createTwoButton(DorrazoAboutActivity.this, getString(R.string.newestVersions), msg, 1, 
				getString(R.string.historicalContent), null, new ShowHistoryPopupListener(
						DorrazoAboutActivity.this), new DismissDialogListener2(this));
		dlg.setCancelable(false);
		dlg.showWithDepth();
		AppUtils.logWithFlag(new StringBuilder().append("弹出当前版本提示:").append(UpdateManager.latestVersion)
				.append("  forceUpdate="), UpdateManager.mustUpgrade, "App", "Updata");
	}

	/**
	 * 弹出当前补丁版本明细
	 */
	final void popupCurrentPatchDetails() {
		if (dlg != null && dlg.isShowing()) {
			return;
		}
		StringBuilder newVersion = new StringBuilder();
		AppUtils.appendResString(R.string.the_edition, newVersion);
		StringBuilder b = newVersion.append(UpdateManager.latestVersion)
		.append("(")
		.append(UpdateManager.latestVersionCode)
		.append(")")
		.append("\n")
		.append(MyApplication
				.getAppContext().getResources().getString(R.string.updateTime));
		String msg = b.append(UpdateManager.updateTime).toString();
		StringBuffer b1 = new StringBuffer();
		// Lists patchChangeLog instead of updateContents, and the log line records
		// latestPatchVersion.
		for (String patchLog : UpdateManager.patchChangeLog) {
			AppUtils.appendWithSuffix(patchLog, "\n", b1);
		}
		msg = AppUtils.concatBuilder(msg, "\n\n")
				.append(MyApplication.getAppContext().getResources().getString(R.string.updateContent))
				.append("\n")
				.append(b1.toString()).toString();
		dlg = CustomDepthDialog.createOneButton(DorrazoAboutActivity.this, getString(R.string.newestVersions), msg, 1,
				new AboutDialogCloseListener(this));
		dlg.setCancelable(false);
		dlg.showWithDepth();
		AppUtils.logWithText(new StringBuilder().append("弹出当前版本提示:"), UpdateManager.latestPatchVersion,
				"App", "Updata");
	}
	
	/**
	 * 补丁更新确认对话框
	 */
	private void popupPatchConfirmDialog() {
		// As in popupConfirmDialog, downloads are re-enabled even when the call then returns
		// early.
		ApkDownloader.downloadDisabled = false;
		if (dlg != null && dlg.isShowing()) {
			return;
		}
		stopThread = "";
		StringBuilder timeBuilder = new StringBuilder();
		AppUtils.appendResString(R.string.updateTime, timeBuilder);
		// Message: update time, a blank line, the change list from patchChangeLog, then the
		// is-using-patch text followed by patchDescription.
		String msg = timeBuilder.append(UpdateManager.updateTime).toString();
		String title = getString(R.string.upgradePomptNewPatch);
		String button = getString(R.string.custom_dialog_btn_update);
		StringBuffer b = new StringBuffer();
		for (String updateContent : UpdateManager.patchChangeLog) {
			AppUtils.appendWithSuffix(updateContent, "\n", b);
		}
		StringBuilder s1 = AppUtils.concatBuilder(AppUtils.concatBuilder(msg, "\n\n")
				.append(MyApplication.getAppContext().getResources().getString(R.string.updateContent))
				.append("\n")
				.append(b.toString()).toString(), "\n");
		AppUtils.appendResString(R.string.is_using_patch, s1);
		msg = s1.append(UpdateManager.patchDescription).toString();
		// Close and update buttons; the update button is disabled below when downloadUrl is null
		// or empty.
		dlg = CustomDepthDialog.createTwoButton(DorrazoAboutActivity.this, title, msg, 2,
				getString(R.string.custom_dialog_close), button, new AboutDialogClickListener(this),
				new DownloadLinkDialogCallback(this));
		dlg.setCancelable(false);
		dlg.showWithDepth();
		if (UpdateManager.downloadUrl == null || UpdateManager.downloadUrl.equals("")) {
			dlg.disableButton(2);
		}
		AppUtils.logWithText(AppUtils.newBuilder("弹出补丁更新提示:"), UpdateManager.latestPatchVersion, "App", "Updata");
	}

	private void resetButton()
	{
		// 根据主题切换返回按钮样式
		try {
			// isThemeChanging comes from the base class. When it is set, the back button and
			// webView_theme are re-synced to the "theme" setting using the same mapping as
			// onCreate. The flag is cleared afterwards, even when updating the button throws, so
			// the work runs once per theme change.
			if (isThemeChanging) {
				if (SettingsPrefs.getInt("theme", 1) != 1) {
					btn_title_left.updateIcon(R.drawable.ic_back_light);
					btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
					webView_theme = "themeWhite";
				} else {
					btn_title_left.updateIcon(R.drawable.ic_back);
					btn_title_left.setColorRes(R.color.color_orange);
					webView_theme = "themeBlack";
				}
			}
			isThemeChanging = false;
		}catch (Exception e){
			AppLogger.logException("关于界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}
	
	
	/**
	 * 拒绝升级提示, 只在 stateFlag 为 2 或 3 时弹出
	 * @param stateFlag 3 时隐藏复选框, 只能点击退出
	 */
	private void showRefuseDialog(int stateFlag) {
		// Returns when a dialog is showing or the flag is neither 2 nor 3.
		if (dlg != null && dlg.isShowing() || !(stateFlag == 2 || stateFlag == 3)) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_refuse_dialog, null);
		
		CheckBox item_checkBox = (CheckBox) view.findViewById(R.id.item_checkbox);
		String title = getString(R.string.upgradePomptTitle);
		// Flag 3 hides the checkbox and switches to the refuse-download title; flag 2 keeps both
		// the checkbox and the default upgrade title.
		if (stateFlag == 3) {
			item_checkBox.setVisibility(View.GONE);
			title = getString(R.string.upgradeRefuseDownload);
		}
		dlg = new CustomDepthDialog(this, view, null, title, 1);
		if (stateFlag == 2) {
			// Flag 2 fills button slot 2 with no text and no listener. Flag 3 fills slot 1 with
			// the logout label and DorrazoAboutCloseCallback.
			dlg.setButton(null, 2, null);
		} else if (stateFlag == 3) {
			dlg.setButton(getString(R.string.upgradeLogout), 1, new DorrazoAboutCloseCallback(this));
		}
		// The back key goes to BackKeyDialogListener and cancel is disabled.
		dlg.setOnKeyListener(new BackKeyDialogListener(this));
		dlg.setCancelable(false);
		dlg.showWithDepth();
		AppLogger.enqueueLog("App", "Updata", "弹出拒绝升级的提示对话框！");
	}
	
	/**
	 * 弹出版本覆盖重装升级提示
	 */
	final void showResetDialog() {
		if (dlg != null && dlg.isShowing()) {
			return;
		}
		// Cancel has no listener; confirm goes to ResetUpgradeConfirmListener. setCancelable is
		// not called on this dialog.
		dlg = CustomDepthDialog.createTwoButton(this, AppUtils.getResString(R.string.tip_reset), AppUtils.getResString(R.string.reset_update), 1, 
				AppUtils.getResString(R.string.textCancel), AppUtils.getResString(R.string.confirm_reset), null, new ResetUpgradeConfirmListener(this));
		dlg.setOnKeyListener(new AboutDialogKeyListener2(this));
		dlg.showWithDepth();
	}
	
	public void closeApp() {
		// Exits with mode 1; case 8 calls this after a forced install on Android releases below 10
		// (API 29).
		BambooUtil.exitApp(this, 1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logs the page visit before super.onCreate runs.
		AppUtils.logAppended(AppUtils.startBuilder("GoPage|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// When isRestar() is true, onCreate returns right after super.onCreate, before any content
		// view or listener is set.
		if (isRestar()) {
			return;
		}
		// Claims the current-context slot; case 6 of onDownLoadProgress checks that slot by type,
		// and onResume claims it again.
		BambooTradingService.currentContext = this; 
		setContentView(R.layout.act_dorrazo_about);
		StatusBarTheme.applyStatusBarStyle(this);
		// The agreement version request starts before the views are looked up.
		getAgreementVersion();
		titleView = (TextView) findViewById(R.id.act_title);
		titleView.setText(title);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Touch padding of 10 density units converted to pixels, for example density 3.0 gives 30
		// on all four sides. DeviceInfo2.displayMetrics is dereferenced here.
		int spac = (int) (DeviceInfo2.displayMetrics.density*10);
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, spac , spac , spac , spac, new AboutBackClickListener(this));
		webView_theme = "themeBlack";
		// Theme values other than 1 switch to the light back icon, its colour and the white web
		// theme.
		if (SettingsPrefs.getInt("theme", 1) != 1) {
			webView_theme = "themeWhite";
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
		}
		initView();
		// Use of function 41 is always logged. Within 14 days of install (14*24*60*60*1000 =
		// 1,209,600,000 ms) the counter for 41 is also increased and the upgrade score recomputed.
		TradeConditionSync.logFuncTimes(41);
		if(new Date().getTime()-UpgradeStatistics.getInstallTime() <= 14L*24*60*60*1000)
		{
			// Reads the count under key "" + 41 and writes it back under AppUtils.concatInt("",
			// 41); commit() writes synchronously.
			FuncStatPrefs.prefs.edit().putInt(AppUtils.concatInt("", 41), FuncStatPrefs.prefs.getInt(""+41, 0) + 1).commit();
			UpgradeStatistics.computeScore();
		}
		// Code 21 has an empty case in onDownLoadProgress.
		sendMsg(21);
		// The logo gets a long-press handler that receives this activity.
		findViewById(R.id.logo_image).setOnLongClickListener(new DorrazoAboutLongClickListener(this));
        showUpdateDialog = true;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDownLoadProgress(BundleRequest request) {
		// Only events named downloadEventKey are handled; any code without a case reaches default
		// and does nothing.
		if (request.getName().equals(AppConstants.downloadEventKey)) {
			int key = request.getCode();
			switch (key) {
				case 4:
					// Code 4: the download started, and the total size progressMax is logged.
					AppUtils.logWithNumber(AppUtils.newBuilder("开始下载新版本,apk包总大小："),
							UpdateManager.progressMax, "App", "Updata");
					break;
				case 5:
				{
					// Code 5: the progress dialog is updated only when one exists.
					if (progressDialog != null) {
						progressDialog.setMax(UpdateManager.progressMax);
						progressDialog.setProgress(UpdateManager.progress);
					}
					// The new percent is stored before the check and before code 20 is posted, so
					// the state and the status text built under case 20 follow this event's value.
					// Patch mode never changes state here.
					UpdateManager.percent = request.getBundle().getInt("DownloadProgress");
					// Example: an event carrying 100 in full-APK mode sets STATE_DOWNLOADED, so
					// the code 20 that follows shows the install label instead of a percent.
					if (!UpdateManager.patchMode && UpdateManager.percent == 100) {
						UpdateManager.getInstance().upgradeState = UpdateManager.STATE_DOWNLOADED;
					}
					sendMsg(20);		// 更新状态信息提示消息
					break;
				}
				case 6: {
					// Code 6: the download finished. The progress dialog closes, the current
					// screen is told to refresh its new-version mark if it is one of the three
					// listed activity types, and code 8 is posted.
					AppLogger.enqueueLog("App", "Updata", "下载结束，关闭进度条对话框");
					if (progressDialog != null)
					{
						progressDialog.dismiss();
					}
					if (BambooTradingService.currentContext instanceof MarketOptionActivity)
					{
						((MarketOptionActivity) BambooTradingService.currentContext).newNoteChangeStatus();
					}else if(BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity) {
						((WatchChartTakeOrderActivity) BambooTradingService.currentContext).newNoteChangeStatus();
					}else if(BambooTradingService.currentContext instanceof NewsContentActivity) {
						((NewsContentActivity) BambooTradingService.currentContext).newNoteChangeStatus();
					}
					sendMsg(8);
					break;
				}
				case 7: {
					// Code 7: starts the install, records the upgrade level and clears the ignored
					// version; the install result is not checked here.
					updateManager.installApk();
					UpgradeStatistics.updateLevel();
					cancelThisVersionMsg();
					break;
				}
				case 8:
				{
					// Code 8: an optional update only shows a 2000 ms toast. A forced update
					// installs at once, and only when installApk returns true does it record the
					// level, clear the ignored version and, below Android 10, exit the app.
					if (!UpdateManager.mustUpgrade) {
						showMyCusttomToast(
								MyApplication.getAppContext().getResources().getString(R.string.downloadFinish_pleaseAboutInstall), 2000);
					}
					else if (updateManager.installApk()) {
						UpgradeStatistics.updateLevel();
						cancelThisVersionMsg();
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
							closeApp();
						}
					}
					break;
				}
				case 14:
					// Code 14 shows the refusal dialog for the current install-only status; it
					// appears only for status 2 or 3.
					showRefuseDialog(UpdateManager.STATUS_INSTALL_ONLY);
					break;
				case 20: // 状态信息提示消息
				{
					// Code 20: the three download-related states first set the downloading label,
					// and later branches may overwrite it.
					if (this.updateManager.upgradeState == UpdateManager.TYPE_IMMEDIATELY_UPGRADE
							|| this.updateManager.upgradeState == UpdateManager.STATE_DOWNLOADING
							|| this.updateManager.upgradeState == UpdateManager.STATE_DOWNLOADED) {
						statusMsg = AppUtils.getResString(R.string.downloading);
					}
					// Patch mode updates its own texts and visibility, then breaks out of the
					// switch, skipping the full-mode text and the progress dialog update.
					if (UpdateManager.patchMode) {
						if ((this.updateManager.upgradeState == UpdateManager.STATE_DOWNLOADING)
								|| (this.updateManager.upgradeState == UpdateManager.STATE_DOWNLOADED)) {
							if (!UpdateManager.patchDeferred) {
								TextView textView = newVersionText;
								StringBuilder builder = AppUtils.newBuilder("(");
								AppUtils.appendResString(R.string.patch_new_downloading, builder);
								AppUtils.setTextAppendInt(builder, UpdateManager.percent, "%)", textView);
							}
						} else if ((this.updateManager.upgradeState == UpdateManager.STATE_INSTALL_FAIL)) {
							if (!UpdateManager.patchDeferred) {
								newVersionText.setText(AppUtils.newBuilder("(").append(MyApplication.getAppContext().getResources()
										.getString(R.string.patch_installed_fail_restart)).append(")").toString());
							}
						} else if ((this.updateManager.upgradeState == UpdateManager.STATE_INSTALLED)) {
							if (!UpdateManager.patchDeferred) {
								AppUtils.setResText(R.string.patch_installed, newVersionText);
							}
						} else if ((this.updateManager.upgradeState == UpdateManager.STATE_INSTALLING)) {
							// The installing state changes statusMsg to the positive-button text
							// even while the patch is deferred.
							statusMsg = AppUtils.getResString(R.string.custom_dialog_pos);
							if (!UpdateManager.patchDeferred) {
								newVersionText.setText(AppUtils.newBuilder("(").append(MyApplication.getAppContext().getResources()
										.getString(R.string.patch_intalling)).append(")").toString());
							}
						}
						if (!UpdateManager.patchDeferred) {
							newVersionText.setVisibility(View.VISIBLE);
							findViewById(R.id.ver_note_new).setVisibility(View.VISIBLE); // 检测更新
						} else {
							newVersionText.setVisibility(View.GONE);
							findViewById(R.id.ver_note_new).setVisibility(View.GONE);
						}
						break;
					}
					// 下载
					if (this.updateManager.upgradeState == UpdateManager.STATE_DOWNLOADING) {
						// Full mode: downloading shows version, code and percent; downloaded
						// switches statusMsg to the install text and appends it after the version.
						TextView textView = newVersionText;
						StringBuilder builder = AppUtils.newBuilder("(");
						AppUtils.appendResString(R.string.the_Newest, builder);
						AppUtils.setTextAppendInt(builder.append(UpdateManager.latestVersion).append("(")
								.append(UpdateManager.latestVersionCode).append(")")
								.append(MyApplication.getAppContext().getResources().getString(R.string._download)),
								UpdateManager.percent, "%)", textView);
					} else if (this.updateManager.upgradeState == UpdateManager.STATE_DOWNLOADED) {
						// 下载完成
						statusMsg = AppUtils.getResString(R.string.custom_dialog_btn_install);
						TextView textView = newVersionText;
						StringBuilder builder = AppUtils.newBuilder("(");
						AppUtils.appendResString(R.string.the_Newest, builder);
						AppUtils.setTextAppendString(builder.append(UpdateManager.latestVersion).append("(")
								.append(UpdateManager.latestVersionCode).append(")"), statusMsg, ")", textView);
					}
					// In full mode both marks are always shown after a status refresh.
					newVersionText.setVisibility(View.VISIBLE);
					findViewById(R.id.ver_note_new).setVisibility(View.VISIBLE); // 检测更新
					if (progressDialog != null) {
						progressDialog.setMax(UpdateManager.progressMax);
						progressDialog.setProgress(UpdateManager.progress);
					}
					break;
				}
				case 21:
					break;
				case 22:
					// Code 22 only logs that the package download failed and is being retried.
					AppLogger.enqueueLog("App", "Updata", "关于界面下载安装包失败, 重新下载");
					break;
				case 27:
				{
					// Code 27 checks for the file named by getLocalFileName in the app files
					// directory. If it is present, the update is announced again and the state
					// reset to immediate upgrade, and unless install-only status is 2 or 3 the row
					// shows the newer version or the new-patch text. If it is absent, the
					// announcement is cleared and both marks are hidden.
					File file = new File(MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator
							+ app.draw.util.common.AppUtils.getLocalFileName());
					if (file.isFile() && file.exists()) {
						UpdateManager.dialogShown = true;
						statusMsg = AppUtils.getResString(R.string.custom_dialog_btn_upgrade_now);
						this.updateManager.upgradeState = UpdateManager.TYPE_IMMEDIATELY_UPGRADE;
						int installOnly = UpdateManager.STATUS_INSTALL_ONLY;
						if (installOnly != 2 && installOnly != 3) {
							// A newer full version takes precedence over a newer patch; when
							// neither is newer, the text is left as it was.
							if (UpdateManager.compareLatestVersion() > 0) {
								TextView textView = newVersionText;
								StringBuilder builder = AppUtils.newBuilder("(");
								AppUtils.appendResString(R.string.the_Newest, builder);
								AppUtils.setTextAppendString(builder.append(UpdateManager.latestVersion).append("(")
										.append(UpdateManager.latestVersionCode).append(")"), statusMsg, ")", textView);
							} else if (UpdateManager.isPatchNewer()) {
								this.newVersionText.setText(AppUtils.newBuilder("(").append(MyApplication.getAppContext()
										.getResources().getString(R.string.have_new_patch)).append(")").toString());
							}
							if (UpdateManager.patchMode) {
								if (!UpdateManager.patchDeferred) {
									this.newVersionText.setVisibility(View.VISIBLE);
									findViewById(R.id.ver_note_new).setVisibility(View.VISIBLE);
								} else {
									this.newVersionText.setVisibility(View.GONE);
									findViewById(R.id.ver_note_new).setVisibility(View.GONE);
								}
							} else {
								this.newVersionText.setVisibility(View.VISIBLE);
								findViewById(R.id.ver_note_new).setVisibility(View.VISIBLE);
							}
						}
					} else {
						this.updateManager.upgradeState = UpdateManager.TYPE_IMMEDIATELY_UPGRADE;
						UpdateManager.dialogShown = false;
						statusMsg = AppUtils.getResString(R.string.custom_dialog_btn_upgrade_now);
						this.newVersionText.setVisibility(View.GONE);
						findViewById(R.id.ver_note_new).setVisibility(View.GONE);
					}
					break;
				}
				case 29: // 补丁安装中
				{
					// Code 29, patch installing: shown unless deferred, in which case the status
					// text is hidden.
					if (!UpdateManager.patchDeferred) {
						this.newVersionText.setVisibility(View.VISIBLE);
						this.newVersionText.setText(AppUtils.newBuilder("(").append(MyApplication.getAppContext().getResources()
								.getString(R.string.patch_intalling)).append(")").toString());
					} else {
						this.newVersionText.setVisibility(View.GONE);
					}
					break;
				}
				case 30:	// 补丁安装失败
				{
					// Code 30, patch install failed: shows the restart text unless deferred.
					if (!UpdateManager.patchDeferred) {
						this.newVersionText.setVisibility(View.VISIBLE);
						this.newVersionText.setText(AppUtils.newBuilder("(").append(MyApplication.getAppContext().getResources()
								.getString(R.string.patch_installed_fail_restart)).append(")").toString());
					} else {
						this.newVersionText.setVisibility(View.GONE);
					}
					break;
				}
				case 31: // 补丁安装成功
				{
					// Code 31, patch installed: shows the installed text unless deferred.
					if (!UpdateManager.patchDeferred) {
						this.newVersionText.setVisibility(View.VISIBLE);
						this.newVersionText.setText(AppUtils.newBuilder("(").append(MyApplication.getAppContext().getResources()
								.getString(R.string.patch_installed)).append(")").toString());
					} else {
						this.newVersionText.setVisibility(View.GONE);
					}
					break;
				}
				default:
					break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the back command built from the page tag, "_HB" and "Command|", then returns
		// true, so super.onKeyDown never runs for back; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.sendBackCommand(AppUtils.appendCommand(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"),
					ACTIVITY_FLAG, "_HB", this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request codes other than 1 are ignored.
		if (requestCode != 1) {
			return;
		}
		if (grantResults.length > 0) {
			int result = grantResults[0];
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Claims the current-context slot again each time this screen returns to the front.
		BambooTradingService.currentContext = this;
		// Re-evaluated on every resume, so a preference that became true while the screen was in
		// the background hides its note on return.
		if (!app.draw.util.common.AppUtils.readBoolPref("key_faq_show", false) ) {
			findViewById(R.id.faq_note).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.faq_note).setVisibility(View.GONE);
		}
		if (!app.draw.util.common.AppUtils.readBoolPref("key_risk_show", false) ) {
			findViewById(R.id.risk_note).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.risk_note).setVisibility(View.GONE);
		}
		// Applies any theme change that happened while the screen was away.
		resetButton();
	}

	public void sendMsg(int i)
	{
		// Posts a BundleRequest named downloadEventKey with the given code on the default bus.
		// While this activity is registered, onDownLoadProgress receives it on the main thread
		// exactly like an external download event.
		EventBus.getDefault().post(new BundleRequest(AppConstants.downloadEventKey,i));
	}

	@Override
	public void showMyCusttomToast(String resultText,int beginTime) {
		// Passes the text and beginTime straight through to TradeUtils.showMinMessage; case 8
		// calls it with 2000.
		TradeUtils.showMinMessage(0,this,resultText,beginTime,0);
	}
}
