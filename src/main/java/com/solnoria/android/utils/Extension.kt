/*
 * Shared extension and top-level helpers for the Android app: parsing and formatting of numbers,
 * dates, durations and short text; RxJava and coroutine wrappers that do list searches, image
 * resizing and span building off the main thread and hand results back on it; and small helpers
 * for intents, bundles, media files and role checks. Several helpers build on each other.
 * formatZero pads the parts of formatDate and formatTime, clearThat and long back cleanNumber,
 * getResizeSizeImage sets the target size for both Glide resize paths, and getSpanPermissionIcon
 * supplies the text for getPermissionIconNews. The only shared state read is the application
 * singleton, used for the user id and application context.
 */
package com.solnoria.android.utils

import Jni.TrackUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.URLSpan
import android.util.Patterns
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import solnoria.com.core_app.api.LogErrorFabric
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.TitleTextNews
import solnoria.com.core_app.data.model.news_post.PermissionPost
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.ul.CenteredImageSpan
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.formatColor
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.user_post.ListTagProductsActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import java.net.URLConnection
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import java.util.UUID
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import org.bluecabin.textoo.Textoo
import retrofit2.Response

/**
 * Hands the receiver string to Navigator as the address to open, with the given context.
 */
fun String.openBrowse(context: Context) {
    Navigator.openSolnoriaBrowser(context, this)
}

/**
 * Starts the product picker with request code 125, so the result returns to this activity's
 * onActivityResult. It passes the current products as an array, a comment flag and a limit of 5. A
 * null activity does nothing, and a null list puts a null extra.
 */
fun Activity?.openChooseProductComment(listProduct: List<Product>?) {
    if (this == null) return
    Intent(this, ListTagProductsActivity::class.java).apply {
        startActivityForResult(
                putExtra(
                        "list-product-id",
                        listProduct?.toTypedArray()
                ).putExtra("from_comment", true)
                        .putExtra("max-product", 5), 125
        )
    }
}

/**
 * Same request as the Activity variant, but started from the fragment, so the result goes to the
 * fragment's onActivityResult under request code 125.
 */
fun Fragment?.openChooseProductComment(listProduct: List<Product>?) {
    if (this == null) return
    Intent(context, ListTagProductsActivity::class.java).apply {
        startActivityForResult(
                putExtra(
                        "list-product-id",
                        listProduct?.toTypedArray()
                ).putExtra("from_comment", true)
                        .putExtra("max-product", 5), 125
        )
    }
}


/**
 * Checks only the upper bound, so callers must pass a non-negative index. An index equal to or
 * past size gives null.
 */
fun <E> List<E>.getItemOrNull(index: Int): E? {
    return if (index < this.size) {
        this[index]
    } else {
        null
    }
}

/**
 * A null receiver makes the !! throw, and that is caught along with any parse failure. For
 * example, null, "abc" and "1.5" all return def.
 */
fun String?.int(def: Int = 0): Int {
    return try {
        this!!.toInt()
    } catch (e: Exception) {
        def
    }
}

/**
 * Same as int but for Long, with a fixed fallback of 0.
 */
fun String?.long(): Long {
    return try {
        this!!.toLong()
    } catch (e: Exception) {
        0L
    }
}

/**
 * Reads one Calendar field, such as Calendar.YEAR, from this date in the default time zone. A new
 * Calendar is made per call.
 */
fun Date.get(type: Int): Int {
    return Calendar.getInstance().apply {
        time = this@get
    }.get(type)
}

/**
 * A fresh SimpleDateFormat is created on each call, so no formatter instance is shared between
 * threads.
 */
fun Date.formatDateTime(format: String, locale: Locale = Locale.getDefault()): String {
    val formatter = SimpleDateFormat(format, locale)
    return formatter.format(this)
}

fun String.clearThat(that: String): String {
    return this.replace(that, "")
}

/**
 * Strips both separator styles before parsing, so "1,234.5" becomes "12345" and returns 12345.
 * Anything still not a number gives 0.
 */
fun String.cleanNumber(): Long {
    return this.clearThat(",").clearThat(".").long()
}

fun String?.isLinks(): Boolean = this?.let { URLUtil.isValidUrl(it) } ?: false

/**
 * Matches any character followed by "gif" anywhere in the text, not only at the end, so
 * "a.gif?x=1" also matches.
 */
fun String?.isGif() = this?.let { Regex(".(?:gif)").containsMatchIn(it) }.value()

/**
 * True only for "#" followed by at least one non-whitespace character: "#a" is true, while "#" and
 * "# a" are false.
 */
fun String.isTagKeyword() =
    if (this.isEmpty()) false else this[0] == '#' && this.length > 1 && !this[1].isWhitespace()

/**
 * Finds the tag case-insensitively. If it sits past index 20, the result is cut to start near 20
 * characters before it and prefixed with "...". For a tag at 30, scanning starts at 10 and walks
 * back to the nearest whitespace or to 0. A missing tag (-1) or a tag at 0 returns the text
 * unchanged.
 */
fun String.getShortTextTag(hastTag: String): String {
    return indexOf(hastTag, 0, true).let {
        when {
            it <= 0 -> this
            it > 20 -> {
                var index = it - 20
                while (index > 0) {
                    if (this[index].isWhitespace()) break
                    index--
                }
                this.substring(index, length).let {
                    "...$it"
                }
            }
            else -> this
        }
    }
}

/**
 * The length check uses the untrimmed text, while the cut uses the trimmed text. For "hello world
 * foo" with maxLength 8, the text becomes "hello wo", is cut at the last space to "hello", and
 * gives "hello...". If the cut leaves nothing, no appendix is added.
 */
fun String.getShortText(maxLength: Int = 100, delim: String = " ", appendix: String = "..."): String {
    if (length <= maxLength) {
        return this
    } else {
        var trimmed = this.trim().take(maxLength)
        val i = trimmed.lastIndexOf(delim)
        if (i >= 0) trimmed = trimmed.substring(0, i)

        if (trimmed.isNotEmpty()) trimmed += appendix

        return trimmed
    }
}

fun Iterable<String>.join(s: String): String {
    return TextUtils.join(s, this)
}

/**
 * Runs Textoo's web-URL linkify on the computation scheduler and collects every non-empty URLSpan
 * address in span order. It emits the list once, on the main thread.
 */
fun String?.getLinks(): Observable<ArrayList<String>> {
    return Observable.just(this)
            .subscribeOn(Schedulers.computation())
            .switchMap { content ->
                content.run {
                    val links = ArrayList<String>()
                    val spanned = Textoo.config(content).linkifyWebUrls().apply()
                    val urls = spanned.getSpans(0, spanned.length, URLSpan::class.java)
                    urls?.forEach {
                        it?.url?.let { u ->
                            if (u.isNotEmpty()) links.add(it.url)
                        }
                    }
                    return@run Observable.fromArray(links)

                }

            }.observeOn(AndroidSchedulers.mainThread())
}

/**
 * The receiver is the delimiter, so ",".join("a", "b") gives "a,b".
 */
fun String.join(vararg items: String): String? {
    return TextUtils.join(
            this,
            items
    ).value()
}

/**
 * The receiver is a count of seconds. For 90061, m is 1501 and h is 25, so the day branch gives
 * "01", the literal day word, then "01: 01: 01". Below 24 hours only the hours, minutes and
 * seconds parts appear.
 */
fun Long.formatDate(): String {
    val m = (this / 60).toInt()
    val h = if (m >= 60) m / 60 else 0
    return if (h >= 24) "${(h / 24).formatZero()} ngày ${(h % 24).formatZero()}: ${(m % 60).formatZero()}: ${(toInt() % 60).formatZero()}" else "${h.formatZero()}: ${(m % 60).formatZero()}: ${(toInt() % 60).formatZero()}"
}

/**
 * The receiver is milliseconds. For 3,723,000, seconds is 3723 and minutes is 62, giving
 * "01:02:03". Under an hour the hours part is dropped, so 65,000 gives "01:05".
 */
fun Long.formatTime(): String {
    var seconds = this / 1000
    var minutes: Long = 0
    if (seconds > 0) {
        minutes = seconds / 60
    }
    return if (minutes >= 60) {
        "${(minutes / 60).formatZero()}:${(minutes % 60).formatZero()}:${(seconds % 60).formatZero()}"
    } else "${minutes.formatZero()}:${(seconds % 60).formatZero()}"
}

/**
 * Pads only single digits and leaves negative values as they are.
 */
fun Int.formatZero() = if (this < 10) "0$this" else this.toString()

fun Long.formatZero() = if (this < 10) "0$this" else this.toString()

/**
 * Parses with a Vietnamese locale. Any parse exception returns null.
 */
fun String.toDate(
        pattern: String = "dd/MM/yyyy"
): Date? {
    return try {
        val sdf = SimpleDateFormat(pattern, Locale("vi"))
        sdf.parse(this)
    } catch (e: Exception) {
        null
    }
}

/**
 * Re-formats a date string from one pattern to another. Any parse failure returns an empty string.
 */
fun String.toDateString(
        inputFormat: String,
        outputFormat: String
): String {
    val sdf = SimpleDateFormat(inputFormat, Locale("vi"))
    val sdfOut = SimpleDateFormat(outputFormat, Locale("vi"))
    return try {
        sdfOut.format(sdf.parse(this))
    } catch (e: Exception) {
        ""
    }
}


fun String.toUriFile(): Uri {
    return Uri.fromFile(File(this))
}

/**
 * Malformed JSON is caught and returns null instead of throwing.
 */
fun <T> String.fromJson(type: Class<T>): T? {
    return try {
        Gson().fromJson(this, type)
    } catch (e: Exception) {
        null
    }
}



/**
 * Each TypeSpan is destructured into a span object and a start and end offset, and is applied as
 * exclusive-exclusive, so text typed at either edge does not inherit it.
 */
fun String.toSpannable(vararg types: TypeSpan): SpannableString {
    return SpannableString(this).apply {
        types.forEach { (tag, start, end) ->
            setSpan(tag, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}


/**
 * A null receiver and an unparsable color both fall back to parsing default. Callers must keep
 * default itself parsable.
 */
fun String?.toColor(default: String = "#FFFFFF"): Int {

    if (this == null) return Color.parseColor(default)

    return try {
        Color.parseColor(this.formatColor())
    } catch (e: Exception) {
        Color.parseColor(default)
    }
}

fun Int.toNumber(): String {
    return NumberFormat.getNumberInstance().format(this)
}

fun Long.toNumber(): String {
    return NumberFormat.getNumberInstance().format(this)
}

/**
 * Rounds up before formatting, so 2.1f shows as "3" and -2.5f as "-2". Grouping separators follow
 * the default locale.
 */
fun Float.toNumber(): String {
    return NumberFormat.getNumberInstance().format(ceil(this.toDouble()))
}

/**
 * Rounds up like the Float variant.
 */
fun Double.toNumber(): String {
    return NumberFormat.getNumberInstance().format(ceil(this))
}


/**
 * Formats with default-locale grouping and appends the " VND" suffix. The Double overload rounds
 * up first through toNumber.
 */
fun Long.toFormatCurrency(): String {
    return "${NumberFormat.getNumberInstance().format(this)} VND"
}

fun Double.toFormatCurrency(): String {
    return "${this.toNumber()} VND"
}

/**
 * Only the exact text "0 VND" stays unsigned. Every other value gets a leading minus.
 */
fun String.toFormatCurrencyReduce(): String {
    return if (this == "0 VND") {
        this
    } else {
        "-$this"
    }
}

/**
 * Filters and maps in one pass, keeping the iteration order of the collection.
 */
fun <T, R> Collection<T>.select(condition: (T) -> Boolean, map: (T) -> R): List<R> {
    val list = ArrayList<R>()

    for (item in this) {
        if (condition(item)) {
            list.add(map(item))
        }
    }
    return list
}


/**
 * Returns the first match with its position in iteration order, or null when nothing matches.
 */
fun <T> Collection<T>.takeElement(condition: (T) -> Boolean): Pair<Int, T>? {
    var log: Pair<Int, T>? = null
    loop@ for ((index, i) in this.withIndex()) {
        if (condition(i)) {
            log = index to i
            break@loop
        }
    }
    return log
}

/**
 * Left-pads with zeros to sum digits: 7.format(3) gives "007", and values already that long come
 * back unchanged.
 */
fun Int.format(sum: Int): String {
    val i = this.toString()
    val len = i.length
    return if (len >= sum) i else "0".loop(sum - len) + this
}

/**
 * A count of zero or less gives an empty string, because the range 1..count is then empty.
 */
fun String.loop(count: Int): String {
    val sb = StringBuilder()
    for (i in 1..count) {
        sb.append(this)
    }
    return sb.toString()
}

/**
 * The check is case-sensitive on the last four characters, and a length under 5 is rejected, so a
 * bare ".gif" returns false.
 */
fun String.isGifFile(): Boolean {

    if (this.length < 5) return false
    return this.substring(this.length - 4, this.length) == ".gif"
}

fun String.isWebUrl(): Boolean {
    return Patterns.WEB_URL.matcher(this).matches()
}

/**
 * Keeps the aspect ratio while fitting the longer side to target, using integer division. With
 * target 720, 1440x960 becomes 720x480 and 1080x1920 becomes 405x720. Images already within the
 * target are returned unchanged.
 */
fun getResizeSizeImage(target: Int, width: Int, height: Int): Array<Int> {
    return if (width <= target && height <= target) {
        arrayOf(width, height)
    } else {
        when {
            width == height -> {
                arrayOf(target, target)
            }
            width > height -> {
                arrayOf(target, (target * height) / width)
            }
            else -> {
                arrayOf((target * width) / height, target)
            }
        }
    }
}

/**
 * Starts from 0, so an empty argument list or all-negative values return 0.
 */
fun getMax(vararg values: Int): Int {
    var max = 0
    for (i in values) if (max < i) max = i
    return max
}

/**
 * Values whose type matches no branch, null included, are skipped silently. Branch order matters:
 * a String matches the String branch before Serializable, and an object that is both Parcelable
 * and Serializable is stored as Parcelable.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    val bundle = Bundle()

    for (pair in pairs) {
        val key = pair.first
        when (val value = pair.second) {
            is String -> bundle.putString(key, value)
            is Byte -> bundle.putByte(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Double -> bundle.putDouble(key, value)
            is Boolean -> bundle.putBoolean(key, value)

            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)

            is IntArray -> bundle.putIntArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
        }
    }

    return bundle
}

/**
 * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
 * thread with a Looper. The block then runs on that thread after time milliseconds.
 */
fun delay(time: Long, run: () -> Unit) {
    Handler().postDelayed({ run() }, time)
}

/**
 * Guesses the MIME type from the file name's extension after replacing '#' with '_'. It is true
 * only when the guessed type begins with "video", and an unknown extension gives false.
 */
fun String?.isVideoFile() : Boolean {
    return URLConnection.guessContentTypeFromName(this?.replace("#","_"))?.let { return it.startsWith("video") } ?: false
}

/**
 * Does not use the ViewModel. It emits the first matching index, or -1 when none matches, computed
 * on the computation scheduler and delivered on the main thread.
 */
fun <V> ViewModel.searchAllIndex(data: List<V>, compare: (V) -> Boolean): Observable<Int> {
    return Observable.just(data)
            .map {
                var index = -1
                for (i in 0 until data.size) {
                    if (compare(data[i])) {
                        index = i
                        break
                    }
                }
                index
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Emits every matching index in ascending order, or an empty list, with the same threading as
 * searchAllIndex.
 */
fun <V> ViewModel.searchAllOrders(data: List<V>, compare: (V) -> Boolean): Observable<List<Int>> {
    return Observable.just(data)
            .map {
                val orders = data.mapIndexedNotNull { index, i ->
                    if (compare(i)) index else null
                }
                orders

            }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <V> List<V>.searchAllIndex(compare: (V) -> Boolean): Observable<Int> {
    return Observable.just(this)
            .map {
                var index = -1
                for (i in 0 until this.size) {
                    if (compare(this[i])) {
                        index = i
                        break
                    }
                }
                index
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
}



/**
 * Like searchAllOrders, but each match carries its item together with its index.
 */
fun <V> List<V>.searchAllIndexData(compare: (V) -> Boolean): Observable<List<Pair<Int,V>>> {
    return Observable.just(this)
            .map {
                val data = this.mapIndexedNotNull { index, item ->
                    if(compare(item)) Pair(index,item) else null
                }
                data
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <V> List<V>.searchAllOrders(compare : (V) -> Boolean) : Observable<List<Int>> {
    return Observable.just(this)
            .map {
                val orders = this.mapIndexedNotNull { index,i ->
                    if (compare(i)) index else null
                }
                orders
            }.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
}


/**
 * Each path becomes one part, in input order. If createGifPart returns a part it is used as is.
 * Otherwise Glide encodes the image as JPEG at quality 80 with no disk cache, sized by
 * getResizeSizeImage(720, 720, 720), which is always 720x720. The blocking get() is acceptable
 * because this runs on the computation scheduler. A null list emits an empty list.
 */
fun List<String>?.resizePhotosComment(context: Context): Observable<ArrayList<MultipartBody.Part>> {
    return Observable.just(this)
            .subscribeOn(Schedulers.computation())
            .switchMap {
                val images = ArrayList<MultipartBody.Part>()
                this?.forEach {
                    val part = ImageUtils.createGifPart("image", it)
                    if (part == null) {
                        val options = RequestOptions()
                                .encodeFormat(
                                        Bitmap.CompressFormat.JPEG
                                )
                                .encodeQuality(80)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                        val fileBitmap = getResizeSizeImage(720, 720, 720)
                        val fileBinary: ByteArray =
                                Glide.with(context)
                                        .applyDefaultRequestOptions(options)
                                        .`as`(ByteArray::class.java)
                                        .load(it)
                                        .submit(fileBitmap.first(), fileBitmap.last())
                                        .get()
                        val image = ImageUtils.createImagePart(
                                "image",
                                fileBinary,
                                "jpeg"
                        )
                        images.add(image)

                    } else {
                        images.add(part)
                    }

                }

                Observable.fromArray(images)

            }.observeOn(AndroidSchedulers.mainThread())
}

/**
 * Same flow for one path, but at quality 90 and with the size fitted from the given width and
 * height. If Glide yields no bytes, image stays null and the !! makes the stream end with an error
 * instead of emitting.
 */
fun String?.resizePhotoWithGlide(context: Context, fieldName: String, width: Int, height: Int): Flowable<MultipartBody.Part> {
    return Flowable.just(this)
            .subscribeOn(Schedulers.computation())
            .switchMap {
                var image: MultipartBody.Part? = null
                val part = ImageUtils.createGifPart(fieldName, it)
                if (part == null) {
                    val options = RequestOptions()
                            .encodeFormat(
                                    Bitmap.CompressFormat.JPEG
                            )
                            .encodeQuality(90)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    val fileBitmap = getResizeSizeImage(720, width, height)
                    val fileBinary: ByteArray? =
                            Glide.with(context)
                                    .applyDefaultRequestOptions(options)
                                    .`as`(ByteArray::class.java)
                                    .load(it)
                                    .submit(fileBitmap.first(), fileBitmap.last())
                                    .get()
                    image = if (fileBinary != null) {
                        ImageUtils.createImagePart(
                                fieldName,
                                fileBinary,
                                "jpeg"
                        )
                    } else {
                        null
                    }

                } else {
                    image = part
                }

                Flowable.just(image!!)

            }.observeOn(AndroidSchedulers.mainThread())
}

/**
 * Converts milliseconds to whole minutes with integer division, so 119,999 ms counts as 1 minute.
 */
fun Long.checkMinute(target : Int) : Boolean {
    return this/1000/60 <= target
}

fun String.getFormatUrl(): String {
    return if (startsWith("http://") || startsWith("https://")) this else "http://$this"
}

/**
 * Puts the text on the clipboard under a fixed label, then shows a long toast confirming the
 * copied text. With a null context no clipboard is found and nothing is copied.
 */
fun Context?.copyText(text: String) {
    val clipboard = this?.let {
        it.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    val clip = ClipData.newPlainText("Copy",text)
    clipboard?.setPrimaryClip(clip)
    Toast.makeText(this, "Đã sao chép: ${text}", Toast.LENGTH_LONG).show()
}

fun <T> RequestBuilder<T>.loadImageHome(url: String, imageView: ImageView) {
    this.load(url).into(imageView)
}

/**
 * Builds the text on the main dispatcher and passes it to compare as a plain
 * SpannableStringBuilder copy of the receiver. The returned Job lets the caller cancel delivery,
 * for example when a view is recycled.
 */
fun String.getTitleTextWithTagsUser(
        context: Context,
        data: TitleTextNews,
        colorName: Int = ContextCompat.getColor(Solnoria.getInstance().applicationContext, R.color.text_color_gray),
        colorSub: Int = ContextCompat.getColor(Solnoria.getInstance().applicationContext, R.color.gray2),
        onClick: ((Boolean) -> Unit)?,
        compare: (CharSequence) -> Unit
): Job {
    // On failure the error is logged and an empty text is delivered
    val handler = CoroutineExceptionHandler { _, exception ->
        LogErrorFabric.logException(exception)
        compare("")
    }
    return CoroutineScope(Dispatchers.Main).launch(handler) {
        val text = async {
            SpannableStringBuilder(this@getTitleTextWithTagsUser)
        }.await()
        compare(text)
    }
}

/**
 * Builds the string with its permission icon through getSpanPermissionIcon and delivers it to
 * compare on the main thread. The returned Job can cancel delivery.
 */
fun String.getPermissionIconNews(permission: Int = -1, compare: (CharSequence) -> Unit): Job {
    // On failure the error is logged and an empty text is delivered
    val handler = CoroutineExceptionHandler { _, exception ->
        LogErrorFabric.logException(exception)
        compare("")
    }
    return CoroutineScope(Dispatchers.Main).launch(handler) {
        val contentBuilder = async {
            getSpanPermissionIcon(this@getPermissionIconNews, permission)
        }.await()
        compare(contentBuilder)
    }
}

/**
 * For an empty s the icon span covers index 1. The icon comes from PermissionPost.Type for the
 * given permission value, and -1 is the default.
 */
suspend fun getSpanPermissionIcon(s: String, permission: Int = -1): SpannableStringBuilder {
    // Two trailing spaces: the icon is drawn over the second one
    val builder = SpannableStringBuilder("$s  ")
    val length = s.length
    val context = Solnoria.getInstance().applicationContext
    val icon = PermissionPost.Type.getPermissionIcon(permission)
    builder.setSpan(CenteredImageSpan(context, icon), length + 1, length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}

/**
 * This is only a path; the JPEG file is not created here.
 */
fun Context.getRandomUrlCrop(): String? {
    // A new random UUID name is used on each call, so two calls never return the same path.
    return Uri.fromFile(File(FileUtils.getPathCropFile(this), "${UUID.randomUUID()}.jpg")).path
}

/**
 * Uses the first two names and adds a count of the rest: ["A","B","C","D"] gives "A, B", the
 * literal "và", then "2", the lower-cased title and the literal "khác". One name is returned
 * alone, and an empty list gives "".
 */
fun listName(listName: List<String>, title : String? = null) : String {
    val t = title ?: "người"
    val name = when {
        listName.size == 1 -> {
            listName[0]
        }
        listName.size == 2 -> {
            "${listName[0]}, ${listName[1]}"
        }
        listName.size > 2 -> {
            "${listName[0]}, ${listName[1]} và ${listName.size-2} ${t.lowercase(Locale.getDefault())} khác"
        }
        else -> {
            ""
        }
    }
    return name
}

/**
 * Abbreviates with the largest matching unit: 1500 gives "1.5k", 2000 gives "2k", and values from
 * one billion up use "bi". MIN_VALUE is shifted by one first because negating it would overflow.
 * The decimal separator follows the default locale.
 */
@SuppressLint("DefaultLocale")
fun Long.format(): String {
    if (this == Long.MIN_VALUE) return (Long.MIN_VALUE + 1).format()
    if (this < 0) return "-" + (-this).format()
    if (this < 1000) return this.toString() //deal with easy case

    val map = TreeMap<Long, String>()
    map[1_000L] = "k"
    map[1_000_000L] = "tr"
    map[1_000_000_000L] = "bi"

    val entry = map.floorEntry(this)
    val divideBy = entry.key

    return entry.run {
        val prefix = divideBy
        val suffix = value
        if (this@format % prefix > 0) String.format("%.1f$suffix", (this@format / prefix.toFloat())) else "${this@format / prefix}$suffix"
    }

}

/**
 * The extras lambda fills a fresh Bundle before the activity starts, so the target reads its
 * extras from the intent's bundle.
 */
inline fun <reified T : Activity> Context.openActivity(
        extras: Bundle.() -> Unit = {}
) {
    val intent = Intent(this, T::class.java)
    val bundle = Bundle()
    extras(bundle)
    intent.putExtras(bundle)
    startActivity(intent)
}

fun Int.toPx() = UIUtils.dpToPx(this)
@JvmName("toPxOf")
fun toPx(value: Int) = value.toPx()

/**
 * Writes a JPEG at quality 100 under a random UUID name in the crop folder. The stream is closed
 * in finally, and any exception, including a failed open, returns null.
 */
fun Bitmap.saveToLocal(context: Context): File? {
    return try {
        val crop_file =
                File(
                        FileUtils.getPathCropFile(context),
                        "${UUID.randomUUID()}.jpeg"
                )

        val out = FileOutputStream(crop_file)
        try {
            this.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
        } finally {
            out.close()
        }
        crop_file
    } catch (e: Exception) {
        null
    }
}

/**
 * A null path or any file-system exception gives false.
 */
fun String?.exists() : Boolean {
    return try {
        File(this!!).exists()
    } catch (e : Exception) {
        false
    }
}

/**
 * Parses "w:h" as w divided by h, so "16:9" gives about 1.78. A missing part or a non-number falls
 * back to 1f.
 */
fun String.getFlexRatio() : Float {
    return try {
        val array = this.split(":")
        return array[0].toFloat() / array[1].toFloat()
    } catch (e : Exception) {
        1f
    }
}

/**
 * The inverse of getFlexRatio: "16:9" gives 0.5625, with the same 1f fallback.
 */
fun String.getReversalFlexRatio() : Float {
    return try {
        val array = this.split(":")
        return array[1].toFloat() / array[0].toFloat()
    } catch (e : Exception) {
        1f
    }
}

/**
 * Enums travel as their ordinal under the enum's qualified class name by default, and -1 means
 * absent. Reordering enum constants changes which constant a stored value maps back to.
 */
inline fun <reified T : Enum<T>> Intent.putExtra(enumVal: T, key: String? = T::class.qualifiedName): Intent = putExtra(key, enumVal.ordinal)
inline fun <reified T : Enum<T>> Intent.getEnumExtra(key: String? = T::class.qualifiedName): T? = getIntExtra(key, -1).let { if (it == -1) null else T::class.java.enumConstants?.get(it) }

inline fun <reified T : Enum<T>> Bundle.putEnum(enumVal: T, key: String = T::class.qualifiedName.value()) : Bundle = apply { putInt(key,enumVal.ordinal) }
inline fun <reified T : Enum<T>> Bundle.getEnumExtra(key: String? = T::class.qualifiedName): T? = getInt(key, -1).let { if (it == -1) null else T::class.java.enumConstants?.get(it) }


/**
 * Removes every fragment the manager currently tracks in one transaction. Because it allows state
 * loss, it works after state is saved, but the removal may not survive a restore.
 */
fun FragmentManager.clearAllFragments() {
    beginTransaction().apply { fragments.forEach { remove(it) } }.commitAllowingStateLoss()
}


/**
 * Missing width or height metadata falls back to 1 through int(1). A failure in setDataSource
 * propagates, and the retriever is released in every case.
 */
fun getVideoWidthHeight(path : String) : Pair<Int,Int> {
    val mediaMetadataRetriever = MediaMetadataRetriever()
    try {
        mediaMetadataRetriever.setDataSource(path)
        val width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).int(1)
        val height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).int(1)

        return width to height
    } finally {
        mediaMetadataRetriever.release()
    }
}

/**
 * Any exception, including a bad path, counts as no audio. The extractor is released whether or
 * not selection succeeds, and only a TrackUtils result other than -1 counts as audio.
 */
fun hasAudio(
        videoPath: String): Boolean {
    val audio =
            try {
                val extractor = MediaExtractor()
                try {
                    extractor.setDataSource(videoPath)

                    TrackUtils.selectAudioTrack(extractor) != -1
                } finally {
                    extractor.release()
                }
            } catch (e: Exception) {
                false
            }

    return audio

}

/**
 * Compares against the user id held by the application singleton.
 */
fun Int.isOwner() = this == Solnoria.getInstance().userID
/**
 * Gives null when the response has no body.
 */
fun <T> Response<out BaseResponse<T>>.getData() = this.body()?.data

fun Long.formatDefault(): String
        = NumberFormat.getNumberInstance(Locale.getDefault()).format(this)

/**
 * Checks for the substrings anywhere and case-sensitively, so "video/mp4" and "clip.mov" both
 * match.
 */
fun String.mimeTypeVideoAvailable() = contains("mp4") || contains("m4v") || contains("mov") || contains("3gp")

fun Int?.isAdmin() = this == 1 || this == 3 || this == 2

/**
 * Roles rank as 3 over 1 over 2. Role 3 can control every role but 3, role 1 every role except 3
 * and 1, and role 2 every role except 3, 1 and 2. A null otherRole is controllable by all three,
 * and any other caller role gets false.
 */
fun Int?.canControlRole(otherRole: Int?): Boolean {
    return if (this == 3) {
        otherRole != 3
    } else if (this == 1) {
        otherRole != 3 && otherRole != 1
    } else if (this == 2) {
        otherRole != 3 && otherRole != 1 && otherRole != 2
    } else {
        false
    }
}

/**
 * Only the empty string maps to null, so a blank " " is kept.
 */
fun String.getNullIfEmpty(): String? = if (this.isEmpty()) null else this

/**
 * A key produced twice keeps the later element. The result is a HashMap, so iteration order is not
 * kept.
 */
public inline fun <K, V> Collection<V>.toMap(key: (V) -> K): Map<K, V> {
    val map = HashMap<K, V>()
    for (element in this) {
        map.put(key(element), element)
    }
    return map
}

/**
 * Each pair is appended as "&key=value" using its toString, so a null value becomes the text
 * "null".
 */
fun StringBuilder.appendParams(
        vararg pairs: Pair<String, *>
): StringBuilder {
    pairs.forEach {
        this.append("&${it.first}=${it.second}")
    }

    return this
}

/**
 * Subscribes on io and delivers on main. Since T is non-null, a null passed to result always
 * signals an error.
 */
fun <T : Any> Flowable<T>.createSubscribe(result: ((T?) -> Unit)? = null): Disposable {
    return this.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                result?.invoke(it)
            }, {
                result?.invoke(null)
            })
}

/**
 * Uses a custom tab pinned to the named browser package only when that package is installed, with
 * the app's primary color on the toolbar and the title shown. Otherwise it falls back to a plain
 * ACTION_VIEW intent.
 */
fun Context.openUrlInCustomTab(url: String) {
    val packageName = "com.android.chrome"
    var customTabsAvailable = true

    try {
        packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        customTabsAvailable = false
    }

    val builder = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                            .setToolbarColor(ContextCompat.getColor(this, R.color.primary_color_solnoria))
                            .build()
            )
            .setShowTitle(true)

    val intent = builder.build()
    val uri = Uri.parse(url)

    if (customTabsAvailable) {
        intent.intent.setPackage(packageName)
        intent.launchUrl(this, uri)
    } else {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}

/**
 * Inclusive at both ends, so a value equal to date1 or date2 counts. If date1 is greater than
 * date2 the range is empty and the result is false.
 */
fun Long.checkContainDate(date1: Long, date2: Long): Boolean {
    return this in date1..date2
}

@JvmName("checkContainDateOf")
fun checkContainDate(date: Long, date1: Long, date2: Long): Boolean = date.checkContainDate(date1, date2)

/**
 * Converts bytes to mebibytes as a float: 5,242,880 bytes is exactly 5 and passes a target of 5.
 */
fun Long.checkMB(target: Int): Boolean {
    return this / 1048576f <= target
}

fun Float.cube(): Float {
    return this * this * this
}

/**
 * The two dark link backgrounds get white text, and every other color gets the gray text color.
 */
@ColorRes fun Int.getTextColorLinks() : Int {
    val colorRes = when(this) {
        R.color.links_relationship_black,
        R.color.links_relationship_purple -> {
            R.color.white
        } else -> {
            R.color.text_color_gray
        }
    }

    return colorRes

}

/**
 * Returns the smaller of the two values, so 10.max(5) gives 5.
 */
fun Int.max(value : Int): Int {
    return if (this > value) value else this
}

fun Float.sqr(): Float  {
    return this * this
}

@JvmName("isGifFileOf")
fun isGifFile(path: String): Boolean = path.isGifFile()

@JvmName("isWebUrlOf")
fun isWebUrl(url: String): Boolean = url.isWebUrl()

@JvmName("getRandomUrlCropOf")
fun getRandomUrlCrop(context: Context): String? = context.getRandomUrlCrop()

@JvmName("toUriFileOf")
fun toUriFile(path: String): Uri = path.toUriFile()

@JvmName("getFlexRatioOf")
fun getFlexRatio(ratio: String): Float = ratio.getFlexRatio()
