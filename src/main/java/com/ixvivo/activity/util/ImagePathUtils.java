/*
 * Turns a picked picture's uri into a file path. getPath sorts a uri by its document provider
 * authority, or else by its scheme. When the path has to be looked up, it hands a content uri and
 * an optional _id filter to dataColumn, which reads the _data column of the first matching row. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.ixvivo.activity.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path of a picture picked from the gallery or the documents (KitKat and later), by its
 * uri; null when it has none.
 */
public class ImagePathUtils {

	/**
	 * Document uris are recognised only when the caller passes isKitKat as true; otherwise they
	 * fall through to the scheme checks at the end. For example, an external storage document id
	 * "primary:DCIM/a.jpg" yields the external storage directory followed by "/DCIM/a.jpg".
	 */
	public static String getPath(Context context, Uri uri, boolean isKitKat) {
		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				// The document id is split at ':' into volume and relative path; only a volume
				// named "primary", in any letter case, gives a path, and every other volume ends
				// at the final return null.
				String[] split = docId.split(":");
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				// A numeric id is appended to the public downloads content uri; for any other id,
				// Long.valueOf throws NumberFormatException and the catch block handles it.
				try {
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(docId));
					return dataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					// Newer versions name a download "raw:" and its path, or "msf:" and its media id.
					if (docId.startsWith("raw:")) {
						return docId.substring(4);
					}
					// The lookup uses the part after the first ':', e.g. "msf:42" queries _id=42;
					// with no ':' present, indexOf gives -1, so the whole id is used.
					return dataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?",
							new String[] { docId.substring(docId.indexOf(':') + 1) });
				}
			} else if ("com.android.providers.media.documents".equals(authority)) {
				// The id reads as type:id; for a type other than image, video or audio, contentUri
				// stays null and dataColumn returns null.
				String[] split = docId.split(":");
				Uri contentUri = null;
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				return dataColumn(context, contentUri, "_id=?", new String[] { split[1] });
			}
			return null;
		}
		// For non-document uris, a content uri is queried directly for _data, a file uri gives its
		// own path, and any other scheme yields null.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return dataColumn(context, uri, null, null);
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * getPathFromUri, getImagePath and resolveImagePath each return exactly what getPath returns
	 * for the same three arguments.
	 */
	public static String getPathFromUri(Context context, Uri uri, boolean isKitKat) {
		return getPath(context, uri, isKitKat);
	}

	public static String getImagePath(Context context, Uri uri, boolean isKitKat) {
		return getPath(context, uri, isKitKat);
	}

	public static String resolveImagePath(Context context, Uri uri, boolean isKitKat) {
		return getPath(context, uri, isKitKat);
	}

	/**
	 * Returns null for a null uri, a null cursor or an empty result. The finally block closes the
	 * cursor on every path, including the early return inside the try, and getColumnIndexOrThrow
	 * throws if the provider has no _data column.
	 */
	private static String dataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		if (uri == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { "_data" }, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
