/*
 * Binds an ItemListCustomerReviews row into a ListItemViewHolder that lists ShopCustomerReview
 * entries, and each entry is drawn by an ItemCustomerReviewBinder. Construction registers the
 * given data manager and an infinite-loading helper with the shared RecyclerAdapter, then turns
 * loading on. For that reason the binder has to exist before the adapter shows this row. Page
 * requests, retry requests and clicks on a review's llEdit view are all passed on to the
 * ListCustomersListener. The listener's owner then calls stopLoadMore or startLoadMore once it
 * knows whether more pages remain.
 */
package com.solnoria.android.ui.detai_business.tab_about.binders

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ListItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.shop.ShopCustomerReview

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemListCustomerReviews

class ItemListCustomerReviewsBinder(var listener: ListCustomersListener,
                                    var listDataManager: DataListManager<ShopCustomerReview>?,
                                    var adapter: RecyclerAdapter)
    : ItemBinder<ItemListCustomerReviews, ListItemViewHolder<ShopCustomerReview, ItemCustomerReviewBinder.CustomerReviewViewHolder, ItemListCustomerReviews>>() {

    /**
     * Holds the value last given to showLoading, and it starts as true so that init shows loading
     * at first.
     */
    private var shouldLoadMore = true
    interface ListCustomersListener {
        fun onLoadNextPage(page: Int)
        fun onTryAgain(className: String)
        fun onClickEdit(shopCustomerReview: ShopCustomerReview)
    }

    /**
     * Uses the horizontal loading layout, and both callbacks only pass through to listener, so the
     * listener's owner decides what to fetch.
     */
    private val infiniteLoadingHelper: InfiniteLoadingHelper = object : InfiniteLoadingHelper(R.layout.item_loading_horizontal) {
        override fun onTryAgain(className: String) {
            listener.onTryAgain(className)
        }

        override fun onLoadNextPage(page: Int) {
            listener.onLoadNextPage(page)
        }
    }

    /**
     * Only clicks whose view id matches llEdit from the splitapp R class reach onClickEdit, and
     * any other id or a null view does nothing.
     */
    private val itemListReviewsBinder: ItemBinder<ShopCustomerReview, ItemCustomerReviewBinder.CustomerReviewViewHolder> =
            ItemCustomerReviewBinder { view, review ->
                when(view?.id){
                    solnoria.com.splitapp.ktshanoi.R.id.llEdit -> {
                        listener.onClickEdit(review)
                    }
                }
            }

    /**
     * The data manager is added before the helper is attached and loading is shown, and all three
     * calls act on the adapter passed in.
     */
    init {
        adapter.addDataManager(listDataManager)
        adapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        infiniteLoadingHelper.showLoading(shouldLoadMore)
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?)
            : ListItemViewHolder<ShopCustomerReview, ItemCustomerReviewBinder.CustomerReviewViewHolder, ItemListCustomerReviews> {
        return ListItemViewHolder(inflater, itemListReviewsBinder, parent, infiniteLoadingHelper, listDataManager, adapter)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ItemListCustomerReviews
    }

    override fun bind(holder: ListItemViewHolder<ShopCustomerReview, ItemCustomerReviewBinder.CustomerReviewViewHolder, ItemListCustomerReviews>?,
                      item: ItemListCustomerReviews?) {
        // If either holder or item is null, nothing is drawn; the item is not read, and the holder
        // draws from what create gave it.
        if (holder != null && item != null) {
            holder.bindData()
        }
    }

    /**
     * Passes false to showLoading, for example after the listener learns that a page came back as
     * the last one.
     */
    fun stopLoadMore() {
        shouldLoadMore = false
        infiniteLoadingHelper.showLoading(shouldLoadMore)
    }

    fun startLoadMore() {
        shouldLoadMore = true
        infiniteLoadingHelper.showLoading(shouldLoadMore)
    }

}
