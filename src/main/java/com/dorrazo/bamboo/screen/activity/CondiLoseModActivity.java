/*
 * Edits one existing conditional order of the stop-loss family for a held position and submits the
 * change. onCreate reads marketId, nameId and the order bean from the Intent, then calls
 * initColor, initViews, initData, reqOneContractOption and initModView in that order, because
 * initViews resolves the contract fields that every later step reads. initData shows one of three
 * inflated panels, chosen by strategy type. setLossOrderPara builds a request Bundle from the
 * panel inputs and the original bean, validates it, and passes it to requestLossOperate, which
 * starts the trading service or, with no active session, rewrites the local order list.
 * Main-thread EventBus handlers apply quote pushes and server results.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.trading.TradeHelper;
import app.market.option.MabiaoManager;
import app.market.option.QuoteCache;
import app.trade.login.TraderManager;
import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.channel.dialog.DialogUtil;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.screen.dialog.LoadingDialog;
import c.h.c.c.bridge.DateUtils;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnConditionInsertTouchResTBean;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.AdjustPriceEditText;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//修改原本的止损单界面
@BindEventBus
public class CondiLoseModActivity extends BaseActivity {
    /**
     * Tag appended to the command log in onCreate, and again with the "_HB" suffix when the back
     * key is handled in onKeyDown.
     */
    String ACTIVITY_FLAG = "CMA";
    private TextView contractNameTextView;
    TextView guaranteeContractNameTextView;
    private TextView lossContractNameTextView;
    private TextView duoKongTextView;
    TextView profitContractNameTextView;
    AdjustPriceEditText lossPriceTextView;//止损价格
    AdjustPriceEditText profitPriceTextView;//止盈价格
    AdjustPriceEditText guaranteePriceTextView;//保本价格
    /**
     * Rate views for the three panels. initData writes a percentage line into them, usually
     * followed by a money amount and a currency name, and colours the profit and guarantee views
     * by the sign of the price difference.
     */
    TextView lossPercentView, profitPercentView, guaranteePercentView;
    InputUseTextView lossEditNum;
    InputUseTextView guaranteeEditNum;
    InputUseTextView profitEditNum;
    /**
     * Contract identifiers. onCreate overwrites them from the Intent (default -1 for both), and
     * changeContractInfo may overwrite them again from the order's exchange and contract code.
     * updataCurrentContractInfo resolves the contract only when marketId is not -1 and nameId is
     * not 0.
     */
    int marketId = -1, nameId = 0;
    private DisplayMetrics dm;
    /**
     * Average open price of the held position, from getOpenAprice. On supportsMarketPrice markets
     * with no average found (at most 1e-5), initData replaces it with compPrice minus the
     * profit-order price. It is the divisor of the non-margin rate in getLoseOrProfitRate and is
     * sent as compPrice for break-even orders.
     */
    float openAprice;
    /**
     * Price shown in each panel header: the bean's open price text when it is present and
     * non-empty, otherwise openAprice as computed before any fallback.
     */
    private float openApriceReturn;
    ToggleButton lossToggleOpenClose;
    /**
     * Active panel: "loss", "profit" or "guarantee". initData sets it from the strategy type, and
     * initModView and setLossOrderPara read it to pick which views and fields to use, so it must
     * be final before either runs.
     */
    String curFlag = "loss";
    InputUseTextView lossBackPriceTextView;//止损回撤价格
    /**
     * Position counters filled by updateCondiOpi. doAddLoss copies them into the request as
     * conditionOpi, conditionTodayOpi, conditionLastOpi, conditionOpifreeqty and
     * conditionTodayOpifreeqty, and dealStockModCondition stores them in the local bean.
     */
    private int todayOpi = 0;
    private int lastOpi = 0;
    private int opifreeqty = 0;
    private int todayOpifreeqty = 0;
    private int opiqty = 0;
    /**
     * Over-price pair that setLossOrderPara sends as condiBidOver and condiAskOver when it takes
     * fresh values instead of the bean's. readLossPara reloads both for the current contract.
     */
    private String bidOver = "1";
    private String askOver = "-1";
    /**
     * Side code of the order: "1" or "3". initViews and initData derive it from the bean's side,
     * and getLoseOrProfitRate uses "3" to choose the long deposit rate and money.
     */
    String bidOrAsk = "1";
    /**
     * Set by onTradeRelatedEvent when the server reports a change to condition orders. When true,
     * leaving the screen by back key or by a modification result calls setResult(1) with the extra
     * isLossListChange=true.
     */
    boolean loseLostChange = false;
    /**
     * Order type sent as condiLossOrdtype, or as condiProfitOrdtype on the profit panel. initData
     * copies it from the bean after initViews has already rewritten 0 and 6 to 4.
     */
    int curLossOrdtype = 6;

    /**
     * Extra multiplier in the money amount next to each rate. readLossPara sets it to 1 for
     * supportsMarketPrice and option contracts, and otherwise to the contract-info moneyCal when
     * that table has an entry.
     */
    float moneyCal = 1;
    /**
     * Position flag passed to TradeCache.findPosition. It starts at "1", and initViews changes it
     * to "3" when the bean's shFlag is "3"; in that case initModView also shows keepValueImg.
     */
    private String shFlag = "1";
    private TextView promptText;

    private TextView promptTextBottom;
    private SetInfoManager utilContractInfoSet = null;
    /**
     * Drawable for keepValueImg, chosen by theme in initViews: the light variant is used for any
     * theme other than 1.
     */
    private int keepValueImgId;

    /**
     * Display name of the contract, set by updataCurrentContractInfo. It is used as the quote
     * lookup key together with marketId and in getOrderType.
     */
    private String contractName;

    /**
     * Exchange number from TradeUtils.getExchangeNo. Together with contractID it keys position
     * lookups and the contract-info map, and it is sent as exchangeNo in every service request.
     */
    private String exhangeNo;

    /**
     * Display code from TradeUtils.getOptionDisplayCode. It keys position lookups, the deposit
     * table in PositionLedger and the currency lookup, and it is sent as contract in every
     * request.
     */
    String contractID;

    /**
     * Loading dialog created on first use by showProgressDialog and reused after that.
     */
    private LoadingDialog progressDialog;

    /**
     * Number of price decimals from TradeUtils.getContractInfo. It formats the last-price views,
     * builds the fallback tick size, and is the rounding scale of the local break-even trigger.
     */
    private int decimal;

    //合约信息变更事件
    private boolean changeContractInfo(String eName, String exName) {
        // Re-resolves marketId and nameId from an exchange number and a contract code, but only
        // when both are non-null and differ from the current contractID or exhangeNo; otherwise it
        // returns true and changes nothing. On the first call from initViews contractID is still
        // null, so the lookup always runs when both arguments are present. An exception from
        // getContractName counts as success. The method returns false only when no two-part id is
        // found, which initViews reports with a cannot-trade toast while a session is active.
        if (eName != null && exName != null && (!eName.equals(this.contractID) || !exName.equals(this.exhangeNo))) {
            String contractName;
            try {
                contractName = TradeDataManager.getContractName(eName, exName);
            } catch (Exception e) {
                return true;
            }

            String[] idParts;
            // An empty exchange number resolves by contract name alone. Exchange numbers "101" and
            // "102" resolve through the cached ContractBean; all others go through the key table.
            if (!exName.equals("")) {
                if (!"101".equals(exName) && !"102".equals(exName)) {
                    // The result is split on commas and the first two parts are parsed as marketId
                    // and nameId; for example "12,345" gives marketId 12 and nameId 345. Both
                    // parts must be integers, or parseInt below throws.
                    idParts = TradeDataManager.findContractKey(exName, contractName).split(",");
                } else {
                    ContractBean bean = TradeDataCache.getContractBean(eName, exName);
                    if (bean != null) {
                        // The two builder helpers produce the market part and the code part as
                        // strings, which are parsed as integers below just like the key-table
                        // result.
                        idParts = new String[]{AppUtils.appendContractName(bean, new StringBuilder("")),
                                AppUtils.appendContractCode(bean, new StringBuilder(""))};
                    } else {
                        // A one-element array means not found: the length test below returns false
                        // before any parsing.
                        idParts = new String[1];
                    }
                }
            } else {
                ContractBean bean = TradeDataManager.getContractBean(contractName);
                if (bean != null) {
                    idParts = new String[]{AppUtils.appendContractName(bean, new StringBuilder("")),
                            AppUtils.appendContractCode(bean, new StringBuilder(""))};
                } else {
                    idParts = new String[1];
                }
            }

            if (idParts.length <= 1) {
                return false;
            }

            this.marketId = Integer.parseInt(idParts[0]);
            this.nameId = Integer.parseInt(idParts[1]);
            // Reloads contract name, decimals, exchange, tick size and multipliers for the new
            // ids, and pushes step and scale into the price inputs.
            updataCurrentContractInfo();
        }

        return true;
    }

    //按可用宽度缩小字号，最小为10
    final void refitText(String text, TextView textView, float width) {
        // Shrinks the text one pixel at a time until it fits the width minus left and right
        // padding, never below 10 pixels, and applies the result in pixel units (unit 0). Example:
        // width 200 with 10 px padding on each side leaves 180, so a 16 px text measuring 200 is
        // tried at 15, then 14, until it fits or reaches 10. A width of zero or less changes
        // nothing.
        Paint textPaint = textView.getPaint();
        int targetWidth = (int) width;
        if (targetWidth > 0) {
            int avilWidth = targetWidth - textView.getPaddingLeft() - textView.getPaddingRight();
            float trySize = textView.getTextSize();
            // The paint starts at the displayed size, so an already fitting text keeps its size
            // unchanged.
            textPaint.setTextSize(trySize);
            float minSize = 10;
            while (trySize > minSize && textPaint.measureText(text) > avilWidth) {
                trySize -= 1.0F;
                // Reaching 10 stops the loop without a further measurement, so the view gets
                // exactly 10 even if the text still overflows.
                if (trySize <= minSize) {
                    trySize = minSize;
                    break;
                }

                textPaint.setTextSize(trySize);
            }

            textView.setTextSize(0, trySize);
        }
    }

    /**
     * Contract multiplier from readLossPara: 1 on supportsMarketPrice markets, the option rule's
     * perHand for options, otherwise the quote entry's perHand, or 0 when that lookup throws.
     * Every money amount shown in initData is multiplied by it.
     */
    float perHand;

    /**
     * Latest quote for this contract. It comes from QuoteCache or from quote events;
     * updateLossNewPrice and setLossOrderPara read it, and doDetailUpdate changes its bid and ask
     * in place.
     */
    private QuoteBean quoteBean;

    private void reqOneContractOption() {
        // Uses a cached quote when this contract is already subscribed: as an option when
        // optionCodeMap holds the "marketId," key with nameId, otherwise as a futures quote. Only
        // when no subscription exists does it dispatch request 12 through appData, flagged
        // isOptionRequest 1 or 0, which is why the Intent is filled before the cache checks.
        Intent it = new Intent();
        Bundle b = new Bundle();
        // The cast keeps only the low eight bits of marketId, which is the byte form the MarketID
        // extra carries.
        byte xx = (byte) this.marketId;
        b.putByte("MarketID", xx);
        b.putInt("NameID", this.nameId);
        b.putInt("pageFlag", 4);
        it.putExtras(b);
        it.putExtra("request", 12);
        it.putExtra("optionSimpleFlag", (byte) 1);
        boolean isOp = false;
        Map<String, OptionCodeBean> optionCodeMap = AppConstants.optionCodeMap;

        if (AppUtils.containsBuilderKey(new StringBuilder().append(this.marketId).append(","), this.nameId, optionCodeMap)) {
            isOp = true;
            String contractKey = TradeUtils.formatOptionName(this.marketId, this.nameId);
            if (QuoteCache.isSubscribed(contractKey, true)) {
                this.quoteBean = QuoteCache.getQuote(this.marketId, this.nameId, true);
                this.updateLossNewPrice();
                return;
            }
        } else {
            isOp = false;
            if (QuoteCache.isSubscribed(this.marketId + "," + this.nameId, false)) {
                this.quoteBean = QuoteCache.getQuote(this.marketId, this.nameId, false);
                this.updateLossNewPrice();
                return;
            }
        }

        if (isOp) {
            it.putExtra("isOptionRequest", 1);
        } else {
            it.putExtra("isOptionRequest", 0);
        }

        // appData is assigned in onCreate before this method runs; an earlier call would reach
        // this line with a null application reference.
        this.appData.dispatchIntent(it, "ConditionInsertAcivity");
    }

    public void updateLossNewPrice() {
        // Colours and fills the three last-price views from quoteBean. curPrice is the last price
        // minus a reference price from getNewCondClsPrice, computed by subtractPriceByTick. When
        // both the delta and the ratio are zero, or curPrice is within 1e-7 of zero, the normal
        // colour is used; a negative curPrice is green and a positive one red. Example: last 105
        // against a reference of 100 gives 5, shown red. Nothing happens while quoteBean is null.
        if (quoteBean != null) {
            float lastClosePrice = TradeUtils.getNewCondClsPrice(quoteBean.getPrevClosePrice(), quoteBean.getAskPrice(), quoteBean.getDeltaPrice(), this.marketId, this.nameId);
            float curPrice = TradeUtils.subtractPriceByTick(this.marketId, this.nameId, quoteBean.getLastPrice(), lastClosePrice);
            float lastClosePrice1 = quoteBean.getDeltaPrice();
            float lastClosePrice2 = quoteBean.getRatio();
            if (TradeUtils.isPresetContract(this.marketId, this.nameId)) {
                lastClosePrice2 /= 100f;
            }

            // Each view is null-checked on its own because all three panels share this colouring;
            // initViews inflates all three, so normally all three are updated even though only one
            // is shown.
            if (this.lossNewPrice != null) {
                if (Math.abs(lastClosePrice1) <= 1.0E-7F && lastClosePrice2 == 0f) {
                    this.lossNewPrice.setTextColor(this.normalColor);
                } else if (Math.abs(curPrice) <= 1.0E-7F) {
                    this.lossNewPrice.setTextColor(this.normalColor);
                } else if (curPrice < 0f) {
                    this.lossNewPrice.setTextColor(this.greenColor);
                } else if (curPrice > 0f) {
                    this.lossNewPrice.setTextColor(this.redColor);
                }

                // The text is the raw last price formatted to the contract's decimal count,
                // whatever colour was chosen.
                this.lossNewPrice.setText(TradeUtils.formatDouble(quoteBean.getLastPrice(), this.decimal));
            }

            if (this.profitNewPrice != null) {
                if (Math.abs(lastClosePrice1) <= 1.0E-7F && lastClosePrice2 == 0f) {
                    this.profitNewPrice.setTextColor(this.normalColor);
                } else if (Math.abs(curPrice) <= 1.0E-7F) {
                    this.profitNewPrice.setTextColor(this.normalColor);
                } else if (curPrice < 0f) {
                    this.profitNewPrice.setTextColor(this.greenColor);
                } else if (curPrice > 0f) {
                    this.profitNewPrice.setTextColor(this.redColor);
                }

                this.profitNewPrice.setText(TradeUtils.formatDouble(quoteBean.getLastPrice(), this.decimal));
            }

            if (this.guaranteeNewPrice != null) {
                if (Math.abs(lastClosePrice1) <= 1.0E-7F && lastClosePrice2 == 0f) {
                    this.guaranteeNewPrice.setTextColor(this.normalColor);
                } else if (Math.abs(curPrice) <= 1.0E-7F) {
                    this.guaranteeNewPrice.setTextColor(this.normalColor);
                } else if (curPrice < 0f) {
                    this.guaranteeNewPrice.setTextColor(this.greenColor);
                } else if (curPrice > 0f) {
                    this.guaranteeNewPrice.setTextColor(this.redColor);
                }

                this.guaranteeNewPrice.setText(TradeUtils.formatDouble(quoteBean.getLastPrice(), this.decimal));
            }
        }

    }

    private void initData() {
        // Must run after initViews, because it reads contractID, exhangeNo, priceFormat and the
        // panel views that initViews and changeContractInfo prepare. It computes the open prices,
        // fills the panel matching the bean's strategy type, sets the lot limits for the opposite
        // side, and finally attaches that panel to contentLayout.
        this.openAprice = getOpenAprice(this.cListBean.getBidAsk(), this.exhangeNo, this.contractID);
        if (this.cListBean.getOpenAPrice() != null && !this.cListBean.getOpenAPrice().equals("")) {
            this.openApriceReturn = Float.parseFloat(this.cListBean.getOpenAPrice());
        } else {
            this.openApriceReturn = this.openAprice;
        }

        String isSimulate;
        // Only in margin mode is handprice loaded; getLoseOrProfitRate uses it as part of the
        // deposit base.
        if (AppConstants.isMarginMode) {
            this.handprice = getOpiHandprice(this.cListBean.getBidAsk(), this.exhangeNo, this.contractID);
        }

        //没有持仓均价时，用委托价减价差计算
        if (TradeUtils.supportsMarketPrice(this.marketId) && this.openAprice <= 1.0E-5f) {
            // Example: compPrice 10.50 with a profit order price of 0.20 gives openAprice 10.30.
            // If the second parse fails, conRealFee becomes 0 and openAprice equals compPrice; if
            // the first fails, compPrice stays 0 as well, giving 0.
            float compPrice = 0f;

            float conRealFee;
            try {
                compPrice = Float.parseFloat(this.cListBean.getCompPrice());
                conRealFee = Float.parseFloat(this.cListBean.getProfitOrdtypePrice());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                conRealFee = 0f;
            }
            this.openAprice = (compPrice - conRealFee);
        }

        View selectedLayout;
        // Strategy types map to panels: 4 trailing loss, 5 and 8 fixed loss, 6 and 9 take-profit,
        // 7 break-even. Any other type leaves selectedLayout null and curFlag unchanged.
        switch (this.cListBean.getStrategyType()) {
            case 4: {
                //动态追踪止损单
                this.curFlag = "loss";
                // This header view receives the formatted openApriceReturn; setRefitText registers
                // a layout listener to apply it.
                setRefitText(this.lossContractNameTextView, AppUtils.appendFloatAndSuffix(new StringBuilder(), this.openApriceReturn, ""));
                this.setInputUseTextView(this.lossEditNum, 2);
                this.setRefitText(this.lossEditNum, this.cListBean.getOrderVol());
                // Type 4 has no fixed trigger price, so the price field is zeroed and hidden, and
                // the pull-back field shows the bean's loss-order price.
                this.lossPriceTextView.setText("0");
                isSimulate = this.cListBean.getLossOrdtypePrice();
                // On special markets whose priceFormat is not 1, the stored price is converted by
                // adjustPriceByTick before display; null or empty text is passed on unconverted.
                AppUtils.setTextFromFloatString(TradeUtils.isSpecialMarket() && this.priceFormat != 1.0F && isSimulate != null && !isSimulate.equals("") ? TradeUtils.adjustPriceByTick(false, Float.parseFloat(isSimulate), this.priceFormat) : isSimulate, this.lossBackPriceTextView);
                // Key "1" on the toggle is the trailing mode, which setLossOrderPara maps back to
                // strategy type 4; key "0" maps to type 5.
                this.lossToggleOpenClose.selectByKey("1");
                // The rate here is computed from the pull-back distance itself with wei 1, so it
                // has no trailing newline and no money amount is appended.
                this.lossPercentView.setText(getLoseOrProfitRate(Float.parseFloat(this.cListBean.getLossOrdtypePrice()), 1));
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so only the pull-back row is
                // shown for this type.
                this.lossPriceLayout.setVisibility(8);
                this.lossBackPriceLayout.setVisibility(0);
                selectedLayout = this.layoutLossSet;
                this.buttonAdd.setText(MyApplication.getAppContext().getString(R.string.change_stopLoss));

                // The risk prompt becomes a span built with onClickListenerPrompt;
                // LinkMovementMethod on the next lines is what lets a TextView deliver taps to
                // clickable spans.
                SpannableString mSpannableString = DialogUtil.buildClickableSpan(this.getResources().getString(R.string.conditionBottomBannerTipAndPromptLoss), this.onClickListenerPrompt, "止损单风险揭示");
                this.promptText.setText(mSpannableString);
                this.promptText.setMovementMethod(LinkMovementMethod.getInstance());
                AppUtils.setTextFromAppRes(R.string.condiLoseModPrompt, this.promptTextBottom);
                // A bean side of "1" gives bidOrAsk "1"; any other value gives "3". The same
                // mapping repeats in every case below.
                if ("1".equals(this.cListBean.getBidAsk())) {
                    this.bidOrAsk = "1";
                    this.bidOrAskString = this.getResources().getString(R.string.empty_head);
                } else {
                    this.bidOrAsk = "3";
                    this.bidOrAskString = this.getResources().getString(R.string.many_head);
                }

                // Stores the loss order type in bundleStopLoss, which showInputMethod later hands
                // to the keypad.
                this.collectStopLossData(this.cListBean.getLossOrdtype(), 1);
                break;
            }
            case 5:
            case 8: {
                // Type 8 loads autoFollowItemsOn into the toggle and type 5 loads
                // stopLossTriggerOptions; both then select key "0", the fixed-price mode.
                if (this.cListBean.getStrategyType() == 8) {
                    this.lossToggleOpenClose.setItems(AppConstants.autoFollowItemsOn, null);
                } else {
                    this.lossToggleOpenClose.setItems(AppConstants.stopLossTriggerOptions, null);
                }

                //止损单
                this.curFlag = "loss";
                setRefitText(this.lossContractNameTextView, AppUtils.appendFloatAndSuffix(new StringBuilder(), this.openApriceReturn, ""));
                this.setInputUseTextView(this.lossEditNum, 2);
                this.setRefitText(this.lossEditNum, this.cListBean.getOrderVol());
                isSimulate = this.cListBean.getCompPrice();
                AppUtils.setTextFromFloatString(TradeUtils.isSpecialMarket() && this.priceFormat != 1.0F && isSimulate != null && !isSimulate.equals("") ? TradeUtils.adjustPriceByTick(false, Float.parseFloat(isSimulate), this.priceFormat) : isSimulate, this.lossPriceTextView);
                this.lossBackPriceTextView.setText("0");
                this.lossToggleOpenClose.selectByKey("0");
                this.lossPriceLayout.setVisibility(0);
                this.lossBackPriceLayout.setVisibility(8);
                selectedLayout = this.layoutLossSet;
                this.buttonAdd.setText(MyApplication.getAppContext().getString(R.string.change_stopLoss));

                SpannableString mSpannableString = DialogUtil.buildClickableSpan(this.getResources().getString(R.string.conditionBottomBannerTipAndPromptLoss), this.onClickListenerPrompt, "止损单风险揭示");
                this.promptText.setText(mSpannableString);
                this.promptText.setMovementMethod(LinkMovementMethod.getInstance());
                AppUtils.setTextFromAppRes(R.string.condiLoseModPrompt, this.promptTextBottom);
                if ("1".equals(this.cListBean.getBidAsk())) {
                    this.bidOrAsk = "1";
                    this.bidOrAskString = this.getResources().getString(R.string.empty_head);
                } else {
                    this.bidOrAsk = "3";
                    this.bidOrAskString = this.getResources().getString(R.string.many_head);
                }

                // The money part is signed by side: for bidOrAsk "1" it is (open − trigger) ×
                // perHand × moneyCal × lots, for "3" (trigger − open) × the same factors, with
                // lots truncated to an integer. Example for side "3": trigger 95, open 100,
                // perHand 10, moneyCal 1 and 2 lots give −100, shown after the rate line and
                // followed by the currency name.
                if ("1".equals(this.bidOrAsk)) {
                    this.lossPercentView.setText(getLoseOrProfitRate((float) (Math.abs(Float.parseFloat(this.cListBean.getCompPrice()) - this.openAprice)), 0) + TradeUtils.formatDouble((this.openAprice - Float.parseFloat(this.cListBean.getCompPrice())) * this.perHand * this.moneyCal * (int) Float.parseFloat(this.cListBean.getOrderVol()), 0) + this.getCurrencyName(this.geCurrencyCode(this.contractID)));
                } else {
                    this.lossPercentView.setText(getLoseOrProfitRate((float) (Math.abs(Float.parseFloat(this.cListBean.getCompPrice()) - this.openAprice)), 0) + TradeUtils.formatDouble((Float.parseFloat(this.cListBean.getCompPrice()) - this.openAprice) * this.perHand * this.moneyCal * (int) Float.parseFloat(this.cListBean.getOrderVol()), 0) + this.getCurrencyName(this.geCurrencyCode(this.contractID)));
                }

                this.collectStopLossData(this.cListBean.getLossOrdtype(), 1);
                break;
            }
            case 6:
            case 9: {
                //止盈
                this.curFlag = "profit";
                setRefitText(this.profitContractNameTextView, AppUtils.appendFloatAndSuffix(new StringBuilder(), this.openApriceReturn, ""));
                this.setInputUseTextView(this.profitEditNum, 2);
                this.setRefitText(this.profitEditNum, this.cListBean.getOrderVol());
                isSimulate = this.cListBean.getCompPrice();
                AppUtils.setTextFromFloatString(TradeUtils.isSpecialMarket() && this.priceFormat != 1.0F && isSimulate != null && !isSimulate.equals("") ? TradeUtils.adjustPriceByTick(false, Float.parseFloat(isSimulate), this.priceFormat) : isSimulate, this.profitPriceTextView);
                selectedLayout = this.layoutProfitSet;
                this.buttonAdd.setText(MyApplication.getAppContext().getString(R.string.change_stopGain));

                SpannableString mSpannableString = DialogUtil.buildClickableSpan(this.getResources().getString(R.string.conditionBottomBannerTipAndPromptProfit), this.onClickListenerPrompt, "止盈单风险揭示");
                this.promptText.setText(mSpannableString);
                this.promptText.setMovementMethod(LinkMovementMethod.getInstance());
                AppUtils.setTextFromAppRes(R.string.condiProfitModPrompt, this.promptTextBottom);
                if ("1".equals(this.cListBean.getBidAsk())) {
                    this.bidOrAsk = "1";
                    this.bidOrAskString = this.getResources().getString(R.string.empty_head);
                } else {
                    this.bidOrAsk = "3";
                    this.bidOrAskString = this.getResources().getString(R.string.many_head);
                }

                // Colour of the profit rate: for side "3" a trigger above the open price is red
                // and one below is green, side "1" reverses this, and an equal price uses the
                // normal colour.
                float diff = Float.parseFloat(this.cListBean.getCompPrice()) - this.openAprice;
                if ("3".equals(this.bidOrAsk)) {
                    if (diff > 0.0F) {
                        this.profitPercentView.setTextColor(this.redColor);
                    } else if (diff == 0.0F) {
                        this.profitPercentView.setTextColor(this.normalColor);
                    } else {
                        this.profitPercentView.setTextColor(this.greenColor);
                    }
                } else if (diff < 0.0F) {
                    this.profitPercentView.setTextColor(this.redColor);
                } else if (diff == 0.0F) {
                    this.profitPercentView.setTextColor(this.normalColor);
                } else {
                    this.profitPercentView.setTextColor(this.greenColor);
                }

                // The money amount uses the same side-dependent sign as the loss case above; for
                // example side "1" with open 100, trigger 96, perHand 5, moneyCal 1 and 1 lot
                // gives 20.
                if ("1".equals(this.bidOrAsk)) {
                    this.profitPercentView.setText(getLoseOrProfitRate((float) (Math.abs(Float.parseFloat(this.cListBean.getCompPrice()) - this.openAprice)), 0) + TradeUtils.formatDouble((this.openAprice - Float.parseFloat(this.cListBean.getCompPrice())) * this.perHand * this.moneyCal * (int) Float.parseFloat(this.cListBean.getOrderVol()), 0) + this.getCurrencyName(this.geCurrencyCode(this.contractID)));
                } else {
                    this.profitPercentView.setText(getLoseOrProfitRate((float) (Math.abs(Float.parseFloat(this.cListBean.getCompPrice()) - this.openAprice)), 0) + TradeUtils.formatDouble((Float.parseFloat(this.cListBean.getCompPrice()) - this.openAprice) * this.perHand * this.moneyCal * (int) Float.parseFloat(this.cListBean.getOrderVol()), 0) + this.getCurrencyName(this.geCurrencyCode(this.contractID)));
                }

                this.collectStopLossData(this.cListBean.getProfitOrdtype(), 2);
                break;
            }
            case 7: {
                this.curFlag = "guarantee";
                setRefitText(this.guaranteeContractNameTextView, AppUtils.appendFloatAndSuffix(new StringBuilder(), this.openApriceReturn, ""));
                this.setInputUseTextView(this.guaranteeEditNum, 2);
                this.setRefitText(this.guaranteeEditNum, this.cListBean.getOrderVol());
                isSimulate = this.cListBean.getProfitOrdtypePrice();
                AppUtils.setTextFromFloatString(TradeUtils.isSpecialMarket() && this.priceFormat != 1.0F && isSimulate != null && !isSimulate.equals("") ? TradeUtils.adjustPriceByTick(false, Float.parseFloat(isSimulate), this.priceFormat) : isSimulate, this.guaranteePriceTextView);
                // For type 7 the profit-order price is an offset from the open price, so its sign
                // alone picks the colour. The amount is offset × lots × perHand × moneyCal; for
                // example an offset of 2 with 3 lots, perHand 10 and moneyCal 1 gives 60.
                float subValue = Float.parseFloat(this.cListBean.getProfitOrdtypePrice());
                if (subValue > 0.0F) {
                    this.guaranteePercentView.setTextColor(this.redColor);
                } else if (subValue == 0.0F) {
                    this.guaranteePercentView.setTextColor(this.normalColor);
                } else {
                    this.guaranteePercentView.setTextColor(this.greenColor);
                }

                String loseOrProfitRate = getLoseOrProfitRate(Float.parseFloat(this.cListBean.getProfitOrdtypePrice()), 0);
                float handValue = (int) Float.parseFloat(this.cListBean.getOrderVol()) * this.perHand * this.moneyCal;
                this.guaranteePercentView.setText(loseOrProfitRate + TradeUtils.formatDouble(Float.parseFloat(this.cListBean.getProfitOrdtypePrice()) * handValue, 0) + this.getCurrencyName(this.geCurrencyCode(this.contractID)));
                selectedLayout = this.layoutGuaranteeSet;
                this.buttonAdd.setText(MyApplication.getAppContext().getString(R.string.change_breakEven));

                SpannableString mSpannableString = DialogUtil.buildClickableSpan(this.getResources().getString(R.string.conditionBottomBannerTipAndPromptGuarantee), this.onClickListenerPrompt, "保本单风险揭示");
                this.promptText.setText(mSpannableString);
                this.promptText.setMovementMethod(LinkMovementMethod.getInstance());
                AppUtils.setTextFromAppRes(R.string.condiLoseModPrompt, this.promptTextBottom);
                if ("1".equals(this.cListBean.getBidAsk())) {
                    this.bidOrAsk = "1";
                    this.bidOrAskString = this.getResources().getString(R.string.empty_head);
                } else {
                    this.bidOrAsk = "3";
                    this.bidOrAskString = this.getResources().getString(R.string.many_head);
                }

                // The break-even panel keys its keypad data by the loss order type, like the loss
                // panels.
                this.collectStopLossData(this.cListBean.getLossOrdtype(), 1);
                break;
            }
            default:
                selectedLayout = null;
                break;
        }
        //修改界面，持仓方向
        if ("1".equals(this.cListBean.getBidAsk())) {
            // The lots are looked up on the side opposite the order: a bean side of "1" reads the
            // "3" position and any other side reads the "1" position.
            this.updateInputHandText("3");
        } else {
            this.updateInputHandText("1");
        }

        // Only the profit panel takes its order type from profitOrdtype; the loss and guarantee
        // panels both use lossOrdtype.
        if (this.curFlag.equals("profit")) {
            this.curLossOrdtype = this.cListBean.getProfitOrdtype();
        } else {
            this.curLossOrdtype = this.cListBean.getLossOrdtype();
        }
        // Only the selected panel is attached; the other two stay detached, but later calls still
        // write into their views.
        this.contentLayout.addView(selectedLayout);

        // Runs last, so any prompt toast appears after the panel is in place.
        this.showPromptForSimulateCondiTouchable();
    }

    private void initModView() {
        // Fills the header rows of the active panel: contract name, side label with the
        // average-price suffix, the price-mode label built from condiOrdtype, and keep-value image
        // visibility. It rebinds contractNameTextView, duoKongTextView, entrustPriceLayout,
        // entrustPriceTextView, lineView and keepValueImg to whichever panel curFlag names, so it
        // must run after initData. onResume calls it again after a theme change.
        String priceModeText = "";
        String lossModLabel;
        // Order types 1, 3 and 4 select the adversary, super and market price labels; any other
        // value leaves the mode text empty before the "委托" suffix is joined.
        switch (this.cListBean.getCondiOrdtype()) {
            case 1:
                priceModeText = AppUtils.getAppString(R.string.adversaryPrice);
                break;
            case 3:
                priceModeText = AppUtils.getAppString(R.string.superPrice);
                break;
            case 4:
                priceModeText = AppUtils.getAppString(R.string.marketPrice);
        }

        lossModLabel = AppUtils.concatPair(priceModeText, "委托");
        int i;
        AppUtils.setTextFromActivityRes(this, R.string.mod_stopLossAndStopGain, this.titleView);
        if (this.curFlag.equals("loss")) {
            this.contractNameTextView = (TextView) this.layoutLossSet.findViewById(R.id.contract_name_tv);
            this.duoKongTextView = (TextView) this.layoutLossSet.findViewById(R.id.duoKong_name_tv);
            this.entrustPriceLayout = (LinearLayout) this.layoutLossSet.findViewById(R.id.entrust_price_ll);
            this.entrustPriceTextView = (TextView) this.layoutLossSet.findViewById(R.id.entrust_price_tv);
            this.lineView = this.layoutLossSet.findViewById(R.id.dividerLine3);
            this.keepValueImg = (ImageView) this.layoutLossSet.findViewById(R.id.keep_value_image);
            // The keep-value image appears only for shFlag "3", using the themed drawable chosen
            // in initViews.
            if (this.shFlag.equals("3")) {
                this.keepValueImg.setVisibility(View.VISIBLE);
                this.keepValueImg.setImageDrawable(this.getResources().getDrawable(this.keepValueImgId));
            } else {
                this.keepValueImg.setVisibility(View.GONE);
            }

            this.contractNameTextView.setText(this.contractName);
            AppUtils.setBuilderText(new StringBuilder(), this.bidOrAskString, "均价", this.duoKongTextView);
            this.entrustPriceTextView.setText(lossModLabel);
            this.lineView.setVisibility(View.VISIBLE);
            this.entrustPriceLayout.setBackground(null);
        } else if (this.curFlag.equals("profit")) {
            this.contractNameTextView = (TextView) this.layoutProfitSet.findViewById(R.id.profit_contract_name_tv);
            this.duoKongTextView = (TextView) this.layoutProfitSet.findViewById(R.id.profit_duoKong_name_tv);
            this.entrustPriceLayout = (LinearLayout) this.layoutProfitSet.findViewById(R.id.profit_entrust_price_ll);
            this.entrustPriceTextView = (TextView) this.layoutProfitSet.findViewById(R.id.profit_entrust_price_tv);
            this.lineView = this.layoutProfitSet.findViewById(R.id.dividerLine3);
            this.keepValueImg = (ImageView) this.layoutProfitSet.findViewById(R.id.keep_value_image);
            if (this.shFlag.equals("3")) {
                this.keepValueImg.setVisibility(View.VISIBLE);
                this.keepValueImg.setImageDrawable(this.getResources().getDrawable(this.keepValueImgId));
            } else {
                this.keepValueImg.setVisibility(View.GONE);
            }

            this.contractNameTextView.setText(this.contractName);
            AppUtils.setBuilderText(new StringBuilder(), this.bidOrAskString, "均价", this.duoKongTextView);
            this.entrustPriceTextView.setText(lossModLabel);
            this.lineView.setVisibility(View.VISIBLE);
            this.entrustPriceLayout.setBackground(null);
        } else if (this.curFlag.equals("guarantee")) {
            this.contractNameTextView = (TextView) this.layoutGuaranteeSet.findViewById(R.id.guarantee_contract_name_tv);
            this.duoKongTextView = (TextView) this.layoutGuaranteeSet.findViewById(R.id.guarantee_duoKong_name_tv);
            this.entrustPriceLayout = (LinearLayout) this.layoutGuaranteeSet.findViewById(R.id.guarantee_entrust_price_ll);
            this.entrustPriceTextView = (TextView) this.layoutGuaranteeSet.findViewById(R.id.guarantee_entrust_price_tv);
            this.lineView = this.layoutGuaranteeSet.findViewById(R.id.dividerLine3);
            this.keepValueImg = (ImageView) this.layoutGuaranteeSet.findViewById(R.id.keep_value_image);
            if (this.shFlag.equals("3")) {
                this.keepValueImg.setVisibility(View.VISIBLE);
                this.keepValueImg.setImageDrawable(this.getResources().getDrawable(this.keepValueImgId));
            } else {
                this.keepValueImg.setVisibility(View.GONE);
            }

            this.contractNameTextView.setText(this.contractName);
            AppUtils.setBuilderText(new StringBuilder(), this.bidOrAskString, "均价", this.duoKongTextView);
            this.entrustPriceTextView.setText(lossModLabel);
            this.lineView.setVisibility(View.VISIBLE);
            this.entrustPriceLayout.setBackground(null);
        }

        // The colour step is skipped when the header views were never bound, which happens on a
        // first call when curFlag names none of the three panels.
        if (this.entrustPriceTextView != null) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                i = R.color.color_dark_aaaaaa;
                AppUtils.setTextColorFromActivity(this, i, this.entrustPriceTextView);
            } else {
                i = R.color.color_dark_303030;
                AppUtils.setTextColorFromActivity(this, i, this.entrustPriceTextView);
            }
        }

    }

    private LinearLayout contentLayout;
    private LinearLayout entrustPriceLayout;

    Button buttonAdd;
    private TextView entrustPriceTextView;
    private View layoutLossSet;
    private View layoutProfitSet;
    private View layoutGuaranteeSet;
    private Bundle bundleStopLoss;
    private float perMinPrice = 0;
    float priceFormat = 1;
    ConditionListResTBean cListBean;
    private TextView lossNewPrice;
    private TextView profitNewPrice;
    private TextView guaranteeNewPrice;
    View lossBackPriceLayout, lossPriceLayout;
    private int orderTypeColor = 0;
    int normalColor = 0, greenColor = 0, redColor = 0;

    private View lineView;
    private ImageView keepValueImg;

    //设置初始化色彩
    private void initColor() {
        // Theme 1, also the default when unset, uses one palette and any other value a second;
        // normalColor is the same grey in both. onResume reruns this after a theme change so the
        // price colours follow the new theme.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            this.orderTypeColor = this.getResources().getColor(R.color.color_dark_aaaaaa);
            this.normalColor = this.getResources().getColor(R.color.color_dark_aaaaaa);
            this.greenColor = this.getResources().getColor(R.color.color_green_12c24c);
            this.redColor = this.getResources().getColor(R.color.color_red_ff4242);
        } else {
            this.orderTypeColor = this.getResources().getColor(R.color.color_dark_303030);
            this.normalColor = this.getResources().getColor(R.color.color_dark_aaaaaa);
            this.greenColor = this.getResources().getColor(R.color.color_green_0f9363);
            this.redColor = this.getResources().getColor(R.color.color_red_ea5458);
        }

    }

    //初始化界面
    private void initViews() {
        // Inflates the loss, profit and guarantee panels once and configures their inputs: price
        // fields mode 3, pull-back and guarantee offset mode 4, lot fields mode 2. It then
        // normalises the order bean, resolves the contract through changeContractInfo, and sets up
        // the help button. changeContractInfo calls updataCurrentContractInfo, which writes step
        // and scale into all four price views, so the panels must be inflated before that call.
        this.layoutLossSet = this.getLayoutInflater().inflate(R.layout.layout_condi_lose_add, null);
        this.lossContractNameTextView = (TextView) this.layoutLossSet.findViewById(R.id.txtContractName);

        this.lossPriceTextView = this.layoutLossSet.findViewById(R.id.loss_price);
        this.lossPriceTextView.setMessageType(1);
        this.lossPriceTextView.setAllowNegative(true, true);

        this.setInputUseTextView(this.lossPriceTextView, 3);
        // The second argument goes to ProfitLossRateUpdater: loss price 1, pull-back 2, profit
        // price 3, guarantee offset 4, loss lots 5, profit lots 6 and guarantee lots 7.
        this.setOnLossKeyClickLinstener(this.lossPriceTextView, 1);
        this.lossEditNum = (InputUseTextView) this.layoutLossSet.findViewById(R.id.loss_hand_num);
        this.setInputUseTextView(this.lossEditNum, 2);
        this.setOnLossKeyClickLinstener(this.lossEditNum, 5);
        this.lossBackPriceTextView = (InputUseTextView) this.layoutLossSet.findViewById(R.id.loss_price_back);
        this.setInputUseTextView(this.lossBackPriceTextView, 4);
        this.setOnLossKeyClickLinstener(this.lossBackPriceTextView, 2);
        this.lossToggleOpenClose = (ToggleButton) this.layoutLossSet.findViewById(R.id.loss_auto_follow);
        this.lossToggleOpenClose.setSelectionListener(this.selectedChangedListenerValid);
        int dipW = 2;
        int driDrawable = R.drawable.ic_togglebtn_bg_gray;
        this.keepValueImgId = R.drawable.ic_keep_value_img;
        int textColor = this.getResources().getColor(R.color.color_white);
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            textColor = this.getResources().getColor(R.color.color_dark_303030);
            this.keepValueImgId = R.drawable.ic_keep_value_img_light;
            driDrawable = R.drawable.ic_togglebtn_bg_gray_light;
        }

        // The toggle starts with stopLossTriggerOptions at a width parameter of 2; initData
        // replaces the items for strategy type 8.
        this.lossToggleOpenClose.setup(this.dm, dipW, driDrawable, AppConstants.stopLossTriggerOptions, null, null);
        this.lossToggleOpenClose.setTextSizeAndColor(16f, textColor);
        this.lossPercentView = (TextView) this.layoutLossSet.findViewById(R.id.loss_percent);
        this.lossPercentView.setText("0.00%");
        this.lossBackPriceLayout = this.layoutLossSet.findViewById(R.id.loss_price_back_layout);
        this.lossPriceLayout = this.layoutLossSet.findViewById(R.id.loss_price_layout);
        this.lossNewPrice = (TextView) this.layoutLossSet.findViewById(R.id.newPrice);
        this.layoutProfitSet = this.getLayoutInflater().inflate(R.layout.layout_condi_profit_add, null);
        this.profitContractNameTextView = (TextView) this.layoutProfitSet.findViewById(R.id.txtContractNameprofit);
        this.profitPriceTextView = this.layoutProfitSet.findViewById(R.id.profit_price);
        this.profitPriceTextView.setMessageType(1);
        this.profitPriceTextView.setAllowNegative(true, true);

        this.setInputUseTextView(this.profitPriceTextView, 3);
        this.setOnLossKeyClickLinstener(this.profitPriceTextView, 3);
        this.profitEditNum = (InputUseTextView) this.layoutProfitSet.findViewById(R.id.profit_hand_num);
        this.setInputUseTextView(this.profitEditNum, 2);
        this.setOnLossKeyClickLinstener(this.profitEditNum, 6);
        this.profitPercentView = (TextView) this.layoutProfitSet.findViewById(R.id.profit_percent);
        // Placeholder rate text shown until initData fills the active panel; the loss panel starts
        // with the shorter "0.00%".
        this.profitPercentView.setText("0.00%\n0元");
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            AppUtils.setTextColorFromActivity(this, R.color.color_dark_646363, this.profitPercentView);
        }

        this.profitNewPrice = (TextView) this.layoutProfitSet.findViewById(R.id.newPrice);
        this.layoutGuaranteeSet = this.getLayoutInflater().inflate(R.layout.layout_condi_guarantee_add, null);
        this.guaranteeContractNameTextView = (TextView) this.layoutGuaranteeSet.findViewById(R.id.txtContractNameguarantee);
        this.guaranteePriceTextView = this.layoutGuaranteeSet.findViewById(R.id.guarantee_price);
        this.setInputUseTextView(this.guaranteePriceTextView, 4);
        this.guaranteePriceTextView.setMessageType(2);
        this.setOnLossKeyClickLinstener(this.guaranteePriceTextView, 4);
        this.guaranteeEditNum = (InputUseTextView) this.layoutGuaranteeSet.findViewById(R.id.guarantee_hand_num);
        this.setInputUseTextView(this.guaranteeEditNum, 2);
        this.setOnLossKeyClickLinstener(this.guaranteeEditNum, 7);
        this.guaranteePercentView = (TextView) this.layoutGuaranteeSet.findViewById(R.id.guarantee_percent);
        this.guaranteePercentView.setText("0.00%\n0元");
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            AppUtils.setTextColorFromActivity(this, R.color.color_dark_646363, this.guaranteePercentView);
        }

        this.guaranteeNewPrice = (TextView) this.layoutGuaranteeSet.findViewById(R.id.newPrice);
        // Order types 0 and 6 in the bean are rewritten to 4 before any other code reads them, so
        // initData, initModView and setLossOrderPara only ever see 4 in those cases. The condition
        // order type is written back through setOrderType.
        if (this.cListBean != null) {
            if (this.cListBean.getLossOrdtype() == 0 || this.cListBean.getLossOrdtype() == 6) {
                this.cListBean.setLossOrdtype(4);
            }

            if (this.cListBean.getProfitOrdtype() == 0 || this.cListBean.getProfitOrdtype() == 6) {
                this.cListBean.setProfitOrdtype(4);
            }

            if (this.cListBean.getCondiOrdtype() == 0 || this.cListBean.getCondiOrdtype() == 6) {
                this.cListBean.setOrderType(4);
            }

            if ("3".equals(this.cListBean.getShFlag())) {
                this.shFlag = "3";
            }
        }

        this.contentLayout = (LinearLayout) this.findViewById(R.id.contentLayout);
        this.buttonAdd = (Button) this.findViewById(R.id.btn_add);
        this.buttonAdd.setOnClickListener(new CondiLoseModSaveClickListener(this));
        // The cannot-trade toast appears only when the contract could not be resolved while a
        // trading session is active; offline the screen carries on with the ids onCreate read from
        // the Intent.
        if (!this.changeContractInfo(this.cListBean.getContractCode(), this.cListBean.getExchangeNo()) && TraderManager.sessionActive) {
            this.showMyCusttomToast("当前合约无法交易", 2000);
            AppLogger.enqueueLog("Trade", "Condition", "无效交易合约提示Condition...Lose...Mod...Error!");
        }

        this.promptText = (TextView) this.findViewById(R.id.promptText);
        // Starts with the loss risk prompt; initData replaces it with the text for the chosen
        // panel.
        SpannableString mSpannableString = DialogUtil.buildClickableSpan(this.getResources().getString(R.string.conditionBottomBannerTipAndPromptLoss), this.onClickListenerPrompt, "止损单风险揭示");
        this.promptText.setText(mSpannableString);
        this.promptText.setMovementMethod(LinkMovementMethod.getInstance());
        this.promptTextBottom = (TextView) this.findViewById(R.id.promptTextBottom);
        int themeValue = ThemePrefs.getIntValue("theme", 1);
        // Sets the side code and label from the bean; initData sets both again for each known
        // strategy type.
        if ("3".equals(this.cListBean.getBidAsk())) {
            this.bidOrAsk = "3";
            this.bidOrAskString = this.getResources().getString(R.string.many_head);
            String[] mPositionPopupWindykidStringsBean = new String[]{"0,卖开"};
            mPositionPopupWindykidStringsBean = new String[]{"0,卖平"};
            if (TradeUtils.supportsMarketPrice(this.marketId) && TradeUtils.isShanghaiBasicService(this.marketId)) {
                ;
            }
        } else {
            this.bidOrAsk = "1";
            this.bidOrAskString = this.getResources().getString(R.string.empty_head);
            String[] temp = new String[]{"0,买平"};
        }

        this.btn_help_title_right = this.findViewById(R.id.act_title_right_btn_2);
        this.btn_title_right_2_layout = this.findViewById(R.id.act_title_right_btn_2_layout);
        // A 10 dp padding converted to pixels with the display density and used on all four sides
        // of the help icon.
        int iconPadding = (int) (10f * DeviceInfo2.displayMetrics.density);
        this.btn_title_right_2_layout.setVisibility(View.VISIBLE);
        this.btn_help_title_right.setupIcon(true, R.drawable.ic_strategy_help_nor, R.color.color_orange, iconPadding, iconPadding, iconPadding, iconPadding, this.helpClickListener);
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            this.btn_help_title_right.updateIcon(R.drawable.ic_strategy_help_nor_light);
            this.btn_help_title_right.setColorRes(R.color.color_orange_fc7f4d);
        }

    }

    private TextView titleView;
    private CustomTabLayoutCommon.OnTabSelectListener tabChangeListener = new CondiLoseTabSelectListener(this);

    //读取超价参数及合约乘数
    public void readLossPara() {
        // Loads over-price values and the multipliers perHand and moneyCal. supportsMarketPrice
        // markets take their over values from TradeUtils (isShanghaiBasicService uses its own
        // pair) and fix both multipliers at 1. Other markets read bidSuperPrice and askSuperPrice
        // from the breed settings, falling back to "1" and "-1", then take perHand from the option
        // rule or from the quote entry. If the contract map or bean is missing, perHand and
        // moneyCal keep their previous values.
        if (TradeUtils.supportsMarketPrice(this.marketId)) {
            if (TradeUtils.isShanghaiBasicService(this.marketId)) {
                this.bidOver = TradeUtils.getUsStockBidSuper();
                this.askOver = TradeUtils.getUsStockAskSuperValue();
            } else {
                this.bidOver = TradeUtils.getStockBidSuper();
                this.askOver = TradeUtils.getStockAskSuper();
            }

            this.perHand = 1.0F;
            this.moneyCal = this.perHand;
        } else {
            SetInfoBreedJson bean = SetInfoManager.getInstance().getBreedJsonByContract(this.marketId, this.nameId);
            String pe;
            if (bean != null) {
                this.bidOver = AppUtils.appendFloatAndSuffix(new StringBuilder(), bean.bidSuperPrice, "");
                this.askOver = AppUtils.appendFloatAndSuffix(new StringBuilder(), bean.askSuperPrice, "");
            } else {
                pe = "1";
                this.bidOver = pe;
                this.askOver = "-1";
            }

            LinkedHashMap contractMap;
            ContractBean contractBean;

            Map<String, OptionRuleBean> optionRuleMap = AppConstants.optionRuleMap;

            // optionRuleMap is keyed by "marketId,nameId", here built from a "marketId," prefix
            // plus nameId.
            if (AppUtils.containsBuilderKey(new StringBuilder().append(this.marketId).append(","), this.nameId, optionRuleMap)) {
                this.perHand = ((OptionRuleBean) AppUtils.getBuilderMapValue(new StringBuilder().append(this.marketId).append(","), this.nameId, optionRuleMap)).getPerHand();
                this.moneyCal = 1.0F;
            } else {
                contractMap = MabiaoManager.getContractsOfMarket(this.marketId + "");
                if (contractMap != null) {
                    contractBean = (ContractBean) contractMap.get(this.nameId + "");
                    //取出合约乘数
                    if (contractBean != null && this.contractName != null) {
                        try {
                            // Any exception from the quote lookup, a null result included, sets
                            // perHand to 0, which makes every money amount in initData 0.
                            this.perHand = ServerIpSelector.findQuoteBean("" + this.marketId, this.contractName, contractBean.getEName()).getPerHand();
                        } catch (Exception e) {
                            this.perHand = 0.0F;
                        }

                        try {
                            pe = this.exhangeNo + "," + this.contractID;
                            // The contract-info map is keyed by "exchangeNo,contractID"; an
                            // unparsable moneyCal falls back to 1, and a missing entry keeps the
                            // previous value.
                            if (TradeCache.getContractInfoMap().containsKey(pe)) {
                                this.moneyCal = Float.parseFloat(((QueryContractResTBean) TradeCache.getContractInfoMap().get(pe)).getMoneyCal());
                            }
                        } catch (NumberFormatException e) {
                            this.moneyCal = 1.0F;
                        }
                    }
                }
            }

        }
    }

    /**
     * Open price used in the margin base of getLoseOrProfitRate; it is loaded only in margin mode.
     */
    private float handprice;

    //返回持仓均价
    private float getOpenAprice(String buyOrSell, String excName, String contractName) {
        // Maps the order side to the position side (order "3" reads position "1", anything else
        // reads "3") and returns that position's open price, or 0 when there is no position. In
        // option mode the side is ignored and TradeDataCache.positionList is searched with
        // "1","1".
        String orderType = "3".equals(buyOrSell) ? "1" : "3";
        float openAprice = 0.0F;
        FixPositionResBean testBean = null;
        if (AppConstants.isOptionMode) {
            testBean = AppUtils.findPosition(TradeDataCache.positionList, excName, contractName, "1", "1");
            if (testBean != null) {
                openAprice = Float.parseFloat(testBean.getOpenPrice());
            }
        } else {
            testBean = TradeCache.findPosition(excName, contractName, orderType, this.shFlag);
            if (testBean != null) {
                openAprice = Float.parseFloat(testBean.getOpenPrice());
            }
        }

        return openAprice;
    }

    private float getOpiHandprice(String buyOrSell, String excName, String contractName) {
        // Performs the same position lookup as getOpenAprice and returns the open price; initData
        // stores it in handprice for the margin rate.
        String orderType = "3".equals(buyOrSell) ? "1" : "3";
        float openAprice = 0.0F;
        FixPositionResBean testBean = null;
        if (AppConstants.isOptionMode) {
            testBean = AppUtils.findPosition(TradeDataCache.positionList, excName, contractName, "1", "1");
            if (testBean != null) {
                openAprice = Float.parseFloat(testBean.getOpenPrice());
            }
        } else {
            testBean = TradeCache.findPosition(excName, contractName, orderType, this.shFlag);
            if (testBean != null) {
                openAprice = Float.parseFloat(testBean.getOpenPrice());
            }
        }

        return openAprice;
    }

    private void setRefitText(InputUseTextView textView, String text) {
        // Hands the view and text to a RefitTextLayoutListener registered on the view tree; if
        // registration throws, the text is set directly without fitting and the error is logged.
        try {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new RefitTextLayoutListener(this, textView, text));
        } catch (Exception e) {
            AppLogger.enqueueLog("Trade", "Condition", "止损对话框合约字体自适应异常：" + e);
            textView.setText(text);
        }

    }

    void setRefitText(TextView textView, String text) {
        // Same as the overload above but with TextFitLayoutListener2. Each call adds another
        // listener to the view tree; initData and onCreate both call this for the header views.
        try {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new TextFitLayoutListener2(this, textView, text));
        } catch (Exception e) {
            AppLogger.enqueueLog("Trade", "Condition", "止损对话框合约字体自适应异常：" + e);
            textView.setText(text);
        }

    }

    private void resetButton() {
        // Re-themes the back button only after a theme change, and then clears isThemeChanging
        // even if updating the icon throws. onResume calls this last, so initColor and initModView
        // there still see the flag set.
        try {
            if (isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                }
            }
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("修改损盈单界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }

    }

    //页面创建方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs the command tag, then returns before any setup when isRestar() is true.
        AppUtils.appendString(AppUtils.newLoggedBuilder("Command|"), this.ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        if (this.isRestar()) {
            return;
        }

        // Registers this screen as the service's current context; onResume does the same each time
        // the screen returns.
        BambooTradingService.currentContext = this;
        //设置title
        this.titleView = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_condi_lose_mod, this, R.id.act_title);
        this.btn_title_left = this.findViewById(R.id.act_title_left_btn);
        // A 10 dp padding in pixels for the back icon, held in a variable named like a drawable.
        int driDrawable = (int) (10f * DeviceInfo2.displayMetrics.density);
        this.btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, driDrawable, driDrawable, driDrawable, driDrawable, new CondiLoseModBackClickListener(this));
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            this.btn_title_left.updateIcon(R.drawable.ic_back_light);
            this.btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }

        this.dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(this.dm);
        Intent intData = this.getIntent();
        // Both ids default to -1; initViews may replace them through changeContractInfo using the
        // bean's contract code and exchange.
        this.marketId = intData.getIntExtra("marketId", -1);
        this.nameId = intData.getIntExtra("nameId", -1);
        // The bean must be present: initViews and initData dereference it directly, apart from the
        // normalising block that checks for null.
        this.cListBean = (ConditionListResTBean) intData.getParcelableExtra("cListBean");
        this.appData = (MyApplication) this.getApplication();
        this.curFlag = "loss";
        this.utilContractInfoSet = SetInfoManager.getInstance();
        // Colours come first because initData reads them; views come before data because initData
        // fills them and changeContractInfo configures them.
        this.initColor();
        this.initViews();
        this.initData();
        this.reqOneContractOption();
        // In margin mode, for contracts that are not in optionCodeMap and have shFlag "1", request
        // 67 fetches deposit data unless PositionLedger already holds it for contractID. Until
        // that data exists, getLoseOrProfitRate returns an empty string.
        if (AppConstants.isMarginMode) {
            Map<String, OptionCodeBean> optionCodeMap = AppConstants.optionCodeMap;
            if (!AppUtils.containsBuilderKey(new StringBuilder().append(this.marketId).append(","), this.nameId, optionCodeMap) && this.shFlag.equals("1")) {
                if (!PositionLedger.contractDeposits.containsKey(this.contractID)) {
                    this.requestLossOperate(67, null);
                }
            }
        }

        // initModView runs after initData, so curFlag is final. The three refits below re-apply
        // the open price to every panel header, including the hidden ones.
        this.initModView();
        setRefitText(this.lossContractNameTextView, AppUtils.appendFloatAndSuffix(new StringBuilder(), this.openApriceReturn, ""));
        setRefitText(this.profitContractNameTextView, AppUtils.appendFloatAndSuffix(new StringBuilder(), this.openApriceReturn, ""));
        setRefitText(this.guaranteeContractNameTextView, AppUtils.appendFloatAndSuffix(new StringBuilder(), this.openApriceReturn, ""));
    }

    //返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. A showing input popup is dismissed first and consumes the
        // key; otherwise the screen reports isLossListChange when a server change was seen, then
        // finishes with the back animation.
        if (keyCode == 4) {
            AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.ACTIVITY_FLAG, "_HB", "Command|"), this.ACTIVITY_FLAG, "_HB");

            try {
                if (this.inputPopup != null && this.inputPopup.isShowing()) {
                    this.inputPopup.dismiss();
                    return true;
                }
            } catch (Exception e) {
                AppLogger.logException("隐藏输入法出错：", e, false);
            }

            if (this.loseLostChange) {
                Intent lossData = new Intent();
                lossData.putExtra("isLossListChange", true);
                this.setResult(1, lossData);
            }

            this.finishImpl();
            this.animationActivityGoBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //页面销毁方法
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Has the same value as the result code 1 passed to setResult throughout this class.
     */
    public static final int isLossListChange = 1;

    //返回真表示当前损盈单已被电脑版客户端接管
    public boolean isCloseLossPop() {
        // Applies only to beans with stockCondiStyle 1: returns false when positionCopyList holds
        // a bean with the same condiSeral and true otherwise, an empty list included. A null bean
        // or any other style returns false.
        boolean result = false;
        if (this.cListBean != null && this.cListBean.getStockCondiStyle() == 1) {
            if (TradeDataManager.positionCopyList.size() > 0) {
                for (int i = 0; i < TradeDataManager.positionCopyList.size(); ++i) {
                    ConditionListResTBean tempBean = (ConditionListResTBean) TradeDataManager.positionCopyList.get(i);
                    if (tempBean.getCondiSeral().equals(this.cListBean.getCondiSeral())) {
                        return result;
                    }
                }
            }

            result = true;
        }

        return result;
    }

    //EventBus事件接收
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onTradeRelatedEvent(RequestState event) {
        // Handles trade events by priority code. Codes 36, 37, 49 and 52 always set
        // loseLostChange; 40 sets it only for condition type "2"; 50 sets it only when
        // isCloseLossPop is true.
        if (event.getName().equals(AppConstants.tradeEventName)) {
            switch (event.getPriority()) {
                case 36: {
                    ConditionInsertDelResTBean mDeleteRsp = (ConditionInsertDelResTBean) event.getParcelable();
                    this.loseLostChange = true;
                    // Delete responses with isDelAll 1 or 2 show the deletion toast; other values
                    // only record the change.
                    if (mDeleteRsp.getIsDelAll() != 1 && mDeleteRsp.getIsDelAll() != 2) {
                        break;
                    }

                    this.showMyCusttomToast("当前界面止损单已被云端删除，请退回止损单界面查看！", 3000);
                    break;
                }
                case 37: {
                    ReturnConditionInsertTouchResTBean mTouchRsp = (ReturnConditionInsertTouchResTBean) event.getBundle().getParcelable("conditionTouch");
                    this.loseLostChange = true;

                    // The trigger toast appears only when the triggered order's condiSeral matches
                    // this screen's order.
                    if (this.cListBean != null && this.cListBean.getCondiSeral().equals(mTouchRsp.getCondiSeral())) {
                        this.showMyCusttomToast("当前界面止损单已在云端触发，请退回止损单界面查看！", 3000);
                    }
                    break;
                }
                case 40: {
                    ConditionInsertModResTBean modRsp = (ConditionInsertModResTBean) event.getParcelable();
                    if (!"2".equals(modRsp.getCondiType())) {
                        return;
                    }

                    this.loseLostChange = true;
                    //不包含对应的仓位信息
                    if (!TradeDataManager.containsPositionKey(modRsp.getReqIdentify()) && this.cListBean != null && modRsp.getCondiSeral().equals(this.cListBean.getCondiSeral())) {
                        this.showMyCusttomToast("当前界面止损单已被云端修改，将退回止损单界面！", 2000);
                        if (this.loseLostChange) {
                            Intent lossData = new Intent();
                            lossData.putExtra("isLossListChange", true);
                            this.setResult(1, lossData);
                        }

                        this.finishImpl();
                        this.animationActivityGoBack();
                        return;
                    }

                    String successText = this.getString(R.string.lossModSuccess);
                    String failureTitle = this.getString(R.string.lossModFailed);
                    //包含对应的仓位信息
                    if (TradeDataManager.positionKeyMap.containsKey(modRsp.getReqIdentify())) {
                        if (4 != modRsp.getStrategyType() && 5 != modRsp.getStrategyType()) {
                            if (6 == modRsp.getStrategyType()) {
                                successText = this.getString(R.string.profitModSuccess);
                                failureTitle = this.getString(R.string.profitModFailed);
                            } else if (7 == modRsp.getStrategyType()) {
                                successText = this.getString(R.string.guaranteeModSuccess);
                                failureTitle = this.getString(R.string.guaranteeModFailed);
                            } else if (8 == modRsp.getStrategyType()) {
                                successText = this.getString(R.string.lossDrawModSuccess);
                                failureTitle = this.getString(R.string.lossDrawModFailed);
                            } else if (9 == modRsp.getStrategyType()) {
                                successText = this.getString(R.string.profitDrawModSuccess);
                                failureTitle = this.getString(R.string.profitDrawModFailed);
                            }
                        } else {
                            successText = this.getString(R.string.lossModSuccess);
                            failureTitle = this.getString(R.string.lossModFailed);
                        }
                    } else {
                        //更改原来不存在的止损单
                        successText = this.getString(R.string.modNewLoss);
                        // "noTip" marks an unknown reqIdentify, so a failed modification of such
                        // an order shows nothing.
                        failureTitle = "noTip";
                    }
                    //修改
                    if ("Y".equalsIgnoreCase(modRsp.getSuccessFlag())) {
                        this.showMyCusttomToast(successText, 2000);
                        if (this.loseLostChange) {
                            Intent lossData = new Intent();
                            lossData.putExtra("isLossListChange", true);
                            this.setResult(1, lossData);
                        }

                        this.finishImpl();
                        this.animationActivityGoBack();
                    } else {
                        if ("noTip".equals(failureTitle)) {
                            break;
                        }

                        CustomDialog.createTextDialog(this, failureTitle, modRsp.getMessage(), 1, null).showWithDepth();
                    }
                    break;
                }
                case 49:
                    this.loseLostChange = true;
                    break;
                case 50:
                    if (this.isCloseLossPop()) {
                        this.loseLostChange = true;
                        this.showMyCusttomToast("电脑版客户端已接管当前损盈单!", 2000);
                    }
                    break;
                case 52:
                    this.loseLostChange = true;
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onProtocoleOptionEvent(ParcelResult event) {
        // Only option events of type 1 are handled. After quoteBean is re-read from QuoteCache,
        // the price views are refreshed; for counts other than 0 and 1 quoteBean stays as it was
        // but the refresh still runs.
        if (event.getName().equals(AppConstants.optionEventName) && event.getType() == 1) {
            // Count 0 reads a futures quote and 1 an option quote.
            switch (event.getCount()) {
                case 0:
                    this.quoteBean = QuoteCache.getQuote(this.marketId, this.nameId, false);
                    break;
                case 1:
                    this.quoteBean = QuoteCache.getQuote(this.marketId, this.nameId, true);
                    break;
            }
            this.updateLossNewPrice();
        }

    }

    //动态行情推送响应
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onProtocoleUpdate(DynamicHolder event) {
        // Applies revision-5 pushes to quoteBean. Each box carries marketId in getPosition and
        // nameId in getCount, and only boxes for this contract with a non-zero version are
        // applied, one field at a time through doDetailUpdate. A null list returns before OpenDY
        // is called.
        if (event.getName().equals(AppConstants.optionEventName) && event.getRevision() == 5) {
            List<DynamicResBeanBox> boxs = event.getDynamics();
            if (boxs == null) {
                return;
            }
            for (int i = 0; i < boxs.size(); i++) {
                DynamicResBeanBox box = boxs.get(i);
                int version = box.getVersion();
                int marketID = box.getPosition();
                int nameID = box.getCount();
                if (marketID == this.marketId && nameID == this.nameId) {
                    List<DynamicMiniBean> dynamics = box.getDynamics();
                    for (int j = 0; j < dynamics.size(); j++) {
                        DynamicMiniBean mBean = dynamics.get(j);
                        if (version != 0) {
                            doDetailUpdate(mBean, this.quoteBean);
                        }
                    }
                }
            }
            // OpenDY receives the event's mode after every box has been applied.
            OpenDY(event.getMode(), "CondiLoseAddActivity");
        }
    }

    //修改单子时须出现的动态行情
    private void doDetailUpdate(DynamicMiniBean mDynamicMiniBean, QuoteBean mQuoteBean) {
        // Index 1 writes the bid and index 3 the ask; only the ask update refreshes the price
        // views, and other indexes are ignored. Pushes are dropped while quoteBean is still null.
        if (mQuoteBean != null) {
            switch (mDynamicMiniBean.getIndex()) {
                case 1:
                    mQuoteBean.setBidPrice(mDynamicMiniBean.getValue());
                    break;
                case 2:
                default:
                    break;
                case 3:
                    mQuoteBean.setAskPrice(mDynamicMiniBean.getValue());
                    this.updateLossNewPrice();
            }
        }

    }

    //页面恢复方法
    @Override
    protected void onResume() {
        // After a theme change it reloads colours and headers, discards the input popup so that
        // showInputMethod builds a new one, and sets up the toggle again with
        // stopLossTriggerOptions; resetButton then clears the flag.
        super.onResume();

        BambooTradingService.currentContext = this;
        if (this.isThemeChanging) {
            this.initColor();
            this.initModView();
            if (this.inputPopup != null) {
                if (this.inputPopup.isShowing()) {
                    this.inputPopup.applyTheme();
                    this.inputPopup.dismiss();
                }

                this.inputPopup = null;
            }

            int textColor = this.getResources().getColor(R.color.color_white);
            int toggleDrawable = R.drawable.ic_togglebtn_bg_gray;
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                textColor = this.getResources().getColor(R.color.color_dark_303030);
                toggleDrawable = R.drawable.ic_togglebtn_bg_gray_light;
            }

            this.lossToggleOpenClose.setup(this.dm, 2, toggleDrawable, AppConstants.stopLossTriggerOptions, null, null);
            this.lossToggleOpenClose.setTextSizeAndColor(16f, textColor);
        }

        this.resetButton();
    }

    /**
     * Side label placed before "均价" in the panel header; it stays empty until initViews sets it.
     */
    private String bidOrAskString = "";

    /**
     * Shared keypad popup, created lazily by showInputMethod and set back to null after a theme
     * change.
     */
    public PanelHost inputPopup;

    private void updateCondiOpi(String orderType) {
        // Swaps order side "1" and "3" to get the position side; other values pass through
        // unchanged. It then fills the five counters that doAddLoss copies into the request.
        // Enhanced futures, checked on the option rule's market id when one exists, split today's
        // lots from older ones: for example 10 held with 4 opened today gives lastOpi 6. Other
        // markets and option mode count everything as older lots, with the today counters at 0. A
        // missing position or any unparsable number resets all five to 0.
        if ("1".equals(orderType)) {
            orderType = "3";
        } else if ("3".equals(orderType)) {
            orderType = "1";
        }

        FixPositionResBean testBean = null;
        if (AppConstants.isOptionMode) {
            testBean = AppUtils.findPosition(TradeDataCache.positionList, this.exhangeNo, this.contractID, "1", "1");
            if (testBean != null) {
                try {
                    this.opiqty = (int) Float.parseFloat(testBean.getOpiQty());
                    this.todayOpi = 0;
                    this.lastOpi = (int) Float.parseFloat(testBean.getOpiQty());
                    this.opifreeqty = TradeUtils.parseIntValue(testBean.getOpenFreeQty());
                    this.todayOpifreeqty = 0;
                } catch (NumberFormatException e) {
                    this.opiqty = 0;
                    this.todayOpi = 0;
                    this.lastOpi = 0;
                    this.opifreeqty = 0;
                    this.todayOpifreeqty = 0;
                }
            } else {
                this.opiqty = 0;
                this.todayOpi = 0;
                this.lastOpi = 0;
                this.opifreeqty = 0;
                this.todayOpifreeqty = 0;
            }
        } else {
            testBean = TradeCache.findPosition(this.exhangeNo, this.contractID, orderType, this.shFlag);
            if (testBean != null) {
                try {
                    int checkOver = this.marketId;

                    String thisPos;
                    if (AppConstants.optionRuleMap.containsKey(this.marketId + "," + this.nameId)) {
                        thisPos = String.valueOf(AppConstants.optionRuleMap.get(this.marketId + "," + this.nameId).getMarketID());
                        checkOver = Integer.valueOf(thisPos).intValue();
                    }

                    if (TradeUtils.isEnhancedFutures(checkOver)) {
                        this.opiqty = (int) Float.parseFloat(testBean.getOpiQty());
                        this.todayOpi = (int) Float.parseFloat(testBean.getTodayOpi());
                        this.lastOpi = (int) Float.parseFloat(testBean.getOpiQty()) - (int) Float.parseFloat(testBean.getTodayOpi());
                        this.opifreeqty = (int) Float.parseFloat(testBean.getOpenFreeQty());
                        this.todayOpifreeqty = (int) Float.parseFloat(testBean.getTodayOpenFreeQty());
                    } else {
                        this.opiqty = (int) Float.parseFloat(testBean.getOpiQty());
                        this.todayOpi = 0;
                        this.lastOpi = (int) Float.parseFloat(testBean.getOpiQty());
                        this.opifreeqty = (int) Float.parseFloat(testBean.getOpenFreeQty());
                        this.todayOpifreeqty = 0;
                    }
                } catch (NumberFormatException e) {
                    this.opiqty = 0;
                    this.todayOpi = 0;
                    this.lastOpi = 0;
                    this.opifreeqty = 0;
                    this.todayOpifreeqty = 0;
                }
            } else {
                this.opiqty = 0;
                this.todayOpi = 0;
                this.lastOpi = 0;
                this.opifreeqty = 0;
                this.todayOpifreeqty = 0;
            }
        }

    }

    public int getStoplossPriceType(int priceType) {
        // Reads the stored price type: priceType 1 or 3 uses the stop-loss key and 2 the
        // stop-profit key, each switching to an option key with default 1 when optionRuleMap holds
        // this contract, and otherwise defaulting to 4. Other priceTypes, and any exception,
        // return 4.
        int stopLossPriceType = 4;
        String key = "";

        try {
            if (priceType == 1 || priceType == 3) {
                key = "stoplossPriceTypeIdKey";
                if (AppConstants.optionRuleMap.containsKey(this.marketId + "," + this.nameId)) {
                    key = "stoplossOptionPriceTypeIdKey";
                    stopLossPriceType = AppUtils.getInt(key, 1);
                } else {
                    stopLossPriceType = AppUtils.getInt(key, 4);
                }
            } else if (priceType == 2) {
                key = "stopprofitPriceTypeIdKey";
                if (AppConstants.optionRuleMap.containsKey(this.marketId + "," + this.nameId)) {
                    key = "stopprofitOptionPriceTypeIdKey";
                    stopLossPriceType = AppUtils.getInt(key, 1);
                } else {
                    stopLossPriceType = AppUtils.getInt(key, 4);
                }
            }
        } catch (Exception e) {
        }

        return stopLossPriceType;
    }

    public String getStoplossPriceString(int priceType) {
        // Returns the label of the opponentMarketPriceOptions entry, in "id,label" form, whose id
        // equals the stored price type. No match, or an entry without a comma, yields the fallback
        // label.
        String fallbackLabel = "市价";

        try {
            String[] priceTypes = AppConstants.opponentMarketPriceOptions;

            for (int i = 0; i < priceTypes.length; ++i) {
                String typeVal = priceTypes[i];
                String[] mPositionPopupWindykidString = typeVal.split(",");
                if (mPositionPopupWindykidString[0].equals(this.getStoplossPriceType(priceType) + "")) {
                    return mPositionPopupWindykidString[1];
                }
            }
        } catch (Exception e) {
        }

        return fallbackLabel;
    }

    public String getTipString(int type) {
        // Types 1 and 3 fill the loss and guarantee prompts with the stop-loss price label, and
        // type 2 fills the profit prompt with the stop-profit label, replacing the specail_1
        // placeholder text. Other types return the loss prompt unfilled.
        String tip = this.getResources().getString(R.string.condiLosePrompt);
        String placeholder = this.getResources().getString(R.string.specail_1);
        if (type == 1) {
            tip = this.getResources().getString(R.string.condiLosePrompt).replace(placeholder, this.getStoplossPriceString(1));
        } else if (type == 2) {
            tip = this.getResources().getString(R.string.condiProfitPrompt).replace(placeholder, this.getStoplossPriceString(2));
        } else if (type == 3) {
            tip = this.getResources().getString(R.string.condiGuaranteePrompt).replace(placeholder, this.getStoplossPriceString(1));
        }

        return tip;
    }

    /**
     * Mode 2 is an integer lot count starting at "1". Its step is 100 on supportsMarketPrice markets
     * that are not isSpecialOrderType, otherwise 1. Mode 3 is a price and mode 4 a price
     * difference, both starting at "0". Other modes change nothing.
     */
    private void setInputUseTextView(InputUseTextView inputuse, final int type) {
        // Every mode binds the shared inputEditOnClickListener and type index 5, so all inputs
        // open the same keypad handler. Modes 3 and 4 clear the stored value before showing "0",
        // and keep trailing zeros so that a price keeps its decimals.
        switch (type) {
            case 2:
                inputuse.setOnClickListener(this.inputEditOnClickListener);
                inputuse.setAutoResize(true);//自动设置字体大小
                inputuse.setFormatted(true);
                if (TradeUtils.supportsMarketPrice(this.marketId) && !TradeUtils.isShanghaiBasicService(this.marketId)) {
                    // Example: on such a market a lot field steps 100, 200, 300; elsewhere it
                    // steps 1, 2, 3.
                    inputuse.setStep(100f);//设置步长值
                } else {
                    inputuse.setStep(1f);
                }

                inputuse.setDecimalDigits(0);
                inputuse.setMode(1);
                inputuse.setText("1");
                inputuse.setRemoveTrailingZero(true);
                inputuse.setErrorType(1);
                inputuse.setTypeIndex(5);
                return;
            case 3:
                inputuse.setOnClickListener(this.inputEditOnClickListener);
                inputuse.setAutoResize(true);
                inputuse.setValueInternal("", 1);
                inputuse.setText("0");
                inputuse.setReadOnly(false);
                inputuse.setHintFormat(this.getString(R.string.input_editview_msg_price));
                inputuse.setRemoveTrailingZero(false);
                inputuse.setErrorType(0);
                inputuse.setTypeIndex(5);
                return;
            case 4:
                inputuse.setOnClickListener(this.inputEditOnClickListener);
                inputuse.setAutoResize(true);
                inputuse.setValueInternal("", 1);
                inputuse.setText("0");
                inputuse.setReadOnly(false);
                inputuse.setHintFormat(this.getString(R.string.input_editview_msg_price_difference));
                inputuse.setRemoveTrailingZero(false);
                inputuse.setErrorType(0);
                inputuse.setTypeIndex(5);
        }

    }

    /**
     * Click listener shared by every lot, price and offset input configured in
     * setInputUseTextView.
     */
    View.OnClickListener inputEditOnClickListener = new CondiLoseClickListener(this);
    /**
     * Listener attached to the loss-mode toggle in initViews.
     */
    private ToggleButton.SelectionListener selectedChangedListenerValid = new LossTypeToggleListener(this);

    /**
     * Application object, set in onCreate and used by reqOneContractOption to dispatch the quote
     * request.
     */
    private MyApplication appData;

    final void showInputMethod(int indexType, final View v, final PanelHost.OnContractSelectListener listener, final PanelHost.CurrencyListener currencyListener, final PanelHost.IndexListener indexListener, boolean point) {
        // The popup is built once, with the contract ids current at that moment, and reused. Later
        // calls only update the selected flag and show it again with bundleStopLoss, which
        // initData fills through collectStopLossData.
        if (this.inputPopup == null) {
            View selectView = this.getLayoutInflater().inflate(R.layout.layout_input, null);
            this.inputPopup = new PanelHost(null, this, selectView, this.dm, this.marketId, this.nameId, indexType);
            this.inputPopup.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.color_dark_646363)));
            this.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
        }

        this.inputPopup.selected = point;
        this.inputPopup.showInput(indexType, this.getWindow().getDecorView(), 80, v, null, listener, currencyListener, 0, -100000, this.bundleStopLoss, indexListener);
    }

    public void closeInputPopup() {
        // Unlike dismissInputMethod, an exception from dismiss is not caught here.
        if (this.inputPopup != null && this.inputPopup.isShowing()) {
            this.inputPopup.dismiss();
        }

    }

    public void dismissInputMethod() {
        try {
            if (this.inputPopup != null && this.inputPopup.isShowing()) {
                this.inputPopup.dismiss();
            }
        } catch (Exception e) {
            AppLogger.logException("dismissInputMethod隐藏输入法出错：", e, false);
        }
    }

    /**
     * Writes the free lots and held lots into all three lot fields. Plain futures use the flipped
     * side code. Options and supportsMarketPrice markets look up with "1","1". Without a position
     * both counts are 0, and outside option mode the hint says the position could not be read.
     */
    public void updateInputHandText(String orderType) {
        // Example: a position with OpenFreeQty "2.0" and OpiQty "5" gives setLimit(2, 5) on all
        // three lot fields. The plain-futures branch truncates float strings, while the other
        // branch uses parseIntValue.
        int holdHand = 0;
        int overnighHand;
        String hintheadText;
        if (!AppConstants.isOptionMode && !TradeUtils.supportsMarketPrice(this.marketId)) {
            FixPositionResBean testBean = TradeCache.findPosition(this.exhangeNo, this.contractID, orderType, this.shFlag);
            if (testBean != null) {
                holdHand = (int) Float.parseFloat(testBean.getOpenFreeQty());
                overnighHand = (int) Float.parseFloat(testBean.getOpiQty());
            } else {
                overnighHand = 0;
            }
            hintheadText = this.getString(R.string.input_editview_msg_num_hand);
        } else {
            FixPositionResBean testBeans = AppUtils.findPosition(TradeDataCache.positionList, this.exhangeNo, this.contractID, "1", "1");
            if (testBeans != null) {
                holdHand = TradeUtils.parseIntValue(testBeans.getOpenFreeQty());
                overnighHand = TradeUtils.parseIntValue(testBeans.getOpiQty());
                hintheadText = this.getString(R.string.input_editview_msg_num_hand_stock);
            } else {
                hintheadText = !AppConstants.isOptionMode ? "数量（无法获取持仓）" : this.getString(R.string.input_editview_msg_num_hand_stock);
                overnighHand = 0;
            }
        }

        this.lossEditNum.setLimit(holdHand, overnighHand);
        this.lossEditNum.setHintFormat(hintheadText);
        this.profitEditNum.setLimit(holdHand, overnighHand);
        this.profitEditNum.setHintFormat(hintheadText);
        this.guaranteeEditNum.setLimit(holdHand, overnighHand);
        this.guaranteeEditNum.setHintFormat(hintheadText);
    }

    public void setLossOrderPara(ConditionListResTBean conttractBean) {
        // Builds the modification request from the active panel and the original order bean,
        // validates it, and then submits it or asks for confirmation. A first block of puts sets
        // defaults, and a second block overwrites them from conttractBean, so the bean's side,
        // order type, validity and time win. condiStrategyType keeps the panel's value except when
        // the bean's type is 8 or 9.
        Bundle lossMap = new Bundle();
        StringBuffer bufferString = new StringBuffer();
        AppLogger.enqueueLog("Trade", "Condition", "用户按下损盈单对话框的修改按钮");
        int stopLossOrdtypes = 6;
        int strategyType;
        String num;
        String writeLimitPrice;
        String stopLossOrdtypePrice;
        String stopProfitOrdtypePrice;
        // Loss toggle "1" means trailing, type 4: the pull-back goes in condiLossOrdtypePrice and
        // compPrice is empty. Otherwise type 5 sends the loss price as compPrice. Profit sends
        // type 6 with its price as compPrice; guarantee sends type 7 with the offset in
        // condiProfitOrdtypePrice and the open price as compPrice.
        if ("loss".equals(this.curFlag)) {
            num = this.lossEditNum.getText().toString();
            if (this.lossToggleOpenClose.getSelectedValue().equals("1")) {
                stopLossOrdtypePrice = this.lossBackPriceTextView.getText().toString();
                strategyType = 4;
                stopProfitOrdtypePrice = "";
                writeLimitPrice = "";
            } else {
                strategyType = 5;
                writeLimitPrice = this.lossPriceTextView.getText().toString();
                stopProfitOrdtypePrice = "";
                stopLossOrdtypePrice = "";
            }
        } else if ("profit".equals(this.curFlag)) {
            num = this.profitEditNum.getText().toString();
            writeLimitPrice = this.profitPriceTextView.getText().toString();
            strategyType = 6;
            stopProfitOrdtypePrice = "";
            stopLossOrdtypePrice = "";
        } else if ("guarantee".equals(this.curFlag)) {
            num = this.guaranteeEditNum.getText().toString();
            stopProfitOrdtypePrice = this.guaranteePriceTextView.getText().toString();
            writeLimitPrice = Float.toString(this.openAprice);
            stopLossOrdtypePrice = "";
            strategyType = 7;
        } else {
            strategyType = 0;
            num = "";
            writeLimitPrice = "";
            stopProfitOrdtypePrice = "";
            stopLossOrdtypePrice = "";
        }

        int stopProfitOrdtype;
        // The active panel's order type fills the loss slot, except on the profit panel, which
        // fills the profit slot; the other slot keeps 6.
        if ("profit".equals(this.curFlag)) {
            stopProfitOrdtype = this.curLossOrdtype;
        } else {
            stopLossOrdtypes = this.curLossOrdtype;
            stopProfitOrdtype = 6;
        }

        String conditionMOrderType = "";
        // Only trading code "416" gets a conditionMOrderType from getOrderType; every other code
        // sends an empty string.
        if ("416".equals(TraderManager.currentTradingCode)) {
            conditionMOrderType = this.getOrderType("", "");
        }

        lossMap.putString("bidOrAsk", "");
        lossMap.putString("eoFlag", "");
        lossMap.putString("orderVol", num);
        lossMap.putString("orderPrice", "");
        lossMap.putString("conditionType", "2");
        // With a session, a break-even order sends the open price minus the offset as compPrice,
        // so an open price of 100 with an offset of 2 sends "98.0". Offline, compPrice stays the
        // open price, and dealStockModCondition stores compPrice plus the offset.
        if (strategyType == 7 && TraderManager.sessionActive) {
            writeLimitPrice = "" + (Float.parseFloat(writeLimitPrice) - Float.parseFloat(this.guaranteePriceTextView.getText().toString()));
        }

        lossMap.putString("compPrice", writeLimitPrice);
        lossMap.putString("conditionAttri", "");
        lossMap.putString("uppriceNum", "1");
        lossMap.putString("condiLimit", "");
        lossMap.putInt("effected", 1);
        lossMap.putInt("orderType", 0);
        lossMap.putString("condiAutoBill", "0");
        lossMap.putString("condiTime", "");
        lossMap.putInt("condiStrategyType", strategyType);
        lossMap.putInt("condiBasicPriceType", 0);
        lossMap.putInt("condiLossOrdtype", stopLossOrdtypes);
        lossMap.putInt("condiProfitOrdtype", stopProfitOrdtype);
        lossMap.putString("condiLossOrdtypePrice", stopLossOrdtypePrice);
        lossMap.putString("condiProfitOrdtypePrice", stopProfitOrdtypePrice);
        lossMap.putInt("isAutoFullStop", 0);
        lossMap.putString("conditionMOrderType", conditionMOrderType);
        lossMap.putInt("pauseSingnal", conttractBean.getPauseSignal());
        lossMap.putString("bidOrAsk", conttractBean.getBidAsk());
        lossMap.putString("eoFlag", conttractBean.getEoFlag());
        lossMap.putString("orderPrice", conttractBean.getOrderPrice());
        lossMap.putString("conditionAttri", "");
        lossMap.putString("uppriceNum", conttractBean.getUpPriceNum());
        lossMap.putString("condiLimit", "");
        lossMap.putInt("effected", conttractBean.getCondiAvadate());
        lossMap.putInt("orderType", conttractBean.getCondiOrdtype());
        lossMap.putString("condiAutoBill", "0");
        lossMap.putString("condiTime", conttractBean.getCondiTime());
        lossMap.putInt("condiBasicPriceType", conttractBean.getBasicPriceType());
        lossMap.putInt("isAutoFullStop", 0);
        if (conttractBean.getStrategyType() == 8 || conttractBean.getStrategyType() == 9) {
            lossMap.putInt("condiStrategyType", conttractBean.getStrategyType());
        }

        lossMap.putString("condiSeral", conttractBean.getCondiSeral());
        lossMap.putString("userName", conttractBean.getUserName());
        lossMap.putString("passWord", conttractBean.getPassWord());
        lossMap.putString("tradeCode", conttractBean.getTradeCode());
        lossMap.putString("futureType", conttractBean.getMFuturestype());
        lossMap.putString("setData", conttractBean.getCondiSetDate());
        lossMap.putString("setTime", conttractBean.getCondiSettime());
        // When MarketOrderSupportCache reports this contract, any order type 4 in orderType,
        // condiLossOrdtype or condiProfitOrdtype is replaced by the stored preference: 1 or 3
        // substitute that value, anything else keeps 4. Special markets read
        // hsiMarketValueReplaceKey and others insideMarketReplaceKey, both defaulting to 1.
        if (MarketOrderSupportCache.isSupported(this.marketId + "", this.contractID)) {
            int insideMarketReplace;
            if (TradeUtils.isSpecialMarket()) {
                insideMarketReplace = AppUtils.getInt("hsiMarketValueReplaceKey", 1);
            } else {
                insideMarketReplace = AppUtils.getInt("insideMarketReplaceKey", 1);
            }

            if (lossMap.getInt("orderType") == 4) {
                if (insideMarketReplace == 1) {
                    lossMap.putInt("orderType", 1);
                } else if (insideMarketReplace == 3) {
                    lossMap.putInt("orderType", 3);
                }
            }

            if (lossMap.getInt("condiLossOrdtype") == 4) {
                if (insideMarketReplace == 1) {
                    lossMap.putInt("condiLossOrdtype", 1);
                } else if (insideMarketReplace == 3) {
                    lossMap.putInt("condiLossOrdtype", 3);
                }
            }

            if (lossMap.getInt("condiProfitOrdtype") == 4) {
                if (insideMarketReplace == 1) {
                    lossMap.putInt("condiProfitOrdtype", 1);
                } else if (insideMarketReplace == 3) {
                    lossMap.putInt("condiProfitOrdtype", 3);
                }
            }
        }

        // Fresh over-prices from readLossPara are sent only when isCondiHaveOverType is false for
        // the original bean and true for the new bundle; otherwise the bean's own values are kept.
        if (!ConditionInsertActivity.isCondiHaveOverType(1, 2, null, conttractBean) && ConditionInsertActivity.isCondiHaveOverType(2, 2, lossMap, null)) {
            lossMap.putString("condiBidOver", this.bidOver);
            lossMap.putString("condiAskOver", this.askOver);
        } else {
            lossMap.putString("condiBidOver", conttractBean.getCondiBidOver());
            lossMap.putString("condiAskOver", conttractBean.getCondiAskOver());
        }

        float newAskPrice = 0.0F;
        float newBidPrice = 0.0F;
        boolean isNewPrice = false;
        // isNewPrice requires the quote to belong to this contract. newAskPrice then holds the
        // last price, which is the price the trigger checks below compare against, and newBidPrice
        // the quote's ask.
        if (this.quoteBean != null && this.marketId == this.quoteBean.getMarketId() && this.nameId == this.quoteBean.getNameId()) {
            newAskPrice = this.quoteBean.getLastPrice();
            newBidPrice = this.quoteBean.getAskPrice();
            isNewPrice = true;
        }

        // Trailing (type 4) and break-even (type 7) need a valid quote: without one a toast
        // explains it and nothing is sent; with one the last price travels as compPrice2.
        if (lossMap.getInt("condiStrategyType") == 4 || lossMap.getInt("condiStrategyType") == 7) {
            if (!TradeUtils.hasValidQuote(this.quoteBean)) {
                if (lossMap.getInt("condiStrategyType") == 4) {
                    this.showMyCusttomToast("没有取到最新价数据，无法设置动态追踪单!", 2000);
                } else {
                    this.showMyCusttomToast("没有取到最新价数据，无法设置保本单!", 2000);
                }

                return;
            }

            lossMap.putString("compPrice2", "" + newAskPrice);
        }

        // Without a valid quote the comparison price falls back to newBidPrice, which is 0 unless
        // the quote matched this contract.
        if (!TradeUtils.hasValidQuote(this.quoteBean)) {
            newAskPrice = newBidPrice;
        }

        if (isNewPrice) {
            lossMap.putString("newPriceForWinb", "" + newAskPrice);
        }

        int isOpenClose;
        String commRealFee;
        // num must parse as a number; a value below 1 starts the error list and blocks sending.
        if (Float.parseFloat(num) < 1.0F) {
            commRealFee = "委托手数:必须大于0!";
            isOpenClose = 0;
        } else {
            commRealFee = null;
            isOpenClose = 1;
        }

        String invalidDiffMsg = null;
        String oldAllSettle = null;
        String callPrice = null;
        // Per-type checks: trailing and break-even offsets must be positive tick multiples; fixed
        // loss and profit prices must be tick multiples and must not already be met. Example for a
        // loss with side "3": a trigger of 101 against a price of 100 is rejected as an immediate
        // trigger, while 99 passes; the profit test runs the other way. Type 8 checks only the
        // tick multiple, and type 9 shares the profit checks.
        switch (lossMap.getInt("condiStrategyType")) {
            case 4:
                if (Float.parseFloat(stopLossOrdtypePrice) <= 0.0F) {
                    invalidDiffMsg = "请输入合法回撤价差";
                    isOpenClose = 0;
                } else if (!TradeUtils.isDivisibleBy(stopLossOrdtypePrice, perMinPrice + "", this.priceFormat) || TradeUtils.isSpecialMarket() && !TradeUtils.isAlignedToStep(stopLossOrdtypePrice, this.priceFormat)) {
                    oldAllSettle = "回撤价差:应为最小变动价的整数倍!";
                    isOpenClose = 0;
                }
                break;
            case 5:
                if (!TradeUtils.isDivisibleBy(writeLimitPrice, perMinPrice + "", this.priceFormat) || TradeUtils.isSpecialMarket() && !TradeUtils.isAlignedToStep(writeLimitPrice, this.priceFormat)) {
                    oldAllSettle = "止损价：应为最小变动价的整数倍!";
                    isOpenClose = 0;
                }

                if ("3".equals(lossMap.get("bidOrAsk"))) {
                    if (Float.parseFloat(writeLimitPrice) >= newAskPrice) {
                        callPrice = "当前价格已满足触发条件，会导致止损单立即触发，请重新设置触发方式!";
                        isOpenClose = 0;
                    }
                } else if (Float.parseFloat(writeLimitPrice) <= newAskPrice) {
                    callPrice = "当前价格已满足触发条件，会导致止损单立即触发，请重新设置触发方式!";
                    isOpenClose = 0;
                }
                break;
            case 6:
            case 9:
                if (!TradeUtils.isDivisibleBy(writeLimitPrice, perMinPrice + "", this.priceFormat) || TradeUtils.isSpecialMarket() && !TradeUtils.isAlignedToStep(writeLimitPrice, this.priceFormat)) {
                    oldAllSettle = "止盈价:应为最小变动价的整数倍!";
                    isOpenClose = 0;
                }

                if ("3".equals(lossMap.get("bidOrAsk"))) {
                    if (Float.parseFloat(writeLimitPrice) <= newAskPrice) {
                        callPrice = "当前价格已满足触发条件，会导致止盈单立即触发，请重新设置触发方式!";
                        isOpenClose = 0;
                    }
                } else if (Float.parseFloat(writeLimitPrice) >= newAskPrice) {
                    callPrice = "当前价格已满足触发条件，会导致止盈单立即触发，请重新设置触发方式!";
                    isOpenClose = 0;
                }
                break;
            case 7:
                if (Float.parseFloat(stopProfitOrdtypePrice) <= 0.0F) {
                    invalidDiffMsg = "请输入合法盈利价差";
                    isOpenClose = 0;
                } else if (!TradeUtils.isDivisibleBy(stopProfitOrdtypePrice, perMinPrice + "", this.priceFormat) || TradeUtils.isSpecialMarket() && !TradeUtils.isAlignedToStep(stopProfitOrdtypePrice, this.priceFormat)) {
                    oldAllSettle = "盈利价差:应为最小变动价的整数倍!";
                    isOpenClose = 0;
                }
                break;
            case 8:
                if (!TradeUtils.isDivisibleBy(writeLimitPrice, perMinPrice + "", this.priceFormat) || TradeUtils.isSpecialMarket() && !TradeUtils.isAlignedToStep(writeLimitPrice, this.priceFormat)) {
                    oldAllSettle = "止损价：应为最小变动价的整数倍!";
                    isOpenClose = 0;
                }
                break;
            default:
                break;
        }

        // Messages are joined in a fixed order, lots, offset, tick and trigger, with a blank line
        // only between messages that are present. The text is then logged and shown in one dialog,
        // and nothing is sent.
        if (isOpenClose == 0) {
            if (commRealFee != null) {
                bufferString.append(commRealFee);
                if (invalidDiffMsg != null || oldAllSettle != null || callPrice != null) {
                    bufferString.append("\n\n");
                }
            }

            if (invalidDiffMsg != null) {
                bufferString.append(invalidDiffMsg);
                if (oldAllSettle != null || callPrice != null) {
                    bufferString.append("\n\n");
                }
            }

            if (oldAllSettle != null) {
                bufferString.append(oldAllSettle);
                if (callPrice != null) {
                    bufferString.append("\n\n");
                }
            }

            if (callPrice != null) {
                bufferString.append(callPrice);
            }

            AppLogger.enqueueLog("Trade", "Condition", "止损单 填写数据无效\n" + bufferString.toString());
            AppUtils.showRequestFromBuffer(bufferString, this, this.getString(R.string.conditionInputDataInvalid), 1, null);
        } else {
            //持仓方向
            String bidAsk = "3".equals(lossMap.getString("bidOrAsk")) ? "1" : "3";
            //持仓手数
            int hasBet;
            if (AppConstants.isOptionMode) {
                FixPositionResBean testBean = AppUtils.findPosition(TradeDataCache.positionList, this.exhangeNo, this.contractID, "1", "1");
                if (testBean != null) {
                    hasBet = TradeUtils.parseIntValue(testBean.getOpenFreeQty());
                } else {
                    hasBet = 0;
                }
            } else {
                FixPositionResBean testBean = TradeCache.findPosition(this.exhangeNo, this.contractID, bidAsk, this.shFlag);
                if (testBean != null) {
                    hasBet = (int) Float.parseFloat(testBean.getOpenFreeQty());
                } else {
                    hasBet = 0;
                }
            }
            lossMap.putString("sHFlag", conttractBean.getShFlag());
            // The free-lot check is skipped only on supportsMarketPrice markets outside option mode.
            // For example, 2 free lots and 3 ordered shows the confirmation dialog, which keeps
            // lossMap until the user continues.
            if ((TradeUtils.supportsMarketPrice(this.marketId) && !AppConstants.isOptionMode ? 0 : 1) != 0 && hasBet < Float.parseFloat(num)) {//提醒不能平仓
                String costtionMsg = AppUtils.formatResString(this, R.string.conditionCloseNumWarningSet, new StringBuilder().append(this.getString(R.string.conditionCloseNumWarningNew)).append(this.getString(R.string.conditionCloseNumWarningHas)).append(hasBet), num);
                CustomDialog lossDialog = CustomDialog.createTextDialogWithTwoButtons(this, this.getString(R.string.custom_dialog_commontitle), costtionMsg, 1, (String) null, this.getString(R.string.custom_dialog_goon), (DialogButtonListener) null, new CondiLoseModConfirmDialogListener(this, lossMap));
                lossDialog.showWithDepth();
            } else {
                // Before sending, the keypad is closed and request 39 carries lossMap to
                // requestLossOperate.
                this.dismissInputMethod();
                this.requestLossOperate(39, lossMap);
            }
        }

    }

    public void setOnLossKeyClickLinstener(View v, int type) {
        // v must be an InputUseTextView, or the cast throws; the type number passed on tells
        // ProfitLossRateUpdater which field this is.
        InputUseTextView input = (InputUseTextView) v;
        input.setPopupListener(new ProfitLossRateUpdater(this, type));
    }

    //取消修改单子，对话框消失添加回调函数
    public void setDissmissListener(PopupWindow tip, String msg) {
        // Only "stopLoss", "stopLossNoPrice" and "stopLossClosePC" get a dismiss listener; other
        // flags leave the popup without one. msg must not be null.
        if (msg.equals("stopLoss") || msg.equals("stopLossNoPrice")) {
            tip.setOnDismissListener(new CondiLoseModDismissListener(this, msg));
        }

        if (msg.equals("stopLossClosePC")) {
            tip.setOnDismissListener(new StopLossDismissListener2(this));
        }

    }

    public String getCurrencyName(String currency) {
        // Maps currency codes 1, 2, 4, 6, 7 and 8 to display names; any other code, null included,
        // falls back to the name for code 1.
        String curName = "";
        if ("1".equals(currency)) {
            curName = "元";
        } else if ("2".equals(currency)) {
            curName = "USD";
        } else if ("4".equals(currency)) {
            curName = "EUR";
        } else if ("6".equals(currency)) {
            curName = "HKD";
        } else if ("7".equals(currency)) {
            curName = "JPY";
        } else if ("8".equals(currency)) {
            curName = "GBP";
        }

        if (curName.equals("")) {
            curName = "元";
        }

        return curName;
    }

    public String geCurrencyCode(String contractName) {
        // Callers pass contractID, so the currency is looked up by the contract's display code.
        return TradeCache.getCurrencyId(contractName);
    }

    public String getOrderType(String orderType, String priceType) {
        // Delegates with this contract's market, name and display code; setLossOrderPara calls it
        // with two empty strings.
        return TradeUtils.getOder_Cond_type(orderType, priceType, this.marketId + "", this.contractName, this.contractID);
    }

    PopupWindow miniRedPopup;

    public void showProgressDialog() {
        // The dialog is created once and reused, so its text stays the same on every call.
        if (this.progressDialog == null) {
            String text = "正在添加...";
            this.progressDialog = new LoadingDialog(this, text, true, true, true);
        }

        this.progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * Every popup shown successfully by showMiniGuide is added here.
     */
    private ArrayList<PopupWindow> miniPopupList = new ArrayList<>();

    //计算盈亏比例
    public String getLoseOrProfitRate(float subValue, int wei) {
        // Turns a price difference into a percentage. In margin mode the base comes from
        // scaleAndAdd on handprice, perHand and the side's deposit rate and money, and the rate is
        // subValue × perHand × 100 / base to one decimal; missing deposit data or a zero base
        // returns "". Otherwise it is subValue × 100 / openAprice to two decimals, so 2 against
        // 100 gives 2.00. wei 0 ends with a newline so an amount can follow.
        if (AppConstants.isMarginMode) {
            if (PositionLedger.contractDeposits.containsKey(this.contractID)) {
                QueryContractDepositResTBean positionbean = PositionLedger.contractDeposits.get(this.contractID);
                float fvalue;
                float fv;
                // Side "3" uses the long deposit rate and money, any other side the short ones.
                if ("3".equals(this.bidOrAsk)) {
                    fvalue = Float.parseFloat(positionbean.getLongDepositRate());
                    fv = Float.parseFloat(positionbean.getLongDepositMoney());
                } else {
                    fvalue = Float.parseFloat(positionbean.getShortDepositRate());
                    fv = Float.parseFloat(positionbean.getShortDepositMoney());
                }

                float currentSettle = AppUtils.scaleAndAdd(this.handprice, this.perHand, fvalue, fv);
                if (currentSettle != 0.0F) {
                    if (wei == 0) {
                        return TradeUtils.formatDouble(subValue * this.perHand * 100.0F / currentSettle, 1) + "%\n";
                    }

                    return AppUtils.formatWithSuffix(subValue * this.perHand * 100.0F / currentSettle, 1, new StringBuilder(), "%");
                }
            }

            return "";
        }

        if (wei == 0) {
            return TradeUtils.formatDouble(subValue * 100.0F / this.openAprice, 2) + "%\n";
        }

        return AppUtils.formatWithSuffix(subValue * 100.0F / this.openAprice, 2, new StringBuilder(), "%");
    }

    //止损单风险提示对话框
    View.OnClickListener onClickListenerPrompt = new CondiLoseModClickListener2(this);
    //损盈对话框内部点击本方调触发事件
    View.OnClickListener onClickListenerPriceTypeSet = new CondiLoseSettingClickListener(this);

    //修改原本的止损单
    public void requestLossOperate(int reqCode, Bundle bundle) {
        // Builds a service Intent carrying the request code. Code 39 copies the modification data
        // through doModLoss; with no active session it hands the Intent to dealStockModCondition
        // instead of starting the service. Code 67 asks for deposit data for this contract with
        // shflag "1". Both codes add exchangeNo and contract before the service starts.
        Intent it = AppUtils.createIntentWithInt(this, BambooTradingService.class, "request", reqCode);
        Bundle b = new Bundle();
        switch (reqCode) {
            case 39:
                this.doModLoss(b, bundle);
                if (!TraderManager.sessionActive) {//离线
                    // Offline, the user, password, trade code, future type and set date and time
                    // fields are added to b so that dealStockModCondition can copy them into the
                    // local bean.
                    b.putString("passWord", AppUtils.copyStringExtra(bundle, "userName", b, "userName", "passWord"));
                    b.putString("futureType", AppUtils.copyStringExtra(bundle, "tradeCode", b, "tradeCode", "futureType"));
                    b.putString("setTime", AppUtils.copyStringExtra(bundle, "setData", b, "setData", "setTime"));
                    it.putExtras(b);
                    this.dealStockModCondition(it);
                    return;
                }
                break;
            case 67:
                b.putString("contractEname_noCurr", this.contractID);
                b.putString("exchangeNo_noCurr", this.exhangeNo);
                b.putString("shflag", "1");
                break;
        }

        b.putString("exchangeNo", this.exhangeNo);
        b.putString("contract", this.contractID);
        it.putExtras(b);
        this.startService(it);
    }

    public void collectStopLossData(int StopLossType, int stopWinType) {
        // Replaces bundleStopLoss on every call, storing the type under stopLossType when
        // stopWinType is 1 or under stopWinType when it is 2; any other value leaves the bundle
        // empty.
        this.bundleStopLoss = new Bundle();
        if (stopWinType == 1) {
            this.bundleStopLoss.putInt("stopLossType", StopLossType);
        } else if (stopWinType == 2) {
            this.bundleStopLoss.putInt("stopWinType", StopLossType);
        }

    }

    private void dealStockModCondition(Intent intent) {
        // Applies a modification locally: it removes the first active order with the same
        // condiSeral, builds a replacement bean from the Intent extras, appends it, saves the list
        // and passes it to TradeDataManager.updateStopLoss. A null serial only logs. Extras
        // missing from the Intent become null or the -1 defaults.
        String serialNum = intent.getStringExtra("condiSeral");
        if (serialNum == null) {
            AppLogger.enqueueLog("Trade", "Condition", "修改股票损盈单时，流水号为null");
        } else {
            for (int i = 0; i < TradeDataManager.activeConditionList.size(); ++i) {
                ConditionListResTBean mCondiBean = (ConditionListResTBean) TradeDataManager.activeConditionList.get(i);
                if (serialNum.equals(mCondiBean.getCondiSeral())) {
                    TradeDataManager.activeConditionList.remove(mCondiBean);
                    break;
                }
            }

            ConditionListResTBean bean = new ConditionListResTBean();
            bean.setUserName(intent.getStringExtra("userName"));
            bean.setPassWord(intent.getStringExtra("passWord"));
            bean.setTradeCode(intent.getStringExtra("tradeCode"));
            bean.setExchangeNo(this.exhangeNo);
            bean.setContractCode(this.contractID);
            bean.setBidAsk(intent.getStringExtra("bidask"));
            bean.setEoFlag(intent.getStringExtra("eoflag"));
            bean.setOrderVol(intent.getStringExtra("ordervol"));
            bean.setOrderPrice(intent.getStringExtra("orderprice"));
            bean.setMFuturestype(intent.getStringExtra("futureType"));
            bean.setConditionType(intent.getStringExtra("conditionType"));

            try {
                if (intent.getIntExtra("condiStrategyType", 0) == 7) {
                    // For break-even the stored trigger is compPrice plus the offset, rounded
                    // half-up (mode 4) to decimal places; for example 100 plus 2.5 at one decimal
                    // gives "102.5". A parse failure is logged and leaves compPrice unset.
                    String tvalue = (new BigDecimal(intent.getStringExtra("compPrice"))).add(new BigDecimal(intent.getStringExtra("condiProfitOrdtypePrice"))).setScale(this.decimal, 4).toPlainString();
                    bean.setCompPrice(tvalue);
                } else {
                    bean.setCompPrice(intent.getStringExtra("compPrice"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException("本地保本单价格处理error：", e, true);
            }

            bean.setCondiAttri(intent.getStringExtra("conditionAttri"));
            bean.setUpPriceNum(intent.getStringExtra("uppriceNum"));
            bean.setCondiLimit(intent.getStringExtra("conditionLimit"));
            bean.setCondiAvadate(intent.getIntExtra("conditionAvadate", -1));
            bean.setOrderType(intent.getIntExtra("condiOrderType", -1));
            bean.setCondiTime(intent.getStringExtra("condiTime"));
            bean.setCondiBidOver(intent.getStringExtra("condiBidOver"));
            bean.setCondiAskOver(intent.getStringExtra("condiAskOver"));
            bean.setStrategyType(intent.getIntExtra("condiStrategyType", -1));
            bean.setBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));
            bean.setLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));
            bean.setProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));
            bean.setLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
            bean.setProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
            bean.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));
            bean.setPcCompPrice(intent.getStringExtra("compPrice2"));
            bean.setPcCompAnother(intent.getStringExtra("conditionLimit2"));
            bean.setOpiqty(intent.getStringExtra("conditionOpi"));
            bean.setTodayOpiqty(intent.getStringExtra("conditionTodayOpi"));
            bean.setOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
            bean.setTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
            bean.setLastVolume(intent.getStringExtra("conditionLastOpi"));
            bean.setMOrderType(intent.getStringExtra("conditionMOrderType"));
            bean.setPcLossLimitPrice(intent.getStringExtra("condiAssignLossPrice"));
            bean.setPcStopProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
            bean.setCondiTouch("0");
            bean.setCondiSeral(serialNum);
            bean.setPauseSignal(intent.getIntExtra("conditionPauseSingal", 0));
            bean.setCondiSetDate(intent.getStringExtra("setData"));
            bean.setCondiSettime(intent.getStringExtra("setTime"));
            bean.setModDate(DateUtils.formatMillis(System.currentTimeMillis(), "yyyMMdd"));
            bean.setStockCondiStyle(0);
            bean.setPromptContent("");
            bean.setMarketId(this.marketId);
            bean.setNameId(this.nameId);
            bean.setCondiOrderSte("0");
            bean.setTerminalType(201);
            // For trailing orders the stored trigger is compPrice2, the last price at submission,
            // minus the pull-back; for example 105 minus 3 gives "102.0".
            if (4 == bean.getStrategyType()) {
                float conRealFee = Float.valueOf(bean.getPcCompPrice()).floatValue() - Float.valueOf(bean.getLossOrdtypePrice()).floatValue();
                bean.setCompPrice(String.valueOf(conRealFee));
            }

            // The replacement goes to the end of the list rather than to the old order's position.
            TradeDataManager.activeConditionList.add(bean);
            BambooUtil.saveStopLossList();
            this.showMyCusttomToast("本地损盈单已修改", 2000);
            AppLogger.enqueueLog("Trade", "Condition", "修改本地损盈单：" + bean.toString());
            TradeDataManager.updateStopLoss(bean);
        }

    }

    public void doModLoss(Bundle bundle, Bundle rawBundle) {
        // Performs the same copy as doAddLoss and adds the order's serial, which
        // dealStockModCondition uses to find the local order.
        this.doAddLoss(bundle, rawBundle);
        bundle.putString("condiSeral", rawBundle.getString("condiSeral"));
    }

    //组装损盈单请求参数
    public void doAddLoss(Bundle bundle, Bundle rawBundle) {
        // Copies the lossMap fields into the request under the request's key names;
        // dealStockModCondition later reads keys such as bidask, eoflag, ordervol and orderprice
        // from this bundle. It also adds the trading file code for the current server and session,
        // and the position counters.
        bundle.putString("eoflag", AppUtils.copyStringExtra(rawBundle, "bidOrAsk", bundle, "bidask", "eoFlag"));
        bundle.putString("orderprice", AppUtils.copyStringExtra(rawBundle, "orderVol", bundle, "ordervol", "orderPrice"));
        bundle.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
        bundle.putString("conditionType", rawBundle.getString("conditionType"));
        bundle.putString("conditionAttri", AppUtils.copyStringExtra(rawBundle, "compPrice", bundle, "compPrice", "conditionAttri"));
        bundle.putString("conditionLimit", AppUtils.copyStringExtra(rawBundle, "uppriceNum", bundle, "uppriceNum", "condiLimit"));
        bundle.putInt("condiOrderType", AppUtils.copyIntExtra(rawBundle, "effected", bundle, "conditionAvadate", "orderType"));
        bundle.putString("condiTime", AppUtils.copyStringExtra(rawBundle, "condiAutoBill", bundle, "condiAutoBill", "condiTime"));
        bundle.putString("condiAskOver", AppUtils.copyStringExtra(rawBundle, "condiBidOver", bundle, "condiBidOver", "condiAskOver"));
        bundle.putInt("condiBasicPriceType", AppUtils.copyIntExtra(rawBundle, "condiStrategyType", bundle, "condiStrategyType", "condiBasicPriceType"));
        bundle.putInt("condiProfitOrdtype", AppUtils.copyIntExtra(rawBundle, "condiLossOrdtype", bundle, "condiLossOrdtype", "condiProfitOrdtype"));
        bundle.putString("condiProfitOrdtypePrice", AppUtils.copyStringExtra(rawBundle, "condiLossOrdtypePrice", bundle, "condiLossOrdtypePrice", "condiProfitOrdtypePrice"));
        bundle.putInt("isAutoFullStop", rawBundle.getInt("isAutoFullStop"));
        bundle.putString("compPrice2", rawBundle.getString("compPrice2"));
        bundle.putInt("conditionPauseSingal", rawBundle.getInt("pauseSingnal"));
        if (rawBundle.getString("newPriceForWinb") != null) {
            bundle.putString("newPriceForWinb", rawBundle.getString("newPriceForWinb"));
        }

        // updateCondiOpi must run first, because the counters written on the next line are read
        // from the fields it fills.
        this.updateCondiOpi(rawBundle.getString("bidOrAsk"));
        AppUtils.putBundleFromBuilder(AppUtils.putBundleStringFromBuilder(AppUtils.putBundleStringFromBuilder(AppUtils.putBundleStringFromBuilder(AppUtils.putBundleStringFromBuilder(new StringBuilder(), this.opiqty, "", bundle, "conditionOpi"), this.todayOpi, "", bundle, "conditionTodayOpi"), this.lastOpi, "", bundle, "conditionLastOpi"), this.opifreeqty, "", bundle, "conditionOpifreeqty"), this.todayOpifreeqty, "", bundle, "conditionTodayOpifreeqty");
        String conditionMOrderType = AppUtils.copyStringExtra(rawBundle, "conditionMOrderType", bundle, "conditionMOrderType", "sHFlag");
        // shflag is added only when the helper returns a non-null value.
        if (conditionMOrderType != null) {
            bundle.putString("shflag", rawBundle.getString("sHFlag"));
        }

    }

    //登出对话框关闭时的处理
    @Override
    public void showLogoutDialog(FixLogoutResBean logout) throws Exception {
        super.showLogoutDialog(logout);
        // A dismiss listener is attached only when the base class has left a logout dialog
        // showing.
        if (this.dialogLogout != null && this.dialogLogout.isShowing()) {
            this.dialogLogout.setOnDismissListener(new LogoutDialogDismissListener(this));
        }

    }

    @Override
    public void showMyCusttomToast(String message, int detail) {
        // detail is the display time in milliseconds, passed on to showMinMessage.
        TradeUtils.showMinMessage(0, this, message, detail, 0);
    }

    public boolean showMiniGuide(int type, int image, String text, View locagionView, String miniFlag, int paddingMint, int paddingBottom, int paddingTop, boolean res, int paddingLeft) {
        // Shows a small popup with text (type 0) or an image, using the resource passed as
        // paddingTop for its background and miniFlag to choose a dismiss listener. With res true
        // it drops below locagionView, shifted left so its right edge sits 20 dp inside the
        // anchor's right edge. Otherwise showAtLocation uses paddingLeft as gravity and
        // paddingMint and paddingBottom as x and y. Any exception dismisses the popup and returns
        // false.
        try {
            int padding = (int) (DeviceInfo2.displayMetrics.density * 4.0F);
            TextView textView = new TextView(this);
            ImageView imageView;
            if (type == 0) {
                textView.setText(text);
                TradeUtils.setTextSize(textView, 15);
                textView.setGravity(17);
                textView.setTextColor(-1);
                textView.setPadding(padding, padding, padding, padding);
                this.miniRedPopup = new PopupWindow(textView, -2, -2);
            } else {
                imageView = new ImageView(this);
                imageView.setImageResource(image);
                imageView.setPadding(padding, padding, padding, padding);
                this.miniRedPopup = new PopupWindow(imageView, -2, -2);
            }

            this.miniRedPopup.setBackgroundDrawable(this.getResources().getDrawable(paddingTop));
            this.miniRedPopup.setAnimationStyle(R.style.anim_alpha);
            this.miniRedPopup.setFocusable(false);
            this.miniRedPopup.getContentView().setOnClickListener(new MiniRedPopupDismissClickListener(this));
            this.miniRedPopup.setOutsideTouchable(true);
            this.miniRedPopup.setTouchInterceptor(new CondiLoseModTouchListener(this));
            this.setDissmissListener(this.miniRedPopup, miniFlag);
            if (res) {
                int textWid;
                // A TextView created here has not been laid out, so both widths are usually 0 and
                // the text is measured with its paint plus four paddings; for example 100 px of
                // text with an 8 px padding gives 132.
                if (textView.getWidth() == 0) {
                    textWid = textView.getMeasuredWidth();
                } else {
                    textWid = textView.getWidth();
                }

                if (textWid == 0) {
                    Paint textPaint = textView.getPaint();
                    textWid = (int) textPaint.measureText(text) + padding * 4;
                }

                int temp = locagionView.getWidth();
                // Example: a 132 px popup on a 60 px anchor at density 2 gives offsetX
                // −(132−60)−40 = −112.
                int offsetX = -(textWid - temp) - (int) (DeviceInfo2.displayMetrics.density * 20.0F);
                this.miniRedPopup.showAsDropDown(locagionView, offsetX, paddingBottom);
            } else {
                this.miniRedPopup.showAtLocation(locagionView, paddingLeft, paddingMint, paddingBottom);
            }

            this.miniPopupList.add(this.miniRedPopup);
            return true;
        } catch (Exception e) {
            this.miniRedPopup.setOnDismissListener(null);
            this.miniRedPopup.dismiss();
            this.miniRedPopup = null;

            e.printStackTrace();
            return false;
        }
    }

    public void showPromptForSimulateCondiTouchable() {
        // Only for trading code "0": when the quote entry marks the contract as not touchable, a
        // 4-second reminder toast is shown. Lookup errors, a null entry included, are ignored.
        try {
            if (TraderManager.currentTradingCode.equals("0")) {
                ProductInfo quote = ServerIpSelector.findQuoteBean(this.marketId + "", this.contractName, this.contractID);
                if (!quote.isTouchable()) {
                    this.showMyCusttomToast("提醒：青禾模拟交易暂不支持夜盘，此合约的条件单在夜间将不会被触发。", 4000);
                }
            }
        } catch (Exception e) {
        }

    }

    private void updataCurrentContractInfo() {
        // Resolves name, decimals, exchange and display code for the ids, then the tick size and
        // price format: option rules first, then quote data on supportsMarketPrice markets
        // (falling back to 10^−decimal, or 0.01 when decimal is 0), then quote data for all other
        // markets. Any exception sets tick 0 and format 1. The log line runs even when the ids are
        // unset.
        if (this.marketId != -1 && this.nameId != 0) {
            String[] contractInfo = TradeUtils.getContractInfo(this.marketId, this.nameId);
            this.contractName = contractInfo[0];
            this.decimal = Integer.parseInt(contractInfo[1]);
            this.exhangeNo = TradeUtils.getExchangeNo(this.marketId, this.nameId);
            this.contractID = TradeUtils.getOptionDisplayCode(this.marketId, this.nameId);
            try {
                if (AppConstants.optionRuleMap.containsKey(this.marketId + "," + this.nameId)) {
                    this.perMinPrice = AppConstants.optionRuleMap.get(this.marketId + "," + this.nameId).getChangePrice();
                    this.priceFormat = 1.0F;
                } else if (TradeUtils.supportsMarketPrice(this.marketId)) {
                    ProductInfo productInfo = ServerIpSelector.findQuoteBean("" + this.marketId, this.contractName, this.contractID);
                    if (productInfo != null) {
                        this.perMinPrice = productInfo.getMinPrice();
                        this.priceFormat = productInfo.getPriceFormat();
                    } else {
                        if (this.decimal > 0) {
                            // For example decimal 2 gives 0.01 before stripTrailingZeros3.
                            this.perMinPrice = TradeUtils.stripTrailingZeros3((float) Math.pow(0.1, this.decimal));
                        } else {
                            this.perMinPrice = 0.01F;
                        }
                        this.priceFormat = 1.0F;
                    }
                } else {
                    ProductInfo productInfo = ServerIpSelector.findQuoteBean("" + this.marketId, this.contractName, this.contractID);
                    this.perMinPrice = productInfo.getMinPrice();
                    this.priceFormat = productInfo.getPriceFormat();
                }
            } catch (Exception e) {
                this.perMinPrice = 0.0F;
                this.priceFormat = 1.0F;
            }

            // All four price inputs get the same digits, step and scale, so each panel steps by
            // one tick; readLossPara then reloads the over-prices and multipliers for the new
            // contract.
            this.lossPriceTextView.setDecimalDigits(TradeUtils.countDecimals(this.perMinPrice, this.priceFormat));
            this.lossPriceTextView.setStep(this.perMinPrice);
            this.lossPriceTextView.setScale(this.priceFormat);
            this.lossBackPriceTextView.setDecimalDigits(TradeUtils.countDecimals(this.perMinPrice, this.priceFormat));
            this.lossBackPriceTextView.setStep(this.perMinPrice);
            this.lossBackPriceTextView.setScale(this.priceFormat);
            this.profitPriceTextView.setDecimalDigits(TradeUtils.countDecimals(this.perMinPrice, this.priceFormat));
            this.profitPriceTextView.setStep(this.perMinPrice);
            this.profitPriceTextView.setScale(this.priceFormat);
            this.guaranteePriceTextView.setDecimalDigits(TradeUtils.countDecimals(this.perMinPrice, this.priceFormat));
            this.guaranteePriceTextView.setStep(this.perMinPrice);
            this.guaranteePriceTextView.setScale(this.priceFormat);
            this.readLossPara();
        }

        AppUtils.appendAndEnqueueLog(new StringBuilder("Condi...Act.updataCurrentContractInfo:\nmarketId=").append(this.marketId)
                .append("  nameId=").append(this.nameId).append("  contractName=").append(this.contractName)
                .append("  exNo=").append(this.exhangeNo).append("  contractID="), this.contractID, "Trade", "Condition");
    }

    private View btn_title_right_2_layout;
    private CustomButtonWithAnimationBg btn_title_left;
    CustomButtonWithAnimationBg btn_help_title_right;

    private View.OnClickListener helpBtnClickListener = new CondiLoseModClickListener(this);
    PopupWindow popup_help;
    private TextView textView1;
    private TextView textView2;

    final void showHelpPopup() {
        // Builds the help popup once and reuses it. Each call switches the help icon to its
        // selected drawable for the current theme and drops the popup below the icon.
        if (popup_help == null) {
            View helpView = getLayoutInflater().inflate(R.layout.strategy_help_popup, null);
            popup_help = new PopupWindow(helpView, -1, -2);
            popup_help.setAnimationStyle(R.style.AnimationAlpha);
            popup_help.setFocusable(true);
            popup_help.setTouchable(true);

            AppUtils.setPopupBackgroundColor(0, popup_help);
            popup_help.setOutsideTouchable(true);

            popup_help.update();

            this.textView1 = (TextView) helpView.findViewById(R.id.text1);
            this.textView2 = (TextView) helpView.findViewById(R.id.text2);

            String title = getString(R.string.helpHintText);
            textView1.setText(title);
            textView2.setText(getString(R.string.helpHintTextOne));
            helpView.setOnClickListener(new HelpPopupCloseListener(this));
            popup_help.setOnDismissListener(new HelpPopupDismissListener2(this));
        }

        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            if (btn_help_title_right != null) {
                btn_help_title_right.updateIcon(R.drawable.ic_strategy_help_sel); // 设置选中图标
            }
        } else {
            if (btn_help_title_right != null) {
                btn_help_title_right.updateIcon(R.drawable.ic_strategy_help_sel_light); // 设置浅色皮肤选中图标
            }
        }
        // The density is truncated before multiplying, so a density of 2.75 gives a 10 px margin.
        int margin = (int) DeviceInfo2.displayMetrics.density * 5;
        popup_help.showAsDropDown(btn_help_title_right, 0, margin);
    }

    /**
     * Click listener that initViews attaches to the title help button.
     */
    private View.OnClickListener helpClickListener = new HelpClickListener2(this);
}
