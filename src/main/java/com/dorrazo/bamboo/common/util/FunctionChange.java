package com.dorrazo.bamboo.common.util;

/**
 * 一项功能已用过：itemName 为该项（或已全部用过的子分组），groupName 为所在分组。
 */
public class FunctionChange {
    private final String groupName;
    private final String itemName;

    public FunctionChange(String functionKey, String groupName, String itemName, String remark) {
        this.groupName = groupName;
        this.itemName = itemName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getItemName() {
        return itemName;
    }
}
