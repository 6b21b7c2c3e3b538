package com.dorrazo.bamboo.common.util;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

/**
 * JSON序列化：嵌套Map类型的TypeReference。
 */
class NestedMapTypeReference extends TypeReference<HashMap<String, HashMap<String, String>>> {
}
