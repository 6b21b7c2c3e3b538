package com.dorrazo.bamboo.screen.activity;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants.TransferParams;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.fragment.FingerprintLoginFragment;
import com.dorrazo.bamboo.selectip.IpEntry;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.dialog.OrderInputPanel;
import core.util.text.builder.LogBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@BindEventBus
public class TradingLoginActivity extends BaseActivity {
	Activity act;
	OrderInputPanel futureDialog;
	boolean isManuMod;
	public boolean isOlnyNoNeiPan;
	public int contractType; // 登录的合约类型
	FingerprintLoginFragment fingerPrintLoginFragment;
	// 指纹登录使用的账户信息
	String cidFinger;
	String userFinger;
	String pwdFinger;
	public String cidSelected; // 当前被选中的cid
	public KeyPair lastCIdInList; // 存储中，本类型（仿真、实盘）最近的接入的ID及公司
	public KeyPair iAccount; // 当前选择的账户
	private FixLoginResBean loginBean;

	public CustomTabLayoutCommon orgTypeTabLayout;
	public AutoCompleteTextView edtUser;
	public EditText edtPass;
	public View lockLayout;
	public ArrayList<String> spnData;

	public boolean TYPE_LOGIN_FINGER;

	private ArrayList<String> availAblePosi;
	String ACTIVITY_FLAG = "D";
	public int realOrSimulate;// 仿真或实盘


	/**
	 * 实盘和仿真返回的时候初始化可用账号和上次选择的账号和账号中心
	 */
	public void initAccountAndChangeTab() {
		//判断切换登录期货类型
		ArrayList<String> simiList = TradeUtils.getAccountRecords(0, new int[]{realOrSimulate});
		refreshAvailRecord(simiList, TradeUtils.getAccountRecords(2, new int[]{realOrSimulate}));
		if (lastCIdInList.isEmpty()) {	//判断切换登录期货类型下是否有账号
			return;
		}
		// No records of this type: the spinner is reset only if it is also empty.
		if (simiList.size() == 0) {
			if (spnData.size() == 0) {
				freshSpnShow(null);
			}
			return;
		}
		String cidSelected = lastCIdInList.getCid();
		String orgSelected = lastCIdInList.getOrg();
		String organization = ServerIpSelector.getContractType(cidSelected);
		if (checkIsExistAccount(orgSelected)) {
			int type = getCidType(cidSelected);
			// The contract type comes back as a string, so contractType is compared in text form.
			// A different type switches to an available account and updates the field cidSelected,
			// which the local of the same name shadows.
			if (!organization.equals("" + contractType)) {
				KeyPair curAccount = getAvailableAccountPosi();
				if (!curAccount.isEmpty()) {
					iAccount = curAccount.copy();
				}
				this.cidSelected = cidSelected;
				prepareNoteData("initAccountAndChangeTab", false);
			} else {
				// Same contract type: the data is rebuilt only when the real/simulated type
				// changed.
				if (type != realOrSimulate) {
					realOrSimulate = type;
					prepareNoteData("initAccountAndChangeTab", false);
				}
			}
		}
	}

	/**
	 * 判断当前合约是否是可以被登录的 如果返回 true 说明可以被登录
	 */
	public boolean isAvailable(String orgSelected) {
		// Unlike the other record lookups, no realOrSimulate filter is passed here.
		refreshAvailRecord(TradeUtils.getAccountRecords(0, new int[]{}), TradeUtils.getAccountRecords(2, new int[]{}));
		if (!orgSelected.isEmpty() && availAblePosi.contains(orgSelected)) {
			return true;
		}
		// An empty orgSelected is never available. With contractType 1 and no available records at
		// all, any non-empty org is accepted.
		return !orgSelected.isEmpty() && contractType == 1 && availAblePosi.size() == 0;

	}

	/**
	 * 判断指纹弹窗是否显示
	 */
	public void isShowFingerprintTip(FixLoginResBean bean, boolean b) {
		// Stays false outside the standard edition, below API 23, once fingerprint login is on, or
		// once the tip was shown. Those cases go straight to dealLoginSucceedGoto.
		boolean fingerEbab = false;
		if (AppUtils.isStandardEdition()) {
			boolean fingerUsed = AppUtils.getBoolean("fingerprintLoginKey", false);
			boolean hasTip = AppUtils.getBoolean("fingerprintLoginHasTipKey", false);
			if (!fingerUsed && !hasTip) {
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
					ContextCompat.checkSelfPermission(TradingLoginActivity.this, Manifest.permission.USE_FINGERPRINT);
					KeyguardManager km = (KeyguardManager) TradingLoginActivity.this.getSystemService(Context.KEYGUARD_SERVICE);
					FingerprintManager fm = (FingerprintManager) TradingLoginActivity.this.getSystemService(Context.FINGERPRINT_SERVICE);

					try {
						boolean supported = fm != null && fm.isHardwareDetected();//判断该手机是否支持指纹
						if (km == null || !km.isKeyguardSecure()) { // 当前手机是否已经设置了锁屏幕密码
							supported = false;
						}
						// If fm is null this throws, and the catch leaves fingerEbab false.
						if (fm.hasEnrolledFingerprints()) {//当前手机是否已经添加指纹
							fingerEbab = supported;
						}
					}catch (Exception e){
						fingerEbab = false;
					}
				}
			}
		}
		if (fingerEbab) {
			// 显示提示窗口
			showOpenFingerPrint(bean);
		} else {
			dealLoginSucceedGoto(bean);
		}
	}


	/**
	 * 检查是否配置文件中的账号和显示的账号是匹配的
	 *
	 * @param account 登录的账号
	 */
	public boolean isShowingRightAccount(String account) {
		ArrayList<String> str = TradeUtils.getAccountRecords(4, new int[]{realOrSimulate});
		for (String item : str) {
			String[] items = item.split(",");
			if (items.length != 2) {
				continue;
			}
			if (!account.equals(items[1])) {
				continue;
			}
			// Returns false on the first record for this account whose cid type differs from
			// contractType. Records that are not exactly two fields are skipped, and no match at
			// all means true.
			if (getCidType(items[0]) != contractType) {
				return false;
			}
		}
		return true;

	}


	/**
	 * 判断cid是否为同一组数据，（逗号分割）判断公司和账号是否匹配 （用于判断账号之间切换在一个tab下）
	 *
	 * @param cid  ID
	 * @param fcid, 公司
	 */
	public boolean isToSameCid(String cid, String fcid) {
		if (cid == null || cid.equals("")) {
			return false;
		}
		boolean isContrary = false; // 是否反向找
		if (contractType == 1) {
			isContrary = true;
		} else {
			if (fcid.isEmpty()) {
				return false;
			}
		}
		String[] comps;
		ArrayList<String> item = TradeUtils.getAccountRecords(4, new int[]{realOrSimulate});
		for (int i = 0; i < item.size(); i++) {
			comps = item.get(i).split(",");
			// cid is matched against the second comma field and fcid against the first. With
			// contractType 1 the first field is ignored, so fcid may be empty. Otherwise fcid must
			// be non-null and non-empty.
			if (comps.length > 1 && cid.equals(comps[1])) {
				if (fcid.equals(comps[0]) || isContrary) {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * 判断服务器ip可行性
	 */
	public boolean judgeIP() {
		//选择服务器Ip
		List<IpEntry> ipArrayList = new ArrayList<>();//解析ips.xml文件数据
		List<IpEntry> ipArrayListModle = new ArrayList<>();//解析ips.xml文件中一级的IP
		List<IpEntry> ipArrabalOnlyServerName = new ArrayList<>();//解析ips.xml文件中二级且不属于中台的IP
		List<IpEntry> ipArrabalOnlyServerType = new ArrayList<>();//解析ips.xml文件中二级且属于中台的IP

		XmlResourceParser xPP = getResources().getXml(R.xml.ips);
		if (xPP != null) {
			try {
				int ipType = xPP.getEventType();
				while (ipType != XmlPullParser.END_DOCUMENT) {
					if (ipType == XmlPullParser.START_TAG && xPP.getName().equals("ip")) {
						// A missing or non-numeric serviceType, netType or port throws
						// NumberFormatException, which is not caught here.
						IpEntry ipEntrty = new IpEntry(Integer.parseInt(xPP.getAttributeValue(null,
								"serviceType")),
								Integer.parseInt(xPP.getAttributeValue(null, "netType")),
								xPP.getAttributeValue(null, "name"),
								Integer.parseInt(xPP.getAttributeValue(null, "port")),
								xPP.getAttributeValue(null, "description"),
								xPP.getAttributeValue(null, "byTradeType"),
								xPP.getAttributeValue(null, "szFuturesType"),
								xPP.getAttributeValue(null, "tradeServerType"));
						ipArrayList.add(ipEntrty);
						if (1 == ipEntrty.sequence) {//一级
							ipArrayListModle.add(ipEntrty);
						} else if (2 == ipEntrty.sequence) {//二级
							if (ipEntrty.latitude != null && ipEntrty.latitude.equals("2")) {    //中台特殊判断
								ipArrabalOnlyServerType.add(ipEntrty);
							} else {
								ipArrabalOnlyServerName.add(ipEntrty);
							}
						}
					}
					ipType = xPP.next();
				}
			} catch (XmlPullParserException e) {
				// Parse errors are only printed; the lists keep the entries read so far.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//获取服务器Ip
		String connectedServerName;//登录后的前置类型
		boolean isNormal = false;
		if (AppConstants.loginServerCode != null) {
			if (AppUtils.isStandardEdition()) {
				// Codes 998 and 999 invert the remark test. They count as normal only when the
				// selected server's remark is "1"; all other codes count as normal only when it is
				// not. If several entries match the name, the last one decides.
				if (!AppConstants.loginServerCode.equals("998") && !AppConstants.loginServerCode.equals("999")) {
					String str = AppUtils.getString(AppConstants.SELECTED_FUTURE_SERVER, "");
					String[] futureServerStrs = str.split(",");
					if (futureServerStrs != null) {
						for (int i = 0; i < ipArrabalOnlyServerName.size(); i++) {
							if (futureServerStrs[0].equals(ipArrabalOnlyServerName.get(i).name)) {
								isNormal = !"1".equals(ipArrabalOnlyServerName.get(i).remark);
							}
						}
					}
				} else {
					String str = AppUtils.getString(AppConstants.SELECTED_FUTURE_SERVER, "");
					String[] futureServerStrs = str.split(",");
					if (futureServerStrs != null) {
						for (int i = 0; i < ipArrabalOnlyServerName.size(); i++) {
							if (futureServerStrs[0].equals(ipArrabalOnlyServerName.get(i).name) && "1".equals(ipArrabalOnlyServerName.get(i).remark)) {
								isNormal = true;
							}
						}
					}
				}
			}
			//针对中台服务器的特殊处理

			for (int i = 0; i < ipArrabalOnlyServerType.size(); i++) {
				// Runs for every edition and can only set isNormal to true, never clear it.
				if (AppConstants.loginServerCode.equals(ipArrabalOnlyServerType.get(i).longitude)) {//判断当前的前置属于中台类型。提示
					String str = AppUtils.getString(AppConstants.CTP_SERVICE_MODEL, "");
					String[] futureServerStrs = str.split(",");
					if (futureServerStrs != null && futureServerStrs[0].equals(ipArrabalOnlyServerType.get(i).name)) {
						isNormal = true;
					}
				}
			}
		}
		//获取当前前置的服务器名称
		connectedServerName = Objects.requireNonNull(AppConstants.serverInfoMap.get(AppConstants.loginServerCode)).getServerName();
		return (AppConstants.loginServerCode != null && TradeUtils.isServerAlwaysValid(connectedServerName)) || isNormal;
	}


	/**
	 * 点FingerPringLoginFragment中输入框中的指纹登录的时候
	 *
	 * @param user
	 * @param pwd
	 */
	public void loginFingrPrint(String user, String pwd, String cid) {
		cidFinger = cid;
		userFinger = user;
		pwdFinger = pwd;
		LogBuilder.appendAndLog(LogBuilder.start("Command|"), ACTIVITY_FLAG, "指纹登录交易按钮 ");
		if (TraderManager.tradeConnection != null) {
			// Same cid and user while loginState is 5 reuses the session. Any other case sends
			// request 25 to the trading service to log out, then goes on to log in without
			// waiting.
			if (cidFinger != null && cidFinger.equals(TraderManager.loginCid) && userFinger.equals(TraderManager.loginUser) && TraderManager.loginState == 5) {
				AppLogger.enqueueLog("Trade", "TradeLogin", "与当前登录的账号一致,直接返回相应界面");
				backToContract("loginSucceed");
				return;
			} else {
				AppLogger.enqueueLog("Trade", "TradeLogin", "与当前登录的账号不一致,退出之前账号,重新登录.");
				String sessionId = ServerIpSelector.getAccountCid(TraderManager.loginUser, TraderManager.loginCid);
				boolean isStock = TradeUtils.isStockCid(sessionId) || TradeUtils.isStockOptionCid(sessionId);
				WatchChartTakeOrderActivity.isConractLock = false;
				TradeDataManager.loginAddress = null;

				Intent intent = new Intent(act, BambooTradingService.class);
				intent.putExtra("stockConnect", isStock);
				intent.putExtra("isFromLoginActivity", true); // 是否是从 登录界面开始的链接
				intent.putExtra("request", 25);
				//注销交易服务
				act.startService(intent);
			}
		}

		// Set even when judgeIP fails below and no login starts.
		AppConstants.isFingerprintLogin = true;
		writeToConfigRememberData(1, user, pwd);
		// The server check runs only when selection is required and not yet made. A failed judgeIP
		// shows a toast and the server popup instead of logging in.
		if (AppConstants.needSelectServer) {
			if (!AppConstants.isServerSelected) {
				if (judgeIP()) {
					gotoLogin(true, 0);
				} else {
					Toast.makeText(this, MyApplication
							.getAppContext().getResources().getString(R.string.please_rechoose_server), Toast.LENGTH_LONG).show();
					showSeletedIpPopup(2);
				}
			} else {
				gotoLogin(true, 0);
			}
		} else {
			gotoLogin(true, 0);
		}


		try {
			// 隐藏系统输入法
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus may return null; the resulting exception is logged and ignored.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			AppLogger.logException("隐藏系统输入法出错:", e, false);
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 0:
				try {
					if (data.getStringExtra("tradingfilecode") != null) {
						app_logSelectedCompany(data);
					}
					isManuMod = true;
					if (isOlnyNoNeiPan
							&& data.getStringExtra("tradingfilecode") == null) {
						return;
					}
					// A null code reaches here only when isOlnyNoNeiPan is false. It then throws
					// here and ends in the catch below.
					if (data.getStringExtra("tradingfilecode").equals("-9")) {
						return;
					}
					isOlnyNoNeiPan = false;
					String temp = "";
					// Kept to detect a company change below, which clears user, password and
					// transfer state.
					temp = iAccount.getCompany();
					spnData.clear();
					spnData.addAll(TradeUtils.getAccountRecords(1, new int[]{realOrSimulate}));
					iAccount = getSelectedCompony(data.getStringExtra("tradingfilecode")).copy();
					String cid = iAccount.getCid();
					// Only cid "2017" hides lockLayout.
					if(cid.equals("2017")){
						lockLayout.setVisibility(View.GONE);
					}else{
						lockLayout.setVisibility(View.VISIBLE);
					}
					// 如果更换公司，就把密码，用户名清除
					if (!temp.equals(iAccount.getCompany())) {
						edtUser.setText("");
						edtPass.setText("");
						TransferParams.transferAccount = null;
						TransferParams.transferMode = 0;
						TransferParams.transferState = 0;
					}
					prepareNoteData("onActivityResult", false);
					if (!iAccount.isEmpty()) {
						freshSpnShow(iAccount);
						// The tab follows whether the chosen cid is real. The trade type is saved
						// only when it actually changes.
						if(TradeUtils.isRealCid(iAccount.getCid())){
							if(realOrSimulate!=1){
								TradeUtils.saveTradeType(false, 1);
							}
							realOrSimulate = 1;
							orgTypeTabLayout.setCurrentIndex(realOrSimulate);
						}else{
							if(realOrSimulate!=0){
								TradeUtils.saveTradeType(false, 0);
							}
							realOrSimulate = 0;
							orgTypeTabLayout.setCurrentIndex(realOrSimulate);
						}
					}
					setEditFocus();
					setWaiPanAccountBtn();
					int contType = contractType;
					// An empty cid becomes "-1" so parseInt below gets a number and contType keeps
					// contractType. A non-numeric cid throws into the catch.
					if (cid.isEmpty()) {
						cid = "-1";
					}
					if (!cid.equals("-1")) {
						contType = Integer.parseInt(ServerIpSelector.getContractType(cid));
						if (isOlnyNoNeiPan) {
							contType = 0;
						}
					}
					showBannerAD(contType, Integer.parseInt(cid));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached after the try even when it threw, so a failure still copies iAccount
				// into lastCIdInList. The early returns at the top of the try skip this.
				lastCIdInList = iAccount.copy();
				refreshLastCidType();
				break;
			case 1:
				break;
			case 2:
				if (data != null && data.getBooleanExtra("result", false)) {
					boolean isClear = data.getBooleanExtra("isClear", true);
					int memberType = data.getIntExtra("fromFlag", 0);
					requestTrading(isClear, memberType);
				}
				return;
			case 3:
				// Logs out whatever the result; resultCode 1 means the password change succeeded.
				BambooUtil.logout(TradingLoginActivity.this, false);
				if (resultCode == 1) {
					showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.change_password_success), 2000);
					// In fingerprint mode the password field is kept.
					if (!TYPE_LOGIN_FINGER)
						edtPass.setText("");
					if (AppUtils.isStandardEdition() && AppUtils.getBoolean("fingerprintLoginKey", false))
						gotoFingerPrintLoginFragment();
				} else {
					startFingerPringt();
				}
				return;
			case 5://指纹登录授权
				// 5 resumes fingerprint listening. 6 falls back to the trading login fragment. 7
				// saves fingerprint login as on before continuing. 8 continues without saving.
				// Other codes do nothing.
				if (resultCode == 5) {
					fingerPrintLoginFragment.startListening();
				} else if (resultCode == 6) {//用户拒绝指纹服务协议
					gotoTradingLoginFragment();
					LogBuilder.appendAndLog(new StringBuilder().append("Command|"), ACTIVITY_FLAG, "交易登录界面, 用户未同意指纹服务协议");
				} else if (resultCode == 7) {
					//保存指纹设置为开启
					AppLogger.logOperate("Command|"+ACTIVITY_FLAG +"交易登录界面, 提示开启指纹用户同意指纹服务协议");
					AppUtils.putBoolean("fingerprintLoginKey", true);
					dealLoginSucceedGoto(loginBean);
				} else if (resultCode == 8) {
					//用户拒绝指纹服务协议
					LogBuilder.appendAndLog(LogBuilder.start("Command|"), ACTIVITY_FLAG, "交易登录界面, 提示开启指纹用户未同意指纹服务协议");
					dealLoginSucceedGoto(loginBean);
				}
				return;
			default:
				return;
		}
		// Only cases 0 and 1 get here; the others return.
		if (resultCode == RESULT_OK) {
			showMyCusttomToast(getResources().getString(R.string.openAccountWebReturn), 2000);
		}
	}

	@Override
	public void onBackPressed() {
		// During a simulation login with the order panel open, back closes it and returns to the
		// contract instead of the default back handling.
		if (AppConstants.isSimulationLogin && futureDialog != null && futureDialog.isShowing()) {
			futureDialog.dismiss();
			backToContract("simulationLoginCancel");
		} else {
			super.onBackPressed();
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
