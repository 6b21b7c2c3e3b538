/*
 * Shows the wallet screen as a list of three rows whose values are read from GlobalState: balance,
 * year-card count and integral. onCreate reads the intent flags and logs them, registers an HTTP
 * broadcast receiver, and builds WalletAdapter from "title|details" strings and theme-dependent
 * icons. When the wallet is open, onResume starts a spinning refresh image with a 20-second timer
 * and sends message 103 to DorrazoCloudActivity.httpHandler. getYearAccountData writes a
 * "reYearCard" response into GlobalState, which the adapter reads on every bind. onDestroy
 * unregisters the receiver and cancels any pending timer task.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.WalletStore.GlobalState;
import com.dorrazo.advanced.bambooutils.utils.PreferenceUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import base.app.common.util.ResourceUtils;
import log.LogUtils;
import app.dialog.ListMenuDialog;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DorrazoWalletActivity extends BaseActivity {

    /**
     * Prefix used to build every log tag written by this screen.
     */
    String ACTIVITY_FLAG = "DORRAZO_WALLET";

    /**
     * One icon per wallet row, in the same order as walletArray; used when the "theme" preference
     * is not 1. It must have at least as many entries as walletArray, because the adapter
     * constructor reads image[i] for each title.
     */
    public static final int[] walletImageLight = {
            R.drawable.ic_menu_recharge_card_balance,
            R.drawable.ic_recharge_card_year_light,
            R.drawable.ic_recharge_card_integral_light
    };
    /**
     * Icons for theme 1, in the same row order as walletImageLight.
     */
    public static final int[] walletImage = {
            R.drawable.ic_menu_recharge_card_balance_light,
            R.drawable.ic_recharge_card_year,
            R.drawable.ic_recharge_card_integral
    };
    WalletAdapter adapter;
    ListMenuDialog menuDialog;

    boolean refreshResult = true;

    private CustomButtonWithAnimationBg btn_title_left;
    CustomButtonWithAnimationBg btn_title_right;
    private View btn_title_right_layout;
    private ColorTextView titleView;
    RotateAnimation refreshAnim;
    ImageView refreshimg;

    private LinearLayout wallet_layout_no;
    private LinearLayout wallet_layout_yes;
    private TextView wallet_state;
    private Button open_wallet;
    private ListView wallet_list;

    /**
     * Taken from the boolean extra "qhq" (default false); in the code here it is only written into
     * the creation log.
     */
    boolean isFromqhq = false;

    /**
     * Each entry is split on "|" in onCreate; the number of entries sets the number of list rows.
     */
    String[] walletArray = ResourceUtils.getStringArray(R.array.dorrazoWalletFuncation);
    String[] menuText = ResourceUtils.getStringArray(R.array.dorrazoWalletMore);

    int[] menuImageLight = {
            R.drawable.ic_recharge_card_invoice_light,
            R.drawable.ic_wallet_transfer_light
    };
    int[] menuImage = {
            R.drawable.ic_recharge_card_invoice,
            R.drawable.ic_wallet_transfer
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        isFromqhq = getIntent().getBooleanExtra("qhq", false);
        String activationTag = ACTIVITY_FLAG + "_" + getIntent().getBooleanExtra("intent_cardActivation", false);
        LogUtils.prepare();
        // Logs the activation extra and the isFromqhq flag before super.onCreate runs.
        ResourceUtils.logAppendedFlag(new StringBuilder().append(ACTIVITY_FLAG).append("_isOpenWallet:")
                .append(getIntent().getBooleanExtra("intent_cardActivation", false)).append("_isFromqhq:"), isFromqhq,
                LogConstants.PRIMARY_TAG, LogConstants.ACTION_TAG);
        super.onCreate(savedInstanceState);
        // When isRestar() is true, onCreate returns before any view, receiver or adapter is set
        // up, so those fields stay null.
        if (isRestar()) {
            return;
        }
        // Publishes this instance in a static field of BambooTradingService.
        BambooTradingService.currentWalletActivity = this;
        setContentView(R.layout.act_dorrazo_wallet);
        CrashHandler.addActivity(this);
        // Must be set before initView and onResume, because changeView and the refresh in onResume
        // both read it.
        GlobalState.isOpenWallet = getIntent().getBooleanExtra("intent_cardActivation", false);
        initView(GlobalState.isOpenWallet);

        // each entry is "title|details"
        String[] fuction = new String[walletArray.length];
        String[] details = new String[walletArray.length];
        // With "Balance|Funds", fuction[i] is "Balance" and details[i] is "Funds", and any third
        // segment is ignored. An entry without "|" leaves both slots null.
        for (int i = 0; i < walletArray.length; i++) {
            if (walletArray[i].split("\\|").length >= 2) {
                fuction[i] = walletArray[i].split("\\|")[0];
                details[i] = walletArray[i].split("\\|")[1];
            }
        }
        // This local shadows the static walletImage field. Theme 1 selects the static array, and
        // any other value selects walletImageLight.
        int[] walletImage = PreferenceUtils.getInt("theme", 1) != 1 ? walletImageLight : DorrazoWalletActivity.walletImage;

        // Registered once per creation and released in onDestroy.
        initHttpReceiver();
        // The null last argument is ignored by the constructor.
        adapter = new WalletAdapter(this, fuction, details, walletImage, null);
        wallet_list.setAdapter(adapter);

    }

    /**
     * Listens for the app-wide action ACTION_PREFIX + "ACTION_HTTPBROADCAST" and hands this
     * activity to the receiver.
     */
    private void initHttpReceiver() {
        httpReceiver = new HttpBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter(AppConstants.ACTION_PREFIX + "ACTION_HTTPBROADCAST");
        registerReceiver(httpReceiver, filter);
    }

    private BroadcastReceiver httpReceiver;

    /**
     * Copies the title, detail and icon arrays into parallel lists, so the row count is the length
     * of the title array. Row text is assembled on every getView call from the static list entries
     * and the current GlobalState values.
     */
    class WalletAdapter extends BaseAdapter {
        List<String> titles = new ArrayList<>();
        List<String> details = new ArrayList<>();
        List<Integer> images = new ArrayList<>();
        private LayoutInflater inflater = (LayoutInflater) DorrazoWalletActivity.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WalletAdapter(Context context, String[] title, String[] detail, int[] image, HttpBroadcastReceiver httpReceiver) {
            // The detail and image arrays need at least title.length entries, or this loop throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < title.length; i++) {
                titles.add(title[i]);
                details.add(detail[i]);
                images.add(image[i]);
            }
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object getItem(int position) {
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DecimalFormat fnum = new DecimalFormat("###.####");

            String itemTitle;
            // Picks the value appended to the row title. For example, balance "12.5" on row 0
            // gives "12.5" followed by the yuan string, while rows past 2 get nothing appended.
            switch (position) {
                case 0:
                    itemTitle = GlobalState.balance + getString(R.string.currency_rmb_yuan);
                    break;
                case 1:
                    itemTitle =   GlobalState.yearCardCount + getString(R.string.wallet_dorrazo_bean_ge);
                    break;
                case 2:
                    itemTitle = GlobalState.integral + getString(R.string.wallet_dorrazo_bean_ge);
                    break;
                default:
                    itemTitle = "";
            }

            ViewHolder holder;
            // Inflates and caches the child views only for a new row; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_dorrazo_wallet, null);
                holder = new ViewHolder();
                holder.linearLayout = convertView.findViewById(R.id.ll_wallet_click);
                holder.wallet_image = convertView.findViewById(R.id.wallet_image);
                holder.wallet_title = convertView
                        .findViewById(R.id.wallet_name);
                holder.wallet_details = convertView
                        .findViewById(R.id.wallet_details);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Visibility is set in both branches because a recycled row may still carry the state
            // of another position. When walletFunctionEnabled is false, rows 0 and 1 are hidden.
            if(!AppConstants.walletFunctionEnabled && (position == 0 || position == 1) ){
                holder.linearLayout.setVisibility(View.GONE);
            }else{
                holder.linearLayout.setVisibility(View.VISIBLE);
            }

            // Only the title part is coloured; the appended GlobalState value keeps the default
            // colour. With the title "Balance", the span covers characters 0 to 7.
            String titleStr = PreferenceUtils.getInt("theme", 1) != 1 ? "#FF414141" : "#FFF0F0F0";
            SpannableString titleSpanStr = new SpannableString(titles.get(position) + itemTitle);
            titleSpanStr.setSpan(new ForegroundColorSpan(Color.parseColor(titleStr)), 0, titles.get(position).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.wallet_title.setText(titleSpanStr);
            // Each stored Integer is a drawable id, and the string round trip yields the same int.
            holder.wallet_image.setImageResource(Integer.valueOf(images.get(position).toString()));

            // For row 1 with an unbound card flagged, the wallet_no_binding text is appended once
            // (skipped if the details already contain it) and only that substring is coloured red.
            // With details "Cards" and a 4-character marker, the span runs from 5 to 9.
            if (GlobalState.unboundYearCardFlag != 0 && position == 1) {
                String itemDetails = details.get(position).contains(getString(R.string.wallet_no_binding)) ? details.get(position) : details.get(position) + getString(R.string.wallet_no_binding);
                SpannableString detailSpanStr = new SpannableString(itemDetails);
                int COLOR_FF424F = itemDetails.indexOf(getString(R.string.wallet_no_binding));
                int COLOR_FF424F_END = COLOR_FF424F + getString(R.string.wallet_no_binding).length();
                int pdzcolor = PreferenceUtils.getInt("theme", 1) != 1 ? R.color.color_red_e24440 : R.color.color_red_ff4242;
                detailSpanStr.setSpan(new ForegroundColorSpan(DorrazoWalletActivity.this.getResources().getColor(pdzcolor)), COLOR_FF424F, COLOR_FF424F_END, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.wallet_details.setText(detailSpanStr);
            } else {
                holder.wallet_details.setText(details.get(position));
            }
            // Attaches a new click listener bound to this position on every bind.
            holder.linearLayout.setOnClickListener(new ItemClickListener2(this,position));
            return convertView;
        }
    }

    /**
     * Caches the row views so that findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {
        public LinearLayout linearLayout;
        public ImageView wallet_image;
        public TextView wallet_title;
        public TextView wallet_details;

    }

    private View.OnClickListener OpenDorrazoWallet = new OpenWalletListener(this);
    public View.OnClickListener historyBillListener = new HistoryBillListener(this);


    /**
     * Only resultCode 1 is handled, whatever the requestCode; its "isSuccess" extra decides which
     * layout is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            changeView(data.getBooleanExtra("isSuccess", false));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getYearAccountData is the only place here that sets unboundYearCardFlag to 1, so it is
        // reset before each request; otherwise a marker from an earlier response would stay set.
        if (GlobalState.isOpenWallet ) {
            showProgressDialog();
            GlobalState.unboundYearCardFlag = 0;
            DorrazoCloudActivity.httpHandler.sendEmptyMessage(103);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpReceiver != null) {
            unregisterReceiver(httpReceiver);
        }
        // Cancelling the task keeps RefreshTimerTask from firing on the shared timer after the
        // screen is gone.
        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
            refreshTimerTask = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed after logging and super is not called, so the default back handling
        // does not run from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ResourceUtils.appendPair(new StringBuilder(), ACTIVITY_FLAG, "_HB");
            ResourceUtils.logPairForActivity(new StringBuilder(), ACTIVITY_FLAG, "_HB", LogConstants.PRIMARY_TAG, LogConstants.ACTION_TAG, DorrazoWalletActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }



    /**
     * Must run after setContentView, because every lookup here resolves against
     * act_dorrazo_wallet.
     */
    private void initView(boolean isOpenWallet) {
        LinearLayout titleBg = findViewById(R.id.title_card);
        titleBg.setVisibility(View.VISIBLE);
        wallet_layout_no = findViewById(R.id.funcation_wallet_no);
        wallet_layout_yes = findViewById(R.id.funcation_wallet_yes);
        titleView = findViewById(R.id.act_title_card);
        btn_title_left = findViewById(R.id.act_title_left_btn);
        btn_title_right = findViewById(R.id.act_title_right_btn_2);
        btn_title_right_layout = findViewById(R.id.act_title_right_btn_2_layout);

        refreshimg = findViewById(R.id.act_title_image);
        refreshimg.setOnClickListener(refreshClickListener);

        TextSwitcher textSwitch = findViewById(R.id.act_title_ts);
        textSwitch.setVisibility(View.GONE);

        wallet_state = findViewById(R.id.dorrazo_wallet_state);
        open_wallet = findViewById(R.id.open_wallet);

        wallet_list = findViewById(R.id.wallet_list);
        wallet_list.setDivider(null);
        titleView.setText(getString(R.string.wallet));

        int btnTextSize = 10;
        // Converts 10 dp to pixels for all four paddings; at a density of 2.0 this gives 20 px.
        int btnTextPadding = (int) (DeviceInfo2.displayMetrics.density * btnTextSize);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, btnTextPadding, btnTextPadding, btnTextPadding, btnTextPadding, new BackClickListener(this));
        btn_title_right.setupIcon(true, R.drawable.ic_recharge_card_more, R.color.color_orange, btnTextPadding, btnTextPadding, btnTextPadding, btnTextPadding, historyBillListener);
        // Theme 1 keeps the icons set by setupIcon. Any other value swaps in the light icons and
        // colours.
        boolean theme = PreferenceUtils.getInt("theme", 1) == 1;
        if (!theme) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
            btn_title_right.updateIcon(R.drawable.ic_recharge_card_more_light);
            btn_title_right.setColorRes(R.color.color_orange_fc7f4d);
        }

        // The instruction text depends on whether the wallet function is enabled.
        wallet_state.setText(AppConstants.walletFunctionEnabled ? getString(R.string.wallet_instructions_1) : getString(R.string.wallet_instructions_2));
        open_wallet.setOnClickListener(OpenDorrazoWallet);

        changeView(isOpenWallet);
    }

    /**
     * In the no-wallet state the right title button becomes INVISIBLE rather than GONE, so the
     * title bar keeps its layout space.
     */
    private void changeView(boolean isOpenWallet) {
        if (isOpenWallet) {
            wallet_layout_no.setVisibility(View.GONE);
            wallet_layout_yes.setVisibility(View.VISIBLE);
            btn_title_right_layout.setVisibility(View.VISIBLE);
        } else {
            wallet_layout_no.setVisibility(View.VISIBLE);
            wallet_layout_yes.setVisibility(View.GONE);
            btn_title_right_layout.setVisibility(View.INVISIBLE);
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    public View.OnClickListener refreshClickListener = new RefreshClickListener(this);

    /**
     * 1 while the refresh image spins; cancelProgressDialog sets it to 2.
     */
    public int isBtnRefresh = 1;

    final void showProgressDialog() {

        isBtnRefresh = 1;
        // Builds a fresh 500 ms full turn around the image centre on each call. Since isBtnRefresh
        // and refreshAnim are both set just above, refreshimg being non-null is what decides
        // whether the spin and timer start.
        refreshAnim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        refreshAnim.setDuration(500);
        refreshAnim.setInterpolator(this,android.R.anim.linear_interpolator);
        refreshAnim.setAnimationListener(refreshListener);
        if (refreshimg != null && isBtnRefresh == 1 && refreshAnim != null) {
            refreshimg.setVisibility(View.VISIBLE);
            refreshimg.startAnimation(refreshAnim);
            // Arms a 20-second one-shot RefreshTimerTask.
            startTask(20000);
        }
    }


    /**
     * Cancels any pending task first so only one is scheduled at a time on the shared
     * AppConstants.timer.
     */
    private void startTask(int time) {
        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
            refreshTimerTask = null;
        }
        refreshTimerTask = new RefreshTimerTask(this);
        AppConstants.timer.schedule(refreshTimerTask,time);
    }

    /**
     * Returns true only if a pending task was cancelled.
     */
    public boolean stopTimerTask() {
        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
            refreshTimerTask = null;
            return true;
        }
        return false;
    }

    private TimerTask refreshTimerTask = null;

    Handler mHandler = new RefreshHandler(this);

    Animation.AnimationListener refreshListener = new RefreshAnimationListener(this);

    /**
     * The argument must be non-null. The image is hidden only for DIALOGSUCCESSCLOSE; any other
     * reason stops the spin but leaves the image visible. The reason is then logged.
     */
    final void cancelProgressDialog(String isLoginSuccess) {
        if (refreshimg != null) {
            isBtnRefresh = 2;
            refreshimg.clearAnimation();
            if (isLoginSuccess.equals(DIALOGSUCCESSCLOSE)) {
                refreshimg.setVisibility(View.GONE);
            }
            stopTimerTask();
            ResourceUtils.logJoined("\u8fdb\u5ea6\u6761\u53d6\u6d88\u539f\u56e0:", isLoginSuccess, LogConstants.PRIMARY_TAG, LogConstants.DETAIL_TAG);
        }
    }

    private final String DIALOGSUCCESSCLOSE = "LOGIN_SUCCESS";
    private final String DIALOGFAILCLOSE = "LOGIN_FAIL";

    /**
     * Acts only when "status" is true. It sets yearCardCount to the list length and sets
     * unboundYearCardFlag to 1 if any entry has an empty "qhgsmc". For example, three cards with
     * one empty value give a count of "3" and a flag of 1. With status false, GlobalState is left
     * as it was. On a JSONException, values already written stay.
     */
    final void getYearAccountData(JSONObject json) {
        try {
            JSONObject qhData = new JSONObject(json.getString("reYearCard"));
            boolean weatherStatus = qhData.getBoolean("status");
            if (weatherStatus) {
                JSONObject data = new JSONObject(qhData.getString("data"));
                JSONArray list = data.getJSONArray("list");
                GlobalState.yearCardCount = String.valueOf(list.length());
                if (list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jsonObject = list.getJSONObject(i);
                        if (jsonObject.get("qhgsmc").toString().equals("")) {
                            GlobalState.unboundYearCardFlag = 1;
                            LogUtils.log(LogConstants.PRIMARY_TAG, LogConstants.DETAIL_TAG, ACTIVITY_FLAG + "_\u6709\u672a\u7ed1\u5b9a\u7684\u5e74\u5361");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
