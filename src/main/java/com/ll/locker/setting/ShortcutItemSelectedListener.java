/*
 * Maps a spinner position to a shortcut mode through the shortcut_entryValues array. The mode is
 * kept in the static ShortcutConfigActivity.shortcutMode, which SaveShortcutClickListener reads
 * when saving.
 */
package com.ll.locker.setting;

import android.view.View;
import android.widget.AdapterView;

import com.zennolix.locker.R;
import com.ll.locker.ui.ShortcutConfigView;

final class ShortcutItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final ShortcutConfigActivity activity;

	ShortcutItemSelectedListener(ShortcutConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String value = this.activity.getResources().getStringArray(R.array.shortcut_entryValues)[position];
		int shortcut = Integer.parseInt(value);
		// Selecting the mode already in effect does nothing. A new mode is stored, and the view is
		// reloaded and redrawn.
		if (shortcut != ShortcutConfigActivity.shortcutMode) {
			ShortcutConfigActivity.shortcutMode = shortcut;
			ShortcutConfigView.needsReload = false;
			if (this.activity.shortcutView != null) {
				this.activity.shortcutView.reloadShortcuts();
				this.activity.shortcutView.invalidate();
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
