/*
 * Chooses the dialog for a premium entry click: users who are not premium see the ad dialog, and
 * premium users see the remove-ad dialog. Returning false leaves default click handling in place.
 */
package com.ll.locker.setting;

import android.preference.Preference;

final class PremiumClickListener implements Preference.OnPreferenceClickListener {
    final PremiumFeaturesActivity activity;

    PremiumClickListener(PremiumFeaturesActivity ctx) {
        activity = ctx;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (!MainSettingActivity.isPremium(activity)) {
            activity.showAdDialog();
        } else {
            activity.showRemoveAdDialog();
        }
        return false;
    }

}
