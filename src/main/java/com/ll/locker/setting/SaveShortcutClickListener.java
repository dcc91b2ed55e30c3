package com.ll.locker.setting;

import android.view.View;
import android.widget.Toast;

import com.zennolix.locker.R;
import com.ll.locker.config.ShortcutPrefs;

final class SaveShortcutClickListener implements View.OnClickListener {
	final ShortcutConfigActivity activity;

	SaveShortcutClickListener(ShortcutConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The selection is persisted only after shortcutView saves; on failure the screen stays open
		// with a toast.
		if ((this.activity.shortcutView != null) && (this.activity.shortcutView.saveShortcuts())) {
			ShortcutPrefs.getInstance(this.activity).setShortcutMode(ShortcutConfigActivity.shortcutMode);
			this.activity.finish();
		} else {
			Toast.makeText(this.activity, R.string.shortcut_config_modify_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
