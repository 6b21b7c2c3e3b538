package com.beldavia.app.cfmmckh.common;

import java.util.Map;

/**
 * 网络请求结果回调
 */
public interface HttpCallback {

    void fail(String errorMsg);

    void success(Map<String, Object> info);
}
