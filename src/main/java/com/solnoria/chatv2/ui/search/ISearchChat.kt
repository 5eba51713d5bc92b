/*
 * Single-method contract for running a search with a keyword string.
 */
package com.solnoria.chatv2.ui.search

interface ISearchChat {
    fun search(keyword: String)
}
