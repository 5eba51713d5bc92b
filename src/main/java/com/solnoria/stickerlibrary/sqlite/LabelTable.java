/*
 * Reads and writes rows of the label table as LabelGlobalIcon objects; each row links a global id
 * to a category id, an image URL and an image blob. Every method opens a connection and closes it
 * in finally, so the methods can be called in any order. Errors are swallowed: writes report 0,
 * single lookups return null, and the two list methods return the rows read before the failure.
 * Lookups add a fixed host prefix to stored relative image URLs and leave URLs that start with
 * http unchanged.
 */
package com.solnoria.stickerlibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnoria.stickerlibrary.items.LabelGlobalIcon;

import java.util.ArrayList;
import java.util.List;

public class LabelTable extends DatabaseHandler {

    /**
     * Ties every query in this class to the label table.
     */
    private String tableName = TABLE_EMOJI_KEYBOARD_LABEL;
    public LabelTable(Context context) {
        super(context);
    }

    /**
     * Returns the new row id on success. A null global id breaks the NOT NULL column, which makes
     * db.insert return -1, and any exception thrown while building the values gives 0.
     */
    public long insert(LabelGlobalIcon label) {
        long rows;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            // Nothing checks for an existing row with the same global id and category, so repeated
            // inserts create duplicate rows; get(String, String) then returns only the first of
            // them.
            values.put(KEY_GOLBAL_ID, label.getGlobalId());
            values.put(KEY_CATEGORY_ID, label.getCategoryId());
            values.put(KEY_IMAGE_URL, label.getImageUrl());
            values.put(KEY_IMAGE_DATA, label.getImageData());


            // insert row
            rows = db.insert(tableName, null, values);
        } catch (Exception e) {
            rows = 0;
        } finally {
            db.close();
        }


        return rows;

    }

    /**
     * Writes all four columns to the row whose id equals getId and returns the number of rows
     * changed, which is 0 for a label with no stored row.
     */
    public int update(LabelGlobalIcon label) {
        int rows;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            // Unlike insert, update throws on a null global id because of the NOT NULL constraint,
            // and the catch turns that into 0.
            values.put(KEY_GOLBAL_ID, label.getGlobalId());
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
     * Takes the row id as a String. The id column has integer affinity, so the bound text is
     * converted to a number for the comparison: "5" removes row 5. A null id becomes the text
     * "null" and matches nothing.
     */
    public int delete(String id) {
        int i;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            i = db.delete(tableName, KEY_ID + " = ?",
                    new String[]{String.valueOf(id)});
        } catch (Exception e) {
            i = 0;
        } finally {
            db.close();
        }


        return i;

    }

    /**
     * Removes every label in one category. It matches on the same category id key that
     * LabelCategoryTable.delete uses for the category rows.
     */
    public int deleteCategory(String id) {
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
     * Looks up a row by its id. With no match, the cursor stays before the first row, so the reads
     * throw and null is returned; a null stored URL also ends in null through startsWith.
     */
    public LabelGlobalIcon get(long id){

        LabelGlobalIcon label;
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            String selectQuery = "SELECT  * FROM " + tableName + " WHERE "
                    + KEY_ID + " = " + id;

            c = db.rawQuery(selectQuery, null);

            if (c != null)
                c.moveToFirst();

            label = new LabelGlobalIcon();
            label.setId(id);
            label.setGlobalId(c.getString(c.getColumnIndex(KEY_GOLBAL_ID)));
            label.setCategoryId(c.getString((c.getColumnIndex(KEY_CATEGORY_ID))));
            String url = c.getString((c.getColumnIndex(KEY_IMAGE_URL)));

            // A stored url of /img/a.png becomes the fixed host followed by /img/a.png, while http
            // and https URLs pass through unchanged.
            label.setImageUrl(url.startsWith("http") ? url : "https://cdn.stickers.example" + url);
            label.setImageData(c.getBlob(c.getColumnIndex(KEY_IMAGE_DATA)));

        } catch (Exception e) {
            label = null;
        } finally {
            if (c != null)
                c.close();
            db.close();
        }


        return label;
    }

    /**
     * Matches on both the global id and the category id, so the same global id under two
     * categories resolves to two separate rows; both values are bound as parameters.
     */
    public LabelGlobalIcon get(String globalId ,String categoryId){

        LabelGlobalIcon label;
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            String selectQuery = "SELECT  * FROM " + tableName + " WHERE " + KEY_GOLBAL_ID + " = ?"
                    + " AND " + KEY_CATEGORY_ID + " = ?";

            c = db.rawQuery(selectQuery, new String[]{globalId, categoryId});

            if (c != null)
                c.moveToFirst();

            label = new LabelGlobalIcon();
            // The row id comes from the cursor; the global id is taken from the argument instead
            // of being read back.
            label.setId(c.getLong(c.getColumnIndex(KEY_ID)));
            label.setGlobalId(globalId);
            label.setCategoryId(c.getString((c.getColumnIndex(KEY_CATEGORY_ID))));
            String url = c.getString((c.getColumnIndex(KEY_IMAGE_URL)));

            label.setImageUrl(url.startsWith("http") ? url : "https://cdn.stickers.example" + url);
            label.setImageData(c.getBlob(c.getColumnIndex(KEY_IMAGE_DATA)));

        } catch (Exception e) {
            label = null;
        } finally {
            if (c != null)
                c.close();
            db.close();
        }


        return label;
    }
    /**
     * Matches on the global id only. If that id is stored under several categories, the first row
     * the cursor returns wins, because the query has no ORDER BY.
     */
    public LabelGlobalIcon get(String globalId){

        LabelGlobalIcon label;
        Cursor c = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            String selectQuery = "SELECT  * FROM " + tableName + " WHERE " + KEY_GOLBAL_ID + " = ?";

            c = db.rawQuery(selectQuery, new String[]{globalId});

            if (c != null)
                c.moveToFirst();

            label = new LabelGlobalIcon();
            label.setId(c.getLong(c.getColumnIndex(KEY_ID)));
            label.setGlobalId(globalId);
            // The category id is read from the row, which is how a caller learns which category
            // matched.
            label.setCategoryId(c.getString((c.getColumnIndex(KEY_CATEGORY_ID))));
            String url = c.getString((c.getColumnIndex(KEY_IMAGE_URL)));

            label.setImageUrl(url.startsWith("http") ? url : "https://cdn.stickers.example" + url);
            label.setImageData(c.getBlob(c.getColumnIndex(KEY_IMAGE_DATA)));

        } catch (Exception e) {
            label = null;
        } finally {
            if (c != null)
                c.close();
            db.close();
        }


        return label;
    }
    /**
     * Returns all labels across all categories; an empty table yields an empty list.
     */
    public List<LabelGlobalIcon> list(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        List<LabelGlobalIcon> labelList = new ArrayList();

        try {
            String selectQuery = "SELECT  * FROM " + tableName;
            c = db.rawQuery(selectQuery, null);


            // On an empty result, moveToFirst returns false and the loop never runs.
            if (c != null && c.moveToFirst() ) {
                do {

                    LabelGlobalIcon label = new LabelGlobalIcon();
                    label.setId( c.getLong(c.getColumnIndex(KEY_ID)));
                    label.setGlobalId(c.getString(c.getColumnIndex(KEY_GOLBAL_ID)));
                    label.setCategoryId(c.getString((c.getColumnIndex(KEY_CATEGORY_ID))));
                    // A null URL makes startsWith below throw, which ends the loop early.
                    String url = c.getString((c.getColumnIndex(KEY_IMAGE_URL)));

                    label.setImageUrl(url.startsWith("http") ? url : "https://cdn.stickers.example" + url);
                    label.setImageData(c.getBlob(c.getColumnIndex(KEY_IMAGE_DATA)));


                    labelList.add(label);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            // Returning from catch still runs finally first, so the cursor and database are
            // closed, and the list holds the rows read before the one that failed.
            return labelList;
        } finally {
            if (c != null)
                c.close();
            db.close();
        }

        return labelList;
    }
    /**
     * Lists the labels of one category by its bound category id; a category with no labels yields
     * an empty list.
     */
    public List<LabelGlobalIcon> list(String categoryId){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        List<LabelGlobalIcon> labelList = new ArrayList();

        try {
            String selectQuery = "SELECT  * FROM " + tableName + " WHERE "+KEY_CATEGORY_ID+" = ?";
            c = db.rawQuery(selectQuery, new String[]{categoryId});


            if (c != null && c.moveToFirst() ) {
                do {

                    LabelGlobalIcon label = new LabelGlobalIcon();
                    label.setId( c.getLong(c.getColumnIndex(KEY_ID)));
                    label.setGlobalId(c.getString(c.getColumnIndex(KEY_GOLBAL_ID)));
                    label.setCategoryId(c.getString((c.getColumnIndex(KEY_CATEGORY_ID))));
                    String url = c.getString((c.getColumnIndex(KEY_IMAGE_URL)));

                    label.setImageUrl(url.startsWith("http") ? url : "https://cdn.stickers.example" + url);
                    label.setImageData(c.getBlob(c.getColumnIndex(KEY_IMAGE_DATA)));


                    labelList.add(label);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            // As in list(), the rows collected before an exception are returned once finally has
            // closed the cursor and database.
            return labelList;
        } finally {
            if (c != null)
                c.close();
            db.close();
        }

        return labelList;
    }

}
