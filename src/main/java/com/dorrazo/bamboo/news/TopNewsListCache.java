/*
 * Writes a parsed top-news map to disk as one JSON file per entry, but only when the static
 * enabled flag is set.
 */
package com.dorrazo.bamboo.news;

import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;

import java.io.File;
import java.util.Map;

public class TopNewsListCache extends JsonFileStore {
    public static boolean enabled = false;
    public static String directory = "/topnewslist/";

    public void saveTopNewsList(Map<String, MobileNewsCaptionBeanJson> topNewsMap) {
        // Disabled by default, so nothing is written until enabled is set to true.
        if (!enabled) {
            return;
        }

        File file = new File(directory);
        if (!file.exists()) {
            // Creates the directory and any missing parents before the first write.
            file.mkdirs();
        }

        for (String key : topNewsMap.keySet()) {
            MobileNewsCaptionBeanJson captionBean = topNewsMap.get(key);
            // Each value's JSON is saved under its map key. A null value would throw at toJson.
            saveJson(directory, captionBean.toJson(),key,false);
        }
    }
}
