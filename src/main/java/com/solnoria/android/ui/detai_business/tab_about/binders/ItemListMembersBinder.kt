/*
 * Shows a paged list of ShopMember entries inside one ItemListMembers row, and each member is
 * drawn by ItemMemberBinder. The init block wires the data manager and a loading helper into the
 * RecyclerAdapter passed in, so this binder changes the adapter's state as soon as it is built.
 * Requests for the next page, retries and llEdit clicks go out through ListMembersListener. The
 * caller switches the loading row through startLoadMore and stopLoadMore.
 */
package com.solnoria.android.ui.detai_business.tab_about.binders

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ListItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.shop.ShopMember

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemListMembers

class ItemListMembersBinder(var listener: ListMembersListener,
                            var listDataManager: DataListManager<ShopMember>?,
                            var adapter: RecyclerAdapter)
    : ItemBinder<ItemListMembers, ListItemViewHolder<ShopMember, ItemMemberBinder.MemberViewHolder, ItemListMembers>>() {

    /**
     * Starts as true, so the loading row is requested as soon as init runs.
     */
    private var shouldLoadMore = true
    interface ListMembersListener {
        fun onLoadNextPage(page: Int)
        fun onTryAgain(className: String)
        fun onClickEdit(shopMember: ShopMember)
    }

    /**
     * Only forwards paging and retry events; the listener's owner is responsible for fetching and
     * then calling the load-more methods.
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
     * Maps a member card's click to onClickEdit only when the clicked view's id is llEdit, and
     * clicks on any other view are dropped here.
     */
    private val itemMemberBinder: ItemBinder<ShopMember, ItemMemberBinder.MemberViewHolder> =
            ItemMemberBinder { view, member ->
                when(view?.id){
                    solnoria.com.splitapp.ktshanoi.R.id.llEdit -> {
                        listener.onClickEdit(member)
                    }
                }
            }

    init {
        // The data manager is added first so that the adapter already has the member list when the
        // loading helper is attached after it.
        adapter.addDataManager(listDataManager)
        adapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        infiniteLoadingHelper.showLoading(shouldLoadMore)
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?)
            : ListItemViewHolder<ShopMember, ItemMemberBinder.MemberViewHolder, ItemListMembers> {
        // Every holder shares this binder's helper, data manager and adapter, so all instances of
        // the row reflect the same paging state.
        return ListItemViewHolder(inflater, itemMemberBinder, parent, infiniteLoadingHelper, listDataManager, adapter)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ItemListMembers
    }

    override fun bind(holder: ListItemViewHolder<ShopMember, ItemMemberBinder.MemberViewHolder, ItemListMembers>?,
                      item: ItemListMembers?) {
        // The ItemListMembers value only serves as a null guard, and the holder renders the list
        // it was given in create.
        if (holder != null && item != null) {
            holder.bindData()
        }
    }

    /**
     * Records false and hides the loading row through showLoading, for example once a fetched page
     * turns out to be the last.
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
