package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.Md5Utils;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AdMediaCache;
import com.dorrazo.bamboo.common.util.LogoAdManager;
import com.dorrazo.bamboo.screen.common.GifImageViewMovie;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.TitleListAdapter;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import core.app.base.AppPrefs;
import app.common.log.AppLogger;
import app.market.option.OptionManager;
import app.trade.login.TraderManager;
import app.update.UpdateManager;
import app.dialog.CustomDepthDialog;
import core.util.common.helper.AppUtils;
import java.util.ArrayList;
import java.util.TimerTask;

@BindEventBus
public class TradingLoginActivity extends BaseActivity {
    String ACTIVITY_FLAG = "D";
    public int realOrSimulate = 0;
    
    public Handler mHandler;
    private PopupWindow selectPop;
    private ListView popListView;

    public GifImageViewMovie openAccount;

    public RelativeLayout lytFuture;
    private com.dorrazo.bamboo.screen.common.PanelHost.CurrencyListener onZhongyiTimeoutChooseClickListener;
    
    public boolean isLoginRetunr = false;
    public boolean isModifyPwRetun;

    private boolean autoLogin = false;
    public TradeLoginTimeOutTast timerTask;
    public TradeLoginTimeOutTast requestTradeIPTimerTask;
    private boolean isTestConnIpList = false;
    public com.dorrazo.bamboo.selectip.IpSelectPopup siPopup;
    public ArrayList<String> userRememberDataList;
    private int modifyImg = 0;
    
    public ColorTextView zhongyi_timeout_text;
    public InputUseTextView zhongyi_timeout_time;
    private View.OnTouchListener openAccountTouchListener;
    
    com.dorrazo.bamboo.screen.fragment.FingerprintLoginFragment fingerPrintLoginFragment;
    private FixLoginResBean loginBean;
    public boolean TYPE_LOGIN_FINGER = false;
    public void showBannerAD(int location,int adId){
        //隐藏广告条状态时直接不显示
        if (AppConstants.hideAds || UpdateManager.installOnly) {
            return;
        }
        LogoAdManager manager = LogoAdManager.instance;
        //根据location和Id获取到具体的广告信息
        LogoADInfoJson adInfo = manager.getAd(location,adId, true);
        Bitmap bitmap = null;
        Movie movie = null;
        //如果adInfo不为空，则进行进一步解析
        if (adInfo != null) {
            AppLogger.enqueueLog("Other", "Other", "当前显示广告ID：" + adInfo.getAdID());
            String url = adInfo.getDownLoadUrl().toLowerCase();
            // The URL is lowercased first, so the "null" and "blank" checks ignore case.
            if (!url.endsWith("null") && !url.equals("") && !url.endsWith("blank")) {
                //用URL的MD5值作为缓存文件名，本地文件无效时改用广告ID
                String filepath = Md5Utils.md5String(adInfo.getDownLoadUrl());
                if (!manager.isLocalFileValid(filepath)) {
                    filepath = adInfo.getAdID() + "";
                }

                //先查找GIF缓存
                movie = AdMediaCache.instance.loadGif(filepath);
                //没有GIF时加载图片
                if (movie == null) {
                    bitmap = manager.loadBitmap(filepath);
                }
            }
        }
        //图片和动画有一个不为空
        if (movie != null || bitmap != null) {
            // adInfo is non-null here, because movie and bitmap are only assigned inside the
            // adInfo != null branch.
            AppLogger.enqueueLog("Other", "Other", "有广告：当前广告ID：" + adInfo.getAdID());
            int w = 0, h = 0;
            if (movie != null) {//有GIF
                w = movie.width();
                h = movie.height();
            } else {
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
            int width = DeviceInfo2.displayMetrics.widthPixels;
            //按屏幕宽度等比缩放
            int heigth = h * width / w;
            ViewGroup.LayoutParams params = openAccount.getLayoutParams();
            params.height = heigth;
            params.width = width;
            openAccount.setLayoutParams(params);
            openAccount.setMovie(movie, bitmap);
            openAccount.setVisibility(View.VISIBLE);

            //发起广告展示统计请求
            TradeUtils.sendAdStatistic(3, adInfo.getmId(),
                    1, (int) (System.currentTimeMillis() / 1000));

            String url = adInfo.getClickUrl();
            //如果广告的ClickURL不为空
            if (null != url && !"".equals(url)) {
                //命令类型的ClickURL
                if (url.toLowerCase().startsWith("command")) {
                    // The command name is the second "_"-separated part and is compared
                    // case-insensitively. The length checks make sure each handler gets the extra
                    // parts it reads: at least 3 for openinexternalbrowser and at least 4 for
                    // openapp.
                    String[] result = url.split("_");
                    if (result.length >= 2 && "hengtaikaihu".equals(result[1].toLowerCase())) {
                        openAccount.setOnClickListener(new LogoAdClickListener(TradingLoginActivity.this, adInfo));
                        openAccount.setOnTouchListener(openAccountTouchListener);
                    } else if (result.length >= 2 && "dongfangkaihu".equals(result[1].toLowerCase())) {
                        openAccount.setOnClickListener(new LogoAdClickListener2(this, adInfo));
                        openAccount.setOnTouchListener(openAccountTouchListener);
                    } else if (result.length >= 2 && "pingankaihu".equals(result[1].toLowerCase())) {
                        openAccount.setOnClickListener(new OpenAccountClickListener(this, adInfo));
                        openAccount.setOnTouchListener(openAccountTouchListener);
                    } else if (result.length >= 3 && "openinexternalbrowser".equals(result[1].toLowerCase())) {
                        openAccount.setOnClickListener(new LoginAdClickListener(this, result, adInfo));
                        openAccount.setOnTouchListener(openAccountTouchListener);
                    } else if (result.length >= 4 && "openapp".equals(result[1].toLowerCase())) {
                        openAccount.setOnClickListener(new LogoAdClickListener3(this, adInfo, result));
                        openAccount.setOnTouchListener(openAccountTouchListener);
                    } else if (AppConstants.passCardSupported && result.length >= 2 && "passcard".equals(result[1].toLowerCase())) {
                        //增加通行证支持。
                        openAccount.setOnClickListener(new BannerClickListener(TradingLoginActivity.this));
                    } else {
                        //其他类型不支持
                        TradeUtils.showMinMessage(0, TradingLoginActivity.this, getResources().getString(R.string.promptADNotSupport),
                                2000, 0);
                        // openAccount is reused across calls, so both listeners are cleared to
                        // keep an earlier ad's handlers from firing.
                        openAccount.setOnClickListener(null);
                        openAccount.setOnTouchListener(null);
                    }
                } else {
                    //普通链接
                    openAccount.setOnClickListener(new TradingLoginOpenAccountClickListener(this, adInfo));
                    openAccount.setOnTouchListener(openAccountTouchListener);
                }
            } else {
                openAccount.setOnClickListener(null);
                openAccount.setOnTouchListener(null);
            }
        }
    }
	
	public void showModifyPwDialog(String errorInfo){
		PasswordWarningCancelListener cancelListener = new PasswordWarningCancelListener(this);
		TradingLoginPasswordWarningListener sureListener = new TradingLoginPasswordWarningListener(this);
        Dialog tlp = CustomDepthDialog.createTextDialogWithTwoButtons(this, AppUtils.getAppString(R.string.security_hint),errorInfo,modifyImg,
				AppUtils.getAppString(R.string.finger_cancle), AppUtils.getAppString(R.string.sure), cancelListener,sureListener);
        // The dialog cannot be cancelled, so the user has to pick one of the two buttons.
        tlp.setCancelable(false);
        tlp.show();
        AppLogger.enqueueLog("Other","Other",new StringBuilder().append(ACTIVITY_FLAG).append("_修改密码安全提示:").append(errorInfo).toString());
	}
	
	//正常显示toast
	@Override
	public void showMyCusttomToast(String toastMsg,int toastDuration){
		TradeUtils.showMinMessage(0, this,toastMsg,
                toastDuration, 0);
	}
	public void showOpenFingerPrint(FixLoginResBean bean) {
		//显示指纹登入Dialog
		this.loginBean = bean;
        TradingLoginFingerprintDialogListener cancelListener = new TradingLoginFingerprintDialogListener(this,loginBean);
        FingerprintLoginDialogCallback sureListener = new FingerprintLoginDialogCallback(this, loginBean);
        Dialog tlp = CustomDepthDialog.createTextDialogWithTwoButtons(this,
                AppUtils.getAppString(R.string.custom_dialog_commontitle),
                AppUtils.getAppString(R.string.tip_open_finger_login),
                1, AppUtils.getAppString(R.string.tip_finger_login_skip),AppUtils.getAppString(R.string.tip_finger_login_rightopen),
                cancelListener, sureListener);
        tlp.setCancelable(false);
        tlp.show();
        //是否提示开启指纹登入
        AppPrefs.saveBooleanPref("fingerprintLoginHasTipKey", true);
        AppLogger.enqueueLog("Other", "Other", new StringBuilder().append(ACTIVITY_FLAG).append("_是否开启指纹提示").toString());
	}
	//从底部弹出的选择列表
	public void showSelectPopup(TitleListAdapter tad, String title, AdapterView.OnItemClickListener listener) {
        // The popup is built only once. The item listener and title are bound only on that first
        // call; later calls only swap the adapter.
        if (selectPop == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_select_account, null);
            selectPop = new PopupWindow();
            selectPop.setContentView(view);
            selectPop.setHeight((int) this.getResources().getDimension(R.dimen.trade_login_account_pop_height));
            selectPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            view.findViewById(R.id.tv_finish).setOnClickListener(new AccountSelectCloseListener(this));
            popListView = (ListView) view.findViewById(R.id.login_account_list);
            popListView.setOnItemClickListener(listener);
            TextView tv = (TextView) view.findViewById(R.id.input_bar_text);
            tv.setText(title);
        }
        popListView.setAdapter(tad);
        selectPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        selectPop.setAnimationStyle(R.style.AnimationInputMethod);
        // Theme value 1, which is also the default, selects the dark drawable.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
        	lytFuture.setBackgroundResource(R.drawable.shape_btn_orange_dark);
        } else {
        	lytFuture.setBackgroundResource(R.drawable.shape_btn_orange_light);
        }
        
    }

    public void showSeletedIpPopup(int type) {
        // `type` is used only when the popup is first created. Each call toggles the popup between
        // shown and dismissed.
        if(siPopup == null){
            siPopup = new com.dorrazo.bamboo.selectip.IpSelectPopup(this,type);
            AppUtils.setPopupBackgroundColor(Color.RED, siPopup);
            siPopup.setAnimationStyle(R.style.AnimationInputMethod);
            siPopup.selectListener = new EmptyIpSelectListener(this);
        }
        siPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if(siPopup.isShowing()) siPopup.dismiss();
        else siPopup.showAtLocation(findViewById(R.id.lyt_fisrt), Gravity.BOTTOM, 0, 0);//从底部弹出
    }
    
    /**
     * Returns true only if a timeout was still pending. autoLogin is cleared in every case.
     */
    public boolean stopTimerTask() {
        boolean hasData = false;
        if (timerTask != null) {
            hasData = true;
            timerTask.cancel();
            timerTask = null;
        }
        autoLogin = false;
        return hasData;
    }

    public boolean stopRequestTradeIpTimerTask() {
        boolean hasData = false;
        if (requestTradeIPTimerTask != null) {
            hasData = true;
            requestTradeIPTimerTask.cancel();
            requestTradeIPTimerTask = null;
        }
        return hasData;
    }
    
	public void startFingerPringt(){
		if((getVisibleFragment() instanceof com.dorrazo.bamboo.screen.fragment.FingerprintLoginFragment) && TYPE_LOGIN_FINGER){
			com.dorrazo.bamboo.screen.fragment.FingerprintLoginFragment visibleFragment = (com.dorrazo.bamboo.screen.fragment.FingerprintLoginFragment) getVisibleFragment();
			visibleFragment.checkFingerprintAvailable(visibleFragment.fingerprintHandler);
		}
	}
    public void startTimerTask(int which) {
        // Any pending timeout is cancelled first, so only one login timeout is ever scheduled in
        // timerTask.
        stopTimerTask();
        timerTask = new TradeLoginTimeOutTast(which);
        int time = 6000;//默认为6s
        // The timeout is 6000 ms by default and 8000 ms for this session id.
        if("2389".equals(TraderManager.sessionId)){
            time = 8000;
        }
        autoLogin = true;
        AppConstants.timer.schedule(timerTask, time);

        // Case 3 also schedules a separate 10 s task that posts message 3 through
        // requestTradeIPTimerTask, independent of the main timeout.
        if (which == 3) {
            requestTradeIPTimerTask = new TradeLoginTimeOutTast(3);
            AppConstants.timer.schedule(requestTradeIPTimerTask, 10*1000);//默认10s
        }
    }

    public void whenProgressDialogDismiss(int which){
        // 停止定时任务。
        stopTimerTask();
        // 取消登录检查
        try {
            OptionManager.getInstance().cancelLoginCheck();
        } catch (Exception e) {
            // Failures here are only logged, so the per-case handling below still runs.
            AppLogger.logException("TradingLoginActvitiy_startTradeRequestTimeOutTipsTask ERROR:\n", e, false);
        }

        switch (which) {
            case 1:
                // If the login response has not arrived when the dialog closes, request 24 is sent
                // to the trading service.
                if (!isLoginRetunr) {
                    isTestConnIpList = false;
                    Intent local_Intent = new Intent(this, BambooTradingService.class);
                    local_Intent.putExtra("request", 24);
                    TradingLoginActivity.this.startService(local_Intent);
                }

                break;
            case 2:
                // If the password-change response has not arrived, the session is logged out.
                if (!isModifyPwRetun) {
                    BambooUtil.logout(TradingLoginActivity.this, false);
                }
                break;
            default:
                break;
        }
    }

    public class TradeLoginTimeOutTast extends TimerTask {
        private int which = 0;

        public TradeLoginTimeOutTast(int which) {
            this.which = which;
        }

        @Override
        public void run() {
            // This runs on the timer's thread. Posting `which` as the message code moves handling
            // onto mHandler's thread, so mHandler must be set before any task is scheduled.
            mHandler.sendEmptyMessage(this.which);
        }
    }

    public class OnProgressDialogDismiss implements DialogInterface.OnDismissListener {
        private int which = 0;

        public OnProgressDialogDismiss(int which) {
            this.which = which;
        }

        @Override
        public void onDismiss(DialogInterface arg0) {
            whenProgressDialogDismiss(which);
        }
    }
    //1账户密码，2指纹密码 整合历史账户
    public void updateConfigFileRememberData(int saveSelectDataModel) {
        // Every account entry is joined with "|" into one string. An empty list clears both the
        // plain and the fingerprint preference.
        if (userRememberDataList.size() > 0) {
            String userRemember = userRememberDataList.get(0);
            for (int i = 1; i < userRememberDataList.size(); i++) {
                userRemember = AppUtils.newStringBuilderPair(userRemember, "|")
                        .append(userRememberDataList.get(i)).toString();
            }
            AppPrefs.saveStringPref("tradingUserRememberNew", userRemember);

            // In fingerprint mode with a known server address, the entries for the current server
            // and session are marked as default. All other modes keep or rebuild the existing
            // default below.
            if((saveSelectDataModel == 2) && (TraderManager.serverAddress != null && !"".equals(TraderManager.serverAddress)) ){
                // Appending "," makes the first field match the server address exactly rather than
                // as a prefix. The second comma-separated field must also equal the current
                // session id for the entry to be flagged ",1".
                if (userRememberDataList.get(0).startsWith(TraderManager.serverAddress + ",")
                        && TraderManager.sessionId.equals(userRememberDataList.get(0).split(",")[1])) {
                    userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",1");
                }else{
                    userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",0");
                }
                for (int i = 1; i < userRememberDataList.size(); i++) {
                    if (userRememberDataList.get(i).startsWith(TraderManager.serverAddress + ",")
                            && TraderManager.sessionId.equals(userRememberDataList.get(i).split(",")[1])) {
                        userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",1");
                    }else {
                        userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",0");
                    }
                }

                AppPrefs.saveStringPref("tradingFingerPrintUserRememberNew", userRemember);
            }else{
                // 还没有存储过指纹账户数据时，第一条设为默认
                if(AppPrefs.getStringPref("tradingFingerPrintUserRememberNew","").equals("")){
                    userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",1");
                    for (int i = 1; i < userRememberDataList.size(); i++) {
                        userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",0");
                    }
                    AppPrefs.saveStringPref("tradingFingerPrintUserRememberNew", userRemember);
                }else{
                    //找到被选中的默认数据
                    String[] fingerPrintUserRemember = AppPrefs.getStringPref("tradingFingerPrintUserRememberNew","").split("\\|");
                    String userNoRevise = "";
                    for (int i = 0; i < fingerPrintUserRemember.length; i++) {
                        String[] split = fingerPrintUserRemember[i].split(",");
                        // Each stored fingerprint entry is a remembered-account entry plus the
                        // ",0" or ",1" appended in this method, so the flag is read from index 4,
                        // after the four fields of the base entry. For example, "a,b,c,d,1" marks
                        // account "a" as the default. If several entries are flagged, the last one
                        // wins.
                        if(split[4].equals("1")){
                            userNoRevise = split[0];
                        }
                    }
                    //没有找到默认账户
                    if(userNoRevise.equals("")){
                        userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",1");
                        for (int i = 1; i < userRememberDataList.size(); i++) {
                            userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",0");
                        }
                        AppPrefs.saveStringPref("tradingFingerPrintUserRememberNew", userRemember);
                    }else{
                        // The first entry is compared with the stored default's first field; the
                        // remaining entries are compared with the current server address. The
                        // string is saved only if something matched.
                        boolean isNeedSaveUserRemember = false;
                        if (userRememberDataList.get(0).startsWith(userNoRevise + ",")
                                && TraderManager.sessionId.equals(userRememberDataList.get(0).split(",")[1])) {
                            userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",1");
                            isNeedSaveUserRemember = true;
                        }else{
                            userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",0");
                        }
                        for (int i = 1; i < userRememberDataList.size(); i++) {
                            if (userRememberDataList.get(i).startsWith(TraderManager.serverAddress + ",")
                                    && TraderManager.sessionId.equals(userRememberDataList.get(i).split(",")[1])) {
                                userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",1");
                                isNeedSaveUserRemember = true;
                            }else {
                                userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",0");
                            }
                        }
                        // If no entry matched, the first entry becomes the default, so the saved
                        // string always has at least one ",1".
                        if(isNeedSaveUserRemember){
                            AppPrefs.saveStringPref("tradingFingerPrintUserRememberNew", userRemember);
                        }else{//没有匹配的账户时，第一条设为默认
                            userRemember = AppUtils.appendTwoStrings(new StringBuilder(), userRememberDataList.get(0), ",1");
                            for (int i = 1; i < userRememberDataList.size(); i++) {
                                userRemember = AppUtils.appendTwoStrings(AppUtils.newStringBuilderPair(userRemember, "|"), userRememberDataList.get(i), ",0");
                            }
                            AppPrefs.saveStringPref("tradingFingerPrintUserRememberNew", userRemember);
                        }
                    }
                }
            }
        } else {
            AppPrefs.saveStringPref("tradingUserRememberNew", "");
            AppPrefs.saveStringPref("tradingFingerPrintUserRememberNew", "");
        }
    }

    public void zhongyiTimeoutClick(int click){
        if(fingerPrintLoginFragment != null){
            if(fingerPrintLoginFragment.zhongyiTimeoutText != null && fingerPrintLoginFragment.zhongyiTimeoutTimeText != null) {
                AppUtils.setTextColorFromContext(this, R.color.color_orange, fingerPrintLoginFragment.zhongyiTimeoutText);
                AppUtils.setTextColorFromContext(this, R.color.color_orange, fingerPrintLoginFragment.zhongyiTimeoutTimeText);
            }
        }

        if( zhongyi_timeout_text!= null && zhongyi_timeout_time != null){
            AppUtils.setTextColorFromContext(this, R.color.color_orange, zhongyi_timeout_text);
            AppUtils.setTextColorFromActivity(this, R.color.color_orange, zhongyi_timeout_time);
        }
        // When click is 1, the fragment's view is used, so fingerPrintLoginFragment must be
        // non-null on that path.
        View currentZhongyiTimeoutText = click == 1 ? fingerPrintLoginFragment.zhongyiTimeoutTimeText:zhongyi_timeout_time;
        showInputMethod(22, currentZhongyiTimeoutText, null,null, onZhongyiTimeoutChooseClickListener);
    }

    //判断是否之前保存过登录账号信息
    public boolean checkIsExistAccount(KeyPair userId) {
        try {

            // Only accounts for the current realOrSimulate value are checked. Any exception while
            // reading them counts as "not found".
            for (String userRemember : TradeUtils.getRememberedAccounts(0,new int[]{realOrSimulate})) {
                if (userId.getFirst().equals(userRemember)) {//当前的账户已经保存过
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    
}
