/*
 * Offers the in-app products named in the "products" string array and runs a purchase for the one
 * tapped, reporting the outcome in a toast. An ActivityCheckout built on the app-wide Billing is
 * started in onCreate, receives results forwarded from onActivityResult and is stopped in
 * onDestroy. Purchase flows therefore belong between those calls.
 */
package com.mitetro.marugame.Activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.mitetro.marugame.R;
import com.mitetro.marugame.StarterApplication;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

/**
 * Lists the products that ThirdActivity checks and starts the purchase flow for the one picked.
 */
public class PurchaseActivity extends ListActivity {
    /**
     * This is created during field initialisation, so StarterApplication.onCreate must already
     * have set the instance and its Billing before this activity is constructed.
     */
    private final ActivityCheckout checkout = Checkout.forActivity(this, StarterApplication.get().getBilling());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkout.start();
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.products)));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        String sku = (String) l.getItemAtPosition(position);
        // Each row's text is used directly as the SKU, bought as an in-app product with no
        // developer payload.
        checkout.startPurchaseFlow(ProductTypes.IN_APP, sku, null, new RequestListener<Purchase>() {
            @Override
            public void onSuccess(@Nonnull Purchase purchase) {
                Toast.makeText(PurchaseActivity.this, R.string.purchase_done, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int response, @Nonnull Exception e) {
                Toast.makeText(PurchaseActivity.this, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the purchase screen's result on to the checkout, which finishes the flow and
        // calls the listener above.
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        checkout.stop();
        super.onDestroy();
    }
}
