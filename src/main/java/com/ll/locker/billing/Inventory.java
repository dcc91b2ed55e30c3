package com.ll.locker.billing;

import java.util.HashMap;

/**
 * The items the store reports as owned, by SKU.
 */
public class Inventory {
    final HashMap<String, Purchase> purchases = new HashMap<String, Purchase>();

    /**
     * Null when the SKU is not owned.
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
