/*
 * Shows the stored cart as one text row per item, with a footer holding either the taxed total or
 * an empty-cart message. readCart does the work and is shared with ActivityCheckout, which calls
 * it off the main thread to build the order it sends. Both screens therefore derive the same lines
 * and total from the same database rows.
 */
package com.torraria.amaravathi;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ActivityCart extends AppCompatActivity {

    ListView listOrder;
    TextView txtTotal;
    ArrayList<String> Order_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listOrder = new ListView(this);
        txtTotal = new TextView(this);
        listOrder.addFooterView(txtTotal);
        setContentView(listOrder);
        double total = readCart(this, Order_list);
        listOrder.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Order_list));
        TaxCurrencyPref pref = new TaxCurrencyPref(this);
        if (Order_list.isEmpty()) {
            txtTotal.setText(R.string.empty_cart);
        } else {
            txtTotal.setText(getString(R.string.total, pref.readSharedPrefTax(), pref.readSharedPrefCurrency(), total));
        }
    }

    // adds a line for each item in the cart to Order_list; returns the total with the saved tax
    static double readCart(Context context, ArrayList<String> Order_list) {
        TaxCurrencyPref pref = new TaxCurrencyPref(context);
        DBHelper dbhelper = new DBHelper(context);
        dbhelper.openDataBase();
        Cursor cursor = dbhelper.getAllData();
        double total = 0;
        while (cursor.moveToNext()) {
            // Columns follow getAllData's order (name, quantity, unit price); for example 2 ×
            // 120.0 gives a line price of 240.0.
            double price = cursor.getInt(1) * cursor.getDouble(2);
            Order_list.add(cursor.getString(0) + " x " + cursor.getInt(1) + " = " + pref.readSharedPrefCurrency() + " " + price);
            total += price;
        }
        cursor.close();
        // The saved tax must parse as a number; with tax 10.0 a subtotal of 240.0 becomes about
        // 264.0.
        return total * (1 + Double.parseDouble(pref.readSharedPrefTax()) / 100);
    }
}
