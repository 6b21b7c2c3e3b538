/*
 * Holds a product's market id, trade id, symbol, name, minimum price step and per-hand size as
 * strings, together with public numeric settings that have defaults, all Java-serializable.
 */
package com.dorrazo.advanced.communication.market.struct;

import java.io.Serializable;

public class SetInfoBreed implements Serializable {

    private static final long serialVersionUID = 1001L;

    /**
     * The defaults 1, -1, 0, 0 and 1 apply until a caller overwrites these public fields.
     */
    public int bidSuperPrice = 1;
    public int askSuperPrice = -1;
    public float stopLoss = 0.0f;
    public float stopWin = 0.0f;
    public int orderVol = 1;

    public String marketId;
    public String tradeId;
    public String pMark;
    public String pName;
    public String minPrice;
    public String perHand;
    public String iTypePmark;

    public SetInfoBreed(String marketId, String tradeId, String pMark, String pName, String minPrice, String perHand, String iTypePmark) {
        this.marketId = marketId;
        this.tradeId = tradeId;
        // 品种符号
        this.pMark = pMark;
        // 品种名字
        this.pName = pName;
        // 最小变动价
        this.minPrice = minPrice;
        // 每手
        this.perHand = perHand;
        this.iTypePmark = iTypePmark;
    }

    /**
     * Joins marketId and pMark with an underscore: "2" and "cu" give "2_cu". A null part prints as
     * "null".
     */
    public String getKey() {
        return marketId + "_" + pMark;
    }

    @Override
    public String toString() {
        // iTypePmark is not printed.
        return "marketId=" + marketId + " | tradeId=" + tradeId + " | pMark=" + pMark + " | pName=" +
                pName + " | mPr=" + minPrice + " | perHa=" + perHand;
    }
}
