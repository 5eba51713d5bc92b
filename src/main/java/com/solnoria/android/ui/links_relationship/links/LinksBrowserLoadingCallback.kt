/*
 * Mirrors the view model's load-more flag in the fragment's infinite-loading footer and, while
 * loading, asks for the next page when the list can't scroll further down.
 */
package com.solnoria.android.ui.links_relationship.links

import android.view.View
import com.solnoria.android.R
import com.solnoria.android.utils.delay
import im.ene.toro.widget.Container

//kotlin callBack to load more in Links - Browser
internal class LinksBrowserLoadingCallback(
    private val fragment: LinksRelationshipFragment
) : () -> Unit {

    override fun invoke() {
        val isLoading = fragment.viewModel.isLoadMoreLinkBrowser
        fragment.run {
            infiniteLoadingHelper?.showLoading(isLoading)
            if (isLoading) {
                // After 300 ms the view may be gone, so the list is looked up again and
                // null-checked; canScrollVertically(1) false means it sits at its bottom.
                delay(300) {
                    if (view?.findViewById<View>(R.id.rvLinksRelationship) != null &&
                        !view?.findViewById<Container>(R.id.rvLinksRelationship)!!.canScrollVertically(1)) {
                        infiniteLoadingHelper?.onLoadNextPage(-1)
                    }
                }
            }
        }
    }
}
