/*
 * Holds a static enable flag and the directory path used for cached top-news content.
 */
package com.dorrazo.bamboo.news;

import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;

public class TopNewsContentCache extends JsonFileStore {
    public static boolean enabled = false;
    public static String directory = "/topnewscontent/";
}
