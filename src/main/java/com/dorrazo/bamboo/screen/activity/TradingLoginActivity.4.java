package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.common.config.trade.TradeSession;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import c.h.c.c.bridge.DateUtils;
import app.support.helper.shared.CommonHelper;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ContractSelectPopup;
import com.dorrazo.bamboo.selectip.IpSelectPopup;
import java.util.ArrayList;

/**
 * 交易登录界面
 */
@BindEventBus
public class TradingLoginActivity extends BaseActivity {

    /**
     * 当前界面标识，用于跳转日志
     */
    String ACTIVITY_FLAG = "D";


    public boolean isShowDefaultText; // 公司选择框是否显示默认提示语


    public RelativeLayout lytFuture;

    public AutoCompleteTextView edtUser;  //帐号


    public EditText edtPass;      //密码
    public View lockLayout;

    public View btnPlus;

    public TextView spnCopony;


    /**
     * 真实模拟：0=Actual 1=StdSimulator
     */
    public int realOrSimulate;

    /**
     * 合约类型
     */
    public int contractType;

    private PopupWindow selectPop;

    Intent mIntent;

    public IpSelectPopup siPopup;

    public ContractSelectPopup inputPopup;
    public View btnPlusImage;
    Boolean bFromKline;
    Boolean bFromOrder;
    public boolean isOlnyNoNeiPan;

    /**
     * State 1 always shows the progress dialog. State 2 shows it only when not coming from the
     * K-line or order screen, and any other state does nothing.
     */
    public void enabledButon(int state) {

        if (state == 1) {
            showProgressDialog(1);

        } else if (state == 2) {
            if (!bFromKline && !bFromOrder) {
                showProgressDialog(1);

            }

        }

    }


    public void closeInputPopup() {
        // Safe to call at any time, since it does nothing when the popup was never created or is
        // already closed.
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.dismiss();
        }
    }


    /**
     * 描述：登录成功后，退回到来源界面，并记录功能使用次数.
     */
    public void dealLoginSucceedGoto(FixLoginResBean m_FIXLoginResBean) {
        // backToContract() already calls finish(), so the usage record below is written while the
        // activity is finishing. Moving this call after the record would not change which screen
        // is opened.
        backToContract("loginSucceed");

        /*
         * 为累计活跃应用，在用户使用功能时记录：
         * key为"FuncTimes"+日期，value为用户名+","+资金账号(为空时用会话号)+","+交易所代码
         */
        String firstStr = DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd");


        if (app.draw.util.common.AppUtils.isPrefsReady()) {
            String bsst = m_FIXLoginResBean.getFundAccount();
            // If the fund account is null or empty, the session id is used instead. For example,
            // user "u1", fund "" and exchange "X" give "u1,<session id>,X".
            if (m_FIXLoginResBean.getFundAccount() == null || m_FIXLoginResBean.getFundAccount().equals("")) {
                bsst = TradeSession.SESSIUNID;
            }
            String codeName2 = m_FIXLoginResBean.getUserName() + "," + bsst + "," + m_FIXLoginResBean.getExchangeCode();

            // The key is "FuncTimes" followed by today's yyyyMMdd, so there is one entry per day.
            // Nothing is saved when prefs are not ready.
            app.draw.util.common.AppUtils.saveStringPref("FuncTimes" + firstStr, codeName2);
        }

    }


    /**
     * 检查是否登录过当前合约类型的公司，没有登录过时将预设公司（如中一）加入历史并选中
     */
    public void checkAccountOutAndSetZhongYi() {
        // When the status is false, no history is checked or seeded, and isOlnyNoNeiPan keeps its
        // value.
        if (!ServerIpSelector.getStatus()) {
            return;
        }

        //id 为152表示中一  id = 995 表示个股期权  id = 7012 表示银行OTC
        if (2 == contractType) {
            //是否已经登录过该类型公司
            ArrayList<String> contracts = TradeUtils.getRememberedAccounts(0, realOrSimulate);

            boolean singlezhongyiOther = false;
            for (String str : contracts) {
                if (TradeUtils.isTypeTwo(str)) {
                    singlezhongyiOther = true;
                    break;
                }
            }
            // A preset company is added only when no remembered account of this contract type
            // exists. If the preset is missing, the method logs and returns with nothing saved.
            if (!singlezhongyiOther) {

                FutureInterfaceBean futureBean = AppConstants.defaultCompanies.get("152");
                if (futureBean == null) {
                    app.common.log.AppLogger.enqueueLog("Other", "Other", "没有登录过外盘,但未获取到中一信息");
                    return;
                }
                String companyJsonString = futureBean.toString();
                AppLogger.enqueueLog("Other", "Other", "没有登录过外盘,且获取到中一信息:" + companyJsonString);

                ArrayList<String> coms = NewAgencyActivity.addOneCompanyToHistory(futureBean);


                // The position of the preset within the updated history is saved together with it.
                int index = coms.indexOf(futureBean.getFutureId());

                NewAgencyActivity.saveLastCompony(futureBean, index);
            }
        } else if (3 == contractType) {
            //是否已经登录过该类型公司
            ArrayList<String> contracts = TradeUtils.getRememberedAccounts(0, realOrSimulate);

            boolean singlezhongyiOther = false;
            for (String str : contracts) {

                if (TradeUtils.isCodeThreeAgain(str)) {
                    singlezhongyiOther = true;
                    break;
                }
            }
            if (!singlezhongyiOther) {

                FutureInterfaceBean futureBean = AppConstants.defaultCompanies.get("995");
                if (futureBean == null) {
                    app.common.log.AppLogger.enqueueLog("Other", "Other", "没有登录过个股期权");
                    return;
                }
                String companyJsonString = futureBean.toString();
                AppLogger.enqueueLog("Other", "Other", "没有登录过个股期权,且获取到信息:" + companyJsonString);

                ArrayList<String> coms = NewAgencyActivity.addOneCompanyToHistory(futureBean);


                int index = coms.indexOf(futureBean.getFutureId());

                NewAgencyActivity.saveLastCompony(futureBean, index);
            }
        } else if (10 == contractType) {
            //是否已经登录过该类型公司
            ArrayList<String> contracts = TradeUtils.getRememberedAccounts(0, realOrSimulate);

            boolean singlezhongyiOther = false;
            for (String str : contracts) {

                boolean isyh = TradeUtils.isCodeTen(str);
                if (isyh) {
                    singlezhongyiOther = true;
                    break;
                }
            }
            if (!singlezhongyiOther) {

                FutureInterfaceBean futureBean = AppConstants.defaultCompanies.get("7012");
                if (futureBean == null) {
                    app.common.log.AppLogger.enqueueLog("Other", "Other", "没有登录过个银行OTC");

                    return;
                }
                String companyJsonString = futureBean.toString();
                app.common.log.AppLogger.enqueueLog("Other", "Other", "没有登录过个银行OTC,且获取到信息:" + companyJsonString);
                ArrayList<String> coms = NewAgencyActivity.addOneCompanyToHistory(futureBean);


                int index = coms.indexOf(futureBean.getFutureId());

                NewAgencyActivity.saveLastCompony(futureBean, index);
            }
        } else if (0 == contractType) {//如果没有登录过内盘，进入特殊状态；遇到"-9"停止查找

            // This overload takes no realOrSimulate, unlike the other branches, so real and
            // simulated history are checked together.
            ArrayList<String> contracts = TradeUtils.getRememberedAccounts(0);
            boolean neipanEx = true;
            for (String str : contracts) {
                // "-9" marks the end of the entries to check. Anything after it is ignored, so an
                // account listed later still counts as not logged in.
                if ("-9".equals(str))
                    break;

                if (TradeUtils.isCodeZero(str)) {
                    neipanEx = false;
                    break;
                }
            }
            // Within this class the flag is only ever set to true, never cleared.
            if (neipanEx) {
                isOlnyNoNeiPan = true;
                app.common.log.AppLogger.enqueueLog("Other", "Other", "没有登录过任何内盘,进入特殊状态");
            }
        }
    }


    /**
     * 判断账号是否已被记住
     */
    public boolean checkIsExistAccount(String account) {
        if (account != null && !account.equals("")) {
            // The account must equal a remembered entry exactly. A null or empty account returns
            // false without reading the list.
            ArrayList<String> accounts = TradeUtils.getRememberedAccounts(2, realOrSimulate);
            if (accounts.size() > 0) {
                for (int i = 0; i < accounts.size(); i++) {
                    if (account.equals(accounts.get(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public void backToContract(String result) {
        // Any result other than "loginSucceed" goes through goBackToContract(), and the activity
        // is finished at the end either way.
        if (result.equals("loginSucceed")) {
            String rootFrom = mIntent.getStringExtra("rootFrom");
            // The null check must come before the equals() calls below. No source means returning
            // to the quote list.
            if (rootFrom == null) {//
                Intent backIntent = new Intent(this,
                        MarketOptionActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(backIntent);
                animationActivityGoBack();
            } else if (rootFrom.equals("stragegyToLogin")) {//策略下单
                Intent backIntent = new Intent(this,
                        OptionStrategyTakeOrderActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(backIntent);
                // These two branches return early and skip the finish() at the end, so they finish
                // themselves.
                finish();
                animationActivityGoBack();
                return;
            } else if (rootFrom.equals("optionToLogin")) { // 从期权报单回去
                // Result code 104 tells the options order screen that the login succeeded.
                setResult(104);
                finishImpl();
                animationActivityGoBack();
                return;
            } else if (rootFrom.equals("m_conditionTologin") || rootFrom.equals("marketToCondition")) {
                Intent backIntent = new Intent(this,
                        ConditionInsertActivity.class);
                if (mIntent.getBooleanExtra("unLoginCondiTouch", false)) {
                    backIntent = new Intent(this,
                            ConditionInsertTouchActivity.class);
                }
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Only rootFrom is passed here. The caller's other extras are not copied, unlike
                // the watch condition branch below.
                backIntent.putExtra("rootFrom", "m_conditionTologin");
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("m_transferMoneyTologin") || rootFrom.equals("watchToTransfer")) {

                Intent backIntent = new Intent(this,
                        TransferMoneyActivity.class);
                CommonHelper.copyExtrasAndPut(mIntent, backIntent, "rootFrom", rootFrom);
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("m_billInquiryTologin") || rootFrom.equals("watchToBill")) {

                Intent backIntent = new Intent(this,
                        BillInquiryActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                CommonHelper.copyExtrasAndPut(mIntent, backIntent, "rootFrom", rootFrom);
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("m_FUNDdETAIL_Tologin") || rootFrom.equals("watchToFundDetails")) {//资金明细


                Intent backIntent = new Intent(this,
                        FundDetailsActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                CommonHelper.copyExtrasAndPut(mIntent, backIntent, "rootFrom", rootFrom);
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("w_conditionTologin") || rootFrom.equals("watchToCondition")) {//行情的条件单
                Intent backIntent = new Intent(this,
                        ConditionInsertActivity.class);
                if (mIntent.getBooleanExtra("unLoginCondiTouch", false)) {
                    backIntent = new Intent(this,
                            ConditionInsertTouchActivity.class);
                }
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                CommonHelper.copyExtrasAndPut(mIntent, backIntent, "rootFrom", rootFrom);
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("m_lossToLogin")) { //行情止损单

                Intent backIntent = new Intent(this,
                        StopLossOrderActivity.class);
                if (mIntent.getBooleanExtra("unLoginStopLossTouch", false)) {
                    backIntent = new Intent(this,
                            StopLossOrderTouchActivity.class);
                }
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                backIntent.putExtra("rootFrom", "m_lossToLogin");
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("kline_lossToLogin") || rootFrom.equals("tline_lossToLogin") || rootFrom.equals("detail_lossToLogin") || rootFrom.equals("watchToLoss")) {//K线止损单/分时止损单

                Intent backIntent = new Intent(this,
                        StopLossOrderActivity.class);
                if (mIntent.getBooleanExtra("unLoginStopLossTouch", false)) {
                    backIntent = new Intent(this,
                            StopLossOrderTouchActivity.class);
                }
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                CommonHelper.copyExtrasAndPut(mIntent, backIntent, "rootFrom", rootFrom);
                startActivtyImpl(backIntent, true);
                animationActivityGoBack();
            } else if (rootFrom.equals("kline_drawLineTologin") || rootFrom.equals("tline_drawLineTologin") || rootFrom.equals("kline_fastOrderTologin")
                    || rootFrom.equals("detail_fastOrderTologin") || rootFrom.equals("tline_fastOrderTologin")) {
                Intent backIntent = new Intent(this,
                        WatchChartTakeOrderActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // All caller extras are carried over, then rootFrom and rootTo are set. Each
                // listed source maps to a target, so target is never left empty.
                backIntent.putExtras(mIntent.getExtras());

                String target = "";
                if (rootFrom.equals("kline_drawLineTologin") || rootFrom.equals("kline_fastOrderTologin")) {
                    //K线画线平仓线或双向持仓快捷下单
                    target = "loginTOkline";
                } else if (rootFrom.equals("tline_drawLineTologin") || rootFrom.equals("tline_fastOrderTologin")) {
                    //分时画线平仓线或双向持仓快捷下单
                    target = "loginTotline";
                } else if (rootFrom.equals("detail_fastOrderTologin")) {
                    //明细页快捷下单
                    target = "loginTodetail";
                }

                backIntent.putExtra("rootFrom", rootFrom);
                backIntent.putExtra("rootTo", target);
                startActivity(backIntent);
                animationActivityGoBack();
            } else if (rootFrom.equals("marketTologin")) {

                Intent backIntent = new Intent(this,
                        WatchChartTakeOrderActivity.class);
                backIntent.putExtra("pageId", mIntent.getIntExtra("pageId", -1));
                backIntent.putExtra("marketId", mIntent.getIntExtra("marketId", -1));
                backIntent.putExtra("nameId", mIntent.getIntExtra("nameId", 0));
                backIntent.putExtra("rootFrom", "loginTOmarket");
                backIntent.putExtra("rootTo", "loginTOorder");
                // The Intent at this point holds only the extras put just above, with no
                // "MarketID" byte. So the fallback to the quote page depends on the caller's
                // "marketId" extra being absent (-1).
                if (backIntent.getExtras().getByte("MarketID", (byte) -1) == -1 &&
                        -1 == mIntent.getIntExtra("marketId", -1)) {
                    AppLogger.logOperate("GoPage|" + ACTIVITY_FLAG + "没有进入图表界面的有效参数，改为进入报价页面");
                    backIntent = new Intent(this,
                            MarketOptionActivity.class);

                }
                // cpFlag is put after the fallback so that it reaches whichever target is finally
                // started, including MarketOptionActivity.
                backIntent.putExtra("cpFlag", mIntent.getIntExtra("cpFlag", -1));
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.startActivity(backIntent);
                animationActivityGoBack();
            } else {//形势图 快捷下单
                Intent backIntent = new Intent(this,
                        WatchChartTakeOrderActivity.class);
                Bundle bundle = mIntent.getExtras();
                backIntent.putExtras(bundle);
                backIntent.putExtra("rootFrom", "loginTOkline");
                backIntent.putExtra("rootTo", "loginTOorder");
                // The fallback Intent is created fresh, so none of the caller's extras copied
                // above are passed to MarketOptionActivity.
                if (bundle.getByte("MarketID", (byte) -1) == -1 && -1 == mIntent.getIntExtra("marketId", -1)) {
                    AppLogger.enqueueLog("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面backToContract时的容错处理，"
                            + "没有进入图表界面的有效参数，改为进入报价页面");

                    backIntent = new Intent(this,
                            MarketOptionActivity.class);

                }
                backIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.startActivity(backIntent);
                animationActivityGoBack();
            }
        } else {
            goBackToContract();
        }
        finish();
    }


    /**
     * 隐藏加号按钮并准备期货公司数据
     */
    public void cancelPlusButton() {

        // The plus buttons are hidden and agency data prepared only while refreshCount is zero.
        if (ServerIpSelector.refreshCount == 0) {
            btnPlus.setVisibility(View.INVISIBLE);
            btnPlusImage.setVisibility(View.INVISIBLE);
            prepareAgencyData();
        }
    }


    @Override
    public void finish() {
        super.finish();

        Thread.currentThread().interrupt();
    }


    /**
     * 关闭显示公司的弹窗
     */
    public void closeAccountSelectPop() {
        // The row background is restored only when the popup was actually showing.
        if (selectPop != null && selectPop.isShowing()) {
            selectPop.dismiss();
            // Theme 1, which is also the default when unset, uses the dark row background. Every
            // other value uses the light one.
            if (ThemePrefs.getInt("theme", 1) == 1) {
                lytFuture.setBackgroundResource(R.drawable.shape_trade_login_row_bg);
            } else {
                lytFuture.setBackgroundResource(R.drawable.shape_trade_login_row_bg_light);
            }
        }
    }

    /**
     * 设置选中公司
     *
     * @param selectCompony
     */
    public void freshSpnShow(KeyPair selectCompony) {
        // A null or empty selection shows the placeholder text and sets isShowDefaultText. A
        // realOrSimulate value other than 0 or 1 leaves the text unchanged.
        if (selectCompony == null || selectCompony.isEmpty()) {
            //刷新提示
            if (AppConstants.isZhongtaiTest) {
                // 设置中泰模拟
                if (ThemePrefs.getInt("theme", 1) == 1) {
                    CommonHelper.setTextColorFromActivity(this, R.color.white_color,
                            spnCopony);
                } else {
                    CommonHelper.setTextColorFromActivity(this, R.color.color_dark_303030,
                            spnCopony);
                }
                CommonHelper.setTextFromActivityRes(this, R.string.zhongtaiTest, spnCopony);
            } else {
                if (ThemePrefs.getInt("theme", 1) == 1) {
                    CommonHelper.setTextColorFromActivity(this, R.color.color_dark_7d7d7d,
                            spnCopony);
                } else {
                    CommonHelper.setTextColorFromActivity(this, R.color.color_white_aaaaaa,
                            spnCopony);
                }
                // 真实模拟：0=Actual 1=StdSimulator
                switch (realOrSimulate) {
                    case 0:
                        CommonHelper.setTextFromActivityRes(this, R.string.tradeLoginCompanyEmpty, spnCopony);
                        break;
                    case 1:
                        CommonHelper.setTextFromActivityRes(this, R.string.tradeLoginSimulationEmpty, spnCopony);
                        break;
                    default:
                        break;
                }
                // The account and password are cleared only outside the Zhongtai test mode.
                edtUser.setText("");
                edtPass.setText("");
            }

            isShowDefaultText = true;
            return;
        }
        ArrayList<String> result = TradeUtils
                .getRememberedAccounts(4, realOrSimulate);
        // 已用过该公司
        boolean hasCompanyInfo = false;

        int companyIndexFind = -1;
        int companyIndex = -1;
        for (int i = 0; i < result.size(); i++) {
            String key = result.get(i);

            // An exact key match wins and ends the search. This check runs before the prefix
            // check, so an exact match later in the list overrides an earlier match on the company
            // id alone.
            if (selectCompony.toKey().equals(key)) {
                companyIndexFind = i;
                hasCompanyInfo = true;
                break;
            }

            String oldCompony = key.split(",")[0];
            // Only the first entry whose company id (text before the first comma) matches is
            // remembered. Later partial matches are skipped once hasCompanyInfo is true.
            if (!hasCompanyInfo && selectCompony.getFirst().equals(oldCompony)) {
                hasCompanyInfo = true;
                companyIndex = i;
            }

        }

        // If the company is not among the remembered entries, the label, isShowDefaultText and the
        // server stay as they were.
        if (!hasCompanyInfo) {
            return;
        }
        isShowDefaultText = false;
        //刷新公司名字
        if (ThemePrefs.getInt("theme", 1) == 1) {
            CommonHelper.setTextColorFromActivity(this, R.color.white_color,
                    spnCopony);
        } else {
            CommonHelper.setTextColorFromActivity(this, R.color.color_dark_303030,
                    spnCopony);
        }
        // At this point one of the two indexes is set, because hasCompanyInfo is only true after
        // one was assigned. So companyIndexFind is never negative here.
        if (companyIndexFind < 0) {
            companyIndexFind = companyIndex;
        }

        ArrayList<String> companies = TradeUtils
                .getRememberedAccounts(1,
                        realOrSimulate);
        // The lists of type 4 and type 1 are read as parallel by index. Only the size is checked,
        // and the text is left unchanged when the index is out of range.
        if (companies.size() > companyIndexFind) {
            spnCopony.setText(companies.get(companyIndexFind));
        }

        //刷新服务器
        String firstValue = selectCompony.getFirst();

        // The selected company id is stored even when the server is not switched.
        AppConstants.selectedCompanyId = firstValue;
        // The server follows the company only when it is not locked, no custom IP is used and
        // Zhongtai test mode is off.
        if (!AppConstants.serverLocked && !AppConstants.useCustomIp && !AppConstants.isZhongtaiTest) {
            AppConstants.switchServerByCompany(firstValue);
        }
        // With a custom IP, the cached server popup is dropped.
        if (AppConstants.useCustomIp) {
            siPopup = null;
        }

        // Company "2017" hides the lock layout. Every other company shows it.
        if (firstValue.equals("2017")) {
            lockLayout.setVisibility(View.GONE);
        } else {
            lockLayout.setVisibility(View.VISIBLE);
        }


    }
}
