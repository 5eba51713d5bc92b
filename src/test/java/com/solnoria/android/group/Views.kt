package com.solnoria.android.group

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.testing.App
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.shadows.ShadowDialog
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.data.model.language.LanguageApp
import solnoria.com.core_app.utils.LanguageAppManager

/*
 * What the group and broker tests share: reading and tapping what a screen shows (scrolling its
 * lists as a finger would), the screen a deep entry opens, other users, and the language texts the
 * menus compare.
 */

/** The texts a screen shows, in layout order. */
fun View.texts(): List<String> = when {
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotBlank() }
    this is RenderTextLayoutView -> listOfNotNull(getTextLayout()?.text?.toString()?.trim()).filter { it.isNotBlank() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun Activity.texts(): List<String> = window.decorView.texts()

/** The shown view whose text is [text], waiting for it and scrolling the lists down to it. */
fun View.withText(text: String): TextView {
    var found: TextView? = null
    val start = System.currentTimeMillis()
    try {
        App.until("\"$text\" on screen") {
            found = find { it is TextView && it.isShown && it.text.toString() == text } as TextView?
            // Lists are scrolled only once what they show has had time to come.
            if (found == null && System.currentTimeMillis() - start > 1500) scrollLists()
            found != null
        }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; the screen shows ${rootView.texts()}")
    }
    return found!!
}

/** The list row whose drawn text (a post's, a name the app lays out itself) holds [text], waiting for it. */
fun Activity.drawnRow(text: String): View {
    var found: View? = null
    val start = System.currentTimeMillis()
    App.until("a row drawing \"$text\"") {
        found = window.decorView.find { it is RenderTextLayoutView && it.isShown && it.texts().any { t -> text in t } }
        if (found == null && System.currentTimeMillis() - start > 1500) window.decorView.scrollLists()
        found != null
    }
    var view: View = found!!
    while (view.parent !is RecyclerView) view = view.parent as View
    return view
}

/** A finger pressed on [view] and lifted (for views that act on touches rather than clicks). */
fun touch(view: View) {
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
        MotionEvent.obtain(time, time, action, view.width / 2f, view.height / 2f, 0).also { view.dispatchTouchEvent(it) }.recycle()
    }
    App.settle()
}

fun Activity.withText(text: String): TextView = window.decorView.withText(text)

/** The shown view of this id, waiting for it and scrolling the lists down to it. */
fun <T : View> Activity.shown(id: Int): T {
    var found: View? = null
    val start = System.currentTimeMillis()
    App.until("the view ${resources.getResourceEntryName(id)}") {
        found = window.decorView.find { it.id == id && it.isShown }
        if (found == null && System.currentTimeMillis() - start > 1500) window.decorView.scrollLists()
        found != null
    }
    @Suppress("UNCHECKED_CAST")
    return found as T
}

/** Taps the view showing [text] as a finger would: the view, or the first clickable view around it. */
fun View.tap(text: String) {
    var view: View? = withText(text)
    while (view != null && !view.hasOnClickListeners() && !view.isClickable && view.parent !is AdapterView<*>) view = view.parent as? View
    val list = view?.parent as? AdapterView<*>
    if (list != null) {
        // A row of a list view: the list hands the tap on to its item listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.performItemClick(view, list.getPositionForView(view), 0)
    } else App.tap(view ?: withText(text))
    App.settle()
}

fun Activity.tap(text: String) = window.decorView.tap(text)

/** The list row that shows [text]. */
fun View.row(text: String): View {
    var view: View = withText(text)
    while (view.parent !is RecyclerView) view = view.parent as View
    return view
}

fun Activity.row(text: String): View = window.decorView.row(text)

/** The dialog (or bottom sheet) on screen that was shown last. */
fun dialog(): View {
    var shown: android.app.Dialog? = null
    App.until("a dialog") {
        shown = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        shown != null
    }
    return shown!!.window!!.decorView
}

/** A screen the app opens with these extras, built and shown as the system would. */
inline fun <reified T : Activity> open(extras: Intent.() -> Unit = {}): T =
    Robolectric.buildActivity(T::class.java, Intent(App.context, T::class.java).apply(extras)).setup().get()

/** Another user, registered on the stand-in as the app registers one; returns the user id. */
fun user(email: String, name: String): Int = App.register(email, name)

/** The language texts the app would have loaded at its start (menus compare taps with them). */
fun languageTexts(vararg pairs: Pair<String, String>) =
    LanguageAppManager.getInstance().setDataLanguageApp(pairs.map { LanguageApp(it.first, it.second) }, false)

/** Scrolls each shown list half a page on (down, or along a strip), or back to its start once at its end. */
private fun View.scrollLists() {
    if (this is RecyclerView && isShown && height > 0) {
        if (canScrollVertically(1)) scrollBy(0, height / 2)
        else if (canScrollHorizontally(1)) scrollBy(width / 2, 0)
        else if (canScrollVertically(-1) || canScrollHorizontally(-1)) scrollToPosition(0)
    }
    if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).scrollLists() }
}

private fun View.find(match: (View) -> Boolean): View? = when {
    match(this) -> this
    this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(match) }.firstOrNull()
    else -> null
}
