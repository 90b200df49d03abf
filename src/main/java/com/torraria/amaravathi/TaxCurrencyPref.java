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
        editor.putString("tax",String.valueOf(Tax));
        editor.apply();
    }
    //Function to read Currency Value
    public String readSharedPrefCurrency() {
        String restoredCurrency;
        SharedPreferences MySharedPreferences;
        MySharedPreferences = context.getSharedPreferences("TaxCurrency", Context.MODE_PRIVATE);
        restoredCurrency = MySharedPreferences.getString("currency", "");
        return restoredCurrency;
    }

    //Function to read Tax Value
    public String readSharedPrefTax() {
        String restoredTax;
        SharedPreferences MySharedPreferences;
        MySharedPreferences = context.getSharedPreferences("TaxCurrency", Context.MODE_PRIVATE);
        restoredTax = MySharedPreferences.getString("tax", "0");
        return restoredTax;
    }
}
