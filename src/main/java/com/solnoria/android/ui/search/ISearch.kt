/*
 * Contract for keyword searches, optionally filtered, and for showing filters.
 */
package com.solnoria.android.ui.search

interface ISearch {
    fun search(keyword: String, isFilter: Boolean = false)
    fun showFilter()
}
