package com.dorrazo.bamboo.trans.service;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.dialog.AccountSwitchDialog;
import app.dialog.ConditionPopup;
import app.dialog.CustomDepthDialog;
import app.dialog.ProgressDialog2;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import java.math.BigDecimal;
import java.util.ArrayList;

@BindEventBus
public class BambooTradingService extends Service {

    private static BambooTradingService instance; // 服务实例
    private ConditionPopup loginDialog; // 行情账号登录失败对话框
    private ConditionPopup changeAccountDialog; // 幸户在异地被同账号的登录时的对话框
    public static Context currentContext; // 当前界面的Context
    CustomDepthDialog loginFailDialog;
    public ProgressDialog2 cloudWarningDialog; // 云品种预警操作中进度框
    AccountSwitchDialog accountDialog; // 行情账号切换对话框
    private ConditionPopup keepLoginDialog; // 用来提示幸户在其它服务器刚刚登录了
    CustomDepthDialog alertDialog;
	private void showLoginResultDialog(ScrollView scrollView) {
        // While the logo screen is current, no dialog is shown. A ScrollToBottomTask is posted
        // instead, one second later on a Handler created on the calling thread.
        if(currentContext instanceof LogoActivity){
            new Handler().postDelayed(new ScrollToBottomTask(this, scrollView), 1000);
        }else{
            // The account-kicked dialog offers switching accounts or logging in again, and cannot
            // be dismissed by back or an outside touch.
            changeAccountDialog = new ConditionPopup(currentContext, scrollView, getString(R.string.login_result), getString(R.string.change_account),
                    getString(R.string.relogin), new AccountKickedClickListener(this), new KickedReloginListener(this));
            changeAccountDialog.setCancelable(false);
            changeAccountDialog.setCanceledOnTouchOutside(false);
            changeAccountDialog.showWithDepth();
        }
    }
    /**
     * 取消自选合约预警上传进度框
     *
     * @param cancelReason 取消原因
     */
    public void cancelCloudWarningRequest(String cancelReason) {
        // This does nothing when no progress dialog is showing, so the reason is logged only when
        // a cancel actually happens.
        if (cloudWarningDialog != null && cloudWarningDialog.isShowing()) {
            cloudWarningDialog.cancel();
            AppLogger.writePreviousLog("Quote", "Warning", "取消云预警请求进度窗，原因：" + cancelReason);
        }
    }

    /**
     * 创建或修改切换幸户对话框UI
     *
     * @param accountList 账号列表
     */
    private void showAccountSwitchDialog(ArrayList<String> accountList) {
        AppLogger.writePreviousLog("Quote", "Other", "弹出行情账号切换对话框");
        // The quote login state is marked false before any dialog work, whether the dialog is
        // created or refreshed.
        QuoteConnectionMonitor.setQuoteLoggedIn(false);
        // A dialog that is already showing is reused, and only its account list is replaced. A
        // dialog that is absent or hidden is rebuilt against the current context, with both cancel
        // paths disabled so that a choice or the right button is required.
        if (accountDialog == null || !accountDialog.isShowing()) { // 如果切换账号对话框还不存在或者没显示
            // currentContext must be set before this call, because both the inflater and the
            // dialog are built from it.
            LayoutInflater inflater = (LayoutInflater) currentContext.getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.contract_warning_note, null);
            accountDialog = new AccountSwitchDialog(currentContext, "OPTION_ACCOUNT", AppUtils.getAppString(R.string.chooseMarketNumber), layout, accountList,
                    new AccountItemClickListener(this));
            accountDialog.setCanceledOnTouchOutside(false);
            accountDialog.setCancelable(false);
            accountDialog.showRightButton = true;
            accountDialog.onClickListener = new CancelReconnectClickListener(this);
            accountDialog.setOnDismissListener(new ServiceDialogDismissListener(this));
        } else if (accountDialog.isShowing()) { // 如果正在显示，刷新幸户列表
            accountDialog.setAccountList(accountList);
        }
        // This runs on both paths, so a refreshed dialog is shown again as well.
        accountDialog.showWithDepth();
    }
    /**
     * 关闭与某个Activity相关的弹框
     */
    public void dismissDialogsForActivity(Context context) {
        // 关闭行情切换幸户弹框
        if (accountDialog != null && accountDialog.isShowing() && accountDialog.isSameContextClass(context)) {
            // Only dialogs created from the same context class as the closing activity are
            // dismissed. Clearing the field makes the next show build a fresh dialog on the new
            // context.
            accountDialog.dismiss();
            accountDialog = null;
            AppLogger.writePreviousLog("Quote", "Other", "当前activity退出，取消正在显示的切换账号对话框对话框。");
        }

        // 关闭其他帐号登录提示弹框
        if (keepLoginDialog != null && keepLoginDialog.isShowing() && keepLoginDialog.isSameContextClass(context)) {
            // The same rule applies here: the dialog is dismissed and cleared only when it belongs
            // to the closing activity's context class.
            keepLoginDialog.dismiss();
            keepLoginDialog = null;
            AppLogger.writePreviousLog("Quote", "Other", "当前activity退出，取消正在显示的其他服务器账号在线对话框对话框。");
        }

        // 关闭登录失败异常弹框
        if (loginDialog != null && loginDialog.isShowing() && loginDialog.isSameContextClass(context)) {
            loginDialog.dismiss();
            loginDialog = null;
            AppLogger.writePreviousLog("Quote", "Other", "当前activity退出，取消正在显示的行情账号登录失败对话框对话框。");
        }

        // 关闭账号被踢弹框
        if (changeAccountDialog != null && changeAccountDialog.isShowing() && changeAccountDialog.isSameContextClass(context)) {
            changeAccountDialog.dismiss();
            changeAccountDialog = null;
            AppLogger.writePreviousLog("Quote", "Other", "当前activity退出，取消正在显示的账号被踢对话框对话框。");
        }
    }
	/**
     * 自选合约预警检查
     *
     * @param marketid     市场ID
     * @param nameid       合约ID
     * @param contractBean 预警合约
     * @param price        当前合约最新价
     * @return 本次触发的预警记录
     */
    public synchronized ArrayList<PriceWarningHasDoneBean> checkPriceWarnings(String marketid, String nameid, WarningContractBean contractBean, float price) {
        // Each condition fires at most once. When it fires, its Has flag turns "false" and its
        // HasDone flag turns "true". Building the record below resets HasDone to "false", so a
        // later call never reports the same condition again.
        boolean isPriceWarnnings = false;
        String contractName = "";
        ArrayList<PriceWarningHasDoneBean> hasDoneBeans = new ArrayList<PriceWarningHasDoneBean>();
        if(contractBean == null){
            return hasDoneBeans;
        }
		try {
            QuoteBean temp = null;
			// The quote cache is keyed as "marketid,nameid". Without a cached quote, temp stays
			// null: the percentage and limit-price checks are skipped, and only the absolute price
			// thresholds below are tested.
			if(MarketOptionActivity.warningContractQuote.containsKey(marketid+","+nameid)){
				temp = MarketOptionActivity.warningContractQuote.get(marketid+","+nameid);
			}
			float increasingCapValue = 0;
			float increasingFloorValue = 0;

            float curHeight = 0;

            if(temp != null) {
                //这里计算增减幅的依赖结算价
                float settlePrice = TradeUtils.selectSettlePrice(temp.getSettlePrice(), temp.getPreSettlePrice(),
                        temp.getPreClosePrice(), temp.getPriceTick(), temp.getPriceDecimal());

                //上、下跌幅点数
                float subTemp = TradeUtils.subtractPriceByTick(temp.getPriceTick(), temp.getPriceDecimal(), price, settlePrice);
                //转为上、下跌幅百分比
                float increasingPoint = TradeUtils.percentOf(subTemp, settlePrice);
                //先转为BigDecimal，去除浮点精度误差，再转为float。避免计算出的结果类似0.02999997
                increasingCapValue = new BigDecimal(increasingPoint).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                //最高涨幅大于等于设定值
				if (contractBean.getHasIncreasingCap().equals("true")) {
                    if (increasingCapValue >= Float.parseFloat(contractBean.getIncreasingCap())) {
						contractBean.setHasIncreasingCap("false");
						contractBean.setIncreasingCapHasDone("true");
						isPriceWarnnings = true;
					}
				}

                // The fall check reuses the same rounded percentage, so a fall threshold is
                // compared as a signed value: with a threshold of -3, a move of -3.5 fires and
                // -2.5 does not. The alert text later prints the threshold with Math.abs.
                increasingFloorValue = increasingCapValue;
                //最大跌幅大于等于设定值
                if (contractBean.getHasIncreasingFloor().equals("true")) {
                    if (increasingFloorValue <= Float.parseFloat(contractBean.getIncreasingFloor())) {
                        contractBean.setHasIncreasingFloor("false");
                        contractBean.setIncreasingFloorHasDone("true");
                        isPriceWarnnings = true;
                    }
                }

                //涨停板
                if (contractBean.getHasPriceUpperLimit().equals("true")) {
                    // An upper limit of 0 is treated as absent. Otherwise any non-negative price
                    // would satisfy price >= 0 and fire on every tick.
                    if (temp.getUpperLimitPrice() != 0 && price >= temp.getUpperLimitPrice()) {
                        contractBean.setHasPriceUpperLimit("false");
                        contractBean.setPriceUpperLimitHasDone("true");
                        isPriceWarnnings = true;
                    }
                }
                //跌停板
                if (contractBean.getHasPriceLowerLimit().equals("true")) {
                    // A lower limit of 0 is treated as absent, the same as the upper-limit check.
                    if (temp.getLowerLimitPrice() != 0 && price <= temp.getLowerLimitPrice()) {
                        contractBean.setHasPriceLowerLimit("false");
                        contractBean.setPriceLowerLimitHasDone("true");
                        isPriceWarnnings = true;
                    }
                }
            }
            // Both absolute price ranges compare against the latest price passed in, not the
            // session high or low.
            curHeight = price;

			//最高价大于等于设定值
			if (contractBean.getHasPriceCap().equals("true")) {
				if (curHeight >= Float.parseFloat(contractBean.getPriceCap())) {
					contractBean.setHasPriceCap("false");
					contractBean.setPriceCapHasDone("true");
					isPriceWarnnings = true;
				}
			}
			//最低价小于等于设定值
			if (contractBean.getHasPriceFloor().equals("true")) {
				if (curHeight <= Float.parseFloat(contractBean.getPriceFloor())) {
					contractBean.setHasPriceFloor("false");
					contractBean.setPriceFloorHasDone("true");
					isPriceWarnnings = true;
				}
			}

			//第二区间，最高价大于等于设定值
			if (contractBean.getHasPriceCap2().equals("true")) {
				if (curHeight >= Float.parseFloat(contractBean.getPriceCap2())) {
					contractBean.setHasPriceCap2("false");
					contractBean.setPriceCapHasDone2("true");
					isPriceWarnnings = true;
				}
			}
			//第二区间，最低价小于等于设定值
			if (contractBean.getHasPriceFloor2().equals("true")) {
				if (curHeight <= Float.parseFloat(contractBean.getPriceFloor2())) {
					contractBean.setHasPriceFloor2("false");
					contractBean.setPriceFloorHasDone2("true");
					isPriceWarnnings = true;
				}
			}

			// Records and saving happen only when at least one condition fired during this call.
			if (isPriceWarnnings) {
				if (contractBean.getIncreasingCapHasDone().equals("true")) {
					// The gain-cap record is appended, while every record built after it is
					// inserted at index 0. The returned list therefore runs in reverse build
					// order, with the gain-cap record always last.
					PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
					// A non-numeric marketid or nameid throws NumberFormatException here. That
					// exception is caught below, and the records added so far are still returned.
					hasDoneBean.setMarketID(Integer.parseInt(marketid));
					hasDoneBean.setNameID(Integer.parseInt(nameid));
					hasDoneBean.setcName(contractBean.getcName());
					hasDoneBean.setTouchTime(System.currentTimeMillis());
					hasDoneBean.setIsTouchIncreasingCap(true);
					hasDoneBean.setTouchIncreasing(increasingCapValue);
					hasDoneBean.setWarningIncreasing(Float.parseFloat(contractBean.getIncreasingCap()));
					contractBean.setIncreasingCapHasDone("false");
					hasDoneBean.setRemarksText(contractBean.getRemarksText());
					hasDoneBeans.add(hasDoneBean);
					// contractName keeps only the last matching message. When several conditions
					// fire in one call, the log shows the one built last, with limit-down taking
					// precedence over all others.
					contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_gain_ceiling)
							+ contractBean.getIncreasingCap();
				}
				if (contractBean.getIncreasingFloorHasDone().equals("true")) {
					PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
					hasDoneBean.setMarketID(Integer.parseInt(marketid));
					hasDoneBean.setNameID(Integer.parseInt(nameid));
					hasDoneBean.setcName(contractBean.getcName());
					hasDoneBean.setTouchTime(System.currentTimeMillis());
					hasDoneBean.setIsTouchIncreasingFloor(true);
					hasDoneBean.setTouchIncreasing(increasingFloorValue);
					hasDoneBean.setWarningIncreasing(Float.parseFloat(contractBean.getIncreasingFloor()));
					contractBean.setIncreasingFloorHasDone("false");
					hasDoneBean.setRemarksText(contractBean.getRemarksText());
					hasDoneBeans.add(0, hasDoneBean);
					contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_gain_lower)
							+ Math.abs(Float.valueOf(contractBean.getIncreasingFloor()));
				}
				if (contractBean.getPriceCapHasDone().equals("true")) {
					PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
					hasDoneBean.setMarketID(Integer.parseInt(marketid));
					hasDoneBean.setNameID(Integer.parseInt(nameid));
					hasDoneBean.setcName(contractBean.getcName());
					hasDoneBean.setTouchTime(System.currentTimeMillis());
					hasDoneBean.setIsTouchPriceCap(true);
					hasDoneBean.setTouchPrice(curHeight);
					hasDoneBean.setWarningPrice(Float.parseFloat(contractBean.getPriceCap()));
					contractBean.setPriceCapHasDone("false");
					hasDoneBean.setRemarksText(contractBean.getRemarksText());
					hasDoneBeans.add(0, hasDoneBean);
					contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_price_ceiling)
							+ contractBean.getPriceCap();
				}
				if (contractBean.getPriceFloorHasDone().equals("true")) {
					PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
					hasDoneBean.setMarketID(Integer.parseInt(marketid));
					hasDoneBean.setNameID(Integer.parseInt(nameid));
					hasDoneBean.setcName(contractBean.getcName());
					hasDoneBean.setTouchTime(System.currentTimeMillis());
					hasDoneBean.setIsTouchPriceFloor(true);
					hasDoneBean.setTouchPrice(curHeight);
					hasDoneBean.setWarningPrice(Float.parseFloat(contractBean.getPriceFloor()));
					contractBean.setPriceFloorHasDone("false");
					hasDoneBean.setRemarksText(contractBean.getRemarksText());
					hasDoneBeans.add(0, hasDoneBean);
					contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_price_lower)
							+ contractBean.getPriceFloor();
				}
				if (contractBean.getPriceCapHasDone2().equals("true")) {
					PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
					hasDoneBean.setMarketID(Integer.parseInt(marketid));
					hasDoneBean.setNameID(Integer.parseInt(nameid));
					hasDoneBean.setcName(contractBean.getcName());
					hasDoneBean.setTouchTime(System.currentTimeMillis());
					hasDoneBean.setTouchPriceCap2(true);
					hasDoneBean.setTouchPrice(curHeight);
					hasDoneBean.setWarningPrice(Float.parseFloat(contractBean.getPriceCap2()));
					contractBean.setPriceCapHasDone2("false");
					hasDoneBean.setRemarksText(contractBean.getRemarksText());
					hasDoneBeans.add(0, hasDoneBean);
					contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_price_ceiling)
							+ contractBean.getPriceCap2();
				}
				if (contractBean.getPriceFloorHasDone2().equals("true")) {
					PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
					hasDoneBean.setMarketID(Integer.parseInt(marketid));
					hasDoneBean.setNameID(Integer.parseInt(nameid));
					hasDoneBean.setcName(contractBean.getcName());
					hasDoneBean.setTouchTime(System.currentTimeMillis());
					hasDoneBean.setTouchPriceFloor2(true);
					hasDoneBean.setTouchPrice(curHeight);
					hasDoneBean.setWarningPrice(Float.parseFloat(contractBean.getPriceFloor2()));
					contractBean.setPriceFloorHasDone2("false");
					hasDoneBean.setRemarksText(contractBean.getRemarksText());
					hasDoneBeans.add(0, hasDoneBean);
					contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_price_lower)
							+ contractBean.getPriceFloor2();
				}
                
                //涨停板
                if (contractBean.getPriceUpperLimitHasDone().equals("true")) {
                    PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
                    hasDoneBean.setMarketID(Integer.parseInt(marketid));
                    hasDoneBean.setNameID(Integer.parseInt(nameid));
                    hasDoneBean.setcName(contractBean.getcName());
                    hasDoneBean.setTouchTime(System.currentTimeMillis());
                    hasDoneBean.setIsTouchPriceUpperLimit(true);
                    contractBean.setPriceUpperLimitHasDone("false");
                    hasDoneBean.setRemarksText(contractBean.getRemarksText());
                    hasDoneBeans.add(0, hasDoneBean);
                    String price1 = "";
                    // The limit value is attached only when a cached quote exists. Otherwise the
                    // message ends with an empty price.
                    if(temp != null){
                        price1 = temp.getUpperLimitPrice()+"";
                        hasDoneBean.setPriceUpperLimitValue(temp.getUpperLimitPrice());
                    }
                    contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_price_upper_limit)
                            + price1;
                }
                //跌停板
                if (contractBean.getPriceLowerLimitHasDone().equals("true")) {
                    PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
                    hasDoneBean.setMarketID(Integer.parseInt(marketid));
                    hasDoneBean.setNameID(Integer.parseInt(nameid));
                    hasDoneBean.setcName(contractBean.getcName());
                    hasDoneBean.setTouchTime(System.currentTimeMillis());
                    hasDoneBean.setIsTouchPriceLowerLimit(true);
                    contractBean.setPriceLowerLimitHasDone("false");
                    hasDoneBean.setRemarksText(contractBean.getRemarksText());
                    hasDoneBeans.add(0, hasDoneBean);
                    String price1 ="";
                    if(temp != null){
                        price1 = temp.getLowerLimitPrice()+"";
                        hasDoneBean.setPriceLowerLimitValue(temp.getLowerLimitPrice());
                    }
                    contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_price_lower_limit)
                            + price1;
                }
				// 所有预警条件都已触发时，移除该预警合约
				if (contractBean.getHasPriceCap().equals("false") && contractBean.getHasPriceFloor().equals("false")
						&& contractBean.getHasIncreasingCap().equals("false") && contractBean.getHasIncreasingFloor().equals("false")
						&& contractBean.getHasPriceCap2().equals("false") && contractBean.getHasPriceFloor2().equals("false")
						&& contractBean.getHastradingVolume().equals("false") && contractBean.getHasPositionCap().equals("false")
						&& contractBean.getHasPositionFloor().equals("false") && contractBean.getHasFastIncreasingCap().equals("false")
						&& contractBean.getHasFastIncreasingFloor().equals("false")
                        && contractBean.getHasPriceUpperLimit().equals("false") 
                        && contractBean.getHasPriceLowerLimit().equals("false")) {
					WarningManager.contractBeans.remove(contractBean);
					WarningManager.contractMap.remove(contractBean.getContractId());
				}
                // This runs on every trigger, not only on removal, so the cleared one-shot flags
                // and the HasDone resets are saved.
                WarningManager.saveContractWarnings();
                AppLogger.writePreviousLog("Quote", "Warning", "价格预警条件满足("+contractName+")" +"    触发价格:"+price);
            }
        } catch (NumberFormatException e) {
            // Both exception handlers only log. The method always returns the list, which is empty
            // when nothing fired or when contractBean is null.
            AppLogger.logException("处理预警合约报错NumberFormatException:", e, false);
        } catch (Exception e) {
            AppLogger.logException("处理预警合约报错Exception:", e, false);
        }
        return hasDoneBeans;
    }
   }
