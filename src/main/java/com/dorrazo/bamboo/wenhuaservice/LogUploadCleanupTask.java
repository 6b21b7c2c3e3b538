package com.dorrazo.bamboo.wenhuaservice;

/**
 * 按服务器指令上传的日志/配置文件上传成功后，更新该指令的完成情况并回报服务器
 */
class LogUploadCleanupTask implements Runnable {
    final BambooDorrazoService service;
    final int seq;

    LogUploadCleanupTask(BambooDorrazoService service, int seq) {
        this.service = service;
        this.seq = seq;
    }

    @Override
    public void run() {
        service.retryPendingEntry(String.valueOf(seq));
    }
}
