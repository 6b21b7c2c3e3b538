/*
 * Builds a report of the contracts a user watches, holds and quick-picks, and posts it as JSON to
 * a data endpoint. startUpload starts a TaskWrapper on this instance unless the uploading flag is
 * set. Each uploadBreedsInfo run reloads the last saved report from SharedPreferences and
 * refreshes the device and login fields. It then replaces the watchlist (type 1), position (type
 * 0) and quick-pick (type 2) groups, stamps every contract with a weight, and saves and posts the
 * JSON. Weights count how often contracts were queued through addPendingContract:
 * countPendingContracts folds them into contractWeights, saveContractTimes persists them, and they
 * are dropped once their stored timestamp is more than a week old.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.bizlogic.io.BreedsForFuturesRing;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 品种信息上报管理器
 * 负责收集和上传用户关注的期货品种信息
 */
public class BreedsUploadManager {
    /**
     * Created lazily by getInstance.
     */
    private static BreedsUploadManager instance;
    /**
     * Set for the whole of uploadBreedsInfo and cleared in its finally block; startUpload starts
     * no new task while it is true.
     */
    private boolean uploading;
    /**
     * Split on commas and read as market id then contract name; a value with fewer than two parts
     * adds no type 2 group.
     */
    private String selectedContract;
    /**
     * Queue of "exchangeId,contractCode" strings filled by addPendingContract and drained by
     * countPendingContracts; it stays null until the first add.
     */
    private ArrayList<String> pendingContracts;
    /**
     * Maps a contract's getPMark value to its usage count, kept as a decimal string; the
     * constructor creates it, so it is non-null afterwards.
     */
    private HashMap<String, String> contractWeights;

    /**
     * 私有构造函数
     * 从SharedPreferences加载合约权重数据
     */
    private BreedsUploadManager() {
        // 加载合约权重数据
        if (contractWeights == null) {
            contractWeights = new HashMap<>();
            SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences("BreedsForFuturesRing", Context.MODE_PRIVATE);
            // 查询 存储的 天 时间戳
            int infomationtimeDate = sp.getInt("contractTimesDate", 0);
            int curTimes = (int) (System.currentTimeMillis() / 1000);
            // Counts survive only within 604800 seconds (seven days) of the stored timestamp. On a
            // first run the stored value defaults to 0, so the difference is the whole epoch time
            // and the else branch clears any counts and starts a new window at now.
            if (curTimes - infomationtimeDate <= 604800) {
                String savedCounts = sp.getString("contractTimes", null);
                if (!TextUtils.isEmpty(savedCounts)) {
                    // The stored text is code,count pairs joined by '|', as written by
                    // saveContractTimes; split takes a regex, hence the escaped bar. For example
                    // "A,3|B,1|" yields A→3 and B→1. Pieces without a second comma part, or with
                    // an empty code or count, are skipped.
                    String[] arr = savedCounts.split("\\|");
                    for (String item : arr) {
                        if (item.split(",").length > 1) {
                            String code = item.split(",")[0];
                            String times = item.split(",")[1];
                            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(times)) {
                                contractWeights.put(code, times);
                            }
                        }
                    }
                }
            } else {
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("contractTimes");
                editor.putInt("contractTimesDate", curTimes);
                editor.apply();
            }
        }
    }

    /**
     * 构建品种上传json
     */
    final void uploadBreedsInfo() {
        // The flag is raised before the try so the finally always lowers it, even if building the
        // report throws; the closing log line runs only when the method completes normally.
        AppLogger.enqueueLog("App", "Other", "BreedsForFuturesRing_开始上传品种信息json");
        uploading = true;
        try {
        BreedsForFuturesRing breedsForFuturesRing = null;
        SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences("BreedsForFuturesRing", Context.MODE_PRIVATE);
        // Starts from the previously saved report, so groups and accounts not rebuilt in this run
        // carry over. A parse failure is logged and treated as if no report had been saved.
        String savedJson = sharedPreferences.getString("upLoadJson", null);
        if (!TextUtils.isEmpty(savedJson)) {
            try {
                breedsForFuturesRing = JSON.parseObject(savedJson, BreedsForFuturesRing.class);
            } catch (Exception e) {
                AppLogger.logException("collectInfomation错误 ", e, true);
            }
        }
        // Client id, whid and the MAC|IMEI hardware string are set only when no saved report
        // exists, while the Android id is refreshed on every run.
        if (breedsForFuturesRing == null) {
            breedsForFuturesRing = new BreedsForFuturesRing();
            breedsForFuturesRing.setClientid(AppConstants.CLIENT_ID);
            breedsForFuturesRing.setWhid("examplevendor");
            breedsForFuturesRing.setHardno(DeviceInfo2.getMacAddress3(MyApplication.getAppContext()) + "|" + DeviceInfo2.getImei(MyApplication.getAppContext()));

        }
        breedsForFuturesRing.setAndroidId(DeviceInfo2.getAndroidId());
        String loginAccount = null;


        try {
            // The last futures user is stored encrypted in the login preferences; if decryption
            // fails, loginAccount stays null and the account section is left unchanged.
            loginAccount = TradeUtils.decryptAccountInfo(ServerIpSelector.loginPrefs.getString("futuresRingLastUser", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Accounts live in AccountInfo groups of type 0 holding AccountBean entries of type 0. The
        // login is added only when no such bean already has that id, so repeated runs do not
        // duplicate it.
        if (!TextUtils.isEmpty(loginAccount)) {
            boolean contains = false;
            if (breedsForFuturesRing.getAccount() != null) {
                for (BreedsForFuturesRing.AccountInfo accountInfo : breedsForFuturesRing.getAccount()) {
                    if (accountInfo.getType() == 0) {
                        if (accountInfo.getData() != null) {
                            for (BreedsForFuturesRing.AccountBean accountBean : accountInfo.getData()) {
                                if (accountBean.getType() == 0) {
                                    if (loginAccount.equals(accountBean.getId())) {
                                        contains = true;
                                        break;
                                    }
                                }
                            }
                            if (contains) {
                                break;
                            }
                        }
                    }
                }
                if (!contains) {
                    BreedsForFuturesRing.AccountBean accountBean = new BreedsForFuturesRing.AccountBean();
                    accountBean.setType(0);
                    accountBean.setId(loginAccount);
                    boolean add = false;
                    // The new account is appended to the first type 0 group; if there is none, a
                    // new type 0 group holding only this account is appended.
                    for (BreedsForFuturesRing.AccountInfo accountInfo : breedsForFuturesRing.getAccount()) {
                        if (accountInfo.getType() == 0) {
                            accountInfo.getData().add(accountBean);
                            add = true;
                            break;
                        }
                    }
                    if (!add) {
                        BreedsForFuturesRing.AccountInfo accountInfo = new BreedsForFuturesRing.AccountInfo();
                        accountInfo.setType(0);
                        ArrayList<BreedsForFuturesRing.AccountBean> account = new ArrayList<>();
                        account.add(accountBean);
                        accountInfo.setData(account);
                        breedsForFuturesRing.getAccount().add(accountInfo);
                    }
                }
            } else {
                // When the report has no account list at all, a new one is built with a single
                // type 0 group holding the login.
                ArrayList<BreedsForFuturesRing.AccountInfo> accountList = new ArrayList<>();

                BreedsForFuturesRing.AccountBean accountBean = new BreedsForFuturesRing.AccountBean();
                accountBean.setType(0);
                accountBean.setId(loginAccount);

                BreedsForFuturesRing.AccountInfo accountInfo = new BreedsForFuturesRing.AccountInfo();
                accountInfo.setType(0);

                ArrayList<BreedsForFuturesRing.AccountBean> account = new ArrayList<>();
                account.add(accountBean);

                accountInfo.setData(account);

                accountList.add(accountInfo);
                breedsForFuturesRing.setAccount(accountList);
            }
        }

        // 先设置自选品种
        // 设置Data
        ArrayList<BreedsForFuturesRing.BreedsInfo> data = breedsForFuturesRing.getData();
        if (data == null) {
            data = new ArrayList<>();
        }
        Iterator<BreedsForFuturesRing.BreedsInfo> dataIterator = data.iterator();
        while (dataIterator.hasNext()) {
            if (dataIterator.next().getType() == 1) {
                dataIterator.remove();
                break;
            }
        }
        // 自选品种

        QuotePage[] ziXuanPage = null;
        boolean hasZiXuan = false;

        List<QuotePage> quotePageList = MarketOptionActivity.quotePageList;
        // The first page with a non-empty watchlist only proves that one exists; the whole page
        // list is then copied so every page's watchlist contributes.
        if (quotePageList != null && quotePageList.size() > 0) {
            // 查询自选页是否有自选品种
            for (QuotePage quotePage : MarketOptionActivity.quotePageList) {
                if (quotePage != null) {
                    // 如果是自选页面
                    if (quotePage.getZiXuanContractList() != null && quotePage.getZiXuanContractList().size() > 0) {
                        hasZiXuan = true;
                        ziXuanPage = MarketOptionActivity.quotePageList.toArray(new QuotePage[MarketOptionActivity.quotePageList.size()]);
                        break;
                    }
                }
            }
        }
        if (hasZiXuan) {
            // 自选
            BreedsForFuturesRing.BreedsInfo breedsInfo = new BreedsForFuturesRing.BreedsInfo();
            ArrayList<BreedsForFuturesRing.BreedsBean> goods = new ArrayList<>();
            breedsInfo.setType(1);

            // Collects the marks already added, so a contract listed on several pages appears only
            // once in the group.
            ArrayList<String> contracts = new ArrayList<>();
            for (QuotePage quotePage : ziXuanPage) {
                if (quotePage != null) {
                    if (quotePage.getZiXuanContractList() != null && quotePage.getZiXuanContractList().size() > 0) {
                        for (ZiXuanContractBean ziXuanContractBean : quotePage.getZiXuanContractList()) {
                            String marketID = String.valueOf(ziXuanContractBean.getMarketID());
                            String codeName = ziXuanContractBean.getCName();
                            addGoodsIfAbsent(goods, contracts, marketID, codeName);
                        }
                    }
                }
            }

            breedsInfo.setGoods(goods);
            data.add(breedsInfo);
        }

        breedsForFuturesRing.setData(data);
        // 持仓品种
        // 设置Data
        ArrayList<BreedsForFuturesRing.BreedsInfo> dataPosition = breedsForFuturesRing.getData();
        if (dataPosition == null) {
            dataPosition = new ArrayList<>();
        }

        // 查询持仓品种
        String[] keyLists = null;
        boolean hasPosition = false;
        if (TradeCache.getKeyList() != null && TradeCache.getKeyList().size() > 0) {
            hasPosition = true;
            keyLists = TradeCache.getKeyList().toArray(new String[TradeCache.getKeyList().size()]);
        }
        // Unlike the watchlist, the old type 0 group is removed only when positions exist, so with
        // no positions the saved group is kept.
        if (hasPosition) {
            Iterator<BreedsForFuturesRing.BreedsInfo> positionIterator = dataPosition.iterator();
            while (positionIterator.hasNext()) {
                if (positionIterator.next().getType() == 0) {
                    positionIterator.remove();
                    break;
                }
            }
            // 持仓
            BreedsForFuturesRing.BreedsInfo breedsInfo = new BreedsForFuturesRing.BreedsInfo();
            ArrayList<BreedsForFuturesRing.BreedsBean> goods = new ArrayList<>();
            breedsInfo.setType(0);

            ArrayList<String> contracts = new ArrayList<>();
            for (String keyList : keyLists) {
                // Position keys are comma-separated with the market id first and the contract name
                // third; a key such as "m,x,n" gives market m and name n, and keys with fewer than
                // three parts are skipped.
                if (keyList.split(",").length > 2) {
                    String marketID = keyList.split(",")[0];
                    String codeName = keyList.split(",")[2];
                    addGoodsIfAbsent(goods, contracts, marketID, codeName);
                }
            }
            breedsInfo.setGoods(goods);
            dataPosition.add(breedsInfo);
        }


        breedsForFuturesRing.setData(dataPosition);
        // 快速选择品种
        // 设置Data
        ArrayList<BreedsForFuturesRing.BreedsInfo> dataFast = breedsForFuturesRing.getData();
        if (dataFast == null) {
            dataFast = new ArrayList<>();
        }
        // The old type 2 group is replaced only when a selection is set; otherwise the saved one
        // carries over.
        if (selectedContract != null && selectedContract.split(",").length > 1) {

            String marketID = selectedContract.split(",")[0];
            String codeName = selectedContract.split(",")[1];

            Iterator<BreedsForFuturesRing.BreedsInfo> fastIterator = dataFast.iterator();
            while (fastIterator.hasNext()) {
                if (fastIterator.next().getType() == 2) {
                    fastIterator.remove();
                    break;
                }
            }
            // 快速选择品种
            BreedsForFuturesRing.BreedsInfo breedsInfo = new BreedsForFuturesRing.BreedsInfo();
            ArrayList<BreedsForFuturesRing.BreedsBean> goods = new ArrayList<>();
            breedsInfo.setType(2);
            // 快速选择不去重
            addGoodsIfAbsent(goods, new ArrayList<>(), marketID, codeName);

            breedsInfo.setGoods(goods);
            dataFast.add(breedsInfo);
        }


        breedsForFuturesRing.setData(dataFast);

        // 全合约时间权重

        countPendingContracts();
        if (contractWeights != null) {
            if (breedsForFuturesRing.getData() != null) {
                // Every contract in every group gets its recorded count, or 0 when none is
                // recorded. Counts are parsed from strings here, so a non-numeric stored count
                // throws a NumberFormatException out of uploadBreedsInfo.
                for (BreedsForFuturesRing.BreedsInfo breedsInfo : breedsForFuturesRing.getData()) {
                    ArrayList<BreedsForFuturesRing.BreedsBean> goods = breedsInfo.getGoods();
                    for (BreedsForFuturesRing.BreedsBean breedsBean : goods) {
                        String code = breedsBean.getGcode();
                        if (!TextUtils.isEmpty(contractWeights.get(code))) {
                            breedsBean.setWeight(Integer.parseInt(contractWeights.get(code)));
                        } else {
                            breedsBean.setWeight(0);
                        }
                    }
                }
            }
        }

        // The pretty-printed JSON is saved before posting, so the next run resumes from this
        // report whether or not the post succeeds.
        String newJson = JSON.toJSONString(breedsForFuturesRing, true);
        if (!TextUtils.isEmpty(newJson)) {
            // 保存json
            sharedPreferences.edit().putString("upLoadJson", newJson).apply();
            // 上传json
            try {
                // Network exceptions are logged and swallowed, and an empty response is logged as
                // a failure; neither outcome changes the saved report.
                HttpHelper httpHelper = new HttpHelper("https://data-api.example/api/Client/GoodsData");
                String result = httpHelper.postJson(newJson, (JSONObject) null);
                if (TextUtils.isEmpty(result)) {
                    AppLogger.enqueueLog("App", "Other", "BreedsForFuturesRing_上传json失败result == null");
                } else {
                    AppLogger.enqueueLog("App", "Other", "BreedsForFuturesRing_上传json成功result = " + result);
                }
            } catch (Exception e1) {
                AppLogger.logException("BreedsForFuturesRing_上传json网络错误", e1, false);
            }
        }
        } finally {
            uploading = false;
        }
        AppLogger.enqueueLog("App", "Other", "BreedsForFuturesRing_上传品种信息json完成");
    }

    /**
     * 统计待处理的新增合约
     */
    private void countPendingContracts() {
        // Copies and clears the queue, then adds one to the count of each entry that resolves to a
        // known contract. Entries that do not resolve are dropped without counting. For example,
        // two queued entries for a contract whose count is 3 raise it to 5.
        if (pendingContracts == null) {
            return;
        }
        String[] strings = pendingContracts.toArray(new String[pendingContracts.size()]);
        pendingContracts.clear();
        for (String s1 : strings) {
            if (s1.split(",").length > 1) {
                String marketID = s1.split(",")[0];
                String codeName = s1.split(",")[1];
                String[] codes = resolveContractCodes(marketID, codeName);

                ProductInfo contractBean = null;
                if (codes != null) {
                    // Only the first piece from resolveContractCodes is looked up, and the
                    // returned ProductInfo's getPMark value is the key that gets counted.
                    contractBean = app.serverip.ContractCache.findContract(marketID, codes[0]);
                }
                if (contractBean != null) {
                    String contractCode = contractBean.getPMark();
                    String contractTimeStart = contractWeights.get(contractCode);
                    if (TextUtils.isEmpty(contractTimeStart)) {
                        contractTimeStart = "0";
                    }
                    int times = Integer.parseInt(contractTimeStart) + 1;
                    contractWeights.put(contractCode, String.valueOf(times));
                }
            }
        }
    }

    /**
     * 持久化合约时间权重数据
     */
    public void saveContractTimes() {
        // Folds in pending contracts, then writes each entry with a non-empty code and count as
        // "code,count|", so {A=3, B=1} becomes "A,3|B,1|" in HashMap order. The timestamp is not
        // touched, so the week window still runs from its last reset in the constructor. If
        // nothing qualifies, the stored string is left as it was.
        if (contractWeights == null) {
            return;
        }
        // 将新的数据插入
        countPendingContracts();
        Iterator<String> iterator = contractWeights.keySet().iterator();

        StringBuilder stringBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            String code = iterator.next();
            String times = contractWeights.get(code);
            // 首先检测数据合理性
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(times)) {
                AppUtils.appendFourStrings(stringBuilder, code, ",", times, "|");
            }
        }
        String joined = stringBuilder.toString();
        if (!TextUtils.isEmpty(joined)) {
            SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences("BreedsForFuturesRing", Context.MODE_PRIVATE);
            sp.edit().putString("contractTimes", stringBuilder.toString()).apply();
        }
    }

    /**
     * 启动上传任务
     */
    public void startUpload() {
        // Returns without starting a task while a running uploadBreedsInfo has the flag set.
        if (uploading) {
            return;
        }
        new TaskWrapper(this).start();
    }

    /**
     * 获取单例实例
     */
    public static BreedsUploadManager getInstance() {
        // The first call runs the constructor, which reads SharedPreferences through
        // MyApplication.getAppContext(), so the application context must be available by then.
        if (instance == null) {
            instance = new BreedsUploadManager();
        }
        return instance;
    }

    /**
     * 设置选中的合约
     */
    public void setSelectedContract(String selectedContract) {
        // Read on every later upload to build the type 2 group; it is not cleared here, so the
        // same pick is sent again until it is replaced.
        this.selectedContract = selectedContract;
    }

    /**
     * 添加待处理的合约
     * @param exchangeId 市场ID
     * @param contractCode 合约代码
     */
    public void addPendingContract(int exchangeId, String contractCode) {
        if (pendingContracts == null) {
            pendingContracts = new ArrayList<>();
        }
        // The entry waits for the next countPendingContracts call, made by uploadBreedsInfo or
        // saveContractTimes.
        pendingContracts.add(exchangeId + "," + contractCode);
    }

    /**
     * 如果品种不存在则添加
     * @param goods 品种列表
     * @param contracts 合约列表
     * @param marketID 市场ID
     * @param codeName 合约名称
     */
    private void addGoodsIfAbsent(ArrayList<BreedsForFuturesRing.BreedsBean> goods, ArrayList<String> contracts, String marketID, String codeName) {
        // Adds a BreedsBean keyed by the resolved contract's getPMark value unless contracts
        // already holds that mark; names that do not resolve add nothing. marketID must be
        // numeric, because it is parsed to an int.
        String[] codes = resolveContractCodes(marketID, codeName);

        ProductInfo contractBean = null;
        if (codes != null) {
            contractBean = app.serverip.ContractCache.findContract(marketID, codes[0]);
        }
        if (contractBean != null) {
            String contractCode = contractBean.getPMark();
            if (!contracts.contains(contractCode)) {
                contracts.add(contractCode);
                BreedsForFuturesRing.BreedsBean breedsBean = new BreedsForFuturesRing.BreedsBean();
                breedsBean.setGcode(contractCode);
                breedsBean.setMarketid(Integer.parseInt(marketID));
                goods.add(breedsBean);
            }
        }
    }

    /**
     * 解析合约代码
     * @param marketId 市场ID
     * @param contractName 合约名称
     * @return 解析后的合约代码数组
     */
    private String[] resolveContractCodes(String marketId, String contractName) {
        String[] codes = null;
        // Chooses how to split the name by market kind. Market-price markets, and the final
        // default, pass the name straight to splitNumericSuffix. Domestic futures and auction
        // markets may first swap a code for its cached CName, and leverage spot keeps the whole
        // name as one piece. marketId must parse as an integer.
        if (TradeUtils.supportsMarketPrice(Integer.valueOf(marketId))) {
            codes = TradeUtils.splitNumericSuffix(contractName);
        } else if (TradeUtils.isDomesticFutures(Integer.valueOf(marketId)) || TradeUtils.isAuction(Integer.valueOf(marketId))) {
            // This ContractCache is the market struct class imported above, not the app.serverip
            // one that findContract uses; the name is replaced only when that market is cached and
            // the code is found.
            if (ContractCache.getInstance().hasMarketId(marketId)) {
                ContractBean contractBean1 = ContractCache.getInstance().getDetailByCode(contractName);
                if (contractBean1 != null) {
                    contractName = contractBean1.getCName();
                }
            }
            codes = TradeUtils.splitNumericSuffix(contractName);
        } else if (TradeUtils.isLeverageSpot(Integer.valueOf(marketId))) {
            codes = new String[]{contractName};
        } else {
            codes = TradeUtils.splitNumericSuffix(contractName);
        }
        return codes;
    }

}
