/*
 * Captures the HashMap of String to HashMap of String to String type so fastjson can parse nested
 * maps; the reader argument is unused.
 */
package com.dorrazo.bamboo.common.util;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class TemplateMapTypeReference extends TypeReference<HashMap<String, HashMap<String, String>>> {
   TemplateMapTypeReference(BillTemplateReader reader) {
   }
}
