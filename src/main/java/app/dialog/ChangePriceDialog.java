/*
 * Shows a modal dialog for changing the price of an existing order, driven by one order response
 * bean. The constructor resolves the market and contract ids from the order's contract code. It
 * also derives the price step and scale from option rules, product info or contract decimals, and
 * reads any stop-loss strategy stored under the order number. It then builds either the regular
 * order panel or the bank counter panel, which has separate open and close sections. Quotes arrive
 * through setQuote and max volumes through updateMaxOrderVol, and both push hand limits into the
 * volume fields. Callers read the result back through getInputPrice and getHandNum, while a lazily
 * built PanelHost keypad is shared by every input field.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.market.option.QuoteCache;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixSearchPrepareStoplossListResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionTransactionCostResTBean;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.AdjustHandNumEditText;
import com.dorrazo.bamboo.screen.common.AdjustPriceEditText;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorDeleteLineTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;

public class ChangePriceDialog extends Dialog {

    /**
     * Decimal places used by the price fields; computed once in the constructor from changePrice
     * and priceUnit with countDecimals, after both have been resolved.
     */
    private int priceDigits = 0;
	/**
	 * Price format scale for this contract. It is forced to 1 for option-rule contracts and on
	 * every fallback path, and when it is not 1 on the special market, prices are snapped with
	 * adjustPriceByTick before and after offsets are applied.
	 */
	float priceUnit = 1;
	/**
	 * 交易帐号
	 */
	String accountId;
	/**
	 * 合约代码
	 */
	String contractCode;
	/**
	 * 合约信息中的名称
	 */
	String contractNo;
	/**
	 * 算维持保证金和可开手数要用
	 */
	QuoteBean quoteBean;
	/**
	 * 交易所id*
	 */
	int marketId =0;
	/**
	 * 商品id*
	 */
	int contractId =0;
	/**
	 * 买卖方向
	 */
	String bidAsk="";
	/**
	 * 开平标志
	 */
	String openClose="";
	/**
	 * Set when the "marketId," prefix and contractId are found in ContractCache; refreshQuote then
	 * skips the up and down colours and paints the last price in normalColor.
	 */
	boolean isLimitOnly = false;
	/**
	 * 价格类型
	 */
	int inputType = 1;

	// 止损止盈字段用变量
	/**
	 * 止损类型
	 */
	int stopLossType = 0;
	/**
	 * 止损方式
	 */
	int stopLossMode = -1;

	/**
	 * 动态追踪
	 */
	FixSearchPrepareStoplossListResTBean stopLossBean;

	/**
	 * Chooses the layout in initView, and later methods branch on it. When true, priceEdit,
	 * handNumEdit and the stop-loss views stay null; when false, the bank counter edits stay null.
	 */
	boolean isBankOtc;
	/**
	 * The order being modified. Its volume strings are parsed with Float.parseFloat in initView,
	 * updateMaxOrderVol and refreshQuote without a guard, so a non-numeric volume throws out of
	 * those methods.
	 */
	FixOrderResBean orderBean;
	/**
	 * Last max-volume bean given to the constructor or to updateMaxOrderVol.
	 */
	private FixMaxOrderVolResBean maxOrderVolBean;

	/**
	 * 对话框标题
	 */
	private String title;

	/**
	 * 左按钮
	 */
	private Button leftButton;


	/**
	 * 右按钮
	 */
	private Button rightButton;
	/**
	 * 标题显示文本
	 */
	private TextView titleText;
	/**
	 * 显示当前最新价
	 */
	private TextView newPriceText;
	/**
	 * 显示合约名称
	 */
	private TextView contractNameText;
	/**
	 * 标题显示的图标
	 */
	private ImageView titleImage;

	/**
	 * True when "marketId,contractId" is a key of optionCodeMap; passed to canTrade to pick the
	 * option hand-limit calculation.
	 */
	private boolean isOption = false;

	/**
	 * 当前页面的内容显示区域
	 */
	private View contentView;
	/**
	 * 上下文
	 */
	Context context;

	/**
	 * Display metrics handed to each ToggleButton.setup call in initView.
	 */
	private DisplayMetrics metrics;

	private LinearLayout orderLayout;//改普通单layout
	private LinearLayout bankOtcLayout;//改柜台单layout
	private LinearLayout bankOtcOpenLayout;//改柜台单Open layout
	private LinearLayout bankOtcCloseLayout;//改柜台单close layout
	/**
	 * The bank counter controls are looked up only when isBankOtc is true; the open pair or the
	 * close pair is filled depending on whether the order's offset flag is "0".
	 */
	AdjustPriceEditText bankOtcPriceEdit;
	InputUseTextView stopLossOpenInput;
	InputUseTextView stopWinOpenInput;
	InputUseTextView stopLossCloseInput;
	InputUseTextView stopWinCloseInput;
	AdjustHandNumEditText openHandEdit;
	AdjustHandNumEditText closeHandEdit;

	//止损止盈
	private LinearLayout stopLossLayout;
	/**
	 * Regular-mode stop-loss views. The condition stop-loss block (stopLossMode 0) and the auto
	 * stop-loss note (stopLossMode 1) are shown as alternatives, and both are hidden when there is
	 * no strategy.
	 */
	private LinearLayout autoStopLossLayout;
	private TextView autoStopLossText;
	private LinearLayout stopLossStopLayout;
	private TextView stopLossTypeText;

	InputUseTextView lossPriceInput; //止损
	/**
	 * lossPriceLayout holds a fixed stop price (type 11), while lossPriceBackLayout holds a
	 * trailing drawback (type 12); initView shows one and hides the other.
	 */
	private RelativeLayout lossPriceLayout;
	private RelativeLayout lossPriceBackLayout;
	InputUseTextView lossPriceBackInput;

	/**
	 * The take-profit row; shown only when the strategy carries a non-zero take-profit price.
	 */
	private LinearLayout profitLayout;
	InputUseTextView profitPriceInput; //止盈

	/**
	 * 数量输入
	 */
	AdjustHandNumEditText handNumEdit;
	/**
	 * 改价 价格
	 */
	AdjustPriceEditText priceEdit;
	/**
	 * 市场价
	 */
	private ColorDeleteLineTextView marketPriceText;
	/**
	 * 替代价格文本
	 */
	private TextView replacePriceText;
	/**
	 * 删除视图
	 */
	private View deleteView;

	/**
	 * Extra data handed to the keypad by showInputPopup: openBundle when bundleType is 1,
	 * closeBundle for any other value.
	 */
	Bundle openBundle;

	Bundle closeBundle;

	/**
	 * Decimals used only to format the last price in refreshQuote; set from contract info when
	 * both ids are non-zero, otherwise left at 0.
	 */
	private int decimalDigits;

	/**
	 * These colours are defaults; the constructor replaces all three according to the theme
	 * preference.
	 */
	private int normalColor = Color.rgb(237, 233, 217);
	private int upColor = Color.RED;
	private int downColor = Color.GREEN;


	/**
	 * Super-price offsets in ticks, stored as strings and parsed in getInputPrice. With the
	 * defaults, a buy order moves one tick up from its reference price and a sell order one tick
	 * down; loadOffsets replaces them per market or breed.
	 */
	private String askOffset = "-1";
	private String bidOffset = "1";

	/**
	 * Minimum price move, used as the step of every price field and multiplied by the offsets for
	 * the super price. It stays 0 when nothing resolves, and then the super price equals the bare
	 * reference price.
	 */
	float changePrice = 0;

	/**
	 * Lets the margin-based part of refreshQuote run on the first call that has a quote; that part
	 * clears the flag once it completes.
	 */
	private boolean needsRefresh = true;

	/** 分割线 */
	private View dividerView;

	/**
	 * 根布局
	 */
	private ViewGroup rootLayout;

	/**
	 * Window attributes read in the constructor; updateWindowLayout writes gravity, size and
	 * offsets into them and sets them back on the window.
	 */
	private WindowManager.LayoutParams layoutParams = null;

	/**
	 * Shared keypad popup. It is built lazily by onWindowFocusChanged or showInputPopup, and
	 * hideInputPopup nulls it, so the next show builds a fresh instance.
	 */
	PanelHost inputPopup;

	// 各项内容的点击监听器
	private View.OnClickListener clickListener = new InputFieldClickListener(this);
	
	/**
	 * 价格输入框的监听
	 */
	private InputUseTextView.OnFocusListener inputListener = new SetTradeParamClickListener(this);

	/**
	 * 切换输入模式的监听器
	 */
	private InputUseTextView.OnValueChangeListener inputTypeListener = new PriceInputListener(this);

	/**
	 * @param context
	 * @param title
	 *            对话框标题
	 * @param contentView
	 *            对话框的内容视图
	 */
	public ChangePriceDialog(Context context, String title, View contentView, FixOrderResBean orderBean, boolean isBankOtc, FixMaxOrderVolResBean maxOrderVolBean, String changePriceModeIn) {
		// All views are prepared in the constructor rather than in onCreate, so the content view
		// is populated before the dialog is first shown.
		super(context,  R.style.CustomDialogStyle);
		this.contentView = contentView;
		this.context = context;
		this.title = title;
		this.isBankOtc = isBankOtc;
		this.orderBean = orderBean;
		// Kept for updateWindowLayout.
		layoutParams = this.getWindow().getAttributes();
		metrics =new  DisplayMetrics();
		// 获取配置文件数据
		SetInfoManager.getInstance();
		this.maxOrderVolBean = maxOrderVolBean;
		
		// An empty account id sends the old-mode lookup below to the contract bean path instead of
		// findContractKey.
		accountId = orderBean.getExNo();
		contractCode = orderBean.getContract();
		String contractName = "";
		String[] res = null;
		// Each path leaves res as either two integer strings, market id first and contract id
		// second, which are parsed below, or a one-element array meaning no match.
		if(!AppConstants.isNewTradeMode) {
			contractName =	TradeDataManager.getContractName(contractCode,
					accountId);
			if (!accountId.equals("")) {
				{
					// findContractKey returns a comma-joined key; splitting it yields the market
					// and contract id strings.
					res = (TradeDataManager.findContractKey(
							accountId, contractName))
							.split(",");
				}
			} else {
				ContractBean bean = TradeDataManager
						.getContractBean(contractName);
				if (bean != null) {
						res = new String[] {
								AppUtils.appendContractName(bean, new StringBuilder("")),
								AppUtils.appendContractCode(bean, new StringBuilder("")) };
				} else {
					// One element marks no match; the length check below then leaves both ids at
					// 0.
					res = new String[1];
				}
			}
		}else{
			ContractBean bean = TradeDataCache
					.getContractBean(contractCode, accountId);
			if (bean != null) {
					res = new String[] {
							AppUtils.appendContractName(bean, new StringBuilder("")),
							AppUtils.appendContractCode(bean, new StringBuilder("")) };
			} else {
				res = new String[1];
			}
		}

		// With no match, both ids stay 0. That skips the contract info lookup below, and every
		// later key becomes "0,0".
		if (res.length <= 1) {
			marketId = 0;
			contractId = 0;

		} else {
			marketId = Integer.parseInt(res[0]);
			contractId = Integer.parseInt(res[1]);
		}
		bidAsk = orderBean.getBidAsk();
		openClose = orderBean.getOffsetFlag();

		// Element 0 of the contract info is kept as contractNo, and element 1 gives the decimals
		// used to format the last price.
		if (marketId != 0 && contractId != 0) {
			String[] resDepth = TradeUtils.getContractInfo(marketId,
					contractId);
			decimalDigits = Integer.parseInt(resDepth[1]);
			contractNo = resDepth[0];
		}

		// The key is built as "marketId," with contractId supplied separately; a hit switches the
		// last-price display to the neutral colour.
		if (AppUtils.containsContractKey(new StringBuilder().append(marketId).append(","), contractId,
				ContractCache.getInstance())) {
			isLimitOnly = true;
		}

		String localContractCode = contractCode;
		// Any exception escaping the steps below sets changePrice to 0 and leaves priceUnit at
		// whatever value it had reached.
		try {
			//判断是不是期权
			String optionsCompositeContractKey = marketId + ","
					+ contractId;
			// Option detection and the option rule lookup both use the "marketId,contractId" key
			// form, for example "5,12" for market 5 and contract 12.
			isOption = AppConstants.optionCodeMap
					.containsKey(optionsCompositeContractKey);

			if (AppConstants.optionRuleMap != null
					&& AppConstants.optionRuleMap
							.containsKey(optionsCompositeContractKey)) {
				OptionRuleBean optionRuleBean = AppConstants.optionRuleMap
						.get(optionsCompositeContractKey);
				// Option-rule contracts use the rule's change price as the step with a fixed scale
				// of 1; a null rule entry gives a step of 0.
				priceUnit = 1;
				if (optionRuleBean != null) {
					changePrice = optionRuleBean.getChangePrice();
				} else {
					changePrice = 0;
				}
			} else {
				try {
					Integer[] martetIdAndNameId = TradeUtils
							.findMarketAndNameId(marketId, contractId);
					int marletIdto;
					// When a non-negative market id comes back and contractId is positive, the
					// name and display code of the returned pair replace the order's own values in
					// the product lookup.
					if (martetIdAndNameId[0] >= 0 && contractId > 0) {
						marletIdto = martetIdAndNameId[0];
						int nameId = martetIdAndNameId[1];
						contractName = TradeUtils.getContractInfo(marletIdto, nameId)[0];
						localContractCode = TradeUtils.getOptionDisplayCode(
								marletIdto, nameId);
					} else {
						marletIdto = marketId;
					}
					ProductInfo productInfo;
					// Markets that support market prices take the step and scale from product
					// info, or fall back to 10 to the power of minus the contract decimals, for
					// example decimals "2" giving 0.01.
					if (TradeUtils.supportsMarketPrice(marletIdto)) {
						productInfo = ServerIpSelector
								.findQuoteBean(marletIdto + "", contractName, localContractCode);
						if (productInfo != null) {
							changePrice = productInfo.getMinPrice();
							priceUnit = productInfo.getPriceFormat();
						} else {
							changePrice = (float) Math.pow(10,
									-Integer.parseInt(TradeUtils.getContractInfo(marketId, contractId)[1]));
							priceUnit = 1;
						}
					} else if (TraderManager.isReconnecting
							&& TraderManager.retryCount != 0) {
						productInfo = ServerIpSelector.findQuoteBean(
								marketId + "", contractName, localContractCode);
					} else {
						productInfo = ServerIpSelector.findQuoteBean(
								marletIdto + "", contractName, localContractCode);
					}
					// 查不到时抛出异常，按合约信息中的小数位设置
					changePrice = productInfo.getMinPrice();
					priceUnit = productInfo.getPriceFormat();
				} catch (Exception e) {
					try {
						String[] localContractInfoToDecimal = TradeUtils
								.getContractInfo(marketId, contractId);
						String defaultDecimalStr = localContractInfoToDecimal[1];
						changePrice = (float) Math.pow(10,
								-Integer.parseInt(defaultDecimalStr));
						AppLogger.enqueueLog("Exception", "Order",
								"改价键盘contractinfo.xml中找不到此合约，用小数保留位数decimal设置最小变动价位：" + changePrice);
					} catch (Exception e1) {
						changePrice = 0;
						AppLogger.logException("改价键盘取得最小变动价位报错，设置为0", e1, false);
					}
					priceUnit = 1;
				}
			}			
		} catch (Exception e) {
			changePrice = 0;
		}

		// Runs after every path above has settled changePrice and priceUnit, because initView
		// needs priceDigits to configure the price field.
		priceDigits = TradeUtils.countDecimals(changePrice, priceUnit);
		// 动态追踪
		if (TradeDataManager.dynamicContractMap.containsKey(orderBean
				.getOrderNo())) {
			// A strategy stored under this order number selects the stop-loss display. Types 11
			// and 12 give mode 0, types 1, 4, 5 and 6 give mode 1, and any other type leaves mode
			// -1, which initView treats as no strategy.
			stopLossBean = (FixSearchPrepareStoplossListResTBean) TradeDataManager.dynamicContractMap
					.get(orderBean.getOrderNo());
			if (stopLossBean != null) {
				// 止损类型
				stopLossType = stopLossBean.getStrategyTypeInt();
				if (stopLossType > 0) {
					if (stopLossType == 11 || stopLossType == 12) {
						// 条件止损改价
						stopLossMode = 0;
					} else if (stopLossType == 1 || stopLossType == 4
							|| stopLossType == 5 || stopLossType == 6) {
						// 开仓自动止损
						stopLossMode = 1;
					}
				}
			}
		}

		// initView depends on changePrice, priceUnit, priceDigits and the stop-loss fields above,
		// so it must run after them.
		initView(contentView);

		// Theme 1 uses the first palette; any other theme value selects the alternate colours and
		// icons used throughout this class.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			normalColor = Color.rgb(237, 233, 217);
			upColor = context.getResources().getColor(
					R.color.color_red_ff4242);
			downColor = context.getResources().getColor(
					R.color.color_green_12c24c);
		} else {
			normalColor = context.getResources().getColor(
					R.color.color_dark_303030);
			upColor = context.getResources().getColor(
					R.color.color_red_ea5458);
			downColor = context.getResources().getColor(
					R.color.color_green_0f9363);
		}
		// The contract name gets the return_msg_shflag string appended when the order's contract
		// type is "3".
		contractNameText = (TextView) contentView
				.findViewById(R.id.txtContractName);
		contractNameText.setText(contractName
				+ ("3".equals(orderBean.getContractType()) ? context
						.getResources().getString(
								R.string.return_msg_shflag) : ""));

		// quoteBean has not been assigned by the constructor, so this call does nothing here; the
		// last price and hand limits are filled once setQuote delivers a quote.
		refreshQuote();

		// Applies server-provided max volumes to whichever hand field initView created.
		if (maxOrderVolBean != null)
			updateMaxOrderVol(maxOrderVolBean);

		// The content view is attached only after initView and the text setup, so the dialog shows
		// it fully configured.
		this.setContentView(contentView);

		titleText.setText(title);

		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			AesEcryption.setImageFromRawResource(getContext()
					.getResources(), titleImage,
					R.drawable.ic_change_price);
		} else {
			AesEcryption.setImageFromRawResource(getContext()
					.getResources(), titleImage,
					R.drawable.ic_change_price_light);
		}

		// Runs last because it needs the resolved marketId and contractId to choose stock settings
		// or breed settings.
		loadOffsets();

	}

	/**
	 * Nothing to do here: the constructor has already built and attached the content view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * 返回键时先关闭输入弹出框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the first press closes only the keypad and the
		// dialog stays open. With no keypad showing, or after a logged exception, super handles
		// the key and dismisses the dialog.
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if(inputPopup != null && inputPopup.isShowing()) {
					inputPopup.dismiss();
					return true;
				}
			}
		} catch (Exception e) {
			AppLogger.enqueueLog("Exception",
					"Order", "改价对话框隐藏输入法出错："
							+ e.getMessage());
			AppLogger.logException("改价对话框隐藏输入法出错：", e, false);
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Ensures the keypad opens automatically only the first time the window gains focus, not on
	 * every refocus.
	 */
	boolean firstFocus = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// In regular mode the keypad opens on the first focus, anchored to priceEdit with the
		// current quote in its bundle; bank counter dialogs wait for a tap instead.
		if (hasFocus && firstFocus) {
			firstFocus = false;
			if(!isBankOtc){
				final AdjustPriceEditText pInput = priceEdit;
				if(inputPopup == null) {
					LayoutInflater inflater = ((Activity)context).getLayoutInflater();
					View layout = inflater.inflate(R.layout.layout_input, null);
					inputPopup = new PanelHost(null, (Activity)context, layout, DeviceInfo2.displayMetrics, -1, -1 , 1);
					inputPopup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.color_dark_646363)));
					inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
				}
				PanelHost popup = inputPopup;
				popup.selected = (true);
				View root = getWindow().getDecorView();
				Bundle b1 = new Bundle();
				b1.putParcelable("quoteBean", quoteBean);
				popup.showInput(1, root, Gravity.BOTTOM, pInput, b1, null, null, 0, -100000, null, null);
				if(quoteBean != null)
					inputPopup.setQuote(quoteBean);
				
			}
		}
	}
	

	
	/**
	 * 隐藏输入法界面
	 */
	public void hideInputPopup() {
		// Nulling the reference after dismissing means the next show builds a new popup; a popup
		// that is not showing is kept.
		if(inputPopup != null &&inputPopup.isShowing()) {
			inputPopup.dismiss();
			inputPopup = null;
		}
	}

	/**
	 * Direction data handed to the keypad so it can adapt to the order's side and open/close flag.
	 */
	public Bundle getDirectionBundle() {
		Bundle temp = new Bundle();
		temp.putString("bidAsk", bidAsk);
		temp.putString("openClose", openClose);
		return temp;
	}

	/**
	 * In bank counter mode the field value is returned without the int cast applied in regular
	 * mode, so a fractional volume keeps its fraction.
	 */
	public String getHandNum() {
		if (isBankOtc) {
			// 对于柜台交易，改成数量接口
			if ("0".equals(openClose)) {
				return String.valueOf(openHandEdit.getCurrentValue());
			} else {
				return String.valueOf(closeHandEdit.getCurrentValue());
			}
		} else {
			return String.valueOf((int) handNumEdit.getCurrentValue());
		}
	}

	/**
	 * 获取控件中的价格
	 * 
	 */
	public String getInputPrice() {
		String price = "";
		// Reset first, so when priceEdit is null (bank counter mode) the method returns "" with
		// inputType 1.
		inputType = 1;
		try {
			if (priceEdit != null) {
				inputType = priceEdit.getTypeIndex();

				// Two decimals are used when contract info is unavailable; otherwise the
				// contract's own decimals apply.
				int decimalDigitId = 2;
				String[] resDepth = TradeUtils.getContractInfo(marketId,
						contractId);

				if (resDepth != null) {
					decimalDigitId = Integer.parseInt(resDepth[1]);
				}
				AppLogger.enqueueLog("Trade", "Order", "改价对话框取输入框价格类型："+inputType);
				// The type index comes from the keypad. Case 5 formats the typed value, case 6
				// uses the last price, the others derive a price from the quote, and any unlisted
				// index returns "".
				switch (inputType) {

				// Same-side price: the bid for bidAsk "1", otherwise the ask. A zero side price
				// with a valid quote falls back to the last price, so a "1" order with bid 0 and
				// last 12.5 gets 12.5.
				case 0:
					price = bidAsk.equals("1") ?
							(quoteBean.getBidPrice() == 0 && TradeUtils.hasValidQuote(quoteBean) ? TradeUtils.formatDouble(quoteBean.getLastPrice(), decimalDigitId) : 
								TradeUtils.formatDouble(quoteBean.getBidPrice(),
										decimalDigitId)) :
							(quoteBean.getAskPrice() == 0 && TradeUtils.hasValidQuote(quoteBean) ? TradeUtils.formatDouble(quoteBean.getLastPrice(), decimalDigitId) : 
								TradeUtils.formatDouble(quoteBean.getAskPrice(),
										decimalDigitId));
					break;
				// Opponent price: the ask for bidAsk "1", otherwise the bid, with the same
				// fallback to the last price when that side is 0.
				case 1:
					price = bidAsk.equals("1") ?
					(quoteBean.getAskPrice() == 0 && TradeUtils.hasValidQuote(quoteBean) ? TradeUtils.formatDouble(quoteBean.getLastPrice(), decimalDigitId) : 
							TradeUtils.formatDouble(quoteBean.getAskPrice(), decimalDigitId)):
					(quoteBean.getBidPrice() == 0 && TradeUtils.hasValidQuote(quoteBean) ? TradeUtils.formatDouble(quoteBean.getLastPrice(), decimalDigitId) : 
							TradeUtils.formatDouble(quoteBean.getBidPrice(), decimalDigitId));
					break;
				case 3:// 超价
					// The position price comes from getPricePosition on bid, ask and last, then
					// the offset ticks are added. For example, with a[0] 100, bidOffset "1" and
					// changePrice 0.5, a "1" order prices at 100.5, and a[1] 101 with askOffset
					// "-1" gives 100.5 for the other side.
					float bidPrice = quoteBean.getBidPrice();
					float askPrice = quoteBean.getAskPrice();
					// On the special market with a scale other than 1, quote prices are converted
					// with adjustPriceByTick(true) before the offsets and back with
					// adjustPriceByTick(false) after them.
					if (TradeUtils.isSpecialMarket() && 1 != priceUnit) {
						bidPrice = Float.valueOf(TradeUtils.adjustPriceByTick( true, bidPrice, priceUnit));
						askPrice = Float.valueOf(TradeUtils.adjustPriceByTick( true, askPrice, priceUnit));
					}
					float[] a = TradeUtils.getPricePosition(bidPrice, askPrice, quoteBean.getLastPrice());
					float bidValue = a[0] + Float.parseFloat(bidOffset) * changePrice;
					float askValue = a[1] + Float.parseFloat(askOffset) * changePrice;
					if (TradeUtils.isSpecialMarket() && 1 != priceUnit) {
						bidValue = Float.valueOf(TradeUtils.adjustPriceByTick( false, bidValue, priceUnit));
						askValue = Float.valueOf(TradeUtils.adjustPriceByTick( false, askValue, priceUnit));
					}
					price = bidAsk.equals("1") ?
							TradeUtils.formatDouble(bidValue,
									decimalDigitId) :
								TradeUtils.formatDouble(askValue,
										decimalDigitId);
					break;
				case 4:
					float bidDrectPrice,askDrectPrice;
					// The chart screen's buy and sell prices are preferred only when they belong
					// to this same contract and both parse to non-zero values; otherwise the
					// quote's buy and sell prices are used.
					if (WatchChartTakeOrderActivity.marketDataBean != null && WatchChartTakeOrderActivity.marketDataBean.getContract() != null && contractCode != null &&
							contractCode.equals(WatchChartTakeOrderActivity.marketDataBean.getContract())
							&& WatchChartTakeOrderActivity.marketDataBean.getBuyPrice() != null && WatchChartTakeOrderActivity.marketDataBean.getBuyPrice().length() > 0
							&& WatchChartTakeOrderActivity.marketDataBean.getSellPrice() != null && WatchChartTakeOrderActivity.marketDataBean.getSellPrice().length() > 0
							&& Float.parseFloat(WatchChartTakeOrderActivity.marketDataBean.getBuyPrice()) != 0
							&& Float.parseFloat(WatchChartTakeOrderActivity.marketDataBean.getSellPrice()) != 0) {
						bidDrectPrice = Float.parseFloat(WatchChartTakeOrderActivity.marketDataBean.getBuyPrice());
						askDrectPrice = Float.parseFloat(WatchChartTakeOrderActivity.marketDataBean.getSellPrice());
					}else {
						bidDrectPrice = quoteBean.getBuyPrice();
						askDrectPrice = quoteBean.getSellPrice();
					}

					price = bidAsk.equals("1") ? TradeUtils
							.formatDouble(bidDrectPrice, decimalDigitId)
							: TradeUtils.formatDouble(askDrectPrice,
									decimalDigitId);
					// For contracts that allow market orders, the replacement preference decides
					// the price. Value 1 uses the opponent price as in case 1, and any other value
					// uses the super-price calculation as in case 3.
					if(MarketOrderSupportCache.isSupported(marketId+"", contractCode)){
						int replaceType = 1;//对手价  超价
						if(TradeUtils.isSpecialMarket()){
							// The special market and other markets keep separate replacement
							// preferences, each defaulting to 1.
							replaceType = app.draw.util.common.AppUtils.readIntPref(
									"hsiMarketValueReplaceKey", 1);
						}else{
							replaceType = app.draw.util.common.AppUtils.readIntPref(
								"insideMarketReplaceKey", 1);
						}
						if(replaceType == 1){
							price = bidAsk.equals("1") ? 
									(quoteBean.getAskPrice() == 0 && TradeUtils.hasValidQuote(quoteBean) ? TradeUtils.formatDouble(quoteBean.getLastPrice(), decimalDigitId) : 
										TradeUtils.formatDouble(quoteBean.getAskPrice(),
												decimalDigitId)) :
												(quoteBean.getBidPrice() == 0 && TradeUtils.hasValidQuote(quoteBean) ? TradeUtils.formatDouble(quoteBean.getLastPrice(), decimalDigitId) : 
													TradeUtils.formatDouble(quoteBean.getBidPrice(),
															decimalDigitId));
						}else{
							float aVal = quoteBean.getBidPrice();
							float bVal = quoteBean.getAskPrice();
							if (TradeUtils.isSpecialMarket() && 1 != priceUnit) {
								aVal = Float.valueOf(TradeUtils.adjustPriceByTick( true, aVal, priceUnit));
								bVal = Float.valueOf(TradeUtils.adjustPriceByTick( true, bVal, priceUnit));
							}
							float[] a1 = TradeUtils.getPricePosition(aVal, bVal, quoteBean.getLastPrice());
							float bidValueTemp = a1[0] + Float.parseFloat(bidOffset) * changePrice;
							float askValueTemp = a1[1] + Float.parseFloat(askOffset) * changePrice;
							if (TradeUtils.isSpecialMarket() && 1 != priceUnit) {
								bidValueTemp = Float.valueOf(TradeUtils.adjustPriceByTick( false, bidValueTemp, priceUnit));
								askValueTemp = Float.valueOf(TradeUtils.adjustPriceByTick( false, askValueTemp, priceUnit));
							}
							
							price = bidAsk.equals("1") ?
									TradeUtils.formatDouble(bidValueTemp,
											decimalDigitId) :
										TradeUtils.formatDouble(askValueTemp,
												decimalDigitId);
						}
					}
					break;
				case 5:// 输入价格
					price = TradeUtils.formatDouble(
							priceEdit.getInputValue(), decimalDigitId);
					break;
				case 6:
					price = TradeUtils.formatDouble(quoteBean.getLastPrice(), decimalDigitId);
					break;
				}
			}
			return price;
		} catch (Exception e) {
			// A null quoteBean or an unparsable number in any quote-based case ends up here, and
			// callers receive "".
			AppUtils.logExceptionMessage("改价对话框取输入框价格异常：", e, "Exception", "Order");
			return "";
		}
	}

	/**
	 * @return the marketId*
	 */
	public int getMarketId() {
		return marketId;
	}

	/**
	 * @return the contractId*
	 */
	public int getContractId() {
		return contractId;
	}

	public FixOrderResBean getOrderBean() {
		return orderBean;
	}

	/** 改价框的价格：输入的，或按键盘选的价格类型（对手价等）从行情取的 */
	public String getPriceText() {
		return getInputPrice();
	}

	/** 改价框里输入的手数 */
	public String getHandNumber() {
		// Reads the field text directly and relies on handNumEdit, which exists only in regular
		// mode; getHandNum covers both modes.
		return handNumEdit.getText().toString();
	}

	/**
	 * Step used by the price fields; 0 when no step could be resolved.
	 */
	public float getChangePrice() {
		return changePrice;
	}

	public float getPriceScale() {
		return priceUnit;
	}

	/**
	 * Market-price markets take the stock super-price settings, with a separate pair when
	 * isShanghaiBasicService matches. Other markets use the breed settings for this contract, or
	 * fall back to +1 and -1 ticks when no breed entry exists.
	 */
	public void loadOffsets() {
		// 获取商品静态参数
		if (TradeUtils.supportsMarketPrice(marketId)) {
			if (TradeUtils.isShanghaiBasicService(marketId)) {
				bidOffset = TradeUtils.getUsStockBidSuper();
				askOffset = TradeUtils.getUsStockAskSuperValue();
			} else {
				bidOffset = TradeUtils.getStockBidSuper();
				askOffset = TradeUtils.getStockAskSuper();
			}
		} else {
			SetInfoBreedJson setBreedBean = SetInfoManager.getInstance()
					.getBreedJsonByContract(marketId, contractId);
			if (setBreedBean != null) {
				// The breed values are turned into strings here because getInputPrice parses the
				// offsets with Float.parseFloat.
				bidOffset = new StringBuilder()
						.append(setBreedBean.bidSuperPrice).append("")
						.toString();
				askOffset = new StringBuilder()
						.append(setBreedBean.askSuperPrice).append("")
						.toString();
			} else {
				bidOffset = "1";
				askOffset = "-1";
			}
		}
	}
	
	/**
	 * 初始化各界面变量
	 * @param contentView
	 */
	private void initView(View contentView){
		rootLayout = (ViewGroup) contentView.findViewById(R.id.rootDialogLayout);
		dividerView = contentView.findViewById(R.id.vertical_divider);
		leftButton = (Button) contentView.findViewById(R.id.button_left);
		rightButton = (Button) contentView.findViewById(R.id.button_right);
		titleImage = (ImageView) contentView.findViewById(R.id.title_img);
		titleText = (TextView) contentView.findViewById(R.id.title_txt);
		// Both buttons and the divider are forced visible, whatever the shared layout shows by
		// default.
		dividerView.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		//设置按钮文案
		leftButton.setText(context.getResources().getString(R.string.change_price_close));
		rightButton.setText(context.getResources().getString(R.string.change_price));
		// The right button submits the change and the left button cancels it; the listeners
		// receive this dialog so they can read the price, volume and order back.
		rightButton.setOnClickListener(changePriceClickListener);
		leftButton.setOnClickListener(new CancelModifyClickListener(this));
		orderLayout = (LinearLayout) contentView.findViewById(R.id.layout_order);
		bankOtcLayout = (LinearLayout) contentView.findViewById(R.id.layout_order_bankotc);
		bankOtcOpenLayout = (LinearLayout) contentView.findViewById(R.id.layout_order_bankotc_open);
		bankOtcCloseLayout = (LinearLayout) contentView.findViewById(R.id.layout_order_bankotc_close);
		// bidAsk "3" gets the green toggle background and any other value the red one, with light
		// variants for every theme other than 1.
		int toggleRes = orderBean.getBidAsk().equals("3") ? R.drawable.ic_togglebtn_bg_green_norsel : R.drawable.ic_togglebtn_bg_red_norsel;
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			toggleRes = orderBean.getBidAsk().equals("3") ? R.drawable.ic_togglebtn_bg_green_norsel_light : R.drawable.ic_togglebtn_bg_red_norsel_light;
		}

		newPriceText = (TextView) contentView.findViewById(R.id.tv_newPrice);

		if (isBankOtc) {
		    //柜台单界面
			orderLayout.setVisibility(View.GONE);
			bankOtcLayout.setVisibility(View.VISIBLE);
			bankOtcOpenLayout = (LinearLayout) contentView.findViewById(R.id.layout_order_bankotc_open);
			bankOtcCloseLayout = (LinearLayout) contentView.findViewById(R.id.layout_order_bankotc_close);
			bankOtcPriceEdit = (AdjustPriceEditText) contentView.findViewById(R.id.input_price_bankotc);

			stopLossOpenInput = (InputUseTextView) contentView.findViewById(R.id.stopLossOrdAppoinPriOpen);
			stopWinOpenInput = (InputUseTextView) contentView.findViewById(R.id.stopWinOrdAppoinPriOpen);
			stopLossCloseInput = (InputUseTextView) contentView.findViewById(R.id.stopLossOrdAppoinPriClose);
			stopWinCloseInput = (InputUseTextView) contentView.findViewById(R.id.stopWinOrdAppoinPriClose);

			// All bank counter price fields accept negative values.
			bankOtcPriceEdit.setAllowNegative(true, true);
			stopLossOpenInput.setAllowNegative(true, true);
			stopWinOpenInput.setAllowNegative(true, true);
			stopLossCloseInput.setAllowNegative(true, true);
			stopWinCloseInput.setAllowNegative(true, true);

			openHandEdit = (AdjustHandNumEditText) contentView.findViewById(R.id.input_hand_number_otc_open);
			closeHandEdit = (AdjustHandNumEditText) contentView.findViewById(R.id.input_hand_number_otc_close);

			// Offset flag "0" shows the open section with its price field; any other flag shows
			// the close section, which has no price field.
			if (orderBean.getOffsetFlag().equals("0")) {
				bankOtcCloseLayout.setVisibility(View.GONE);
				bankOtcOpenLayout.setVisibility(View.VISIBLE);

				//开平标志显示
				ToggleButton direct = (ToggleButton) contentView.findViewById(R.id.direct_open_bankotc);
				direct.setTextSizeAndColor(16, getContext().getResources().getColor(R.color.color_white));
				// The toggle gets a single "0,"-prefixed option whose label is the localized side
				// followed by the open/close text looked up for the order's offset flag.
				direct.setup(metrics, 2, toggleRes,
						new String[]{AppUtils.concatPair("0,", TradeUtils.getLocalizedString(orderBean.getBidAsk()) + TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, orderBean.getOffsetFlag()))}, null, null);

				AppUtils.setInputTextFromRes(R.string.input_editview_msg_money, bankOtcPriceEdit);
				// The field is read-only, so values come from the keypad; its step, scale and
				// decimals match the contract so stepping moves whole ticks.
				bankOtcPriceEdit.setReadOnly(true);
				bankOtcPriceEdit.setRemoveTrailingZero(false);
				bankOtcPriceEdit.setNegative(true);
				bankOtcPriceEdit.setText("");
				bankOtcPriceEdit.setTypeIndex(Integer.parseInt(AppConstants.defaultPriceType));
				bankOtcPriceEdit.setDecimalDigits(priceDigits);
				bankOtcPriceEdit.setStep(changePrice);
				bankOtcPriceEdit.setScale(priceUnit);
				bankOtcPriceEdit.setOnClickListener(clickListener);

				String price = orderBean.getOrderPrice();
				if (price == null || price.equals("")) {
					price = "";
				}
				// An empty or null order price leaves the field without a default value; otherwise
				// the price is formatted to the contract decimals, or to 2 when contract info is
				// missing.
				if (!price.equals("")) {
					String[] resDepth = TradeUtils.getContractInfo(marketId, contractId);
					int decimalDigitId = 2;
					if (resDepth != null) {
						decimalDigitId = Integer.parseInt(resDepth[1]);
					}
					bankOtcPriceEdit.setDefaultValue(TradeUtils.formatDouble(Float.parseFloat(price),
							decimalDigitId));
				}

				float edOrderVol = Float.parseFloat(orderBean.getOrderVol());
				float edTradeVol = Float.parseFloat(orderBean.getTradeVol());
				// The editable volume is the untraded remainder, for example an order of 10 with 3
				// traded gives 7.
				float openHandNum = edOrderVol - edTradeVol;
				//设置手数
				setupInputView(openHandEdit, 2);
				openHandEdit.setVolumeFromFloat(openHandNum);

				// For these orders the stop-loss price is read from the client number field and
				// the take-profit price from the order source field; a null or empty value leaves
				// the input blank.
				String stopLossString = orderBean.getClientNo();
				String stopProfitString = orderBean.getOrderSource();

				// 止损编辑
				setupInputView(stopLossOpenInput, 3);
				stopLossOpenInput.setDecimalDigits(TradeUtils.countDecimals(changePrice, priceUnit));
				stopLossOpenInput.setStep(changePrice);
				stopLossOpenInput.setScale(priceUnit);
				stopLossOpenInput.setNegative(true);
				// 止盈编辑
				setupInputView(stopWinOpenInput, 3);
				stopWinOpenInput.setDecimalDigits(TradeUtils.countDecimals(changePrice, priceUnit));
				stopWinOpenInput.setStep(changePrice);
				stopWinOpenInput.setScale(priceUnit);
				stopWinOpenInput.setNegative(true);

				if (stopLossString != null && !stopLossString.equals("")) {
					AppUtils.setTextFromFloatString(stopLossString, stopLossOpenInput);
				} else {
					stopLossOpenInput.setText("");
				}

				if (stopProfitString != null && !stopProfitString.equals("")) {
					AppUtils.setTextFromFloatString(stopProfitString, stopWinOpenInput);
				} else {

					stopWinOpenInput.setText("");
				}
			} else{
				// The close section mirrors the open one but has no price field, so only the
				// volume and the stop prices are prefilled.
				bankOtcOpenLayout.setVisibility(View.GONE);
				bankOtcCloseLayout.setVisibility(View.VISIBLE);

				ToggleButton direct = (ToggleButton) contentView.findViewById(R.id.direct_close_bankotc);
				direct.setTextSizeAndColor(16, getContext().getResources().getColor(R.color.color_white));
				direct.setup(metrics, 2, toggleRes,
						new String[]{AppUtils.concatPair("0,", TradeUtils.getLocalizedString(orderBean.getBidAsk()) + TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, orderBean.getOffsetFlag()))}, null, null);

				float edOrderVol = Float.parseFloat(orderBean.getOrderVol());
				float edTradeVol = Float.parseFloat(orderBean.getTradeVol());
				float closeHandNum = edOrderVol - edTradeVol;

				setupInputView(closeHandEdit, 2);
				closeHandEdit.setVolumeFromFloat(closeHandNum);

				String stopLossString = orderBean.getClientNo();
				String stopProfitString = orderBean.getOrderSource();

				// 止损编辑
				setupInputView(stopLossCloseInput, 3);
				stopLossCloseInput.setDecimalDigits(TradeUtils.countDecimals(changePrice, priceUnit));
				stopLossCloseInput.setStep(changePrice);
				stopLossCloseInput.setScale(priceUnit);
				stopLossCloseInput.setNegative(true);
				// 止盈编辑
				setupInputView(stopWinCloseInput, 3);
				stopWinCloseInput.setDecimalDigits(TradeUtils.countDecimals(changePrice, priceUnit));
				stopWinCloseInput.setStep(changePrice);
				stopWinCloseInput.setScale(priceUnit);
				stopWinCloseInput.setNegative(true);

				if (stopLossString != null && !stopLossString.equals("")) {
					AppUtils.setTextFromFloatString(stopLossString, stopLossCloseInput);
				} else {
					stopLossCloseInput.setText("");
				}

				if (stopProfitString != null && !stopProfitString.equals("")) {
					AppUtils.setTextFromFloatString(stopProfitString, stopWinCloseInput);
				} else {

					stopWinCloseInput.setText("");
				}
			}
			
		} else {
			// Regular order panel: read-only price field, disabled volume field, and an optional
			// stop-loss display built from the strategy found in the constructor.
			orderLayout.setVisibility(View.VISIBLE);
			bankOtcLayout.setVisibility(View.GONE);

			stopLossLayout = (LinearLayout) contentView.findViewById(R.id.layout_stop_loss);
			autoStopLossLayout = (LinearLayout) contentView.findViewById(R.id.layout_autostoploss_info);
			autoStopLossText = (TextView) contentView.findViewById(R.id.autostoploss_info);
			stopLossStopLayout = (LinearLayout) contentView.findViewById(R.id.layout_stop_loss_stop);
			stopLossTypeText = (TextView) contentView.findViewById(R.id.stoploss_stop_type);
			lossPriceInput = (InputUseTextView) contentView.findViewById(R.id.loss_price);
			lossPriceInput.setAllowNegative(true, true);
			setupInputView(lossPriceInput, 3);
			lossPriceLayout = (RelativeLayout) contentView.findViewById(R.id.loss_price_layout);
			lossPriceBackLayout = (RelativeLayout) contentView.findViewById(R.id.loss_price_back_layout);
			lossPriceBackInput = (InputUseTextView) contentView.findViewById(R.id.loss_price_back);
			setupInputView(lossPriceBackInput, 3);
			profitLayout = (LinearLayout) contentView.findViewById(R.id.layout_stop_loss_profit);
			profitPriceInput = (InputUseTextView) contentView.findViewById(R.id.profit_price);
			profitPriceInput.setAllowNegative(true, true);
			setupInputView(profitPriceInput, 3);

			// The stop-loss, trailing and take-profit fields share the contract's step, scale and
			// decimals, so keypad steps move whole ticks.
			lossPriceInput.setDecimalDigits(TradeUtils.countDecimals(changePrice, priceUnit));
			lossPriceInput.setStep(changePrice);
			lossPriceInput.setScale(priceUnit);
			lossPriceBackInput.setDecimalDigits(TradeUtils.countDecimals(changePrice, priceUnit));
			lossPriceBackInput.setStep(changePrice);
			lossPriceBackInput.setScale(priceUnit);
			profitPriceInput.setDecimalDigits(TradeUtils.countDecimals(changePrice, priceUnit));
			profitPriceInput.setStep(changePrice);
			profitPriceInput.setScale(priceUnit);

			handNumEdit = (AdjustHandNumEditText) contentView.findViewById(R.id.input_hand_number);
			float edOrderVol = Float.parseFloat(orderBean.getOrderVol());
			float edTradeVol = Float.parseFloat(orderBean.getTradeVol());
			float handNum = edOrderVol - edTradeVol;
			setupInputView(handNumEdit, 2);
			handNumEdit.setVolumeFromFloat(handNum);
			// The remaining volume is shown but cannot be edited in regular mode.
			handNumEdit.setHandNumEnabled(false);
			
			priceEdit = (AdjustPriceEditText) contentView.findViewById(R.id.input_price);
			priceEdit.setAllowNegative(true, true);
			AppUtils.setInputTextFromRes(R.string.input_editview_msg_price, priceEdit);
			priceEdit.setReadOnly(true);
			priceEdit.setRemoveTrailingZero(false);
			priceEdit.setValueInternal("0", 5);
			priceEdit.setDecimalDigits(priceDigits);
			priceEdit.setStep(changePrice);
			priceEdit.setScale(priceUnit);
			
			// 给价格输入框设置点击事件
			priceEdit.setOnClickListener(clickListener);
			// 给价格输入框设置数值变动监听
			priceEdit.setValueListener(inputTypeListener);
			priceEdit.setFocusListener(inputListener);
			priceEdit.setFastOrderListener(new SuperPriceInfoListener(this));
			
			// On the special market the order price is first converted with
			// adjustPriceByTick(false) and then formatted to the contract decimals (2 when
			// contract info is missing); a non-numeric order price throws.
			String orderPrice = orderBean.getOrderPrice();
			if (TradeUtils.isSpecialMarket()) {
				orderPrice = TradeUtils.adjustPriceByTick( false,
						Float.parseFloat(orderPrice), priceUnit);
			}
			 
			String[] resDepth = TradeUtils.getContractInfo(marketId,
					contractId);
			int decimalDigitId = 2;

			if (resDepth != null) {
				decimalDigitId = Integer.parseInt(resDepth[1]);
			}
			
			orderPrice = TradeUtils.formatDouble(Float.parseFloat(orderPrice),
					decimalDigitId);

		    priceEdit.setDefaultValue(orderPrice);
		    
		    //设置止损信息
		    if (stopLossBean != null && stopLossMode != -1) {
				if (stopLossMode == 0) {
					//条件止损
					float  modifyBelowAskPrice = 0;
					// An empty or null price string stays 0, and a zero price hides its row below;
					// on the special market each parsed value is converted with
					// adjustPriceByTick(false).
					if  (stopLossBean.getPcLossLimitPrice() != null && !"" .equals(stopLossBean.getPcLossLimitPrice())) {
						modifyBelowAskPrice = Float.parseFloat(stopLossBean.getPcLossLimitPrice());
						if (TradeUtils.isSpecialMarket()) {
							modifyBelowAskPrice = Float.parseFloat(TradeUtils.adjustPriceByTick( false, modifyBelowAskPrice, priceUnit));
						}
					}
					
					float  modifyAboveBidPrice = 0;
					if  ((stopLossBean.getPcStopProfitPrice() != null && !"" .equals(stopLossBean.getPcStopProfitPrice()))) {
					    modifyAboveBidPrice = Float.parseFloat(stopLossBean.getPcStopProfitPrice());
						if (TradeUtils.isSpecialMarket()) {
							modifyAboveBidPrice = Float.parseFloat(TradeUtils.adjustPriceByTick( false, modifyAboveBidPrice, priceUnit));
						}
				    }
					
					float  trailPrice = 0;
					if  ((stopLossBean.getLossOrdtypePrice() != null && !"" .equals(stopLossBean.getLossOrdtypePrice()))) {
					    trailPrice = Float.parseFloat(stopLossBean.getLossOrdtypePrice());
						if (TradeUtils.isSpecialMarket()) {
							trailPrice = Float.parseFloat(TradeUtils.adjustPriceByTick( false, trailPrice, priceUnit));
						}
				    }
					if (stopLossType != 0) {
						// Type 11 shows a fixed stop price and hides the trailing row. A zero stop
						// price hides the whole stop row instead, while the take-profit row
						// depends only on its own price.
						if (stopLossType == 11) { //止损
							if(modifyBelowAskPrice!=0){
								stopLossTypeText.setText("止损价");
								
								lossPriceInput.setText(app.draw.util.common.AppUtils.formatFloatValue(modifyBelowAskPrice)); // 止损价
							    lossPriceBackLayout.setVisibility(View.GONE);
							    lossPriceLayout.setVisibility(View.VISIBLE);
							} else {
								stopLossStopLayout.setVisibility(View.GONE);
						    }
						    
							if(modifyAboveBidPrice!=0){
								profitPriceInput.setText(app.draw.util.common.AppUtils.formatFloatValue(modifyAboveBidPrice));// 止盈价
								profitLayout.setVisibility(View.VISIBLE);
							} else{
								profitLayout.setVisibility(View.GONE);
							}	
							stopLossLayout.setVisibility(View.VISIBLE);
						} else if (stopLossType == 12) { //动态追踪
							
							// Type 12 shows a positive trailing drawback in place of the fixed
							// stop price; zero or a negative value hides the stop row.
							if (trailPrice > 0) {
								stopLossTypeText.setText("动态追踪");
							    
								lossPriceBackInput.setText(app.draw.util.common.AppUtils.formatFloatValue(trailPrice));// 浮动回撤数
								lossPriceLayout.setVisibility(View.GONE);
							    lossPriceBackLayout.setVisibility(View.VISIBLE);
							} else{
								stopLossStopLayout.setVisibility(View.GONE);
							}
							
							if (modifyAboveBidPrice != 0){
								profitPriceInput.setText(app.draw.util.common.AppUtils.formatFloatValue(modifyAboveBidPrice));// 止盈价
								profitLayout.setVisibility(View.VISIBLE);
							} else {
								profitLayout.setVisibility(View.GONE);
							}
							
							stopLossLayout.setVisibility(View.VISIBLE);
						}
						autoStopLossLayout.setVisibility(View.GONE);
					} else {
						stopLossLayout.setVisibility(View.GONE);
					}
					// Mode 0 never shows the auto stop-loss note, whichever branch ran above.
					autoStopLossLayout.setVisibility(View.GONE);
					// 开仓自动止损
				} else if (stopLossMode == 1) {
					// Mode 1 shows no editable stop fields, only a note naming the default
					// strategy for types 1, 4, 5 and 6; any other type hides the note.
					stopLossLayout.setVisibility(View.GONE);
					if (stopLossType != 0) {
						String str = "";
						if (stopLossType == 1) {
							str = "(限价止损+限价止盈)";
						} else if (stopLossType == 4) {
							str = "(动态追踪)";
						} else if (stopLossType == 5) {
							str = "(限价止损)";
						} else if (stopLossType == 6) {
							str = "(限价止盈)";
						}
						if(!"".equals(str)){
							autoStopLossLayout.setVisibility(View.VISIBLE);
							AppUtils.setConcatText("开仓自动止损默认策略\n", str, autoStopLossText);
						} else{
							autoStopLossLayout.setVisibility(View.GONE);
						}
						
					} 
				}
			} else {
				stopLossLayout.setVisibility(View.GONE);
				autoStopLossLayout.setVisibility(View.GONE);
			}

			ToggleButton direct = (ToggleButton) contentView.findViewById(R.id.direct);
			direct.setTextSizeAndColor(16, getContext().getResources().getColor(R.color.color_white));
			// On the special market the toggle shows only the localized side; elsewhere the
			// open/close text for the offset flag is appended.
			direct.setup(metrics, 2, toggleRes,
					new String[]{AppUtils.concatPair("0,", TradeUtils.isSpecialMarket() ? TradeUtils.getLocalizedString(orderBean.getBidAsk()) :
							(TradeUtils.getLocalizedString(orderBean.getBidAsk()) + TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, orderBean.getOffsetFlag())))}, null, null);

			marketPriceText = (ColorDeleteLineTextView) contentView.findViewById(R.id.tv_marketprice);
			marketPriceText.setDeleteLine(true, 1, 10, 8);
     		replacePriceText = (TextView) contentView.findViewById(R.id.tv_replaceprice);
			// deleteView stands in for the price field when the market-order replacement is
			// active, and tapping it goes through the shared click listener.
			deleteView = contentView.findViewById(R.id.layout_deleteview);
			deleteView.setOnClickListener(clickListener);
			// Starts un-highlighted; updateDeleteViewState picks between deleteView and priceEdit
			// from the current price type.
			updateDeleteViewState(false);
			
		}
		
	}

	/**
	 * 跟新最大可下单手数
	 * @param bean
	 */
	public void updateMaxOrderVol(FixMaxOrderVolResBean bean){
		// Keeps the bean so later calls can refer to it, then recomputes the buy/sell limits and
		// the closable counts.
		this.maxOrderVolBean = bean;
		 int dftBuyHandNum = 0;
	     int dftSellHandNum = 0;
		int dftAllClosePosition = 0;
		int dftTodayClosePosition = 0;
		// When canTrade passes, limits come from calcOptionQuantities using the previous
		// settlement price: the underlying's quote for sub-account series, otherwise this
		// contract's quote. A null quote gives 0 and 0.
		if(TradeUtils.canTrade(context, isOption)) {
			if(quoteBean == null) {
				dftSellHandNum = dftBuyHandNum = 0;
			}else {
				float qty;
				if(TradeUtils.isSubAccountSeries()) {
					OptionCodeBean codeBean = AppConstants.optionCodeMap.
							get(marketId + "," + contractId);
					QuoteBean q = QuoteCache.getQuoteByKey(codeBean.getOption().getContract().getMarketID() + 
							"," + codeBean.getOption().getContract().getNameID());
					qty = q != null ? q.getPrevSettlePrice() : 0;
				}else {
					qty = quoteBean.getPrevSettlePrice();
				}
				int hands[] = TradeUtils.calcOptionQuantities(marketId, contractId,accountId, contractCode,
						contractNo, qty, quoteBean.getLastPrice());
				dftBuyHandNum = hands[0];
				dftSellHandNum = hands[1];
			}
		}else {
			// Otherwise the bean's bounds are used as the buy and sell limits, but only when
			// neither bound is -1; if either is -1 both stay 0.
			if (bean != null
					&& bean.getLowerBound() != -1
					&& bean.getUpperBound() != -1) {
				dftBuyHandNum = bean.getLowerBound();
				dftSellHandNum = bean.getUpperBound();
			}
		}

		// Market-price markets return here, before any hand field is updated.
		if(TradeUtils.supportsMarketPrice(marketId)) {
			FixPositionResBean bean2 = app.draw.util.common.AppUtils
					.findPositionBean(TradeDataCache.positionList,
							accountId, contractCode, "1", "1");
			if(bean2 != null) {
				Float.parseFloat(bean2.getOpenFreeQty());
			}
			return;
		}
		ArrayList<FixPositionResBean> list = TradeCache
				.findPositions(accountId, contractCode);
		int temMarketId = marketId;
		// Option-rule contracts are checked against the rule's market id, so enhanced-futures
		// handling follows the underlying market.
		if(AppConstants.optionRuleMap.containsKey(marketId + "," + contractId)){
			temMarketId = AppUtils.getRuleMarketId(AppConstants.optionRuleMap.get(marketId + "," + contractId));
		}
		if (list != null) {
			try {
				// Only the first position entry is read; an unparsable quantity leaves the
				// closable count at 0.
				dftAllClosePosition = (int) Float.parseFloat(list
						.get(0).getOpenFreeQty());
				
			} catch (NumberFormatException e) {
				// 解析失败时按0处理
			}
			if(TradeUtils.isEnhancedFutures(temMarketId)){
				try {
					dftTodayClosePosition = (int) Float
							.parseFloat(list.get(0)
									.getTodayOpenFreeQty());
					
				} catch (NumberFormatException e) {
					dftTodayClosePosition = 0;
				}
			}
			
		}
		// 设置控件信息
		float edOrderVol = Float.parseFloat(orderBean
				.getOrderVol());// 对话框中订单数量
		float edTradeVol = Float.parseFloat(orderBean
				.getTradeVol()); // 对话框中已成交量

		// The untraded remainder is added back because the order being changed already holds that
		// volume. For example, a buy limit of 20 with an order of 10 and 3 traded becomes 27.
		float allOrderVol = edOrderVol - edTradeVol;
		if (orderBean.getBidAsk().equals("3")) {
			dftSellHandNum += (int) allOrderVol;// 将错误改的手数也计算在内
		} else if (orderBean.getBidAsk().equals("1")) {
			dftBuyHandNum += (int) allOrderVol;
		}
		
		 // Open/close flag "1" adds the remainder to the total closable count, and "2" adds it to
		 // today's closable count.
		 if("1".equals(openClose)) {
			 dftAllClosePosition += (int) allOrderVol;
			 }else  if("2".equals(openClose)) {
				 dftTodayClosePosition += (int) allOrderVol;
			 }
		 
		
		if (!isBankOtc && handNumEdit != null) {
		// This trading code resets the hand field's button state before the limits are applied.
		if("416".equals(TraderManager.currentTradingCode)) {
				handNumEdit.setButtonState(0);
			}
			handNumEdit.setHandInfo(dftBuyHandNum,
					dftSellHandNum, 
					dftAllClosePosition,
					dftTodayClosePosition, "refreshMaxHandNum");
		} else {
			// In bank counter mode the limits go to the open field for offset "0", otherwise to
			// the close field; a null target is skipped.
			if (isBankOtc && "0".equals(openClose) && openHandEdit != null) {
				openHandEdit.setHandInfo(dftBuyHandNum,
						dftSellHandNum,
						dftAllClosePosition,
						dftTodayClosePosition, "refreshMaxHandNum");
			} else if (isBankOtc && !"0".equals(openClose) && closeHandEdit != null) {
				closeHandEdit.setHandInfo(dftBuyHandNum,
						dftSellHandNum,
						dftAllClosePosition,
						dftTodayClosePosition, "refreshMaxHandNum");
			}
		}
	}
	
	/**
	 * hasDown selects the highlighted (orange) background for deleteView instead of the normal
	 * one.
	 */
	void updateDeleteViewState(boolean hasDown) {
		boolean canUseSuper=MarketOrderSupportCache.isSupported(AppUtils.appendIntAndSuffix(new StringBuilder(""), marketId, ""), contractCode);
        // Only contracts that allow market orders and whose price field is on type index 4 swap
        // the price field for deleteView; every other case shows the price field again.
        if (canUseSuper) {
            if(priceEdit != null){
		        if (priceEdit.getTypeIndex() == 4) {
					if(deleteView!=null){
						deleteView.setVisibility(View.VISIBLE);
					}
					priceEdit.setVisibility(View.GONE);
					int replaceType = 1;//对手价  超价
					if(TradeUtils.isSpecialMarket()){
						replaceType = app.draw.util.common.AppUtils.readIntPref(
								"hsiMarketValueReplaceKey", 1);
					}else{
						replaceType = app.draw.util.common.AppUtils.readIntPref(
							"insideMarketReplaceKey", 1);
					}
					int themeTp = ThemePrefs.getIntValue("theme", 1);
					int orderTp =  R.drawable.shape_cornerline_orange_bg;
					int normlTp = R.drawable.shape_cornerline_dark_bg;
					if(themeTp == 1){
						orderTp =  R.drawable.shape_cornerline_orange_bg;
						normlTp = R.drawable.shape_cornerline_dark_bg;
					}else{
						orderTp =  R.drawable.shape_cornerline_orange_bg_light;
						normlTp = R.drawable.shape_cornerline_dark_bg_light;
					}
					if(deleteView != null){
						if (hasDown) {
							deleteView.setBackgroundResource(orderTp);
						}else {
					    	deleteView.setBackgroundResource(normlTp);
						}
					}
					if(replacePriceText != null){
						// Preference 1 labels the replacement as the opponent price and 3 as the
						// super price; any other value leaves the label unchanged.
						if(replaceType == 1){
							replacePriceText.setText("对手价");
						}else if(replaceType == 3){
							replacePriceText.setText("超价");
						}
					}
					
            	} else {
	        	    if(deleteView!=null){
						deleteView.setVisibility(View.GONE);
					}
					if(priceEdit!=null){
						priceEdit.setVisibility(View.VISIBLE);
					}
            	}
            }
        } else {
			if(deleteView!=null){
				deleteView.setVisibility(View.GONE);
			}
			if(priceEdit!=null){
				priceEdit.setVisibility(View.VISIBLE);
			}
        }
	    
	}
	
	/**
	 * Entry point for quote updates; refreshQuote then recolours the last price and recomputes
	 * hand limits.
	 */
	public void setQuote(QuoteBean quoteBean){
		this.quoteBean = quoteBean;
		refreshQuote();
	}

	public void closeDialog(){
		this.dismiss();
	}
	
	/**
	 * Writes position and size into the saved attributes and reapplies them; width and height take
	 * pixel sizes or the WindowManager.LayoutParams constants.
	 */
	public void updateWindowLayout(int gravity,int x,int y,int width,int height){
		layoutParams.gravity = gravity;
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.x = x;
		layoutParams.y = y;
		this.getWindow().setAttributes(layoutParams);
	}
	
	/**
	 * Ignored when the root layout was not found in the content view.
	 */
	public void setRootPadding(int left,int top,int right,int bottom){
		if(rootLayout != null){
				rootLayout.setPadding(left, top, right, bottom);
				rootLayout.requestLayout();
		}
	}

	private void setupInputView(InputUseTextView inputTextView, int type) {
		switch (type) {
			// Type 2 configures a volume field and type 3 a price field; any other type leaves the
			// view untouched.
			case 2: {
				inputTextView.setOnClickListener(clickListener);
				inputTextView.setAutoResize(true);
				// Market-price markets, except those where isShanghaiBasicService matches, step
				// volumes by 100; all other markets step by 1.
				inputTextView.setFormatted(true);
				// 常规界面手数输入框步长设置
				if (TradeUtils.supportsMarketPrice(marketId)
						&& !TradeUtils.isShanghaiBasicService(marketId))
					inputTextView.setStep(100);
				else
					inputTextView.setStep(1);
				// 常规界面手数输入框进制设置
				inputTextView.setDecimalDigits(0);
				inputTextView.setMode(1);
				// 常规界面手数输入框默认内容设置
				inputTextView.setText("1");
				inputTextView.setRemoveTrailingZero(true);
				inputTextView.setErrorType(1);
			}
			break;
			// Price fields are reset to "0", made editable and set to type index 5, the
			// typed-price case in getInputPrice; callers then apply contract-specific decimals and
			// step.
			case 3: {
			inputTextView.setOnClickListener(clickListener);
			inputTextView.setAutoResize(true);
			inputTextView.setValueInternal("",1);
			inputTextView.setText("0");
			inputTextView.setReadOnly(false);
			inputTextView.setRemoveTrailingZero(false);
			inputTextView.setErrorType(0);
			inputTextView.setTypeIndex(5);
			inputTextView.setHintFormat(MyApplication.getAppContext().getString(R.string.input_editview_msg_price));
			}
			break;
			default:
				break;
		}

	}

	/** 改价按钮点击监听器 */
	private View.OnClickListener changePriceClickListener = new ChangePriceClickListener(this);

	/**
	 * 刷新最新价显示及可下单手数
	 */
	public void refreshQuote() {
		// Without a quote nothing is refreshed; the lock and close amounts are reset only when a
		// quote exists but the option branch is skipped.
		if (quoteBean != null) {
			newPriceText.setText(TradeUtils.formatDouble(quoteBean.getLastPrice(),
					decimalDigits));
			// The last price is compared against the reference price from getReferencePrice. For
			// example, a reference of 100 with a last price of 101 shows upColor unless
			// isLimitOnly; equal, zero or limit-only values show normalColor.
			float refPrice = TradeUtils.getReferencePrice(quoteBean.getPrevSettlePrice(), quoteBean.getPrevClosePrice(),
					quoteBean.getOpenPrice(), marketId, contractId);
			float lockAmount = 0;
			if (refPrice != 0 && quoteBean.getLastPrice() != 0) {
				if (quoteBean.getLastPrice() - refPrice > 0 && !isLimitOnly) {
					newPriceText.setTextColor(upColor);
				} else if (quoteBean.getLastPrice() - refPrice < 0 && !isLimitOnly) {
					newPriceText.setTextColor(downColor);
				} else {
					newPriceText.setTextColor(normalColor);
				}
			} else {
				newPriceText.setTextColor(normalColor);
			}

			if (needsRefresh) {
				boolean isOptionCode = AppConstants.optionCodeMap
						.containsKey(marketId + "," + contractId);
				// Non-option contracts with a deposit entry get a per-hand cost for the max-hand
				// display. The multiplier comes from the account contract info, then the option
				// rule per-hand, then product info, and otherwise 0.
				if (!isOptionCode
						&& PositionLedger.contractDeposits.containsKey(contractCode)) {
					QueryContractDepositResTBean deposit = PositionLedger.contractDeposits
							.get(contractCode);
					String accountAndCode = accountId + "," + contractCode;
					QueryContractResTBean bean = (QueryContractResTBean) TradeCache
							.getContractInfoMap().get(accountAndCode);
					float mul_num;
					if (bean != null
							&& bean.getEveryNum() != null
							&& !"".equals(bean.getEveryNum())) {
						mul_num = Float.parseFloat(bean.getEveryNum());
					} else if(AppConstants.optionIdByCode.containsKey(contractCode)){
						mul_num = AppConstants.optionRuleMap.get(AppConstants.optionIdByCode.get(contractCode)).getPerHand();
					}else{
						mul_num = 0;
						try{
						mul_num = ServerIpSelector.findQuoteBean(marketId+"", contractNo, contractCode).getPerHand();
						}catch(Exception e){
							// 查不到时按0处理
						}
					}
					if (mul_num > 0 && quoteBean != null && TradeUtils.isHoldingEnabled()) {
						try {
							// The per-hand cost is multiplier times last price times the long
							// deposit rate plus the short deposit money. For example, 10 x 100 x
							// 0.1 + 5 gives 105.
							float allCost =mul_num
									* quoteBean.getLastPrice()
									* Float.parseFloat(deposit
											.getLongDepositRate())
									+ Float.parseFloat(deposit
											.getShortDepositMoney());
							if (!isBankOtc && handNumEdit != null) {
								handNumEdit.setMaxHandNumInfo(allCost,
										"ChangePriceDialog");
							} else if (isBankOtc) {
								if ("0".equals(openClose)) {
									openHandEdit.setMaxHandNumInfo(allCost,
											"ChangePriceDialog");
								} else {
									closeHandEdit.setMaxHandNumInfo(allCost,
											"ChangePriceDialog");
								}
							}
						} catch (Exception e) {
							// A parse failure in the deposit strings sets the cost to 0 on the
							// field that exists for this mode.
							if (!isBankOtc && handNumEdit != null) {
								handNumEdit.setMaxHandNumInfo(0,
										"ChangePriceDialog");
							} else if (isBankOtc) {
								if ("0".equals(openClose)) {
									openHandEdit.setMaxHandNumInfo(0,
											"ChangePriceDialog");
								} else {
									closeHandEdit.setMaxHandNumInfo(0,
											"ChangePriceDialog");
								}
							}
						}
					} else {
						if (!isBankOtc && handNumEdit != null) {
							handNumEdit.setMaxHandNumInfo(0,
									"ChangePriceDialog");
						} else if (isBankOtc) {
							if ("0".equals(openClose)) {
								openHandEdit.setMaxHandNumInfo(0,
										"ChangePriceDialog");
							} else {
								closeHandEdit.setMaxHandNumInfo(0,
										"ChangePriceDialog");
							}
						}
					}
				} else if (!isBankOtc && handNumEdit != null) {
					String accountAndCode = accountId + "," + contractCode;
					QueryContractResTBean bean = (QueryContractResTBean) TradeCache
							.getContractInfoMap().get(accountAndCode);
					float mul_num;
					if (bean != null && bean.getEveryNum() != null
									&& !"".equals(bean.getEveryNum())) {
							mul_num = Float.parseFloat(bean.getEveryNum());
					} else if(AppConstants.optionIdByCode.containsKey(contractCode)){
						mul_num = AppConstants.optionRuleMap.get(AppConstants.optionIdByCode.get(contractCode)).getPerHand();
					}else{
						mul_num = 0;
						try{
						mul_num = ServerIpSelector.findQuoteBean(marketId+"", contractNo, contractCode).getPerHand();
						}catch(Exception e){
							// 查不到时按0处理
						}
					}
					// For options the cost is the previous settlement times the multiplier plus
					// the deposit change, with the minimum deposit as a floor. For example, 2 x
					// 100 + 50 = 250 against a minimum of 300 gives 300.
					if (isOptionCode && mul_num > 0 && quoteBean != null && TradeUtils.isHoldingEnabled()
							&& PositionLedger.optionTransactionCosts.containsKey(contractCode)) {
						QueryOptionTransactionCostResTBean cost = PositionLedger.
								optionTransactionCosts.get(contractCode);
						float premium = quoteBean.getPrevSettlePrice() * mul_num;
						float allCost = Float.parseFloat(cost.getDisChangeDeposit()) + premium;
						// 不低于最低费用
						float finalCost = !(allCost > Float.parseFloat(cost.getMinDeposit()))
								? Float.parseFloat(cost.getMinDeposit()) : allCost;
						handNumEdit.setMaxHandNumInfo(finalCost,
								"ChangePriceDialog");
					} else {
						handNumEdit.setMaxHandNumInfo(0,
								"ChangePriceDialog");
					}
				} else if (isBankOtc) {
					// 对于柜台交易，改成数量接口
					if ("0".equals(openClose)) {
						openHandEdit.setMaxHandNumInfo(0,
								"ChangePriceDialog");
					} else {
						closeHandEdit.setMaxHandNumInfo(0,
								"ChangePriceDialog");
					}
				}
				// Reached only when nothing above threw, so a failed pass is retried on the next
				// quote.
				needsRefresh = false;
			}
			if (TradeUtils.canTrade(context, isOption) && quoteBean != null && handNumEdit != null) {
				// Sub-account series use the underlying's previous settlement as the lock amount.
				// When the underlying quote is missing, it is requested and 0 is used until the
				// next refresh.
				if(TradeUtils.isSubAccountSeries()) {
					OptionCodeBean codeBean = AppConstants.optionCodeMap.
							get(marketId + "," + contractId);
					if (codeBean != null) {
						QuoteBean q = QuoteCache.getQuoteByKey(codeBean.getOption().getContract().getMarketID() + 
								"," + codeBean.getOption().getContract().getNameID());
						if(q != null) {
							lockAmount = q.getPrevSettlePrice();
						}else {
							//如果取不到行情，就请求一下
							QuoteCache.requestOneOption((byte) AppUtils.getOptionMarketId(codeBean), 
									codeBean.getOption().getContract().getNameID(), "Option_handNum_ChangePriceDialog");
						}
						handNumEdit.setLockAmount(lockAmount);
						handNumEdit.setCloseAmount(quoteBean.getLastPrice());
					}
				}else {
					// Outside sub-account series, the max hands are recalculated with this
					// contract's settlement price only when the trading code or session id passes
					// these checks; lockAmount is then reset to 0 for the calculation below.
					if(TradeUtils.isStatusZeroOrOne(TraderManager.currentTradingCode) || TradeUtils.isCodeZero(TraderManager.sessionId)) {
						int[] maxHands = TradeUtils.calcOptionQuantities(marketId, contractId,
								accountId, contractCode, contractNo, quoteBean.getPrevSettlePrice(),
								quoteBean.getLastPrice());
						handNumEdit.setMaxHands(maxHands[0], maxHands[1], "Calculate_ChangePriceDialog");
						handNumEdit.setLockAmount(quoteBean.getPrevSettlePrice());
						handNumEdit.setCloseAmount(quoteBean.getLastPrice());
					}
					lockAmount = 0;
				}
				// This pair, not the one set just above, is what setHandInfo receives after the
				// remainder of the order has been added to it.
				int[] pair = TradeUtils.calcOptionQuantities(marketId, contractId,
						accountId, contractCode, contractNo, lockAmount,
						quoteBean.getLastPrice());

				// Market-price markets stop here, so their closable counts are not refreshed.
				if (TradeUtils.supportsMarketPrice(marketId)) {
					FixPositionResBean bean = app.draw.util.common.AppUtils
							.findPositionBean(TradeDataCache.positionList,
									accountId, contractCode, "1", "1");
					if (bean != null) {
						Float.parseFloat(bean.getOpenFreeQty());
					}
					return;
				}

				ArrayList<FixPositionResBean> list = TradeCache
						.findPositions(accountId, contractCode);
				int temMarketId = marketId;
				if(AppConstants.optionRuleMap.containsKey(marketId + "," + contractId)){
					temMarketId = AppUtils.getRuleMarketId(AppConstants.optionRuleMap.get(marketId + "," + contractId));
				}
				int dftAllClosePosition = 0;
				int dftTodayClosePosition = 0;
				if (list != null) {
					try {
						dftAllClosePosition = (int) Float
								.parseFloat(list.get(0)
										.getOpenFreeQty());
					} catch (NumberFormatException e) {
						// 解析失败时按0处理
					}
					if (TradeUtils.isEnhancedFutures(temMarketId)) {
						try {
							dftTodayClosePosition = (int) Float
									.parseFloat(list
											.get(0)
											.getTodayOpenFreeQty());
						} catch (NumberFormatException e) {
							dftTodayClosePosition = 0;
						}
					}
				}

				// 设置控件信息
				float edOrderVol = Float.parseFloat(orderBean
						.getOrderVol());// 对话框中订单数量
				float edTradeVol = Float.parseFloat(orderBean
						.getTradeVol()); // 对话框中已成交量
				// As in updateMaxOrderVol, the untraded remainder is added to the side limit and
				// to the closable count matching the open/close flag.
				float handNum = edOrderVol - edTradeVol;
				
				if (orderBean.getBidAsk().equals("3")) {
					pair[1] += (int) handNum;// 将错误改的手数也计算在内
				} else if (orderBean.getBidAsk().equals("1")) {
					pair[0] += (int) handNum;
				}
				
				if("1".equals(openClose)) {
					dftAllClosePosition += (int) handNum;
				}else  if("2".equals(openClose)) {
					dftTodayClosePosition += (int) handNum;
				}
				
				handNumEdit.setHandInfo(pair[0], pair[1], dftAllClosePosition,
						dftTodayClosePosition, "CalculateHS_ChangePriceDialog");
				// Rebinding clears the keypad's bundle so it picks up the new limits.
				PanelHost pop = inputPopup;
				// The showing keypad is rebound only when it is anchored on the hand field.
				if (pop != null && pop.isAnchor(handNumEdit)) {
					if (inputPopup != null && inputPopup.isShowing()) {
						inputPopup.bindData((Bundle) null);
					}
				}
			} else if (handNumEdit != null) {
				// When the option hand calculation does not apply, the lock and close amounts are
				// cleared so stale quote values are not shown.
				handNumEdit.setLockAmount(0);
				handNumEdit.setCloseAmount(0);
			}
		}
		
	}


	/**
	 * 提示重新输入价格
	 */
	public void showReenterPriceDialog() {
		    // Only the second button has a listener, which dismisses through
		    // DialogDismissListener; the cancel button passes null.
		    CustomDepthDialog.createTextDialogWithTwoButtons(
					context,
					"提示",
					(CharSequence) "当前价格为跟盘价，请重新输入价格",
					1,
					MyApplication.getAppContext().getString(R.string.textCancel),
					"重新输入",
					(DialogButtonListener) null,
					(DialogButtonListener) new DialogDismissListener(this)).showWithDepth();
		}

	/**
	 * 弹出输入键盘
	 */
	void showInputPopup(int type, View view, PanelHost.OnContractSelectListener inputCallback,
			PanelHost.CurrencyListener confirmCallback, PanelHost.IndexListener closeCallback,
			int bundleType, boolean selected) {
		// A popup built here, unlike the one opened on first focus, gets this contract's ids and a
		// dismiss listener tied to this dialog.
		if (inputPopup == null) {
			View layout = getLayoutInflater().inflate(R.layout.layout_input, null);
			inputPopup = new PanelHost(null, (Activity) context, layout, DeviceInfo2.displayMetrics, marketId, contractId, type);
			inputPopup.setBackgroundDrawable(new ColorDrawable(AppUtils.getColorByRes(R.color.color_dark_646363)));
			inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
			inputPopup.setOnDismissListener(new PopupDismissListener(this));
		}
		PanelHost popup = inputPopup;
		popup.selected = selected;
		// bundleType 1 passes openBundle to the keypad, and any other value passes closeBundle.
		if (bundleType == 1) {
			popup.showInput(type, getWindow().getDecorView(), Gravity.BOTTOM, view, getDirectionBundle(), inputCallback,
					confirmCallback, 0, -100000, openBundle, closeCallback);
		} else {
			popup.showInput(type, getWindow().getDecorView(), Gravity.BOTTOM, view, getDirectionBundle(), inputCallback,
					confirmCallback, 0, -100000, closeBundle, closeCallback);
		}
		if (quoteBean != null) {
			inputPopup.setQuote(quoteBean);
		}
		// Opening the keypad on any field other than the price input removes the highlight from
		// deleteView.
		if (!isBankOtc && view != null && view.getId() != R.id.input_price) {
			updateDeleteViewState(false);
		}
	}

}
