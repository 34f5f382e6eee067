/*
 * Stores a product id and an item-details string in a private SharedPreferences file named after
 * the app_name string resource. Each setter commits synchronously through one shared editor. Each
 * getter returns an empty string when nothing has been stored under its key.
 */
package com.example.novelsolution.live3dmap;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPurchesPref {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * These key strings identify the saved values, so renaming one makes its getter return "" for
     * data saved earlier.
     */
    private final String productId = "productIdOfpurchesItem";
    private final String TransactionDetails = "TransactionDetailsOfItem";

    public AppPurchesPref(Context context) {
        this.pref = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        this.editor = pref.edit();
    }

    public void setProductId(String productID) {

        editor.putString(productId, productID).commit();
    }

    public String getProductId() {
        return pref.getString(productId, "");
    }

    public void setItemDetails(String itemDetails) {
        editor.putString(TransactionDetails, itemDetails).commit();
    }

    public String getItemDetail() {
        return pref.getString(TransactionDetails, "");
    }
}
