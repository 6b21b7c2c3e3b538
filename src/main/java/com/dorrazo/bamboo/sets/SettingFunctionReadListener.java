package com.dorrazo.bamboo.sets;

/**
 * 设置列表中新功能被查看后的回调
 */
interface SettingFunctionReadListener {
	void onFunctionRead(String nameId);
}
