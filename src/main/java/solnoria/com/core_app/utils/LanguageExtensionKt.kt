@file:JvmName("LanguageExtensionKt")

package solnoria.com.core_app.utils

import kotlin.Pair

/**
 * Each pair is applied in order to the already edited text, so a later key can also match text
 * inserted by an earlier value.
 */
fun String.replaceKeyContent(vararg replacements: Pair<String, Any>): String {
    var content = this
    for (condition in replacements){
        content = content.replace(condition.first,condition.second.toString())
    }
    return content
}

fun getStringFromAPI(key: Int, keyDefault: Int = 0): String {
    val keyLanguage = getString(key)
    val content = LanguageAppManager.getInstance().getTextWithKey(keyLanguage).value()
    // Fall back to the default key only when one is given and the API text is empty
    return if (content.isEmpty() && keyDefault != 0) getString(keyDefault) else content
}

fun getStringFromAPI(key: String): String {
    return LanguageAppManager.getInstance().getTextWithKey(key).value()
}

fun getStringApiWithDynamicKey(key: String): String {
    return getStringFromAPI(key).check(key)
}
