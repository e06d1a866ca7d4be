// Stand-in for Checkout's purchase (a billing service).
package org.solovyev.android.checkout;

public class Purchase {
    public enum State {
        PURCHASED
    }

    public final String sku;
    public final State state;

    Purchase(String sku, State state) {
        this.sku = sku;
        this.state = state;
    }
}
