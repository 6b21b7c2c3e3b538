/*
 * Shows the contracts of one breed and lets the user edit a value for each one: either an
 * over-price tick count ("upper" mode) or a stop-loss / take-profit spread ("loss" mode). onCreate
 * reads the mode, title and loss flag from the launching Intent. It then looks up the breed's
 * contract list in ConfigSetTradeParam.breedToContract and hands it to ContractListAdapter. That
 * adapter reads contractLstData, curFlag, toggleLossProfit, priceToStr and
 * inputEditOnClickListener straight from this activity each time it binds a row. A single
 * InputMethodPopup is built on first use and reused, and the list is shifted when the popup would
 * not fit below the tapped field. The back key closes an open popup before it closes the screen.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.SetInfoBreedJson;
import com.dorrazo.bamboo.bizlogic.io.SetInfoContractJson;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.encodinghelper.ContractInfoSet;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputListener;
import com.dorrazo.bamboo.screen.common.InputMethodPopup;
import com.dorrazo.bamboo.screen.common.ToggleButtonWithClickEffect;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 交易参数设置的超价和止损止盈类
 */
public class ConfigSetTradeParamContract extends BaseActivity {
    /**
     * Tag for page-action logging; the back key logs it with an "_HB" suffix.
     */
    String ACTIVITY_FLAG = "S";
    private ListView contractList = null;
    ArrayList<SetInfoContractJson> contractLstData = null;
    ContractInfoSet utilContractInfoSet = null;
    ContractListAdapter contractListAdapter = null;
    /**
     * Overwritten in onCreate by the "activityFlag" extra, so it is null when that extra is
     * missing; initButton then changes nothing, and the adapter fills no value into the rows.
     */
    String curFlag = "upper";
    private String titleContract = null;
    ToggleButtonWithClickEffect toggleLossProfit;
    private CustomButtonWithAnimationBg btn_title_left;
    private TextView upperTextView;
    private View layoutTop;
    private LinearLayout layoutContractList;
    private DisplayMetrics dm;
    FrameLayout actContent = null;

    /**
     * 输入法弹窗
     */
    InputMethodPopup inputPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.prepareLog();
        LogUtil.logAction(LogConstants.CATEGORY, LogConstants.PAGE_ACTION, ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // When isRestar() is true, setup stops here and no views, adapter or list data are set up.
        if (isRestar())
            return;
        CrashHandler.register(this);
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_config_tradeparam_contract);
        ThemeApplier.apply(this);
        actContent = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        dm = new DisplayMetrics();

        Intent intent = getIntent();
        curFlag = intent.getStringExtra("activityFlag");//区分是  超价还是  止损
        titleContract = intent.getStringExtra("title");
        String lossFlag = intent.getStringExtra("lossFlag");

        upperTextView = (TextView) findViewById(R.id.txt_label3);
        toggleLossProfit = (ToggleButtonWithClickEffect) findViewById(R.id.toggleLossProfit);
        int toggleLossProfitTextColor = getResources().getColor(R.color.color_dark_202020);

        toggleLossProfit.setTextStyle(14, toggleLossProfitTextColor);
        // The adapter compares getSelectedValue() with "1" for stop-loss and "2" for take-profit,
        // matching the leading numbers of these two items.
        toggleLossProfit.setItems(new String[]{"1,止损价差"
                ,"2,止盈价差"}, R.drawable.selector_change);
        toggleLossProfit.setSelectionListener(new ToggleLossProfitListener(this));

        // Must run after upperTextView and toggleLossProfit are looked up, because it only
        // switches their visibility.
        initButton(curFlag);
        TextView actTitle = (TextView) findViewById(R.id.act_title);
        actTitle.setText(titleContract);
        layoutTop = findViewById(R.id.title);
        layoutTop.setVisibility(View.VISIBLE);
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // 10 dp converted to pixels; for example, density 3.0 gives 30 px of padding on each side.
        int btn_title_left_padding = (int) (10 * LogUtil.displayMetrics.density);
        btn_title_left.setImageAndListener(R.drawable.ic_back, btn_title_left_padding,
                btn_title_left_padding, btn_title_left_padding, btn_title_left_padding,
                    new ConfigTradeParamBackListener(this));
        // Theme 1 is the default and keeps the dark back icon; any other theme value swaps in the
        // light icon and an orange background.
        int mTheme = ThemePreference.getInt("theme", 1);
        if (mTheme != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }

        utilContractInfoSet = ContractInfoSet.getInstance(this);
        SetInfoBreedJson breedInfo = (SetInfoBreedJson )getIntent().getSerializableExtra("breedInfo");
        // The key is marketId + "_" + pMark; when no entry exists, contractLstData is null and the
        // adapter shows zero rows.
        contractLstData = ConfigSetTradeParam.breedToContract.get(breedInfo.marketId + "_" + breedInfo.pMark);
        contractList = (ListView) findViewById(R.id.list_breeds);
        contractListAdapter = new ContractListAdapter(this);
        contractList.setAdapter(contractListAdapter);
        // Restores the stop-loss or take-profit choice the caller passed in, which decides whether
        // rows show stopLoss or stopWin in "loss" mode.
        toggleLossProfit.selectValue(lossFlag);
        layoutContractList = (LinearLayout) findViewById(R.id.layout_list_breeds);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Other screens set this shared field in their own onCreate and onResume, so this screen
        // claims it again whenever it comes back to the front.
        BambooTradingService.currentContext = ConfigSetTradeParamContract.this;
    }

    /**
     * "loss" shows the stop-loss/take-profit toggle and hides the over-price label, and "upper"
     * does the opposite; null or any other value leaves the layout as inflated.
     */
    private void initButton(String biReq) {
        if (biReq != null) {
            if ("loss".equals(biReq)) {
                upperTextView.setVisibility(View.GONE);
                toggleLossProfit.setVisibility(View.VISIBLE);
            } else if ("upper".equals(biReq)) {
                upperTextView.setVisibility(View.VISIBLE);
                toggleLossProfit.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is always consumed (returns true); only other keys reach the default
        // handling.
        boolean r = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the popup open, the first back press only dismisses it, and a second one
            // finishes the screen.
            if (null != inputPopup && inputPopup.isShowing()) {
                dismissInputMethod();
            } else {
                LogUtil.prepareLog();
                LogUtil.logAction(LogConstants.CATEGORY, LogConstants.PAGE_ACTION, ACTIVITY_FLAG + "_HB");
                this.finish();
                animationActivityGoBack();
            }
        } else {
            r = super.onKeyDown(keyCode, event);
        }
        return r;
    }

    /**
     * Going through String.valueOf keeps the float's short decimal form, so 0.5f becomes "0.5" and
     * 10.0f becomes "10", since toPlainString avoids "1E+1". Zero is answered with "0" without
     * building a BigDecimal.
     */
    public String priceToStr(float price) {
        if (price != 0) {
            BigDecimal b = new BigDecimal(String
                .valueOf(price));
            return b.stripTrailingZeros().toPlainString();
        } else {
            return "0";
        }
    }
    /**
     * showInputMethod:(弹出输入法). 
     */
    final void showInputMethod(View editText,int id,View anchor,InputListener inputListener){
        // The popup is created once and kept, so later calls only rebind it to the new field and
        // anchor.
        if (inputPopup==null) {
            LayoutInflater mLayoutInflaterInsatance=getLayoutInflater();
            View contentView=mLayoutInflaterInsatance.inflate(R.layout.layout_input, null);
            inputPopup=new InputMethodPopup(null, this, contentView, 
                                            dm, LayoutParams.MATCH_PARENT,
                                            LayoutParams.MATCH_PARENT,id);
            Resources rs = getResources();
            //设置PopuWindow需要设置的属性
            inputPopup.setBackgroundDrawable(new ColorDrawable(rs.getColor(R.color.color_dark_646363)));
            inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            inputPopup.setFocusable(true);
        }
        // The dismiss listener is set again on every show; requireNonNull cannot fail here because
        // the popup was created just above if it was missing.
        inputPopup.setOnDismissListener(new InputPopupDismissListener(this
                , Objects.requireNonNull(inputPopup)));
        // collectionData currently always returns an empty Bundle, so the popup receives no extra
        // data.
        Bundle mData=collectionData(anchor);
        inputPopup.bindInput(id, editText, anchor, mData,inputListener);
        //测量PopuWindow的内容视图的高度
        inputPopup.getContentView().measure(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        int poupHeight=inputPopup.getContentView().getMeasuredHeight();
        //获取要定位的视图的位置,Y轴
        int[] locations=new int[2];
        anchor.getLocationOnScreen(locations);
        //获取窗口高度
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Despite its name, this holds the screen height in pixels, and it is used only when
        // AppConstants.screenHeight is 0.
        float density = dm.heightPixels;
        // Space below the field: screen height minus the anchor's top on screen minus
        // anchor.getBottom(). For example, 1920 - 1500 - 100 = 320.
        float emptySpace=  (AppConstants.screenHeight != 0 ? AppConstants.screenHeight
                : density) - locations[1] -anchor.getBottom();
        // If the popup is taller than that space, the negative difference is passed as the list
        // layout's topMargin; with 320 free and a 600-high popup, that is -280.
        if (emptySpace<poupHeight) {
            float top=emptySpace-poupHeight;
            inputPopup.adjustMargin(layoutContractList,(int)top,"topMargin");
        }
    }
    /**
     * dismissInputMethod:(关闭输入法). 
     */
    final void dismissInputMethod(){
        // A failure while dismissing is logged instead of being thrown, so the back key handler
        // and other callers keep going.
        try {
            if (null!=inputPopup && inputPopup.isShowing() ) {
                inputPopup.dismiss();
            }
            
        } catch (Exception e) {
            LogUtil.logError("dismissInputMethod隐藏输入法出错", e, false);
        }
        
    }
    /**
     * reFreshCurrentInputPopupData:(刷新当前输入法弹窗数据). 
     */
    public void reFreshCurrentInputPopupData(){
        // Does nothing unless the popup is showing; it passes a null view to collectionData.
        if (inputPopup!=null && inputPopup.isShowing()) {
            inputPopup.refreshData(collectionData(null));
        }
    }
    /**
     * collectionData:(收集输入法弹窗数据，当前为空). 
     */
    public Bundle collectionData(View currentView){
        Bundle data=new Bundle();
        return data;
    }
    /**
     * One listener is shared by every row's input field; it is created with the activity, so it
     * exists before the adapter binds any row.
     */
    View.OnClickListener inputEditOnClickListener = new InputEditClickListener(this);
}
