/*
 * Immutable record of an account type, trade name, market id and market name, which can render
 * itself as one line of text.
 */
package com.dorrazo.advanced.communication.market.struct;

public class MarketAccountBean {
    private String accountType;
    private int marketId;
    private String marketName;
    private String tradeName;

    /**
     * The constructor takes tradeName second and marketId third, which is not the order in which
     * the fields are declared.
     */
    public MarketAccountBean(String accountType, String tradeName, int marketId, String marketName) {
        this.accountType = accountType;
        this.tradeName = tradeName;
        this.marketId = marketId;
        this.marketName = marketName;
    }

    public String getAccountType() {
        return this.accountType;
    }

    /**
     * Produces pipe-delimited labelled text, for example
     * "|accType:A|tradeName:T|marketId:3|marketName:M|". A null field prints as "null".
     */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("|accType:").append(this.accountType).append("|").append("tradeName:").append(this.tradeName).append("|").append("marketId:").append(this.marketId).append("|").append("marketName:").append(this.marketName).append("|");
        return sb.toString();
    }
}
