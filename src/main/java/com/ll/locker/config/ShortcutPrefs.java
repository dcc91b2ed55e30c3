/*
 * Stores the ring's slot count and, for each count, one shortcut list in the private
 * shortcut_prefs file. Each list is kept as a Java-serialized ArrayList encoded in Base64.
 * getInstance builds a new wrapper on each call, so all state lives in the preferences themselves.
 */
package com.ll.locker.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The shortcut ring's settings: the slot count (3 to 5) and, for each count, the saved shortcuts.
 */
public class ShortcutPrefs {
	private static final String KEY_MODE = "key_shortcut_mode";
	/**
	 * The count is appended, so 3 gives key_shortcuts_3 and each slot count keeps its own list.
	 */
	private static final String KEY_SHORTCUTS = "key_shortcuts_";
	private final SharedPreferences prefs;

	private ShortcutPrefs(Context context) {
		prefs = context.getSharedPreferences("shortcut_prefs", Context.MODE_PRIVATE);
	}

	public static ShortcutPrefs getInstance(Context context) {
		return new ShortcutPrefs(context);
	}

	public int getShortcutMode() {
		return prefs.getInt(KEY_MODE, 3);
	}

	public void setShortcutMode(int mode) {
		// commit writes synchronously, so a read that follows sees the new mode.
		prefs.edit().putInt(KEY_MODE, mode).commit();
	}

	/**
	 * The shortcuts saved for this slot count; empty when none were saved.
	 */
	public List<ShortcutInfo> getShortcuts(int count) {
		String saved = prefs.getString(KEY_SHORTCUTS + count, null);
		if (saved != null) {
			try {
				// Any decoding, stream or class error is printed and falls through to the empty
				// list below.
				ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)));
				List<ShortcutInfo> list = (List<ShortcutInfo>) in.readObject();
				in.close();
				return list;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A new mutable list, so callers such as GlowPadView can add their defaults to it.
		return new ArrayList<ShortcutInfo>();
	}

	public void saveShortcuts(int count, List<ShortcutInfo> list) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			// Copied into an ArrayList so the stored form reads back as that class, whatever list
			// type the caller passed.
			out.writeObject(new ArrayList<ShortcutInfo>(list));
			out.close();
			prefs.edit().putString(KEY_SHORTCUTS + count, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
}
