/*
 * Saves a currency and a tax value into the private SharedPreferences file "TaxCurrency" and reads
 * them back as strings. If nothing is saved, the currency defaults to "" and the tax to "0".
 */
package com.torraria.amaravathi;

import android.content.Context;
import android.content.SharedPreferences;

public class TaxCurrencyPref {
    Context context;

    public TaxCurrencyPref(Context context) {
        this.context = context;
    }
    //Function to save Currency and Tax Value
    public void createSharedPref(String Currency, Double Tax) {
        SharedPreferences shardpref = context
                .getSharedPreferences("TaxCurrency", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shardpref.edit();
        editor.putString("currency", Currency);
        // The tax is stored as text: 5.0 is saved as "5.0", and a null Double is saved as "null".
        editor.putString("tax",String.valueOf(Tax));
        // apply() commits to memory at once and writes to disk asynchronously.
        editor.apply();
    }
    //Function to read Currency Value
    public String readSharedPrefCurrency() {
        return context.getSharedPreferences("TaxCurrency", Context.MODE_PRIVATE).getString("currency", "");
    }

    //Function to read Tax Value
    public String readSharedPrefTax() {
        return context.getSharedPreferences("TaxCurrency", Context.MODE_PRIVATE).getString("tax", "0");
    }
}
