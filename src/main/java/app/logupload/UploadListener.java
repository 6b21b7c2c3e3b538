package app.logupload;

/**
 * Callbacks can arrive on a worker thread, a timer thread or the main thread.
 */
public interface UploadListener {
    // 状态码: 1 上传成功, 2 上传失败, -1 压缩文件失败, -2 上传超时, 3 全部文件处理完毕, 0 正在上传
    public void onStatus(int status);
    // 状态码: 1 单文件上传成功, 2 单文件上传失败, -1 单文件压缩失败, 后列为被操作的上传文件信息
    public void onItemResult(int status, String fileName, String dirPath, String suffix, int filetype);
}
