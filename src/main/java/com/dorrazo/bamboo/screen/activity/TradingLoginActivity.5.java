package com.dorrazo.bamboo.screen.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.util.outline.support.OutlineHelper;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.fragment.FingerprintLoginFragment;
import com.dorrazo.bamboo.screen.fragment.TradingLoginFragment;
import java.util.ArrayList;

/**
 * Hosts the password and fingerprint login fragments in fragment_content. It resolves the
 * remembered company and account, and routes back to the calling screen.
 */
@BindEventBus
public class TradingLoginActivity extends BaseActivity {
    String ACTIVITY_FLAG = "D";
    boolean isManuMod;
    FingerprintLoginFragment fingerPrintLoginFragment;
    TradingLoginFragment tradingLoginFragment;
    private FragmentManager fragmentManager;
    /**
     * Only 0 and 1 are handled by the account lookups below. Any other value finds no account.
     */
    public int realOrSimulate;
    public int contractType;
    public KeyPair iAccount;
    Intent mIntent;
    private FragmentTransaction ftransaction;

    /**
     * Returns the remembered company pair. isOlnyNoNeiPan takes priority over isManuMod. Manual
     * mode picks the preference key by the accType of lastCid's bean, otherwise by contractType.
     */
    public KeyPair getSelectedCompony(String lastCid) {
        KeyPair componyPosi = new KeyPair();
        // This special state returns an empty pair and leaves lastCIdInList and the cid type
        // untouched.
        if (isOlnyNoNeiPan) {
            AppLogger.log("Other", "Other", "没有登录过任何内盘,特殊状态,返回选中期货公司位置为0");
            return componyPosi;
        } else if (isManuMod) {
            // A null, empty or "-9" lastCid skips the whole lookup. The method then returns an
            // empty pair, leaves lastCIdInList unchanged and does not call refreshLastCidType.
            if (lastCid != null && !lastCid.equals("") && !lastCid.equals("-9")) {
                FutureInterfaceBean futureInterfaceBean = AppConstants.futureInterfaceMap.get(lastCid);
                // This only asks for the org server list when a flag is on, the bean's ext is "1",
                // and prefs hold no success code for its orgId. Long.parseLong runs only after
                // TradeUtils.isInteger accepts the orgId.
                if (AppConstants.orgServerListFlag || AppConstants.orgServerListSwitch) {
                    if (futureInterfaceBean != null && futureInterfaceBean.getExt() != null && futureInterfaceBean.getExt().equals("1")) {
                        if (TradeUtils.isInteger(futureInterfaceBean.getOrgId())) {
                            boolean isSuccess = TradeUtils.isRtnCodeOkInPrefs(futureInterfaceBean.getOrgId());
                            if (!isSuccess) {
                                TradeUtils.requestOrgServerList(Long.parseLong(futureInterfaceBean.getOrgId()), false);
                            }
                        }
                    }
                }
                if (futureInterfaceBean != null) {
                    if ("2".equals(futureInterfaceBean.getAccType())) {
                        String compony = AppUtils.getString("spinComponySelectedOuterNew", "");
                        componyPosi.parse(compony);
                    } else if ("6".equals(futureInterfaceBean.getAccType())) {
                        String compony = AppUtils.getString("spinComponySelectedGOLDerNew", "");
                        componyPosi.parse(compony);
                    } else if ("1".equals(futureInterfaceBean.getAccType())) {
                        String compony = AppUtils.getString("spinComponySelectedStockNew", "");
                        componyPosi.parse(compony);
                    } else if ("8".equals(futureInterfaceBean.getAccType())) {
                        String compony = AppUtils.getString("spinComponySelectedUSStockNew", "");
                        componyPosi.parse(compony);
                    } else if ("3".equals(futureInterfaceBean.getAccType())) {
                        String compony = AppUtils.getString("spinComponySelectedOptionStockNew", "");
                        componyPosi.parse(compony);
                    } else if("10".equals(futureInterfaceBean.getAccType())) {
                        String compony = AppUtils.getString("spinComponySelectedBankOTCNew", "");
                        componyPosi.parse(compony);
                    } else {
                        String compony = AppUtils.getString("spinComponySelectedInerNew", "");
                        componyPosi.parse(compony);
                    }
                }
                // Fallback when nothing is stored under the key, or no bean exists for lastCid:
                // the pair still carries lastCid as its first value.
                if (componyPosi.isEmpty()) {
                    componyPosi.setFirst(lastCid);
                }
                // Only lastCIdInList goes through the isAvailable check. componyPosi is returned
                // as built even when its first cid fails that check.
                this.lastCIdInList = componyPosi.copy();
                if (!isAvailable(this.lastCIdInList.getFirst())) {
                    this.lastCIdInList.clear();
                }
                // refreshLastCidType is called only once lastCIdInList is settled, whether it was
                // kept or cleared.
                refreshLastCidType();
            }
        } else {
            // contractType -1 reads the general key, and the listed codes read the same per-type
            // keys as the accType branch. Any other value leaves the pair empty, so the lastCid
            // fallback below applies.
            switch (contractType) {
                case -1:
                    String compony = AppUtils.getString("spinComponySelectedNew", "");
                    componyPosi.parse(compony);
                    break;
                case 0:
                    compony = AppUtils.getString("spinComponySelectedInerNew", "");
                    componyPosi.parse(compony);
                    break;
                case 2:
                    compony = AppUtils.getString("spinComponySelectedOuterNew", "");
                    componyPosi.parse(compony);
                    break;
                case 1:
                    compony = AppUtils.getString("spinComponySelectedStockNew", "");
                    componyPosi.parse(compony);
                    break;
                case 3:
                    compony = AppUtils.getString("spinComponySelectedOptionStockNew", "");
                    componyPosi.parse(compony);
                    break;
                case 6:
                    compony = AppUtils.getString("spinComponySelectedGOLDerNew", "");
                    componyPosi.parse(compony);
                    break;
                case 8:
                    compony = AppUtils.getString("spinComponySelectedUSStockNew", "");
                    componyPosi.parse(compony);
                    break;
                case 10:
                    compony = AppUtils.getString("spinComponySelectedBankOTCNew", "");
                    componyPosi.parse(compony);
                    break;
            }
            if (componyPosi.isEmpty()) {
                componyPosi.setFirst(lastCid);
            }
            this.lastCIdInList = componyPosi.copy();
            if (!isAvailable(this.lastCIdInList.getFirst())) {
                this.lastCIdInList.clear();
            }
            refreshLastCidType();
        }
        OutlineHelper.logBooleanConcat(OutlineHelper.newStringBuilder("getSelectedComponyPosition取得选中期货公司:").append(componyPosi.getFirst()).append("   isManuMod="), isManuMod, "Other", "Other");
        return componyPosi;
    }

    /**
     * Returns the first remembered account that fits the current mode as (login id, second comma
     * field), or an empty pair. In real mode (0) the login id must not be a special code, and its
     * trade channel id must equal contractType as text. For example, contractType 2 matches
     * channel "2".
     */
    public KeyPair getAvailableAccountPosi() {
        ArrayList<String> list = TradeUtils.getRememberedAccounts(4, new int[]{realOrSimulate});
        if (list.size() <= 0) {
            return new KeyPair();
        }
        if (realOrSimulate == 0) {
            for (int i = 0; i < list.size(); i++) {
                String[] str = list.get(i).split(",");
                String str0_loginId = str[0];
                String tradeChannelId = ServerIpSelector.getTradeChannelId(str0_loginId);
                if (!TradeUtils.isSpecialAccountCode(str0_loginId) && ((contractType + "").equals(tradeChannelId))) {
                    KeyPair acc = new KeyPair(str0_loginId, "");
                    // The second field is optional. An entry with no comma keeps "" as second.
                    if (str.length > 1) acc.setSecond(str[1]);
                    return acc;
                }
            }
        } else {
            // Any other mode matches one fixed login id per contractType. For example, "999,abc"
            // with contractType 0 yields ("999", "abc"). A contractType other than 0, 2 or 3
            // leaves startStr as "", so only an entry with an empty login id can match.
            String startStr = "";
            if (contractType == 0) {
                startStr = "999";
            } else if (contractType == 2) {
                startStr = "998";
            } else if (contractType == 3) {
                startStr = "995";
            }
            for (int i = 0; i < list.size(); i++) {
                String[] str = list.get(i).split(",");
                String str0_loginId = str[0];
                if (startStr.equals(str0_loginId)) {
                    KeyPair acc = new KeyPair(str0_loginId, "");
                    if (str.length > 1) acc.setSecond(str[1]);
                    return acc;
                }
            }
        }
        return new KeyPair();
    }

    public KeyPair lastCIdInList;

    /**
     * Returns 1 only for a non-empty cid that isSpecialAccountCode accepts. Null and "" give 0.
     */
    public int getCidType(String cid) {
        return (cid != null && !cid.equals("") && TradeUtils.isSpecialAccountCode(cid)) ? 1 : 0;
    }

    /**
     * Matches on the second comma field and returns (first, second) of the first hit. userName
     * must be non-null. Entries without a comma never match.
     */
    public KeyPair getIndexByUserName(String userName) {
        ArrayList<String> list = TradeUtils.getRememberedAccounts(4, new int[]{realOrSimulate});
        for (int i = 0; i < list.size(); i++) {
            String[] str = list.get(i).split(",");
            if (str.length > 1 && userName.equals(str[1]))
                return new KeyPair(str[0], str[1]);
        }
        return new KeyPair();
    }

    /**
     * Same three-way choice as getSelectedCompony, but it reads the tradingUser* keys. In manual
     * mode the cid comes from iAccount, which must be non-null. Returns "" when the cid is null,
     * "" or "-9", when no bean exists, or when contractType is unlisted.
     */
    public String getSelectedUserName() {
        String userName = "";
        if (isOlnyNoNeiPan) {
            AppLogger.log("Other", "Other", "没有登录过任何内盘,特殊状态,返回账号为空");
            return "";
        } else if (isManuMod) {
            String cId = iAccount.getFirst();
            if (cId != null && !cId.equals("") && !cId.equals("-9")) {
                FutureInterfaceBean futureInterfaceBean = AppConstants.futureInterfaceMap.get(cId);
                if (futureInterfaceBean != null) {
                    if ("2".equals(futureInterfaceBean.getAccType())) {
                        userName = AppUtils.getString("tradingUserOuter", "");
                    } else if ("6".equals(futureInterfaceBean.getAccType())) {
                        userName = AppUtils.getString("tradingUserGOLDer", "");
                    } else if ("1".equals(futureInterfaceBean.getAccType())) {
                        userName = AppUtils.getString("tradingUserStock", "");
                    } else if ("8".equals(futureInterfaceBean.getAccType())) {
                        userName = AppUtils.getString("tradingUserUSStock", "");
                    } else if ("3".equals(futureInterfaceBean.getAccType())) {
                        userName = AppUtils.getString("tradingUserOptionStock", "");
                    } else if ("10".equals(futureInterfaceBean.getAccType())) {
                        userName = AppUtils.getString("tradingUserBankOTC", "");
                    } else {
                        userName = AppUtils.getString("tradingUserIner", "");
                    }
                }
            }
        } else {
            switch (contractType) {
                case -1:
                    userName = AppUtils.getString("tradingUser", "");
                    break;
                case 0:
                    userName = AppUtils.getString("tradingUserIner", "");
                    break;
                case 2:
                    userName = AppUtils.getString("tradingUserOuter", "");
                    break;
                case 1:
                    userName = AppUtils.getString("tradingUserStock", "");
                    break;
                case 3:
                    userName = AppUtils.getString("tradingUserOptionStock", "");
                    break;
                case 6:
                    userName = AppUtils.getString("tradingUserGOLDer", "");
                    break;
                case 8:
                    userName = AppUtils.getString("tradingUserUSStock", "");
                    break;
                case 10:
                    userName = AppUtils.getString("tradingUserBankOTC", "");
                    break;
            }
        }
        OutlineHelper.concatThreeParts("Trading..Act.getSelectedUserName取得最后保存的账号:", userName, "   isManuMod=").append(isManuMod).toString();
        OutlineHelper.logBooleanConcat(new StringBuilder().append("Trading..Act.getSelectedUserName取得最后保存的账号:").append(userName).append("   isManuMod="), isManuMod, "Other", "Other");
        return userName;
    }

    public boolean isOlnyNoNeiPan;

    /**
     * Reads list kind 0, not kind 4 like the other lookups, and tests each entry whole. Simulate
     * (1) needs a special code and real (0) needs a non-special one. Any other realOrSimulate
     * returns false.
     */
    public boolean hasAvailableAccount() {
        ArrayList<String> list = TradeUtils.getRememberedAccounts(0, new int[]{realOrSimulate});
        if (list.size() <= 0) {
            return false;
        }
        if (realOrSimulate == 1) {
            for (int i = 0; i < list.size(); i++) {
                if (TradeUtils.isSpecialAccountCode(list.get(i))) {
                    return true;
                }
            }
        } else if (realOrSimulate == 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!TradeUtils.isSpecialAccountCode(list.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each call puts a new fragment in fragment_content in place of the current one.
     * commitAllowingStateLoss lets the swap run after state is saved, but it can then be lost when
     * the activity is restored.
     */
    public void gotoTradingLoginFragment() {
        closeInputPopup();
        fragmentManager = getFragmentManager();
        ftransaction = fragmentManager.beginTransaction();
        tradingLoginFragment = new TradingLoginFragment();
        ftransaction.replace(R.id.fragment_content,
                tradingLoginFragment);
        ftransaction.commitAllowingStateLoss();
    }

    /**
     * Same swap as gotoTradingLoginFragment, with a new fingerprint fragment.
     */
    public void gotoFingerPrintLoginFragment() {
        closeInputPopup();
        fragmentManager = getFragmentManager();
        ftransaction = fragmentManager.beginTransaction();
        fingerPrintLoginFragment = new FingerprintLoginFragment();
        ftransaction.replace(R.id.fragment_content,
                fingerPrintLoginFragment);
        ftransaction.commitAllowingStateLoss();

    }

    /**
     * Returns whatever occupies fragment_content, or null if nothing has been added yet.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_content);
        return fragment;
    }

    /**
     * Returns to the screen named by mIntent's "rootFrom" extra, so mIntent must be set. Without a
     * rootFrom the user goes to MarketOptionActivity.
     */
    public void goBackToContract() {

        String rootFrom = mIntent.getStringExtra("rootFrom");

        Intent intent;
        if (rootFrom == null) {
            intent = new Intent(TradingLoginActivity.this,
                    MarketOptionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        }

        if (rootFrom.equals("stragegyToLogin")) {
            intent = new Intent(TradingLoginActivity.this,
                    OptionStrategyTakeOrderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        } else if (rootFrom.equals("optionToLogin")) {
            // Result code 104 is set even when no owner intent is returned and nothing is started.
            intent = backToOwnerClassIntent();
            if (intent != null) {
                TradingLoginActivity.this.startActivity(intent);
            }
            setResult(104);
            animationActivityGoBack();
            return;
        }
        String aim;
        if (rootFrom.equals("detailTologin")
                || rootFrom.equals("detail_lossToLogin")
                || rootFrom.equals("detail_fastOrderTologin")) {
            aim = "loginTodetail";
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
            Bundle bundle = mIntent.getExtras();
            intent.putExtras(bundle);
            intent.putExtra("rootFrom", aim);
            intent.putExtra("rootTo", aim);
            // Chart targets need a MarketID. When the byte extra is missing (default -1), the user
            // goes to the quote page instead.
            if (("loginTOkline".equals(aim) || "loginTOorder".equals(aim)
                    || "loginTodetail".equals(aim) || "loginTotline"
                    .equals(aim))
                    && (bundle.getByte("MarketID", (byte) -1) == -1)) {
                AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面需要的有效参数，改为进入报价页面");
                intent = new Intent(TradingLoginActivity.this,
                        MarketOptionActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        } else if (rootFrom.equals("tlineTologin")
                || rootFrom.equals("tline_lossToLogin")
                || rootFrom.equals("tline_drawLineTologin")
                || rootFrom.equals("tline_fastOrderTologin")) {
            aim = "loginTotline";
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
            Bundle bundle = mIntent.getExtras();
            intent.putExtras(bundle);
            intent.putExtra("rootFrom", aim);
            intent.putExtra("rootTo", aim);
            if (("loginTOkline".equals(aim) || "loginTOorder".equals(aim)
                    || "loginTodetail".equals(aim) || "loginTotline"
                    .equals(aim))
                    && (bundle.getByte("MarketID", (byte) -1) == -1)) {
                AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面需要的有效参数，改为进入报价页面");
                intent = new Intent(TradingLoginActivity.this,
                        MarketOptionActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        } else if (rootFrom.equals("klineTOlogin")
                || rootFrom.equals("kline_lossToLogin")
                || rootFrom.equals("kline_drawLineTologin")
                || rootFrom.equals("kline_fastOrderTologin")) {
            aim = "loginTOkline";
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
            Bundle bundle = mIntent.getExtras();
            intent.putExtras(bundle);
            intent.putExtra("rootFrom", aim);
            intent.putExtra("rootTo", aim);
            if (("loginTOkline".equals(aim) || "loginTOorder".equals(aim)
                    || "loginTodetail".equals(aim) || "loginTotline"
                    .equals(aim))
                    && (bundle.getByte("MarketID", (byte) -1) == -1)) {
                AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面需要的有效参数，改为进入报价页面");
                intent = new Intent(TradingLoginActivity.this,
                        MarketOptionActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        } else if (rootFrom.equals("orderTOlogin")) {
            aim = "loginTOorder";
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
            Bundle bundle = mIntent.getExtras();
            intent.putExtras(bundle);
            intent.putExtra("rootFrom", aim);
            intent.putExtra("rootTo", aim);
            if (("loginTOkline".equals(aim) || "loginTOorder".equals(aim)
                    || "loginTodetail".equals(aim) || "loginTotline"
                    .equals(aim))
                    && (bundle.getByte("MarketID", (byte) -1) == -1)) {
                AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面需要的有效参数，改为进入报价页面");
                intent = new Intent(TradingLoginActivity.this,
                        MarketOptionActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        } else if (rootFrom.equals("newsToLogin")) {
            // "loginToNews" is not one of the aims tested below, so this branch never falls back
            // to MarketOptionActivity.
            aim = "loginToNews";
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
            Bundle bundle = mIntent.getExtras();
            intent.putExtras(bundle);
            intent.putExtra("rootFrom", aim);
            intent.putExtra("rootTo", aim);
            if (("loginTOkline".equals(aim) || "loginTOorder".equals(aim)
                    || "loginTodetail".equals(aim) || "loginTotline"
                    .equals(aim))
                    && (bundle.getByte("MarketID", (byte) -1) == -1)) {
                AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面需要的有效参数，改为进入报价页面");
                intent = new Intent(TradingLoginActivity.this,
                        MarketOptionActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            TradingLoginActivity.this.startActivity(intent);
            animationActivityGoBack();
            return;
        } else if (// 跳转到报价页面
                rootFrom.equals("m_lossToLogin")
                        || rootFrom.equals("m_conditionTologin")
                        || rootFrom.equals("marketTologin")
                        || rootFrom.equals("m_transferMoneyTologin")
                        || rootFrom.equals("m_billInquiryTologin")
                        || rootFrom.equals("m_FUNDdETAIL_Tologin")
        ) {
            AppLogger.logOperate(OutlineHelper.newStringBuilder("GoPage|").append(ACTIVITY_FLAG).append("跳转到MarketOptionActivity：TradingLoginActivity跳转到报价页面").toString());
            intent = new Intent(TradingLoginActivity.this,
                    MarketOptionActivity.class);
            // The first true flag wins, in this order: Condi, StopLoss, CondiTouch, StopLossTouch,
            // then the ranking flag. The ranking flag finishes this activity without starting
            // anything. With no flag set, MarketOptionActivity opens without copied extras.
            if (mIntent.getBooleanExtra("unLoginCondi", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        ConditionInsertActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "marketToCondition");
            } else if (mIntent.getBooleanExtra("unLoginStopLoss", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        StopLossOrderActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "marketToLoss");

            } else if (mIntent.getBooleanExtra("unLoginCondiTouch", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        ConditionInsertTouchActivity.class);

                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "marketToCondition");
            } else if (mIntent.getBooleanExtra("unLoginStopLossTouch", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        StopLossOrderTouchActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "marketToLoss");
            } else if (QuoteRankingActivity.fromRankingToWatch) {
                finish();
                animationActivityGoBack();
                return;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivtyImpl(intent, true);


            animationActivityGoBack();
            return;
        } else if (rootFrom.equals("watchToCondition")
                || rootFrom.equals("w_conditionTologin")
                || rootFrom.equals("watchToLoss")
                || rootFrom.equals("watchToTransfer")
                || rootFrom.equals("watchToBill")
                || rootFrom.equals("watchToFundDetails")) {// 跳转到图表页面
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
            // This branch tests the int extra "marketId", not the byte "MarketID" used elsewhere.
            // Any of the unLogin flags below replaces this fallback intent.
            if (-1 == mIntent.getIntExtra("marketId", -1)) {
                //当没有传入 图表页面需要的有效的IntExtra("marketId",-1) 时，说明参数有错，改为到报价界面
                AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面的有效参数，改为进入报价页面");
                intent = new Intent(TradingLoginActivity.this,
                        MarketOptionActivity.class);
            }
            if (mIntent.getBooleanExtra("unLoginCondi", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        ConditionInsertActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "watchToCondition");
            } else if (mIntent.getBooleanExtra("unLoginStopLoss", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        StopLossOrderActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "watchToLoss");
            } else if (mIntent.getBooleanExtra("unLoginCondiTouch", false)) {

                intent = new Intent(TradingLoginActivity.this,
                        ConditionInsertTouchActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "watchToCondition");
            } else if (mIntent.getBooleanExtra("unLoginStopLossTouch", false)) {
                intent = new Intent(TradingLoginActivity.this,
                        StopLossOrderTouchActivity.class);
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", "watchToLoss");
            } else {
                // The original rootFrom is passed on unchanged as both rootFrom and rootTo, even
                // when the target was switched to MarketOptionActivity.
                OutlineHelper.copyExtrasAndPut(mIntent, intent, "rootFrom", rootFrom);
                intent.putExtra("rootTo", rootFrom);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivtyImpl(intent, true);
            animationActivityGoBack();
            return;
        } else {
            aim = "loginTOkline";
            intent = new Intent(TradingLoginActivity.this,
                    WatchChartTakeOrderActivity.class);
        }
        Bundle bundle = mIntent.getExtras();
        intent.putExtras(bundle);
        intent.putExtra("rootFrom", aim);
        intent.putExtra("rootTo", aim);
        // Only an unrecognised rootFrom reaches this shared tail, and aim is always "loginTOkline"
        // here. With no byte extra "MarketID", whose default is -1, the user goes to the quote
        // page instead.
        if (("loginTOkline".equals(aim) || "loginTOorder".equals(aim)
                || "loginTodetail".equals(aim) || "loginTotline".equals(aim))
                && (bundle.getByte("MarketID", (byte) -1) == -1)) {
            AppLogger.log("Exception", "Other", "跳转到MarketOptionActivity：TradingLogin界面容错处理，没有进入图表界面需要的有效参数，改为进入报价页面");
            intent = new Intent(TradingLoginActivity.this,
                    MarketOptionActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        TradingLoginActivity.this.startActivity(intent);
        animationActivityGoBack();
    }
}
