package com.beldavia.app.sjkh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 开户页的提示：从没有 Looper 的线程（如网页脚本接口的线程）调用 */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

	@Test
	public void toastFromAThreadWithoutALooperIsShownAndTheThreadGoesOn() throws Exception {
		ToastUtil.toast = null;
		Thread caller = new Thread(() -> ToastUtil.showToast(RuntimeEnvironment.getApplication(), "照片创建失败!", Toast.LENGTH_LONG));
		caller.setDaemon(true);
		caller.start();
		caller.join(5000);
		boolean held = caller.isAlive();
		assertFalse("caller still running", held);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("照片创建失败!", ShadowToast.getTextOfLatestToast());
	}
}
