/*
 * Wraps one private SharedPreferences store behind a lazily created singleton, reading and writing
 * primitives by key and models as JSON through Gson. put and the get overloads choose the
 * preferences call from the runtime value or the requested Class. saveModelToJson and
 * getModelFromJson pair up, so a model stored under a key can be read back with its Class or a
 * generic Type. The companion also holds the key names that callers share.
 */
package solnoria.com.core_app.utils

import android.content.Context
import android.content.SharedPreferences
import solnoria.com.core_app.BaseApplication
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Modifier
import java.lang.reflect.Type

class SharedPrefs private constructor() {
    private val mSharedPreferences: SharedPreferences
    private var gson: Gson

    init {
        // MODE_PRIVATE keeps the file readable only by this app.
        mSharedPreferences = BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        gson = Gson()
    }

    fun <T> put(key: String, data: T) {
        val editor = mSharedPreferences.edit()

        // Dispatch is on the runtime value; anything not String, Boolean, Float or Int goes to the
        // Long branch, so put(k, 5L) stores through putLong.
        when (data) {
            is String -> editor.putString(key, data)
            is Boolean -> editor.putBoolean(key, data)
            is Float -> editor.putFloat(key, data!!)
            is Int -> editor.putInt(key, data!!)
            else -> editor.putLong(key, data!! as Long)
        }

        // apply updates memory at once and writes to disk in the background, so put does not wait
        // on I/O.
        editor.apply()
    }

    /**
     * Missing keys yield the fixed defaults "", false, 0f, 0 or 0L, chosen by the requested class.
     */
    operator fun <T> get(key: String, anonymousClass: Class<T>): T {
        return when (anonymousClass) {
            String::class.java -> mSharedPreferences.getString(key, "")
            Boolean::class.java -> mSharedPreferences.getBoolean(key, false)
            Float::class.java -> mSharedPreferences.getFloat(key, 0f)
            Int::class.java -> mSharedPreferences.getInt(key, 0)
            else -> mSharedPreferences.getLong(key, 0)
        } as T
    }

    /**
     * For String the default passes through toString, so a null default comes back as the text
     * "null".
     */
    operator fun <T> get(key: String, anonymousClass: Class<T>, defValue: T): T {
        return when (anonymousClass) {
            String::class.java -> mSharedPreferences.getString(key, defValue.toString())
            Boolean::class.java -> mSharedPreferences.getBoolean(key, defValue as Boolean)
            Float::class.java -> mSharedPreferences.getFloat(key, defValue as Float)
            Int::class.java -> mSharedPreferences.getInt(key, defValue as Int)
            else -> mSharedPreferences.getLong(key, defValue as Long)
        } as T
    }

    /**
     * A null model deletes the key rather than storing anything, so a later getModelFromJson
     * returns null. A customGSon such as gSonAcceptTransient replaces the shared Gson for this
     * call only.
     */
    fun <T> saveModelToJson(key: String, model: T, customGSon: Gson? = null) {
        val editor = mSharedPreferences.edit()
        if (model != null) {
            val gsonToUse = customGSon ?: gson
            editor.putString(key, gsonToUse?.toJson(model)).apply()
        } else {
            editor.remove(key)
            editor.apply()
        }
    }

    /**
     * Returns null when the key is absent or its text fails isNotNullAndEmpty; otherwise parses
     * the stored JSON into c.
     */
    fun <T> getModelFromJson(key: String, c: Class<T>, customGSon: Gson? = null): T? {
        if (mSharedPreferences.contains(key)) {
            val json = mSharedPreferences.getString(key, null)
            if (json.isNotNullAndEmpty()) {
                val gsonToUse = customGSon ?: gson
                return gsonToUse?.fromJson(json, c)
            }
        }
        return null
    }

    /**
     * This overload takes a Type, so generic targets such as a list of models keep their element
     * type; T comes from the call site.
     */
    fun <T> getModelFromJson(key: String, type: Type, customGSon: Gson? = null): T? {
        if (mSharedPreferences.contains(key)) {
            val json = mSharedPreferences.getString(key, null)
            if (json.isNotNullAndEmpty()) {
                val gsonToUse = customGSon ?: gson
                return gsonToUse?.fromJson<T>(json, type)
            }
        }
        return null
    }

    fun containsKey(key: String): Boolean {
        return mSharedPreferences.contains(key)
    }

    /**
     * commit writes synchronously, unlike apply elsewhere, so the key is gone from disk when this
     * returns.
     */
    fun removeKey(key: String) {
        val editor = mSharedPreferences.edit()
        editor.remove(key)
        editor.commit()
    }

    /**
     * All keys are removed in one edit and written by a single commit.
     */
    fun removeKey(vararg keys: String) {
        val editor = mSharedPreferences.edit()
        keys.forEach { editor.remove(it) }
        editor.commit()
    }

    fun clear() {
        // Wipes every key in this store, including values saved by other callers under the shared
        // constants.
        mSharedPreferences.edit().clear().apply()
    }

    companion object {

        const val PREFS_APP_CONFIG = "app_config"
        const val PREFS_CATEGORY_LINKS = "solnoria_share_category_links"
        const val PREFS_COLLECTION_LINKS = "solnoria_share_collection_links"
        const val PREFS_PRODUCT = "solnoria_share_product"
        const val IS_ADDED_FRIEND_FOLLOW = "is_added_friend_follow"
        const val PREFS_PROVINCES = "solnoria_share_provinces"
        const val PREFS_DISTRICTS = "solnoria_share_districts"
        const val PREFS_WARDS = "solnoria_share_wards"
        const val PREFS_SERVICE = "solnoria_share_service"
        const val PREFS_DATA_LANGUAGE_APP = "data_language_app"
        const val PREFS_ROLE_FROM = "log_call"
        const val KEY_UUID_CALL_LOG = "uuid-call-log"
        const val PREFS_LANGUAGE_APP = "language_app"
        const val PREFS_VERSION_LANGUAGE_APP = "version_language_app"
        const val KEY_STRANGER_ITEM_CHAT = "stranger-item-chat"
        const val PREFS_NEWS_LOCAL = "news_local"
        const val PREFS_PROMOTION_VIDEO_PHOTO_DETAIL = "promotion_video_photo_detail"
        const val PREFS_PROMOTION_TIMELINE_VIDEO = "promotion_timeline_video"
        const val PREFS_ENABLE_SLIDE_PHOTO = "enable_slide_photo"
        const val PREFS_AFF_USER = "pref_aff"
        const val PREFS_STATE_VOLUME_AUDIO = "state_volume_audio"
        const val PREFS_IS_OPEN_SYNC_CONTACT_DIALOG = "is-open-sync-contact-dialog"
        const val PREFS_SHARE_CHAT_LOCATION = "share-chat-location"

        private const val PREFS_NAME = "solnoria_share_pref"

        /**
         * The synchronized getter makes concurrent first reads build only one SharedPrefs; the
         * private setter means outside code cannot replace it, and after the first read it is
         * never null.
         */
        @get:Synchronized
        @get:JvmName("instance")
        var instance: SharedPrefs? = null
            get() {
                if (field == null) {
                    field = SharedPrefs()
                }
                return field
            }
            private set

        /**
         * Returns the same lazily created instance as the property.
         */
        fun getInstance(): SharedPrefs? = instance

        // Only static fields are excluded, so transient fields are still serialized.
        val gSonAcceptTransient: Gson get() {
            // Each read of this property builds a new Gson.
            return GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.STATIC)
                .create()
        }
    }
}
