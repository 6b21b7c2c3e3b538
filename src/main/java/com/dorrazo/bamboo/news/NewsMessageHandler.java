/*
 * Runs the steps of image attachment on the activity's messageHandler. Message 101, posted by
 * ImageUriResolver for each image, is checked first. It then adds the file and URI to the keyboard
 * fragment and starts an ImageUploadTask given this same messageHandler. Message 100 passes an
 * upload result string and its requestID to the fragment's updateImageText. Other message codes
 * are ignored.
 */
package com.dorrazo.bamboo.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.third.views.emotionkeyboard.bean.ImageBean;
import com.dorrazo.bamboo.common.util.ImageUploadTask;

import app.common.log.AppLogger;

import java.io.File;

class NewsMessageHandler  extends Handler {
	NewsMessageHandler(NewsActivity newsActivity) {
		this.activity = newsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Any exception while updating the image text is logged.
		case 100://更新编辑框图片附带的文本
			try {
				activity.keyboardFragment.updateImageText(msg.getData().getString("uploadImageResult"),msg.getData().getString("requestID"));
			} catch (Exception e) {
				AppLogger.logException("更新编辑框图片附带的文本出错", e, false);
			}
			break;
		case 101://利用获取到的uri上传图片
			//选中的图片路径不为空且文件存在，且文件大小不为0
			if (((ImageBean) msg.obj).getPath() != null && ((File) msg.getData().getSerializable("file")).exists() && activity.getFileSize(((File) msg.getData().getSerializable("file"))) != 0) {
				// A missing "uri" entry parses from the default "".
				activity.keyboardFragment.addImage(((File) msg.getData().getSerializable("file")), Uri.parse( msg.getData().getString("uri","")));
				Intent intent = new Intent();
				intent.putExtra("filePath", ((ImageBean) msg.obj).getPath());
				intent.putExtra("key", msg.getData().getString("uri",""));
				intent.putExtra("username", CloudManager.getSavedUser());
				// The upload task gets the activity's web view and messageHandler. It is started
				// with a single Intent holding the path, the URI key and the saved user.
				ImageUploadTask task = new ImageUploadTask(activity, activity.webView, true, activity.messageHandler);
				task.start(new Intent[]{intent});
			}
			break;
		default:
			break;
		}
	}

	final NewsActivity activity;
}
