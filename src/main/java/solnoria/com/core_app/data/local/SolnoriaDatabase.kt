/*
 * Defines the app's Room database for users, cart and market products, OAuth tokens, chat messages
 * and chat threads, and hands out one shared instance through getInstance. The companion builds
 * that instance lazily on first use and registers SQL migrations for the schema steps that can be
 * upgraded in place. Any upgrade Room cannot chain through those steps falls back to dropping and
 * recreating every table. Callers reach data only through the abstract DAO getters, whose bodies
 * Room generates. The registered type converters let list and object fields be stored as text
 * columns.
 */
package solnoria.com.core_app.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import solnoria.com.core_app.data.local.dao.ChatDao
import solnoria.com.core_app.data.local.dao.OauthTokenDao
import solnoria.com.core_app.data.local.dao.ProductCartDao
import solnoria.com.core_app.data.local.dao.ProductMarketDao
import solnoria.com.core_app.data.local.dao.ThreadChatDao
import solnoria.com.core_app.data.local.dao.UserDao
import solnoria.com.core_app.data.local.entity.ChatMessage
import solnoria.com.core_app.data.local.entity.OauthToken
import solnoria.com.core_app.data.local.entity.ProductCart
import solnoria.com.core_app.data.local.entity.ProductMarket
import solnoria.com.core_app.data.local.entity.ThreadChatDb
import solnoria.com.core_app.data.local.entity.User

/**
 * Room compares the schema it derives from these six entity classes with the stored file, so
 * changing any column without raising VERSION_DATABASE makes the open fail.
 */
@Database(
        entities = arrayOf(
                User::class,
                ProductCart::class,
                ProductMarket::class,
                OauthToken::class,
                ChatMessage::class,
                ThreadChatDb::class
        ),
        version = SolnoriaDatabase.VERSION_DATABASE
)
/**
 * Applies the JSON converters in SolnoriaDatabaseConverter to fields of every entity and DAO in
 * this database.
 */
@TypeConverters(SolnoriaDatabaseConverter::class)
abstract class SolnoriaDatabase : RoomDatabase() {
    companion object {
        private const val NAME_DATABASE = "solnoria_database"
        /**
         * Schema version Room upgrades to. A stored database at 35 has FROM_35_TO_36 but no
         * registered step from 36 to 37, so no full chain exists and the destructive fallback
         * recreates it empty.
         */
        const val VERSION_DATABASE = 37

        /**
         * Cached database shared by every getInstance caller; it is null until the first call.
         */
        private var instance: SolnoriaDatabase? = null

        /**
         * Builds the database only on the first call and returns that same object afterwards, so
         * the context passed on later calls is not used.
         */
        fun getInstance(context: Context): SolnoriaDatabase {
            if (instance == null) {

                // When an older file is opened, Room looks for a complete chain of these
                // migrations from the stored version to VERSION_DATABASE. Only if no such chain
                // exists does fallbackToDestructiveMigration drop and recreate all tables.
                instance = Room.databaseBuilder(context, SolnoriaDatabase::class.java, NAME_DATABASE)
                        .fallbackToDestructiveMigration()
                        .addMigrations(FROM_4_TO_5)
                        .addMigrations(FROM_6_TO_7)
                        .addMigrations(FROM_12_TO_13)
                        .addMigrations(FROM_15_TO_16)
                        .addMigrations(FROM_17_TO_18)
                        .addMigrations(FROM_18_TO_19)
                        .addMigrations(FROM_19_TO_20)
                        .addMigrations(FROM_23_TO_24)
                        .addMigrations(FROM_25_TO_26)
                        .addMigrations(FROM_26_TO_27)
                        .addMigrations(FROM_27_TO_28)
                        .addMigrations(FROM_28_TO_29)
                        .addMigrations(FROM_32_TO_33)
                        .addMigrations(FROM_35_TO_36)
                        .build()
            }
            // This is non-null here because the block above assigns it whenever it was null.
            return instance!!
        }


        /**
         * Each migration runs plain SQL during Room's upgrade, and ADD COLUMN leaves the new
         * column NULL in existing rows.
         */
        private val FROM_4_TO_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `User` ADD COLUMN `cover` TEXT")
            }
        }
        private val FROM_6_TO_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `ProductCart` ADD COLUMN `productType` INT")
            }
        }

        private val FROM_12_TO_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `User` ADD COLUMN `admin_info` TEXT")
                database.execSQL("ALTER TABLE `User` ADD COLUMN `admin_list_menu` TEXT")
            }
        }

        private val FROM_15_TO_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `ProductCart` ADD COLUMN `depositId` INTEGER")
            }
        }
        /**
         * Replaces the cart table instead of altering it, so every cart row stored at version 17
         * is lost. The new table keys a row by all five ids together, so (10,1,2,3,4) and
         * (10,1,2,3,5) are two separate rows for product 10.
         */
        private val FROM_17_TO_18 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                        "DROP TABLE ProductCart"
                )
                database.execSQL(
                        "CREATE TABLE ProductCart (productId INTEGER NOT NULL, dpProductId INTEGER NOT NULL, shopId INTEGER NOT NULL, groupId INTEGER NOT NULL, depositId INTEGER NOT NULL, quantity INTEGER NOT NULL, productType INTEGER NOT NULL, afId TEXT, PRIMARY KEY(productId ,dpProductId, shopId, groupId, depositId))"
                )
            }
        }
        private val FROM_18_TO_19 = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `User` ADD COLUMN `path_user_avatar` TEXT")
            }
        }
        private val FROM_19_TO_20 = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `User` ADD COLUMN `is_set_password` INTEGER")
            }
        }
        private val FROM_23_TO_24 = object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `ChatMessage` ADD COLUMN `recording` TEXT")
            }
        }
        private val FROM_25_TO_26 = object : Migration(25, 26) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `User` ADD COLUMN `is_friend_by_mobilephone` INTEGER")
                database.execSQL("ALTER TABLE `User` ADD COLUMN `updated_phonebook_at` TEXT")
            }
        }
        private val FROM_26_TO_27 = object : Migration(26, 27){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `ChatMessage` ADD COLUMN `liveLocation` TEXT")
            }
        }
        private val FROM_27_TO_28 = object : Migration(27, 28){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `ChatMessage` ADD COLUMN `executorName` TEXT")
            }
        }
        private val FROM_28_TO_29 = object : Migration(28, 29){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `ChatMessage` ADD COLUMN `describeContent` TEXT")
            }
        }
        private val FROM_32_TO_33 = object : Migration(32, 33){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `ChatMessage` ADD COLUMN `typeMessageNotify` INTEGER")
                database.execSQL("ALTER TABLE `ChatMessage` ADD COLUMN `stickyId` TEXT")
                database.execSQL("ALTER TABLE `ChatMessage` ADD COLUMN `stickyText` TEXT")
            }
        }

        /**
         * Adds the column to the table named ThreadChatV2, which this step requires to exist at
         * version 35.
         */
        private val FROM_35_TO_36 = object : Migration(35, 36) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `ThreadChatV2` ADD COLUMN `textDesc` TEXT")
            }
        }
    }


    /**
     * Room implements these getters, and each one returns a DAO bound to this database instance.
     */
    abstract fun userDao(): UserDao
    abstract fun productCartDao(): ProductCartDao
    abstract fun productMarketDao(): ProductMarketDao
    abstract fun chatDao(): ChatDao

    abstract fun threadChatDao(): ThreadChatDao

    abstract fun oauthTokenDao(): OauthTokenDao

    /**
     * Copies avatarPath into pathUserAvatar on the passed object itself and returns that same
     * object. Nothing is written to the database here, so the change is stored only if a caller
     * saves the user through a DAO.
     */
    fun convertToSinglePathAvatar(user: User): User {
        user.pathUserAvatar = user.avatarPath
        return user
    }
}
