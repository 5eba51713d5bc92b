/*
 * Reads and writes rows of the label category table as LabelCategory objects. Each method opens
 * its own database connection and closes it in a finally block, so the calls are independent and
 * need no set order. Failures are swallowed: writes return 0, single lookups return null, and list
 * returns the rows read before the failure. Lookups turn a stored relative image URL into an
 * absolute one by adding a fixed host prefix, unless the URL already begins with http.
 */
package com.solnoria.stickerlibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnoria.stickerlibrary.items.LabelCategory;

import java.util.ArrayList;
import java.util.List;

public class LabelCategoryTable extends DatabaseHandler {

    /**
     * Ties every query in this class to the category table.
     */
    private String tableName = TABLE_EMOJI_KEYBOARD_LABEL_CATEGORY;

    public LabelCategoryTable(Context context) {
        super(context);

    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the row, or 0 if building or running the
     * insert throws.
     */
    public long insert(LabelCategory label) {
        long rows;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put(KEY_STATUS, label.getStatus());
            values.put(KEY_CATEGORY_ID, label.getCategoryId());
            values.put(KEY_IMAGE_URL, label.getImageUrl());
            values.put(KEY_IMAGE_DATA, label.getImageData());


            // insert row
            rows = db.insert(tableName, null, values);
        } catch (Exception e) {
            // AUTOINCREMENT ids start at 1, so 0 never names a real row and can be read as a
            // failure, like -1.
            rows = 0;
        } finally {
            // Closing here means the next call on this object reopens the database.
            db.close();
        }


        return rows;

    }

    /**
     * Matches on the numeric row id from getId and overwrites all four columns, category id
     * included; the count of changed rows is 0 both when no row matches and on an error.
     */
    public int update(LabelCategory label) {
        int rows;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put(KEY_STATUS, label.getStatus());
            values.put(KEY_CATEGORY_ID, label.getCategoryId());
            values.put(KEY_IMAGE_URL, label.getImageUrl());
            values.put(KEY_IMAGE_DATA, label.getImageData());

            // updating row
            rows = db.update(tableName, values, KEY_ID + " = ?",
                    new String[]{String.valueOf(label.getId())});
        } catch (Exception e) {
            rows = 0;
        } finally {
            db.close();
        }


        return rows;

    }

    /**
     * The argument is matched against the category id column, not the row id, so every row with
     * that category id is removed and the count is returned. A null argument becomes the text
     * "null" through String.valueOf.
     */
    public int delete(String id) {
        int i;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            i = db.delete(tableName, KEY_CATEGORY_ID + " = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception e) {
            i = 0;
        } finally {
            db.close();
        }


        return i;

    }

    /**
     * Looks up by numeric id. If no row matches, reading the empty cursor throws, and the catch
     * returns null. A stored null image URL also gives null, because startsWith throws.
     */
    public LabelCategory get(long id) {

        LabelCategory label;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            // The id is a long, so concatenating it puts only digits, with an optional minus sign,
            // into the SQL.
            String selectQuery = "SELECT  * FROM " + tableName + " WHERE " + KEY_ID + " = " + id;

            c = db.rawQuery(selectQuery, null);

            if (c != null)
                c.moveToFirst();

            label = new LabelCategory();
            label.setId(id);
            label.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
            label.setCategoryId(c.getString((c.getColumnIndex(KEY_CATEGORY_ID))));
            String url = c.getString((c.getColumnIndex(KEY_IMAGE_URL)));

            // A stored url of /img/a.png becomes the fixed host followed by /img/a.png, while a
            // url that begins with http, including https, is kept as it is.
            label.setImageUrl(url.startsWith("http") ? url : "https://cdn.stickers.example" + url);
            label.setImageData(c.getBlob(c.getColumnIndex(KEY_IMAGE_DATA)));

        } catch (Exception e) {
            label = null;
        } finally {
            if (c != null) c.close();
            db.close();
        }


        return label;
    }

    /**
     * Finds the first row whose category id equals the bound argument; if several rows share it,
     * only the first one the cursor returns is used. No match, or a null stored URL, makes the
     * reads throw, so the method returns null.
     */
    public LabelCategory get(String categoryId) {

        LabelCategory label;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            String selectQuery = "SELECT  * FROM " + tableName + " WHERE " + KEY_CATEGORY_ID + " = ?";

            c = db.rawQuery(selectQuery, new String[]{categoryId});

            if (c != null)
                c.moveToFirst();

            label = new LabelCategory();
            // The row id is read from the cursor here, whereas get(long) reuses its argument.
            label.setId(c.getLong(c.getColumnIndex(KEY_ID)));
            label.setCategoryId(categoryId);
            label.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
            String url = c.getString((c.getColumnIndex(KEY_IMAGE_URL)));

            label.setImageUrl(url.startsWith("http") ? url : "https://cdn.stickers.example" + url);
            label.setImageData(c.getBlob(c.getColumnIndex(KEY_IMAGE_DATA)));

        } catch (Exception e) {
            label = null;
        } finally {
            if (c != null) c.close();
            db.close();
        }


        return label;
    }

    /**
     * Returns every category row in cursor order; an empty table gives an empty list, never null.
     */
    public List<LabelCategory> list() {
        SQLiteDatabase db = this.getReadableDatabase();

        List<LabelCategory> labelList = new ArrayList();
        Cursor c = null;

        try {
            String selectQuery = "SELECT  * FROM " + tableName;


            c = db.rawQuery(selectQuery, null);


            // moveToFirst is false on an empty result, which skips the loop entirely.
            if (c != null && c.moveToFirst() ) {
                do {

                    LabelCategory label = new LabelCategory();
                    label.setId(c.getLong(c.getColumnIndex(KEY_ID)));
                    label.setCategoryId(c.getString((c.getColumnIndex(KEY_CATEGORY_ID))));
                    label.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
                    // A null URL throws at startsWith below; the empty catch then ends the loop,
                    // and the list keeps only the rows added before it.
                    String url = c.getString((c.getColumnIndex(KEY_IMAGE_URL)));

                    label.setImageUrl(url.startsWith("http") ? url : "https://cdn.stickers.example" + url);
                    label.setImageData(c.getBlob(c.getColumnIndex(KEY_IMAGE_DATA)));


                    labelList.add(label);
                } while (c.moveToNext());
            }

        } catch (Exception e) {

        } finally {
            if (c != null) c.close();
            db.close();
        }

        // Any exception in the loop still reaches this return once finally has closed the cursor
        // and database.
        return labelList;
    }

}
