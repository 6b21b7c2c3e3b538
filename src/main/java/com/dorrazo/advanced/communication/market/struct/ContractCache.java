/*
 * Builds in-memory lookup tables over the contract lists held by MabiaoManager, and refreshes them
 * whenever the listener callbacks report a successful local read or received contracts of type "C"
 * or "A". Each rebuild empties all four maps and the market id list, then walks every page that
 * passes TradeUtils.isConditionalOrder. For each contract on such a page it records the page
 * contract under a "marketId,nameId" key. It then looks for the contract in the same market whose
 * EName equals the page contract's EName cut at "TAS", and stores that match under the pair key,
 * the code and the symbol.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.market.option.MabiaoManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

public class ContractCache implements MabiaoManager.MabiaoListener {
    public static boolean initialized = false;
    private static ContractCache instance;
    /**
     * Keys look like "12,345": market id, a comma, then name id. Values are the page contracts
     * themselves, whereas pairDetails holds the matched market contract for the same key.
     */
    private Map<String, ContractBean> pairContracts = new ConcurrentHashMap<String, ContractBean>();
    private Map<String, ContractBean> pairDetails = new ConcurrentHashMap<String, ContractBean>();
    private Map<String, ContractBean> codeDetails = new ConcurrentHashMap<String, ContractBean>();
    private Map<String, ContractBean> symbolDetails = new ConcurrentHashMap<String, ContractBean>();
    /**
     * Holds each market id once, as decimal text, because rebuildCache checks contains before
     * adding.
     */
    private ArrayList<String> marketIds = new ArrayList<String>();

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static ContractCache getInstance() {
        if (instance == null) {
            instance = new ContractCache();
        }
        return instance;
    }

    public ContractBean getDetailByPair(String pair) {
        return this.pairDetails.get(pair);
    }

    public ContractBean getContractByPair(String pair) {
        return this.pairContracts.get(pair);
    }

    public ContractBean getDetailByCode(String code) {
        return this.codeDetails.get(code);
    }

    public ContractBean getDetailBySymbol(String symbol) {
        return this.symbolDetails.get(symbol);
    }

    public boolean hasMarketId(String marketId) {
        return this.marketIds.contains(marketId);
    }

    public boolean hasPair(String pair) {
        return this.pairContracts.containsKey(pair);
    }

    @Override
    public void readMaBiaoFromLocalFinished(boolean success) {
        // A failed local read leaves the current tables untouched.
        if (success) {
            rebuildCache();
        }
    }

    @Override
    public void receiveMaBiaoFinished(String contractType) {
        // Any other contract type leaves the tables as they are.
        if ("C".equals(contractType) || "A".equals(contractType)) {
            rebuildCache();
        }
    }

    @Override
    public void startRequestMaBiao() {
    }

    @Override
    public void saveMaBiaoToLocalFinished(boolean success) {
    }

    /**
     * Everything is cleared first so entries from the previous contract set do not survive.
     * Between the clears and the refill, lookups return null or false.
     */
    private void rebuildCache() {
        this.pairContracts.clear();
        this.pairDetails.clear();
        this.marketIds.clear();
        this.codeDetails.clear();
        this.symbolDetails.clear();
        Iterator it = MabiaoManager.allPages.iterator();
        while (it.hasNext()) {
            PageBean page = (PageBean) it.next();
            // Pages for which this check is false add nothing to any table.
            if (TradeUtils.isConditionalOrder(page.getPageCount())) {
                int pageIndex = page.getPageIndex();
                ArrayList<ContractBean> pageContractList = MabiaoManager.getPageContracts(pageIndex);
                if (pageContractList != null) {
                    Iterator it2 = pageContractList.iterator();
                    while (it2.hasNext()) {
                        ContractBean contract = (ContractBean) it2.next();
                        // A later contract with the same market id and name id replaces the
                        // earlier one.
                        this.pairContracts.put(contract.getMarketId() + "," + contract.getNameId(), contract);
                        int marketId = contract.getMarketId();
                        // Keeps the text before the first "TAS": "ABCTAS1" gives "ABC", and a name
                        // with no "TAS" is kept whole.
                        String instrument = contract.getEName().split("TAS")[0];
                        LinkedHashMap<String, Object> marketContracts = MabiaoManager.getContractsOfMarket(marketId + "");
                        ContractBean contractBean = null;
                        if (marketContracts != null) {
                            // Walks the market's contracts in the map's iteration order and stops
                            // at the first exact EName match, so only that first match is used.
                            Iterator itc = marketContracts.keySet().iterator();
                            while (true) {
                                if (!itc.hasNext()) {
                                    break;
                                }
                                ContractBean currentContract = (ContractBean) marketContracts.get((String) itc.next());
                                if (currentContract != null && currentContract.getEName().equals(instrument)) {
                                    contractBean = currentContract;
                                    break;
                                }
                            }
                        }
                        // With no match, the contract still appears in pairContracts and
                        // marketIds, but it is missing from the three detail maps.
                        if (contractBean != null) {
                            this.pairDetails.put(contract.getMarketId() + "," + contract.getNameId(), contractBean);
                            // Empty names are not used as keys. A duplicate code or symbol is
                            // overwritten by the contract processed later.
                            if (!TextUtils.isEmpty(contract.getCName())) {
                                this.codeDetails.put(contract.getCName(), contractBean);
                            }
                            if (!TextUtils.isEmpty(contract.getEName())) {
                                this.symbolDetails.put(contract.getEName(), contractBean);
                            }
                        }
                        if (!this.marketIds.contains(String.valueOf(contract.getMarketId()))) {
                            this.marketIds.add(String.valueOf(contract.getMarketId()));
                        }
                    }
                }
            }
        }
    }
}
