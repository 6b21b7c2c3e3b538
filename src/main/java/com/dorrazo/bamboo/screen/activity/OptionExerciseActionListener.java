/*
 * Reacts to a row tap in one of two order-list panels on the option exercise screen and tells them
 * apart by the panel id. For the "hand" panel it takes the tapped position, checks the auto-tip
 * condition, opens the abandon or exercise dialog and records a local entry describing the click.
 * For the "hang" panel it takes the tapped pending order, asks the trading service to cancel it,
 * shows a prompt through a second service request and records a local entry. Both paths label the
 * entry with the option's bull/bear flag and add it to the order cache through
 * AppUtils.buildOrderKey with TradeDataManager.pendingCount.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class OptionExerciseActionListener implements OrderListPanel.OnColumnClickListener {

    final OptionExerciseActivity activity;
    OptionExerciseActionListener(OptionExerciseActivity activity) {
        this.activity=activity;
    }

	@Override
	public void onColumnChanged(String id, String name, int pos, String valid,
			int type) {
		// The pos argument indexes the tapped panel's own data list, so it must be read from
		// tabHolderHand here and from tabHolderHang in the other branch.
		if("hand".equals(id)){
			FixPositionResBean fixPositionResBean = (FixPositionResBean) activity.tabHolderHand.getDataList().get(pos);
			//获取参数
			String fixPositionType = "";
			Bundle b = new Bundle();
			// Type 1 opens the dialog in mode 2 (abandon) and type 2 opens it in mode 1
			// (exercise); the bundle contents are the same for both.
			switch (type) {
			case 1:
				//"放弃操作"
				b.putBoolean("AutoTipIsOption", true);//是否是期权操作
				b.putInt("AutoTipTradeType", 10);//期权操作类型
				b.putString("AutoTipEoflag", "1");//期权建仓或平仓
				// If the auto-tip check fails, the method returns before any dialog, timing log or
				// cache entry is made.
				if(!BambooUtil.checkAutoTip(activity, b))
					return;
				activity.showOptionExerciseDialog(fixPositionResBean, 2);
				fixPositionType = "放弃";
				break;
			case 2:
				//"行权操作"
				b.putBoolean("AutoTipIsOption", true);//是否是期权操作
				b.putInt("AutoTipTradeType", 10);//期权操作类型
				b.putString("AutoTipEoflag", "1");//期权建仓或平仓
				if(!BambooUtil.checkAutoTip(activity, b))
					return;
				activity.showOptionExerciseDialog(fixPositionResBean, 1);
				fixPositionType = "行权";
				break;
			}
			// Both branches record function 51 in the timing log once the action has been taken.
			TradeConditionSync.logFuncTimes(51);
			//本地记录刚才的这笔委托
			String key = AppConstants.optionIdByCode.get(fixPositionResBean.getContractCode());
			// The contract code must map to an id in optionIdByCode, and that id must have an
			// entry in optionCodeMap. A flag of 0 gives the bullish text, 1 gives the bearish
			// text, and any other value gives an empty label.
			int cpFlg = AppConstants.optionCodeMap.get(key).getOption().getCPFlag();//期权牛熊标志
			String cpFlgStr = "";
			if(cpFlg==0){
				cpFlgStr = AppUtils.getResString(R.string.bullish);
			}else if(cpFlg==1){
				cpFlgStr = AppUtils.getResString(R.string.bearish);
			}
			OrderListCacheJsonBean orderListCacheJsonBean = new OrderListCacheJsonBean();
			orderListCacheJsonBean.setTime(System.currentTimeMillis());
			// For a type-2 tap on a position with 5 open-free lots, the message is 点击【行权】, then
			// the contract code, the bull/bear text and 5手.
			orderListCacheJsonBean.setMsg("点击【"+fixPositionType + "】，" + fixPositionResBean.getContractCode() + "，"+ cpFlgStr + fixPositionResBean.getOpenFreeQty()+ "手");
			orderListCacheJsonBean.setReturnTime("0");
			// Message type 6 and return time "0" mark the entry as a local click record and not as
			// a server reply; the hang branch sets type 6 through applyOrderType.
			orderListCacheJsonBean.setMsgType(6);
			StringBuilder builder = new StringBuilder();
			//将委托加入委托列表
			AppUtils.buildOrderKey(orderListCacheJsonBean.getTime(), TradeDataManager.pendingCount, builder, "", orderListCacheJsonBean)
					.addOrderCache(orderListCacheJsonBean, orderListCacheJsonBean.getUniqueId(), false, 0, "", "");
		}else if("hang".equals(id)){
			// The hang panel holds pending exercise orders, and each tap here sends a cancel for
			// the whole order.
			EntitlementOrderResTBean entitlementOrderResTBean = (EntitlementOrderResTBean) activity.tabHolderHang.getDataList().get(pos);
			Intent intent = new Intent(activity, BambooTradingService.class);
			// The service reads the request code and the order fields below as extras to build the
			// cancel request.
			intent.putExtra("request", 58);
			//设置委托参数
			Bundle b = new Bundle();
			b.putString("exchangeNo", entitlementOrderResTBean.getExNo());//交易所代码
			b.putString("contract",entitlementOrderResTBean.getContract());//合约代码
			b.putString("shflag", entitlementOrderResTBean.getContractMonth());
			b.putString("bidask", entitlementOrderResTBean.getBidAsk());//买卖
			b.putString("eoflag", entitlementOrderResTBean.getEOFlag());//开平
			b.putString("sztradecode", entitlementOrderResTBean.getOrderDirection());//单型
			b.putString("orderno", entitlementOrderResTBean.getOrderNo());//订单编号
			b.putString("ordervol", entitlementOrderResTBean.getOrderVol());//委托数量
			b.putString("orderprice", entitlementOrderResTBean.getOrderPrice());//委托价格
			b.putString("sysorderno", entitlementOrderResTBean.getSysOrderNo());//系统编号
			// The cancel quantity is the full order volume, so the whole order is cancelled and
			// not part of it.
			b.putString("cancelqty", entitlementOrderResTBean.getOrderVol());//撤单数量
			b.putString("szOrderTradeNo", entitlementOrderResTBean.getSzOrderTradeNo());//本地委托编号
			intent.putExtras(b);							
			activity.startService(intent);
			
			// The full order bean is written to the operation log before the prompt, so the log
			// keeps the record even if a later lookup throws.
			AppLogger.logOperate("Command|"+activity.ACTIVITY_FLAG+"点击行权挂单list中的一项，撤单："+"\n"+entitlementOrderResTBean.toString());
			TradeConditionSync.logFuncTimes(51);
			//弹出提示框
			String BuyOrSell = "";
			// A bid/ask value of "1" gives the buy text and "3" gives the sell text; any other
			// value leaves the prompt with no direction word.
			if("1".equals(entitlementOrderResTBean.getBidAsk())){
				BuyOrSell = AppUtils.getResString(R.string.buy);
			}else if("3".equals(entitlementOrderResTBean.getBidAsk())){
				BuyOrSell = AppUtils.getResString(R.string.sell);
			}
			String pending =MyApplication.getAppContext().getResources().getString(R.string.hand);
			String enOrderNo = MyApplication.getAppContext().getResources().getString(R.string.entrust_number);
			String exercise_cancellations = MyApplication.getAppContext().getResources().getString(R.string.exercise_cancellations);
			// The prompt reads: the cancellation label, then in brackets the contract, the
			// direction and volume with the unit text, and the entrust number label with the order
			// number.
			String sstr = exercise_cancellations+"("+entitlementOrderResTBean.getContract()+"，"+BuyOrSell+entitlementOrderResTBean.getOrderVol()+pending+"，"+enOrderNo+"："+entitlementOrderResTBean.getOrderNo()+")";
			//弹出提示框
			BambooUtil.startServiceRequest(activity, 45, sstr);
			//本地记录刚才的这笔委托
			String key = AppConstants.optionIdByCode.get(entitlementOrderResTBean.getContract());
			// The same map lookups and flag-to-text rule as in the hand branch, keyed here by the
			// order's contract.
			int cpFlg = AppConstants.optionCodeMap.get(key).getOption().getCPFlag();//期权牛熊标志
			String cpFlgStr = "";
			if(cpFlg==0){
				cpFlgStr = AppUtils.getResString(R.string.bullish);
			}else if(cpFlg==1){
				cpFlgStr = AppUtils.getResString(R.string.bearish);
			}
			OrderListCacheJsonBean orderListCacheJsonBean = new OrderListCacheJsonBean();
			// The text is built on the builder that AppUtils.writeCurrentTime returns; it holds
			// the cancel click, contract, bull/bear text, volume in 手 and the order number.
			orderListCacheJsonBean.setMsg(AppUtils.writeCurrentTime(orderListCacheJsonBean, "期权行权点击【撤单】，").append(entitlementOrderResTBean.getContract())
								.append("，").append(cpFlgStr).append(entitlementOrderResTBean.getOrderVol()).append("手")
									.append("，编号：").append(entitlementOrderResTBean.getOrderNo()).toString());
			
			orderListCacheJsonBean.setReturnTime("0");
			StringBuilder builder = AppUtils.applyOrderType(orderListCacheJsonBean, 6);
			//将委托加入委托列表
			AppUtils.buildOrderKey(orderListCacheJsonBean.getTime(), TradeDataManager.pendingCount, builder, "", orderListCacheJsonBean)
					.addOrderCache(orderListCacheJsonBean, orderListCacheJsonBean.getUniqueId(), false, 0, "", "");
		}
	}

	
}
