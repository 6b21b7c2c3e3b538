/*
 * Start/stop contract shared by the single-file and multi-file log uploaders.
 */
package app.logupload;

/**
 * 日志上传接口
 */
public interface LogUploader {
    public void start(UploadListener listener);
    public void stop();
}
