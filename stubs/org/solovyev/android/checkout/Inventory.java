// Stand-in for Checkout's inventory (a billing service).
package org.solovyev.android.checkout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * In this stub, loadAllPurchases returns the request unchanged, unlike Checkout, where the request
 * is set to load purchases for every product.
 */
public class Inventory {
    public interface Callback {
        void onLoaded(@Nonnull Products products);
    }

    public static class Request {
        public static Request create() {
            return new Request();
        }

        public Request loadAllPurchases() {
            return this;
        }
    }

    public static class Products implements Iterable<Product> {
        private final List<Product> products;

        Products(List<Product> products) {
            this.products = products;
        }

        @Override
        public Iterator<Product> iterator() {
            return products.iterator();
        }
    }

    public static class Product {
        public final String id;
        private final List<Purchase> purchases;

        Product(String id, List<Purchase> purchases) {
            this.id = id;
            this.purchases = new ArrayList<>(purchases);
        }

        public List<Purchase> getPurchases() {
            return purchases;
        }

        public boolean isPurchased(String sku) {
            for (Purchase purchase : purchases) {
                if (purchase.sku.equals(sku) && purchase.state == Purchase.State.PURCHASED) {
                    return true;
                }
            }
            return false;
        }
    }
}
