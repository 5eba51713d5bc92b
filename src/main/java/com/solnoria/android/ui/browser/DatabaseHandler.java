/*
 * Defines the app's local SQLite schema of six tables and exposes every table and column name as a
 * public constant that subclasses such as WebHistoryDao use to build their queries.
 * SQLiteOpenHelper calls onCreate the first time the database file is opened and calls onUpgrade
 * when the stored version is lower than DATABASE_VERSION. An upgrade drops every table and
 * rebuilds it through onCreate, so no local rows survive a schema version change.
 */
package com.solnoria.android.ui.browser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Class handle database.
 *
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    public static final int DATABASE_VERSION = 5;
    /**
     * File name of the database in the app's private storage; every subclass opens this same file.
     * Lowering DATABASE_VERSION below the stored version makes SQLiteOpenHelper's default
     * onDowngrade throw instead of rebuilding.
     */
    public static final String DATABASE_NAME = "solnoriaData";

    //define table product
    public static final String TABLE_PRODUCT_STYPE = "productStyle";
    /**
     * Table names are used unquoted in the SQL below, so they must stay valid bare identifiers.
     */
    public static final String TABLE_CART = "cart_table";
    public static final String TABLE_PRODUCT_DISCOUNT = "product_discount_table";
    public static final String TABLE_INFO_USER = "info_user_table";
    //define table contact phone book
    public static final String TABLE_CONTACT_PHONEBOOK = "contact_phone_table";
    //define table web history
    public static final String TABLE_WEB_HISTORY = "web_history_table";

    //Fields of product style table
    public static final String KEY_ID = "id_style";
    /**
     * Columns of the product style table; apart from the KEY_ID key, all are declared TEXT, so
     * values such as cost and stock are stored and compared as strings.
     */
    public static final String KEY_PRODUCT_ID = "dp_pro_id";
    public static final String KEY_PRODUCT_IMAGE = "dp_images";
    public static final String KEY_PRODUCT_SIZE = "dp_size";
    public static final String KEY_PRODUCT_COLOR = "dp_color";
    public static final String KEY_PRODUCT_MATERIAL = "dp_material";
    public static final String KEY_PRODUCT_CODE = "dp_code";
    public static final String KEY_PRODUCT_COST = "dp_cost";
    public static final String KEY_PRODUCT_INSTOCK = "dp_instock";
    public static final String KEY_PRODUCT_CREATE_DATE = "dp_createdate";
    public static final String KEY_PRODUCT_NOTE = "dp_note";

    //Fields of product cart table
    public static final String KEY_CART_ID = "id_card";
    /**
     * Cart columns; the key column is named by KEY_CART_ID, which is declared earlier.
     */
    public static final String KEY_CART_PRODUCT_ID = "product_id";
    public static final String KEY_CART_PRODUCT_STYLE_ID = "product_style_id";
    public static final String KEY_CART_PRODUCT_PRICE = "product_price";
    public static final String KEY_CART_NAME_DEPARTMENT = "name_department";
    public static final String KEY_CART_AVATAR_PATH = "avt_path";
    public static final String KEY_CART_PRICE_SUM = "price_sum";
    public static final String KEY_CART_COUNT_PRODUCT = "count_product";
    /**
     * Like the other cart fields below, stored as TEXT, so numeric sorting or summing has to parse
     * the value first.
     */
    public static final String KEY_CART_DEPARTMENT_ID = "department_id";
    public static final String KEY_CART_ID_SELLER = "id_seller";
    public static final String KEY_CART_AF_AMT = "af_amt";
    public static final String KEY_CART_AF_RATE = "af_rate";
    public static final String KEY_CART_PRODUCT_IMAGE = "product_images";
    public static final String KEY_CART_PRODUCT_SIZE = "product_size";
    public static final String KEY_CART_PRODUCT_COLOR = "product_color";
    public static final String KEY_CART_PRODUCT_MATERIAL = "product_material";
    public static final String KEY_CART_PRODUCT_CODE = "product_code";
    public static final String KEY_CART_PRODUCT_COST = "product_cost";
    public static final String KEY_CART_PRODUCT_INSTOCK = "product_instock";
    public static final String KEY_CART_PRODUCT_NAME = "product_name";
    public static final String KEY_CART_STYLE_PRODUCT = "style_product";
    public static final String KEY_CART_AFFILIATE_ID = "affiliate_id";
    public static final String KEY_CART_MIN_SALE = "min_sale";
    /**
     * Last cart column; its position in onCreate makes it the final column of the cart row.
     */
    public static final String KEY_CART_IS_PRODUCT_CHOOSE = "is_product_choose";

    //fields of product discount table
    public static final String KEY_DISCOUNT_PRODUCT_ID = "dis_pro_id";
    /**
     * Discount table key; the product reference in KEY_DISCOUNT_PRODUCT_ID is a plain TEXT column
     * with no foreign key constraint.
     */
    public static final String KEY_DISCOUNT_ID = "id_discount";
    public static final String KEY_DISCOUNT_LIMIT_FROM = "dis_limit_from";
    public static final String KEY_DISCOUNT_LIMIT_TO = "dis_limit_to";
    public static final String KEY_DISCOUNT_LIMIT_TYPE = "dis_limit_type";
    public static final String KEY_DISCOUNT_DC_RATE = "dis_dc_rate";
    public static final String KEY_DISCOUNT_DC_AMT = "dis_dc_amt";
    public static final String KEY_DISCOUNT_DC_AMOUNT = "dis_dc_amount";
    public static final String KEY_DISCOUNT_DC_TYPE = "dis_dc_type";


    //fields of user infomation table
    public static final String KEY_USER_INFO_ID = "id";
    /**
     * Columns of the user info table; only KEY_USER_INFO_ID is numeric, every other field is free
     * TEXT.
     */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_PHONE_NUMBER ="user_phone_number";
    public static final String KEY_USER_ADDRESS = "user_address";
    public static final String KEY_USER_DISTRICT_ID = "user_district_id";
    public static final String KEY_USER_PROVINCE_ID = "user_province_id";
    public static final String KEY_USER_DISTRICT = "user_district";
    public static final String KEY_USER_PROVINCE = "user_province";
    public static final String KEY_USER_EMAIL = "user_email";
    public static final String KEY_USER_NOTE = "user_note";
    public static final String KEY_USER_FULL_NAME= "user_full_name";

    //fields of contact phone table//
    public static final String KEY_CONTACT_ID = "contact_id";
    /**
     * Contact columns; all are TEXT, including the user id and the follow value.
     */
    public static final String KEY_CONTACT_USER_NAME ="contact_user_name";
    public static final String KEY_CONTACT_FULL_NAME ="contact_full_name";
    public static final String KEY_CONTACT_USER_ID ="contact_user_id";
    public static final String KEY_CONTACT_MOBILE ="contact_mobile";
    public static final String KEY_CONTACT_NAME_LOCAL ="contact_name_local";
    public static final String KEY_CONTACT_FOLLOW ="contact_follow";

    //fields of table web history//
    public static final String KEY_WEB_ID = "web_id";
    /**
     * Web history columns; their order in onCreate fixes the cursor indexes WebHistoryDao reads: 0
     * id, 1 time, 2 icon, 3 title, 4 link.
     */
    public static final String KEY_WEB_TIME = "web_time";
    public static final String KEY_WEB_ICON = "web_icon";
    public static final String KEY_WEB_TITLE = "web_title";
    public static final String KEY_WEB_LINK = "web_link";


    /**
     * Passing a null CursorFactory uses the default cursors; nothing is opened here, only when
     * getWritableDatabase or getReadableDatabase is first called.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // code to creating table
    @Override
    public void onCreate(SQLiteDatabase db) {

        // INTEGER PRIMARY KEY makes KEY_ID an alias of the rowid, so an insert that leaves it out
        // gets the next free rowid automatically.
        String CREATE_PRODUCT_STYLE_TABLE = "CREATE TABLE " + TABLE_PRODUCT_STYPE + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_PRODUCT_ID + " TEXT,"
                + KEY_PRODUCT_IMAGE + " TEXT," + KEY_PRODUCT_SIZE + " TEXT," + KEY_PRODUCT_COLOR + " TEXT,"
                + KEY_PRODUCT_MATERIAL + " TEXT," + KEY_PRODUCT_CODE + " TEXT," + KEY_PRODUCT_COST + " TEXT,"
                + KEY_PRODUCT_INSTOCK + " TEXT," + KEY_PRODUCT_CREATE_DATE + " TEXT," + KEY_PRODUCT_NOTE + " TEXT" + ")";
        // Each execSQL runs one CREATE statement; SQLiteOpenHelper wraps onCreate in a
        // transaction, so a failure here leaves no half-built schema.
        db.execSQL(CREATE_PRODUCT_STYLE_TABLE);

        //create cart table//
        String CREATE_CART_TABLE = "CREATE TABLE " + TABLE_CART + "("
                + KEY_CART_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_CART_PRODUCT_ID + " INTEGER NOT NULL," + KEY_CART_PRODUCT_STYLE_ID + " INTEGER NOT NULL,"
                + KEY_CART_PRODUCT_PRICE + " TEXT," + KEY_CART_NAME_DEPARTMENT + " TEXT," + KEY_CART_AVATAR_PATH + " TEXT,"
                + KEY_CART_PRICE_SUM + " TEXT," + KEY_CART_COUNT_PRODUCT + " TEXT," + KEY_CART_DEPARTMENT_ID + " TEXT," + KEY_CART_ID_SELLER + " TEXT,"
                + KEY_CART_AF_AMT + " TEXT," + KEY_CART_AF_RATE + " TEXT," + KEY_CART_PRODUCT_IMAGE + " TEXT," + KEY_CART_PRODUCT_SIZE + " TEXT,"
                + KEY_CART_PRODUCT_COLOR + " TEXT," + KEY_CART_PRODUCT_MATERIAL + " TEXT,"+ KEY_CART_PRODUCT_CODE + " TEXT,"
                + KEY_CART_PRODUCT_COST + " TEXT," + KEY_CART_PRODUCT_INSTOCK + " TEXT," + KEY_CART_PRODUCT_NAME + " TEXT,"
                + KEY_CART_STYLE_PRODUCT + " TEXT," + KEY_CART_AFFILIATE_ID + " TEXT,"+ KEY_CART_MIN_SALE + " TEXT," + KEY_CART_IS_PRODUCT_CHOOSE + " TEXT"+ ")";
        // The cart key uses AUTOINCREMENT, so ids of deleted rows are never handed out again, and
        // the product and style ids are NOT NULL, so an insert without them fails.
        db.execSQL(CREATE_CART_TABLE);

        //create product discount table//
        String CREATE_PRODUCT_DISCOUNT_TABLE = "CREATE TABLE " + TABLE_PRODUCT_DISCOUNT + "("
                + KEY_DISCOUNT_ID + " INTEGER PRIMARY KEY," + KEY_DISCOUNT_PRODUCT_ID + " TEXT,"
                + KEY_DISCOUNT_LIMIT_FROM + " TEXT," + KEY_DISCOUNT_LIMIT_TO + " TEXT,"
                + KEY_DISCOUNT_LIMIT_TYPE + " TEXT," + KEY_DISCOUNT_DC_RATE + " TEXT," + KEY_DISCOUNT_DC_AMT + " TEXT,"
                + KEY_DISCOUNT_DC_AMOUNT + " TEXT," + KEY_DISCOUNT_DC_TYPE + " TEXT" + ")";
        // Discount rows use a plain INTEGER PRIMARY KEY, so after the highest row is deleted its
        // id can be reused.
        db.execSQL(CREATE_PRODUCT_DISCOUNT_TABLE);

        //create infomation user table//
        String CREATE_INFOMATION_USER_TABLE = "CREATE TABLE " + TABLE_INFO_USER + "("
                + KEY_USER_INFO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_USER_ID + " TEXT,"
                + KEY_USER_PHONE_NUMBER + " TEXT," + KEY_USER_ADDRESS + " TEXT"
                + "," + KEY_USER_DISTRICT_ID + " TEXT,"  + KEY_USER_PROVINCE_ID + " TEXT,"
                + KEY_USER_DISTRICT + " TEXT,"  + KEY_USER_PROVINCE + " TEXT,"+ KEY_USER_EMAIL + " TEXT,"
                + KEY_USER_NOTE + " TEXT,"  + KEY_USER_FULL_NAME + " TEXT"+ ")";
        // User info rows get AUTOINCREMENT ids; nothing in the schema limits the table to one user
        // row.
        db.execSQL(CREATE_INFOMATION_USER_TABLE);

        //create contact phone book table//
        String CREATE_CONTACT_PHONE_BOOK_TABLE = "CREATE TABLE " + TABLE_CONTACT_PHONEBOOK + "("
                + KEY_CONTACT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_CONTACT_USER_NAME + " TEXT,"
                + KEY_CONTACT_FULL_NAME + " TEXT"
                + "," + KEY_CONTACT_USER_ID + " TEXT,"
                + KEY_CONTACT_MOBILE + " TEXT,"
                + KEY_CONTACT_NAME_LOCAL + " TEXT,"
                + KEY_CONTACT_FOLLOW + " TEXT"
                + ")";
        // Contact rows likewise get AUTOINCREMENT ids, with no uniqueness rule on mobile or user
        // id, so duplicate contacts are accepted.
        db.execSQL(CREATE_CONTACT_PHONE_BOOK_TABLE);

        //create web history table//
        String CREATE_WEB_HISTORY_TABLE = "CREATE TABLE " + TABLE_WEB_HISTORY + "("
                + KEY_WEB_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_WEB_TIME + " TEXT,"
                + KEY_WEB_ICON + " TEXT"
                + "," + KEY_WEB_TITLE + " TEXT,"
                + KEY_WEB_LINK + " TEXT"
                + ")";
        // Web history time is TEXT even though WebHistoryDao parses it back as a long, so a
        // non-numeric value stored here breaks reading.
        db.execSQL(CREATE_WEB_HISTORY_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_STYPE);
        // IF EXISTS lets the drop succeed even when an older schema never had this table, which
        // keeps the upgrade from aborting part way.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_DISCOUNT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INFO_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACT_PHONEBOOK);
        // With every table dropped, the onCreate call that follows rebuilds the full current
        // schema from empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WEB_HISTORY);

        // Create tables again
        onCreate(db);
    }
}
