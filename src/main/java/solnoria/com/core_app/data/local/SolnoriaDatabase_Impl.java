/*
 * Provides the concrete Room database behind six tables: it builds the SQLite open helper,
 * supplies the schema callbacks, sets up change tracking, wipes all rows on demand, and hands out
 * one DAO object per accessor. Room's RoomOpenHelper drives the anonymous delegate. On a new file
 * it runs createAllTables and then onCreate. On an upgrade it runs onPreMigrate, the migrations,
 * onValidateSchema and onPostMigrate, or dropAllTables when falling back to a destructive rebuild.
 * On every open it calls onOpen, which stores the connection and starts invalidation tracking.
 * Each DAO is built with this database instance, so its queries go through the same connection,
 * transactions and invalidation tracker.
 */
package solnoria.com.core_app.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import solnoria.com.core_app.data.local.dao.ChatDao;
import solnoria.com.core_app.data.local.dao.ChatDao_Impl;
import solnoria.com.core_app.data.local.dao.OauthTokenDao;
import solnoria.com.core_app.data.local.dao.OauthTokenDao_Impl;
import solnoria.com.core_app.data.local.dao.ProductCartDao;
import solnoria.com.core_app.data.local.dao.ProductCartDao_Impl;
import solnoria.com.core_app.data.local.dao.ProductMarketDao;
import solnoria.com.core_app.data.local.dao.ProductMarketDao_Impl;
import solnoria.com.core_app.data.local.dao.ThreadChatDao;
import solnoria.com.core_app.data.local.dao.ThreadChatDao_Impl;
import solnoria.com.core_app.data.local.dao.UserDao;
import solnoria.com.core_app.data.local.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's init step calls createOpenHelper and createInvalidationTracker before any DAO accessor or
 * clearAllTables can reach the database. The DAO fields below are filled lazily, at most once
 * each.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SolnoriaDatabase_Impl extends SolnoriaDatabase {
  // Each DAO field stays null until its accessor first runs. It is volatile so the unlocked
  // fast-path read in the accessor sees a fully constructed object published by another thread
  // inside the synchronized block.
  private volatile OauthTokenDao _oauthTokenDao;

  private volatile UserDao _userDao;

  private volatile ProductMarketDao _productMarketDao;

  private volatile ProductCartDao _productCartDao;

  private volatile ChatDao _chatDao;

  private volatile ThreadChatDao _threadChatDao;

  // Wraps the schema delegate in a RoomOpenHelper and asks the configured factory for a
  // SupportSQLiteOpenHelper using that callback. The returned helper opens nothing yet; the
  // callbacks run the first time a readable or writable database is requested.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version, 37, becomes the callback version that SQLite's user_version is
    // compared against to choose between onCreate, onUpgrade and onDowngrade. Changing any CREATE
    // statement or validation entry without raising it leaves existing installs failing validation
    // or the identity check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(37) {
      // Runs once for a new database file, and again after dropAllTables during a destructive
      // migration. IF NOT EXISTS lets a rerun succeed when some tables are already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column named group is an SQL keyword, so the backticks are required. AUTOINCREMENT
        // makes SQLite never hand out an id that was used by a deleted row, so removing the row
        // with id 7 does not let a later insert receive 7.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OauthToken` (`token` TEXT NOT NULL, `group` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The key is the single INTEGER column use_id declared NOT NULL, so each user id can
        // appear in at most one row. Any type or NOT NULL change here must be made the same way in
        // the User entries of onValidateSchema, or validation after a migration returns a
        // mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`use_id` INTEGER NOT NULL, `use_username` TEXT, `use_email` TEXT, `use_fullname` TEXT, `use_birthday` TEXT, `use_sex` INTEGER NOT NULL, `use_address` TEXT, `use_province` INTEGER NOT NULL, `use_district` INTEGER NOT NULL, `user_district` INTEGER NOT NULL, `use_phone` TEXT, `use_mobile` TEXT, `tax_code` TEXT, `tax_type` INTEGER NOT NULL, `website` TEXT, `company_name` TEXT, `company_position` TEXT, `company_address` TEXT, `company_agent` TEXT, `business_field` TEXT, `avatar` TEXT, `cover` TEXT, `use_yahoo` TEXT, `use_skype` TEXT, `use_group` INTEGER NOT NULL, `use_status` INTEGER NOT NULL, `use_regisdate` INTEGER NOT NULL, `use_message` TEXT, `parent_id` INTEGER NOT NULL, `not_totalNotRead` INTEGER NOT NULL, `id_card` TEXT, `af_key` TEXT, `branch_number_count` INTEGER NOT NULL, `bank_name` TEXT, `bank_add` TEXT, `account_name` TEXT, `num_account` TEXT, `district_code` TEXT, `link_shop_parent` TEXT, `shop_domain` TEXT, `domain_parent` TEXT, `link_aff` TEXT, `parent_group` INTEGER NOT NULL, `affiliate_level` INTEGER NOT NULL, `admin_info` TEXT, `admin_list_menu` TEXT, `path_user_avatar` TEXT, `is_set_password` INTEGER, `is_friend_by_mobilephone` INTEGER, `updated_phonebook_at` TEXT, `pre_name` TEXT, `pre_id` INTEGER, `districtName` TEXT, `provinceName` TEXT, `districtCode` TEXT, `id` INTEGER, `name` TEXT, `logo` TEXT, `sho_address_lat` REAL, `sho_address_lng` REAL, PRIMARY KEY(`use_id`))");
        // id is a single INTEGER primary key without NOT NULL, so SQLite treats it as the rowid.
        // Inserting a row with id NULL gets a fresh id assigned instead of failing, and inserting
        // an existing id hits the key constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`name` TEXT, `description` TEXT, `currency` TEXT, `beginDate` INTEGER, `endDate` INTEGER, `saleOff` INTEGER, `saleOffType` INTEGER, `saleOffValue` REAL, `showCTV` INTEGER, `image` TEXT, `detail` TEXT, `minDpCost` REAL, `maxDpCost` REAL, `shopId` INTEGER, `shopUserId` INTEGER, `id` INTEGER, `affiliate` INTEGER, `canAddAffiliate` INTEGER, `afDcAmt` REAL, `afDcRate` REAL, `proType` INTEGER, `afUserId` INTEGER, `hasMultiPrices` INTEGER, `proCost` REAL, `salePrice` REAL, `afKey` TEXT, `ownerId` INTEGER, PRIMARY KEY(`id`))");
        // The key spans five columns, so one product can have several cart rows. For example,
        // (productId 5, dpProductId 0, shopId 2, groupId 1, depositId 0) and the same values with
        // depositId 3 are two separate rows, each with its own quantity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductCart` (`productId` INTEGER NOT NULL, `dpProductId` INTEGER NOT NULL, `shopId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `depositId` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `productType` INTEGER NOT NULL, `afId` TEXT, PRIMARY KEY(`productId`, `dpProductId`, `shopId`, `groupId`, `depositId`))");
        // Keyed by the text id alone, so storing a message with an id that already exists
        // conflicts with the old row whatever its threadId. The quote_ and message_description
        // prefixed columns live in the same row and are written and read along with the message.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` TEXT NOT NULL, `typeData` TEXT, `time` INTEGER NOT NULL, `threadId` TEXT, `isshop` INTEGER NOT NULL, `isshopRequester` INTEGER NOT NULL, `isgroup` INTEGER NOT NULL, `statusCall` INTEGER, `text` TEXT, `fullName` TEXT, `avatar` TEXT, `ownerID` INTEGER, `receiverId` INTEGER, `statusMessage` INTEGER NOT NULL, `uid` TEXT, `nameAlias` TEXT, `liveLocation` TEXT, `executorName` TEXT, `link` TEXT, `describeContent` TEXT, `listProductJson` TEXT, `listEmojiJson` TEXT, `listTagJson` TEXT, `listImageJson` TEXT, `listVideoJson` TEXT, `listFileJson` TEXT, `tags` TEXT, `typeMessageNotify` INTEGER, `stickyId` TEXT, `stickyText` TEXT, `latitude` REAL, `longitude` REAL, `audioPath` TEXT, `duration` INTEGER, `quote_ownerID` INTEGER, `quote_fullName` TEXT, `quote_parentId` TEXT, `quote_typeData` TEXT, `quote_mediaUrl` TEXT, `quote_text` TEXT, `quote_mime` TEXT, `quote_latitude` REAL, `quote_longitude` REAL, `quote_urlFile` TEXT, `quote_nameFile` TEXT, `quote_fileSize` INTEGER, `quote_thumbnail` TEXT, `quote_urlVideo` TEXT, `quote_productId` INTEGER, `quote_title` TEXT, `quote_description` TEXT, `quote_image` TEXT, `quote_link` TEXT, `quote_host` TEXT, `quote_tags` TEXT, `message_descriptiontext` TEXT, `message_descriptionuid` TEXT, `message_descriptiontypeData` TEXT, PRIMARY KEY(`id`))");
        // The composite key (id, isshop) lets the same thread id exist twice. For example, id "t1"
        // with isshop 0 and id "t1" with isshop 1 are distinct rows, so lookups by id alone can
        // return two threads.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ThreadChatV2` (`id` TEXT NOT NULL, `userID` INTEGER, `avatar` TEXT, `background` TEXT, `lastSender` INTEGER, `nameThread` TEXT, `requesterID` INTEGER, `time` TEXT, `text` TEXT, `type` INTEGER, `typeData` TEXT, `isshopRequester` INTEGER, `isgroup` INTEGER, `statusCall` INTEGER, `countMessage` INTEGER, `status` INTEGER, `acceptRequest` TEXT, `secret` INTEGER NOT NULL, `threadIdSecret` TEXT, `admin` INTEGER, `totalMember` INTEGER, `lastSenderName` TEXT, `timeUser` INTEGER, `secretAvatar` TEXT, `secretName` TEXT, `lastMessageId` TEXT, `isshopLastSender` INTEGER, `lastMessageTimestamp` INTEGER NOT NULL, `isshop` INTEGER NOT NULL, `textDesc` TEXT, `listTagJson` TEXT, PRIMARY KEY(`id`, `isshop`))");
        // room_master_table holds the schema identity that RoomOpenHelper checks each time an
        // existing file is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one row. The stored string must equal
        // the first hash passed to RoomOpenHelper below, or opening fails the identity check with
        // an IllegalStateException.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd9b9ea166e8aaf3e7aec9a6589e529da')");
      }

      // Used for destructive migration: the six entity tables are dropped, and RoomOpenHelper then
      // recreates them through createAllTables. room_master_table is not dropped, and
      // createAllTables overwrites its single row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `OauthToken`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Product`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductCart`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `ThreadChatV2`");
        // mCallbacks is null when no callback was added on the builder. Callbacks are told only
        // after every table is gone, so none of them can see a partly dropped schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables, so callbacks registered on the builder can seed rows into the
      // fresh tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, new or existing. mDatabase is assigned first so the base class and
      // later code use this connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // The invalidation tracker is prepared on this connection before the builder callbacks
        // run, so it is ready when they and the DAOs start issuing queries.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS content-sync triggers before migration steps alter tables. None of the
      // six tables is registered with a shadow table in createInvalidationTracker.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work is needed after migrations; nothing removed in onPreMigrate has to be recreated
      // for these tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected description of each table and compares it with what TableInfo.read
      // finds in the file. The checks run in order OauthToken, User, Product, ProductCart,
      // ChatMessage, ThreadChatV2, and the first mismatch returns a failed result whose message
      // RoomOpenHelper raises as an IllegalStateException. Tables after a failing one are not
      // checked.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 for
        // none, 1 and up for key order), default value and origin. For example, the id entry below
        // is INTEGER, not null, key position 1, matching its declaration in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsOauthToken = new HashMap<String, TableInfo.Column>(4);
        _columnsOauthToken.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOauthToken.put("group", new TableInfo.Column("group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOauthToken.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOauthToken.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean no foreign keys and no indices are expected on this table; the other
        // tables follow the same rule.
        final HashSet<TableInfo.ForeignKey> _foreingKeysOauthToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOauthToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOauthToken = new TableInfo("OauthToken", _columnsOauthToken, _foreingKeysOauthToken, _indicesOauthToken);
        final TableInfo _existingOauthToken = TableInfo.read(_db, "OauthToken");
        // A failed comparison reports both the expected and the found descriptions, so a log shows
        // which column type, nullability or key position differs.
        if (! _infoOauthToken.equals(_existingOauthToken)) {
          return new RoomOpenHelper.ValidationResult(false, "OauthToken(solnoria.com.core_app.data.local.entity.OauthToken).\n"
                  + " Expected:\n" + _infoOauthToken + "\n"
                  + " Found:\n" + _existingOauthToken);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(60);
        // use_id is the only User column with a non-zero key position, matching PRIMARY
        // KEY(use_id). Its not-null flag matches the NOT NULL in the CREATE statement.
        _columnsUser.put("use_id", new TableInfo.Column("use_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_username", new TableInfo.Column("use_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_email", new TableInfo.Column("use_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_fullname", new TableInfo.Column("use_fullname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_birthday", new TableInfo.Column("use_birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_sex", new TableInfo.Column("use_sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_address", new TableInfo.Column("use_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_province", new TableInfo.Column("use_province", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_district", new TableInfo.Column("use_district", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_district", new TableInfo.Column("user_district", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_phone", new TableInfo.Column("use_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_mobile", new TableInfo.Column("use_mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("tax_code", new TableInfo.Column("tax_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("tax_type", new TableInfo.Column("tax_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("company_name", new TableInfo.Column("company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("company_position", new TableInfo.Column("company_position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("company_address", new TableInfo.Column("company_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("company_agent", new TableInfo.Column("company_agent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("business_field", new TableInfo.Column("business_field", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_yahoo", new TableInfo.Column("use_yahoo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_skype", new TableInfo.Column("use_skype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_group", new TableInfo.Column("use_group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_status", new TableInfo.Column("use_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_regisdate", new TableInfo.Column("use_regisdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("use_message", new TableInfo.Column("use_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("not_totalNotRead", new TableInfo.Column("not_totalNotRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("id_card", new TableInfo.Column("id_card", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("af_key", new TableInfo.Column("af_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("branch_number_count", new TableInfo.Column("branch_number_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("bank_name", new TableInfo.Column("bank_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("bank_add", new TableInfo.Column("bank_add", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("account_name", new TableInfo.Column("account_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("num_account", new TableInfo.Column("num_account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("district_code", new TableInfo.Column("district_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("link_shop_parent", new TableInfo.Column("link_shop_parent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("shop_domain", new TableInfo.Column("shop_domain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("domain_parent", new TableInfo.Column("domain_parent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("link_aff", new TableInfo.Column("link_aff", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("parent_group", new TableInfo.Column("parent_group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("affiliate_level", new TableInfo.Column("affiliate_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("admin_info", new TableInfo.Column("admin_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("admin_list_menu", new TableInfo.Column("admin_list_menu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("path_user_avatar", new TableInfo.Column("path_user_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable INTEGER entries such as this one must stay not-null false as long as the CREATE
        // statement omits NOT NULL for them.
        _columnsUser.put("is_set_password", new TableInfo.Column("is_set_password", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_friend_by_mobilephone", new TableInfo.Column("is_friend_by_mobilephone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("updated_phonebook_at", new TableInfo.Column("updated_phonebook_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("pre_name", new TableInfo.Column("pre_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("pre_id", new TableInfo.Column("pre_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("districtName", new TableInfo.Column("districtName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("provinceName", new TableInfo.Column("provinceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("districtCode", new TableInfo.Column("districtCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("sho_address_lat", new TableInfo.Column("sho_address_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("sho_address_lng", new TableInfo.Column("sho_address_lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreingKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreingKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(solnoria.com.core_app.data.local.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(27);
        _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("beginDate", new TableInfo.Column("beginDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("saleOff", new TableInfo.Column("saleOff", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("saleOffType", new TableInfo.Column("saleOffType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("saleOffValue", new TableInfo.Column("saleOffValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("showCTV", new TableInfo.Column("showCTV", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("minDpCost", new TableInfo.Column("minDpCost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("maxDpCost", new TableInfo.Column("maxDpCost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("shopId", new TableInfo.Column("shopId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("shopUserId", new TableInfo.Column("shopUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 with not-null false matches the Product CREATE statement, where id has no
        // NOT NULL. Adding NOT NULL there without flipping this flag would make validation fail
        // after a migration.
        _columnsProduct.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("affiliate", new TableInfo.Column("affiliate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("canAddAffiliate", new TableInfo.Column("canAddAffiliate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("afDcAmt", new TableInfo.Column("afDcAmt", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("afDcRate", new TableInfo.Column("afDcRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("proType", new TableInfo.Column("proType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("afUserId", new TableInfo.Column("afUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("hasMultiPrices", new TableInfo.Column("hasMultiPrices", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("proCost", new TableInfo.Column("proCost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("salePrice", new TableInfo.Column("salePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("afKey", new TableInfo.Column("afKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreingKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduct = new TableInfo("Product", _columnsProduct, _foreingKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "Product");
        if (! _infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "Product(solnoria.com.core_app.data.model.Community).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsProductCart = new HashMap<String, TableInfo.Column>(8);
        // Key positions 1 to 5 must follow the order of PRIMARY KEY(productId, dpProductId,
        // shopId, groupId, depositId). Swapping two positions here makes validation fail even
        // though the same columns are in the key.
        _columnsProductCart.put("productId", new TableInfo.Column("productId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCart.put("dpProductId", new TableInfo.Column("dpProductId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCart.put("shopId", new TableInfo.Column("shopId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCart.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCart.put("depositId", new TableInfo.Column("depositId", "INTEGER", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        // quantity and productType are not null but are not part of the key, so position 0.
        _columnsProductCart.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCart.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCart.put("afId", new TableInfo.Column("afId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreingKeysProductCart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductCart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductCart = new TableInfo("ProductCart", _columnsProductCart, _foreingKeysProductCart, _indicesProductCart);
        final TableInfo _existingProductCart = TableInfo.read(_db, "ProductCart");
        if (! _infoProductCart.equals(_existingProductCart)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductCart(solnoria.com.core_app.data.local.entity.ProductCart).\n"
                  + " Expected:\n" + _infoProductCart + "\n"
                  + " Found:\n" + _existingProductCart);
        }
        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(58);
        // A text primary key at position 1 with not-null true mirrors `id` TEXT NOT NULL in the
        // ChatMessage CREATE statement.
        _columnsChatMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("typeData", new TableInfo.Column("typeData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("threadId", new TableInfo.Column("threadId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("isshop", new TableInfo.Column("isshop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("isshopRequester", new TableInfo.Column("isshopRequester", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("isgroup", new TableInfo.Column("isgroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("statusCall", new TableInfo.Column("statusCall", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("ownerID", new TableInfo.Column("ownerID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("receiverId", new TableInfo.Column("receiverId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("statusMessage", new TableInfo.Column("statusMessage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("nameAlias", new TableInfo.Column("nameAlias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("liveLocation", new TableInfo.Column("liveLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("executorName", new TableInfo.Column("executorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("describeContent", new TableInfo.Column("describeContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("listProductJson", new TableInfo.Column("listProductJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("listEmojiJson", new TableInfo.Column("listEmojiJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("listTagJson", new TableInfo.Column("listTagJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("listImageJson", new TableInfo.Column("listImageJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("listVideoJson", new TableInfo.Column("listVideoJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("listFileJson", new TableInfo.Column("listFileJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("typeMessageNotify", new TableInfo.Column("typeMessageNotify", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("stickyId", new TableInfo.Column("stickyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("stickyText", new TableInfo.Column("stickyText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("audioPath", new TableInfo.Column("audioPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_ownerID", new TableInfo.Column("quote_ownerID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_fullName", new TableInfo.Column("quote_fullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_parentId", new TableInfo.Column("quote_parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_typeData", new TableInfo.Column("quote_typeData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_mediaUrl", new TableInfo.Column("quote_mediaUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_text", new TableInfo.Column("quote_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_mime", new TableInfo.Column("quote_mime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_latitude", new TableInfo.Column("quote_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_longitude", new TableInfo.Column("quote_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_urlFile", new TableInfo.Column("quote_urlFile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_nameFile", new TableInfo.Column("quote_nameFile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_fileSize", new TableInfo.Column("quote_fileSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_thumbnail", new TableInfo.Column("quote_thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_urlVideo", new TableInfo.Column("quote_urlVideo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_productId", new TableInfo.Column("quote_productId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_title", new TableInfo.Column("quote_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_description", new TableInfo.Column("quote_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_image", new TableInfo.Column("quote_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_link", new TableInfo.Column("quote_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_host", new TableInfo.Column("quote_host", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("quote_tags", new TableInfo.Column("quote_tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("message_descriptiontext", new TableInfo.Column("message_descriptiontext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("message_descriptionuid", new TableInfo.Column("message_descriptionuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("message_descriptiontypeData", new TableInfo.Column("message_descriptiontypeData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreingKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessage = new TableInfo("ChatMessage", _columnsChatMessage, _foreingKeysChatMessage, _indicesChatMessage);
        final TableInfo _existingChatMessage = TableInfo.read(_db, "ChatMessage");
        if (! _infoChatMessage.equals(_existingChatMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatMessage(solnoria.com.core_app.data.model.chatv2.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsThreadChatV2 = new HashMap<String, TableInfo.Column>(31);
        // id holds position 1 and isshop holds position 2 further down, matching PRIMARY KEY(id,
        // isshop).
        _columnsThreadChatV2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("userID", new TableInfo.Column("userID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("background", new TableInfo.Column("background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("lastSender", new TableInfo.Column("lastSender", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("nameThread", new TableInfo.Column("nameThread", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("requesterID", new TableInfo.Column("requesterID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("typeData", new TableInfo.Column("typeData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("isshopRequester", new TableInfo.Column("isshopRequester", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("isgroup", new TableInfo.Column("isgroup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("statusCall", new TableInfo.Column("statusCall", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("countMessage", new TableInfo.Column("countMessage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("acceptRequest", new TableInfo.Column("acceptRequest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("secret", new TableInfo.Column("secret", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("threadIdSecret", new TableInfo.Column("threadIdSecret", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("admin", new TableInfo.Column("admin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("totalMember", new TableInfo.Column("totalMember", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("lastSenderName", new TableInfo.Column("lastSenderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("timeUser", new TableInfo.Column("timeUser", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("secretAvatar", new TableInfo.Column("secretAvatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("secretName", new TableInfo.Column("secretName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("lastMessageId", new TableInfo.Column("lastMessageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("isshopLastSender", new TableInfo.Column("isshopLastSender", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("lastMessageTimestamp", new TableInfo.Column("lastMessageTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isshop is second in the composite key and not null, as in the CREATE statement.
        _columnsThreadChatV2.put("isshop", new TableInfo.Column("isshop", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("textDesc", new TableInfo.Column("textDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadChatV2.put("listTagJson", new TableInfo.Column("listTagJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreingKeysThreadChatV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThreadChatV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThreadChatV2 = new TableInfo("ThreadChatV2", _columnsThreadChatV2, _foreingKeysThreadChatV2, _indicesThreadChatV2);
        final TableInfo _existingThreadChatV2 = TableInfo.read(_db, "ThreadChatV2");
        if (! _infoThreadChatV2.equals(_existingThreadChatV2)) {
          return new RoomOpenHelper.ValidationResult(false, "ThreadChatV2(solnoria.com.core_app.data.model.chatv2.ThreadChatV2).\n"
                  + " Expected:\n" + _infoThreadChatV2 + "\n"
                  + " Found:\n" + _existingThreadChatV2);
        }
        // Reached only when all six tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d9b9ea166e8aaf3e7aec9a6589e529da", "4ace8c5b9b5846c523a43dca0ad80bb2");
    // Uses the context and database name from Room's configuration. A null name gives the helper
    // an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so a custom SQLite implementation plugged
    // in there receives this same callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No FTS shadow tables and no views are registered, so the tracker watches exactly the six
  // entity tables named here. An observer must use one of these names to receive change
  // notifications.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OauthToken","User","Product","ProductCart","ChatMessage","ThreadChatV2");
  }

  // Empties every table but keeps the schema. It throws when called on the main thread unless
  // main-thread queries were allowed on the builder.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All six DELETEs run in one transaction, so either every table is emptied or, if one
    // statement throws, none of them are. The deletion order does not matter because no foreign
    // keys link the tables.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `OauthToken`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Product`");
      _db.execSQL("DELETE FROM `ProductCart`");
      _db.execSQL("DELETE FROM `ChatMessage`");
      _db.execSQL("DELETE FROM `ThreadChatV2`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller wrapped this call in an outer
      // transaction, endTransaction only closes the inner level, so VACUUM is skipped rather than
      // failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Each DAO accessor uses double-checked locking on this database instance. For example, if two
  // threads call it at once and both see null, one enters the lock and builds OauthTokenDao_Impl.
  // The other then finds the field set inside the lock and returns the same object, so only one
  // instance is ever created.
  @Override
  public OauthTokenDao oauthTokenDao() {
    // This fast path needs no lock once the DAO exists, which relies on the field being volatile.
    if (_oauthTokenDao != null) {
      return _oauthTokenDao;
    } else {
      synchronized(this) {
        // The re-check inside the lock is what prevents a second instance when another thread
        // built the DAO between the unlocked read and acquiring the monitor.
        if(_oauthTokenDao == null) {
          _oauthTokenDao = new OauthTokenDao_Impl(this);
        }
        return _oauthTokenDao;
      }
    }
  }

  // Follows the same lazy single-instance rule as oauthTokenDao, guarded by _userDao and the same
  // monitor.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Follows the same lazy single-instance rule, guarded by _productMarketDao. All accessors lock
  // on this, so a first call to any of them briefly blocks first calls to the others.
  @Override
  public ProductMarketDao productMarketDao() {
    if (_productMarketDao != null) {
      return _productMarketDao;
    } else {
      synchronized(this) {
        if(_productMarketDao == null) {
          _productMarketDao = new ProductMarketDao_Impl(this);
        }
        return _productMarketDao;
      }
    }
  }

  // Follows the same lazy single-instance rule, guarded by _productCartDao.
  @Override
  public ProductCartDao productCartDao() {
    if (_productCartDao != null) {
      return _productCartDao;
    } else {
      synchronized(this) {
        if(_productCartDao == null) {
          _productCartDao = new ProductCartDao_Impl(this);
        }
        return _productCartDao;
      }
    }
  }

  // Follows the same lazy single-instance rule, guarded by _chatDao.
  @Override
  public ChatDao chatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }

  // Follows the same lazy single-instance rule, guarded by _threadChatDao. The DAO receives this
  // database, so its writes go through the same invalidation tracker that covers ThreadChatV2.
  @Override
  public ThreadChatDao threadChatDao() {
    if (_threadChatDao != null) {
      return _threadChatDao;
    } else {
      synchronized(this) {
        if(_threadChatDao == null) {
          _threadChatDao = new ThreadChatDao_Impl(this);
        }
        return _threadChatDao;
      }
    }
  }
}
