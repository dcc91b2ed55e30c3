/*
 * Lists the bundled wallpapers as preview tiles in a grid and saves the tapped one as the lock
 * screen wallpaper. onCreate collects the tiles from two name arrays, and onItemClick maps the
 * tapped position back to its drawable name through the names list built alongside them.
 */
package com.ll.locker.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.zennolix.locker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the bundled wallpapers (R.array.wallpapers and extra_wallpapers, drawable names with a
 * "_small" preview each). A tap stores key_wallpaper_action 1 and the drawable name under
 * key_wallpaper_imagename in "wallpaper_perfs", turns sys_wallpaper off and finishes with RESULT_OK.
 */
public class WallpaperChooser extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Kept parallel to the adapter's items: a grid position is an index into this list.
     */
    final ArrayList<String> names = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_chooser);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        addWallpapers(R.array.wallpapers, items);
        addWallpapers(R.array.extra_wallpapers, items);
        GridView grid = (GridView) findViewById(R.id.gallery);
        grid.setAdapter(new SimpleAdapter(this, items, R.layout.wallpaper_item,
                new String[]{"preview"}, new int[]{R.id.wallpaper_image}));
        grid.setOnItemClickListener(this);
    }

    private void addWallpapers(int listId, List<Map<String, Object>> items) {
        for (String name : getResources().getStringArray(listId)) {
            // getIdentifier returns 0 for a missing drawable; a name lacking either its preview or
            // its full picture is skipped in both lists, which keeps them aligned.
            int previewId = getResources().getIdentifier(name + "_small", "drawable", getPackageName());
            if (previewId != 0 && getResources().getIdentifier(name, "drawable", getPackageName()) != 0) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("preview", previewId);
                items.add(item);
                names.add(name);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // commit writes before the activity finishes, so the caller reading these values after
        // RESULT_OK sees the new choice.
        getSharedPreferences("wallpaper_perfs", Context.MODE_MULTI_PROCESS).edit()
                .putInt("key_wallpaper_action", 1)
                .putString("key_wallpaper_imagename", names.get(position)).commit();
        // Turns the system wallpaper option off, so the chosen picture applies.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putBoolean("sys_wallpaper", false).commit();
        setResult(RESULT_OK);
        finish();
    }
}
