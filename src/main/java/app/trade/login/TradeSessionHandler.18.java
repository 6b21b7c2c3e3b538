package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.market.option.QuoteCache;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class TradeSessionHandler {
	private Timer heartbeatTimer;
	private Timer reconnectTimer;
	Context context;
	private boolean idle;
	public static boolean enabled;
	private boolean firstLogin;

	boolean enabled2;
	boolean firstLoad;

	public ArrayList<Parcelable> bankAccountList;
	private ArrayList<Parcelable> balances;
	private HashMap<String, Parcelable> completedByKey;
	private HashMap<String, Parcelable> parcelsByKey;
	public static ArrayList<Parcelable> pendingParcels;

	private String contractCode, exchangeNo, exchangeCode;
	private Intent requestIntent;

	private long lastOrderRefreshTime, lastPositionRefreshTime;
	boolean orderRefreshPending, positionRefreshPending;
	String changePosition;

	ReconnectTask refreshTask;


	/**
	 * Places an order opposite to the position in data: a position side "1" becomes order side "3"
	 * priced at the bid, and "3" becomes "1" priced at the ask. Any exception ends the method
	 * without sending an order or showing a message.
	 */
	public void placeReverseOrder(FixPositionResBean data) {
		// 反手下单.
		try {
			String cashExchangeCode = "1";
			Intent intent = new Intent();
			Bundle bundle = new Bundle();

			intent.putExtra("request", 14);
			bundle.putBoolean("handleContractEName", false);

			String concractCodeStr = TradeDataManager.convertContractName(data.getContractCode(), data.getExchangeNo());
			String key = TradeDataManager.findContractKey(data.getExchangeNo(), concractCodeStr);
			// The key is expected as "breed,contract"; a key without a comma throws and abandons
			// the order.
			String keys[] = key.split(",");
			String breedKey = keys[0];
			String contractKey = keys[1];
			String contractCode = data.getContractCode();

			String orderPrice = "0";
			String bidask = "";

			String keyTemp = breedKey + "," + contractKey;
			// Custom contracts are cached under a formatted option name, not under the raw key
			// pair.
			if (AppConstants.customContractKeys.containsKey(keyTemp)) {
				keyTemp = TradeUtils.formatOptionName(Integer.parseInt(breedKey), Integer.parseInt(contractKey));
			}
			QuoteBean quoteBean = QuoteCache.getQuoteByKey(keyTemp);
			// Without a cached quote there are no prices or limits, so the user gets a 2000 ms
			// message and no order is sent.
			if (quoteBean == null) {
				showMessage(context.getString(R.string.fanShou_get_market_fail), 2000);
				AppLogger.enqueueLog("Trade", "Order", "反手获取行情失败,缓存中没有行情requestFanShouTakeOrderReal");
				return;
			}
			float upperPrice = quoteBean.getLimitUpPrice();// 涨停价
			float lowerPrice = quoteBean.getLimitDownPrice();// 跌停价

			if (data.getBidAsk().equals("1")) {// 卖
				orderPrice = quoteBean.getBidPrice() + "";
				bidask = "3";
			} else if (data.getBidAsk().equals("3")) {// 买
				orderPrice = quoteBean.getAskPrice() + "";
				bidask = "1";
			}

			if (!TradeUtils.isBankOtcTrading()) {

				// Bank OTC orders skip price-type selection and keep the opposite-quote price.
				int fanshouPriceType = ServerIpSelector.appPrefs.getInt("fanshouDefultPriceType", 1); // 反手默认价格类型
				switch (fanshouPriceType) {
				// Type 0 prices a buy at the bid and a sell at the ask, the reverse of the
				// starting prices.
				case 0:
					if (bidask.equals("1")) {// 买
						orderPrice = quoteBean.getBidPrice() + "";
					} else if (bidask.equals("3")) {// 卖
						orderPrice = quoteBean.getAskPrice() + "";
					}
					break;
				// Over-price: buy at ask + buySuperCount ticks, sell at bid + sellSuperCount
				// ticks. For example, ask 100.0, buySuperCount 2 and tick 0.5 give 102.0.
				// sellSuperCount defaults to -1, so a sell goes one tick below the bid.
				case 3:// 超价
					float bidPrice = quoteBean.getBidPrice();// 买一
					float askPrice = quoteBean.getAskPrice();// 卖一
					int decimal;
					float changePrice = 0;
					int buySuperCount = 1;
					int sellSuperCount = -1;
					float priceFormat = 1;
					String[] interceptListByContract = TradeUtils.getContractInfo(Integer.valueOf(breedKey), Integer.valueOf(contractKey));
					String breedSign = interceptListByContract[0];
					if (AppConstants.customContractKeys.containsKey(Integer.parseInt(keys[0]) + "," + Integer.parseInt(keys[1]))) {
						decimal = AppConstants.customContractInfos.get(breedKey + "," + contractKey).getDecimal();
					} else {
						decimal = Integer.parseInt(interceptListByContract[1]);
					}
					try {
						SetInfoBreedJson breedJson = SetInfoManager.getInstance().getBreedJson(Integer.parseInt(breedKey), Integer.parseInt(contractKey));

						if (breedJson != null) {
							buySuperCount = breedJson.bidSuperPrice;
							sellSuperCount = breedJson.askSuperPrice;
						}

						if (AppConstants.customContractCodes.containsKey(contractCode)) {
							changePrice = AppConstants.customContractInfos.get(breedKey + "," + contractKey).getChangePrice();
							priceFormat = 0;
						} else {
							ProductInfo pi = ServerIpSelector.findQuoteBean(breedKey + "", breedSign, contractCode);
							changePrice = pi.getMinPrice();
							priceFormat = pi.getPriceFormat();
						}
					} catch (Exception e) {
						changePrice = 0;
						priceFormat = 1;
					}
					// In the HSI market, quotes are adjusted to the price format before the ticks
					// are added, and the sum is adjusted back afterwards.
					if (TradeUtils.isHsiMarket()) {
						if (1 != priceFormat) {
							bidPrice = Float.valueOf(TradeUtils.adjustPriceByTick(true, bidPrice, priceFormat));
							askPrice = Float.valueOf(TradeUtils.adjustPriceByTick(true, askPrice, priceFormat));
						}
					}
					if (bidask.equals("1")) {// 买
						orderPrice = askPrice + buySuperCount * changePrice + "";
					} else if (bidask.equals("3")) {// 卖
						orderPrice = bidPrice + sellSuperCount * changePrice + "";
					}

					if (TradeUtils.isHsiMarket()) {
						if (priceFormat != 1) {
							orderPrice = Float.valueOf(TradeUtils.adjustPriceByTick(false, Float.parseFloat(orderPrice), priceFormat)) + "";
						}
					}

					// In the HSI market, a quote with both limits at 0 skips clamping. Otherwise
					// every price above 0 would be clamped to 0.
					if (!TradeUtils.isHsiMarket() || (upperPrice != 0 || lowerPrice != 0)) {
						if (Float.parseFloat(orderPrice) > upperPrice) {
							AppLogger.enqueueLog("Trade", "Order", "反手:使用超价后的价格大于涨停价,使用涨停价委托！ 使用超价后的价格："+orderPrice+"  涨停价："+upperPrice);
							orderPrice = upperPrice + "";
						} else if (Float.parseFloat(orderPrice) < lowerPrice) {
							AppLogger.enqueueLog("Trade", "Order", "反手:使用超价后的价格小于跌停价,使用跌停价委托！ 使用超价后的价格："+orderPrice+"  跌停价："+lowerPrice);
							orderPrice = lowerPrice + "";
						}
					}


					// The final string is rounded to the contract's decimal count.
					orderPrice = TradeUtils.formatDouble(Float.parseFloat(orderPrice), decimal);
					break;
				// Market order. It tests this.contractCode, which is only assigned near the end of
				// this method, so it holds the contract from the previous call.
				case 4:// 市价
					if (MarketOrderSupportCache.isSupported(breedKey, this.contractCode)) {
						int hsiMarketValueReplaceKey;
						if (TradeUtils.isHsiMarket()) {
							hsiMarketValueReplaceKey = ServerIpSelector.appPrefs.getInt("hsiMarketValueReplaceKey", 1);
						} else {
							hsiMarketValueReplaceKey = ServerIpSelector.appPrefs.getInt("insideMarketReplaceKey", 1);
						}

						// Replace mode 3 repeats the over-price rules of case 3. Any other mode
						// keeps the opposite-quote price.
						if (hsiMarketValueReplaceKey == 3) {
							/**
							 * 使用超价
							 */
							float bidPrice4 = quoteBean.getBidPrice();// 买一
							float askPrice4 = quoteBean.getAskPrice();// 卖一
							int decimal4;
							float changePrice4 = 0;
							int buySuperCount4 = 1;
							int sellSuperCount4 = -1;
							float priceFormat4 = 1;

							String[] interceptListByContract4 = TradeUtils.getContractInfo(Integer.valueOf(breedKey), Integer.valueOf(contractKey));
							String breedSign4 = interceptListByContract4[0];
							if (AppConstants.customContractKeys.containsKey(Integer.parseInt(keys[0]) + "," + Integer.parseInt(keys[1]))) {
								decimal4 = AppConstants.customContractInfos.get(breedKey + "," + contractKey).getDecimal();
							} else {
								decimal4 = Integer.parseInt(interceptListByContract4[1]);
							}
							try {
								SetInfoBreedJson breedJson = SetInfoManager.getInstance().getBreedJson(Integer.parseInt(breedKey), Integer.parseInt(contractKey));
								if (null != breedJson) {
									buySuperCount4 = breedJson.bidSuperPrice;
									sellSuperCount4 = breedJson.askSuperPrice;
								}
								if (AppConstants.customContractCodes.containsKey(contractCode)) {
									changePrice4 = AppConstants.customContractInfos.get(breedKey + "," + contractKey).getChangePrice();
									priceFormat4 = 0;
								} else {
									ProductInfo pi = ServerIpSelector.findQuoteBean(breedKey + "", breedSign4, contractCode);
									changePrice4 = pi.getMinPrice();
									priceFormat4 = pi.getPriceFormat();
								}
							} catch (Exception e) {
								changePrice4 = 0;
								priceFormat4 = 1;
							}
							if (TradeUtils.isHsiMarket()) {
								if (1 != priceFormat4) {
									bidPrice4 = Float.valueOf(TradeUtils.adjustPriceByTick(true, bidPrice4, priceFormat4));
									askPrice4 = Float.valueOf(TradeUtils.adjustPriceByTick(true, askPrice4, priceFormat4));
								}
							}
							if (bidask.equals("1")) {// 买
								orderPrice = askPrice4 + buySuperCount4 * changePrice4 + "";
							} else if (bidask.equals("3")) {// 卖
								orderPrice = bidPrice4 + sellSuperCount4 * changePrice4 + "";
							}
							if (TradeUtils.isHsiMarket()) {
								if (priceFormat4 != 1) {
									orderPrice = Float.valueOf(TradeUtils.adjustPriceByTick(false, Float.parseFloat(orderPrice), priceFormat4)) + "";
								}
							}
							if (!TradeUtils.isHsiMarket() || (upperPrice != 0 || lowerPrice != 0)) {
								if (Float.parseFloat(orderPrice) > upperPrice) {
									AppLogger.enqueueLog("Trade", "Order", "反手:使用超价后的价格大于涨停价,使用涨停价委托！ 使用超价后的价格："+orderPrice+"  涨停价："+upperPrice);
									orderPrice = upperPrice + "";
								} else if (Float.parseFloat(orderPrice) < lowerPrice) {
									AppLogger.enqueueLog("Trade", "Order", "反手:使用超价后的价格小于跌停价,使用跌停价委托！ 使用超价后的价格："+orderPrice+"  跌停价："+lowerPrice);
									orderPrice = lowerPrice + "";
								}
							}
							orderPrice = TradeUtils.formatDouble(Float.parseFloat(orderPrice), decimal4);
						}
					} else if (TradeUtils.isHsiMarket()) {
						bundle.putString("orderpricetype", "4");
						orderPrice = "0";
					} else if (bidask.equals("1")) {// 买
						orderPrice = upperPrice + "";
					} else if (bidask.equals("3")) {// 卖
						orderPrice = lowerPrice + "";
					}
					break;
				case 6:// 最新价
					orderPrice = quoteBean.getLastPrice() + "";
					break;
				// Type 1, the stored default, and unknown types keep the opposite-quote price.
				default:
					break;
				}
			}

			// Bank OTC orders also carry price condition "1", tolerance points from the breed
			// settings (0 when missing or on failure), and roll mode. The cash exchange code is
			// "0" in cash mode, otherwise "1".
			if (TradeUtils.isBankOtcTrading()) {

				bundle.putString("priceCond", "1");
				String rollMode = TradeUtils.isOnlineRoll() ? "1" : "0";
				if (TradeUtils.isCashMode()) {
					cashExchangeCode = "0";
				}
				String toleratepoint;
				int otcDefaultPoint = 0;
				try {
					SetInfoBreedJson breedJson = SetInfoManager.getInstance().getBreedJson(Integer.valueOf(breedKey), Integer.valueOf(contractKey));
					if (null != breedJson) {
						otcDefaultPoint = breedJson.otcDefaultPoint;
					}
				} catch (Exception e) {

				}
				toleratepoint = otcDefaultPoint + "";
				bundle.putString("cashExchangeCode", cashExchangeCode);
				bundle.putString("toleratepoint", toleratepoint);
				bundle.putString("rollMode", rollMode);
				bundle.putBoolean("isBankOTCOrder", true); // 是否是银行账户OTC委托
			}
			bundle.putString("shflag", data.getHedgeFlag());
			bundle.putString("bidask", bidask);
			bundle.putString("eoflag", "0");
			bundle.putString("ordervol", data.getFloatPL() + "");
			bundle.putString("orderprice", orderPrice);
			// These assignments also update the fields exchangeNo and contractCode, which case 4
			// reads on the next call.
			bundle.putString("exchangeNo", exchangeNo = data.getExchangeNo());
			bundle.putString("contract", this.contractCode = data.getContractCode());

			// 初始化交易代码
			exchangeCode = getTradingCodeValue(exchangeNo);
			String contractName = TradeDataManager.convertContractName(data.getContractCode(), data.getExchangeNo());
			Context context = this.context;
			bundle.putString("mOrderType", TradeUtils.getOrderTypeCode(bidask, "0", breedKey, contractName, contractCode));
			intent.putExtras(bundle);

			AppLogger.enqueueLog("Trade", "Order", "后台进行反手开仓");
			submitOrder(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the price after applying the over-price ticks in the direction set by sellSuperCount
	 * or buySuperCount; any failure returns 0. For example, with bidask "1", price 100.0,
	 * sellSuperCount -1 and tick 0.5, the result is 100.5.
	 */
	private float calcSuperPriceMargin(String contractCode, String sbreedKey, String scontractKey, String bidask, QuoteBean quoteBean) {
		float superPriceMargin = 0.0F;
		try {
			String breedCode = TradeUtils.getContractInfo(Integer.valueOf(sbreedKey), Integer.valueOf(scontractKey))[0];
			int buySuperCount = 1;
			int sellSuperCount = -1;
			SetInfoBreedJson breedJson = SetInfoManager.getInstance().getBreedJson(Integer.valueOf(sbreedKey),
					Integer.parseInt(scontractKey));
			if (breedJson != null) {
				buySuperCount = breedJson.bidSuperPrice;
				sellSuperCount = breedJson.askSuperPrice;
			}
			
			float changePrice = 0.0f;
			if (AppConstants.customContractCodes.containsKey(contractCode)) {
				changePrice = AppConstants.customContractInfos.get(sbreedKey + "," + scontractKey).getChangePrice();
			} else {
				ProductInfo pi;
				pi = ServerIpSelector.findQuoteBean("" + sbreedKey, breedCode, contractCode);
				changePrice = pi.getMinPrice();
				float priceFormat = pi.getPriceFormat();
				// The tick is only converted for price formats other than 0 and 1.
				if (0 != priceFormat && 1 != priceFormat) {
					changePrice = Float.valueOf(TradeUtils.adjustPriceByTick(false, changePrice, priceFormat));
				}
			}

			float[] priceOrderArr = TradeUtils.getPriceOrder(quoteBean.getBidPrice(), 
				quoteBean.getAskPrice(), quoteBean.getLastPrice());

			// The values pass through strings into BigDecimal so that float binary noise does not
			// enter the subtraction.
			BigDecimal superPriceBD = null;
			BigDecimal curPriceBD = null;
			if ("1".equals(bidask)) {
				superPriceBD = new BigDecimal(sellSuperCount * changePrice + "");
				curPriceBD = new BigDecimal(priceOrderArr[0] + "");
				superPriceMargin = curPriceBD.subtract(superPriceBD).floatValue();
			} else {
				superPriceBD = new BigDecimal(buySuperCount * changePrice + "");
				curPriceBD = new BigDecimal(priceOrderArr[1] + "");
				superPriceMargin = curPriceBD.subtract(superPriceBD).floatValue();
			}
		} catch (Exception e) {
			superPriceMargin = 0.0F;
		}
		
		return superPriceMargin;
	}

	/**
	 * Periodic refresh of money, orders, positions and, for code "416", delivery data. An
	 * IOException is logged with its source from and ends the pass.
	 */
	public void refreshTradeData(String from, boolean bo, boolean mActive, boolean isBackground,
			boolean CN126, boolean isQhdl) {// 交易数据定时刷新

		try {
			// Money is refreshed for manual updates, or for any trading code other than "102".
			if (bo && ("updateTradeInfoManul()".equals(from) || !"102".equals(TraderManager.currentTradingCode))) {
				requestIntent.putExtra("request", 13);
				requestIntent.putExtra("moneyRequest", true);
				startLogin(requestIntent);
			}

			if (mActive && (!"1".equals(TraderManager.loginBean.getLoginType()) || !refreshTask.service)) {
				// Throttling applies only above 100 cached items. The window is 5000 ms for
				// trading code "3", otherwise 3000 ms.
				long timeSpan = TraderManager.currentTradingCode.equals("3") ? 5000 : 3000;
				if (null != TradeCache.getPendingOrders() && TradeCache.getPendingOrders().size() > 100) {
					// Inside the window no query is sent and the timestamp moves forward, so calls
					// closer together than timeSpan keep postponing the query. One delayed refresh
					// is scheduled only while orderRefreshPending is set. For example, with 150
					// pending orders and a refresh 1200 ms ago, the query is deferred by 3000 ms.
					if (lastOrderRefreshTime != 0 && (System.currentTimeMillis() - lastOrderRefreshTime) < timeSpan) {
						lastOrderRefreshTime = System.currentTimeMillis();
						if (orderRefreshPending) {
							orderRefreshPending = false;
							OrderRefreshTask orderRefreshTask = new OrderRefreshTask(this);

							heartbeatTimer = new Timer();
							heartbeatTimer.schedule(orderRefreshTask, timeSpan);
						}
					} else {
						Intent intent = new Intent();
						intent.putExtra("fromWhere", 6);
						sendOrderQuery(intent);
						lastOrderRefreshTime = System.currentTimeMillis();
					}
				} else {

					Intent intent = new Intent();
					intent.putExtra("fromWhere", 6);
					sendOrderQuery(intent);
					lastOrderRefreshTime = System.currentTimeMillis();
				}
			}
			
			if (isBackground && (!"1".equals(TraderManager.loginBean.getLoginType()) 
					|| !refreshTask.service)) {
				long timeSpan = TraderManager.currentTradingCode.equals("3") ? 5000 : 3000;
				if (null != TradeCache.getTradeResultList() && TradeCache.getTradeResultList().size() > 100) {
					// Same throttle for positions, using positionRefreshPending and its own
					// timestamp.
					if (lastPositionRefreshTime != 0 && (System.currentTimeMillis() - lastPositionRefreshTime) < timeSpan) {
						lastPositionRefreshTime = System.currentTimeMillis();
						if (positionRefreshPending) {
							positionRefreshPending = false;
							PositionSyncTask refreshTask2 = new PositionSyncTask(this);
							reconnectTimer = new Timer();
							reconnectTimer.schedule(refreshTask2, timeSpan);
						}
					} else {
						enabled2 = true;

						Intent intent = new Intent();
						intent.putExtra("cposition", changePosition);
						sendTraderQuery(intent);
						firstLoad = true;

						lastPositionRefreshTime = System.currentTimeMillis();
					}
				} else {

					enabled2 = true;

					Intent intent = new Intent();
					intent.putExtra("cposition", changePosition);
					sendTraderQuery(intent);
					firstLoad = true;

					lastPositionRefreshTime = System.currentTimeMillis();
				}
			}

			if ("416".equals(TraderManager.currentTradingCode)) {
				if (CN126) {
					queryDeliveryQuote();
				}
				if (isQhdl) {
					queryReceipt();
				}
			} else {
				// Outside "416", status flags 4 and 5 are set to 1 directly instead of querying
				// delivery data.
				MarketStatusCache.statusFlags[4] = 1;
				MarketStatusCache.statusFlags[5] = 1;
			}
			// Only manual updates also fetch the stop-loss list.
			if (from.equals("updateTradeInfoManul()")) {
				try {
					Intent intent = new Intent();
					String code = ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId);
					intent.putExtra("tradingfilecode", code);
					queryStoplossList(intent);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			AppUtils.logConcatException("updateTradeingData(...),from=", from, e, true);
		}
	}

}
