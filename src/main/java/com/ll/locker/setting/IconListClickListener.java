/*
 * Handles a row tap in the icon list dialog: records the tapped index as the selection, passes it
 * on as a positive-button click, then closes the dialog.
 */
package com.ll.locker.setting;

import android.content.DialogInterface;

final class IconListClickListener implements DialogInterface.OnClickListener {
    final IconListPreference preference;

    IconListClickListener(IconListPreference listPreference) {
        this.preference = listPreference;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.preference.selectedIndex = which;
        this.preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
