package com.daldera.frasescristianasbuenasnoches;

import android.app.Activity;
import android.content.Intent;

/**
 * How a wallpaper is set: the API level picks the chooser, and the app ships no handler of its own.
 */
public class WallpaperSupport {
	public static boolean prefersChooser() {
		return false;
	}

	public static boolean hasAlternativeHandler() {
		return false;
	}

	/**
	 * Opens the system's wallpaper picker.
	 */
	public static void openAlternativeHandler(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
