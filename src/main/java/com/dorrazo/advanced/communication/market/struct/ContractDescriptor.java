/*
 * Identifies a contract either by market id and name id (mode 0) or by contract id (mode 1), and
 * renders it as a "|"-delimited string of key:value pairs. Each constructor fixes the mode, and
 * describe uses the mode to choose which fields to print.
 */
package com.dorrazo.advanced.communication.market.struct;

public class ContractDescriptor {
    private String typeName;
    private int marketId;
    private String nameId;
    private String conName;
    private String conId;
    /**
     * Set only by the constructors: 0 by the four-argument form and 1 by the three-argument form.
     */
    private int mode;

    // mode 0 包含市场id和商品id，mode 1 包含合约id

    public ContractDescriptor(String typeName, int marketId, String nameId, String conName) {
        this.typeName = typeName;
        this.marketId = marketId;
        this.nameId = nameId;
        this.conName = conName;
        mode = 0;
    }

    /**
     * Leaves marketId at 0 and nameId null; describe does not print them in mode 1.
     */
    public ContractDescriptor(String typeName, String conId, String conName) {
        this.typeName = typeName;
        this.conName = conName;
        this.conId = conId;
        mode = 1;
    }

    /**
     * Each field is wrapped in "|", and null values print as "null". Mode 0 with ("K", 3, "12",
     * "ag") gives "|typeName:K|marketId:3|nameId:12|conName:ag|". Mode 1 with ("K", "c1", "ag")
     * gives "|typeName:K|conName:ag|conId:c1|".
     */
    public String describe() {
        StringBuilder sb;
        if (mode == 0) {
            sb = new StringBuilder("|");
            sb.append("typeName:");
            sb.append(typeName);
            sb.append("|");
            sb.append("marketId:");
            sb.append(marketId);
            sb.append("|");
            sb.append("nameId:");
            sb.append(nameId);
            sb.append("|");
            sb.append("conName:");
            sb.append(conName);
            sb.append("|");


        } else if (mode == 1) {
            sb = new StringBuilder("|");
            sb.append("typeName:");
            sb.append(typeName);
            sb.append("|");
            sb.append("conName:");
            sb.append(conName);
            sb.append("|");
            sb.append("conId:");
            sb.append(conId);
            sb.append("|");
        } else {
            sb = new StringBuilder("|");
            sb.append("typeName:");
            sb.append(typeName);
            sb.append("|");
            sb.append("marketId:");
            sb.append(marketId);
            sb.append("|");
            sb.append("nameId:");
            sb.append(nameId);
            sb.append("|");
            sb.append("conName:");
            sb.append(conName);
            sb.append("|");
            sb.append("conId:");
            sb.append(conId);
            sb.append("|");
        }
        return sb.toString();
    }
}
