/*
 * Fires once after the overall upload deadline, reports status -2 and clears the owner's timer
 * reference. It does not stop the uploader.
 */
package app.logupload;

import java.util.TimerTask;

class ZipTimeoutTask extends TimerTask {
    final MultiLogUploader owner;

    ZipTimeoutTask(MultiLogUploader owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        if(owner.listener != null)
            owner.listener.onStatus(-2);
        cancel();
        owner.timeoutTask = null;
    }
}
