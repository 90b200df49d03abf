/*
 * Keeps the cart in a local SQLite table with one row per menu item, keyed by Menu_ID.
 * openDataBase must be called before the other methods, since db stays null until then.
 */
package com.torraria.amaravathi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private SQLiteDatabase db;

    public DBHelper(Context context) {
        super(context, "db_order", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_order (Menu_ID INTEGER PRIMARY KEY, Menu_name TEXT, Quantity INTEGER, Price REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDataBase() throws SQLException {
        db = getWritableDatabase();
    }

    // all the quantities in the cart
    public long getCount() {
        // IFNULL makes an empty table count 0 instead of null.
        return DatabaseUtils.longForQuery(db, "SELECT IFNULL(SUM(Quantity), 0) FROM tbl_order", null);
    }

    public long getQuantity(long id) {
        // Because Menu_ID is the primary key this sums at most one row, and an absent item gives
        // 0.
        return DatabaseUtils.longForQuery(db, "SELECT IFNULL(SUM(Quantity), 0) FROM tbl_order WHERE Menu_ID = " + id, null);
    }

    // adds one of the item, or raises its quantity by one
    public void addData(long id, String name, double price) {
        ContentValues values = new ContentValues();
        values.put("Menu_ID", id);
        values.put("Menu_name", name);
        // For example, an item already at quantity 1 is rewritten with quantity 2, along with the
        // name and price given now.
        values.put("Quantity", getQuantity(id) + 1);
        values.put("Price", price);
        db.replace("tbl_order", null, values);
    }

    public Cursor getAllData() {
        // readCart depends on this column order: name, quantity, price.
        return db.rawQuery("SELECT Menu_name, Quantity, Price FROM tbl_order", null);
    }

    public void deleteAllData() {
        db.delete("tbl_order", null, null);
    }
}
