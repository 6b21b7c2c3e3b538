package com.dorrazo.bamboo.screen.view;

/**
 * 上传及加载状态回调接口
 *
 */
public interface LoadUploadListener {
    /**
     * 开始上传
     */
    void startUpload();

    /**
     * 准备上传
     */
    void prepareUpload();

    /**
     * 加载成功
     */
    void loadSuccess();

    /**
     * 加载失败
     *
     * @param statusCode 错误码
     */
    void loadFailed(int statusCode);
}
