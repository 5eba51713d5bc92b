package solnoria.com.core_app.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.florent37.runtimepermission.kotlin.PermissionRequest
import java.math.BigDecimal

/*
 * The helpers of this package in call form, value(x) or gone(view), as many callers write them
 * (the form Java sees them in). Each hands on to the receiver form.
 */

fun value(value: Int?, def: Int = 0): Int = value.value(def)
fun value(value: Boolean?, def: Boolean = false): Boolean = value.value(def)
fun value(value: String?, def: String = ""): String = value.value(def)
fun value(value: Float?, def: Float = 0f): Float = value.value(def)
fun value(value: Double?, def: Double = 0.toDouble()): Double = value.value(def)
fun value(value: Long?, def: Long = 0L): Long = value.value(def)
fun value(value: BigDecimal?, def: BigDecimal = BigDecimal.ZERO): BigDecimal = value.value(def)
fun <T> value(value: List<T>?): List<T> = value.value()

fun isNotNullAndEmpty(value: Array<*>?): Boolean = value.isNotNullAndEmpty()
fun isNotNullAndEmpty(value: Collection<*>?): Boolean = value.isNotNullAndEmpty()
fun isNotNullAndEmpty(value: String?): Boolean = value.isNotNullAndEmpty()
fun <T> isNotNullAndEmpty(value: Collection<T>?, res: (Collection<T>) -> Unit) = value.isNotNullAndEmpty(res)

fun check(value: String?, that: String): String = value.check(that)

fun isNotNullAndZero(value: Int?): Boolean = value.isNotNullAndZero()
fun isNotNullAndZero(value: Long?): Boolean = value.isNotNullAndZero()
fun isNotNullAndZero(value: Float?): Boolean = value.isNotNullAndZero()
fun isNotNullAndZero(value: Double?): Boolean = value.isNotNullAndZero()

fun toFormatCurrency(value: Long): String = value.toFormatCurrency()
fun toFormatCurrency(value: Double): String = value.toFormatCurrency()
fun toFormatCurrency(value: BigDecimal): String = value.toFormatCurrency()

fun formatStringMultiLanguage(value: String, value2: String): String = value.formatStringMultiLanguage(value2)

fun join(separator: String, vararg items: String): String = separator.join(*items)

fun asyncHtml(text: String?, flags: Int, compare: (compare: CharSequence) -> Unit) = text.asyncHtml(flags, compare)

fun gone(view: View?) { view?.gone() }

fun visible(view: View?) { view?.visible() }

fun invisible(view: View?) { view?.invisible() }

fun isVisible(view: View?): Boolean = view?.isVisible() == true

fun checkWebUrl(url: String): Boolean = url.checkWebUrl()

fun host(url: String): String = url.host()

fun toDp(value: Int): Int = value.toDp()

fun openCamera(fragment: Fragment, help: HelperImage) = fragment.openCamera(help)

fun cropImage(fragment: Fragment, path: Uri, ratioX: Float, ratioY: Float) = fragment.cropImage(path, ratioX, ratioY)

fun <T> reObserve(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) = liveData.reObserve(owner, observer)

fun validateEmptyEditText(textView: TextView, errorText: String): Boolean = textView.validateEmptyEditText(errorText)

fun validateValueEditText(editText: EditText, isVal: Boolean, errorText: String): Boolean =
    editText.validateValueEditText(isVal, errorText)

fun asyncText(textView: TextView, sequence: CharSequence?) = textView.asyncText(sequence)

fun toDateString(value: Long, pattern: String = "dd/MM/yyyy"): String = value.toDateString(pattern)

fun toTextThousand(value: Long?): String = value.toTextThousand()

fun <T> toValue(value: List<T>?): List<T> = value.toValue()

fun setTextForViews(viewGroup: ViewGroup) = viewGroup.setTextForViews()

/**
 * Inflates off the main thread, then runs action with the inflated view as its receiver.
 */
fun asyncLayoutInflater(context: Context, res: Int, viewGroup: ViewGroup?, action: View.() -> Unit) {
    context.asyncLayoutInflater(res, viewGroup) { it.action() }
}

fun askPermissionFile(fragment: Fragment, permissions: Array<String>, onGrant: () -> Unit): PermissionRequest? =
    fragment.askPermissionFile(permissions, onGrant)

fun askPermissionFile(activity: Activity?, permissions: Array<String>, onGrant: () -> Unit): PermissionRequest? =
    (activity as? FragmentActivity)?.askPermissionFile(permissions, onGrant)

fun askPermissionFile(activity: Activity?, permission: String, onGrant: () -> Unit): PermissionRequest? =
    askPermissionFile(activity, arrayOf(permission), onGrant)

/** toast(message) in receiver form, as callers write "text".toast(). */
fun String.toast() = toast(this)

/** Inflates a layout into this parent's context, as callers write parent.inflate(R.layout.x). */
fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View =
    android.view.LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/** getStringMultiLanguage(id) in receiver form, as callers write R.string.x.getStringMultiLanguage(). */
fun Int.getStringMultiLanguage(): String = getStringMultiLanguage(this)

fun Int.getDimen(): Float = getDimen(this)
fun registerEventBus(context: Context) = context.registerEventBus()
fun unRegisterEventBus(context: Context) = context.unRegisterEventBus()
fun startChatService(context: Context) = context.startChatService()
fun Context.unregisterEventBus() = unRegisterEventBus()
fun registerEventBus(fragment: Fragment) = fragment.registerEventBus()
fun unregisterEventBus(fragment: Fragment) = fragment.unregisterEventBus()

// The other way round: helpers written in call form, in the receiver form callers use.
fun String.getStringApiWithDynamicKey(): String = getStringApiWithDynamicKey(this)
fun Long.delay(run: () -> Unit) = delay(this, run)

fun String.getStringFromAPI(): String = getStringFromAPI(this)
fun changeRatioHeightView(view: View, parentLayout: androidx.constraintlayout.widget.ConstraintLayout, ratio: String) =
    view.changeRatioHeightView(parentLayout, ratio)
