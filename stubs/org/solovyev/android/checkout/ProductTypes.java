// Stand-in for Checkout's product types (a billing service).
package org.solovyev.android.checkout;

public class ProductTypes {
    public static final String IN_APP = "inapp";
}
