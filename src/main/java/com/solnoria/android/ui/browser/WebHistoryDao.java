/*
 * Stores, pages, searches and deletes browser history rows in the web history table, mapping each
 * row to ItemBrowserResponse by column position. Each method opens the writable database and
 * closes it before it returns, so the calls do not share an open connection. Listing is newest
 * first by id, and lastPage reports how many pages a given page size produces.
 */
package com.solnoria.android.ui.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import solnoria.com.core_app.data.model.browser.ItemBrowserResponse;

import java.util.ArrayList;

public class WebHistoryDao extends DatabaseHandler {

    public WebHistoryDao(Context context) {
        super(context);
    }

    ///add one web history//
    public void add(ItemBrowserResponse itemBrowserResponse) {
        SQLiteDatabase db = this.getWritableDatabase();

        Log.d("dbdebug", db.getPath());
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_WEB_TIME, itemBrowserResponse.getTime());
            values.put(KEY_WEB_ICON, itemBrowserResponse.getIcon());
            values.put(KEY_WEB_TITLE, itemBrowserResponse.getTitle());
            values.put(KEY_WEB_LINK, itemBrowserResponse.getLink());
            // insertOrThrow raises an exception on a failed insert instead of returning -1, so
            // failures end up in the catch block below; on success it returns the new row id.
            long RLVVVVVV = db.insertOrThrow(TABLE_WEB_HISTORY, null, values);
            Log.e("RLVVVVVV ", "" + RLVVVVVV);
            db.close(); // Closing database connection
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //create list web history//
    public ArrayList<ItemBrowserResponse> getListHistory(int current_page, int number_item) {
        // Pages are 1-based; for example, page 3 with 10 items per page gives offset 20, which
        // returns the 21st to 30th newest rows, while page 1 gives offset 0.
        int offset = (current_page - 1) * number_item;
        String query = "SELECT  * FROM " + TABLE_WEB_HISTORY + " ORDER BY " + KEY_WEB_ID + " DESC" + " LIMIT " + offset + " ," + number_item;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        ArrayList<ItemBrowserResponse> ListdataProduct = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ItemBrowserResponse p = new ItemBrowserResponse();
                // Columns are read by index in the order onCreate declares them, and a null or
                // non-numeric time value makes Long.parseLong throw NumberFormatException.
                p.setId(Integer.parseInt(cursor.getString(0)));
                p.setTime(Long.parseLong(cursor.getString(1)));
                p.setIcon(cursor.getString(2));
                p.setTitle(cursor.getString(3));
                p.setLink(cursor.getString(4));
                //Adding item to list//
                ListdataProduct.add(p);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ListdataProduct;
    }

    ///delete table web history///
    public void deleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row; SQLite keeps the AUTOINCREMENT counter, so later
        // ids continue from the old maximum.
        db.delete(TABLE_WEB_HISTORY, null, null);
        db.close();
    }

    ///delete one web history///
    public void delete(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is an int, so concatenating it into the where clause can only produce a numeric
        // comparison.
        db.delete(TABLE_WEB_HISTORY, KEY_WEB_ID + "=" + id, null);
        db.close();
    }

    public int lastPage(int number_item) {
        String query = "SELECT  COUNT(*) FROM " + TABLE_WEB_HISTORY;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
            cursor.close();
            db.close();
            // The count is divided as a double so that the result rounds up; for example, 25 rows
            // with a page size of 10 gives 2.5, which becomes 3 pages.
            return (int) Math.ceil((double) count / number_item);
        }
        cursor.close();
        db.close();
        // COUNT(*) always yields one row, so this return of 0 is only a fallback for an empty
        // cursor.
        return 0;
    }

    /////search web history by link///
    public ArrayList<ItemBrowserResponse> searchListHistory(String text) {
        String query = "SELECT  * FROM " + TABLE_WEB_HISTORY + " WHERE " + KEY_WEB_LINK + " like ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // The text is bound as a parameter wrapped in % signs, so any % or _ inside it still acts
        // as a wildcard, SQLite LIKE ignores ASCII case, and empty text matches every non-null
        // link; results are neither ordered nor paged.
        Cursor cursor = db.rawQuery(query, new String[]{"%" + text + "%"});
        ArrayList<ItemBrowserResponse> ListdataProduct = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ItemBrowserResponse p = new ItemBrowserResponse();
                p.setId(Integer.parseInt(cursor.getString(0)));
                p.setTime(Long.parseLong(cursor.getString(1)));
                p.setIcon(cursor.getString(2));
                p.setTitle(cursor.getString(3));
                p.setLink(cursor.getString(4));
                //Adding item to list//
                ListdataProduct.add(p);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ListdataProduct;
    }
}
