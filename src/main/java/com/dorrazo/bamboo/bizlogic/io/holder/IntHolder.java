/*
 * Wraps a single int that is set in the constructor and only read back through getValue.
 */
package com.dorrazo.bamboo.bizlogic.io.holder;

/**
 * 私有化值存储器
 */
public class IntHolder {
    private int i;

    public IntHolder(int value){
        i = value;
    }

    public int getValue() {
        return i;
    }
}
