package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.serverip.ContractCache;
import app.trade.login.TraderManager;
import app.serverip.ServerIpSelector;

import com.dorrazo.advanced.bambooutils.utils.SharedPrefsUtils;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrganizationFundAccountResTBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeContractHelper;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.data.CompanyItem;
import com.dorrazo.bamboo.bizlogic.data.LocationItem;
import com.dorrazo.bamboo.sets.AccountSettingOfMarketActivity;
import com.dorrazo.bamboo.sets.AccountSettingOfMarketInputActivity;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.advanced.bambooutils.utils.WalletStore;
import app.core.ui.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Account, wallet, agency, settings and other screens open with their layouts. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LeftOutScreensTest {

    @After
    public void framesRunAgain() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void screensOpenWithTheirLayouts() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        Intent card = new Intent(RuntimeEnvironment.getApplication(), YearCardDetailsActivity.class)
                .putExtra("intent_yearTrading", "8001").putExtra("intent_yearEndTime", "2027-01-01")
                .putExtra("intent_yearCardCompanyName", "测试期货").putExtra("intent_yearBindingTimes", 0);
        YearCardDetailsActivity yearCard = Robolectric.buildActivity(YearCardDetailsActivity.class, card).setup().get();
        assertEquals("测试期货 (8001)", ((TextView) yearCard.findViewById(R.id.act_title)).getText().toString());
        assertEquals(yearCard.getString(R.string.card_cannot_binding),
                ((TextView) yearCard.findViewById(R.id.text_binding_num)).getText().toString());
        assertTrue(((TextView) yearCard.findViewById(R.id.text_end_time)).getText().toString().endsWith("2027-01-01"));

        ConfigSelectModifyIndexActitiy indexes = Robolectric.buildActivity(ConfigSelectModifyIndexActitiy.class).setup().get();
        ListView third = indexes.findViewById(R.id.list_index_3);
        third.performItemClick(third.getAdapter().getView(0, null, third), 0, 0);
        Intent modify = shadowOf(indexes).getNextStartedActivity();
        assertEquals(ModifyIndexActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals(2, modify.getIntExtra("witchIndex", -1));

        // 账号详情：资金应答中属于机构资金账号的一个账号
        FixMoneyResBean money = new FixMoneyResBean();
        money.setClientAccount("8001");
        TradeCache.setMoneyList(new ArrayList<Parcelable>(Arrays.asList(money)));
        TradeCache.setPositions(new ArrayList<Parcelable>());
        FixOrganizationFundAccountResTBean fund = new FixOrganizationFundAccountResTBean();
        for (FixTag tag : fund.tags) {
            if (tag.getTagNumber().equals("10381")) {
                tag.setValue("8001");
            }
        }
        fund.setChanged(true);
        TradeContractHelper.fundAccountList.add(fund);
        AccountDetailActivity account = Robolectric.buildActivity(AccountDetailActivity.class,
                new Intent().putExtra("AccountDetail", "8001")).setup().get();
        assertEquals(account.getString(R.string.account_detail), ((TextView) account.findViewById(R.id.act_title)).getText().toString());
        account.findViewById(R.id.money_detail).performClick();
        assertEquals(FundDetailsActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        TradeContractHelper.fundAccountList.clear();
        TradeCache.setMoneyList(new ArrayList<Parcelable>());

        // 预警合约管理：一个设了上限的合约，行情广播来后最新价涨色显示
        ContractCache.warningPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("w28warn", 0);
        ContractCache.warningPrefs.edit().putString("4,101", "铜,true,110,false,0").commit();
        ManageContractsActivity warn = Robolectric.buildActivity(ManageContractsActivity.class).setup().get();
        ListView rows = warn.getListView();
        QuoteBean quote = new QuoteBean();
        quote.setType(4);
        quote.setId(101);
        quote.setNewPrice(105);
        quote.setDeltaPrice(5);
        quote.setSettlePrice(100);
        CommContractResBeanBox box = new CommContractResBeanBox();
        box.setQuotes(new ArrayList<>(Arrays.asList(quote)));
        warn.sendBroadcast(new Intent("com.tfsp.activity.market.hangqing")
                .putParcelableArrayListExtra("response", new ArrayList<Parcelable>(Arrays.asList(box))));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("110", ((TextView) row.findViewById(R.id.maxPrice)).getText().toString());
        assertEquals("105", ((TextView) row.findViewById(R.id.newPrice)).getText().toString());
        assertEquals(Color.RED, ((TextView) row.findViewById(R.id.newPrice)).getCurrentTextColor());
        ContractCache.warningPrefs = null;

        // 旧的期货公司选择：地区列表 → 该地区的公司 → 选中的公司存入登录的公司列表
        LocationItem region = new LocationItem("7", "上海");
        region.getCompanyList().add(new CompanyItem("本地期货", "8001"));
        ContractCache.locations.add(region);
        SharedPreferences prefs = ServerIpSelector.appPrefs;
        ServerIpSelector.appPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("w28agency", 0);
        AgencyLocationActivity regions = Robolectric.buildActivity(AgencyLocationActivity.class).setup().get();
        ListView regionList = regions.getListView();
        regionList.performItemClick(regionList.getAdapter().getView(0, null, regionList), 0, 0);
        Intent pick = shadowOf(regions).getNextStartedActivity();
        assertEquals("7", pick.getStringExtra("lid"));
        AgencySelectionActivity companies = Robolectric.buildActivity(AgencySelectionActivity.class, pick).setup().get();
        ListView companyList = companies.getListView();
        companyList.performItemClick(companyList.getAdapter().getView(0, null, companyList), 0, 0);
        assertEquals("本地期货,8001", ServerIpSelector.appPrefs.getString("spinComponyNames", ""));
        assertTrue(companies.isFinishing());
        ServerIpSelector.appPrefs = prefs;
        ContractCache.locations.clear();
    }

    /** 年卡详情：离开再回来（暂停后恢复）只有一个云端应答接收器，关掉页面后一个不留 */
    @Test
    public void yearCardDetailsKeepsOneReceiverAcrossResumes() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        Intent card = new Intent(RuntimeEnvironment.getApplication(), YearCardDetailsActivity.class)
                .putExtra("intent_yearTrading", "8001").putExtra("intent_yearEndTime", "2027-01-01")
                .putExtra("intent_yearCardCompanyName", "测试期货").putExtra("intent_yearBindingTimes", 1);
        org.robolectric.android.controller.ActivityController<YearCardDetailsActivity> screen =
                Robolectric.buildActivity(YearCardDetailsActivity.class, card).setup();
        screen.pause().resume();
        assertEquals(1, yearCardReceivers());
        screen.pause().stop().destroy();
        assertEquals(0, yearCardReceivers());
    }

    private static long yearCardReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof HttpBroadcastReceiver2).count();
    }

    @Test
    public void walletAndCloudStorageScreensOpen() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        String reply = AppConstants.ACTION_PREFIX + "ACTION_HTTPBROADCAST";
        // 钱包：三行（充值卡、年卡、Dorrazo豆），点年卡行打开钱包账户页的年卡模式
        DorrazoWalletActivity wallet = Robolectric.buildActivity(DorrazoWalletActivity.class).setup().get();
        ListView walletRows = wallet.findViewById(R.id.wallet_list);
        View yearRow = walletRows.getAdapter().getView(1, null, walletRows);
        assertEquals("年卡：0个", ((TextView) yearRow.findViewById(R.id.wallet_name)).getText().toString());
        yearRow.findViewById(R.id.ll_wallet_click).performClick();
        Intent account = shadowOf(wallet).getNextStartedActivity();
        assertEquals(DorrazoWalletAccountActivity.FROM_YEAR, account.getStringExtra("fromwhere"));

        // 钱包账户页：刷新钱包的应答列出年卡，点行打开年卡详情
        DorrazoCloudActivity.isCloudInterrupt = true;
        // its refresh icon spins until an answer or the 20 s timeout: frames only as the clock moves
        ShadowChoreographer.setPaused(true);
        DorrazoWalletAccountActivity years = Robolectric.buildActivity(DorrazoWalletAccountActivity.class, account).setup().get();
        assertEquals(years.getString(R.string.card_buy_year_account), ((TextView) years.findViewById(R.id.act_title_card)).getText().toString());
        JSONObject card = new JSONObject().put("Enddate", "2027-01-01").put("mzjzh", "8001").put("bindnum", 1)
                .put("cardtype", 2).put("cardid", 7).put("qhgsmc", "测试期货");
        String data = new JSONObject().put("yearcardnum", 20).put("list", new JSONArray().put(card)).toString();
        years.sendBroadcast(new Intent(reply).putExtra("http-request", 103).putExtra("result",
                new JSONObject().put("reYearCard", new JSONObject().put("status", true).put("data", data).toString()).toString()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ListView yearList = years.findViewById(R.id.wallet_account_List);
        View cardRow = yearList.getAdapter().getView(0, null, yearList);
        assertEquals("测试期货 8001", ((TextView) cardRow.findViewById(R.id.year_card_account)).getText().toString());
        cardRow.findViewById(R.id.ll_year_click).performClick();
        assertEquals(YearCardDetailsActivity.class.getName(), shadowOf(years).getNextStartedActivity().getComponent().getClassName());
        DorrazoCloudActivity.isCloudInterrupt = false;
        WalletStore.GlobalState.yearCardCount = "0";

        // 云端同步（自选）：云端有备份时下载按钮可用，点下载先弹出确认框
        DorrazoCloudStorageActivity storage = Robolectric.buildActivity(DorrazoCloudStorageActivity.class).setup().get();
        assertEquals(storage.getString(R.string.title_zixuan), ((TextView) storage.findViewById(R.id.act_title)).getText().toString());
        View download = ((ViewGroup) storage.findViewById(R.id.cloud_load_button)).getChildAt(0);
        assertTrue(!download.isEnabled());
        storage.sendBroadcast(new Intent(reply).putExtra("http-request", 11).putExtra("whichFile", 0)
                .putExtra("result", "true|2026-12-01 10:00|5|1.0.0|5.6|0"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(download.isEnabled());
        download.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void selectTradingAccountAndMarketAccountScreens() {
        // 已登录 8001 期货公司的账号，机构下有一个资金账号 66001
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        String broker = TraderManager.brokerId;
        boolean loggedOut = TraderManager.isAutoRefresh;
        TraderManager.brokerId = "8001";
        TraderManager.isAutoRefresh = false;
        FutureInterfaceBean company = new FutureInterfaceBean();
        company.setFutureCName("测试期货");
        AppConstants.futureInterfaceMap.put("8001", company);
        FixOrganizationFundAccountResTBean fund = new FixOrganizationFundAccountResTBean();
        for (FixTag tag : fund.tags) {
            if (tag.getTagNumber().equals("10381")) {
                tag.setValue("66001");
            }
        }
        TradeContractHelper.fundAccountList.add(fund);
        try {
            SelectTradingAccountActivity select = Robolectric.buildActivity(SelectTradingAccountActivity.class).setup().get();
            assertEquals("测试期货\n多个资金账号", ((TextView) select.findViewById(R.id.act_title)).getText().toString());
            ListView list = select.findViewById(R.id.account_list);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("66001", ((TextView) row.findViewById(R.id.username_text)).getText().toString());
            row.findViewById(R.id.detail_text).performClick();
            Intent detail = shadowOf(select).getNextStartedActivity();
            assertEquals(AccountDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("66001", detail.getStringExtra("AccountDetail"));
        } finally {
            TradeContractHelper.fundAccountList.clear();
            AppConstants.futureInterfaceMap.remove("8001");
            TraderManager.brokerId = broker;
            TraderManager.isAutoRefresh = loggedOut;
        }

        // 付费行情账号：默认账号和一个付费账号，点付费账号进入它的验证界面
        app.base.common.SettingsStore.putString("accountSettingOfMarket", "whmobile,wh,0|vip01,pw,1");
        AccountSettingOfMarketActivity list = Robolectric.buildActivity(AccountSettingOfMarketActivity.class).setup().get();
        assertEquals(list.getString(R.string.paidaccount_manage), ((TextView) list.findViewById(R.id.act_title)).getText().toString());
        ListView rows = list.findViewById(R.id.account_List);
        View vip = rows.getAdapter().getView(1, null, rows);
        assertEquals("vip01", ((TextView) vip.findViewById(R.id.item_account_text)).getText().toString());
        rows.performItemClick(vip, 1, 1);
        Intent verify = shadowOf(list).getNextStartedActivity();
        assertEquals(AccountSettingOfMarketInputActivity.class.getName(), verify.getComponent().getClassName());
        assertTrue(verify.getBooleanExtra("isOptionConnect", false));
        AccountSettingOfMarketInputActivity input = Robolectric.buildActivity(AccountSettingOfMarketInputActivity.class, verify).setup().get();
        assertEquals(input.getString(R.string.verification_paidaccount), ((TextView) input.findViewById(R.id.act_title)).getText().toString());
        assertEquals("vip01", ((TextView) input.findViewById(R.id.edt_account)).getText().toString());
        app.base.common.SettingsStore.putString("accountSettingOfMarket", "whmobile,wh,1");
    }

    @Test
    public void olderBrokerChoiceOpensTheLoginOfAPickedCompany() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        LocationItem region = new LocationItem("7", "上海");
        region.getCompanyList().add(new CompanyItem("本地期货", "8001"));
        ContractCache.locations.add(region);
        AgencyActivity agency = Robolectric.buildActivity(AgencyActivity.class).setup().get();
        ListView regions = agency.findViewById(R.id.list_location);
        assertEquals("上海", ((TextView) regions.getAdapter().getView(0, null, regions)).getText().toString());
        ListView companies = agency.findViewById(R.id.list_agency);
        companies.performItemClick(companies.getAdapter().getView(0, null, companies), 0, 0);
        Intent login = shadowOf(agency).getNextStartedActivity();
        assertEquals(TradingLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("8001", login.getStringExtra("companyId"));
        assertTrue(agency.isFinishing());
        ContractCache.locations.clear();
    }

    @Test
    public void commonCyclesArePickedOnTheGridAndSavedOnBack() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceStore.preferences;
        ArrayList<String> cycles = new ArrayList<>(AppConstants.activeCycleList);
        PreferenceStore.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("h28dcycle", 0);
        PreferenceStore.preferences.edit().putBoolean("isActiveCycleOpen", true).commit();
        String[] all = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.watch_kline_period_index);
        AppConstants.activeCycleList.clear();
        AppConstants.activeCycleList.add(all[0]);
        CommonCycleSettingActivity screen = Robolectric.buildActivity(CommonCycleSettingActivity.class).setup().get();
        assertEquals(screen.getString(R.string.setActiveCyclePromptOpen),
                ((TextView) screen.findViewById(R.id.promptTextView)).getText().toString());
        android.widget.GridView grid = screen.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ((android.view.ViewGroup) screen.findViewById(R.id.act_title_left_btn)).getChildAt(0).performClick();
        assertEquals(Arrays.asList(all[0], all[1]), AppConstants.activeCycleList);
        assertTrue(screen.isFinishing());
        AppConstants.activeCycleList.clear();
        AppConstants.activeCycleList.addAll(cycles);
        PreferenceStore.preferences = prefs;
    }

    @Test
    public void aSeventhCommonCycleCannotBePicked() {
        // 已选 5 个时再点 2 个：第 7 个点不上，返回时存 6 个并退出
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceStore.preferences;
        ArrayList<String> cycles = new ArrayList<>(AppConstants.activeCycleList);
        PreferenceStore.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("h164ccycle", 0);
        PreferenceStore.preferences.edit().putBoolean("isActiveCycleOpen", true).commit();
        String[] all = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.watch_kline_period_index);
        AppConstants.activeCycleList.clear();
        AppConstants.activeCycleList.addAll(Arrays.asList(all).subList(0, 5));
        CommonCycleSettingActivity screen = Robolectric.buildActivity(CommonCycleSettingActivity.class).setup().get();
        android.widget.GridView grid = screen.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 6);
        ((android.view.ViewGroup) screen.findViewById(R.id.act_title_left_btn)).getChildAt(0).performClick();
        assertEquals(Arrays.asList(all).subList(0, 6), AppConstants.activeCycleList);
        assertTrue(screen.isFinishing());
        AppConstants.activeCycleList.clear();
        AppConstants.activeCycleList.addAll(cycles);
        PreferenceStore.preferences = prefs;
    }

    @Test
    public void futuresRingLoginFillsTheLastUser() {
        // 期货圈登录：上次登录的账号填入输入框，注册打开云端注册网页
        SharedPreferences prefs = SharedPrefsUtils.prefs;
        SharedPrefsUtils.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("w28ring", 0);
        SharedPrefsUtils.prefs.edit().putString("futuresRingLastUser_2", "u1").commit();
        FuturesRingLoginActivity ring = Robolectric.buildActivity(FuturesRingLoginActivity.class).setup().get();
        assertEquals(ring.getString(R.string.futrues_login_title), ((TextView) ring.findViewById(R.id.act_title)).getText().toString());
        assertEquals("u1", ((TextView) ring.findViewById(R.id.edt_user)).getText().toString());
        ring.findViewById(R.id.registerBtn).performClick();
        Intent register = shadowOf(ring).getNextStartedActivity();
        assertEquals(DorraZoCloudWebViewAcitvity.class.getName(), register.getComponent().getClassName());
        assertEquals("RegisterAccount", register.getStringExtra("WEBVIEWINTENT_enter_type"));
        BambooTradingService.loginActivity = null;
        SharedPrefsUtils.prefs = prefs;
    }

    @Test
    public void lmePositionListShowsCachedPositionsWithATotalRow() {
        // LME 持仓：缓存的两笔持仓成行，末尾加合计行
        ArrayList<Parcelable> held = new ArrayList<>();
        for (String[] values : new String[][]{{"CA", "1", "3", "8100"}, {"AH", "3", "2", "2300"}}) {
            com.dorrazo.advanced.communication.trade.response.FixLmePositionDetailResBean bean =
                    new com.dorrazo.advanced.communication.trade.response.FixLmePositionDetailResBean();
            String[] tags = {"10035", "10038", "10087", "10206"};
            for (FixTag tag : bean.tags) {
                int at = Arrays.asList(tags).indexOf(tag.getTagNumber());
                tag.setValue(at >= 0 ? values[at] : tag.getTagNumber().equals("10030") ? "LME" : "");
            }
            held.add(bean);
        }
        TradeCache.setLmePositions(held);
        LmeOpiListActivity lme = Robolectric.buildActivity(LmeOpiListActivity.class).setup().get();
        assertEquals(lme.getString(R.string.title_lme_opilist), ((TextView) lme.findViewById(R.id.act_title)).getText().toString());
        ArrayList<java.util.Map<String, String>> rows = lme.lmeOpiHolder.getItemList();
        assertEquals(3, rows.size());
        assertEquals("5", rows.get(2).get("Text7"));
        assertEquals(com.dorrazo.bamboo.screen.common.ListExpandItem.TOT_UP_LABEL + "(2)", rows.get(2).get("Text1"));
        TradeCache.setLmePositions(new ArrayList<Parcelable>());
    }
}
