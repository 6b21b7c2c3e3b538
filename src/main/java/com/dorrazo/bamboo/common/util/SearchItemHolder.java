/*
 * Extends JsonFileStore and adds one static list of SearchItem objects shared across the process.
 */
package com.dorrazo.bamboo.common.util;

import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;

import java.util.ArrayList;

public class SearchItemHolder extends JsonFileStore {

	public static ArrayList<SearchItem> searchItems = new ArrayList<SearchItem>();
}
