/*
 * Starts the purchase flow for the hi.locker.kk.prokey SKU from an upgrade dialog when billing is
 * recorded as available, with results going to the activity's purchaseListener; otherwise a
 * billing-unavailable toast is shown.
 */
package com.ll.locker.setting;

import android.view.View;
import android.widget.Toast;

import com.zennolix.locker.R;
import com.ll.locker.dialog.ActionDialog;

final class UpgradeClickListener2 implements View.OnClickListener {
    final MainSettingActivity activity;
    private final ActionDialog dialog;

    UpgradeClickListener2(MainSettingActivity ctx,
                          ActionDialog dialog) {
        activity = ctx;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        boolean isBillingAvailable = activity.isBillingAvailable();
        if (isBillingAvailable) {
            // An IllegalStateException from the helper shows a short toast, while a
            // NullPointerException is caught with no message.
            try {
                activity.billingHelper.launchPurchaseFlow(activity, "hi.locker.kk.prokey", activity.purchaseListener, "");
            } catch (IllegalStateException e) {
                Toast.makeText(activity, R.string.toast_reset_pin, Toast.LENGTH_SHORT).show();
                String error_code = "UpgradeOnClick_IllegalStateException:" + e.getMessage();
            } catch (NullPointerException e) {
            }
        } else {
            Toast.makeText(activity, R.string.billing_unavailable, Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed on every path, including the failure cases.
        dialog.dismiss();
    }

}
