/*
 * Declares one callback, loadMore, which implementers provide.
 */
package com.solnoria.android.ui.main.home.view

interface News24hListener {
    fun loadMore()
}
