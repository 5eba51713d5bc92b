/*
 * Shows a paged list of shares for one id, with pull-to-refresh and infinite scrolling. init
 * passes the launch extras to the view model, sets up the observer and the list, then requests the
 * first page. Each page arrives through the view model's listShare LiveData. The observer rebuilds
 * shareItems, hands a copy to the data manager and tells the loading footer whether another page
 * exists. currentPage is shared state: requests are based on it, and only the observer advances
 * it, from the response's page number.
 */
package com.solnoria.android.ui.share.list_share

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter.util.PayloadProvider
import solnoria.com.core_app.data.model.share.ShareItem
import solnoria.com.core_app.ul.DividerItemDecorator
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.share.list_share.binder.ItemShareBinder
import kotlinx.android.synthetic.main.activity_list_share.*

class ListShareActivity : BaseActivityViewModel<ListShareViewModel>(),
        ItemViewHolder.OnItemClickListener<ShareItem>{

    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private var toolbar: ViewGroup? = null
    private val layoutId: Int = R.layout.activity_list_share
    private var shareAdapter: RecyclerAdapter = RecyclerAdapter()
    private var dataManagerShare: DataListManager<ShareItem>? = null
    // Page of the last response shown; it starts at 1, so the first request asks for page 1.
    private var currentPage = 1
    private val shareItems = ArrayList<ShareItem>()

    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun init() {
        // Missing extras fall back to id 0 and share type 0, which is NEW. A missing type_link
        // leaves the view model's linkType unchanged.
        val id = intent.getIntExtra("id", 0)
        val typeLink = intent.getStringExtra("type_link")
        val typeShare = TypeShare.from(intent.getIntExtra("SHARE_TYPE", 0))
        viewModel.id = id
        if (typeLink != null) {
            viewModel.linkType = typeLink
        }
        viewModel.typeShare = typeShare
        // The observer and the list are wired before the first request, so the first response has
        // a view to land in.
        events()
        setUpListShare()
        viewModel.getListShare(currentPage)
    }

    private fun setUpListShare() {
        // Retry and the next page both ask for the page after currentPage (the footer's retry follows
        // a failed next page); the observer takes currentPage from the last response's current_page.
        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            override fun onTryAgain(className: String) {
                viewModel.getListShare(currentPage + 1)
            }

            override fun onLoadNextPage(page: Int) {
                viewModel.getListShare(currentPage + 1)
            }
        }

        dataManagerShare = DataListManager(shareAdapter, object : PayloadProvider<ShareItem>{
            // Items count as unchanged when their hash codes match, so ShareItem's hashCode
            // decides which rows rebind.
            override fun areContentsTheSame(oldItem: ShareItem?, newItem: ShareItem?): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }

            override fun getChangePayload(oldItem: ShareItem?, newItem: ShareItem?): Any? {
                return ""
            }

        })
        shareAdapter.registerBinder(ItemShareBinder(this,this))
        dataManagerShare?.let { shareAdapter.addDataManager(it) }
        shareAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        // The scroll listener triggers onLoadNextPage, so it is attached only when the helper
        // provides one.
        if (infiniteLoadingHelper?.scrollListener != null) {
            rvListShare.addOnScrollListener(infiniteLoadingHelper!!.scrollListener!!)
        }
        rvListShare.addItemDecoration(
                DividerItemDecorator(ContextCompat.getDrawable(rvListShare.context, R.drawable.divider_recyclerview)!!))
        rvListShare.layoutManager = LinearLayoutManager(rvListShare.context, RecyclerView.VERTICAL, false)
        rvListShare.adapter = shareAdapter
    }

    private fun events() {
        ivBack.setOnClickListener { finish() }
        refreshListShare.setOnRefreshListener {
            // This reloads currentPage, not page 1, so the observer clears the list and shows only
            // that page. Example: with pages 1 to 3 loaded, a refresh leaves just page 3's items.
            viewModel.getListShare(currentPage)
        }
        viewModel.listShare().observe(this, Observer {
            if (it != null) {
                val responsePage = value(it.current_page, 1)
                // A page at or before the last one is a reload, so the accumulated list is reset.
                // Example: with currentPage 1, a response for page 2 keeps page 1's items, but a
                // response for page 1 clears them.
                if (responsePage <= currentPage) {
                    shareItems.clear()
                }
                currentPage = responsePage
                tvTitle.asyncText(getString(R.string.count_share,value(it.total_share).toString()))
                // A later page is appended to the list; any other page replaces it.
                shareItems.addAll(value(it.data))
                // A copy is passed, so later changes to shareItems do not alter the manager's
                // list.
                dataManagerShare?.set(ArrayList(shareItems))
                // The next flag decides whether the footer keeps offering another page.
                infiniteLoadingHelper?.showLoading(value(it.next))
            }
        })
    }

    override fun getClassViewModel(): Class<ListShareViewModel> {
        return ListShareViewModel::class.java
    }

    override fun showError(msg: String?) {
        // While currentPage is still 1, errors use the base screen handling. After a later page
        // has loaded, they show in the loading footer, which offers retry.
        if (currentPage == 1) {
            super.showError(msg)
        } else {
            infiniteLoadingHelper?.showError(msg)
        }
    }

    override fun showLoading() {
        refreshListShare.isRefreshing = true
    }

    override fun hideLoading() {
        refreshListShare.isRefreshing = false
    }

    override fun onItemClick(view: View?, item: ShareItem?) {
        // Only taps on the avatar are handled; they open the profile for the item's useId.
        when(view?.id) {
            com.solnoria.findaround.R.id.ivAvatar -> Navigator.openProfile(this,value(item?.useId))
        }
    }
}
