/*
 * Turns each selected ImageBean into a content URI and hands it to the activity's messageHandler
 * as a message with what = 101. NewsMessageHandler then checks the file and starts the upload. The
 * first choice is the URI from bitmap2uri on the decoded image. If that returns null or throws,
 * the URI comes from a FileProvider or a plain file URI, depending on the API level.
 */
package com.dorrazo.bamboo.news;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.dorrazo.advanced.third.views.emotionkeyboard.bean.ImageBean;
import com.dorrazo.bamboo.screen.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Resolves image URIs and posts them to the activity's handler.
 */
class ImageUriResolver implements Runnable{
	final ArrayList images;
	final NewsActivity activity;

	ImageUriResolver(NewsActivity newsActivity, ArrayList arrayList) {
		this.activity = newsActivity;
		this.images = arrayList;
	}

	@Override
	public void run() {
		for (int i = 0; i < images.size(); i++) {
			File file = new File(((ImageBean) images.get(i)).getPath());
			Uri uri;
			try {

				uri = BaseActivity.bitmap2uri(activity, activity.getImage(((ImageBean) images.get(i)).getPath()));
				// A null result takes the same fallback as an exception in the catch below.
				if(uri == null) {
					if (Build.VERSION.SDK_INT >= 24) {
						uri = FileProvider.getUriForFile(activity.getActivity(), activity.getPackageName() + ".fileprovider", file);
					} else {
						uri = Uri.fromFile(file);
					}
				}
			} catch (Exception e) {
				if (Build.VERSION.SDK_INT >= 24) {
					uri = FileProvider.getUriForFile(activity.getActivity(), activity.getPackageName() + ".fileprovider", file);
				} else {
					uri = Uri.fromFile(file);
				}
			}

			Message uploadMessage = new Message();
			uploadMessage.what = 101;
			Bundle bundle =  new Bundle();
			bundle.putSerializable("file", file);
			bundle.putString("uri", String.valueOf(uri));
			uploadMessage.setData(bundle);
			// The ImageBean travels in obj so the handler can read its path. The File and the URI
			// string travel in the Bundle.
			uploadMessage.obj = images.get(i);
			activity.messageHandler.sendMessage(uploadMessage);
		}
	}
}
