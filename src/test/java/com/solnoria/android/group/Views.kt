package com.solnoria.android.group

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solnoria.android.testing.App

/** The texts a screen shows, in layout order (the group and broker tests read and tap them). */
fun View.texts(): List<String> = when {
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotBlank() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun Activity.texts(): List<String> = window.decorView.texts()

/** The shown view whose text is [text], waiting for it. */
fun View.withText(text: String): TextView {
    var found: TextView? = null
    App.until("\"$text\" on screen") {
        found = find { it is TextView && it.isShown && it.text.toString() == text } as TextView?
        found != null
    }
    return found!!
}

fun Activity.withText(text: String): TextView = window.decorView.withText(text)

/** Taps the view showing [text] as a finger would: the view, or the first clickable view around it. */
fun View.tap(text: String) {
    var view: View? = withText(text)
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
    (view ?: withText(text)).performClick()
    App.settle()
}

fun Activity.tap(text: String) = window.decorView.tap(text)

private fun View.find(match: (View) -> Boolean): View? = when {
    match(this) -> this
    this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(match) }.firstOrNull()
    else -> null
}
