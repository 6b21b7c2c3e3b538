package com.beldavia.app.cfmmckh.handle;

import java.io.Serializable;

/**
 * 开户流程退出时的回调（随 Intent 的 beldaviaCallback 传入）
 */
public interface BeldaviaCallback extends Serializable {

    /**
     * @param status  退出状态
     * @param message 页面传回的信息
     */
    void beldaviaBack(int status, String message);
}
