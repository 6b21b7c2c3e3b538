package app.logupload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import app.quote.bean.BundleRequest;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.UploadLogResBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SingleLogUploaderTest {

    private static class Recorder implements UploadListener {
        final CountDownLatch done = new CountDownLatch(1);
        volatile int status = Integer.MIN_VALUE;

        @Override
        public void onStatus(int status) {
            this.status = status;
            done.countDown();
        }

        @Override
        public void onItemResult(int status, String fileName, String dirPath, String suffix, int filetype) {
        }
    }

    @Test
    public void aMissingLogFileIsReportedAsACompressFailure() throws Exception {
        Recorder recorder = new Recorder();
        SingleLogUploader uploader = new SingleLogUploader(RuntimeEnvironment.getApplication(), "19990101.log", "");
        uploader.start(recorder);
        recorder.done.await(5, TimeUnit.SECONDS);
        assertEquals(-1, recorder.status);
        uploader.stop();
    }

    @Test
    public void theServerReplyIsReportedToTheListener() throws Exception {
        Recorder recorder = new Recorder();
        SingleLogUploader uploader = new SingleLogUploader(RuntimeEnvironment.getApplication(), "19990101.log", "");
        uploader.start(recorder);
        recorder.done.await(5, TimeUnit.SECONDS);
        UploadLogResBean reply = new UploadLogResBean();
        reply.setEnabled(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("response", reply);
        BundleRequest event = new BundleRequest(AppConstants.UPLOAD_LOG_ACTION, 1);
        event.setBundle(bundle);
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.status);
        uploader.stop();
    }
}
