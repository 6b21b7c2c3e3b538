/*
 * Reacts to the photo source dialog. Choice 0 calls askCamera(3) and copies isDiy into
 * uploadFromServer. Choice 1 calls askPhoto(4) and copies isDiy only when that call returns true.
 * Other choices do nothing.
 */
package com.dorrazo.bamboo.news;

import android.content.DialogInterface;

class NewsPhotoDialogListener implements DialogInterface.OnClickListener{
	final NewsActivity activity;
	NewsPhotoDialogListener(NewsActivity newsActivity) {
		this.activity = newsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0://启动照相
				activity.askCamera(3);
				activity.uploadFromServer = activity.isDiy;
				break;
			case 1://启动相册
				if (activity.askPhoto(4)) {
					activity.uploadFromServer = activity.isDiy;
				}
				break;
		}
	}

}
