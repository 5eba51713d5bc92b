/*
 * Wraps a private SharedPreferences file holding the chat session: token, user id, name, avatar,
 * Firebase token and a few flags. init must run once before instance or getInstance is used.
 * Writes go through apply, so they are visible at once in memory and reach disk in the background.
 */
package solnoria.com.core_app.utils

import android.content.Context
import android.content.SharedPreferences

import solnoria.com.core_app.AppExecutors

class ChatPrefUtils private constructor(context: Context) {
    private val mPref: SharedPreferences

    init {
        mPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Clear global
     */

    fun clearGlobalData() {
        // Removes every key in this file, including token and user id, so isLogged turns false
        // afterwards.
        mPref.edit().clear().apply()
    }

    /**
     * Save token and user id
     *
     * @param token String
     * @param userId int
     */

    fun saveToken(token: String?, userId: Int) {
        val editor = mPref.edit()
        // Passing a null token removes the key, so token then reads as empty and isLogged is
        // false.
        editor.putString(TOKEN, token)
        editor.putInt(USER_ID, userId)
        editor.apply()
    }

    fun saveUserId(userId: Int) {
        val editor = mPref.edit()
        editor.putInt(USER_ID, userId)
        editor.apply()
    }

    fun saveAvatar(path: String?) {
        val editor = mPref.edit()
        editor.putString(AVATAR_URI, path)
        editor.apply()
    }

    fun saveFullName(fullName: String?) {
        val editor = mPref.edit()
        editor.putString(FULL_NAME, fullName)
        editor.apply()
    }

    fun saveTokenFirebase(token: String?) {
        val editor = mPref.edit()
        editor.putString(TOKEN_FIREBASE, token)
        editor.apply()
    }

    fun save(idNew: Int) {
        val editor = mPref.edit()
        editor.putInt(ID_NEW, idNew)
        editor.apply()
    }

    fun firstUseApp(isFirst: Boolean) {
        val editor = mPref.edit()
        editor.putBoolean(FIRST_USING_APP, isFirst)
        editor.apply()
    }

    /**
     * The message ringtone counts as on until it is explicitly turned off.
     */
    val settingMessageRingtone: Boolean
        get() = mPref.getBoolean(SETTING_RINGTONE_MESSAGE, true)

    fun settingMessageRingtone(enable: Boolean) {
        val editor = mPref.edit()
        editor.putBoolean(SETTING_RINGTONE_MESSAGE, enable)
        editor.apply()
    }

    val userType: Int
        get() = mPref.getInt(USER_TYPE, -1)

    /**
     * A saved session needs both a non-empty token and a positive user id; the -1 default means no
     * id was saved.
     */
    val isLogged: Boolean
        get() = token.isNotEmpty() && userId > 0

    val token: String
        get() {
            // Adds the "Bearer " prefix when it is missing: stored "abc" gives "Bearer abc",
            // stored "Bearer abc" is unchanged and an empty value stays empty. tokenUser returns
            // the raw stored value.
            var token = mPref.getString(TOKEN, "")!!
            if (token.isNullOrEmpty().not() && !token.startsWith("Bearer")) {
                token = "Bearer $token"
            }
            return token
        }

    val tokenUser: String?
        get() {
            return mPref.getString(TOKEN, "")
        }

    val userId: Int
        get() = mPref.getInt(USER_ID, -1)


    val tokenFireBase: String?
        get() = mPref.getString(TOKEN_FIREBASE, "")

    val avatar: String?
        get() = mPref.getString(AVATAR_URI, "")

    val fullName: String?
        get() = mPref.getString(FULL_NAME, "")

    val chatType: String
        get() = "private"

    fun setString(key: String?, value: String?) {
        val editor = mPref.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return mPref.getString(key, defaultValue)
    }

    companion object {

        private const val PREFS_NAME = "Solnoria"

        private const val TOKEN = "token"
        private const val USER_ID = "userID"
        private const val USER_TYPE = "userType"
        private const val TOKEN_FIREBASE = "TOKEN_FIREBASE"
        private const val AVATAR_URI = "F_ARG_AVATAR_URI"
        private const val FULL_NAME = "FullName"
        private const val ID_NEW = "ID_NEW"
        private const val SETTING_RINGTONE_MESSAGE = "SETTING_RINGTONE_MESSAGE"
        private const val FIRST_USING_APP = "FIRTH_USING_APP"

        const val KEY_STRANGER_ITEM_CHAT = "stranger-item-chat"
        /**
         * Reading instance or getInstance() before init throws, because this lateinit property is
         * only set there.
         */
        private lateinit var mInstance: ChatPrefUtils

        val instance: ChatPrefUtils
            @JvmName("instance") get() = mInstance

        fun getInstance(): ChatPrefUtils = mInstance

        private var appExecutors: AppExecutors? = null

        fun init(context: Context) {
            // Locking on the class means concurrent init calls create a single instance. Later
            // calls are ignored, so the first context passed decides where the preferences come
            // from.
            synchronized(ChatPrefUtils::class.java) {
                if (!this::mInstance.isInitialized) {
                    mInstance = ChatPrefUtils(context)
                    appExecutors = AppExecutors()
                }
            }
        }

        const val CATCH_REQUEST_JOIN_LIST = "catchrequestjoingroup"
        const val CATCH_GROUP_LIST_GROUP = "catchgrouplistgroup"
        const val CATCH_GROUP_LIST_P2P = "catchgrouplistp2p"
        const val CATCH_GROUP_LIST_DEFAULT = "catchgrouplistdefault"
    }
}
