package com.dorrazo.bamboo.support.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

/**
 * 老页面用的图片读取与格式化工具。
 */
public class BitmapLoader {

	/**
	 * 以 RGB_565 读取图片资源，标题背景等大图省一半内存
	 */
	public static Bitmap loadBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, options);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	public static String formatDecimal(String value, int length) {
		return TradeUtils.formatDecimal(value, length);
	}
}
