/*
 * Holds one static, non-final string with a key name, which any code may reassign.
 */
package com.dorrazo.advanced.common.constants;

public class StructConstants {
    public static String structVersionKey = "structVersion";
}
