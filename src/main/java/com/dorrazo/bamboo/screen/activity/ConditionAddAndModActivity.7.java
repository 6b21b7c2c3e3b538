package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

/* 
 * 添加和修改条件单
 * flag为新增(1)还是修改(2)
 */
@BindEventBus
public class ConditionAddAndModActivity extends BaseActivity{
    //作为操作日志命令的前缀
	String ACTIVITY_FLAG = "K";
    //报价条件/时间条件切换
    CustomTabLayoutCommon priceOrTimelayout;
    private LinearLayout zhiSunLayout;
    private boolean ifShowHintDialog = false;


    // 手数输入框
    public InputUseTextView editNum;
    //报价条件 -- 比价输入框1
    public InputUseTextView editCompPrice;
    //报价条件 -- 比价输入框2
    public InputUseTextView editCompPrice2;
    //时间条件 --比价输入框
    public InputUseTextView timeCondiCompPrice;
    //时间条件 --日期时间输入框
    public InputUseTextView editCondiTime;
    //报单价格输入框
    InputUseTextView  orderPriceUseTextView;
    //合约名
    String contractName;
    //合约code
    String contractID;
    //交易所编号
    String exhangeNo;
    //选择的合约市场
    int marketId = -1;
    //合约id
    private int nameId = 0;
    //最小变动价位，精确度，用于判断输入框的输入价格是否合法
    float perMinPrice = 0.0F;
    float priceFormat = 1.0F;
    
    ToggleButton toggleBidAsk; 				//报单方向
    ToggleButton toggleOpenClose;			//买卖开平
    private ToggleButton toggleCondiLimit; 	//设定值与现价关系 第一个拨动框
    private ToggleButton	toggleCondiLimit2;//设定值与现价关系 第二个拨动框
    ToggleButton toggleTimeCondiSetPrice;	//时间条件 设置价格拨动框
    private ToggleButton toggleDLOrderPrice;		//条件单类型为3时的报单价格类型
    ToggleButtonDepth toggleValidPeriod; 	//选择 是否有效期
    private   String stopLossAndTargetProfitErrorString;
    int isAutoFullStop = 1;
    int strategyTyp = 1;
    int lossOrdtype = 6;
    int profitOrdtype = 6;
    String lossOrdtypePrice = "0";
    String profitOrdtypePrice = "0";
    String assignLossPrice = "0";
    String assignProfitPrice = "0";
    
    
    QuoteBean quoteBean;
    int isAutoFullStopSys = 1;
    int strategyTypSys = 0;
    int lossOrdtypeSys = 6;
    int profitOrdtypeSys = 6;
    String lossOrdtypePriceSys = "0";
    String profitOrdtypePriceSys = "0";
    String assignLossPriceSys = "0";
    String assignProfitPriceSys = "0";
    boolean isChangeListAndAuto = false;
    int isChangeListStrategyType = -1;
    
    /**
     * 恢复开平选择到默认的标志位
     */
    boolean openCloseFlag = false;
    
    //条件单列表某一条数据数据，修改条件单时使用
    ConditionListResTBean cListBeanBak = null;

    
    
	/**
	 * Validates the form and builds the request Bundle for adding (flag 1) or modifying (flag 2) a
	 * condition order. The early guards return at once. Later checks only record an error and
	 * clear exchangeFlag, so that all messages can be shown together. Only a fully valid form
	 * reaches checkOnHandNum.
	 */
	public void onAddCondiClick(final int flag, final ConditionListResTBean condListBean) {
        if (marketId == -1 || nameId == 0) {
            showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.pleaseChooseContract), 2000);
            AppLogger.enqueueLog("Trade", "Condition", "Click add condition!  " + "请选择合约!");
            return;
        }
         if(!TradeUtils.isSpecialCode(marketId,nameId)){
             showMyCusttomToast("当前合约无法交易", 2000);
             return;
         }
         
         //去功能的合约
         ContractCache contractCache = ContractCache.getInstance();
         if( AppUtils.checkBuilderValue(new StringBuilder().append(marketId).append(","), nameId, contractCache) ){
             showMyCusttomToast(getString(R.string.tas_function_toask), 2000);
             return;
         }

        //本功能停止交易状态
        if (marketId != -1) {
            if (TradeUtils.getTradeStatus(marketId, nameId) != 0) {
                CustomDepthDialog.createTextDialog(this, getString(R.string.tip), getResources().getString(R.string.tradeUnAble1), 1, null).showWithDepth();
                return;
            }
        }
        
        // A contract that fails canTradeContract is still allowed in a special market. The
        // exception is a new order (flag 1) placed while TraderManager is reconnecting in a
        // non-custom build, which is blocked even there.
        if (!BambooUtil.canTradeContract(marketId, nameId, false)
                 && (!TradeUtils.isSpecialMarket(marketId)
                        || (1 == flag && TraderManager.isReconnecting && !AppConstants.isCustomBuild))) {

        	showMyCusttomToast("当前合约无法交易", 2000);

            AppUtils.logAppendTwo(new StringBuilder().append("无效交易合约提示click add condition!").append(marketId).append(",").append(nameId).append(","),
                    contractName, "Trade", "Condition");
            return;
        }
        
        //开盘触发的时间条件不能附加价格
          if(2 == editCondiTime.getTypeIndex() && !"-1".equals(toggleTimeCondiSetPrice.getSelectedValue())){
              	showMyCusttomToast( MyApplication.getAppContext().getResources().getString(R.string.openPlateTriggerCondition_cannotAttachPrice), 2000);
              	return;
          }
          
        StringBuffer buffer = new StringBuffer();
        Bundle bundle = new Bundle();
        final String conditionType = "1";//条件单默认值为1
        final String bidAsk = toggleBidAsk.getSelectedValue();
        String eoFlag = toggleOpenClose.getSelectedValue();
        String orderVol = editNum.getText().toString();
        int orderType = orderPriceUseTextView.getTypeIndex();

        // When modifying a list entry whose condiType is "3", the order type comes from
        // toggleDLOrderPrice instead of the price input's type index.
        if (flag == 2 && condListBean != null) {
            if ("3".equals(condListBean.getCondiType())) {
                orderType = Integer.parseInt(toggleDLOrderPrice.getSelectedValue());
            }
        }
        

        // Only order type 5 sends the typed price. Every other type sends "0".
        String orderPrice = "0";
        if (orderType == 5) {
            orderPrice = orderPriceUseTextView.getText().toString();
        }
        
        
		//超价的上下限
        String Ordtypemarket_bid;
		String Ordtypemarket_ask;
		// Over-price bounds come from fixed TradeUtils values in special markets, with a separate
		// pair when isSpecialOrderType holds. Other markets use the breed settings. With no breed
		// entry the fallback is "1" and "-1".
		if(TradeUtils.isSpecialMarket(marketId)){
			if(TradeUtils.isSpecialOrderType(marketId)){//美股使用固定值
	            Ordtypemarket_bid = TradeUtils.getUsStockBidSuper();
	            Ordtypemarket_ask = TradeUtils.getUsStockAskSuperValue();
			}else{
	            Ordtypemarket_bid = TradeUtils.getStockBidSuper();
	            Ordtypemarket_ask = TradeUtils.getStockAskSuper();
			}
		}else{
	        final SetInfoBreedJson breed = SetInfoManager.getInstance().getBreedJsonByContract(marketId , nameId);
	        if(breed != null){
	        	//外盘限价超价点数
	        	Ordtypemarket_bid = AppUtils.appendFloatAndSuffix(new StringBuilder(),breed.bidSuperPrice, "");
	        	Ordtypemarket_ask = AppUtils.appendFloatAndSuffix(new StringBuilder(),breed.askSuperPrice, "");
	        }else {
	        	Ordtypemarket_bid = "1";
	        	Ordtypemarket_ask = "-1";
	        }
		}
        int effected = 0;
        
        // effected becomes 1 in three cases: the validity toggle is on, the time condition is the
        // open trigger (index 2), or the market is special but not of the special order type.
        if (toggleValidPeriod.isChecked() || editCondiTime.getTypeIndex() == 2
                || (TradeUtils.isSpecialMarket(marketId) && !TradeUtils.isSpecialOrderType(marketId)))
        {
            effected = 1;
        }
        
        //定价基准
        int basicPriceTypeName = app.draw.util.common.AppUtils.concatStringInt("basePriceStrategyKey", 0); 
        int condiType = editCondiTime.getTypeIndex();//触发时间
        String condiTime = "";
        // Only type index 1 carries a time value. Any other index leaves condiTime empty, and the
        // time check below rejects that for conditionAttri "1" and "2".
        if(1 == condiType){
        	condiTime = editCondiTime.getValue();
        }
        bundle.putString("condiTime",condiTime);
        
        final String conditionAttri;
        String condiLimit;
        String compPrice;
        String condiLimit2;
        String compPrice2;
        
        // This sets conditionAttri. The price tab gives "0" for one comparison, or "6" when the
        // second toggle is not "-1". The time tab gives "3" for the open trigger, "2" for time
        // plus price, and "1" for time only. The time tab always sends null for the second
        // comparison.
        if (priceOrTimelayout.getCurrentIndex() == 0){
	        //条件属性
	        condiLimit = toggleCondiLimit.getSelectedValue();
            compPrice = editCompPrice.getText().toString();
            condiLimit2 = toggleCondiLimit2.getSelectedValue();
            if ("-1".equals(condiLimit2)) {
                conditionAttri = "0";
                compPrice2 = "";
            } else {
            	compPrice2 = editCompPrice2.getText().toString();
                conditionAttri = "6";
            }

        }else{
        	if(2 == condiType){
        		conditionAttri = "3";
        		condiLimit = "";
        		compPrice = "";
        	}else if (!"-1".equals(toggleTimeCondiSetPrice.getSelectedValue())){
        		conditionAttri = "2";
        		condiLimit = toggleTimeCondiSetPrice.getSelectedValue();
        		compPrice = timeCondiCompPrice.getText().toString();
        	}else{
        		conditionAttri = "1";
        		condiLimit = "";
        		compPrice = "";
        	}
	        condiLimit2 = null;
	        compPrice2 = null;
        }
                
        if(flag == 1 ){
        	// The log is flushed before the operation command (ACTIVITY_FLAG plus _ACO or _MCO) is
        	// written.
        	String cmd =  ACTIVITY_FLAG + "_ACO:" + conditionAttri;
        	AppLogger.flush();
        	AppLogger.logOperate("Command|" + ACTIVITY_FLAG + "_ACO:" + conditionAttri);
   
        }else if(flag == 2 ) {
        	String cmd =  ACTIVITY_FLAG + "_MCO:" + conditionAttri;
        	AppLogger.flush();
        	AppLogger.logOperate("Command|" + ACTIVITY_FLAG + "_MCO:" + conditionAttri);
        	
        }
        AppLogger.enqueueLog("Trade", "Condition", "当前条件单的市场号、合约号、合约名："+  "  " + marketId + "," + nameId + "," + contractName);

        bundle.putString("conditionAttri", conditionAttri);
        //条件单默认值为1
        bundle.putString("conditionType", conditionType);
        bundle.putString("bidOrAsk", bidAsk);
        bundle.putString("eoFlag", eoFlag);
        bundle.putString("orderVol",orderVol);
        bundle.putInt("orderType",orderType);
        bundle.putString("orderPrice",orderPrice);
        bundle.putString("condiLimit",condiLimit);
        bundle.putString("compPrice",compPrice);
        bundle.putInt("effected", effected);
        bundle.putString("condiAutoBill", "0");
 
        // A new order always sends shflag "1". A modification copies it from the list bean, and
        // sends no shflag when the bean is null.
        if (flag == 1  ) {
            bundle.putString("shflag", "1");
        } else {
        	if(condListBean != null){
        		bundle.putString("shflag", condListBean.getSHFlag());
        	}
        }
        
        bundle.putString("condiLimit2", condiLimit2);
        bundle.putString("compPrice2", compPrice2);
        
        // conditionMOrderType is sent only when the current trading code is "416".
        if ("416".equals(TraderManager.currentTradingCode)) {
            String conditionMOrderType = getOrderType(bidAsk,eoFlag);
            bundle.putString("conditionMOrderType", conditionMOrderType);
        }

        if (flag == 2 &&
                      condListBean != null) {
            bundle.putInt("condiPauseSingal",condListBean.getPauseSignal());
            if (isChangeListAndAuto && isChangeListStrategyType != -1 &&
                  isChangeListStrategyType == bundle.getInt("condiStrategyType")) {//需要当前页面策略与原list策略相等
            	bundle.putInt("condiBasicPriceType", condListBean.getBasicPriceType());
            } else {
            	bundle.putInt("condiBasicPriceType", basicPriceTypeName);
            }
            bundle.putString("uppriceNum", condListBean.getUppriceNum());
            bundle.putString("userName",condListBean.getUserName());
            bundle.putString("passWord",condListBean.getPassWord());
            bundle.putString("tradeCode",condListBean.getTradeCode());
            bundle.putString("securitiesType", condListBean.getSecuritiesType());
            bundle.putString("futureType",condListBean.getMFuturestype());
            bundle.putString("setData",condListBean.getCondiSetDate());
            bundle.putString("setTime",condListBean.getCondiSettime());
            bundle.putString("condiSeral",condListBean.getCondiSeral());
            // A list entry of condiType "3" keeps that type. Its conditionAttri is cleared to "",
            // or set to "0" in a special market.
            if ("3".equals(condListBean.getCondiType())) {
                bundle.putString("conditionType", condListBean.getCondiType());
                bundle.putString("conditionAttri", "");
                if (TradeUtils.isSpecialMarket(marketId)) {
                    bundle.putString("conditionAttri", "0");
                }
            }
        }else{
        	bundle.putInt("condiBasicPriceType", basicPriceTypeName);
            bundle.putString("uppriceNum", "1");
        }

        // overPriceType defaults to 0 and may be overwritten several times below. The last write
        // wins.
        bundle.putInt("overPriceType", 0);

        //是否具有超价上限
        //新增条件单
        if (flag == 1) {
            if(orderType == 3) {
                bundle.putInt("overPriceType", app.draw.util.common.AppUtils.concatStringInt("upperPriceBaseKey" ,2));
            }
        } else if (condListBean != null) {
            //修改条件单
            int condiOrdtype = condListBean.getCondiOrdtype();
            if (orderType != condiOrdtype) {
                if (orderType == 3) {
                    bundle.putInt("overPriceType", app.draw.util.common.AppUtils.concatStringInt("upperPriceBaseKey" ,2));
                }
            } else {
                if (orderType == 3) {
                    if (!condListBean.getCondiOverType().equals("")) {
                        bundle.putInt("overPriceType", Integer.parseInt(condListBean.getCondiOverType()));
                    } else {
                        bundle.putInt("overPriceType", 0);
                    }
                }
            }
        }

        //智能止损止赢内容添加
        if(openCloseFlag ||(TradeUtils.isHsiVersion() && (isAutoFullStop == 0 ))){
            getLossDefaultPara(bundle.getString("conditionType"));

            isAutoFullStop = isAutoFullStopSys;
            strategyTyp = strategyTypSys;
            lossOrdtype = lossOrdtypeSys;
            profitOrdtype = profitOrdtypeSys;
            lossOrdtypePrice = lossOrdtypePriceSys;
            profitOrdtypePrice = profitOrdtypePriceSys;
            assignLossPrice  = assignLossPriceSys;
            assignProfitPrice = assignProfitPriceSys;
            openCloseFlag = false;
        }
        
        // Fully automatic stop applies only when eoFlag is "0". Any other eoFlag forces it to 0.
        if (!"0".equals(eoFlag) && isAutoFullStop == 1) {
            isAutoFullStop = 0;
        }

        // When not fully automatic, the strategy type always follows the system default.
        if(isAutoFullStop == 0 && strategyTyp != strategyTypSys){
            strategyTyp = strategyTypSys;
        }
        bundle.putInt("isAutoFullStop", isAutoFullStop);
        bundle.putInt("condiStrategyType", strategyTyp);
        bundle.putString("condiLossOrdtypePrice",lossOrdtypePrice);
        bundle.putString("condiProfitOrdtypePrice", profitOrdtypePrice);
        bundle.putString("condiAssignLossPrice", assignLossPrice);
        bundle.putString("condiAssignProfitPrice", assignProfitPrice);
        
        //新增条件单时，设置传值
        if (flag == 1) {
            bundle.putInt("condiLossOrdtype", getStoplossPriceType(1));
            bundle.putInt("condiProfitOrdtype", getStoplossPriceType(2));

             //全自动状态下，根据报单类型设置超价上限
             if ( isAutoFullStop == 1) {
                 if (3 == getStoplossPriceType(1) || 3 == getStoplossPriceType(2)) {
                     bundle.putInt("overPriceType", app.draw.util.common.AppUtils.concatStringInt("upperPriceBaseKey" ,2));
                 } else {
                     bundle.putInt("overPriceType", 0);
                 }
            }
        } else if (flag == 2) {
            // A modification keeps the list's loss and profit order types only when
            // isChangeListAndAuto is set and the page strategy equals the list strategy. Otherwise
            // it takes the current page values.
            if (isChangeListAndAuto && isChangeListStrategyType != -1 &&
                  isChangeListStrategyType == bundle.getInt("condiStrategyType")) {//需要当前页面策略与原list策略相等
            	bundle.putInt("condiLossOrdtype", condListBean.getLossOrdtype());
            	bundle.putInt("condiProfitOrdtype", condListBean.getProfitOrdtype());
            } else {
                bundle.putInt("condiLossOrdtype", getStoplossPriceType(1));
                bundle.putInt("condiProfitOrdtype", getStoplossPriceType(2));

                //全自动状态下，根据报单类型设置超价上限
                if (isAutoFullStop == 1) {
                    if (3 == getStoplossPriceType(1) || 3 == getStoplossPriceType(2)) {
                        bundle.putInt("overPriceType", app.draw.util.common.AppUtils.concatStringInt("upperPriceBaseKey" ,2));
                    } else {
                        bundle.putInt("overPriceType", 0);
                    }
                }
            }
         }

        //对报单类型做替换，与行情设置保持一致
        if(MarketOrderSupportCache.isSupported(AppUtils.appendIntAndSuffix(new StringBuilder() ,marketId,""),contractID)){
            int set;
            if(TradeUtils.isHsiVersion()){
                set = app.draw.util.common.AppUtils.concatStringInt("hsiMarketValueReplaceKey" , 1);
            }else{
                set = app.draw.util.common.AppUtils.concatStringInt("insideMarketReplaceKey" , 1);
            }
            if(bundle.getInt("orderType") == 4){
                if(set == 1){
                    bundle.putInt("orderType", 1);
                }else if(set == 3){
                    bundle.putInt("orderType", 3);
                }
            }

            if(bundle.getInt("condiLossOrdtype") == 4){
                if(set == 1){
                    bundle.putInt("condiLossOrdtype", 1);
                }else if(set == 3){
                    bundle.putInt("condiLossOrdtype", 3);
                }
            }

            if(bundle.getInt("condiProfitOrdtype") == 4){
                if(set == 1){
                    bundle.putInt("condiProfitOrdtype", 1);
                }else if(set == 3){
                    bundle.putInt("condiProfitOrdtype", 3);
                }
            }
        }

        // When modifying a strategy-11 order that is fully automatic, isAutoFullStop is restored
        // from the original list entry.
        if (cListBeanBak != null && flag == 2){
            if(bundle.getInt("condiStrategyType")==11){
            	if(bundle.getInt("isAutoFullStop")==1){
            		bundle.putInt("isAutoFullStop", cListBeanBak.getIsAutoFullStop());
            	}
                bundle.putInt("condiStrategyType", 11);
            }
        }

        if (flag == 1) {
            if (bundle.getInt("condiStrategyType") == 11) {
                bundle.putInt("condiStrategyType", 11);
            }
        }
        //设置超过上下限的值
        //新增条件单
        if (flag == 1) {
            if (isCondiHaveOverType(-1, 1, bundle, null)) {
            	bundle.putString("condiBidOver", Ordtypemarket_bid);
            	bundle.putString("condiAskOver", Ordtypemarket_ask);
            }else{
                bundle.putString("condiBidOver", "");
                bundle.putString("condiAskOver", "");
            }
           
            //修改条件单 
        } else if (flag == 2) {
            if (!isCondiHaveOverType(1, 2, null, cListBeanBak) && isCondiHaveOverType(2, 2, bundle, null)) {
            	bundle.putString("condiBidOver", Ordtypemarket_bid);
            	bundle.putString("condiAskOver", Ordtypemarket_ask);
	        }else{
	        	bundle.putString("condiBidOver",  cListBeanBak.getCondiBidOver());
	            bundle.putString("condiAskOver", cListBeanBak.getCondiAskOver());
	        }
        }
     
        // exchangeFlag starts at 1. Any failed check below sets it to 0 along with its own error
        // string.
        int exchangeFlag = 1;

        String  entrustmentNumError = null;
        String  priceOrderTypeError = null;
        String  priceCompareError=null;
        String  timeError = null;
        
        if(TradeUtils.isSpecialMarket(marketId)){
        	//买入回购的合约不支持买入，并检查委托数量
        	if("4".equals(TradeServerConstants.cache.get(exhangeNo + "," + contractID)) || ( flag == 2 && condListBean != null && condListBean.getSecuritiesType() != null && "4".equals(condListBean.getSecuritiesType()))){
        		if("1".equals(bidAsk)){
        			showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.buyBackContract_unsupportBuy), 2000);
        			return;
        		}
        		
    			if("101".equals(exhangeNo)){
    				if(Float.parseFloat(orderVol)%1000 != 0 || Float.parseFloat(orderVol)<1){
    					entrustmentNumError = AppUtils.getAppString(R.string.entrustmentNum_must1000);
    					exchangeFlag = 0 ;
    				}
    			}else if("102".equals(exhangeNo)){
    				if(Float.parseFloat(orderVol)%10 != 0 || Float.parseFloat(orderVol)<1){
    					entrustmentNumError = AppUtils.getAppString(R.string.entrustmentNum_must10);
    					exchangeFlag = 0 ;
    				}
    			}
    		}
        }
        
        //委托数量为100的倍数 检查
        if(TradeUtils.isSpecialMarket(marketId) && !TradeUtils.isSpecialOrderType(marketId)){
        	if(((Float.parseFloat(orderVol) % 100 != 0) && bidAsk.equals("1")) || (Float.parseFloat(orderVol) < 1)){
        		entrustmentNumError = AppUtils.getAppString(R.string.entrustmentNum_must100);
	    		exchangeFlag = 0;
        	}
        } else if(Float.parseFloat(orderVol) < 1){
    		entrustmentNumError = AppUtils.getAppString(R.string.entrustmentNum_mustThan0);
    		exchangeFlag = 0;
        }
        
        //指定价须为最小变动价位的整数倍
        if(orderType == 5 && !TradeUtils.isDivisibleBy(orderPrice, AppUtils.newStringBuilder("").append(perMinPrice).toString(), priceFormat)) {
            priceOrderTypeError = getString(R.string.takeOrderPerMiniPrice);
            exchangeFlag = 0 ;
        }
        
        /**比价须为最小变动价位的整数倍，且不能已达到触发条件**/
        if("0".equals(conditionAttri) || "2".equals(conditionAttri)){
        	
            if(TradeUtils.isDivisibleBy(compPrice, AppUtils.newStringBuilder("").append(perMinPrice).toString() , priceFormat)){
            	if(quoteBean != null && marketId == quoteBean.getMarketId() && nameId == quoteBean.getNameId())
    	    	{
            		float price = quoteBean.getNewPrice();
        	    	if (!TradeUtils.hasValidQuote(quoteBean)) {
        	    		price = quoteBean.getYClose();
                    }
                    AppLogger.enqueueLog("Trade", "Condition", "设置条件单时最新价：" + quoteBean.getNewPrice()+ "  yClose:" + quoteBean.getYClose());   
    	    	
    	    		if( !conditionAttri.equals("2")){
            		    // Limits 0 to 3 are rejected when the price is already >, <, >= or <= the
            		    // compare price. Outside trading time the message becomes a question and
            		    // ifShowHintDialog is set, so the user may still continue.
            		    switch(Integer.parseInt(condiLimit)){
    	                case 0:
    	        			if(price > Float.parseFloat(compPrice)){
    	                    	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_attainedTrigger_reSet);
    	                    	ifShowHintDialog=false;
    	                    	if(!TradeUtils.isTradingTime(marketId, nameId, System.currentTimeMillis())){
    	                    		priceCompareError = AppUtils.getAppString(R.string.conditionConparePrice_attainedTrigger_ifSet) ;
    	                    		ifShowHintDialog=true;
    	                    	}
    	                    	exchangeFlag = 0 ;
    	        			}
    	                    break;
    	                case 1:
    	        			if(price < Float.parseFloat(compPrice)){
    	                    	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_attainedTrigger_reSet);
    	                    	ifShowHintDialog=false;
    	                    	if(!TradeUtils.isTradingTime(marketId, nameId, System.currentTimeMillis())){
    	                    		priceCompareError = AppUtils.getAppString(R.string.conditionConparePrice_attainedTrigger_ifSet) ;
    	                    		ifShowHintDialog=true;
    	                    	}
    	                    	exchangeFlag = 0 ;
    	        			}
    	                	break;
    	                case 2:
    	        			if(price >= Float.parseFloat(compPrice)){
    	                    	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_attainedTrigger_reSet);
    	                    	ifShowHintDialog=false;
    	        		    	if(!TradeUtils.isTradingTime(marketId, nameId, System.currentTimeMillis())){
    	                    		priceCompareError = AppUtils.getAppString(R.string.conditionConparePrice_attainedTrigger_ifSet) ;
    	                    		ifShowHintDialog=true;
    	                    	}
    	                    	exchangeFlag = 0 ;
    	        			}
    	                	break;
    	                case 3:
    	        			if(price <= Float.parseFloat(compPrice)){
    	                    	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_attainedTrigger_reSet);
    	                    	ifShowHintDialog=false;
    	        		    	if(!TradeUtils.isTradingTime(marketId, nameId, System.currentTimeMillis())){
    	                    		priceCompareError = AppUtils.getAppString(R.string.conditionConparePrice_attainedTrigger_ifSet) ;
    	                    		ifShowHintDialog=true;
    	                    	}
    	                    	exchangeFlag = 0 ;
    	        			}
    	                	break;
    	            	}
    	    		}	    		
            	}
    	    	
            }else {
            	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_unaccordMin);
            	exchangeFlag = 0 ;
            	ifShowHintDialog=false;
            }
            
        }
        if("6".equals(conditionAttri)){
        	
        	if(!TradeUtils.isDivisibleBy(compPrice, AppUtils.newStringBuilder("").append(perMinPrice).toString() , priceFormat)){
            	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_unaccordMin);
            	exchangeFlag = 0 ;
            	ifShowHintDialog=false;
            }else if(!TradeUtils.isDivisibleBy(compPrice2, AppUtils.newStringBuilder("").append(perMinPrice).toString() , priceFormat)){
            	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_unaccordMin_2);
            	exchangeFlag = 0 ;
            	ifShowHintDialog=false;
            }else if(quoteBean != null && marketId == quoteBean.getMarketId() && nameId == quoteBean.getNameId()){
            	float price = quoteBean.getNewPrice();

    			boolean triggered = false;
				switch(Integer.parseInt(condiLimit)){
                case 0:
        			if(price > Float.parseFloat(compPrice)){
        				triggered = true;
        			}
                	break;
                case 1:
        			if(TradeUtils.hasValidQuote(quoteBean) && price < Float.parseFloat(compPrice)){
        				triggered = true;
        			}
                	break;
                case 2:
        			if(price >= Float.parseFloat(compPrice)){
        				triggered = true;
        			}	        			
                	break;
                case 3:
        			if(TradeUtils.hasValidQuote(quoteBean) && price <= Float.parseFloat(compPrice)){
        				triggered = true;
        			}
                	break;
            	}
				
            	boolean triggered2 = false;
				switch(Integer.parseInt(condiLimit2)){
                case 0:
        			if(price > Float.parseFloat(compPrice2)){
        				triggered2 = true;
        			}
                	break;
                case 1:
        			if(TradeUtils.hasValidQuote(quoteBean) && price < Float.parseFloat(compPrice2)){
        				triggered2 = true;
        			}
                	break;
                case 2:
        			if(price >= Float.parseFloat(compPrice2)){
        				triggered2 = true;
        			}	        			
                	break;
                case 3:
        			if(TradeUtils.hasValidQuote(quoteBean) && price <= Float.parseFloat(compPrice2)){
        				triggered2 = true;
        			}
                	break;
            	}

    			if (triggered && triggered2) {
                	priceCompareError = AppUtils.getAppString(R.string.conditionComparePrice_attainedTrigger_reSet);
                    	ifShowHintDialog=false;
                    	if(!TradeUtils.isTradingTime(marketId, nameId, System.currentTimeMillis())){
                    		priceCompareError = AppUtils.getAppString(R.string.conditionConparePrice_attainedTrigger_ifSet) ;
                    		ifShowHintDialog=true;
                    	}
                	exchangeFlag = 0 ;
    			}else{
    				// The two limits must bound one interval. Two 0/2 limits are rejected, as are
    				// two 1/3 limits and equal prices. A 0/2 first with a 1/3 second needs
    				// compPrice below compPrice2. For example, 90 and 100 passes, while 100 and 90
    				// fails. The reverse pairing needs compPrice above compPrice2.
    				if((Integer.parseInt(condiLimit) == 0 || Integer.parseInt(condiLimit) == 2) && (Integer.parseInt(condiLimit2) == 0 || Integer.parseInt(condiLimit2) == 2)){
	    				priceCompareError = AppUtils.getAppString(R.string.twoPrice_mustTo_oneInterval);
	                	exchangeFlag = 0 ;
	                    	ifShowHintDialog=false;
    				}else if(((Integer.parseInt(condiLimit) == 1) || (Integer.parseInt(condiLimit) == 3)) && ((Integer.parseInt(condiLimit2) == 1) || (Integer.parseInt(condiLimit2) == 3))){
	    				priceCompareError = AppUtils.getAppString(R.string.twoPrice_mustTo_oneInterval);
	                	exchangeFlag = 0 ;
	                    	ifShowHintDialog=false;
    				}else if(Float.parseFloat(compPrice) == Float.parseFloat(compPrice2)){
	    				priceCompareError = AppUtils.getAppString(R.string.twoPrice_mustTo_oneInterval);
	                	exchangeFlag = 0 ;
	                    	ifShowHintDialog=false;    					
    				}else{
    					if((Integer.parseInt(condiLimit) == 0 || Integer.parseInt(condiLimit) == 2) 
    							&& (Integer.parseInt(condiLimit2) == 1 || Integer.parseInt(condiLimit2) == 3)){
		    				if(Float.parseFloat(compPrice) > Float.parseFloat(compPrice2)){
			    				priceCompareError = AppUtils.getAppString(R.string.twoPrice_mustTo_oneInterval);
			                	exchangeFlag = 0 ;
			                    ifShowHintDialog=false;
		    				}
	    				}
    					if((Integer.parseInt(condiLimit) == 1 || Integer.parseInt(condiLimit) == 3) 
    							&& (Integer.parseInt(condiLimit2) == 0 || Integer.parseInt(condiLimit2) == 2)){
		    				if(Float.parseFloat(compPrice) < Float.parseFloat(compPrice2)){
			    				priceCompareError = AppUtils.getAppString(R.string.twoPrice_mustTo_oneInterval);
			                	exchangeFlag = 0 ;
			                    ifShowHintDialog=false;
		    				}
	    				}
    					
    				}
    			}
            	
            }
        	
        }
             
        /**检查时间条件有效性**/
        if(("1".equals(conditionAttri) || "2".equals(conditionAttri))
        	&& (condiTime.length() == 0 || condiTime.split(":").length != 3 )){
        	timeError = AppUtils.getAppString(R.string.timeCondition_timeError);
        	exchangeFlag = 0 ;
        }
        
        //全自动报单的条件检查
        if (zhiSunLayout.getVisibility() == View.VISIBLE && isAutoFullStop == 1
                && bundle.getInt("condiStrategyType") == 11 && isStopLossAndTargetProfit(quoteBean.getNewPrice())) {
    		priceCompareError = stopLossAndTargetProfitErrorString;
        	exchangeFlag = 0 ;
        }
        

        // Messages are joined in a fixed order with blank lines between them. A volume,
        // order-price or time error clears ifShowHintDialog, which leaves the continue option to
        // price-comparison errors.
        if(exchangeFlag == 0){
    		if(entrustmentNumError != null){
    			buffer.append(entrustmentNumError);
    			ifShowHintDialog = false;
    			if(priceOrderTypeError != null || priceCompareError != null || timeError != null){
    				buffer.append("\n\n");
    			}
    		}
    		
    		if(priceOrderTypeError != null){
    			buffer.append(priceOrderTypeError);
    			ifShowHintDialog = false;
    			if(  priceCompareError != null || timeError != null){
    				buffer.append("\n\n");
    			}
    		}

    		if(priceCompareError != null){
    			buffer.append(priceCompareError);
    			if(  timeError != null){
    				buffer.append("\n\n");
    			}
    		}

    		if(timeError != null){
    			buffer.append(timeError);
    			ifShowHintDialog = false;
    		}
            
            AppLogger.enqueueLog("Trade", "Condition", "Click add condition!  " + "填写数据无效" + "\n" + buffer.toString());
        	// Outside trading time with the hint flag set, a two-button dialog appears. Choosing
        	// continue passes the built bundle to OnHandNumDialogListener. Otherwise only the
        	// error list is shown.
        	if(!TradeUtils.isTradingTime(marketId, nameId, System.currentTimeMillis()) && ifShowHintDialog) {
        			String strMiniPrice = buffer.toString();
	        		CustomDepthDialog.createStringDialogWithTwoButtons(this, getString(R.string.custom_dialog_commontitle), buffer.toString(), 1 ,
	        				AppUtils.getAppString(R.string.textCancel) ,AppUtils.getAppString(R.string.custom_dialog_btn_goon) ,
	        				null, new OnHandNumDialogListener(this, eoFlag, flag, bidAsk, bundle, strMiniPrice)).showWithDepth();
        	}else{
        		AppUtils.showRequestFromBuffer(buffer,this,getString(R.string.conditionInputDataInvalid),1,null);
        	}
			return;
        }
        //	手数检查  
		checkOnHandNum(eoFlag, flag, bidAsk, bundle);
	}
	
}
