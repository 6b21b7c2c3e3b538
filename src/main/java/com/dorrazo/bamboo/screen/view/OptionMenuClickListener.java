package com.dorrazo.bamboo.screen.view;

import android.content.Intent;
import android.view.View;

import java.util.Map;

import app.draw.util.common.AppUtils;
import app.market.option.QuoteCache;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * 期权报价长按弹出菜单的点击事件（加入自选、询价、下单、预警），作用于长按的行（selectedPosition）。
 */
final class OptionMenuClickListener implements View.OnClickListener {
	final OptionQuoteView owner;

	OptionMenuClickListener(OptionQuoteView view) {
		this.owner = view;
	}

	@Override
	public void onClick(View v) {
		MarketOptionActivity ctp = (MarketOptionActivity) owner.context;
		ctp.dismissLongClickMenuPop();
		Map<String, String> item = (owner.cpFlag == 0 ? owner.callList : owner.putList).get(owner.selectedPosition);
		int marketId = Integer.parseInt(item.get("option_marketID"));
		int nameId = Integer.parseInt(item.get("option_nameID"));
		String name = TradeUtils.getContractInfo(marketId, nameId)[0];
		switch (v.getId()) {
		case R.id.addZixuanLayout:// 添加/删除自选（自选页）
			boolean isZixuan = MarketOptionActivity.quotePageList.get(0).isContainsZixuan(marketId, nameId);
			MarketOptionActivity.regContract(marketId, nameId, name, 0);
			TradeUtils.showMinMessage(0, ctp, isZixuan ? name + ctp.getString(R.string.deleted_from_ziXuan)
					: AppUtils.appendResString(R.string.already_join, AppUtils.newBuilder(name), ctp.getString(R.string.ziXuan)), 2000, 0);
			ctp.noticeZiXuanOrWarningChanged(MarketOptionActivity.quotePageList.get(0).getPageId());
			break;
		case R.id.inquiryLayout:// 询价：未登录交易先登录
			if (!TradeState.loggedIn) {
				openLogin(ctp, marketId, nameId, null);
			} else if (!TradeUtils.isOrderStatusGroupA(TradeState.tradeType)) {
				TradeUtils.showMinMessage(0, ctp, ctp.getString(R.string.unloginInsideDish_unsupportEnquiryInstruct), 2000, 0);
			} else {
				Intent intent = new Intent(ctp, BambooTradingService.class);
				intent.putExtra("request", 55);
				intent.putExtra("contractType", Integer.parseInt(TradeUtils.getContractCategory(marketId, nameId)));
				intent.putExtra("exchangeNo", TradeUtils.getExchangeNo(marketId, nameId));
				intent.putExtra("contractID", TradeUtils.formatOptionName(marketId, nameId));
				ctp.startService(intent);
				TradeUtils.showMinMessage(0, ctp, MyApplication.getInstance().getString(R.string.submitted_enquiry_request), 2000, 0);
			}
			break;
		case R.id.takeOrderLayout:// 下单：未登录交易先登录
			if (TraderManager.isAutoRefresh) {
				openLogin(ctp, marketId, nameId, "loginTOorder");
			} else {
				Intent intent = new Intent(ctp, WatchChartTakeOrderActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("goNext", true);
				intent.putExtra("marketId", marketId);
				intent.putExtra("nameId", nameId);
				intent.putExtra("pageId", owner.pageId);
				intent.putExtra("rootTo", "loginTOorder");
				intent.putExtra("rootFrom", "marketTotakeOrder");
				ctp.startActivity(intent);
				ctp.animationActivityGoNext();
				WatchChartTakeOrderActivity.isFromMarketToOrderRefresh = true;
			}
			break;
		case R.id.warningLayout:// 预警
			ctp.showEarlyWarningDialog(marketId, nameId, name, TradeUtils.getOptionDisplayCode(marketId, nameId), QuoteCache.getQuote(marketId, nameId, true), 0);
			break;
		default:
			break;
		}
	}

	static void openLogin(MarketOptionActivity ctp, int marketId, int nameId, String rootTo) {
		Intent intent = new Intent(ctp, TradingLoginActivity.class);
		intent.putExtra("marketId", marketId);
		intent.putExtra("nameId", nameId);
		intent.putExtra("contractType", Integer.parseInt(TradeUtils.getContractCategory(marketId, nameId)));
		intent.putExtra("rootTo", rootTo);
		intent.putExtra("rootFrom", "marketTologin");
		ctp.startActivity(intent);
		ctp.animationActivityGoNext();
	}
}
