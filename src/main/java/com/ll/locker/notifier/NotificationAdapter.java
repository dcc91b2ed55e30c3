/*
 * Binds the shared static notification list to rows of the drag-sort list, one row per stored
 * notification, showing title, content, time text and icon. The adapter reads its count and rows
 * through the list it holds, so changes made to that list show after notifyDataSetChanged. Icons
 * are decoded from the files that NotificationUtils.saveNotification writes.
 */
package com.ll.locker.notifier;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolix.locker.R;

import java.util.List;

public final class NotificationAdapter extends ArrayAdapter
{
    /**
     * Holds the bitmap decoded for the most recently bound row.
     */
    Bitmap lastBitmap;
    private NotificationItem currentItem;
    private int layoutResId;
    private List items;
    final NotificationListView owner;
    
    public NotificationAdapter(final NotificationListView owner, final Context context, final List items) {
        super(context, R.layout.notification_list_item, items);
        this.owner = owner;
        this.lastBitmap = null;
        this.layoutResId = R.layout.notification_list_item;
        // NotificationListView passes this same static list to the constructor. ArrayAdapter's
        // remove, insert and clear therefore change the very list that getCount and getView read.
        this.items = NotificationListView.notifications;
    }
    
    @Override
    public final int getCount() {
        int size;
        // A null list counts as 0 rows. After release clears the list, the reference kept here
        // also reports 0.
        if (this.items != null) {
            size = this.items.size();
        }
        else {
            size = 0;
        }
        return size;
    }
    
    @Override
    public final View getView(final int position, View view, final ViewGroup viewGroup) {
        // Recycled rows are reused; a new row is inflated from the row layout only when none is
        // given.
        if (view == null) {
            view = ((LayoutInflater)this.owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layoutResId, viewGroup, false );
        }
        // setBackground exists from SDK 16, so older versions use setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(this.owner.getResources().getDrawable(R.drawable.app_list_corner_round));
        }
        else {
            view.setBackgroundDrawable(this.owner.getResources().getDrawable(R.drawable.app_list_corner_round));
        }
        if (this.items != null) {
            final TextView textView = (TextView)view.findViewById(R.id.text_title);
            final TextView textView2 = (TextView)view.findViewById(R.id.text_content);
            final TextView textView3 = (TextView)view.findViewById(R.id.text_time);
            final ImageView imageView = (ImageView)view.findViewById(R.id.drag_handle);
            try {
                this.currentItem = (NotificationItem) this.items.get(position);
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                Log.e("notifier", "NotificationList.get(position)" + ex);
            }
            catch (IndexOutOfBoundsException ex2) {
                Log.e("notifier", "NotificationList.get(position)" + ex2);
            }
            if (this.currentItem != null) {
                // A missing text empties its view, so a recycled row shows none of its old texts.
                textView2.setText(this.currentItem.content);
                textView.setText(this.currentItem.title);
                textView3.setText(this.currentItem.subText);
                // With no icon path, or with a file that decodeFile cannot read (it returns null),
                // the image view is left unchanged.
                if (this.currentItem.iconPath != null) {
                    this.lastBitmap = BitmapFactory.decodeFile(this.currentItem.iconPath);
                    if (this.lastBitmap != null) {
                        imageView.setImageBitmap(this.lastBitmap);
                    }
                }
            }
        }
        return view;
    }
}
