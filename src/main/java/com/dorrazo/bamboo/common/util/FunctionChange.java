package com.dorrazo.bamboo.common.util;

/**
 * 功能已用过的通知：与 StringTriple 相同（first 为该项，second 为所在分组，third 为已全部用过的子分组）。
 */
public class FunctionChange extends StringTriple {

    public FunctionChange(String functionKey, String groupName, String itemName, String remark) {
        super(functionKey, groupName, itemName, remark);
    }
}
