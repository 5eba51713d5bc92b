/*
 * Supplies the footer row for an infinite-loading list. It inflates a shimmer layout, keeps the
 * most recently created holder, and forwards the helper's showError, reset and showLoading calls
 * to that holder. Those calls do nothing until createViewHolder has run. The holder switches
 * between a shimmer placeholder and an error block with a retry button. Retry restarts the
 * shimmer, then after 300 ms asks the helper to load again.
 */
package com.solnoria.android.common.ul

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.item_load_more_shimmer.*

class InfiniteLoadingShimmerBinder : InfiniteLoadingHelper.InfiniteLoadingItemBinder(R.layout.item_load_more_shimmer) {
    // Only the latest holder is kept, so creating a new one replaces the old reference.
    private var itemLoading: LoadingViewHolder? = null

    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<String> {
        // Throws if parent is null.
        val view = inflate(parent!!, layoutId)

        itemLoading = LoadingViewHolder(view)

        // In a staggered grid the footer spans every column instead of sitting in one cell.
        if (itemLoading!!.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val layoutParams = itemLoading!!.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
        }



        return itemLoading!!
    }

    override fun showError(msg: String?) {
        itemLoading?.showError(msg)
    }

    override fun reset() {
        itemLoading?.reset()
    }

    override fun showLoading(isLoading: Boolean) {
        itemLoading?.showLoading(isLoading)
    }


    // Inner so the retry click can reach the outer binder's loadingHelper.
    inner class LoadingViewHolder(view: View) : ItemViewHolder<String>(view) {

        /**
         * The shimmer is made invisible rather than gone, so the row keeps its space while the
         * error shows.
         */
        fun showError(msg: String?) {
            tvError.asyncText(msg)
            tvError.visible()
            llError.visible()
            sflLoadMore.hideShimmer()
            sflLoadMore.invisible()
        }

        fun reset() {
            sflLoadMore.visible()
            tvError.gone()

            llError.gone()
        }

        /**
         * The shimmer container is shown in both cases; only the animation is toggled.
         */
        fun showLoading(isLoading: Boolean) {
            sflLoadMore.visible()

            if (isLoading) {
                sflLoadMore.showShimmer(true)
            } else {
                sflLoadMore.hideShimmer()
            }
        }

        init {
            btTryAgain.setOnClickListener {

                // Hides the error block but keeps its layout space, so the row height does not
                // jump.
                llError.visibility = View.INVISIBLE
                sflLoadMore.visible()
                sflLoadMore.showShimmer(true)
                // The helper is called on a computation thread after 300 ms, and the error
                // callback calls it too, so a retry is always requested.
                Observable.just(true)
                        .delay(300,TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .subscribe({
                            loadingHelper?.onTryAgainError()

                        }) {
                            loadingHelper?.onTryAgainError()
                        }.isDisposed
            }
        }
    }
}
