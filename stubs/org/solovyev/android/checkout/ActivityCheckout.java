// Stand-in for Checkout's per-activity billing (a billing service): inventories hold only what
// Billing holds, and every purchase flow ends in an error.
package org.solovyev.android.checkout;

import android.content.Intent;

import java.util.Collections;

public class ActivityCheckout {
    // Google Play's code for "billing is unavailable".
    private static final int BILLING_UNAVAILABLE = 3;
    private final Billing billing;

    ActivityCheckout(Billing billing) {
        this.billing = billing;
    }

    public void start() {
    }

    public void stop() {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Answers at once from Billing's list and ignores the request, whereas Checkout queries the
     * store.
     */
    public void loadInventory(Inventory.Request request, Inventory.Callback callback) {
        Inventory.Product product = new Inventory.Product(ProductTypes.IN_APP, billing.purchases);
        callback.onLoaded(new Inventory.Products(Collections.singletonList(product)));
    }

    public void startPurchaseFlow(String product, String sku, String payload, RequestListener<Purchase> listener) {
        listener.onError(BILLING_UNAVAILABLE, new Exception("Billing is unavailable: " + sku));
    }
}
