/*
 * Builds a single-choice list of shortcut candidates, the three fixed actions first and then each
 * launcher activity. It checks the entry whose label matches the incoming name and returns the
 * tapped entry to the caller as a serialized ShortcutInfo.
 */
package com.ll.locker.config;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zennolix.locker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the fixed actions (lock, search, camera) and the launcher apps; the slot's current shortcut
 * (EXTRA_SHORTCUT_NAME) is checked. A tap returns the chosen ShortcutInfo under EXTRA_INTENT_DATA.
 */
public class ChoseAppActivity extends ListActivity {
	public static final String EXTRA_SHORTCUT_NAME = "EXTRA_SHORTCUT_NAME";
	/**
	 * Kept in the same order as the adapter's labels, so a list position indexes both.
	 */
	private List<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.chose_app_activity_title);
		// Types 1 to 3 use one word for name, package and class, the same entries GlowPadView
		// falls back to when nothing is saved.
		shortcuts.add(new ShortcutInfo(1, "LOCK", "LOCK", "LOCK"));
		shortcuts.add(new ShortcutInfo(2, "SEARCH", "SEARCH", "SEARCH"));
		shortcuts.add(new ShortcutInfo(3, "CAMERA", "CAMERA", "CAMERA"));
		PackageManager pm = getPackageManager();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
			shortcuts.add(new ShortcutInfo(4, info.loadLabel(pm).toString(),
					info.activityInfo.packageName, info.activityInfo.name));
		}
		List<String> names = new ArrayList<String>();
		for (ShortcutInfo info : shortcuts) {
			names.add(info.name);
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Matching is by label alone, so if two apps share a label, only the first is checked. A
		// missing extra gives -1, and then nothing is checked.
		int current = names.indexOf(getIntent().getStringExtra(EXTRA_SHORTCUT_NAME));
		if (current >= 0) {
			getListView().setItemChecked(current, true);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent data = new Intent();
		// The whole entry travels in the intent because ShortcutInfo is Serializable. Leaving with
		// back keeps Android's default canceled result.
		data.putExtra("EXTRA_INTENT_DATA", shortcuts.get(position));
		setResult(Activity.RESULT_OK, data);
		finish();
	}
}
