/*
 * Shows the detail list for the selected ad, using the same layout and views as
 * `AllAdsNewsFragment`. Pulling to refresh fetches again without resetting the page. Tapping an
 * item's image, name, description, title or click area makes that item the displayed ad and
 * reloads in place. Tapping its link text opens the link in a browser.
 */
package com.solnoria.android.ui.detail_ads_news.fragments

import android.view.View
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.detail_ads_news.AdsNewsViewModel
import im.ene.toro.widget.Container

@ShareViewModel
class DetailAdsNewsFragment : BaseAdsNewsFragment(), ItemViewHolder.OnItemClickListener<AdsLink> {

    private val layoutId = R.layout.all_ads_news_layout

    override fun getRecyclerView(): Container {
        return view!!.findViewById<Container>(R.id.rvAllAdsNews)
    }

    override fun getLayoutId() = layoutId

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)

        // Unlike `AllAdsNewsFragment`, a refresh here does not call `resetCurrentPage`.
        this.view!!.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refreshAds).setOnRefreshListener {
            viewModel.getDataAdsNews()
        }

        viewModel.gotoTop().observe(this, Observer {
            // The list is not scrolled here; only the activity's go-to-top control is updated.
            myActivity?.visibleGotoTop()
        })

        viewModel.getDataAdsNews()
    }

    override fun showLoading() {
        view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refreshAds)?.isRefreshing = true
    }

    override fun hideLoading() {
        view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refreshAds)?.isRefreshing = false
    }

    override fun getOnItemClickListener(): ItemViewHolder.OnItemClickListener<AdsLink> {
        return this
    }

    override fun onItemClick(view: View, item: AdsLink) {
        when (view.id.value()) {
            // There is no check for the current id, so tapping the ad already shown still fetches
            // again.
            R.id.ivPhoto, R.id.tvName, R.id.tvDescription, R.id.tvTitleLink, R.id.viewClick ->{
                viewModel.setAdsId(item.id.value())
                // The list scrolls to the top before the fetch, so the newly chosen ad appears
                // from the start.
                gotoTop()
                viewModel.getDataAdsNews()
            }

            R.id.tvLink -> {
                openBrowser(item.link.value())
            }
        }
    }

    private fun openBrowser(link: String) {
        // Inside `ChatWebviewActivity` the link loads in its web view. Otherwise it goes to the
        // app browser, and `context!!` throws if the fragment is detached.
        if (activity is ChatWebviewActivity)
            (activity as? ChatWebviewActivity)?.startWebView(link)
        else
            Navigator.openSolnoriaBrowser(context!!, link)
    }

    /**
     * Supplies `AdsNewsViewModel` as this fragment's view model class.
     */
    override fun getClassViewModel(): Class<AdsNewsViewModel> {
        return AdsNewsViewModel::class.java
    }

    override fun loadMoreData() {

    }
}
