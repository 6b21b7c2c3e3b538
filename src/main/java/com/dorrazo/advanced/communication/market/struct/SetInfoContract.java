/*
 * Describes one contract inside a market together with the product and trading settings attached
 * to it. It has no conversion methods of its own; SetInfoContractJson copies it field by field.
 * Its constructor sets only the contract identity.
 */
package com.dorrazo.advanced.communication.market.struct;

import java.io.Serializable;

public class SetInfoContract implements Serializable {
    private static final long serialVersionUID = 1001L;

    /** 市场ID */
    public String marketId;
    /** 名称ID */
    public String nameId;
    /** 合约代码结构 */
    public String contract;
    /** 中文名称 */
    public String cName;
    /** 合约小数位数 */
    public byte decimal;
    /** 合约分类 */
    public int iType;
    /** 品种ID */
    public String tradeId;
    /** 品种代码 */
    public String pMark;
    /** 品种名称 */
    public String pName;

    /** 最小变动价位 */
    public String minPrice;
    /** 每手单位 */
    public String perHand;


    /**
     * Defaults are 1 and -1 for the offsets and 1 for orderVol, which is an int here, unlike the
     * float in SetInfoContractJson.
     */
    public int bidSuperPrice = 1;
    public int askSuperPrice = -1;
    // 止损价格
    public float stopLoss = 0f;
    // 止赢价格
    public float stopWin = 0f;
    //每次下单数量
    public int orderVol = 1;

    /**
     * Product fields such as tradeId and pMark stay null until assigned directly.
     */
    public SetInfoContract(String marketId, String nameId, String contract, String cName, byte decimal, int iType) {
        super();
        this.marketId = marketId;
        this.nameId = nameId;
        this.contract = contract;
        this.cName = cName;
        this.decimal = decimal;
        this.iType = iType;
    }

    /**
     * Keyed by contract rather than product, for example "1" and "AU2406" give "1_AU2406".
     */
    public String getKey() {
        return marketId + "_" + contract;
    }

}
