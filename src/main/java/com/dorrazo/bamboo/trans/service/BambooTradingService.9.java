package com.dorrazo.bamboo.trans.service;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.market.option.OptionManager;
import app.quote.bean.BundleRequest;
import app.quote.bean.RequestState;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnConditionInsertTouchResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import java.util.ArrayList;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;

@BindEventBus()
public class BambooTradingService extends Service {
	
	public static Context currentContext = null;
	
	private static BambooTradingService instance = null;
	
	public static int activeCount=0;
	
	Handler handler=new UnlockImposeHandler(this);
	
	public class HeartbeatTask extends TimerTask{
		public void run() {
			// Sends message 2 to the handler instead of doing the work on the timer thread.
			handler.sendEmptyMessage(2);
		}
	}
	
	public static int connectionType;
	/**
	 * 开启期权连接
	 */
	public void startOptionConnection(int optionType,boolean checkLogin) {
		// Any failure is only printed, so the caller cannot tell whether either dispatch happened.
		try {
			MyApplication myApplication=(MyApplication)getApplication();
			Intent intent4=new Intent();
			intent4.putExtra("optionConnType", optionType);
			intent4.putExtra("killHandler", true);
			intent4.putExtra("killHandlerFrom", "BambooTradingService startService");
			myApplication.dispatchIntent(intent4,
					"BambooTradingService.startService");
			// The second request is sent only when checkLogin is set, a futures handler exists and
			// the contract connection status is 1. awaitingOptionLogin is set before it is
			// dispatched.
			if(checkLogin){
				if(OptionManager.getInstance().hasFuturesHandler()&&QuoteConnectionMonitor.getContractConnStatus()==1){
					//行情已连接时，另发一次期权请求
					awaitingOptionLogin=true;
					Intent intent5 = new Intent();
					intent5.putExtra("optionConnType", optionType);
					intent5.putExtra("killHandler", true);
					intent5.putExtra("killHandlerFrom", "AccountSettingOfMarketInputActivity startService");
					intent5.putExtra("isOptionRequest", 1);
					myApplication.dispatchIntent(
							intent5,
							"accountSettingInputactivity");
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	public HeartbeatTask heartbeatTask=null;
	/**
	 * 绑定 bindService 时会调用
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind, so the service is used only through
		// startService.
		return null;
	}
	
	public class DialogDismissListener implements DialogInterface.OnDismissListener{
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Closing this dialog cancels every pending timeout. DismissCancelListener cancels
			// only the request timeout.
			cancelAllTimeouts();
		}
	}
	
	public class DismissCancelListener implements DialogInterface.OnDismissListener{
		@Override
		public void onDismiss(DialogInterface dialog) {
			cancelRequestTimeout();
		}
	}
	
	public class RequestTimeoutTask extends TimerTask{

		@Override
		public void run() {
			// Runs on the timer thread and needs currentContext to be non-null to get the message
			// text.
			cancelCloudWarningRequest("请求超时");
			TradeUtils.showMinMessage(0, currentContext, currentContext.getResources().getString(R.string.requestTimeOut),
					2000, 0);
			EventBus.getDefault().post(new BundleRequest(AppConstants.REQUEST_TIMEOUT_TARGET,94));
		}
	}
	
	public static boolean awaitingOptionLogin=false;
	/**
     * 本地条件单是否被触动
     * @param marketNo 市场组
     * @param quoteContract 合约
     * @param newPrice 最新价格
     */
    synchronized public void checkLocalConditions(String marketNo, String quoteContract, float newPrice) {
    	try {
    		// Works on a shallow copy so the list can change during the loop without breaking it,
    		// but the elements are still the shared objects, so the trigger changes below are seen
    		// through TradeDataManager.conditionListJa too.
    		ArrayList<ConditionListResTBean> newArrayList=(ArrayList<ConditionListResTBean>) TradeDataManager.conditionListJa.clone();
	        int size = newArrayList.size();
	        for (int i=0;i<size;i++) {
	            ConditionListResTBean conditionObj = (ConditionListResTBean) newArrayList.get(i);
	            // The "" + concatenation turns a null field into "null" instead of calling equals
	            // on null.
	            if (("" + (conditionObj.getMarketNo())).equals(marketNo) && ("" + (conditionObj.getContractCode())).equals(quoteContract)) {
	                // 同一市场组中的不同合同分别取出做比较
	                float conditionPrice = Float.parseFloat(conditionObj.getConditionPrice());
	                boolean isTouched = false; // 是否被触动
	                
	                // 本地普通条件单
	                if ("0".equals(conditionObj.getConditionKind())) {
	                    int conditionType = Integer.parseInt(conditionObj.getCompareType());
	                    
	                    // Compare types: 0 is >, 1 is <, 2 is >=, 3 is <=. Any other value leaves
	                    // the order untouched.
	                    switch (conditionType) {
	                        case 0:
	                        	isTouched = newPrice > conditionPrice;
	                            break;
	                        case 1:
	                        	isTouched = newPrice < conditionPrice;
	                            break;
	                        case 2:
	                        	isTouched = newPrice >= conditionPrice;
	                            break;
	                        case 3:
	                        	isTouched = newPrice <= conditionPrice;
	                            break;
	                    }
	                }
	                // 本地定时条件单
	                else if ("2".equals(conditionObj.getConditionKind())) {
	                    int conditionType = Integer.parseInt(conditionObj.getCompareType());
	                    String nowTime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd,HH:mm:ss");
	                    String nowDate = nowTime.split(",")[0];
	                    String nowHs = nowTime.split(",")[1];
	                    String punchTime = conditionObj.getTimingTime();
	                    // A timed order runs only if it was inserted on an earlier day, or today
	                    // no later than its punch time. Example: inserted today at 10:00:00 with
	                    // punch 09:30:00, it waits until tomorrow. The insert date must use the
	                    // same yyyy-MM-dd form.
	                    if (!nowDate.equals(conditionObj.getInsertDate()) || conditionObj.getInsertTime().compareTo(punchTime)<=0) {
	                        switch (conditionType) {
	                            case 0:
	                            	// Times are compared as strings, which is correct only because
	                            	// HH:mm:ss has a fixed width, e.g. "14:05:00" >= "14:00:00".
	                            	isTouched = newPrice > conditionPrice && nowHs.compareTo(punchTime)>=0;
	                                break;
	                            case 1:
	                            	isTouched = newPrice < conditionPrice && nowHs.compareTo(punchTime)>=0;
	                                break;
	                            case 2:
	                            	isTouched = newPrice >= conditionPrice && nowHs.compareTo(punchTime)>=0;
	                                break;
	                            case 3:
	                            	isTouched = newPrice <= conditionPrice && nowHs.compareTo(punchTime)>=0;
	                                break;
	                        }
	                    }
	                }
	                // 波段条件单
	                else if ("6".equals(conditionObj.getConditionKind())) {
	                    int conditionType = Integer.parseInt(conditionObj.getCompareType());
	                    switch (conditionType) {
	                    	case 0:
	                    		if (newPrice > conditionPrice) {
	                    			isTouched = true;
	                    		}
	                    		break;
	                    	case 1:
	                    		if (newPrice < conditionPrice) {
	                    			isTouched = true;
	                    		}
	                    		break;
	                    	case 2:
	                    		if (newPrice >= conditionPrice) {
	                    			isTouched = true;
	                    		}
	                    		break;
	                    	case 3:
	                    		if (newPrice <= conditionPrice) {
	                    			isTouched = true;
	                    		}
	                    		break;
	                    }
	                    // A band order needs the same price to meet both thresholds. Example:
	                    // first type 2 at 100 and second type 3 at 110 trigger only for 100 <=
	                    // price <= 110.
	                    if (isTouched) {
	                        isTouched = false;
	                        conditionType = Integer.parseInt(conditionObj.getSecondCompareType());
	                        conditionPrice = Float.parseFloat(conditionObj.getSecondConditionPrice());
	                        switch (conditionType) {
	                        case 0:
	                        	if (newPrice > conditionPrice) {
	                        		isTouched = true;
	                        	}
	                        	break;
	                        case 1:
	                        	if (newPrice < conditionPrice) {
	                        		isTouched = true;
	                        	}
	                        	break;
	                        case 2:
	                        	if (newPrice >= conditionPrice) {
	                        		isTouched = true;
	                        	}
	                        	break;
	                        case 3:
	                        	if (newPrice <= conditionPrice) {
	                        		isTouched = true;
	                        	}
	                        	break;
	                        }
	                    }
	                }
	                // A touched order is marked "1", stamped and saved before it is sent, so the
	                // stored copy already shows the trigger.
	                if (isTouched) {
	                	// 取出打包发送
	                    conditionObj.setTriggerState("1");
	                    String fbsjStr = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd,HH:mm:ss");
	                    conditionObj.setTouchDate(fbsjStr.split(",")[0]);
	                    conditionObj.setTouchTime(fbsjStr.split(",")[1]);
	                    BambooUtil.updateConditionOrder(conditionObj);
	                    AppLogger.enqueueLog("Quote", "Warning", "本地条件单触发："+conditionObj.toString());
	                    sendConditionTouch(conditionObj,newPrice+"");
	                }
	            }
	        }
    	} catch(Exception e) {
    		AppLogger.logException("处理本地条件单报错Exception:", e, false);
    	}
    }
    
    /**
     * Static, and depends on currentContext having been set. It posts the same touch bean with
     * code 37 to three targets, and state7 and state5 share one Bundle.
     */
    public static void sendConditionTouch(ConditionListResTBean conditionObj, String newPrice){
    	Intent touchIntent=new Intent(currentContext,BambooDorrazoService.class);
    	touchIntent.putExtra("request", 4);
    	touchIntent.putExtra("requestSub", 57);
    	touchIntent.putExtra("conditionTouch", conditionObj);
    	touchIntent.putExtra("newPrice", newPrice);
    	currentContext.startService(touchIntent);
    	ReturnConditionInsertTouchResTBean touchBean = new ReturnConditionInsertTouchResTBean();
		touchBean.setConditionId(conditionObj.getConditionId());
		Bundle bundle=new Bundle();
    	RequestState state7 = new RequestState(AppConstants.CONDITION_ORDER_TARGET,37);
    	bundle.putParcelable("conditionTouch",touchBean);
    	state7.setBundle(bundle);
		EventBus.getDefault().post(state7);
		RequestState state4 = new RequestState(AppConstants.CONDITION_LIST_TARGET,37);
		state4.setParcelable(touchBean);
		EventBus.getDefault().post(state4);
		RequestState state5 = new RequestState(AppConstants.TRADE_ORDER_TARGET,37);
		bundle.putParcelable("conditionTouch",touchBean);
		state5.setBundle(bundle);
		EventBus.getDefault().post(state5);
    }
}
