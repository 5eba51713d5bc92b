/*
 * Sets up a multi-view adapter that shows one list of strings, with SimpleBinder drawing each row
 * and reporting taps through Listener.
 */
package com.solnoria.android.common.base.adapter

import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import com.solnoria.android.common.base.binder.SimpleBinder

class SimpleAdapter(listener: Listener) : MultiViewAdapter() {

    /**
     * Callers fill this section with the strings to display.
     */
    val section = ListSection<String>()

    init {
        registerItemBinders(SimpleBinder(listener))
        addSection(section)
    }

    interface Listener {
        fun onItemSelected(position: Int)
    }
}
