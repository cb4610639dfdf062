package com.daldera.frasescristianasbuenasnoches;

import android.os.Build;

public class DeviceUtils {
	/**
	 * True on devices that cannot set a wallpaper: Amazon's Fire devices.
	 */
	public static boolean isWallpaperUnsupported() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
