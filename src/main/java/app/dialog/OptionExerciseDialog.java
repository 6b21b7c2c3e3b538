/*
 * Shows an option position dialog whose texts depend on optionType: 1 uses the option_exercise
 * strings and icons, 2 the give_up ones. The constructor stores context, content view, position
 * and type, then updateContent binds the views once and fills the title, prompt, count label and
 * confirm button. Both buttons share a ConfirmClickListener, which reads the package fields
 * context, position, optionType, handNumInput and inputPopup. Clicking the count field opens a
 * PanelHost input popup that showInputPopup builds once and reuses. The back key closes that popup
 * before the dialog, and update swaps position and type and refreshes the texts.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.market.option.QuoteCache;
import app.serverip.ContractCache;

/**
 *
 * 【期权行权弹窗】
 *
 */
public class OptionExerciseDialog extends Dialog {
    /**
     * Must be an Activity when the input popup is opened, since showInputPopup casts it.
     */
    Context context;
    /**
     * Created lazily by showInputPopup and kept afterwards; null until the count field is first
     * clicked.
     */
    PanelHost inputPopup;
    private WindowManager.LayoutParams layoutParams = null;
    private Button leftButton, rightButton;
    private View contentView, divider;
    private ViewGroup rootLayout;
    private ImageView titleImage;
    private TextView titleText, handNumPrompt, promptText;
    /**
     * Integer-only, unsigned count field; ConfirmClickListener parses its text as the order
     * volume.
     */
    InputUseTextView handNumInput;

    /* 行权还是放弃行权 */
    int optionType = 1;
    /**
     * Replaced by update and read by ConfirmClickListener at confirm time, so it must match the
     * position on screen.
     */
    FixPositionResBean position;

    public OptionExerciseDialog(Context context, View view, FixPositionResBean position, int type) {
        super(context, R.style.AnimationPopupDialog);
        this.context = context;
        this.contentView = view;
        this.position = position;
        this.optionType = type;
        // The window attributes are taken once here and later changed in place by setWindowLayout.
        layoutParams = getWindow().getAttributes();

        // updateContent finds views on contentView directly, so it can run before setContentView.
        // buttonListener is already set, because field initializers run before this constructor
        // body.
        updateContent();
        setContentView(contentView);
    }

    /**
     * 如果输入法弹出，点击返回键，隐藏输入法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the popup showing consumes the key and only closes the popup. Any other case,
        // or a failure while closing, falls through to the default Dialog key handling.
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (inputPopup != null && inputPopup.isShowing()) {
                    inputPopup.dismiss();
                    return true;
                }
            }

        } catch (Exception e) {
            AppLogger.logException("隐藏输入法出错：", e, false);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Overwrites gravity, size and x/y offset in the stored window attributes and applies them;
     * Android reads the offsets relative to the gravity.
     */
    public void setWindowLayout(int gravity, int x, int y, int width, int height) {
        layoutParams.gravity = gravity;
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.x = x;
        layoutParams.y = y;
        getWindow().setAttributes(layoutParams);
    }

    public void updateContent() {
        // divider doubles as the bound flag: views, listeners and count field settings are set up
        // only on the first call. On later calls from update, the count text keeps its previous
        // value instead of the new position's getOpenFreeQty.
        if (divider == null) {
            rootLayout = (ViewGroup) contentView.findViewById(R.id.rootDialogLayout);
            divider = contentView.findViewById(R.id.vertical_divider);
            leftButton = (Button)contentView.findViewById(R.id.button_left);
            rightButton = (Button)contentView.findViewById(R.id.button_right);
            titleImage = (ImageView) contentView.findViewById(R.id.title_img);
            titleText = (TextView) contentView.findViewById(R.id.title_txt);

            divider.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);

            leftButton.setOnClickListener(buttonListener);
            rightButton.setOnClickListener(buttonListener);

            promptText = (TextView)rootLayout.findViewById(R.id.prompt);
            handNumPrompt = (TextView)rootLayout.findViewById(R.id.handNumPromptText);
            handNumInput = (InputUseTextView)rootLayout.findViewById(R.id.handNum);

            handNumInput.setHasPoint(false);
            handNumInput.setStep(1.0f);
            handNumInput.setDecimalDigits(0);
            handNumInput.setMode(1);
            handNumInput.setSigned(false);
            // Starts with the position's getOpenFreeQty as the default count.
            handNumInput.setText(position.getOpenFreeQty());
            handNumInput.setOnClickListener(new HandNumClickListener(this));
        }


        // Any optionType other than 1 or 2 changes no text.
        if (optionType == 1) {
            String name = "";
            String optionKey = AppConstants.optionIdByCode.get(position.getContractCode());
            OptionRuleBean optionRuleBean = AppConstants.optionRuleMap.get(optionKey);
            OptionCodeBean quoteBean = AppConstants.optionCodeMap.get(optionKey);

            // Without both the rule and the option code entry, the prompt text is left as it was.
            if (optionRuleBean == null || quoteBean == null) {
            } else {
                float optionPriceLong = (float) quoteBean.getOption().getStrikePrice();
                String futuresName = "";
                int exchangeNo = optionRuleBean.getMarketID();
                int contractNo = optionRuleBean.getNameID();

                // The getContractInfo array is used here as the name at index 0, price digits at
                // index 1 (parsed as int) and index 2 in the stock-style prompt.
                String[] futuresNames = TradeUtils.getContractInfo(exchangeNo, contractNo);
                futuresName = futuresNames[0];
                int digits = Integer.parseInt(futuresNames[1]);
                String multiOrEmpty = "";
                byte cpFlag = quoteBean.getOption().getCPFlag();
                if (cpFlag == 0) {
                    multiOrEmpty = MyApplication.getAppContext().getString(R.string.only_many);
                } else if (cpFlag == 1) {
                    multiOrEmpty = MyApplication.getAppContext().getString(R.string.only_empty);
                }
                final StringBuilder sb1 = new StringBuilder();
                AppUtils.appendAppString(R.string.optionExercise_promptText, sb1);
                final String promptTextString = sb1.append(TradeUtils.formatDouble(optionPriceLong, digits))
                        .append(MyApplication.getAppContext().getString(R.string.open_corresponding_number)).append(futuresName).append(MyApplication.getAppContext().getString(R.string.futures))
                        .append(multiOrEmpty).append(MyApplication.getAppContext().getString(R.string.bill)).toString();
                // Markets without TradeUtils.supportsMarketPrice, or with no cached quote, get the
                // default prompt. Otherwise the stock-style text is used when bid and ask are both
                // positive or the contract is a stock option, and the physical text is used in
                // every other case. Example: bid 0, ask 5 and not a stock option gives the
                // physical text.
                if (TradeUtils.supportsMarketPrice(exchangeNo)) {
                    QuoteBean qb = QuoteCache.getQuote(exchangeNo, contractNo, false);
                    if (qb != null) {
                        // && binds tighter than ||, so this reads as not ((bid > 0 and ask > 0) or
                        // stock option).
                        if (!(qb.getBidPrice() > 0 && qb.getAskPrice() > 0 || ContractCache.isStockOptionContract(quoteBean.getIItSelfMarketID() + "", quoteBean.getIItSelfNameID() + ""))) {
                            String promptTextString_type = MyApplication.getAppContext().getString(R.string.optionExercise_promptText_type_physical);
                            promptText.setText(promptTextString_type);
                        } else {
                            String type_text = null;
                            byte cpFlagn = quoteBean.getOption().getCPFlag();
                            if (cpFlagn == 0) {
                                type_text = MyApplication.getAppContext().getString(R.string.buy);
                            } else if (cpFlagn == 1) {
                                type_text = MyApplication.getAppContext().getString(R.string.sell);
                            }
                            final StringBuilder sb = new StringBuilder();
                            final String promptTextString_type = sb.append(MyApplication.getAppContext().getString(R.string.optionExercise_promptText_type_stock))
                                    .append(TradeUtils.formatDouble(optionPriceLong, digits)).append(type_text)
                                    .append(MyApplication.getAppContext().getString(R.string.optionExercise_promptText_type_stock_two)).append(futuresName).append("(")
                                    .append(futuresNames[2]).append(")").toString();
                            promptText.setText(promptTextString_type);
                        }
                    } else {
                        promptText.setText(promptTextString);
                    }
                } else {
                    promptText.setText(promptTextString);
                }
            }

            // With useChineseName, the title shows the contract name from TradeCache for stock
            // option contracts found through findContractKey, whose key is split on a comma into
            // two parts. If that lookup throws, for example on a null key or one without a comma,
            // the catch takes the name from TradeCache without the stock option check. An empty
            // name gives a title like label - (code).
            if (AppConstants.useChineseName) {
                //获取名称代码
                try {
                    final String contractKey = TradeDataManager.findContractKey(position.getExchangeNo(), position.getContractCode());
                    if (ContractCache.isStockOptionContract(contractKey.split(",")[0], contractKey.split(",")[1])) {
                        QueryContractResTBean contractinfo = null;
                        if (TradeCache.getContractInfoMap().containsKey(position.getExchangeNo() + "," + position.getContractCode())) {
                            contractinfo = TradeCache.getContractInfoMap().get(position.getExchangeNo() + "," + position.getContractCode());
                        }
                        if (contractinfo != null) {
                            name = contractinfo.getContractName();
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logException("CustomTabLayout转化中文名出错！", e, false);
                    QueryContractResTBean contractinfo2 = null;
                    if (TradeCache.getContractInfoMap().containsKey(position.getExchangeNo() + "," + position.getContractCode())) {
                        contractinfo2 = TradeCache.getContractInfoMap().get(position.getExchangeNo() + "," + position.getContractCode());
                    }
                    if (contractinfo2 != null) {
                        name = contractinfo2.getContractName();
                    }
                }
                titleText.setText(MyApplication.getAppContext().getString(R.string.option_exercise) + " - " + name + "(" + position.getContractCode() + ")");
            } else {
                titleText.setText(MyApplication.getAppContext().getString(R.string.option_exercise) + " - " + position.getContractCode());
            }

            AppUtils.setTextFromRes(R.string.optionExercise_number, handNumPrompt);
            AppUtils.setInputTextFromRes(R.string.optionExercise_number, handNumInput);
            rightButton.setText(MyApplication.getAppContext().getString(R.string.option_exercise));

            ////根据主题显示对应的图片
            int theme = ThemePrefs.getIntValue("theme", 1);
            if (theme == 1) {
                AesEcryption.setImageFromRawResource(this.getContext().getResources(), titleImage, R.drawable.ic_option_exercise);
            } else {
                AesEcryption.setImageFromRawResource(this.getContext().getResources(), titleImage, R.drawable.ic_option_exercise_light);
            }
        } else if (optionType == 2) {
            // 取消按钮不设值

            String name = "";
            // Same name lookup as for optionType 1, but with the give_up label. This type takes no
            // strike prompt from the option data, only the giveUp_promptText resource.
            if (AppConstants.useChineseName) {
                //获取名称代码
                try {
                    final String contractKey = TradeDataManager.findContractKey(position.getExchangeNo(), position.getContractCode());
                    if (ContractCache.isStockOptionContract(contractKey.split(",")[0], contractKey.split(",")[1])) {
                        QueryContractResTBean contractinfo = null;
                        if (TradeCache.getContractInfoMap().containsKey(position.getExchangeNo() + "," + position.getContractCode())) {
                            contractinfo = TradeCache.getContractInfoMap().get(position.getExchangeNo() + "," + position.getContractCode());
                        }
                        if (contractinfo != null) {
                            name = contractinfo.getContractName();
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logException("CustomTabLayout转化中文名出错！", e, false);
                    QueryContractResTBean contractinfo = null;
                    if (TradeCache.getContractInfoMap().containsKey(position.getExchangeNo() + "," + position.getContractCode())) {
                        contractinfo = TradeCache.getContractInfoMap().get(position.getExchangeNo() + "," + position.getContractCode());
                    }
                    if (contractinfo != null) {
                        name = contractinfo.getContractName();
                    }
                }

                titleText.setText(MyApplication.getAppContext().getString(R.string.give_up) + " - " + name + "(" + position.getContractCode() + ")");
            } else {
                titleText.setText(MyApplication.getAppContext().getString(R.string.give_up) + " - " + position.getContractCode());
            }
            AppUtils.setTextFromRes(R.string.giveUp_promptText, promptText);
            AppUtils.setTextFromRes(R.string.give_up_number, handNumPrompt);
            AppUtils.setInputTextFromRes(R.string.give_up_number, handNumInput);
            rightButton.setText(MyApplication.getAppContext().getString(R.string.abandon_option_exercise));

            ////根据主题显示对应的图片
            int theme = ThemePrefs.getIntValue("theme", 1);
            if (theme == 1) {
                AesEcryption.setImageFromRawResource(this.getContext().getResources(), titleImage, R.drawable.ic_option_give_up);
            } else {
                AesEcryption.setImageFromRawResource(this.getContext().getResources(), titleImage, R.drawable.ic_option_give_up_light);
            }
        }
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        if (rootLayout != null) {
            rootLayout.setPadding(left, top, right, bottom);
            rootLayout.requestLayout();
        }
    }

    // 弹出手数输入法
    static void showInputPopup(OptionExerciseDialog dialog, int inputType, View anchor,
                               PanelHost.OnContractSelectListener listener) {
        // The popup is built only on the first call, with that call's inputType; later calls reuse
        // it and only pass the new inputType to showInput. The context cast throws
        // ClassCastException when the dialog was not created with an Activity.
        if (dialog.inputPopup == null) {
            View inputView = dialog.getLayoutInflater().inflate(R.layout.layout_input, null);
            dialog.inputPopup = new PanelHost(null, (Activity) dialog.context, inputView, DeviceInfo2.displayMetrics, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, inputType);
            dialog.inputPopup.setBackgroundDrawable(new ColorDrawable(dialog.context.getResources().getColor(R.color.color_dark_646363)));
            dialog.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
        }
        // The popup is shown at the bottom of this dialog's decor view, with the anchor view and
        // listener passed through.
        dialog.inputPopup.showInput(inputType, dialog.getWindow().getDecorView(), Gravity.BOTTOM, anchor, null,
                listener, null, 0, -100000, null, null);
    }

    /**
     * Lets code outside the dialog close the input popup; it does nothing when the popup was never
     * created or is hidden.
     */
    public void dismissInput() {
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.dismiss();
        }
    }
    /**
     * One listener handles both buttons and tells them apart by view id.
     */
    private View.OnClickListener buttonListener = new ConfirmClickListener(this);

    /**
     * Reuses the bound views, refreshing only the texts, prompt and icon; the next confirm reads
     * the new position and type.
     */
    public void update(FixPositionResBean position, int type) {
        this.position = position;
        this.optionType = type;

        updateContent();
    }
}
