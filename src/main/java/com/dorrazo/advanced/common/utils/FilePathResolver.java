package com.dorrazo.advanced.common.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把相册、文件选择器返回的 Uri 换成本地文件路径，无法得到路径时返回 null。
 */
public class FilePathResolver {

	public String getPathFromUri(Context context, Uri uri) {
		return resolvePath(context, uri);
	}

	public String getPath(Context context, Uri uri) {
		return resolvePath(context, uri);
	}

	/**
	 * file: 取其路径；媒体库文档（如 "image:12"）按 id 查媒体库；其它 content: 查其 _data 列。
	 */
	public String resolvePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			String[] typeAndId = DocumentsContract.getDocumentId(uri).split(":");
			Uri contentUri;
			if ("image".equals(typeAndId[0])) {
				contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			} else if ("video".equals(typeAndId[0])) {
				contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			} else {
				contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			}
			return queryData(context, ContentUris.withAppendedId(contentUri, Long.parseLong(typeAndId[1])));
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return queryData(context, uri);
		}
		return null;
	}

	private String queryData(Context context, Uri uri) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
