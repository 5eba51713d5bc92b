/*
 * Keeps the app's translated texts as a key-to-content map in memory, backed by a JSON list in
 * SharedPrefs. setDataLanguageApp replaces the map and, when asked, saves the list on the disk
 * executor. dataLanguageApp reloads from SharedPrefs whenever the map is empty, so the first read
 * after a restart refills it. The companion is a SingletonHolder built from the constructor.
 */
package solnoria.com.core_app.utils

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.language.LanguageApp
import com.google.gson.reflect.TypeToken

class LanguageAppManager {
    companion object : SingletonHolder<LanguageAppManager>(::LanguageAppManager)

    private val languageApp = HashMap<String, String>()
    /**
     * Clearing first drops keys from the earlier list; the save runs in the background while the
     * map fills at once.
     */
    fun setDataLanguageApp(data: List<LanguageApp>?, isSaveData: Boolean = true) {
        languageApp.clear()
        if (isSaveData) {
            if (data != null) {
                BaseApplication.instance.appExecutors.diskIO().execute {
                    SharedPrefs.instance?.saveModelToJson(
                        "data_language_app",
                        data
                    )
                }
            } else {
                // With saving on but no data, the stored version_language_app value is blanked.
                SharedPrefs.instance?.put("version_language_app", "")
            }
        }
        data?.forEach {
            if (it.key != null && it.content != null)
                // Keys are trimmed, so " home " is stored as "home"; entries with a null key or
                // content are skipped.
                languageApp[it.key.value()!!.trim()] = it.content.value()
        }
    }

    val dataLanguageApp: HashMap<String, String>
        get() {
            // If SharedPrefs holds nothing either, every read tries the reload again.
            if (languageApp.isEmpty())
                reloadDataFromLocal()
            return languageApp
        }

    fun getTextWithKey(key:String): String?{
        return dataLanguageApp[key]
    }

    fun checkLanguageSupported(language:String) : String {
        SUPPORTED_LANGUAGE.from(language)?.let {
            return language
        }
        // Any language SUPPORTED_LANGUAGE.from rejects falls back to "vi".
        return "vi"
    }

    fun reloadDataFromLocal() {
        // The TypeToken keeps the generic List type for Gson; passing false avoids writing the
        // loaded list back.
        val type = object : TypeToken<List<LanguageApp>>() {}.type
        setDataLanguageApp(
            SharedPrefs.instance?.getModelFromJson(
                "data_language_app",
                type
            ), false
        )
    }
}
