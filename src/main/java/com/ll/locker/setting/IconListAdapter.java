/*
 * Supplies rows for IconListPreference's dialog list, reading entry texts, icons, flags and the
 * selected index straight from the preference on every bind. Each row shows an optional icon, the
 * entry text, a check mark on the selected index and, when lock status is enabled, a lock marker
 * for flagged entries.
 */
package com.ll.locker.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolix.locker.R;

final class IconListAdapter extends BaseAdapter {
    final IconListPreference preference;

    IconListAdapter(IconListPreference that) {
        super();
        this.preference = that;
    }

    public final Object getItem(int position)
    {
        return getEntry(position);
    }

    /**
     * The id is the position itself, so ids hold only while the entry array stays unchanged.
     */
    public final long getItemId(int position)
    {
        return ((long) position);
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // Recycled rows are reused as they are; only newly inflated rows pick a layout, so a
        // change to useAlternateLayout affects new rows only.
        if (view == null) {
            int layoutId;
            if (preference.useAlternateLayout) {
                layoutId = R.layout.summary_listview_row;
            } else {
                layoutId = R.layout.wallpaper_list_row;
            }

            view = LayoutInflater.from(preference.getContext()).inflate(layoutId, parent, false);
        }
        ImageView iconView = (ImageView)view.findViewById(R.id.icon);
        TextView nameView = (TextView)view.findViewById(R.id.app_name);
        CheckedTextView checkedView = (CheckedTextView)view.findViewById(R.id.icon_checked);
        ImageView lockStatusView = (ImageView)view.findViewById(R.id.icon_locked_status);

        // A row layout without an app_name view gets no binding at all and is returned unchanged.
        if (nameView != null) {
            // With no icon array the icon is hidden; a null slot only clears the drawable and
            // keeps the icon's space.
            if (null == preference.icons) {
                iconView.setVisibility(View.GONE);
            } else if (null != preference.icons[position]) {
                iconView.setBackgroundDrawable(preference.icons[position]);
            } else {
                iconView.setBackgroundDrawable(null);
            }
            nameView.setText(getEntry(position));
            if (preference.showLockStatus) {
                if (preference.entryFlags != null) {
                    String[] flags = preference.entryFlags;
                    // Only an entry flagged exactly "isPrime" shows the lock marker in place of
                    // the check box; a null flag counts as unflagged.
                    if (flags[position] == null || !flags[position].equals("isPrime")) {
                        lockStatusView.setVisibility(View.INVISIBLE);
                        checkedView.setVisibility(View.VISIBLE);
                    } else {
                        lockStatusView.setVisibility(View.VISIBLE);
                        checkedView.setVisibility(View.GONE);
                    }
                } else {
                    lockStatusView.setVisibility(View.INVISIBLE);
                    checkedView.setVisibility(View.VISIBLE);
                }
            } else {
                // GONE frees the marker's space, unlike INVISIBLE above, which keeps it.
                lockStatusView.setVisibility(View.GONE);
                checkedView.setVisibility(View.VISIBLE);
            }
            checkedView.setChecked(preference.selectedIndex == position);
        }
        return view;
    }

    /**
     * The count follows entryTexts only, so icons and entryFlags need at least as many slots.
     */
    public final int getCount()
    {
        return preference.entryTexts.length;
    }

    private CharSequence getEntry(int position)
    {
        return preference.entryTexts[position];
    }
}
