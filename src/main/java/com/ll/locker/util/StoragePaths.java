package com.ll.locker.util;

import java.io.File;

import com.zennolix.locker.LockApplication;

/**
 * Folders where the custom wallpaper picture (temp.png) is kept: the app's external files folder
 * first, its internal files folder when there is no external storage.
 */
public class StoragePaths {

	public static String getPrimaryPath() {
		File dir = LockApplication.getAppContext().getExternalFilesDir(null);
		return dir != null ? dir.getPath() : getSecondaryPath();
	}

	public static String getSecondaryPath() {
		return LockApplication.getAppContext().getFilesDir().getPath();
	}
}
