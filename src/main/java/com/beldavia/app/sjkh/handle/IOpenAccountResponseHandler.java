package com.beldavia.app.sjkh.handle;

import android.app.Activity;

import java.io.Serializable;
import java.util.Map;

/**
 * 开户结果回调（随 Intent 的 openAccountResponseHandler 传入）
 */
public interface IOpenAccountResponseHandler extends Serializable {

    /** 开户成功，params 为开户信息 */
    void resultHandler(Activity activity, Map<String, Object> params);

    /** 开户失败 */
    void faultHandler(Activity activity, Map<String, Object> params);
}
