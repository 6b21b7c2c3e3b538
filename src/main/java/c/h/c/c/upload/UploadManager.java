/*
 * Runs one log upload for a screen. startUpload first calls prepareUpload on the screen, then
 * starts a SingleLogUploader whose status changes come back through UploadStateListener;
 * cancelUpload stops the same uploader.
 */
package c.h.c.c.upload;

import android.content.Context;

import app.logupload.LogUploader;
import app.logupload.SingleLogUploader;

import com.dorrazo.bamboo.screen.view.LoadUploadListener;

public class UploadManager {
    /**
     * Package-private so UploadStateListener can call back into the screen.
     */
    LoadUploadListener screen;
    private LogUploader uploader;
    public UploadManager(LoadUploadListener screen, Context context, String bucket, String tag) {
        super();
        this.screen = screen;
        uploader = new SingleLogUploader(context, bucket, tag);
    }

    public void startUpload() {
        screen.prepareUpload();
        uploader.start(new UploadStateListener(this));
    }

    public void cancelUpload() {
        uploader.stop();
    }
}
