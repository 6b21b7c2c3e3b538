/*
 * Maps the uploader's status codes onto calls on the manager's screen; per-item results are
 * ignored.
 */
package c.h.c.c.upload;

import app.logupload.UploadListener;

class UploadStateListener implements UploadListener{
    final UploadManager manager;
    UploadStateListener(UploadManager manager) {
        super();
        this.manager=manager;
    }
    @Override
    public void onItemResult(int arg0, String arg1, String arg2, String arg3, int arg4) {

    }

    @Override
    public void onStatus(int arg0) {
        // 1 calls loadSuccess, 0 calls startUpload, 2 calls loadFailed(1) and -1 calls
        // loadFailed(0); other codes do nothing.
        switch (arg0) {
            case 1:
                manager.screen.loadSuccess();
                break;
            case 0:
                manager.screen.startUpload();
                break;
            case 2:
                manager.screen.loadFailed(1);
                break;
            case -1:
                manager.screen.loadFailed(0);
                break;
            default:
                break;
        }
    }
}
