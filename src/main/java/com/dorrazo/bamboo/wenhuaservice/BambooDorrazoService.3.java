package com.dorrazo.bamboo.wenhuaservice;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.quote.bean.BundleTask;
import app.serverip.ServerIpSelector;
import c.h.c.c.bridge.DateUtils;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.communication.trade.struct.RequestMessage;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoCloudActivity;
import com.dorrazo.bamboo.screen.common.MiniToastManager;
import com.dorrazo.bamboo.screen.common.NotifyBar;
import com.dorrazo.bamboo.screen.common.StatusPromptLayout;
import com.dorrazo.bamboo.sets.reminder.MotionReminder;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BambooDorrazoService
        extends Service {
    public static String sharedText;
    public static boolean sharedFlag;
    static Handler serviceHandler;
    private static CloudRequestTask requestTask;
    public static Thread sharedThread;
    private WindowManager windowManager;
    private NotifyBar bottomBar;
    private ViewGroup floatContainerA;
    private NotifyBar floatViewB;
    private ViewGroup decorContainer;
    private StatusPromptLayout floatInfoB;
    private FrameLayout.LayoutParams containerParamsB = new FrameLayout.LayoutParams(-2, -2);
    public Handler uiHandler = new DorrazoCommandHandler(this);

    public void dispatchHttpRequest(Bundle bundle) {
        // The request index falls back to 0 when the bundle lacks it.
        int requestIndex = bundle.getInt("http-request", 0);
        BundleTask task = new BundleTask(
                AppUtils.appendTwoStrings(new StringBuilder(), AppConstants.actionPrefix,
                        "ACTION_HTTPBROADCAST"), requestIndex);
        task.setBundle(bundle);
        EventBus.getDefault().b(task);
    }

    private void showNoticeDialog(Context context, String message, int actionTypeNum, String actionStr, String secondActionStr, String closeRemindAction, String directAction, boolean justClose, boolean justAction, String purhsedStr, String managerAction) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        TextView view = (TextView) layoutInflater.inflate(R.layout.layout_futures_notice_dialog, null);
        view.setText(message);
        // Theme value 1, which is also the default, picks the non-light icon.
        CustomDepthDialog depthDialog = ThemePrefs.getInt("theme", 1) == 1 ? new CustomDepthDialog(context, view, null, AppUtils.getString(R.string.futuresCircle_inform), R.drawable.ic_menu_futures_ring) : new CustomDepthDialog(context, view, null, AppUtils.getString(R.string.futuresCircle_inform), R.drawable.ic_menu_futures_ring_light);
        depthDialog.setCancelable(false);
        // Below 1 no button is added; 1 adds one button and 2 adds a second.
        if (actionTypeNum >= 1) {
            depthDialog.addButton(actionStr, 2, new FuturesRingDialogListener(this, closeRemindAction, context, justClose, purhsedStr));
            if (actionTypeNum == 2) {
                depthDialog.addButton(secondActionStr, 1, new FuturesRingDialogAction(this, directAction, context, justAction, managerAction));
            }
        }
        depthDialog.showDialog();
    }

    private void retryPendingEntry(String str) {
        String string;
        String[] statusString = TradeConditionSync.pendingEntries.get(str);
        // Entries with fewer than two parts are left in pendingEntries untouched.
        if (statusString.length >= 2) {
            string = statusString[1];
            RequestMessage reqMessage = TradeUtils.parseRequestMessage(statusString[0]);
            int parseInt = Integer.parseInt(reqMessage.getTypeCode());
            // Type code 0 and 5 to 25 carry an item list; the finished item statusString[1] is
            // removed, and the upload flag is cleared only once the list is empty. Type 1 clears
            // the flag at once, and any other type keeps the flag it had.
            if (parseInt == 0 || parseInt >= 5 && parseInt <= 25) {
                ArrayList<String> requestData = reqMessage.getItems();
                requestData.remove(string);
                reqMessage.setItems(requestData);
                if (requestData.size() == 0) {
                    reqMessage.setUploadFlag("0");
                }
            } else if (parseInt == 1) {
                reqMessage.setUploadFlag("0");
            }
            // The callback goes out only while the flag is still "1"; a failure there is
            // swallowed, and the entry is still saved and dropped from pendingEntries below.
            if (reqMessage.getUploadFlag().equals("1")) {
                try {
                    this.uploadCallback(reqMessage);
                } catch (Exception exception) {
                }
            }
            SharedPreferences.Editor userEdit = ServerIpSelector.mainPrefs.edit();
            // The updated message is stored under the same raw string it was parsed from.
            userEdit.putString(statusString[0], reqMessage.toString());
            userEdit.commit();
            TradeConditionSync.pendingEntries.remove(str);
        }
    }

    public void showMinMessage(Bundle bundle) {
        int currentStyle = bundle.getInt("minMsgStyle", 2);
        int displayMode = currentStyle;
        // currentStyle and displayMode start equal, so style 1 is remapped to 3; every style other
        // than 2 therefore reaches the default branch.
        if (currentStyle != 2 && displayMode == 1) {
            displayMode = 3;
        }
        switch (displayMode) {
            case 1: {
                MiniToastManager.getInstance().showStyledToast(this, bundle.getString("minMsg"), bundle.getInt("minMsgTime", 2000), bundle.getBoolean("freshOnly", false), bundle.getInt("minMsgBackGround", 0), bundle.getInt("minMsgTextSize", 12), bundle.getInt("minMsgTextColor", R.color.color_white), bundle.getBoolean("minMsgClick", false), bundle.getString("minMsgClickText"), bundle.getInt("minMsgClickType", 0), bundle.getInt("minMsgClickListener"), bundle.getInt("minMsgReqIdentify", -1));
                break;
            }
            case 2: {
                MiniToastManager.getInstance().showBundleToast(this, bundle);
                break;
            }
            default: {
                MiniToastManager.getInstance().showToast(this, bundle.getString("minMsg"), bundle.getInt("minMsgTime", 2000), bundle.getBoolean("freshOnly", false), bundle.getInt("minMsgBackGround", 0), bundle.getInt("minMsgTextSize", 12), bundle.getInt("minMsgTextColor", R.color.color_white), bundle.getBoolean("minMsgClick", false), bundle.getString("minMsgClickText"), bundle.getInt("minMsgClickType", 0), bundle.getInt("minMsgClickListener"), bundle.getInt("minMsgReqIdentify", -1));
            }
        }
    }

    private void showConnectToast(Bundle bundle) {
        TradeConditionSync.connectToastRequested = true;
        boolean isVibrateTips = bundle.getBoolean("promptVibrate", false);
        if (isVibrateTips) {
            startReminder("connectionStatus");
        }
        // The old toast and all panels are cleared before the new prompt is built, so only one
        // prompt shows at a time.
        if (QuoteConnectionMonitor.overlayAllowed) {
            TradeConditionSync.promptShowing = true;
            MiniToastManager.getInstance().dismissToast(0);
            clearPanels(0);
            DisplayMetrics metrics = DeviceInfo2.displayMetrics;
            float density = metrics.density;
            // The bar is 45dp tall and spans the full screen width; at density 3.0 it is 135px.
            int mHeight = (int) (density * 45.0f);
            int mWidth = metrics.widthPixels;
            int marginTop = 0;
            // Only portrait needs room for the status bar; when its height is not known yet, 25dp
            // is used, which is 75px at density 3.0.
            if (WatchChartTakeOrderActivity.isPortrait) {
                marginTop = AppConstants.statusBarHeight;
                if (marginTop == 0) {
                    marginTop = (int) (density * 25.0f);
                }
            }
            // A previous prompt with id 1001 is removed first so the new one does not stack on top
            // of it.
            if (this.floatInfoB != null) {
                this.removeOverlayViews(1001);
            }
            String splitString = bundle.getString("wordPrompt");
            AppLogger.log("Other", "Connect", AppUtils.newBuilder("askConToastvGroup：黄色浮动条提示网络状态").append(splitString).toString());
            this.floatInfoB = new StatusPromptLayout(this, this.uiHandler, 1001);
            this.floatInfoB.fixedSize = mHeight;
            this.containerParamsB.width = mWidth;
            this.containerParamsB.height = mHeight;
            // top | center_horizontal
            this.containerParamsB.gravity = 49;
            this.containerParamsB.topMargin = marginTop;
            Context currentActivity = BambooTradingService.currentActivity;
            // Without a current activity the prompt is still built and bound but never attached to
            // a window.
            if (currentActivity != null) {
                this.decorContainer = (ViewGroup) ((Activity) currentActivity).getWindow().getDecorView();
                this.decorContainer.addView(this.floatInfoB, this.containerParamsB);
            }
            this.floatInfoB.bindBundle(bundle);
            return;
        }
        // When overlays are not allowed, the fallback toast appears only if vibration was
        // requested.
        if (isVibrateTips) {
            this.showNetworkToast(bundle);
        }
    }

    private void uploadCallback(RequestMessage reqMessage) {
        try {
            String deviceId = TradeUtils.getDeviceId(AppInitializer.getAppContext());
            long timesg = System.currentTimeMillis();
            // The time in seconds is formatted, and slashes, spaces and colons are stripped, so
            // "12:34:56" becomes "123456".
            String currentTime = DateUtils.formatSeconds((int) (timesg /= 1000)).replaceAll("[/ :]", "");
            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder.append("?mod=callback");
            paramsBuilder.append("&id=");
            paramsBuilder.append(reqMessage.getId());
            paramsBuilder.append("&uid=");
            paramsBuilder.append(TradeUtils.urlEncode(TradeUtils.scramble(deviceId)));
            paramsBuilder.append("&key=");
            paramsBuilder.append(TradeUtils.urlEncode(TradeUtils.scramble(currentTime)));
            String paramsPart = paramsBuilder.toString();
            String combinedUrl = LogUploadTask.baseUrl + paramsPart;
            ArrayList<String> fields = new ArrayList<String>();
            fields.add("androidid");
            fields.add("provider");
            combinedUrl = combinedUrl + HttpConnector.buildQuery(fields);
            AppLogger.log("Other", "Other", "上传成功通知服务器：" + combinedUrl);
            HttpURLConnection conn = new HttpConnector(combinedUrl).openConnection(5000, null, true);
            StringBuffer responseBuffer = new StringBuffer();
            InputStream inStream = conn.getInputStream();
            int contentLength = conn.getContentLength();
            AppLogger.logValue("REPLYTOSERVICE", contentLength);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
            String line;
            while ((line = reader.readLine()) != null) {
                responseBuffer.append(line);
            }
            String responseText = responseBuffer.toString();
            JSONObject responseObj = new JSONObject(responseText);
            // Only a status of exactly "True" clears the callback flag and persists the message
            // under its id.
            if (responseObj.getString("status").equals("True")) {
                reqMessage.setCallbackFlag("0");
                SharedPreferences.Editor editor = ServerIpSelector.mainPrefs.edit();
                editor.putString(reqMessage.getId(), reqMessage.toString());
                editor.commit();
                AppLogger.log("Other", "Other", "服务器返回处理成功提示！");
            }
            inStream.close();
            conn.disconnect();
        } catch (Exception exception) {
        }
    }

    public void clearPanels(int type) {
        // Nothing is cleared unless a prompt is marked as showing.
        if (!TradeConditionSync.promptShowing) {
            return;
        }
        // Type 0 clears both panels, 101 only the floating view and 102 only the window bar; any
        // non-zero type also cancels the motion reminders.
        if (type != 0) {
            MotionReminder.cancelAll();
        }
        AppUtils.logInfoConcat("清空回报提示 : ", type, "Trade", "Other");
        try {
            if (type == 0 || type == 101) {
                if (this.floatViewB != null && this.floatContainerA != null) {
                    this.floatViewB.release();
                    this.floatContainerA.removeView(this.floatViewB);
                }
                // The reference is dropped even when there was no container to remove the view
                // from.
                this.floatViewB = null;
            }
            if (type == 0 || type == 102) {
                if (this.bottomBar != null && this.windowManager != null) {
                    this.bottomBar.release();
                    this.windowManager.removeView(this.bottomBar);
                }
                this.bottomBar = null;
            }
        } catch (Exception exception) {
        }
    }

    private void mergeAccountList(JSONObject responseObj) {
        String flag = "whmobile,wh,1";
        SharedPreferences appPrefs = ServerIpSelector.appPrefs;
        String localSetting;
        // The stored setting is "name,password,verified" entries joined by "|", and it is kept
        // encrypted.
        if (appPrefs != null && appPrefs.contains("accountSettingOfMarket")) {
            localSetting = TradeUtils.decryptSetting(ServerIpSelector.appPrefs.getString("accountSettingOfMarket", "whmobile,wh,1"));
        } else {
            localSetting = "whmobile,wh,1";
        }
        // the local entry of the generic account heads the merged list
        for (String matchedAccount : localSetting.split("\\|")) {
            String[] accountSplit = matchedAccount.split(",");
            if (accountSplit != null && accountSplit.length > 0 && "whmobile".equals(accountSplit[0])) {
                flag = matchedAccount;
                break;
            }
        }
        try {
            JSONArray jsonArray = responseObj.getJSONArray("hqzh");
            boolean containsLocal = false;
            try {
                String localAccount = TradeUtils.getQuoteAccount();
                // The current account counts as present when it is the generic account or is
                // listed by the cloud; if reading the array throws, it stays absent and the
                // fallback below runs.
                if ("whmobile".equals(localAccount)) {
                    containsLocal = true;
                } else {
                    for (int i3 = 0; i3 < jsonArray.length(); ++i3) {
                        if (jsonArray.get(i3).toString().equals(localAccount)) {
                            containsLocal = true;
                            break;
                        }
                    }
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            // With an empty cloud list the stored setting is not rewritten.
            if (jsonArray.length() == 0) {
                applyDefaultMarketAccount();
            } else {
                ArrayList<String> remoteAccounts = new ArrayList<>();
                for (int i2 = 0; i2 < jsonArray.length(); ++i2) {
                    remoteAccounts.add(jsonArray.get(i2).toString());
                }
                ArrayList<String> mergedAccounts = new ArrayList<>();
                Iterator<String> iterator = remoteAccounts.iterator();
                boolean dialogShown = false;
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if (!localSetting.contains(next)) {
                        // unknown cloud account: empty password, not verified
                        mergedAccounts.add(next + ",,0");
                    } else {
                        for (String accountMatched : localSetting.split("\\|")) {
                            String[] entry = accountMatched.split(",");
                            // The generic account is skipped here because it already heads the
                            // list.
                            if (entry != null && entry.length > 0 && next.equals(entry[0]) && !"whmobile".equals(next)) {
                                // An entry with an empty password is treated as unverified, and
                                // the dialog is shown at most once per merge.
                                if ((entry[1] == null || entry[1].equals("")) && !dialogShown
                                        && BambooTradingService.currentActivity instanceof DorrazoCloudActivity) {
                                    ((DorrazoCloudActivity) BambooTradingService.currentActivity).showAccountNotVerifyDlg();
                                    dialogShown = true;
                                }
                                mergedAccounts.add(accountMatched);
                                break;
                            }
                        }
                    }
                }
                // With flag "whmobile,wh,1" and merged ["a,,0", "b,pw,1"], the result is
                // "whmobile,wh,1|a,,0|b,pw,1".
                for (int i2 = 0; i2 < mergedAccounts.size(); ++i2) {
                    flag = flag + "|" + mergedAccounts.get(i2);
                }
                SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
                editor.putString("accountSettingOfMarket", TradeUtils.encryptSetting(flag));
                editor.apply();
            }
            if (!containsLocal) {
                // the current account is no longer authorised: fall back to the generic account
                TradeUtils.setQuoteAccount("whmobile", "wh", true);
                AppConstants.quoteAccountName = "whmobile";
                AppConstants.quoteAccountPassword = "wh";
                AppConstants.quoteAccountFlag = true;
                AppConstants.currentQuoteAccount = TradeUtils.getQuoteAccount();
                AppConstants.currentQuotePassword = TradeUtils.getQuotePassword();
                this.startTradingConnection(1, true);
                String subject = "已切换至通用账号，点击管理授权账号";
                int priKey = MiniToastManager.getInstance().nextIdentify();
                // The prompt stays for 5000 ms and carries a click action of type 1004.
                TradeUtils.sendMinMessage(0, AppInitializer.getAppContext(), subject, 5000, 0, "点击", 2, 1004, priKey);
            }
        } catch (Exception exception) {
            AppLogger.logException("合并云端和本地的行情账号列表异常", exception, false);
        }
    }

    public static void stopWorker() {
        Thread sharedThread = BambooDorrazoService.sharedThread;
        // The running flag is cleared before the interrupt, and the shared reference is nulled so
        // a second call does nothing.
        if (sharedThread != null && !sharedThread.isInterrupted()) {
            requestTask.running = false;
            BambooDorrazoService.sharedThread.interrupt();
            BambooDorrazoService.sharedThread = null;
        }
    }

    private void reportConnectFailure(String orderType, String account, String fileKey) {
        String message = MyApplication.getInstance().getResources().getString(R.string.account) + account + MyApplication.getInstance().getResources().getString(R.string.connectFail_cannotTake_handLogin);
        AppLogger.log("Trade", "Condition", "本地条件单交易连接建立失败信息:" + message);
        // Order type "2" uses notification id 18 or bar type 58; every other type uses 19 or 57.
        // System notifications are used when enabled, otherwise the in-app bar.
        if (NotificationUtil.getInstance().isEnabled(1)) {
            if ("2".equals(orderType)) {
                NotificationUtil.notifyStopOrder(this, 18, "本地损盈单交易连接建立失败提醒", message);
            } else {
                NotificationUtil.notifyConditionOrder(this, 19, "本地条件单交易连接建立失败提醒", message);
            }
        } else if ("2".equals(orderType)) {
            this.showReminderBar(message, 58);
        } else {
            this.showReminderBar(message, 57);
        }
        String encodedKey = "";
        try {
            // If encryption fails, the plain "fileKey,account" pair is used as the key.
            encodedKey = AesEcryption.encrypt("AES_KEY_PLACEHOLDER", fileKey + "," + account);
        } catch (Exception exception) {
            AppLogger.logException("saveMsgForSpeUser文件名部分加密报错:" + "", exception, false);
            encodedKey = fileKey + "," + account;
        }
        this.saveUserMessage(message, 5, DateUtils.format(System.currentTimeMillis(), "HH:mm:ss"), encodedKey, true);
        this.startReminder("condiTouch");
    }
}
