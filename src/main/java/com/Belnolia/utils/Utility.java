package com.Belnolia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class Utility {
	public static final int THUMB_WIDTH = 320;
	public static final int THUMB_HEIGHT = 180;

	public static boolean isZh(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// Only the language is checked, so every zh region counts.
		return locale != null && "zh".equals(locale.getLanguage());
	}

	/** Cells per row for count channels: 1, 2, 3 or 4. */
	public static int gridSize(int count) {
		int n = 1;
		// Smallest grid that holds count, capped at 4: 1 gives 1, 2 to 4 give 2, 5 to 9 give 3,
		// more give 4.
		while (n < 4 && n * n < count)
			n++;
		return n;
	}

	/**
	 * Puts the channel thumbnails, in the order given, into one grid picture, saves it at route
	 * and returns it; the file at route is not one of the cells. Null when no cell could be read.
	 */
	public static Bitmap compoundBitmap(File[] files, String route, int count) {
		int n = gridSize(count);
		// Cells are whole pixels: n 3 gives 106 by 60, so the picture is 318 by 180.
		int cellW = THUMB_WIDTH / n, cellH = THUMB_HEIGHT / n;
		Bitmap result = Bitmap.createBitmap(cellW * n, cellH * n, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.BLACK);
		File target = new File(route);
		int cell = 0;
		for (int i = 0; i < files.length && cell < n * n; i++) {
			// Skipping route keeps an earlier grid from being drawn into the new one.
			if (files[i].equals(target))
				continue;
			Bitmap bmp = BitmapFactory.decodeFile(files[i].getAbsolutePath());
			// Unreadable files take no cell. Files beyond n*n cells are left out.
			if (bmp == null)
				continue;
			int x = (cell % n) * cellW, y = (cell / n) * cellH;
			canvas.drawBitmap(bmp, null, new Rect(x, y, x + cellW, y + cellH), null);
			bmp.recycle();
			cell++;
		}
		if (cell == 0)
			return null;
		saveJpeg(result, route);
		return result;
	}

	/** Writes bmp to path as a JPEG; when it can't be written, there is no file. */
	public static void saveJpeg(Bitmap bmp, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			// left unsaved
		}
	}
}
