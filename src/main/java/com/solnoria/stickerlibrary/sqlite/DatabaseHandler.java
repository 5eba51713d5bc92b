/*
 * SQLiteOpenHelper subclass that defines one database with two tables: one holds labels keyed by a
 * global id and a category id, and the other holds label categories with a status. LabelTable and
 * LabelCategoryTable extend this class to share its table and column name constants. Each of their
 * methods opens and closes its own connection through this helper.
 */
package com.solnoria.stickerlibrary.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
    // Database Version
    public static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "solnoria_emoji_Data";

    // Table names
    public static final String TABLE_EMOJI_KEYBOARD_LABEL = "emoji_keyboard_label";
    public static final String TABLE_EMOJI_KEYBOARD_LABEL_CATEGORY = "emoji_keyboard_label_category";

    // table columns
    public static final String KEY_ID = "id";
    public static final String KEY_STATUS = "status";
    public static final String KEY_GOLBAL_ID = "global_id";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_IMAGE_DATA = "image_data";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Only the label table requires a global id, so inserting a label without one fails the
        // NOT NULL constraint.
        String CREATE_LABEL_TABLE = "CREATE TABLE " + TABLE_EMOJI_KEYBOARD_LABEL + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_GOLBAL_ID + " TEXT NOT NULL,"
                + KEY_CATEGORY_ID + " TEXT,"
                + KEY_IMAGE_URL + " TEXT,"
                + KEY_IMAGE_DATA + " BLOB" + ")";
        db.execSQL(CREATE_LABEL_TABLE);


        // The category table has no global id column and stores status as an integer.
        String CREATE_LABEL_CATEGORY_TABLE = "CREATE TABLE " + TABLE_EMOJI_KEYBOARD_LABEL_CATEGORY + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_CATEGORY_ID + " TEXT,"
                + KEY_IMAGE_URL + " TEXT,"
                + KEY_STATUS + " INTEGER,"
                + KEY_IMAGE_DATA + " BLOB" + ")";
        db.execSQL(CREATE_LABEL_CATEGORY_TABLE);


    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EMOJI_KEYBOARD_LABEL);
        // Both tables are dropped before onCreate runs so it can create them again without a
        // table-exists error; any version change therefore loses all data, including cached image
        // blobs.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EMOJI_KEYBOARD_LABEL_CATEGORY);

        // Create tables again
        onCreate(db);
    }
}
