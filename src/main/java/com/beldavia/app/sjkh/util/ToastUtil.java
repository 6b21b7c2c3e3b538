package com.beldavia.app.sjkh.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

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
            Looper.prepare();
		    Toast.makeText(context, text, length).show();
			Looper.loop();
        }
	}
}
