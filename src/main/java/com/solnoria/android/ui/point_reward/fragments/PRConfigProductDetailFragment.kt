/*
 * Lets the user choose reward-point settings product by product from a paged, searchable list,
 * then save them. Typing a search and scrolling to the end both reach callAPI, which sends the
 * search and page fields to the view model. The resProducts response replaces the list on page 1
 * and is appended on later pages. The setProduct confirmation closes this screen and posts
 * EventConfigSuccess on the default EventBus.
 */
package com.solnoria.android.ui.point_reward.fragments

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.point_reward.PointRewardProduct
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.point_reward.PointRewardActivity
import com.solnoria.android.ui.point_reward.PointRewardViewModel
import com.solnoria.android.ui.point_reward.binders.PRProductBinder
import com.solnoria.android.ui.point_reward.events.EventConfigSuccess
import kotlinx.android.synthetic.main.fragment_pr_config_product_detail.*
import org.greenrobot.eventbus.EventBus

@LayoutHeaderID(layoutId = R.layout.toolbar_normal)
class PRConfigProductDetailFragment : BaseFragmentViewModel<PointRewardViewModel>() {

    /**
     * Null until the user types, so the first request goes out with no search term.
     */
    private var search: String? = null
    /**
     * One-based page counter: reload resets it to 1, the infinite-loading callback advances it,
     * and observe() reads it to choose between replacing and appending rows.
     */
    private var page: Int = 1

    private var sectionProducts: ListSection<PointRewardProduct>? = null
    private var infiniteLoading: InfiniteLoadingHelper? = null

    override fun getLayoutId(): Int = R.layout.fragment_pr_config_product_detail

    override fun getClassViewModel(): Class<PointRewardViewModel> = PointRewardViewModel::class.java

    override fun setUpToolbar() {
        super.setUpToolbar()
        (activity as? PointRewardActivity)?.setToolbar(getString(R.string.apply_for_each_good))
    }

    /**
     * Order matters here: setRecyclerView creates sectionProducts before observe() writes into it.
     * The first request is posted to run after the current main-thread work rather than inline.
     */
    override fun initEventAndData(view: View) {
        event()
        setRecyclerView()
        observe()
        view.post {
            callAPI()
        }
    }

    private fun event() {
        // Pull-to-refresh is switched off, so the refresh layout serves only as a spinner through
        // showLoading and hideLoading.
        srReload.isEnabled = false

        // Fires 300 ms after typing stops, so a pause in typing sends one page-1 request rather
        // than one per keystroke.
        etSearchValue.addOnChangeDelay(300, {
            reload(it)
        })

        tvSave.setOnClickListener {
            // Sends every row the section holds, which covers all pages loaded so far.
            viewModel.setProductsRewardPoint(sectionProducts?.dataList.value())
        }

        tvCancel.setOnClickListener {
            (activity as? PointRewardActivity)?.onBackPressed()
        }
    }

    private fun setRecyclerView() {
        infiniteLoading = object : InfiniteLoadingHelper(rvProducts) {
            override fun onLoadNextPage(page: Int) {
                this@PRConfigProductDetailFragment.page++
                this@PRConfigProductDetailFragment.callAPI()
            }

            // Retrying resends the current counter, which moves only when a next page is asked for.
            override fun onTryAgain(className: String) {
                this@PRConfigProductDetailFragment.callAPI()
            }
        }.apply loadingHelper@{
            rvProducts.layoutManager = LinearLayoutManager(rvProducts.context)
            val adapter = MultiViewAdapter().apply {
                registerItemBinders(PRProductBinder())
                // Items are matched by proId, and contents are compared by proId too, so a product
                // whose other fields change under the same id is treated as unchanged when the
                // list is diffed.
                sectionProducts = ListSection(object : PayloadProvider<PointRewardProduct> {
                    override fun areItemsTheSame(oldItem: PointRewardProduct?, newItem: PointRewardProduct?): Boolean {
                        return oldItem?.proId == newItem?.proId
                    }

                    override fun getChangePayload(oldItem: PointRewardProduct?, newItem: PointRewardProduct?): Any {
                        return ""
                    }

                    override fun areContentsTheSame(oldItem: PointRewardProduct?, newItem: PointRewardProduct?): Boolean {
                        return oldItem?.proId == newItem?.proId
                    }

                }).also {
                    addSection(it)
                }
                setInfiniteLoadingHelper(this@loadingHelper)
            }
            rvProducts.adapter = adapter
        }
    }

    private fun observe() {
        viewModel.resProducts.observe(this) {
            val res: List<PointRewardProduct>? = it.data
            // A response with null data changes no rows but still updates the load-more state
            // below.
            if (res != null) {
                res.forEach { product ->
                    product.triggerChecked()
                }
                // Example: a new search sets page to 1, so its rows replace the list; a later
                // scroll moves page to 2, and those rows are appended.
                if (page == 1) {
                    sectionProducts?.set(res)
                } else {
                    sectionProducts?.addAll(res)
                }
            }
            // Passes the response's next value, which decides whether further scrolling asks for
            // another page.
            infiniteLoading?.showLoading(it.next.value())
        }

        viewModel.setProduct.observe(this) {
            activity?.onBackPressed()

            EventBus.getDefault().post(EventConfigSuccess())
        }
    }

    private fun reload(search: String?) {
        page = 1
        this.search = search
        callAPI()
    }

    private fun callAPI() {
        viewModel.getProductsRewardPoint(search, page)
    }

    override fun showLoading() {
        srReload.isRefreshing = true
    }

    override fun hideLoading() {
        srReload.isRefreshing = false
    }
}
