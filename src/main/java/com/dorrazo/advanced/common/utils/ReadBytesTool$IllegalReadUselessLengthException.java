/*
 * Checked exception carrying only a message, passed straight to the Exception constructor.
 */
package com.dorrazo.advanced.common.utils;

/**
 * 读取无用数据的长度非法时抛出的异常
 */
public class ReadBytesTool$IllegalReadUselessLengthException extends Exception {

    public ReadBytesTool$IllegalReadUselessLengthException(String msg) {
        super(msg);
    }

}
