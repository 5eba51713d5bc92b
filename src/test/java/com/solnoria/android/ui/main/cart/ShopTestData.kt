package com.solnoria.android.ui.main.cart

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.Solnoria
import com.solnoria.android.testing.App
import com.solnoria.android.ui.market.viewholder.ProductViewHolder
import org.robolectric.shadows.ShadowDialog
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ChatPrefUtils

/** What the shopping job tests share: other users' accounts, a switch of the signed-in user, views. */
object ShopTestData {

    /** Registers an account (a seller the buyer deals with, say) without signing in; returns its id. */
    fun register(email: String, name: String, password: String = "secret"): Int = App.register(email, name, password)

    /** Signs in as another registered user: the last session's token and profile go first, so the sign-in waits for the new ones. */
    fun switchTo(email: String): Int {
        ChatPrefUtils.instance.saveToken("", 0)
        App.offMain { Solnoria.instance.solnoriaDatabase.userDao().deleteUser() }
        return App.signIn(email)
    }

    /** A finger's press and release on [view] (some of the app's buttons answer the touch, not the click). */
    fun press(view: View) {
        App.settle(100)
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        App.settle(100)
    }

    /** The view [id] of a screen, waiting for it where the screen lays itself out off the main thread. */
    fun <T : View> Activity.view(id: Int): T {
        if (findViewById<View>(id) == null) App.until("the view ${resources.getResourceEntryName(id)}", 5_000) { findViewById<View>(id) != null }
        return findViewById(id)
    }

    /** The texts a view shows, its children's included. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        // rows that draw their text as a layout
        is RenderTextLayoutView -> listOf(RenderTextLayoutView::class.java.getDeclaredField("text").apply { isAccessible = true }.get(view)?.toString().orEmpty())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun shown(activity: Activity) = texts(activity.window.decorView)

    /** The names of the products a market list's rows hold (their cards draw the names off the main thread). */
    fun products(list: RecyclerView): List<String> = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { position ->
        list.scrollToPosition(position)
        App.settle(50)
        (list.findViewHolderForAdapterPosition(position) as? ProductViewHolder)?.community?.name
    }

    /** The texts of every row of a list, each row scrolled into view in turn. */
    fun rows(list: RecyclerView): List<String> = (0 until (list.adapter?.itemCount ?: 0)).flatMap { position ->
        list.scrollToPosition(position)
        App.settle(50)
        list.findViewHolderForAdapterPosition(position)?.itemView?.let { texts(it) }.orEmpty()
    }

    /** The text view showing exactly [text] under [view], or null. */
    fun textView(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { textView(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** The view of the dialog (a fragment, perhaps of a fragment) named [name] that [activity] shows last. */
    fun dialogView(activity: FragmentActivity, name: String): View {
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments).last { it.javaClass.simpleName == name }.requireView()
    }

    /** Picks the item at [position] of the list dialog shown last (provinces, districts, wards ...). */
    fun pick(position: Int) {
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list_menu_option)
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        App.settle(100)
    }
}
