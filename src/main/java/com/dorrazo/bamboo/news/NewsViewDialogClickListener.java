package com.dorrazo.bamboo.news;

import android.content.DialogInterface;

import com.dorrazo.bamboo.screen.activity.BaseActivity;

/**
 * Handles the camera/album choice dialog for a NewsView: choice 0 asks the host activity for the
 * camera with request 3, and choice 1 asks for a photo with request 4 only when the context is a
 * BaseActivity. Each choice copies useCamera into formUpload, the album only when askPhoto returns
 * true.
 */
class NewsViewDialogClickListener implements DialogInterface.OnClickListener {

	NewsViewDialogClickListener(NewsView view, boolean createPic) {
		this.view = view;
		this.useCamera = createPic;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 相机
			((BaseActivity) view.context).askCamera(3);
			view.formUpload = this.useCamera;
			break;
		case 1:{// 相册
			BaseActivity activity = (view.context instanceof BaseActivity) ? (BaseActivity) view.context : null;
			if (activity != null && activity.askPhoto(4)) {
				view.formUpload = this.useCamera;
			}
		}
			break;
		}
	}
	
	final NewsView view;
	final boolean useCamera;
}
