package com.vallerel.sapthapadi;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	
	/**
	 * A file: URI gives its own path; any other URI the file path that its provider gives in
	 * MediaStore's data column, or null when it gives none.
	 */
	public static String convertUriToFilePath(final Context context, final Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Decodes with the largest power-of-two sample size that keeps both sides at least as large
	 * as asked, so a big photo is never loaded whole.
	 */
	public static Bitmap decodeSampleBitmapFromPath(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
	
	/**
	 * Writes to destPath, creating its folders, a copy of fromPath whose longer side is max with
	 * the ratio kept: PNG or WEBP when the name ends so, JPEG otherwise.
	 */
	public static void resizeBitmapFileRetainRatio(String fromPath, String destPath, int max) {
		Bitmap src = BitmapFactory.decodeFile(fromPath);
		if (src == null) {
			return;
		}
		float scale = (float) max / Math.max(src.getWidth(), src.getHeight());
		Bitmap bitmap = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)), Math.max(1, Math.round(src.getHeight() * scale)), true);
		String name = destPath.toLowerCase();
		Bitmap.CompressFormat format = name.endsWith(".png") ? Bitmap.CompressFormat.PNG
				: name.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
		File dest = new File(destPath);
		dest.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(dest)) {
			bitmap.compress(format, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String getExternalStorageDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
