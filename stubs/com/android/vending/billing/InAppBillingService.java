/*
 * Stand-in for the app store's in-app billing service, which can't be had here. It answers as the
 * store answers a user who has paid for nothing: billing is supported, no item is owned, and a
 * purchase ends unpaid (RESULT_USER_CANCELED, never a success). Only a test's own call to
 * giveOwnedItem(sku) makes an item owned. It keeps the SKUs it is asked to sell for a test to read.
 */
package com.android.vending.billing;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InAppBillingService {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;

    static final LinkedHashMap<String, Bundle> owned = new LinkedHashMap<String, Bundle>();
    /** Every SKU a purchase was started for, in order. */
    public static final List<String> asked = new ArrayList<String>();

    public static int isBillingSupported() {
        return RESULT_OK;
    }

    /**
     * One Bundle per owned item, with productId, purchaseToken and orderId.
     */
    public static List<Bundle> getPurchases() {
        return new ArrayList<Bundle>(owned.values());
    }

    /**
     * The result the store's purchase screen returns: RESPONSE_CODE only, as nothing gets paid.
     */
    public static Intent buy(String sku, String payload) {
        asked.add(sku);
        return new Intent().putExtra(RESPONSE_CODE,
                owned.containsKey(sku) ? RESULT_ITEM_ALREADY_OWNED : RESULT_USER_CANCELED);
    }

    /**
     * Test only: the store reports sku as bought and paid from now on.
     */
    public static void giveOwnedItem(String sku) {
        Bundle item = new Bundle();
        item.putString("productId", sku);
        item.putString("purchaseToken", "token-" + sku);
        item.putString("orderId", "order-" + (owned.size() + 1));
        owned.put(sku, item);
    }

    /**
     * Test only: forgets the items given and the purchases asked for.
     */
    public static void reset() {
        owned.clear();
        asked.clear();
    }
}
