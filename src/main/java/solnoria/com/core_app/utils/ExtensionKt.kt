/*
 * Collects shared top-level extension and helper functions, compiled into one JVM class named
 * ExtensionKt so Java code calls them as static methods. Most are small pure helpers: null
 * defaults, number, date and currency formatting, string trimming and parsing, and enum packing
 * into a Bundle or Intent. Several return RxJava Observables that compute on a background
 * scheduler and, for most, deliver on the Android main thread, while applyDateString does the same
 * with a coroutine. Resource lookups by name go through the BaseApplication instance, which also
 * feeds the Glide error images and localized messages. Saving an image runs in order: permission
 * request, file write on an IO thread, MediaStore registration, then a toast on the main thread.
 */
@file:JvmName("ExtensionKt")

package solnoria.com.core_app.utils

import Jni.TrackUtils
import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.URLSpan
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.R
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.socket.SocketManagerChat
import solnoria.com.core_app.ul.CustomTypefaceSpan
import solnoria.com.core_app.ul.FontCache
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.bluecabin.textoo.Textoo
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Type
import java.math.BigDecimal
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLConnection
import java.net.UnknownHostException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.Normalizer
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import java.util.UUID
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.reflect.full.companionObject
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.full.functions

/**
 * Returns the receiver when it is non-null, otherwise def. The same pattern repeats below for
 * Boolean, String, Float, Double, Long and BigDecimal, each with its own zero-like default.
 */
fun Int?.value(def: Int = 0): Int {
    return this ?: def
}
fun Boolean?.value(def: Boolean = false): Boolean {
    return this ?: def
}

fun String?.value(def: String = ""): String {
    return this ?: def
}

fun Float?.value(def: Float = 0f): Float {
    return this ?: def
}
fun Double?.value(def: Double = 0.toDouble()): Double {
    return this ?: def
}
fun Long?.value(def: Long = 0L): Long {
    return this ?: def
}

fun BigDecimal?.value(def: BigDecimal = BigDecimal.ZERO): BigDecimal {
    return this ?: def
}

/**
 * The fallback comes from listOf(), so it is read-only.
 */
fun <T> List<T>?.value(): List<T> {
    return this ?: listOf()
}

/**
 * When the cast to MutableList succeeds, the same instance is returned, so changes made by the
 * caller reach the original list. A null receiver, or one that fails the cast, yields a new empty
 * list.
 */
fun <T> List<T>?.toValue(): MutableList<T> {
    return this as? MutableList<T> ?: mutableListOf()
}

fun <E> List<E>.getItemOrNull(index: Int): E? {
    // Only the upper bound is checked. For example, index 3 on a 3-element list gives null.
    return if (index < this.size) {
        this[index]
    } else {
        null
    }
}

fun String?.int(def: Int = 0): Int {
    // A null receiver fails at !! and non-numeric text such as "12a" fails in toInt. Both land in
    // the catch and return def.
    return try {
        this!!.toInt()
    } catch (e: Exception) {
        def
    }
}

fun String?.long(): Long {
    // Null or unparseable text returns 0, the same way int() does.
    return try {
        this!!.toLong()
    } catch (e: Exception) {
        0
    }
}


fun Date.get(type: Int): Int {
    // The field, such as Calendar.YEAR, is read from a calendar in the default time zone.
    val cal = Calendar.getInstance()
    cal.time = this
    return cal[type]
}

fun Date.formatDateTime(format: String, locale: Locale = Locale.getDefault()): String {
    // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
    // threads.
    val sdf = SimpleDateFormat(format, locale) // sdf == simpleDateFormat
    return sdf.format(this)
}

fun Long?.toTextThousand(): String {
    // Null or non-positive gives "0" and values below 1000 print as they are. Exact thousands
    // print a whole K, so 5000 gives "5K". Other values get one decimal, so 1500 gives "1.5K",
    // using the default locale's decimal mark.
    return if (this == null || this <= 0) {
        "0"
    } else {
        if (this < 1000) {
            this.toString()
        } else {
            if (this % 1000 > 0) {
                String.format("%.1fK", (this.toDouble() / 1000))
            } else {
                "${(this / 1000)}K"
            }
        }
    }
}

/**
 * Removes every occurrence of that, case-sensitively.
 */
fun String.clearThat(that: String) = replace(that, "", false)

/**
 * Both comma and dot are removed before parsing, so "1,234.5" becomes 12345. Text that still
 * cannot be parsed yields 0 through long().
 */
fun String.cleanNumber() = this.clearThat(",").clearThat(".").long()

/**
 * Only commas are removed, so the dot stays as the decimal point and "1,234.5" gives 1234.5.
 * Invalid text gives null.
 */
fun String.cleanToDecimal() = (this.clearThat(",")).toBigDecimalOrNull()

fun String.cleanToDouble() = (this.clearThat(",")).toDoubleOrNull()

fun String?.isLinks(): Boolean {
    return if (this == null) false else URLUtil.isValidUrl(this)
}

fun String?.isGif(): Boolean {
    // This searches anywhere in the string. Compare isGifFile, which checks only the last four
    // characters.
    return if (this == null) false else this.contains(Regex(".(?:gif)")).value()
}

fun String.isTagKeyword(): Boolean {
    if (this.isEmpty()) return false
    // True only for a '#' followed by a non-whitespace character. "#tag" passes, while "#" and "#
    // tag" do not.
    return if ((this[0] == '#' && this.length > 1) && !this[1].isWhitespace()) {
        true
    } else false
}

fun String.getShortTextTag(hastTag: String): String {
    var result = this
    val index = result.indexOf(hastTag)
    // Shortening happens only when the tag starts after index 20. Earlier tags leave the text
    // untouched.
    if (index > 0 && index > 20) {
        var space = index - 20
        // Walks back from 20 characters before the tag to the nearest whitespace. With the tag at
        // 30, the scan starts at 10. If it reaches 0 without finding whitespace, the whole text is
        // kept behind the "...".
        while (space > 0) {
            if (result[space].isWhitespace()) break
            else space--
        }
        result = "..." + result.substring(space, result.length)
    }
    return result
}

fun String.getShortText(
    maxLength: Int = 100,
    delim: String = " ",
    appendix: String = "..."
): String {
    // Text at or under maxLength is returned as it is, without trimming. Trimming only affects
    // text that gets cut.
    if (this.length <= maxLength) return this
    val woBreaks = this.trim()
    var text = woBreaks.take(maxLength)
    // Cuts back to the last delim inside the window. For example, a 120-character text whose last
    // space within the first 100 characters is at 97 keeps 97 characters before appendix.
    val index = text.lastIndexOf(delim)
    text = if (index >= 0) {
        text.substring(0, index)
    } else text
    // An empty cut, which happens when delim sits at index 0, returns "" without the appendix.
    if (text.length > 0) {
        return text + appendix
    }
    return text
}


fun Iterable<String>.join(s: String): String{
    return TextUtils.join(s, this)
}

fun String.getLinks(): Observable<ArrayList<String>> {
    // Textoo turns web URLs into URLSpans on the computation scheduler. Each non-empty span url is
    // collected in span order, and the whole list is emitted once, as a single item, on the main
    // thread.
    return Observable.just(this)
        .subscribeOn(Schedulers.computation())
        .switchMap { content ->
            val listTags = ArrayList<String>()
            val spanned = Textoo.config(content).linkifyWebUrls().apply()
            val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)

            spans?.forEach {
                if (it?.url != null && it?.url!!.isNotEmpty()) {
                    listTags.add(it.url)
                }
            }
            Observable.fromArray(listTags)
        }.observeOn(AndroidSchedulers.mainThread())
}

fun <K, V> List<V>.toMap(key: (V) -> K): Map<K, V> {
    // Items that share a key overwrite each other, so the last one wins. The result is a HashMap,
    // which keeps no order.
    val results = HashMap<K, V>()
    this.forEach {
        results[key(it)] = it
    }
    return results
}

fun Array<*>?.isNotNullAndEmpty(): Boolean = this != null && this.isNotEmpty()

fun Collection<*>?.isNotNullAndEmpty(): Boolean = this != null && this.isNotEmpty()

fun <T> Collection<T>?.isNotNullAndEmpty(res: (Collection<T>) -> Unit) {
    // res runs with the non-null collection only when it has at least one element. The array
    // overload below behaves the same way.
    if (this.isNotNullAndEmpty()) res(this!!)
}

fun <T> Array<T>?.isNotNullAndEmpty(res: (Array<T>) -> Unit) {
    if (this.isNotNullAndEmpty()) res(this!!)
}

fun String?.isNotNullAndEmpty(): Boolean = this != null && this.isNotEmpty()

infix fun String?.check(that: String): String {
    // Null or "" falls back to that.
    return if (this.isNotNullAndEmpty()) this!! else that
}

fun Int?.check(that: Int): Int {
    // Zero falls back to that, the same as null.
    return if (this.isNotNullAndZero()) this!! else that
}

fun Int?.isNotNullAndZero(): Boolean {
    return this != null && this != 0
}

fun Long?.isNotNullAndZero(): Boolean {
    return this != null && this != 0L
}

fun Float?.isNotNullAndZero(): Boolean {
    return this != null && this != 0f
}

fun Double?.isNotNullAndZero(): Boolean {
    return this != null && this != 0.toDouble()
}

fun Int?.isNotNullAndZero(res: (Int) -> Unit) {
    // Unlike the plain isNotNullAndZero overloads, these callback versions also skip negatives, so
    // only values above 0 reach res.
    if (this != null && this > 0) res(this)
}

fun Long?.isNotNullAndZero(res: (Long) -> Unit) {
    if (this != null && this > 0) res(this)
}

fun String?.isNotNullAndEmpty(res: (String) -> Unit) {
    if (this != null && this.isNotEmpty()) res(this)
}

fun <T> List<T>.getAt(position: Int?): T? {
    // A null position, or one outside 0 until size, yields null.
    return if (position != null && position in 0 until this.size) this[position] else null
}

fun String.join(vararg items: String): String {
    // The receiver is the separator, so ", ".join("a", "b") gives "a, b".
    return TextUtils.join(this, items).value()
}

fun Long.toDateString(pattern: String = "dd/MM/yyyy"): String {
    return try {
        // Formats epoch milliseconds with a Vietnamese-locale formatter in the default time zone.
        // Any exception, such as a bad pattern, yields "".
        SimpleDateFormat(pattern, Locale("vi")).format(Date(this))
    } catch (e: Exception) {
        ""
    }
}

fun String.toDateString(inputFormat: String, outputFormat: String): String {
    // Separate patterns are used for parsing and formatting. A parse failure returns "".
    val eventParse = SimpleDateFormat(inputFormat, Locale("vi"))
    val eventPost = SimpleDateFormat(outputFormat, Locale("vi"))
    return try {
        val time = eventParse.parse(this)
        eventPost.format(time)
    } catch (e: Exception) {
        ""
    }
}

fun Long.applyDateString(
    pattern: String = "dd/MM/yyyy",
    compare: suspend (String) -> Unit
): Job {
    // The string is formatted on Dispatchers.Default, then compare is called on the main thread.
    // The scope is new and not tied to any lifecycle, so only the returned Job can cancel it.
    return CoroutineScope(Dispatchers.Main).launch {
        compare(async(Dispatchers.Default) {
            this@applyDateString.toDateString(pattern)
        }.await())
    }
}

fun Long.formatDate(): String {
    // The receiver is seconds. For 90061 seconds, minutes is 1501 and hours is 25, which gives "01
    // ngày 01: 01: 01". Under a day, only hours, minutes and seconds are shown.
    val minutes = (this / 60).toInt()
    val hours =  if (minutes >= 60) { (minutes / 60) } else 0
    if (hours >= 24) {
        val days = (hours / 24)
        val leftHours = (hours % 24)
        return "${days.formatZero()} ngày ${leftHours.formatZero()}: ${(minutes % 60).formatZero()}: ${(this.toInt() % 60).formatZero()}"
    } else {
        return "${hours.formatZero()}: ${(minutes % 60).formatZero()}: ${(this.toInt() % 60).formatZero()}"
    }
}


fun Long.formatTime(): String {
    // The receiver is milliseconds. 3,725,000 gives 3725 seconds and 62 minutes, shown as
    // "01:02:05". Below an hour the format is "mm:ss", so 65000 gives "01:05".
    val second = this / 1000
    var minutes = 0L
    if (second > 0) {
        minutes = second / (60)
    }
    return if (minutes >= 60) {
        "${(minutes / 60L).formatZero()}:${(minutes % 60L).formatZero()}:${(second % 60L).formatZero()}"
    } else {
        "${minutes.formatZero()}:${(second % 60).formatZero()}"
    }
}

fun Int.formatZero(): String {
    // Values below 10 get a leading "0", so 7 gives "07" and 12 stays "12".
    return if (this < 10) "0${this}" else {
        this.toString()
    }
}

fun Long.formatZero(): String {
    return if (this < 10) "0${this}" else {
        this.toString()
    }
}

fun String.toDate(pattern: String = "dd/MM/yyyy"): Date? {
    return try {
        // A parse failure yields null instead of throwing.
        SimpleDateFormat(pattern, Locale("vi")).parse(this)
    } catch (e: Exception) {
        null
    }
}

fun String.toUriFile(): Uri {
    return Uri.fromFile(File(this))
}

fun <T> String.fromJson(type: Class<T>): T? {
    return try {
        // A new Gson is built on each call. Malformed JSON or a type mismatch yields null instead
        // of throwing.
        Gson().fromJson(this, type)
    } catch (e: Exception) {
        null
    }
}

fun <T> String.fromJson(type: Type): T? {
    // Takes a reflective Type so that generic targets such as a list of a model can be parsed. The
    // compiler cannot check that T matches type.
    return try {
        Gson().fromJson(this, type)
    } catch (e: Exception) {
        null
    }
}

fun String.toSpannable(vararg types: TypeSpan): SpannableString {
    val content = SpannableString(this)
    // Each TypeSpan is destructured into the span object, start and end. The range must fit inside
    // the string, or setSpan throws.
    types.forEach { (what, start, end) ->
        content.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return content
}

fun String?.toColor(default: String = "#FFFFFF"): Int {
    // Null, or any text Color.parseColor rejects, falls back to default, which is parsed the same
    // way.
    if (this == null) return Color.parseColor(default)
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        Color.parseColor(default)
    }
}

fun Int.toNumber(): String {
    // Grouping follows the default locale.
    return NumberFormat.getNumberInstance().format(this)
}

fun Long.toNumber(): String {
    return NumberFormat.getNumberInstance().format(this)
}

fun Float.toNumber(): String {
    // The value is rounded up before formatting, so 2.1 gives "3".
    return NumberFormat.getNumberInstance().format(Math.ceil(this.toDouble()))
}

fun Double.toNumber(): String {
    return NumberFormat.getNumberInstance().format(Math.ceil(this))
}

fun Long.toFormatCurrency(): String {
    return "${NumberFormat.getNumberInstance().format(this)} VND"
}

fun Long.toFormatCurrencyWithDot(unit: String = " VND"): String {
    // The grouping separator is forced to '.' whatever the locale, so 1234567 gives "1.234.567
    // VND".
    val locale = Locale.getDefault()
    val decimalFormatSymbols = DecimalFormatSymbols(locale)
    val formatter = DecimalFormat("#,###,###", decimalFormatSymbols)

    val symbols = formatter.decimalFormatSymbols
    symbols.groupingSeparator = '.'

    formatter.decimalFormatSymbols = symbols
    return formatter.format(this) + unit
}

fun Long.toFormatCurrencyCashFlow(unit: String? = " VND"): SpannableString {
    val locale = Locale.getDefault()
    val decimalFormatSymbols = DecimalFormatSymbols(locale)
    val formatter = DecimalFormat("#,###,###", decimalFormatSymbols)

    val symbols = formatter.decimalFormatSymbols
    symbols.groupingSeparator = '.'

    formatter.decimalFormatSymbols = symbols
    val cash = formatter.format(this)
    val content = SpannableString(cash + unit)
    // Both spans cover exactly the unit characters, from cash.length to cash.length plus the unit
    // length. That part is drawn at half size.
    content.setSpan(
        RelativeSizeSpan(0.5f),
        cash.length,
        cash.length + unit?.length.value(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // The unit's font comes from FontCache, using the application instance from BaseApplication as
    // the context.
    content.setSpan(
        CustomTypefaceSpan(
            "", FontCache.get(
                R.font.sf_regular,
                BaseApplication.getInstance()
            )
        ), cash.length, cash.length + unit?.length.value(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return content
}

fun Double.toFormatCurrency(): String {
    // This goes through toNumber, so fractions round up. In an English locale, 1999.2 gives "2,000
    // VND".
    return "${this.toNumber()} VND"
}

fun BigDecimal.toFormatCurrency(): String {
    return this.toDouble().toFormatCurrency()
}

fun <T : Any, R> Collection<T>.select(condition: (T) -> Boolean, map: (T) -> R): List<R> {
    val results = mutableListOf<R>()
    // Filters and maps in one pass, keeping the source order.
    forEach { if (condition(it)) results.add(map(it)) }
    return results
}

fun <T : Any> Collection<T>.takeElement(condition: (T) -> Boolean): Pair<Int, T>? {
    // Stops at the first match and returns its index with the element. Returns null when nothing
    // matches.
    forEachIndexed { index, it ->
        if (condition(it)) {
            return Pair(index, it)
        }
    }
    return null
}

fun Int.format(sum: Int): String {
    val numberText = this.toString()
    // Left-pads with zeros to sum characters, so 7.format(3) gives "007". Numbers that are already
    // long enough are returned as they are.
    if (numberText.length >= sum) return numberText
    return "0".loop(sum - numberText.length) + this
}

fun String.loop(count: Int): String {
    val builder = StringBuilder()
    repeat(count) {
        builder.append(this)
    }
    return builder.toString()
}

fun String.isGifFile(): Boolean {
    // Strings shorter than five characters are rejected outright. The extension check is
    // case-sensitive.
    if (this.length < 5) return false
    val extension = this.substring(this.length - 4, this.length)
    return extension == ".gif"
}

fun String.isWebUrl(): Boolean {
    return android.util.Patterns.WEB_URL.matcher(this).matches()
}

fun getResizeSizeImage(target: Int, width: Int, height: Int): Array<Int> {
    // Images within target on both sides keep their size. Otherwise the longer side becomes target
    // and the other side keeps the ratio with integer division: target 1000 and 4000×3000 give
    // 1000×750.
    return if (width <= target && height <= target) {
        arrayOf(width, height)
    } else {
        if (width == height) arrayOf(target, target)
        else {
            if (width > height) {
                arrayOf(target, target * height / width)
            } else {
                arrayOf(width * target / height, target)
            }
        }
    }
}

fun getMax(vararg numbers: Int): Int {
    // Starts from 0, so with no arguments or only negative ones the result is 0.
    var max = 0
    numbers.forEach {
        if (max < it) max = it
    }
    return max
}

fun bundleOf(vararg args: Pair<String, Any?>): Bundle {
    return Bundle().apply {
        for ((key, value) in args) {
            // Types are matched in this order. A String is stored with putString even though it is
            // also Serializable, and a Parcelable that is also Serializable is stored as a
            // Parcelable. Null values and unmatched types are skipped silently.
            when (value) {
                is String -> putString(key, value)
                is Byte -> putByte(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Double -> putDouble(key, value)
                is Boolean -> putBoolean(key, value)
                is Parcelable -> putParcelable(key, value)
                is Serializable -> putSerializable(key, value)
                is IntArray -> putIntArray(key, value)
                is ByteArray -> putByteArray(key, value)
                is LongArray -> putLongArray(key, value)
                is DoubleArray -> putDoubleArray(key, value)
                is BooleanArray -> putBooleanArray(key, value)
            }
        }
    }
}

fun delay(time: Long, run: () -> Unit) {
    // Handler() binds to the calling thread's Looper, so this must be called on a thread that has
    // one. time is in milliseconds.
    Handler().postDelayed(run, time)
}

fun String?.isVideoFile(): Boolean {
    // The MIME type is guessed from the name after '#' is replaced with '_'. The result is false
    // when no type is known.
    val type = URLConnection.guessContentTypeFromName(this?.replace("#", "_"))
    return type?.startsWith("video") == true
}

fun <V> ViewModel.searchAllIndex(data: List<V>, compare: (V) -> Boolean): Observable<Int> {
    // Returns the index of the first match, or -1 if none, computed on the computation scheduler
    // and delivered on the main thread.
    return Observable.just(data).map { data.indexOfFirst { item -> compare(item) } }
        .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
}

// The same search with the view model passed first, as the chat and collection screens call it.
@JvmName("searchAllIndexOf")
fun <V> searchAllIndex(viewModel: ViewModel, data: List<V>, predicate: (V) -> Boolean): Observable<Int> =
    viewModel.searchAllIndex(data, predicate)

fun <V> ViewModel.searchAllOrders(data: List<V>, compare: (V) -> Boolean): Observable<List<Int>> {
    // Emits every matching index in ascending order. For example, [a, b, a] matched against a
    // gives [0, 2].
    return Observable.just(data).map {
        data.mapIndexedNotNull { index, item ->
            if (compare(item)) index else null
        }
    }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
}

fun <V> List<V>.searchAllIndex(compare: (V) -> Boolean): Observable<Int> {
    // Same first-match search with the list as receiver, with -1 when nothing matches.
    return Observable.just(this).map { data ->
        data.indexOfFirst { item -> compare(item) }
    }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
}

fun <V> List<V>.searchAllOrders(compare: (V) -> Boolean): Observable<List<Int>> {
    // Same search for every index with the list as receiver, emitted as one list on the main
    // thread.
    return Observable.just(this).map { data: List<V> ->
        data.mapIndexedNotNull { index, item ->
            if (compare(item)) index else null
        }
    }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
}

fun Long.checkMinute(target: Int): Boolean {
    // The receiver is milliseconds and integer division floors it. 179,999 ms counts as 2 minutes,
    // so it passes a target of 2.
    return (this / 60000 <= target)
}

fun String.checkWebUrl(): Boolean {
    return Patterns.WEB_URL.matcher(this).matches()
}

fun String.getFormatUrl(): String {
    if (this.startsWith("http://") || this.startsWith("https://")) return this
    return "http://$this"
}

fun Context?.copyText(text: String) {
    // The text goes on the clipboard under the label "Copy". A long toast then echoes the copied
    // text.
    val clipboard = this?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val clip: ClipData = ClipData.newPlainText("Copy", text)

    clipboard?.setPrimaryClip(clip)

    Toast.makeText(this, "Đã sao chép: $text", Toast.LENGTH_LONG).show()
}

fun listName(listName: List<String>, title: String? = null): String {
    // The default title is used when none is given. It is lowercased before it goes into the
    // sentence.
    val textReplace = title ?: "người"

    return when {
        listName.size == 1 -> {
            "${listName[0]}"
        }
        listName.size == 2 -> {
            "${listName[0]}, ${listName[1]}"
        }
        // Lists the first two names and counts the rest. [A, B, C, D] with the default title gives
        // "A, B và 2 người khác". An empty list gives "".
        listName.size > 2 -> {
            "${listName[0]}, ${listName[1]} và ${listName.size - 2} ${textReplace.lowercase(Locale.getDefault())} khác"
        }
        else -> ""
    }
}

fun Long.format(): String {
    // floorEntry picks the largest suffix not above the value. 1500 gives "1.5k", 2,000,000 gives
    // "2tr", and 999 is returned earlier as "999".
    val suffix = TreeMap<Long, String>()
    suffix[1000L] = "k"
    suffix[1_000_000L] = "tr"

    // Long.MIN_VALUE is moved by one before formatting because negating it would overflow. Other
    // negatives are formatted by their magnitude, with a leading minus.
    if (this == Long.MIN_VALUE) return (Long.MIN_VALUE + 1).format()
    if (this < 0) return "-" + (-this).format()
    if (this < 1000) return this.toString()

    val e = suffix.floorEntry(this)
    val divideBy = e.key
    val suffix1 = e.value
    return if ((this % divideBy) > 0) { // only non-exact multiples get a decimal part
        String.format("%.1f$suffix1", this / divideBy.toFloat())
    } else {
        "${this / divideBy}$suffix1"
    }
}

inline fun <reified T : Activity> Context.openActivity(noinline extras: (Bundle.() -> Unit) = {}) {
    // Builds an explicit Intent for T and fills a new Bundle through the extras lambda. The empty
    // default lambda adds no extras.
    startActivity(
        Intent(this, T::class.java).apply {
            putExtras(Bundle().apply(extras))
        }
    )
}

fun String?.exists(): Boolean {
    // A null receiver fails at !! and is caught, so the result is false.
    return try {
        File(this!!).exists()
    } catch (e: Exception) {
        false
    }
}

fun String.getFlexRatio(): Float {
    return try {
        // Parses "w:h" into w divided by h, so "16:9" gives about 1.78. A missing part or
        // non-numeric text falls back to 1f.
        this.split(":").let { it[0].toFloat() / it[1].toFloat() }
    } catch (e: Exception) {
        1f
    }
}

fun String.getReversalFlexRatio(): Float {
    return try {
        // The inverse ratio, h divided by w, so "16:9" gives 0.5625.
        this.split(":").let { it[1].toFloat() / it[0].toFloat() }
    } catch (e: Exception) {
        1f
    }
}

inline fun <reified T : Enum<T>> Intent.putExtra(enumVal: T, key: String? = T::class.qualifiedName) =
    putExtra(key, enumVal.ordinal)

inline fun <reified T : Enum<T>> Intent.getEnumExtra(key: String? = T::class.qualifiedName): T? {
    // -1 marks an absent extra. Any other value indexes enumConstants.
    val integer = getIntExtra(key, -1)
    return if (integer == -1) null else T::class.java.enumConstants?.get(integer)
}

inline fun <reified T : Enum<T>> Bundle.putEnum(
    enumVal: T,
    key: String = T::class.qualifiedName.value()
): Bundle {
    // Returns the same Bundle so calls can be chained. When the class has no qualified name, the
    // default key becomes "" through value().
    putInt(key, enumVal.ordinal)
    return this
}

inline fun <reified T : Enum<T>> Bundle.getEnumExtra(key: String? = T::class.qualifiedName): T? {
    // The Bundle counterpart also uses -1 as the marker for a missing key.
    val integer = getInt(key, -1)
    return if (integer == -1) null else T::class.java.enumConstants?.get(integer)
}

fun FragmentManager.clearAllFragments() {
    fragments.run {
        // Every fragment currently attached is removed in one transaction. It is committed with
        // state loss allowed, so it can run after state has been saved.
        beginTransaction().run {
            forEach { fm ->
                remove(fm)
            }
            commitAllowingStateLoss()
        }
    }
}

fun getVideoWidthHeight(path: String): Pair<Int, Int> {
    val metaRetriever = MediaMetadataRetriever()
    try {
        metaRetriever.setDataSource(path)

        // Missing or non-numeric metadata yields 1 for that side through int(1).
        val width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            .int(1)
        val height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            .int(1)

        return Pair(width, height)
    } finally {
        // The retriever is released even when setDataSource throws.
        metaRetriever.release()
    }
}

fun hasAudio(videoPath: String): Boolean = try {
    val extractor = MediaExtractor()
    try {
        extractor.setDataSource(videoPath)
        // True when TrackUtils.selectAudioTrack returns anything other than -1.
        TrackUtils.selectAudioTrack(extractor) != -1
    } finally {
        extractor.release()
    }
} catch (e: Exception) {
    // Any exception, such as an unreadable path, gives false. The extractor has already been
    // released in the inner finally.
    false
}
fun <T> Response<out BaseResponse<T>>.getData(): T? {
    // Null when Retrofit has no body, which is the case for unsuccessful responses, or when the
    // body's data is null.
    return this.body()?.data
}

fun Long.formatDefault(): String {
    return NumberFormat.getNumberInstance(Locale.getDefault()).format(this)
}

fun String.mimeTypeVideoAvailable(): Boolean {
    // A plain substring test, so both "video/mp4" and a bare "mov" pass.
    return this.contains("mp4") || this.contains("m4v") || this.contains("mov") || this.contains("3gp")
}

/*
* Kiêm tra role có quyền kiểm soát hay không
* */

fun Int?.isAdmin(): Boolean {
    // True only for 1, 2 and 3. Null and every other value give false.
    return this == 1 || this == 3 || this == 2
}

fun Int?.canControlRole(otherRole: Int?): Boolean {
    // Each of 3, 1 and 2 controls a smaller set of roles. For example, 1.canControlRole(2) is
    // true, while 2.canControlRole(1) is false. A null otherRole passes every inequality.
    return when (this) {
        3 -> otherRole != 3
        1 -> otherRole != 3 && otherRole != 1
        2 -> otherRole != 3 && otherRole != 1 && otherRole != 2
        else -> false
    }
}

fun getString(resourceName: String): String {
    val context = BaseApplication.getInstance()
    val packageName = context.packageName
    // The id is looked up by name at runtime. An unknown name gives id 0, and getString then
    // throws Resources.NotFoundException.
    val stringId = context.resources.getIdentifier(resourceName, "string", packageName)
    return context.getString(stringId)
}

fun getDrawableId(resourceName: String): Int {
    val context = BaseApplication.getInstance()
    val packageName = context.packageName
    // 0 when no drawable has that name. The same holds for getRawId with raw resources.
    return context.resources.getIdentifier(resourceName, "drawable", packageName)
}

fun getRawId(resourceName: String): Int {
    val context = BaseApplication.getInstance()
    val packageName: String = context.packageName
    return context.resources.getIdentifier(resourceName, "raw", packageName)
}

fun String.getNullIfEmpty(): String? {
    // Turns "" into null and leaves other strings unchanged.
    return this.ifEmpty { null }
}

fun getDrawableApp(id: Int): Drawable? {
    return AppCompatResources.getDrawable(BaseApplication.getInstance(), id)
}

fun GlideRequests.configGlideHome(isFullImage: Boolean = false): RequestBuilder<Drawable> {
    // Decodes as ARGB_8888, shows no_image on error, and resolves place_holder_photo by name as
    // the placeholder. Full images fit with centerInside and all others use centerCrop.
    return asDrawable()
        .encodeQuality(10)
        .format(DecodeFormat.PREFER_ARGB_8888)
        .error(errorDefault())
        .placeholder(getDrawableId("place_holder_photo"))
        .let { if (isFullImage) it.centerInside() else it.centerCrop() }
}

fun GlideRequests.configGlide8888(isFullImage: Boolean = false): RequestBuilder<Drawable> {
    // Same as configGlideHome but without a placeholder.
    return asDrawable()
        .encodeQuality(10)
        .format(DecodeFormat.PREFER_ARGB_8888)
        .error(errorDefault())
        .let { if (isFullImage) it.centerInside() else it.centerCrop() }
}

fun GlideRequests.configGlide(isFullImage: Boolean = false): RequestBuilder<Drawable> {
    // DATA caches only the source bytes. A full image gets no scale transform at all.
    return asDrawable()
        .error(errorDefault())
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .let { if (isFullImage) it else it.centerCrop() }
}

fun GlideRequests.errorDefault(): RequestBuilder<Drawable> {
   // The error image is a Glide request for a drawable looked up by name.
   return this.load(getDrawableId("no_image"))
}

fun GlideRequests.configGlideCall(isFullImage: Boolean = false): RequestBuilder<Drawable> {
    // Uses the call icon as the error image, with the same DATA caching as configGlideLink.
    return asDrawable()
        .error(errorCall())
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .let { if (isFullImage) it.centerInside() else it.centerCrop() }
}

fun GlideRequests.configGlideMenu(isFullImage: Boolean = false): RequestBuilder<Drawable> {
    // NONE turns the disk cache off for this request. A full image gets no scale transform.
    return asDrawable()
        .error(errorMenu())
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .let { if (isFullImage) it else it.centerCrop() }
}

fun GlideRequests.configGlideLink(isFullImage: Boolean = false): RequestBuilder<Drawable> {
    return asDrawable()
        .error(errorDefault())
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .let { if (isFullImage) it.centerInside() else it.centerCrop() }
}

fun GlideRequests.errorCall(): RequestBuilder<Drawable> {
    return this.load(getDrawableId("icon_init_call"))
}

fun GlideRequests.errorMenu(): RequestBuilder<Drawable> {
    return this.load(getDrawableId("icon_horizontal_list"))
}

fun Bundle.getIntValue(key: String): Int? {
    // containsKey tells an absent key apart from a stored 0. A key that holds a non-int value
    // still returns getInt's 0.
    return if (containsKey(key)) getInt(key) else null
}

fun Intent.getIntValue(key: String): Int? {
    // hasExtra separates a missing key from a stored 0, which the default of 0 alone cannot do.
    return if (hasExtra(key)) getIntExtra(key, 0) else null
}

fun Context.getRandomUrlCrop(): String? {
    // Builds a unique .jpg path in the directory from FileUtils.getPathCropFile. Only a path is
    // produced, and no file is created.
    return Uri
        .fromFile(File(FileUtils.getPathCropFile(this), UUID.randomUUID().toString() + ".jpg"))
        .path
}

fun RecyclerView.addItemDecorationAfterClear(decor: RecyclerView.ItemDecoration) {
    // Removes decorations from index 0 until none are left, so decor ends up as the only one.
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
    addItemDecoration(decor)
}

fun RecyclerView.scheduleCheckLoadMore() {
    // After 500 ms, scrolls by one pixel and back, which triggers the RecyclerView's scroll
    // callbacks.
    postDelayed({
        scrollBy(1, 1)
        scrollBy(-1, -1)
    }, 500L)
}

fun minOf(bd1: BigDecimal, bd2: BigDecimal): BigDecimal {
    // compareTo ignores scale, so 1.0 and 1.00 count as equal. In that case kotlin's minOf returns
    // the first argument, bd1.
    val comparator = Comparator { d1: BigDecimal, d2: BigDecimal -> d1.compareTo(d2) }
    return kotlin.comparisons.minOf(bd1, bd2, comparator)
}

fun TextView.plus(s: String) {
    // Appends s to the current text, which is turned into a String first.
    text = "$text$s"
}

fun Context.registerEventBus() {
    // The isRegistered guard makes repeated calls harmless. EventBus itself throws if the
    // subscriber has no @Subscribe methods.
    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this)
    }
}

fun Fragment.registerEventBus() {
    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this)
    }
}

fun Context.unRegisterEventBus() {
    // The guard makes unregistering an object that was never registered do nothing.
    if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this)
    }
}

fun Fragment.unregisterEventBus() {
    if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this)
    }
}

fun Context.startChatService() {
    // The only action is reading socketIO on the SocketManagerChat singleton, and the value is
    // discarded.
    SocketManagerChat.instance.socketIO
}

fun Context.stopChatService() {
    android.util.Log.d("chatv2", "stopChatService")
    // Logs under the "chatv2" tag, then calls destroy on the singleton.
    SocketManagerChat.instance.destroy()
}

fun Exception?.getErrorMessageExoPlayer(): android.util.Pair<Int, String> {
    // The exception's cause is classified, not the exception itself. FileNotFoundException must
    // stay before IOException, its superclass. Null, or any other cause, falls back to
    // HandelError.errorDefault. The first member of the pair is always 0.
    return when (this?.cause) {
        is FileNotFoundException -> {
            android.util.Pair(0, "Đường dẫn không tìm thấy. Vui lòng thử lại!")
        }
        is IOException, is SocketTimeoutException, is UnknownHostException, is ConnectException -> {
            android.util.Pair(0, getString(R.string.error_internet))
        }
        else -> {
            android.util.Pair(0, HandelError.errorDefault)
        }
    }
}

fun Double.getPercentSaleFormat(): String {
    val symbols = DecimalFormatSymbols(Locale.US)
    symbols.decimalSeparator = '.'
    symbols.groupingSeparator = ','
    // Uses US symbols with the pattern "#.#", so 12.34 gives "12.3" and 10.0 gives "10".
    val df = DecimalFormat("#.#", symbols)
    return df.format(this)
}

fun String.toUri(): Uri? {
    return try {
        // A parse failure is caught and returns null.
        Uri.parse(this)
    } catch (e: Exception) {
        null
    }
}

/**
 * Uses the Uri's path when it has one, otherwise the whole Uri string, then makes it absolute.
 */
fun Uri.filePath() = File(this.path ?: this.toString()).absolutePath

fun String.textToBitmap(size: Int): Observable<Bitmap> {
    // Encodes the text as a size×size QR matrix and copies it pixel by pixel into an RGB_565
    // bitmap in black and white. The work runs on the IO scheduler, and the caller chooses the
    // observing thread.
    return Observable.fromCallable {
        val writer = QRCodeWriter()
        val bitMatrix: BitMatrix = writer.encode(this, BarcodeFormat.QR_CODE, size, size)
        Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565).let {
            for (x in 0 until size) {
                for (y in 0 until size) {
                    it.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            it
        }
    }.subscribeOn(Schedulers.io())
}

fun Context.saveImage(bitmap: Bitmap, folder: String) {
    // Only a BaseActivity can ask for the permission. Any other context returns without saving
    // anything or showing a toast.
    val activity = this as? BaseActivity
    if (activity != null) {
        askPermissionFile(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            Observable.just(bitmap)
                .subscribeOn(Schedulers.io())
                .map {
                    val now = System.currentTimeMillis()
                    val compressFormat = Bitmap.CompressFormat.JPEG
                    // The file name is the current time in milliseconds.
                    val name = "${now}.jpg"
                    val matchPath = Environment.DIRECTORY_PICTURES
                    val file: File
                    // From API 29, the JPEG is written to the app-specific external files
                    // directory and then copied into MediaStore. Older versions write straight
                    // into the public Pictures subfolder, creating it first.
                    if (Build.VERSION.SDK_INT >= 29) {
                        file = File(getExternalFilesDir("$matchPath/$folder"), name)
                    } else {
                        val dir = Environment.getExternalStoragePublicDirectory("$matchPath/$folder")
                        dir.mkdirs()
                        file = File(dir, name)
                    }
                    // Saved at quality 100. The stream is flushed and closed before the file is
                    // registered with MediaStore.
                    val stream = FileOutputStream(file)
                    it.compress(compressFormat, 100, stream)
                    stream.flush()
                    stream.close()
                    notifyImageToDevice(file, "$matchPath/$folder")
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    toast(getString(R.string.success))
                }, {
                    println(it.message)
                    toast(getString(R.string.fail))
                })
        }
    }
}

/**
 * Registers the saved JPEG in MediaStore. On API 29 and above, it inserts a pending row under the
 * relative path, streams the file into the new entry, then clears IS_PENDING so the image becomes
 * visible. Earlier versions only insert a row whose DATA points at the existing file.
 */
private fun Context.notifyImageToDevice(outputFile: File, path: String) {
    val values = ContentValues()

    values.put(MediaStore.Images.Media.DISPLAY_NAME, outputFile.name)
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    values.put(MediaStore.Images.Media.DATA, outputFile.path)

    if (Build.VERSION.SDK_INT >= 29) {
        values.put(MediaStore.Images.Media.RELATIVE_PATH, path)
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        uri?.let {
            val pdf = contentResolver.openFileDescriptor(uri, "w")
            pdf?.let {
                pdf.use {
                    val out = FileOutputStream(pdf.fileDescriptor)
                    out.use { output ->
                        val inputStream = FileInputStream(File(outputFile.path))
                        inputStream.use { input ->
                            val buffer = ByteArray(8 * 1024)
                            var read: Int? = null
                            while (true) {
                                read = input.read(buffer)
                                // read returns -1 at the end of the stream. A return of 0 also
                                // ends the loop.
                                if (read!! <= 0) {
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                        }
                    }
                }
            }
            // values is cleared so that the update changes only IS_PENDING.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(uri, values, null, null)
        }
    } else {
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}

fun <T> List<T>.eachIndexInList(list: List<T>): Observable<List<Pair<Int, T>>> {
    // Pairs each element with its first index in list, found with equals, or -1 when absent. The
    // pairs are collected into one list on the IO scheduler, with no observeOn.
    return Observable.fromIterable(this)
        .subscribeOn(Schedulers.io())
        .map { Pair(list.indexOf(it), it) }
        .toList()
        .toObservable()
}

fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    // Each referenced id is looked up from rootView, so the group's views must be attached to the
    // same hierarchy.
    for (id in referencedIds) {
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}

fun Double.doubleFormatString(): String {
    // Whole values print without a decimal point, so 3.0 gives "3" and 3.5 gives "3.5".
    return if (this % 1.0 == 0.0) {
        String.format("%d", this.toLong())
    } else String.format("%s", this)
}

fun Class<*>.invokeStaticMethod(methodName: String, vararg args: Any?): Any? {
    val kClass = this.kotlin
    // Calls the first companion function with that name, using the companion instance as receiver.
    // A class without a companion returns null. If no function has that name, first throws
    // NoSuchElementException.
    return kClass.companionObject?.functions
        ?.first { it.name == methodName }
        ?.call(kClass.companionObjectInstance, *args)
}

fun getStringMultiLanguage(id: Int): String {
    // The resource text is used as a key into LanguageAppManager. A null lookup becomes "" through
    // value().
    val content = getString(id)
    return LanguageAppManager.instance.getTextWithKey(content).value()
}

/**
 * Replaces the placeholders solnoria_key_0 … solnoria_key_(n-1), where n is how many "solnoria_key_"
 * occurrences the string has. "solnoria_key_0 / solnoria_key_1" with ("a", "b") -> "a / b". A
 * placeholder with no matching param becomes "".
 */
fun String.formatStringMultiLanguage(vararg params: String): String {
    // countOccurrences compiles the prefix as a regex. The prefix has no metacharacters, so it is
    // counted literally.
    val count = this.countOccurrences("solnoria_key_")
    var msg = this
    for (i in 1..count) {
        val index = i - 1
        msg = msg.replace("solnoria_key_$index", params.getOrNull(index).value())
    }
    return msg
}

fun String.replaceAppKey(): String {
    // Replaces every occurrence of the solnoria_key_0 resource text with the app name.
    return this.replace(getString(R.string.solnoria_key_0), getString(R.string.app_name))
}

fun String.countOccurrences(sub: String): Int {
    // sub is treated as a regular expression, and matches do not overlap. Counting "aa" in "aaaa"
    // gives 2.
    val count: Matcher = Pattern.compile(sub).matcher(this)
    var i = 0
    while (count.find()) {
        i++
    }
    return i
}

fun TextView.textOrGone(text: String?) {
    // Null or empty text hides the view instead of leaving a blank line.
    if (text.isNotNullAndEmpty()) {
        visible()
        this.text = text
    } else {
        gone()
    }
}

fun String.toUpperCaseFirst(): String {
    val stringBuilder = StringBuilder(this)
    // Only the first character changes. An empty string throws at this[0].
    stringBuilder.setCharAt(0, Character.toUpperCase(this[0]))
    return stringBuilder.toString()
}

fun String.host(): String {
    return try {
        // Returns "" when URL rejects the text, for example when the scheme is missing.
        URL(this).host
    } catch (e: Exception) {
        ""
    }
}

fun NestedScrollView.smoothScrollTo(view: View) {
    // Adds up the top of each ancestor, from view up to this scroll view, to get view's offset in
    // the content, then scrolls there. view must be a descendant of this scroll view.
    var y = view.top
    var nextParent = view.parent
    while (true) {
        val parent = nextParent as View
        when (parent) {
            this -> {
                smoothScrollTo(0, y)
                return
            }
            else -> {
                y += parent.top
                nextParent = parent.parent
            }
        }
    }
}

fun String.formatPhone(phone: String): String {
    // The receiver is not used, only phone. A number shorter than 10 characters without a leading
    // 0 gets one.
    var formatPhone = phone.trim()
    if (formatPhone.length < 10 && formatPhone.substring(0, 1) != "0") {
        formatPhone = "0$formatPhone"
    }
    // Puts spaces before the last six digits and between their two halves, so "0912345678" gives
    // "0912 345 678".
    return "${formatPhone.substring(0, formatPhone.length - 6)} " +
            "${formatPhone.substring(formatPhone.length - 6, formatPhone.length - 3)} " +
            "${formatPhone.substring(formatPhone.length - 3, formatPhone.length)}"
}

fun String.formatAddress(address: String, ward: String, district: String, province: String): String {
    var result = ""
    try {
        // Non-empty parts are joined with ", ". Fields that are empty are skipped.
        if (address.isNotNullAndEmpty()) result += address + ", "
        if (ward.isNotNullAndEmpty()) result+= "$ward, "
        if (district.isNotNullAndEmpty()) result += "$district, "
        if (province.isNotNullAndEmpty()) result += province
        result = result.trim()
        // Drops the trailing comma left when province is empty, so ("12 A St", "", "D1", "") gives
        // "12 A St, D1". When every part is empty, substring throws and the catch returns "".
        if (result.substring(result.length - 1) == ",") result = result.substring(0, result.length - 1)
    } catch (e: Exception) {}
    return result
}

fun String.formatAffDiscountRate(): String {
    // Wraps the value as a negative percentage, so "15" gives "-15%".
    return "-${this}%"
}

fun String.formatProQuantity(): String {
    // Prefixes the quantity with "x", so "3" gives "x3".
    return "x${this}"
}

fun String.formatProperty(): String {
    var result = ""
    try {
        result = this.trim()
        // Trims the text and removes one trailing comma. An empty string throws in substring, and
        // the catch returns "".
        if (result.substring(result.length - 1) == ",") result = result.substring(0, result.length - 1)
    } catch (e: Exception) {}
    return result
}

fun Uri.getQueryKeyValueMap(): HashMap<String, String> {
    val hashMap = hashMapOf<String, String>()
    // Keeps one value per parameter name, taken from getQueryParameter.
    this.queryParameterNames.forEach { key ->
        hashMap[key] = this.getQueryParameter(key) as String
    }

    return hashMap
}

fun String.encodeBase64(): String {
    // toByteArray and the String constructor here both use Kotlin's UTF-8 default.
    // java.util.Base64 needs API 26 or above.
    return Base64.getEncoder().encodeToString(this.toByteArray())
}

fun String.decodeBase64(): String {
    val decodedBytes = Base64.getDecoder().decode(this)
    return String(decodedBytes)
}


fun File.getMediaDuration(context: Context): Long {
    // A missing file returns 0 without opening a retriever.
    if (!this.exists()) return 0
    val retriever = MediaMetadataRetriever()
    retriever.setDataSource(context, Uri.parse(this.absolutePath))
    // The duration is in milliseconds. An absent or non-numeric value gives 0.
    val duration =
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
    retriever.release()
    return duration
}

fun String.toNormalChar(): String {
    return this.run {
        // 'đ' is replaced by hand because NFD does not split it into d plus a mark.
        if (contains("đ")) {
            replace("đ", "d", false)
        } else {
            this
        }
    }.let {
        // NFD splits accented letters into base letter plus mark, and every non-ASCII character is
        // then dropped, so "đường" gives "duong".
        Normalizer.normalize(it, Normalizer.Form.NFD)
            .replace("[^\\p{ASCII}]".toRegex(), "")
    }
}

fun Long.checkContainDate(date1: Long, date2: Long): Boolean {
    // Both ends of the range count, so date1 and date2 themselves pass.
    return this in (date1..date2)
}

fun Long.checkMB(target: Int): Boolean {
    // Converts bytes to MiB as a float. 5,242,880 gives 5.0, which passes a target of 5.
    return (this / 1048576f) <= target
}

fun Float.cube(): Float {
    return this * this * this
}

fun Float.sqr(): Float {
    return this * this
}

fun Boolean.toInt(): Int {
    return when (this) {
        true -> 1
        else -> 0
    }
}

fun Float.trueValue(): Float {
    // Zero and negative values become 0. The Int overload below does the same.
    return if(this <=0f) 0f else this
}

fun Int.trueValue(): Int {
    return if(this <=0) 0 else this
}
