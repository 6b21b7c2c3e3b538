/*
 * Holds one static string field that is not final, so any code can reassign it.
 */
package com.dorrazo.advanced.common.constants;

public class DefaultStringConstants {
    public static String emptyValue = "";
}
