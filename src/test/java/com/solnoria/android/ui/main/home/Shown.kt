package com.solnoria.android.ui.main.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseAdapterSync
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.RenderTextLayoutView

/**
 * What a screen shows, for the feed's tests: the texts of its views and the items its lists show.
 * The app sets many texts as precomputed text off the main thread; Robolectric's text measurement
 * never matches it, so those views stay empty here and a list is read by the items it binds.
 */
object Shown {
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is RenderTextLayoutView -> listOf(view.getText()?.toString().orEmpty())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The items the visible lists under [view] show (their rows' items, or their adapters' data). */
    fun items(view: View): List<Any> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RecyclerView -> when (val adapter = view.adapter) {
            is BaseAdapter<*, *> -> adapter.getDataSource()
            is BaseAdapterSync<*, *> -> adapter.getDataSource()
            else -> (0 until view.childCount).mapNotNull { (view.getChildViewHolder(view.getChildAt(it)) as? ItemViewHolder<*>)?.item }
        } + (0 until view.childCount).flatMap { items(view.getChildAt(it)) }
        view is ViewGroup -> (0 until view.childCount).flatMap { items(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row of a list under [view] whose item is [item]. */
    fun row(view: View, item: (Any) -> Boolean): View? = when (view) {
        is RecyclerView -> (0 until view.childCount).map { view.getChildAt(it) }.firstOrNull { child ->
            (view.getChildViewHolder(child) as? ItemViewHolder<*>)?.item?.let(item) == true
        } ?: (0 until view.childCount).firstNotNullOfOrNull { row(view.getChildAt(it), item) }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { row(view.getChildAt(it), item) }
        else -> null
    }

    /** Whether the screen shows [text], in a view or as a part of an item of its lists. */
    fun has(screen: Activity, text: String): Boolean =
        texts(screen.window.decorView).any { it.contains(text) } || items(screen.window.decorView).any { it.toString().contains(text) }
}
