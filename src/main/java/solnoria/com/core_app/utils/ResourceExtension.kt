package solnoria.com.core_app.utils

/**
 * getStringFromAPI and getString in receiver form, R.string.x.getStringFromAPI(), as their callers
 * write them.
 */
fun Int.getStringFromAPI(keyDefault: Int = 0): String = getStringFromAPI(this, keyDefault)

fun Int.getString(): String = getString(this)

/** getColor, getDrawable and getIntDimen in receiver form, R.color.x.getColor(). */
fun Int.getColor(): Int = getColor(this)

fun Int.getDrawable() = getDrawable(this)

fun Int.getIntDimen(): Int = getIntDimen(this)

/**
 * replaceKeyContent in call form, replaceKeyContent(text, key to value).
 */
fun replaceKeyContent(content: String, vararg replacements: Pair<String, Any>): String =
    content.replaceKeyContent(*replacements)

fun Int.getIntResources(): Int = getIntResources(this)
