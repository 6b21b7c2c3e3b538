/*
 * Holds the news type names as string constants, with no behaviour of their own.
 */
package com.dorrazo.base.greendao;

public class GreenDaoConstants {
    
    public final static String NEWS_TYPE_NORMAL = "normal";
    public final static String NEWS_TYPE_KEYWORDS = "keywords";
    public final static String NEWS_TYPE_STOCK = "stock";
    public final static String NEWS_TYPE_TOP = "top";
}
