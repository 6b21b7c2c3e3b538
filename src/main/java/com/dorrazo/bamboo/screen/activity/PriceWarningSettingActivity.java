/*
 * Lets the user pick a contract and set up to seven alert conditions for it: two price cap/floor
 * pairs, a gain ceiling, a decline floor and a trading volume, plus an optional remark. onCreate
 * runs initView and then initData, and refreshData loads any saved warning for the chosen contract
 * into the fields. addPriceWarning builds a WarningContractBean from the fields and adds, modifies
 * or deletes the stored warning. When WarningManager.getWarningMode() is 0, the list is changed in
 * place and the screen closes at once. Otherwise the screen stays open until an EventBus response
 * arrives. Quote replies and dynamic pushes arrive as EventBus events and keep dataLst and
 * quoteBean current.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.PreferenceUtil;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningAddResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningModResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.view.MyEditText;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import base.text.span.util.ResourceUtil;
import app.common.log.AppLogger;
import base.app.common.AppConfig;
import app.market.option.MarketRequestHandler;
import app.quote.bean.BundleRequest;
import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.dialog.CustomDepthDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class PriceWarningSettingActivity extends BaseActivity {
    /**
     * Prefix for every log and error message written by this screen.
     */
    private final String ACTIVITY_FLAG = "PriceWarningSettingActivity";
    /** 预警备注输入框 */
    public MyEditText edit_remark;
    /**
     * Both ids are -1 until refreshData parses a chosen contract. isInputValid skips the
     * trade-status check while marketId is still -1.
     */
    int marketId = -1, nameId = -1;
    /**
     * refreshData sets both together with the ids. contractName is copied into each saved bean and
     * into the success log line.
     */
    private String contractName = "", contractID = "";
    /** 标识是否修改了旧的预警合约设置 */
    private boolean isChangeOldWarning = false;
    /**
     * Comes from ServerIpSelector's ProductInfo, or from 10 to the minus decimal count, or is 0
     * when both lookups fail. It becomes the step of the four price fields.
     */
    private float perMinPrice;// 最小变动价位
    private float priceFormat;// 高精度合约点价
    /**
     * Decimal digits that TradeUtils.countDecimals derives from perMinPrice and priceFormat. It is
     * applied only to the four price fields.
     */
    int formatIndex;
    /**
     * Quotes received through refresh(parcels). The list stays null until the first reply.
     * afterGetContractInfo searches it to avoid a new request, and dynamic pushes update entries
     * in it by position.
     */
    ArrayList<QuoteBean> dataLst;
    /**
     * Quote of the current contract. It is set from the launching intent, from a selection, or
     * from a matching quote reply. handleEarlyWarning reads prices from it.
     */
    QuoteBean quoteBean;
    /** 限定数值输入弹出框 */
    PanelHost inputPopup;
    /** 点击预警价格输入框弹出的输入键盘 */
    PanelHost inputWarningPopup;
    /**
     * System soft-keyboard manager. It is used to hide the keyboard before the custom warning
     * keypad opens.
     */
    private InputMethodManager remarkInputManager;
    /**
     * One shared instance serves the condition fields, their clear buttons, the contract name box,
     * the search icon and the remark clear button.
     */
    private View.OnClickListener inputEditOnClickListener = new InputEditClickListener(this);
    private View.OnClickListener listener = new SaveWarningClickListener(this);
    // ############# 上边是数据，下面是显示--------
    private FrameLayout actContent;// 本Activity主界面布局的总包含框架
    /**
     * A condition counts as set when getValue() returns a non-empty string. addPriceWarning,
     * isInputValid and handleEarlyWarning all test it that way.
     */
    InputUseTextView edt_contract_name, edt_max, edt_min, edt_increasing_max, edt_increasing_min, edt_max_2, edt_min_2,edt_turnover;
    /** 清除输入的按钮 */
    ImageView ivPriceCap, ivPriceFloor, ivIncreasingCap, ivIncreasingFloor, ivPriceCap2, ivPriceFloor2, ivPriceTurnover;
    /** 备注区 */
    View ll_remark, ivRemark;

    /** 选择了自选行情合约并返回行情信息 */
    final void afterGetContractInfo(int marketId, int nameId, String contractName) {
        // Receives a contract picked by the user. It reuses a quote already held in dataLst when
        // one matches, and otherwise subscribes to that one contract.
        try {
            // 显示参考信息
            String[] strInfo = TradeUtils.getContractInfo(marketId, nameId);
            String strName = strInfo[0];
            this.edt_contract_name.setText(strName);
            String contractId = TradeUtils.getOptionDisplayCode(marketId, nameId);
            // Stays true when dataLst has no quote for this market/name pair. A subscription is
            // then sent after refreshData has reset the fields.
            boolean needOption = true;
            QuoteBean selectDyna = null;
            if (dataLst != null && dataLst.size() > 0) {
                for (QuoteBean bean : dataLst) {
                    if (bean.getMarketId() == marketId && bean.getNameId() == nameId) {
                        selectDyna = bean;
                        needOption = false;
                        break;
                    }
                }
            }
            // selectDyna may be null here. refreshData then leaves quoteBean null until a quote
            // reply for this contract arrives.
            refreshData(String.valueOf(marketId), String.valueOf(nameId), strName, contractId, selectDyna);
            if (needOption) {
                // The reply comes back as a ParcelResult of type 11, which onProtocoleOptionEvent
                // passes to refresh(parcels).
                optionRequest(marketId, nameId);
            }
            // 自选选择完后，直接消掉输入法
            dismissInputMethod();
        } catch (Exception e) {
            // Any failure is only logged, so the screen keeps whatever contract state refreshData
            // reached.
            AppLogger.logError(ACTIVITY_FLAG + "准备订阅合约行情错误：", e, false);
        }
    }
    /**
     * <br>
     * Description: 添加、修改或删除价格预警，完成后关闭输入法
     */
    final void addPriceWarning() {
        // A fresh bean is built from the current field text on every save. For empty fields the
        // setters are never called, so those conditions keep the bean's own initial values.
        WarningContractBean bean = new WarningContractBean();
        bean.setMarketID(marketId);
        bean.setNameID(nameId);
        bean.setcName(contractName);
        bean.setRemarksText(edit_remark.getText().toString().trim());// 重新获取备注信息
        // 0 selects the local path: the shared list is changed and saved here. Any other value
        // hands the change to WarningManager's add, modify or delete call, and closing waits for
        // the response event.
        int status = WarningManager.getWarningMode();
        // Flags are stored as the strings "true" and "false", not booleans. refreshData loads a
        // condition only while its has-flag is "true" and its done-flag is "false".
        if (!edt_max.getValue().isEmpty()) {
            bean.setHasPriceCap("true");
            bean.setPriceCapHasDone("false");
            bean.setPriceCap(edt_max.getValue());
        }
        if (!edt_min.getValue().isEmpty()) {
            bean.setHasPriceFloor("true");
            bean.setPriceFloorHasDone("false");
            bean.setPriceFloor(edt_min.getValue());
        }
        if (!edt_increasing_max.getValue().isEmpty()) {
            bean.setHasIncreasingCap("true");
            bean.setIncreasingCapHasDone("false");
            bean.setIncreasingCap(edt_increasing_max.getValue());
        }
        if (!edt_increasing_min.getValue().isEmpty()) {
            bean.setHasIncreasingFloor("true");
            bean.setIncreasingFloorHasDone("false");
            // The decline floor is always stored as a negative number, whatever sign was typed.
            // Both "1.5" and "-1.5" are saved as "-1.5".
            bean.setIncreasingFloor("" + -Math.abs(Float.valueOf(edt_increasing_min.getValue())));
        }
        if (!edt_max_2.getValue().isEmpty()) {
            bean.setHasPriceCap2("true");
            bean.setPriceCapHasDone2("false");
            bean.setPriceCap2(edt_max_2.getValue());
        }
        if (!edt_min_2.getValue().isEmpty()) {
            bean.setHasPriceFloor2("true");
            bean.setPriceFloorHasDone2("false");
            bean.setPriceFloor2(edt_min_2.getValue());
        }
        if (!edt_turnover.getValue().isEmpty()) {
            bean.setHastradingVolume("true");
            bean.setTradingVolumeHasDone("false");
            bean.setTradingVolume(edt_turnover.getValue());
        }
        if (isChangeOldWarning) {
            // 旧的 修改
            Iterator<WarningContractBean> iterator = WarningManager.contractBeans.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                WarningContractBean oldBean = iterator.next();
                // Keys have the form "marketId,nameId". Market 5 and name 12 give "5,12", the same
                // key refreshData builds to find the saved bean.
                if ((marketId + "," + nameId).equals(oldBean.getContractId())) {
                    // At least one filled field means modify. All seven empty means the saved
                    // warning is deleted.
                    if (!edt_max.getValue().equals("") || !edt_min.getValue().equals("") || !edt_increasing_max.getValue().equals("") || !edt_increasing_min.getValue().equals("") ||
                        !edt_max_2.getValue().equals("") || !edt_min_2.getValue().equals("") || !edt_turnover.getValue().equals("")) {
                        // 任一预警条件不为空时修改
                        bean.setCondiSerial(oldBean.getCondiSerial());
                        if (status == 0) {
                            iterator.remove();
                            WarningManager.contractBeans.add(index, bean);
                            // contractMap is kept in step with contractBeans under the same
                            // contract key, and then the list is persisted.
                            WarningManager.contractMap.put(bean.getContractId(), bean);
                            WarningManager.saveContractWarnings();
                            MarketOptionActivity.isWarningContChanged = true;
                            showToast(ResourceUtil.getString(R.string.mod_warning_success));
                            // The same CloudManager.setRemindFlag(3, true) call follows each local
                            // add, modify and delete.
                            CloudManager.setRemindFlag(3, true);
                        } else {
                            // The old and new beans are both passed. The screen closes when a code
                            // 78 response with result "Y" arrives.
                            WarningManager.modifyWarning(oldBean, bean);
                        }
                    } else {
                        // 全部条件为空时删除该预警
                        if (status == 0) {
                            iterator.remove();
                            WarningManager.saveContractWarnings();
                            MarketOptionActivity.isWarningContChanged = true;
                            showToast(ResourceUtil.getString(R.string.delete_warning_success));
                            CloudManager.setRemindFlag(3, true);
                        } else {
                            // 从云端删除该预警
                            WarningManager.deleteWarning(oldBean, 0);
                        }
                    }
                    // Only the first bean with this key is handled.
                    break;
                }
                // index is raised only for beans that do not match, so it equals the match's
                // position when the loop breaks.
                index++;
            }
        } else {
            // 新增预警
            if (edt_max.getValue().equals("") && edt_min.getValue().equals("") && edt_increasing_max.getValue().equals("") && edt_increasing_min.getValue().equals("") &&
                edt_max_2.getValue().equals("") && edt_min_2.getValue().equals("") && edt_turnover.getValue().equals("")) {
                // 未输入任何预警条件
                showToast(ResourceUtil.getString(R.string.please_atLeast_setAwarning));
                // Returning here leaves both keypads open and the screen still showing.
                return;
            }
            // 本地判断是否超上限
            if (WarningManager.contractBeans.size() >= WarningManager.maxCount) {
                // The message is split into a prefix string, the numeric limit and a suffix
                // string.
                CustomDepthDialog.createTextDialog(this, getString(R.string.add_warning_failed), getString(R.string.add_warning_too_many_pre) +
                    WarningManager.maxCount + getString(R.string.add_warning_too_many_aft), 1, null).showWithDepth();
                return;
            }
            if (status == 0) {
                // A new local warning is appended at the end of the list. A modified one keeps its
                // position.
                WarningManager.contractBeans.add(bean);
                WarningManager.contractMap.put(bean.getContractId(), bean);
                WarningManager.saveContractWarnings();
                MarketOptionActivity.isWarningContChanged = true;
                showToast(ResourceUtil.getString(R.string.add_warning_success));
                CloudManager.setRemindFlag(3, true);
            } else {
                // 通过云端添加预警
                WarningManager.addWarning(bean);
            }
        }
        // 处理结束后关闭输入框
        dismissInputMethod();
        // Both keypads are closed on every path that reaches here, local or cloud.
        dismissInputWarningMethod();
        // Only the local path closes the screen here. The cloud paths stay open until
        // onProtocoleOthersEvent sees a successful response.
        if (status == 0) {
            Intent intent = new Intent();
            intent.putExtra("isChanged", true);
            // 设置返回码和返回携带的数据
            setResult(10, intent);
            AppLogger.logInfo("Quote", "Warning", ACTIVITY_FLAG + "添加预警成功:" + marketId + "," + nameId + "(" + contractName + "," + bean.getHasPriceCap() + "," + bean.getPriceCap() + "," +
                bean.getHasPriceFloor() + "," + bean.getPriceFloor() + "," + bean.getHasIncreasingCap() + "," + bean.getIncreasingCap() + "," +
                bean.getHasIncreasingFloor() + "," + bean.getIncreasingFloor() + "," + bean.getHasPriceCap2() + "," + bean.getPriceCap2() + "," +
                bean.getHasPriceFloor2() + "," + bean.getPriceFloor2() + "," + bean.getHastradingVolume() + "," + bean.getTradingVolume() + ")");
            // finishImpl is followed by animationActivityGoBack, the same pair the title back
            // button and the cloud handlers use.
            finishImpl();
            animationActivityGoBack();
        }
    }

    /**
     * <br>
     * Description: 隐藏限定数值输入框
     */
    final void dismissInputMethod() {
        // Does nothing if the contract keypad was never created or is hidden. Exceptions are
        // logged rather than thrown, so callers can call it at any time.
        try {
            if (inputPopup != null && inputPopup.isShowing()) {
                inputPopup.dismiss();
            }
        } catch (Exception e) {
            AppLogger.logError("dismissInputMethod隐藏输入法出错：", e, false);
        }
    }
    /**
     * <br>
     * Description: 隐藏价格预警输入框
     */
    final void dismissInputWarningMethod() {
        // Same guard as dismissInputMethod, applied to the warning-price keypad.
        try {
            // 此处为点击价格预警的输入弹出框
            if (inputWarningPopup != null && inputWarningPopup.isShowing()) {
                inputWarningPopup.dismiss();
            }
        } catch (Exception e) {
            AppLogger.logError("dismissInputMethod隐藏输入法出错：", e, false);
        }
    }

    /**
     * Must run after initView, because it writes to the field views that initView looks up.
     */
    private void initData() {
        // The launching intent may carry marketId, nameId, contractName, contractID and a
        // QuoteBean parcel.
        Intent intentIn = getIntent();
        int businessId = intentIn.getIntExtra("marketId", -1);
        int codeId = intentIn.getIntExtra("nameId", -1);
        String contractName = intentIn.getStringExtra("contractName");
        String contractId = intentIn.getStringExtra("contractID");
        QuoteBean quote = (QuoteBean) intentIn.getParcelableExtra("quoteBean");
        // -1的时候字段不更新
        if (businessId >= 0) {
            this.edt_contract_name.setText(contractName);
            refreshData(String.valueOf(businessId), String.valueOf(codeId), contractName, contractId, quote);
        }
        // All seven condition fields share the click listener used by the clear buttons and the
        // contract box.
        edt_max.setOnClickListener(inputEditOnClickListener);
        edt_min.setOnClickListener(inputEditOnClickListener);
        edt_increasing_max.setOnClickListener(inputEditOnClickListener);
        edt_increasing_min.setOnClickListener(inputEditOnClickListener);
        edt_max_2.setOnClickListener(inputEditOnClickListener);
        edt_min_2.setOnClickListener(inputEditOnClickListener);
        edt_turnover.setOnClickListener(inputEditOnClickListener);
    }

    private void initView() {
        // Looks up every view. It then sets input rules per field before the text watchers are
        // attached.
        edt_contract_name = (InputUseTextView) findViewById(R.id.edt_contracts_name);
        edt_contract_name.setAutoResize(true);
        edt_max = (InputUseTextView) findViewById(R.id.edt_max);
        // Only the four price fields allow negative values. The two gain fields and the volume
        // field do not; the decline floor is typed as a size and negated on save.
        edt_max.setAllowNegative(true, true);
        edt_max.setFormatted(true);
        // Trailing zeros are kept, so a typed or loaded value such as "10.50" keeps its last
        // digit.
        edt_max.setRemoveTrailingZero(false);
        edt_min = (InputUseTextView) findViewById(R.id.edt_min);
        edt_min.setAllowNegative(true, true);
        edt_min.setFormatted(true);
        edt_min.setRemoveTrailingZero(false);
        edt_increasing_max = (InputUseTextView) findViewById(R.id.edt_increasing_max);
        edt_increasing_max.setFormatted(true);
        edt_increasing_max.setRemoveTrailingZero(false);
        edt_increasing_min = (InputUseTextView) findViewById(R.id.edt_increasing_min);
        edt_increasing_min.setFormatted(true);
        edt_increasing_min.setRemoveTrailingZero(false);
        edt_max_2 = (InputUseTextView) findViewById(R.id.edt_max2);
        edt_max_2.setAllowNegative(true, true);
        edt_max_2.setFormatted(true);
        edt_max_2.setRemoveTrailingZero(false);
        edt_min_2 = (InputUseTextView) findViewById(R.id.edt_min2);
        edt_min_2.setAllowNegative(true, true);
        edt_min_2.setFormatted(true);
        edt_min_2.setRemoveTrailingZero(false);
        edt_turnover = (InputUseTextView) findViewById(R.id.edt_turnover);
        edt_turnover.setFormatted(true);
        edt_turnover.setRemoveTrailingZero(false);
        // Every field is cleared before its text watcher is attached, so this clearing fires no
        // watcher.
        edt_max.setText("");
        edt_min.setText("");
        edt_increasing_max.setText("");
        edt_increasing_min.setText("");
        edt_contract_name.setText("");
        edt_max_2.setText("");
        edt_min_2.setText("");
        edt_turnover.setText("");
        // Clear buttons, one per condition field. They share the field click listener.
        ivPriceCap = (ImageView) findViewById(R.id.btn_del_price_max);
        ivPriceFloor = (ImageView) findViewById(R.id.btn_del_price_min);
        ivIncreasingCap = (ImageView) findViewById(R.id.btn_del_increasing_max);
        ivIncreasingFloor = (ImageView) findViewById(R.id.btn_del_increasing_min);
        ivPriceCap2 = (ImageView) findViewById(R.id.btn_del_price_max2);
        ivPriceFloor2 = (ImageView) findViewById(R.id.btn_del_price_min2);
        ivPriceTurnover = (ImageView) findViewById(R.id.btn_del_price_turnover);
        ((ColorTextView) findViewById(R.id.btn_add_price_warning)).setOnClickListener(listener);
        ivPriceCap.setOnClickListener(inputEditOnClickListener);
        ivPriceFloor.setOnClickListener(inputEditOnClickListener);
        ivIncreasingCap.setOnClickListener(inputEditOnClickListener);
        ivIncreasingFloor.setOnClickListener(inputEditOnClickListener);
        edt_contract_name.setOnClickListener(inputEditOnClickListener);
        ivPriceCap2.setOnClickListener(inputEditOnClickListener);
        ivPriceFloor2.setOnClickListener(inputEditOnClickListener);
        ivPriceTurnover.setOnClickListener(inputEditOnClickListener);
        ((ImageView) findViewById(R.id.btn_search_image)).setOnClickListener(inputEditOnClickListener);
        // Each watcher shows its field's clear button only while the field has text. The setText
        // calls in refreshData fire these watchers, so loaded values show their buttons.
        edt_max.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
                ivPriceCap.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        edt_min.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
                ivPriceFloor.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        edt_increasing_max.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
                ivIncreasingCap.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        edt_increasing_min.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
                ivIncreasingFloor.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        edt_max_2.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
                ivPriceCap2.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        edt_min_2.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
                ivPriceFloor2.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        edt_turnover.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
                ivPriceTurnover.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        // 备注模块
        ivRemark = findViewById(R.id.btn_del_remark);
        ivRemark.setOnClickListener(inputEditOnClickListener);
        edit_remark = (MyEditText) findViewById(R.id.edit_remark);
        ll_remark = findViewById(R.id.ll_remark);
        // The manager comes from the remark box's context, and showEarlyWarningInputMethod uses it
        // to hide the soft keyboard.
        remarkInputManager = (InputMethodManager) edit_remark.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Key handling for the remark box is done by RemarkEditListener, which is built with this
        // activity.
        edit_remark.setListener(new RemarkEditListener(this));
        edit_remark.addTextChangedListener(new TextWatcher() {// 监听编辑框文本
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                ivRemark.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        // This pairs with showEarlyWarningInputMethod, which clears this focus and hides the soft
        // keyboard. Because of the pair, the custom keypads and the system keyboard are not shown
        // together.
        edit_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // 备注框获得焦点时隐藏自定义键盘
                if (hasFocus) {
                    dismissInputMethod();
                    dismissInputWarningMethod();
                }
            }
        });
        // Android runs filters in array order, and each one sees the previous one's output. The
        // 200-character cap is applied before the emoji check.
        edit_remark.setFilters(new InputFilter[] {
            new LengthInputFilter(200), new EmojiInputFilter()
        });
    }

    /**
     * <br>
     * Description: 判断所选合约及价格上下限输入是否合法
     */
    final boolean isInputValid() {
        // Stays true unless a rule fails. An exception, for example from Float.parseFloat on text
        // that is not a number, is only logged, and true is still returned.
        boolean result = true;
        try {
            // A non-zero trade status blocks the save only when a contract has been chosen.
            int status = TradeUtils.getTradeStatus(marketId, nameId);
            // An empty contract box is checked first, so no other rule runs without a contract.
            if (edt_contract_name.getValue().isEmpty()) {
                result = false;
                showToast(MyApplication.getInstance().getResources().getString(R.string.please_choose_warningContract));
            } else if (marketId != -1 && status != 0) {
                result = false;
                showToast(getResources().getString(R.string.warningUnAble1));
            } else {
                // The first pair is compared when both of its values are set. Only when one of
                // them is empty is the second pair compared. Example: max 10 and min 12 fail. Max
                // empty with max2 8 and min2 9 fails. Max 10 with min 5 passes without looking at
                // max2 or min2.
                if (edt_max.getValue().equals("") || edt_min.getValue().equals("")) {
                    if (!edt_max_2.getValue().equals("") && !edt_min_2.getValue().equals("")) {
                        float hpl2 = Float.parseFloat(edt_max_2.getValue()), lpl2 = Float.parseFloat(edt_min_2.getValue());
                        // The test is strict, so equal floor and cap values are accepted.
                        if (lpl2 > hpl2) {
                            result = false;
                            showToast(MyApplication.getInstance().getResources().getString(R.string.price_lower_cannot_greater_higher));
                        }
                    }
                } else {
                    float hpl = Float.parseFloat(edt_max.getValue()), lpl = Float.parseFloat(edt_min.getValue());
                    if (lpl > hpl) {
                        result = false;
                        showToast(MyApplication.getInstance().getResources().getString(R.string.price_lower_cannot_greater_higher));
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logError(ACTIVITY_FLAG + "判断输入最大最小值是否合法错误：", e, false);
        }
        return result;
    }

    /**
     * <br>
     * Description: 行情订阅请求
     */
    private void optionRequest(int marketId, int codeId) {
        try {
            // Builds a one-element list and sends it through MyApplication.dispatchIntent with
            // request type 11. The reply is handled by onProtocoleOptionEvent.
            ArrayList<CommContractBean> optionList = new ArrayList<CommContractBean>();
            CommContractBean bean = new CommContractBean(marketId, codeId);
            optionList.add(bean);
            MyApplication myApp = (MyApplication) getApplication();
            Intent requestIntent = new Intent();
            requestIntent.putExtra("request", 11);// 只请求这一个合约
            requestIntent.putParcelableArrayListExtra("requestList", optionList);
            requestIntent.putExtra("optionSimpleFlag", (byte) 0);
            myApp.dispatchIntent(requestIntent, "ManageContractActivity.optionRequest 请求部分合约");

        } catch (Exception e) {
            AppLogger.logError(ACTIVITY_FLAG + "申请行情订阅错误：", e, false);
        }
    }

    /** 预警价格输入键盘 **/
    final void showEarlyWarningInputMethod(final int inputTextWarnCount, final View editView, final PanelHost.OnContractSelectListener callback, boolean negativeEnabled) {
        // Clears remark focus and hides the soft keyboard, then closes the contract keypad, so
        // only the warning keypad shows.
        try {
            // 显示预警键盘前先清除备注框焦点并隐藏系统输入法
            edit_remark.clearFocus();
            try {
                if (remarkInputManager != null) {
                    remarkInputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            } catch (Exception e) {
                AppLogger.logError("隐藏系统输入法出错:", e, false);
            }
            dismissInputMethod();
            // The popup is made once and then reused. The marketId and nameId passed here are
            // those current at first creation.
            if (inputWarningPopup == null) {
                View inputView = getLayoutInflater().inflate(R.layout.layout_input, null);

                inputWarningPopup = new PanelHost(null, this, inputView, DeviceInfo2.displayMetrics, marketId, nameId, 12);
                // An ARGB value of 0 is fully transparent, so only the inflated layout is visible.
                inputWarningPopup.setBackgroundDrawable(new ColorDrawable(0x0000000));
                inputWarningPopup.setAnimationStyle(R.style.AnimationInputMethod);
                inputWarningPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            // panelFlag is reset from negativeEnabled on every show, because the one popup serves
            // fields with and without negative input.
            inputWarningPopup.panelFlag = negativeEnabled;
            inputWarningPopup.showInput(inputTextWarnCount, actContent, Gravity.BOTTOM, editView, null, callback, null,
                0, -100000, null, null);
            // 获取自身的长宽高
            inputWarningPopup.getContentView().measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int popupHeight = inputWarningPopup.getContentView().getMeasuredHeight();
            // 获取需要在其上方显示的view的位置
            int[] location = new int[2];
            // 获取在整个屏幕内的绝对坐标
            editView.getLocationOnScreen(location);
            int y = location[1];
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Space left below the field. Example: screen height 1920, y 1500 and getBottom 120
            // leave 300. A 500-pixel popup then gives setMargin a topMargin of -200, which moves
            // layout_content up by 200.
            float bottomSpace = (float) dm.heightPixels - y - editView.getBottom();
            float height = popupHeight;
            /** 为了防止出现输入框被挡住的情况，需要添加此代码控制 */
            if (bottomSpace < height) {
                // 修改边框的距离， 可以上下移动
                LinearLayout quoteSettingLayout = (LinearLayout) findViewById(R.id.layout_content);
                inputWarningPopup.setMargin(quoteSettingLayout, (int) (bottomSpace - height), "topMargin");
            }
        } catch (Exception e) {
            AppLogger.logError(ACTIVITY_FLAG + "显示预警价格输入框错误：", e, false);
        }
    }

    /**
     * <br>
     * Description: 弹出输入键盘
     */
    private void showInputMethod(View view, final int type, View editView, final PanelHost.OnContractSelectListener callback) {
        // Closes the warning keypad first. The contract keypad is created once, with the type of
        // the first call; showZiXuanData always passes type 2.
        try {
            // 隐藏预警键盘
            dismissInputWarningMethod();
            if (inputPopup == null) {
                View inputView = getLayoutInflater().inflate(R.layout.layout_input, null);
                inputPopup = new PanelHost(actContent, this, inputView, DeviceInfo2.displayMetrics, -1, -1, type);
                inputPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_646363)));
                inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            }
            inputPopup.showInput(type, view, Gravity.BOTTOM, editView, null, callback, null, 0, -100000, null, null);
        } catch (Exception e) {
            AppLogger.logError(ACTIVITY_FLAG + "显示自选合约输入法错误：", e, false);
        }
    }

    private void showToast(final String content) {
        // Short message shown for 2000 ms.
        TradeUtils.showMinMessage(-1, this, content, 2000, 0);
    }

    @Override
    public void finish() {
        // Any call to finish also plays the back animation.
        super.finish();
        animationActivityGoBack();
    }

    /** 去除表情 */
    class EmojiInputFilter implements InputFilter {

        Pattern emojiPattern = Pattern.compile(
            "[^ -~\u00A0-\u00BE\u2E80-\uA4CF\uF900-\uFAFF\uFE30-\uFE4F\uFF00-\uFFEF\u0080-\u009F\u2000-\u201f" +
                "\r\n]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole source is searched, not just start..end. One match shows a toast and drops
            // the entire inserted text by returning "". Returning null keeps the input unchanged.
            if (emojiPattern.matcher(source).find()) {
                ResourceUtil.showResToast(R.string.warning_remark_no_emoji, 0, PriceWarningSettingActivity.this, 2000, 0);
                return "";
            }
            return null;
        }
    }

    /** 长度限制 */
    class LengthInputFilter implements InputFilter {

        private int maxLength;

        LengthInputFilter(int count) {
            maxLength = count;
        }

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced span is freed. Example: max 200, a 195-character remark,
            // nothing replaced and a 10-character paste give allow 5. A toast is shown and the
            // first 5 characters are kept. At 200 characters, allow is 0 and the paste is dropped.
            int allow = maxLength - (dest.length() - (dend - dstart));
            if (allow < (end - start)) {
                ResourceUtil.showResToast(R.string.warning_remark_limite, 0, PriceWarningSettingActivity.this, 2000, 0);
            }
            if (allow <= 0) {
                return "";
            } else if (allow >= (end - start)) {
                return null;
            } else {
                return source.subSequence(start, allow + start);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10 is handled, and requestCode is not checked. The chosen contract
        // comes in the marketId, nameId and cName extras.
        if (resultCode == 10) {
            int chooseMarketId = -1;
            int chooseNameId = -1;
            String chooseContractName = "";
            try {
                chooseMarketId = data.getIntExtra("marketId", -1);
                chooseNameId = data.getIntExtra("nameId", -1);
                chooseContractName = data.getStringExtra("cName");
                // A null data Intent throws inside the try and is only logged.
                afterGetContractInfo(chooseMarketId, chooseNameId, chooseContractName);
            } catch (Exception e) {
                AppLogger.logError(ACTIVITY_FLAG + "处理onActivityResult数据错误：", e, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // prepare comes before logAction here, as it does in onKeyDown.
        AppLogger.prepare();
        AppLogger.logAction("GoPage|" + ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // On a restart the method returns before any view is looked up. Fields stay null, which is
        // why onWindowFocusChanged checks edt_contract_name.
        if (isRestar()) {
            return;
        }
        // Stored in a static field of BambooTradingService.
        BambooTradingService.currentContext = this;
        ((TextView) ResourceUtil.setContentAndFindView(this, R.layout.act_price_warning_setting, this, R.id.act_title)).setText(R.string.early_waring_cotract);
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        // The window's content frame. The keypads use it as anchor and parent.
        actContent = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        actContent.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));
        // Ten density-independent pixels in device pixels. At density 3.0 this is 30.
        int padding = (int) (DeviceInfo2.displayMetrics.density * 10.0F);
        CustomButtonWithAnimationBg leftBtn = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        leftBtn.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new View.OnClickListener() {
            public void onClick(View v) {
                finishImpl();
                animationActivityGoBack();
            }
        });
        // 非默认主题时使用浅色返回图标
        if (PreferenceUtil.getInt("theme", 1) != 1) {
            leftBtn.updateIcon(R.drawable.ic_back_light);
            leftBtn.setColorRes(R.color.color_orange_fc7f4d);
        }
        // initView must come first, because initData writes into the views it finds.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes whichever keypad is showing and consumes the key. Only
        // then does it leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inputWarningPopup != null && inputWarningPopup.isShowing()) {
                dismissInputMethod();
                dismissInputWarningMethod();
                return true;
            } else if (inputPopup != null && inputPopup.isShowing()) {
                dismissInputMethod();
                dismissInputWarningMethod();
                return true;
            }
            // Logged only when no keypad was open, so the key goes on to the default handling.
            AppLogger.prepare();
            AppLogger.logAction("Command|PriceWarningSettingActivity_HB");
        }
        return super.onKeyDown(keyCode, event);
    }
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOptionEvent(ParcelResult event) {
        // Only option events of type 11, the type optionRequest asks for, are used.
        if (event.getName().equals(AppConstants.optionEventName)) {
            int kindoption = event.getType();
            if (kindoption == 11) {
                refresh(event.getParcelables());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest event) {
        if (event.getName().equals(AppConstants.othersEventName)) {
            int kindOther = event.getCode();
            // 77, 78 and 79 carry the add, modify and delete responses. A result of "Y", in any
            // case, closes the screen with result 10. Any other result leaves it open with nothing
            // shown here.
            switch (kindOther) {
                case 77:
                    FixCloudWarningAddResBean res = event.getBundle().getParcelable("response");
                    if (res.getResult().equalsIgnoreCase("Y")) {
                        // While WarningManager.pendingCount is above 0, the screen stays open. It
                        // closes on the add response that arrives when the count is 0.
                        if (WarningManager.pendingCount > 0) {
                        } else {
                            // 添加完成
                            Intent intent = new Intent();
                            intent.putExtra("isChanged", true);
                            // 设置返回码和返回携带的数据
                            setResult(10, intent);
                            finishImpl();
                            animationActivityGoBack();
                        }
                    }
                    break;
                case 78:
                    FixCloudWarningModResBean modRes = event.getBundle().getParcelable("response");
                    if (modRes.getResult().equalsIgnoreCase("Y")) {
                        Intent intent = new Intent();
                        intent.putExtra("isChanged", true);
                        // 设置返回码和返回携带的数据
                        setResult(10, intent);
                        // 修改完成
                        finishImpl();
                        animationActivityGoBack();
                    }
                    break;
                case 79:
                    FixCloudWarningDelResBean delRes = event.getBundle().getParcelable("response");
                    if (delRes.getResult().equalsIgnoreCase("Y")) {
                        Intent intent = new Intent();
                        intent.putExtra("isChanged", true);
                        // 设置返回码和返回携带的数据
                        setResult(10, intent);
                        // 删除完成
                        finishImpl();
                        animationActivityGoBack();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleUpdate(DynamicHolder event) {
        if (event.getName().equals(AppConstants.optionEventName)) {
            // Only revision 5 carries the dynamic data used here.
            int kindOther = event.getRevision();
            switch (kindOther) {
                case 5:
                    ArrayList<DynamicResBeanBox> parcels = event.getDynamics();
                    if (parcels == null) {
                        return;
                    }
                    // dataEnd is true only for the last box. For three boxes it is false, false,
                    // then true.
                    int count = 0;
                    boolean dataEnd = false;
                    for (int i = 0; i < parcels.size(); i++) {
                        DynamicResBeanBox bean = parcels.get(i);
                        count++;
                        if (count >= parcels.size()) {
                            dataEnd = true;
                        }
                        refresh(bean, dataEnd);
                    }
                    // Runs once per revision-5 event after the loop, even if the list is empty.
                    OpenOptionDY("ManageContractsActivity");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notice is shown for 5000 ms the first time only. The flag is written with commit, so
        // it is stored before the method returns.
        if (!AppConfig.preferences.getBoolean(
            "noticeWarningChanged", false)) {
            TradeUtils.showMinMessage(-1, this, getString(R.string.warning_notice), 5000, 0);
            AppConfig.preferences.edit().putBoolean("noticeWarningChanged",
                true).commit();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Null when onCreate returned early on a restart.
        if (edt_contract_name != null) {
            edt_contract_name.setAutoResize(true);
        }
    }

    /***************************************
     * 处理行情刷新
     *
     */
    public void refresh(ArrayList<Parcelable> parcels) {
        try {
            // Created on first use, so the dynamic refresh can search dataLst before any reply
            // arrives.
            if (dataLst == null) {
                dataLst = new ArrayList<QuoteBean>();
            }
            if (parcels.size() > 0) {
                // The first parcel's session id is looked up in MarketRequestHandler.idCache. The
                // list is cleared when that entry exists with a value other than 2. When the key
                // is missing or the value is 2, new quotes are appended.
                CommContractResBeanBox parcel = (CommContractResBeanBox) parcels.get(0);
                int marketKey = parcel.getSubFrameHead().getSessionId();
                if (MarketRequestHandler.idCache.containsKey(marketKey) && MarketRequestHandler.idCache.get(marketKey).intValue() != 2) {
                    dataLst.clear();
                }
            }
            for (Parcelable p : parcels) {
                CommContractResBeanBox parcel = (CommContractResBeanBox) p;
                // Quotes from every parcel are appended, even when the list was not cleared.
                dataLst.addAll(parcel.getQuotes());
            }
            // 遍历预警合约
            QuoteBean select = null;
            // The first quote matching the current contract becomes quoteBean. A copy is stored in
            // MarketOptionActivity.warningContractQuote under "marketId,nameId" before returning.
            for (QuoteBean bean : dataLst) {
                if (bean.getMarketId() == marketId && bean.getNameId() == nameId) {
                    select = bean;
                    quoteBean = select;
                    // 将得到的行情信息关联在合约下
                    MarketOptionActivity.warningContractQuote.put(marketId + "," + nameId, quoteBean.copy());
                    return;
                }
            }
        } catch (Exception re) {
            // A null list or a parcel of another type ends up here and is only logged.
            AppLogger.logError(ACTIVITY_FLAG + "处理行情订阅返回数据错误：", re, false);
        }
    }

    /**
     * <br>
     * Description: 设置当前合约并刷新各输入框
     */
    public void refreshData(String marketId, String nameId, String contractName, String contractID, QuoteBean quoteBean) {
        try {
            // Reset before parsing, so a failure below leaves the screen in add mode.
            isChangeOldWarning = false;
            // Text that is not a number throws to the outer catch. That sets perMinPrice to 0 and
            // keeps the previous priceFormat, but the field setup below still runs.
            this.marketId = Integer.parseInt(marketId);
            this.nameId = Integer.parseInt(nameId);
            this.contractName = contractName;
            this.contractID = contractID;
            this.quoteBean = quoteBean;
            try {
                // When no ProductInfo is found, the tick comes from the contract's decimal count.
                // For example, "2" gives 10 to the minus 2, which is 0.01, with priceFormat 1.
                ProductInfo minInfo = ServerIpSelector.findQuoteBean("" + marketId, contractName, contractID);
                if (minInfo != null) {
                    perMinPrice = minInfo.getMinPrice();
                    priceFormat = minInfo.getPriceFormat();
                } else {
                    String[] strInfo = TradeUtils.getContractInfo(Integer.parseInt(marketId), Integer.parseInt(nameId));
                    perMinPrice = (float) Math.pow(10.0, -(Integer.parseInt(strInfo[1])));
                    priceFormat = 1;
                }
            } catch (Exception e) {
                // The same decimal-count fallback is used when the lookup throws. If that fails
                // too, the tick is 0.
                try {
                    String[] strInfo = TradeUtils.getContractInfo(Integer.parseInt(marketId), Integer.parseInt(nameId));
                    String name = strInfo[0];
                    perMinPrice = (float) Math.pow(10.0, -(Integer.parseInt(strInfo[1])));
                    AppLogger.logInfo("Quote", "Warning", "价格预警contractinfo.xml中找不到此合约，用小数保留位数decimal设置最小变动价位：" + perMinPrice);
                } catch (Exception toe) {
                    perMinPrice = 0;
                    AppLogger.logError("价格预警取得最小变动价位报错，设置为0", toe, false);
                }
                priceFormat = 1;
            }
        } catch (Exception e) {
            perMinPrice = 0;
        }
        formatIndex = TradeUtils.countDecimals(perMinPrice, priceFormat);

        edt_max.setHintFormat(MyApplication.getInstance().getResources().getString(R.string.setPriceCeiling_minChangePrice) + getResources().getString(R.string.specail_1) +
            ")");
        edt_max.setDecimalDigits(formatIndex);
        edt_max.setStep(perMinPrice);
        edt_max.setScale(priceFormat);
        // The gain fields step by 0.01, the same two-decimal precision that handleEarlyWarning
        // rounds the percent change to. Volume steps by whole units.
        edt_increasing_max.setStep(0.01f);
        edt_increasing_min.setStep(0.01f);
        edt_turnover.setStep(1);
        edt_min.setHintFormat(MyApplication.getInstance().getResources()
            .getString(R.string.setPriceLower_minChangePrice) + getResources().getString(R.string.specail_1) + ")");
        edt_increasing_max.setHintFormat(getString(R.string.set_gain_ceiling));
        edt_increasing_min.setHintFormat(getString(R.string.set_gain_lower));
        edt_min.setDecimalDigits(formatIndex);
        edt_min.setStep(perMinPrice);
        edt_min.setScale(priceFormat);
        edt_max_2.setHintFormat(MyApplication.getInstance().getString(R.string.setPriceCeiling_minChangePrice) + getResources().getString(R.string.specail_1) +
            ")");
        edt_max_2.setDecimalDigits(formatIndex);
        edt_max_2.setStep(perMinPrice);
        edt_max_2.setScale(priceFormat);
        edt_min_2.setHintFormat(MyApplication.getInstance().getString(R.string.setPriceLower_minChangePrice) + getResources().getString(R.string.specail_1) +
            ")");
        edt_min_2.setDecimalDigits(formatIndex);
        edt_min_2.setStep(perMinPrice);
        edt_min_2.setScale(priceFormat);
        ResourceUtil.applyHint(R.string.set_trading_volume, edt_turnover);
        // The remark and all seven fields are cleared before saved values load, so switching
        // contracts never carries old values over.
        edit_remark.setText("");
        edt_max_2.setText("");
        edt_min_2.setText("");
        edt_turnover.setText("");

        // 保存数据初始化
        edt_max.setText("");
        edt_min.setText("");
        edt_increasing_max.setText("");
        edt_increasing_min.setText("");
        // reloadContractWarnings runs when the list has not been loaded yet.
        if (WarningManager.contractBeans == null) {
            WarningManager.reloadContractWarnings();
        }
        // Built the same way as the key in addPriceWarning, for example "5,12".
        String key = ResourceUtil.concat(marketId, ",", nameId);
        if (WarningManager.contractBeans != null && WarningManager.contractBeans.size() > 0) {
            for (WarningContractBean bean : WarningManager.contractBeans) {
                if (bean.getContractId().equals(key)) {
                    isChangeOldWarning = true;
                    // A condition is loaded only if it is set and not yet done. A done condition
                    // shows empty and, because the bean is rebuilt from the fields, it is not in
                    // the next save.
                    if (bean.getHasPriceCap().equals("true") && bean.getPriceCapHasDone().equals("false")) {
                        edt_max.setText(bean.getPriceCap());
                    }
                    if (bean.getHasPriceFloor().equals("true") && bean.getPriceFloorHasDone().equals("false")) {
                        edt_min.setText(bean.getPriceFloor());
                    }
                    if (bean.getHasIncreasingCap().equals("true") && bean.getIncreasingCapHasDone().equals("false")) {
                        edt_increasing_max.setText(bean.getIncreasingCap());
                    }
                    if (bean.getHasIncreasingFloor().equals("true") && bean.getIncreasingFloorHasDone().equals("false")) {
                        edt_increasing_min.setText(bean.getIncreasingFloor());
                        // The field ends up showing the size of the stored decline floor: "-1.5"
                        // displays as "1.5", to match how it is typed.
                        edt_increasing_min.setText(ResourceUtil.newBuilder("").append(Math.abs(Float.valueOf(bean.getIncreasingFloor()))).toString());
                    }
                    if (!TextUtils.isEmpty(bean.getRemarksText())) {
                        edit_remark.setText(bean.getRemarksText());
                    }
                    if (bean.getHasPriceCap2().equals("true") && bean.getPriceCapHasDone2().equals("false")) {
                        edt_max_2.setText(bean.getPriceCap2());
                    }
                    if (bean.getHasPriceFloor2().equals("true") && bean.getPriceFloorHasDone2().equals("false")) {
                        edt_min_2.setText(bean.getPriceFloor2());
                    }
                    if (bean.getHastradingVolume().equals("true") && bean.getTradingVolumeHasDone().equals("false")) {
                        edt_turnover.setText(bean.getTradingVolume());
                    }
                    // Only the first saved bean for this contract is loaded.
                    break;
                }
            }
        }
    }
    /**
     * <br>
     * Description: 弹出自选合约输入框
     */
    public void showZiXuanData(View v) {
        try {
            // Nothing happens while MarketOptionActivity.quotePageList is null. Otherwise the
            // contract keypad opens in type 2 with a ContractSelectCallback built with this
            // activity.
            if (MarketOptionActivity.quotePageList != null) {
                ContractSelectCallback quoteSelectListener = new ContractSelectCallback(this);
                showInputMethod(actContent, 2, v, quoteSelectListener);
            }
        } catch (Exception e) {
            AppLogger.logError(ACTIVITY_FLAG + "点击合约名称输入框错误：", e, false);
        }
    }

    public boolean handleEarlyWarning(float currPrice, float volume) {
        // Returns true if any set condition is crossed, with strict comparisons, so a value equal
        // to a limit does not trigger. A null quoteBean throws, is logged, and false is returned.
        boolean result = false;
        try {
            // The reference price is chosen by TradeUtils from the previous close, previous
            // settlement and open.
            float lastPrice = TradeUtils.getNewCondClsPrice(quoteBean.getPrevClosePrice(), quoteBean.getPrevSettlePrice(), quoteBean.getOpenPrice(), quoteBean.getMarketId(), quoteBean.getNameId());
            // The percent change uses quoteBean's new price, not currPrice. A reference price of 0
            // gives a non-finite float, and new BigDecimal then throws NumberFormatException, so
            // false is returned.
            float currIncrease = TradeUtils.subtractPriceByTick(quoteBean.getMarketId(), quoteBean.getNameId(), quoteBean.getNewPrice(), lastPrice) / lastPrice * 100;
            BigDecimal b = new BigDecimal(currIncrease);
            // Rounded half-up to two decimals. A reference of 100 and a difference of 1.235 give
            // 1.235, which is stored as 1.24.
            currIncrease = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            // 开始比对
            if (!edt_max.getValue().isEmpty() && currPrice > Float.parseFloat(edt_max.getValue())) {
                result = true;
            } else {
                result = false;
            }
            // 最小值
            if (!edt_min.getValue().isEmpty() && currPrice < Float.parseFloat(edt_min.getValue())) {
                result = true;
            }
            // 涨幅最大
            if (!edt_increasing_max.getValue().isEmpty() && currIncrease > Float.parseFloat(edt_increasing_max.getValue())) {
                result = true;
            }
            // 跌幅最小
            if (!edt_increasing_min.getValue().isEmpty() && currIncrease < -Float.parseFloat(edt_increasing_min.getValue())) {
                result = true;
            }
            if (!edt_max_2.getValue().isEmpty() && currPrice > Float.parseFloat(edt_max_2.getValue())) {
                result = true;
            }
            if (!edt_min_2.getValue().isEmpty() && currPrice < Float.parseFloat(edt_min_2.getValue())) {
                result = true;
            }
            // Compared with the volume argument, not with the volume stored in quoteBean.
            if (!edt_turnover.getValue().isEmpty() && volume > Float.parseFloat(edt_turnover.getValue())) {
                result = true;
            }
        } catch (Exception e) {
            AppLogger.logError(ACTIVITY_FLAG + "比对当前值是否合法错误：", e, false);
        }
        return result;
    }

    /**
     * <br>
     * Description: 动态行情刷新
     */
    public void refresh(DynamicResBeanBox beam, boolean isEnd) {
        try {
            // The box's getCount() is matched against each quote's nameId and getPosition()
            // against its marketId.
            int businesId = beam.getCount();
            int businesValue = beam.getPosition();
            int position = -1;
            if (dataLst != null) {
                for (int i = 0; i < dataLst.size(); i++) {
                    QuoteBean e = dataLst.get(i);
                    if (businesId == e.getNameId() && businesValue == e.getMarketId()) {
                        position = i;
                        break;
                    }
                }
                // Boxes with no matching quote, or arriving while dataLst is still null, are
                // ignored.
                if (position >= 0)
                    refresh(beam.getDynamics(), position, isEnd);
            }
        } catch (Exception re) {
            AppLogger.logError(ACTIVITY_FLAG + "处理动态推送刷新数据错误：", re, false);
        }
    }

    private void refresh(List<DynamicMiniBean> items, int result, boolean isEnd) throws Exception {
        // Walks the pushed fields. Index 3 fills newPrice and index 22 fills volume, and a later
        // item with the same index overwrites an earlier one.
        boolean hasNewPrice = false;
        boolean hasVolume = false;
        float newPrice = -1f;
        float volume = -1f;
        for (DynamicMiniBean item : items) {
            switch (item.getIndex()) {
                case 3:
                    hasNewPrice = true;
                    newPrice = item.getValue();
                    break;
                case 22:
                    hasVolume = true;
                    volume = item.getValue();
                    break;
            }
        }
        // Only fields present in the push are written, so the -1 starting values are never stored.
        // result must be a valid position in dataLst, as supplied by the caller.
        if (hasNewPrice || hasVolume) {
            QuoteBean data = dataLst.get(result);
            // 只更新推送中包含的字段
            if (hasNewPrice) {
                data.setNewPrice(newPrice);
            }
            if (hasVolume) {
                data.setVolume(volume);
            }
        }
    }
}
