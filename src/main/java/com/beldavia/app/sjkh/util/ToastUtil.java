/*
 * Shows toasts through one shared Toast, so a new message replaces the previous text instead of
 * stacking another toast.
 */
package com.beldavia.app.sjkh.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * Created by the first successful call with that call's context and length. Later calls only
	 * change the text, so their length argument has no effect.
	 */
	static Toast toast = null;
	public static void showToast(Context context, String text, int length) {
		try {
			if (toast != null) {
				toast.setText(text);
			} else {
				toast = Toast.makeText(context, text, length);
			}

			toast.show();
		}
        catch (Exception e) {
            // 没有 Looper 的线程上建不了提示：交给主线程显示，调用的线程随即返回
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, length).show());
        }
	}
}
