/*
 * Forwards each fingerprint authentication callback to a Handler as a message. The codes are 1 for
 * an error and 2 for help, each with the platform code in arg1, 3 for success and 4 for a failed
 * match. With a null handler, every callback is dropped after the superclass call.
 */
package c.h.c.b.fingerprint;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;

/**
 * 指纹验证回调
 */
@TargetApi(23)
public class FingerprintHandlerCallback extends FingerprintManager.AuthenticationCallback {

    /**
     * May be null; every callback checks it before sending.
     */
    private Handler handler = null;

    public FingerprintHandlerCallback(Handler handler){
        this.handler = handler;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        if(handler != null){
            // Only the numeric code is forwarded; the error text is dropped, so the handler must
            // map codes to messages itself.
            handler.obtainMessage(1, errMsgId, 0).sendToTarget();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
        if(handler != null){
            handler.obtainMessage(2, helpMsgId, 0).sendToTarget();
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        if(handler != null){
            // The AuthenticationResult is not passed on; the handler learns only that
            // authentication succeeded.
            handler.obtainMessage(3).sendToTarget();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        if(handler != null){
            // Sent for a fingerprint that was read but not recognized, while authentication stays
            // active.
            handler.obtainMessage(4).sendToTarget();
        }
    }
}
