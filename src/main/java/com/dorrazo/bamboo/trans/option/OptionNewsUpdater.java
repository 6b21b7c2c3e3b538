package com.dorrazo.bamboo.trans.option;

import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.serverip.ServerIpSelector;

/**
 * 推送新闻的ID计数：按新闻分类记下推送来的新闻ID（ServerIpSelector.mappingCache），
 * 资讯页按此显示新新闻提示并按ID请求新闻标题。
 */
public class OptionNewsUpdater {

    /**
     * 推送的新闻逐条按其所属分类记下ID
     */
    public static void updateNewsConfig(List<MobileNewsCaptionBeanJson> captions) {
        for (MobileNewsCaptionBeanJson caption : captions) {
            for (String classCode : caption.getNewsClassCodes()) {
                Map<String, String> ids = ServerIpSelector.mappingCache.get(classCode);
                if (ids == null) {
                    ids = new HashMap<>();
                    ServerIpSelector.mappingCache.put(classCode, ids);
                }
                ids.put(caption.getNewsId(), classCode);
            }
        }
    }

    /**
     * 删除一条新闻的ID计数，分类下没有新闻时去掉该分类
     */
    public static void removeCaption(MobileNewsCaptionBeanJson caption) {
        Iterator<Map<String, String>> iterator = ServerIpSelector.mappingCache.values().iterator();
        while (iterator.hasNext()) {
            Map<String, String> ids = iterator.next();
            ids.remove(caption.getNewsId());
            if (ids.isEmpty()) {
                iterator.remove();
            }
        }
    }
}
