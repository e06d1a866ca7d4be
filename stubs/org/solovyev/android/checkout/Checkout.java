// Stand-in for Checkout's entry point (a billing service).
package org.solovyev.android.checkout;

import android.app.Activity;

public class Checkout {
    public static ActivityCheckout forActivity(Activity activity, Billing billing) {
        return new ActivityCheckout(billing);
    }
}
