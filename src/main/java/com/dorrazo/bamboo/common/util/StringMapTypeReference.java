/*
 * Captures HashMap<String, String> as a fastjson type token; the BillTemplateReader argument is
 * ignored.
 */
package com.dorrazo.bamboo.common.util;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class StringMapTypeReference extends TypeReference<HashMap<String, String>> {
	StringMapTypeReference(BillTemplateReader billTemplateReader) {
	}
}
