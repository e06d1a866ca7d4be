// Stand-in for Checkout's Billing (a billing service): no store is reached, so the user owns no
// purchase. Only a test's own call to addPurchase gives it one; nothing in the app calls that.
package org.solovyev.android.checkout;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Billing {
    final List<Purchase> purchases = new ArrayList<>();

    public Billing(Context context) {
    }

    public void addPurchase(String sku) {
        purchases.add(new Purchase(sku, Purchase.State.PURCHASED));
    }
}
