/*
 * Shows one year card's details: the company and trading number as the title, a rebinding-chance
 * text, and an end date whose prefix is coloured. initData fills the string fields from intent
 * extras, and initView turns them into view text. Each resume registers an HTTP broadcast receiver
 * and sends message 103 to DorrazoCloudActivity.httpHandler, and each pause unregisters it.
 * getYearCardData overwrites the string fields from the response entry whose "cardid" equals the
 * static yearID; in the code here, views are written only in initView.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.WalletStore.GlobalState;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.advanced.bambooutils.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YearCardDetailsActivity extends BaseActivity{

    String ACTIVITY_FLAG = "DORRAZO_WALLET_YEAR_DETAILS";

    private CustomButtonWithAnimationBg btn_title_left;
    private ColorTextView titleView;

    String str_tradingNum = "";
    private String str_endTime = "";
    private String str_bindingNum = "";
    int str_type = 2;
    private LinearLayout binding;
    private LinearLayout renewal;

    private TextView reBinding;
    private TextView bindingNum;
    private TextView endTime;
    private ImageView bindingImg;

    private String title;
    String str_comName = "";
    private boolean ableBinding = true;
    private BroadcastReceiver httpReceiver;
    /**
     * Static id compared with equals against each entry's "cardid"; while it is null,
     * getYearCardData matches nothing.
     */
    public static Object yearID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRestar()) {
            return;
        }
        setContentView(R.layout.act_year_card_details);
        CrashHandler.addActivity(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra yields null, and string concatenation then gives the end time a literal
        // "null" after the prefix.
        str_tradingNum = intent.getStringExtra("intent_yearTrading");
        str_endTime = getString(R.string.card_year_end_time) + intent.getStringExtra("intent_yearEndTime");
        str_type = intent.getIntExtra("intent_yearCardType", 2);
        str_comName = intent.getStringExtra("intent_yearCardCompanyName");
        // Defaults to 1, which initView shows as the one-rebind-chance text.
        str_bindingNum = String.valueOf(intent.getIntExtra("intent_yearBindingTimes", 1));

    }
    private void initHttpReceiver() {
        httpReceiver = new HttpBroadcastReceiver2(this);
        IntentFilter filter = new IntentFilter(AppConstants.ACTION_PREFIX + "ACTION_HTTPBROADCAST");
        registerReceiver(httpReceiver, filter);
    }

    /**
     * Reads "data" without checking a status field and sets GlobalState.yearCardCount to the list
     * length. If several entries match yearID, the last one wins.
     */
    final  void getYearCardData(JSONObject json){
        try {

            JSONObject qhData = new JSONObject(json.getString("reYearCard"));

            JSONObject data = new JSONObject(qhData.getString("data"));
            JSONArray list = data.getJSONArray("list");
            GlobalState.yearCardCount = String.valueOf(list.length());
            if (list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonObject = list.getJSONObject(i);
                    if(yearID!=null && yearID.equals(jsonObject.get("cardid"))){
                        str_tradingNum = jsonObject.get("mzjzh").toString();
                        str_endTime = getString(R.string.card_year_end_time) + jsonObject.get("Enddate").toString();
                        str_bindingNum =jsonObject.get("bindnum").toString();
                        str_comName = jsonObject.get("qhgsmc").toString();
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    final void initView() {
        titleView = findViewById(R.id.act_title);
        btn_title_left = findViewById(R.id.act_title_left_btn);
        binding = findViewById(R.id.ll_binding);
        renewal = findViewById(R.id.ll_renewal);
        reBinding = findViewById(R.id.rebinding);
        bindingNum = findViewById(R.id.text_binding_num);
        endTime = findViewById(R.id.text_end_time);
        bindingImg = findViewById(R.id.binding_image);
        // Only "1" and "0" are mapped to text. Any other count is shown as the raw number, and
        // ableBinding keeps its previous value, true at first.
        switch (str_bindingNum) {
            case "1":
                str_bindingNum = getString(R.string.card_one_opportunity_rebind);
                ableBinding = true;
                break;
            case "0":
                str_bindingNum = getString(R.string.card_cannot_binding);
                ableBinding = false;
                break;
        }
        // Company "X" and trading number "123" give the title "X (123)".
        title = str_comName + " (" + str_tradingNum + ")";
        titleView.setText(title);

        int btnTextSize = 10;
        // 10 dp converted to pixels, used for all four paddings of the back icon.
        int btnTextPadding = (int) (DeviceInfo2.displayMetrics.density * btnTextSize);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, btnTextPadding, btnTextPadding, btnTextPadding, btnTextPadding, new BackClickListener2(this));

        // Colour of the end-time prefix; light grey for theme 1, darker for any other theme.
        String colorEndTime = "#FFbebebe";
        if (PreferenceUtils.getInt("theme", 1) != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
            colorEndTime = "#FF646363";
        }
        binding.setOnClickListener(llOnClickListener);
        renewal.setOnClickListener(llOnClickListener);

        bindingNum.setText(str_bindingNum);

        SpannableString colorEndTimeSpan = new SpannableString(str_endTime);
        // The span covers only the card_year_end_time prefix, so the date after it keeps the
        // default colour.
        int COLOR_END_TIME = getString(R.string.card_year_end_time).length();
        colorEndTimeSpan.setSpan(new ForegroundColorSpan(Color.parseColor(colorEndTime)), 0, COLOR_END_TIME, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        endTime.setText(colorEndTimeSpan);


    }

    public View.OnClickListener llOnClickListener = new DetailsClickListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        initHttpReceiver();
        DorrazoCloudActivity.httpHandler.sendEmptyMessage(103);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the receiver that onResume registered; the next resume registers a new one.
        unregisterReceiver(httpReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen with the return animation, and the search key is consumed with
        // no action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finishImpl();
            animationActivityGoBack();


            return true;
        }else if(keyCode == KeyEvent.KEYCODE_SEARCH){
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
