/*
 * Runs an SMS code authentication screen. onCreate reads the tradingfilecode, fromFlag and isClear
 * extras, builds the title bar, resets the request data, wires the views to their listeners, sets
 * AppConstants.tradeMode from the futures type and calls ServerIpSelector.next. sendRequest starts
 * BambooTradingService with the phone number, code and futures type, and replies arrive on the
 * main thread as EventBus BundleRequest events. A failed reply sends request 25, stops the
 * countdown, may switch the trade server to a random entry from R.xml.ips, and re-enables the
 * get-code button. CountdownThread counts getCodeCountNum down once a second through handler, and
 * onDestroy stops both.
 */
package com.dorrazo.bamboo.screen.activity;

import org.xmlpull.v1.XmlPullParser;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.serverip.ServerIpSelector;
import c.h.c.d.theme.anim.StatusBarTheme;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.FixSMSCertificationResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.selectip.IpEntry;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xmlpull.v1.XmlPullParserException;

@BindEventBus
public class NoteAuthenticActivity extends BaseActivity {
    /**
     * Bundle key under which onProtocoleOthersEvent reads the FixSMSCertificationResBean
     * parcelable from a reply.
     */
    public static final String PROC_RES_T_SMS = "procResponseSms";
    public static final int RESPONSE_SMS_AUTH = 1;
    View btnClear;
    View btnClearImage;
    Button btnGetCode;
    private Button btnVerify;
    private CustomButtonWithAnimationBg btn_title_left;
    EditText edtPassCode;
    AutoCompleteTextView phoneNumView;
    /**
     * The running countdown, or null when none runs; each place that stops it also sets it back to
     * null.
     */
    CountdownThread timeThread;
    String ACTIVITY_FLAG = "NOTE";
    private final int modTimeFlag = 1;
    /**
     * Filled from the tradingfilecode extra; it decides tradeMode in onCreate and is sent with
     * every service request.
     */
    String futurestype = "";
    int fromFlag = 0;
    boolean isClear = true;
    String phoneNum = "";
    String authCode = "";
    int authResult = 0;
    /**
     * Pool of candidate servers, filled by readXML only when empty; ranDomStockIP removes each
     * entry it picks, so later picks come from the rest until the pool runs out and is reloaded.
     */
    private ArrayList<IpEntry> xml_g_ips = new ArrayList<>();
    private View.OnClickListener getCodeListener = new GetSmsCodeClickListener(this);
    private View.OnClickListener verifyListener = new AuthCodeSubmitListener(this);
    /**
     * Seconds left on the get-code countdown, starting at 60. It is decremented on
     * CountdownThread's background thread, and the UI side learns each value from handler
     * messages.
     */
    int getCodeCountNum = 60;
    /**
     * Receives the countdown ticks, each with what 1 and arg1 set to the seconds left.
     */
    Handler handler = new AuthCodeCountdownHandler(this);
    private TextWatcher textWatcherForPhoneNum = new NoteAuthenticPhoneTextWatcher(this);

    /**
     * Theme 1, which is also the default when no theme is stored, uses one pair of text colors and
     * any other theme uses another. Only text color and clickability change; the button is never
     * disabled through setEnabled.
     */
    final void changeBtnState(Button button, boolean enabled) {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            if (enabled) {
                AppUtils.setButtonTextColor(this, R.color.color_white_f0f0f0, button);
            } else {
                AppUtils.setButtonTextColor(this, R.color.color_dark_646363, button);
            }
        } else if (enabled) {
            AppUtils.setButtonTextColor(this, R.color.color_dark_414141, button);
        } else {
            AppUtils.setButtonTextColor(this, R.color.color_dark_aaaaaa, button);
        }
        if (enabled) {
            button.setClickable(true);
        } else {
            button.setClickable(false);
        }
    }

    /**
     * Clears the three values sendRequest forwards, so the screen starts with an empty phone
     * number and code and a result of 0.
     */
    private void initData() {
        this.phoneNum = "";
        this.authCode = "";
        this.authResult = 0;
    }

    /**
     * Each row's LinearLayout is passed to the focus listener of the field inside it: lyt_user for
     * the phone field and lyt_pass for the code field.
     */
    private void initView() {
        this.phoneNumView = (AutoCompleteTextView) findViewById(R.id.edt_num);
        this.phoneNumView.addTextChangedListener(this.textWatcherForPhoneNum);
        this.btnClear = findViewById(R.id.btn_clear);
        this.btnClearImage = findViewById(R.id.btn_clear_image);
        this.btnClear.setOnClickListener(new NoteAuthenticClearListener(this));
        this.edtPassCode = (EditText) findViewById(R.id.edt_pass_code);
        this.btnGetCode = (Button) findViewById(R.id.btn_get_code);
        this.btnGetCode.setOnClickListener(this.getCodeListener);
        this.btnVerify = (Button) findViewById(R.id.btn_verify);
        this.btnVerify.setOnClickListener(this.verifyListener);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.lyt_user);
        LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.lyt_pass);
        this.phoneNumView.setOnFocusChangeListener(new ThemeFocusBackgroundListener(this, linearLayout2));
        this.edtPassCode.setOnFocusChangeListener(new LoginRowFocusListener(this, linearLayout3));
    }

    // Four-digit code in the range 1000..9998
    protected String getAuthCode() {
        // nextInt(9999) yields 0..9998, and values below 1000 are shifted up by 1000: 37 becomes
        // 1037 and 999 becomes 1999. As a result, 1000..1999 can come from two source values each.
        int nextInt = new SecureRandom().nextInt(9999);
        if (nextInt < 1000) {
            nextInt += 1000;
        }
        return AppUtils.concatIntString(nextInt, "");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The page visit is logged before super.onCreate, so it is recorded even when isRestar()
        // later skips setup.
        StringBuilder logBuilder = AppUtils.newLoggedBuilder("GoPage|");
        AppUtils.logAppendString(logBuilder, this.ACTIVITY_FLAG);
        super.onCreate(bundle);
        // When isRestar() returns true, none of the setup below runs and the view fields stay
        // null.
        if (!isRestar()) {
            BambooTradingService.currentContext = this;
            setContentView(R.layout.act_msg_auto);
            StatusBarTheme.applyStatusBarStyle(this);
            this.futurestype = getIntent().getStringExtra("tradingfilecode");
            this.fromFlag = getIntent().getIntExtra("fromFlag", 0);
            this.isClear = getIntent().getBooleanExtra("isClear", true);
            ((TextView) findViewById(R.id.act_title)).setText(getResources().getString(R.string.mssage_authentication));
            this.btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
            // 10 dp converted to pixels and truncated; at a density of 3.0 this gives 30 px on
            // every side of the back icon.
            int padding = (int) (DeviceInfo2.displayMetrics.density * 10.0f);
            this.btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new NoteAuthenticCloseClickListener(this));
            // Any theme other than 1 swaps the back icon and its tint color.
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                this.btn_title_left.updateIcon(R.drawable.ic_back_light);
                this.btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
            }
            initData();
            initView();
            // tradeMode is 1 when the futures type is listed in AppConstants.futuresTypes and 2
            // otherwise; it is set before ServerIpSelector.next runs.
            if (AppConstants.futuresTypes.contains(this.futurestype)) {
                AppConstants.tradeMode = 1;
            } else {
                AppConstants.tradeMode = 2;
            }
            // Passes the server address currently held in TradeServerConstants, which
            // ranDomStockIP may later replace.
            ServerIpSelector.next(this, "TadingLogin", 18, TradeServerConstants.version, TradeServerConstants.serverIp, TradeServerConstants.serverPort, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing running ends the loop at its next check, and interrupt wakes the thread from
        // sleep, where the catch resets the count to 60.
        if (this.timeThread != null) {
            this.timeThread.running = false;
            this.timeThread.interrupt();
            this.timeThread = null;
        }
        // Drops queued countdown messages so none reach the handler after the screen is destroyed.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the back key is consumed here; it logs and closes the screen.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        StringBuilder logBuilder = AppUtils.appendAndLogDebug(new StringBuilder(), this.ACTIVITY_FLAG, "_HB", "Command|");
        AppUtils.finishActivityWithLog(logBuilder, this.ACTIVITY_FLAG, "_HB", this);
        return true;
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the button and toast can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest bundleRequest) {
        // Only procSmsAction events with code 1 are handled; every other event is ignored.
        if (bundleRequest.getName().equals(AppConstants.procSmsAction) && bundleRequest.getCode() == 1) {
            FixSMSCertificationResBean fixSMSCertificationResBean = (FixSMSCertificationResBean) bundleRequest.getBundle().getParcelable(PROC_RES_T_SMS);
            // The flag is compared ignoring case, so "n" also takes the failure path; any other
            // flag leads to no action here.
            if (fixSMSCertificationResBean.getResultFlag().equalsIgnoreCase("N")) {
                sendRequest(25);
                if (this.timeThread != null) {
                    this.timeThread.running = false;
                    this.timeThread.interrupt();
                    this.timeThread = null;
                }
                // The trade server is rotated only when ipVersionFlag is "2018"; otherwise the
                // next request reuses the same address.
                if ("2018".equals(AppConstants.ipVersionFlag)) {
                    ranDomStockIP();
                }
                changeBtnState(this.btnGetCode, true);
                this.btnGetCode.setText(getResources().getString(R.string.get_auth_code));
                String string;
                // A non-empty server error is shown above the re-get prompt on a new line; an
                // empty one leaves the prompt alone.
                if (!"".equals(fixSMSCertificationResBean.getErrorMessage())) {
                    string = fixSMSCertificationResBean.getErrorMessage() + "\n" + MyApplication.getAppContext().getResources().getString(R.string.please_reget_auth_code);
                } else {
                    string = AppUtils.getResString(R.string.please_reget_auth_code);
                }
                showMyCusttomToast(string, 2000);
            }
        }
    }

    /**
     * Picks a random server, preferring pool entries whose parentCode equals
     * AppConstants.currentServiceType. It copies the entry's name and code into
     * TradeServerConstants.serverIp and serverPort, then removes it from the pool. For example,
     * with 5 entries of which 2 match, one of the 2 is chosen; with no match, any of the 5 can be
     * chosen.
     */
    public void ranDomStockIP() {
        ArrayList arrayList = new ArrayList();
        if (this.xml_g_ips.size() < 1) {
            readXML();
        }
        // Prefer entries matching the current service type
        for (int i = 0; i < this.xml_g_ips.size(); i++) {
            if (AppConstants.currentServiceType == this.xml_g_ips.get(i).parentCode) {
                arrayList.add(this.xml_g_ips.get(i));
            }
        }
        if (arrayList.size() < 1) {
            // No entry matches the service type, so the index is drawn from the whole pool.
            int randomInRange = TradeUtils.randomInRange(this.xml_g_ips.size(), 0);
            TradeServerConstants.serverIp = this.xml_g_ips.get(randomInRange).name;
            TradeServerConstants.serverPort = this.xml_g_ips.get(randomInRange).code;
            this.xml_g_ips.remove(randomInRange);
            return;
        }
        int randomInRange2 = TradeUtils.randomInRange(arrayList.size(), 0);
        TradeServerConstants.serverIp = ((IpEntry) arrayList.get(randomInRange2)).name;
        TradeServerConstants.serverPort = ((IpEntry) arrayList.get(randomInRange2)).code;
        // remove(Object) drops the chosen entry from the pool by identity or equals, not by index.
        this.xml_g_ips.remove(arrayList.get(randomInRange2));
    }

    /**
     * Appends to xml_g_ips every ip element whose parsed IpEntry has sequence 2, latitude "2" and
     * remark "1". A parser or IO error is printed and ends the walk, but entries read so far are
     * kept. A non-numeric serviceType, netType or port attribute throws NumberFormatException,
     * which is not caught here; the finally block still closes the parser.
     */
    public void readXML() {
        XmlResourceParser xml = getResources().getXml(R.xml.ips);
        if (xml != null) {
            try {
                // Walks the parser until END_DOCUMENT and reads only START_TAG elements
                // named "ip".
                for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG && xml.getName().equals("ip")) {
                        IpEntry ipEntry = new IpEntry(Integer.parseInt(xml.getAttributeValue(null, "serviceType")), Integer.parseInt(xml.getAttributeValue(null, "netType")), xml.getAttributeValue(null, "name"), Integer.parseInt(xml.getAttributeValue(null, "port")), xml.getAttributeValue(null, "description"), xml.getAttributeValue(null, "byTradeType"), xml.getAttributeValue(null, "szFuturesType"), xml.getAttributeValue(null, "tradeServerType"));
                        if (2 == ipEntry.sequence && "2".equals(ipEntry.latitude) && "1".equals(ipEntry.remark)) {
                            this.xml_g_ips.add(ipEntry);
                        }
                    }
                }
            } catch (XmlPullParserException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            } finally {
                xml.close();
            }
        }
    }

    /**
     * Every request carries the futures type, phone number and auth code. Code 47 also sets
     * AppConstants.smsRequestFlag before the service starts, and code 48 adds authResult; the
     * request code travels under the "request" extra.
     */
    protected void sendRequest(int requestCode) {
        Intent intent = AppUtils.createIntentWithInt(this, BambooTradingService.class, "request", requestCode);
        intent.putExtra("tradingfilecode", this.futurestype);
        intent.putExtra("StockSmsPhoneNum", this.phoneNum);
        intent.putExtra("StockSmsAuthCode", this.authCode);
        if (requestCode == 47) {
            AppConstants.smsRequestFlag = true;
        } else if (requestCode == 48) {
            intent.putExtra("StockSmsAuthResult", this.authResult);
        }
        startService(intent);
    }

    @Override
    public void showMyCusttomToast(String message, int duration) {
        // Delegates to TradeUtils.showMinMessage, passing the message and duration through
        // unchanged.
        TradeUtils.showMinMessage(0, this, message, duration, 0);
    }

    /**
     * Shares getCodeCountNum and handler with the outer activity. Starting from 60, it sends 59,
     * 58, …, 0 as successive ticks, about one second apart, and stops once the count reaches 0 or
     * running is cleared.
     */
    class CountdownThread extends Thread {
        public boolean running = true;

        CountdownThread() {
        }

        @Override
        public void run() {
            while (this.running && NoteAuthenticActivity.this.getCodeCountNum > 0) {
                try {
                    Thread.sleep(1000);
                    NoteAuthenticActivity.this.getCodeCountNum--;
                    Message message = new Message();
                    // Each tick carries what 1 and the new count in arg1, so the handler needs no
                    // other state to update the display.
                    message.what = 1;
                    message.arg1 = NoteAuthenticActivity.this.getCodeCountNum;
                    NoteAuthenticActivity.this.handler.sendMessage(message);
                } catch (InterruptedException unused) {
                    this.running = false;
                    // An interrupt ends the countdown and leaves the count at 60 for any later
                    // countdown.
                    NoteAuthenticActivity.this.getCodeCountNum = 60;
                }
            }
        }
    }
}
