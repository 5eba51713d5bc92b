/*
 * Shows ad links grouped into sections in a list the user can pull to refresh, and reacts to taps
 * on those links. Pulling to refresh resets paging and fetches again. The view model supplies
 * LiveData that scrolls the list to the top, shows load-more progress or errors, and switches the
 * list type. A tap on an item either selects its category, opens its link in a browser, or loads
 * it as the detail ad. The observers and the tap handler both read and write `selectedItemId`, the
 * ad id and the current page on the view model.
 */
package com.solnoria.android.ui.detail_ads_news.fragments

import android.view.View
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.detail_ads_news.AdsNewsViewModel
import com.solnoria.android.ui.detail_ads_news.binders.SectionBinder
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import im.ene.toro.widget.Container

@ShareViewModel
class AllAdsNewsFragment : BaseAdsNewsFragment(), ItemViewHolder.OnItemClickListener<AdsLink> {

    private val layoutId = R.layout.all_ads_news_layout
    /**
     * This is lazy so that `context` is read only on first use, in `registerItemBindersMore`.
     * `context!!` throws if the fragment is not attached at that moment.
     */
    private val sectionBinder by lazy { SectionBinder(context!!, getOnItemClickListener()) }
    override fun getLayoutId() = layoutId

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        events()
        // This first fetch runs after `events()`, so the refresh listener and the observers are
        // already in place.
        viewModel.getDataAdsNews()
    }

    private fun events() {
        view!!.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refreshAds).setOnRefreshListener {
            // The page is reset before fetching, so a refresh reloads from the first page and does
            // not append to the old one.
            viewModel.resetCurrentPage()
            viewModel.getDataAdsNews()
        }

        viewModel.gotoTop().observe(this, Observer {
            gotoTop()
            myActivity?.visibleGotoTop()
        })

        viewModel.loadMore().observe(this, Observer {
            loadMoreAdsNewsAdapter.showLoading(it.value())
        })

        viewModel.errorLoadMore().observe(this, Observer {
            loadMoreAdsNewsAdapter.showError(it.msg.value())
        })

        viewModel.typeShowList().observe(this, Observer {
            headerBinder.selectedItemId = it.value
            // The header is always updated, but the list is rebuilt only when the type differs
            // from the stored `selectedItemId`. If the same type is emitted again, the list is
            // left as it is.
            if (it.value != viewModel.selectedItemId) {
                viewModel.selectedItemId = it.value
                changeUIListAdsNews(it.value, false)
                myActivity?.changeItemSelectedNotNotification(it.value)
            }
        })
    }

    override fun registerItemBindersMore(): Array<ItemBinder<*, *>> {
        return arrayOf(sectionBinder)
    }

    override fun getRecyclerView(): Container {
        return view!!.findViewById<Container>(R.id.rvAllAdsNews)
    }

    override fun showLoading() {
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshAds)?.isRefreshing = true
    }

    override fun hideLoading() {
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshAds)?.isRefreshing = false
    }

    override fun getOnItemClickListener(): ItemViewHolder.OnItemClickListener<AdsLink> {
        return this
    }

    override fun onItemClick(view: View, item: AdsLink) {
        when (view.id.value()) {
            R.id.btnSeeMore -> {
                // The header keeps the current selection while the activity switches to the item's
                // category and passes `true`.
                headerBinder.selectedItemId = viewModel.selectedItemId
                myActivity?.setSelectedCategories(item.cateId.value(), true)
            }

            R.id.tvName, R.id.tvDescription, R.id.tvLink, R.id.tvTitleLink -> {
                openBrowser(item.link.value())
            }

            R.id.ivPhoto, R.id.viewClick -> {
                val idAdsLinkClick = item.id
                val idAdsLinkDetail = viewModel.getAdsID()

                // A tap on the ad already shown does nothing. For example, if the detail shows id
                // 5, tapping item 5 is ignored and tapping item 7 loads it. A null item id always
                // passes this check.
                if (idAdsLinkClick == null || idAdsLinkClick != idAdsLinkDetail) {
                    gotoTop()
                    myActivity?.openDetailAdsLink()
                    headerBinder.selectedItemId = viewModel.selectedItemId
                    // The new ad id is set and the page is reset before `getDataAdsNews`, so the
                    // fetch uses the new id from the first page.
                    viewModel.setAdsId(item.id.value())
                    viewModel.resetCurrentPage()
                    myActivity?.setSelectedCategories(item.cateId.value(), false)
                    viewModel.getDataAdsNews()
                }
            }
        }
    }

    private fun openBrowser(link: String) {
        // Inside `ChatWebviewActivity` the link loads in that activity's web view. Otherwise it
        // goes to the app browser, where `context!!` throws if the fragment is detached.
        if (activity is ChatWebviewActivity)
            (activity as? ChatWebviewActivity)?.startWebView(link)
        else
            Navigator.openSolnoriaBrowser(context!!, link)
    }

    override fun loadMoreData() {

    }
}
