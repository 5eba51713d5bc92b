/*
 * Hosts a paged list of shop certificates inside a single row of an outer list. The constructor
 * registers the certificate data manager and an InfiniteLoadingHelper with the given adapter. Each
 * holder from create gets the inner certificate binder, that helper, the data manager and the
 * adapter, and draws the nested list when bound. Edit taps, next-page requests and retry requests
 * all go to ListCertificatesListener. The owner calls stopLoadMore or startLoadMore to turn the
 * loading footer off or on as pages run out or resume.
 */
package com.solnoria.android.ui.detai_business.tab_about.binders

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ListItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.shop.ShopCertificate

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemListCertificates

class ItemListCertificatesBinder(
    var listener: ListCertificatesListener,
    var listDataManager: DataListManager<ShopCertificate>?,
    var adapter: RecyclerAdapter
)
    : ItemBinder<ItemListCertificates, ListItemViewHolder<ShopCertificate, ItemCertificateBinder.CertificateViewHolder, ItemListCertificates>>() {

    private var infiniteLoadingHelper: InfiniteLoadingHelper

    /**
     * Starts as true, so the loading indicator is shown as soon as the binder is constructed.
     */
    private var shouldLoadMore: Boolean = true

    /**
     * Reacts only to clicks whose view id is llEdit; clicks on any other view, or with a null
     * view, are ignored.
     */
    private var itemCertificateBinder : ItemBinder<ShopCertificate, ItemCertificateBinder.CertificateViewHolder> = ItemCertificateBinder { view, certificate ->
        when (view?.id) {
            solnoria.com.splitapp.ktshanoi.R.id.llEdit -> this@ItemListCertificatesBinder.listener.onClickEdit(certificate)
        }
    }

    init {
        // Uses a horizontal loading layout to match the nested list; both callbacks just forward
        // to listener.
        infiniteLoadingHelper = object : InfiniteLoadingHelper(loadingHeader = R.layout.item_loading_horizontal) {
            override fun onTryAgain(className: String) {
                this@ItemListCertificatesBinder.listener.onTryAgain(className)
            }

            override fun onLoadNextPage(page: Int) {
                this@ItemListCertificatesBinder.listener.onLoadNextPage(page)
            }
        }
        // The data manager is added before the helper is attached, and loading is shown last. By
        // the time paging starts, the adapter already holds the list that the helper pages into.
        adapter.addDataManager(listDataManager)
        adapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        infiniteLoadingHelper.showLoading(shouldLoadMore)
    }

    override fun create(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ListItemViewHolder<ShopCertificate, ItemCertificateBinder.CertificateViewHolder, ItemListCertificates> {
        // Every holder shares the same helper, data manager and adapter, so paging state is not
        // tied to any one holder.
        return ListItemViewHolder(
            inflater = inflater,
            itemBinder = itemCertificateBinder,
            parent = parent,
            infiniteLoadingHelper = infiniteLoadingHelper,
            listDataManager = listDataManager,
            adapter = adapter)
    }

    override fun bind(
        holder: ListItemViewHolder<ShopCertificate, ItemCertificateBinder.CertificateViewHolder, ItemListCertificates>?,
        item: ItemListCertificates?
    ) {
        // Skips binding when either argument is null; the nested list is drawn from the shared
        // data manager rather than from the item.
        holder ?: return
        item ?: return
        holder.bindData()
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ItemListCertificates
    }

    /**
     * Keeps the flag and the visible loader in step; the owner calls this when no further pages
     * are expected.
     */
    fun stopLoadMore() {
        shouldLoadMore = false
        infiniteLoadingHelper.showLoading(false)
    }

    fun startLoadMore() {
        shouldLoadMore = true
        infiniteLoadingHelper.showLoading(true)
    }

    interface ListCertificatesListener {
        fun onClickEdit(item: ShopCertificate)
        fun onLoadNextPage(page: Int)
        fun onTryAgain(className: String)
    }
}
