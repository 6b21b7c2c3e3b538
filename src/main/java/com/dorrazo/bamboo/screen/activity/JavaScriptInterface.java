/*
 * Exposes two methods to page JavaScript, registered by NewsContentActivity under the name
 * NewsJsInterface. openImage starts ShowWebImageActivity with the URL in the "image" extra, and
 * clickJsTest shows a dialog echoing the passed link.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class JavaScriptInterface {

	final NewsContentActivity activity;
	private Context context;

	public JavaScriptInterface(NewsContentActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@JavascriptInterface
	public void openImage(String url)
	{
			Intent intent=new Intent();
			intent.putExtra("image", url);
			intent.setClass(this.context, ShowWebImageActivity.class);
			context.startActivity(intent);
	}
	
	@JavascriptInterface
	public void clickJsTest(String str) {
		new AlertDialog.Builder(this.context).setTitle("JS调用Java")
				.setMessage("链接：" + str).setPositiveButton("成功", null).create()
				.show();
	}

}
