/*
 * Turns a JSON array string of news items into beans keyed by news id, for use with the top-news
 * cache.
 */
package com.dorrazo.bamboo.news;

import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import app.common.log.AppLogger;
import c.h.c.c.bridge.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopNewsParser {
    /**
     * Shared instance. The class keeps no state between calls.
     */
    public static TopNewsParser instance = new TopNewsParser();

    /**
     * An empty array gives an empty map. If any item is missing a key, has a non-integer class
     * number, or has a date that does not match the pattern, the whole result becomes null rather
     * than a partial map.
     */
    public Map<String, MobileNewsCaptionBeanJson> parseTopNews(String newscache) {
        Map<String, MobileNewsCaptionBeanJson> map = new HashMap<>();
        try {
            JSONArray newsArray = new JSONArray(newscache);
            for (int i = 0; i < newsArray.length(); i++) {
                MobileNewsCaptionBeanJson bean = new MobileNewsCaptionBeanJson();
                JSONObject obj = newsArray.getJSONObject(i);
                bean.setTitle(obj.getString("title"));
                // The date is parsed with the pattern yyyy-MM-dd HH:mm:ss, turned into epoch
                // seconds, and cast to int. The same value is stored as both time and real time.
                int time = (int) (DateUtils.parseDate(obj.getString("time"), "yyyy-MM-dd HH:mm:ss").getTime() / 1000L);
                bean.setTime(time);
                bean.setRealTime(time);
                bean.setNewsId(obj.getString("newsId"));
                bean.setSummary(obj.getString("summary"));
                bean.setNewsOriginName(obj.getString("source"));
                bean.setNewsOriginCode(obj.getString("sourceId"));
                bean.setNewsClassNum(obj.getInt("newsClassNum"));
                // Class codes are read only when newsClassNum is non-zero. If it is zero, the
                // NewsClassCode key is not needed at all.
                if (bean.getNewsClassNum() != 0) {
                    List<String> list = new ArrayList<>();
                    StringBuffer newsCalssCodesStr = new StringBuffer();
                    // Splitting "A,B" gives the list [A, B] and the string "A,B,". Each code keeps
                    // a trailing comma, and String.split drops trailing empty pieces.
                    for (String line : obj.getString("NewsClassCode").split(",")) {
                        String newsclassStr = line;
                        list.add(newsclassStr);
                        newsCalssCodesStr.append(newsclassStr + ",");
                    }
                    bean.setNewsClassCodes(list);
                    bean.setNewsCalssCodesStr(newsCalssCodesStr.toString());
                }

                // Keyed by newsId, so a later item with the same id replaces the earlier one.
                map.put(bean.getNewsId(), bean);
            }
            return map;
        } catch (Exception e) {
            AppLogger.logException("parseTopNews解析服务器返回的Json字串报错", e, false);
            // Callers must handle a null result, which means parsing failed and the error was
            // logged.
            return null;
        }
    }
}
