package com.ll.locker.util;

/**
 * The L-style screen's names for the custom wallpaper folders of StoragePaths.
 */
public class PathUtils {

	public static String getFullLocalPath() {
		return StoragePaths.getPrimaryPath();
	}

	public static String getZipLocalPath() {
		return StoragePaths.getSecondaryPath();
	}
}
