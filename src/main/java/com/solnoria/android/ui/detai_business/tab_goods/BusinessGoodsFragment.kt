/*
 * Shows one business's products of a given type in a two-column grid with paging. newInstance
 * stores userId and proType in the arguments, and initEventAndData reads them, builds the adapter,
 * starts observing and loads page 1. Each load-more request advances page and asks the view model
 * again. The goods observer replaces the list on page 1, appends on later pages, and shows the
 * loading footer only while the response has a next page. setRecyclerView must run before observe
 * so the sections exist when results arrive.
 */
package com.solnoria.android.ui.detai_business.tab_goods

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.ecommerce.binders.ProductBinder
import com.solnoria.android.ui.ecommerce.binders.ProductBinder.Companion.WIDTH
import com.solnoria.android.ui.tab_detail.StyleModel
import com.solnoria.android.utils.bundleOf
import kotlinx.android.synthetic.main.fragment_business_goods.*
import org.greenrobot.eventbus.EventBus

/*
* Hiển thị tab hàng hóa trên trang mua sắm của chi tiết tab
*
* */


class BusinessGoodsFragment : BaseFragmentViewModel<BusinessGoodsViewModel>() {
    private var userId: Int = 0
    private var proType = 0
    /**
     * Current page, starting at 1. reloadPage resets it and onLoadNextPage increments it before
     * each request, and the observer reads it to choose between replacing and appending.
     */
    private var page: Int = 1

    private var sectionGoods: ListSection<Community>? = null
    private var sectionEmpty: InfiniteEmpty? = null
    private var sectionStyle: ItemSection<StyleModel>? = null
    private var sectionLoadMore: InfiniteLoadingHelper? = null
    /**
     * Lazy because getSpanSize reads rvGoods and its adapter, which only exist once the view has
     * been created.
     */
    private val gridLayoutManager by lazy {
        GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Products take one column, every other item spans the full row
                    return when ((rvGoods.adapter as MultiViewAdapter).getItem(position)) {
                        is Community -> 1
                        else -> 2
                    }
                }
            }
        }
    }

    override fun initEventAndData(view: View) {
        userId = arguments?.getInt("user_id").value()
        proType = arguments?.getInt("type-product").value()
        setRecyclerView()
        observe()
        reloadPage()
    }

    private fun observe() {
        viewModel.goods.observe(this@BusinessGoodsFragment, Observer {
            // The check uses the fragment's counter when the result arrives, so an empty page 1
            // shows the empty view while an empty later page just appends nothing.
            if (page == 1) {
                if (it.data.isNullOrEmpty()) sectionEmpty?.showEmpty(true)
                else {
                    sectionEmpty?.showEmpty(false)
                    sectionGoods?.set(it.data.value())
                }
            } else sectionGoods?.addAll(it.data.value())
            // For example, a non-empty nextPage keeps the loading footer shown so more pages can
            // be requested, while a null or empty one hides it.
            sectionLoadMore?.showLoading(it.nextPage.isNotNullAndEmpty())
        })
    }

    /**
     * Create view for product
     */

    private fun setRecyclerView() {
        rvGoods.apply {
            val multiViewAdapter = MultiViewAdapter()
            layoutManager = gridLayoutManager
            multiViewAdapter.registerItemBinders(ProductBinder(WIDTH._1) { _, item ->
                Navigator.openNewDetailProductWithAfId(
                    context, item.id.value().toLong(), item.afKey,
                    proType = item.proType.value()
                )
            })
            sectionGoods = ListSection()
            // The helper's page argument is ignored and the fragment's own counter advances
            // instead, giving 2, 3 and so on after the first load.
            sectionLoadMore = object : InfiniteLoadingHelper(rvGoods) {
                override fun onLoadNextPage(page: Int) {
                    this@BusinessGoodsFragment.page++
                    callAPI()
                }

                // Retry repeats the request for the current page without changing the counter.
                override fun onTryAgain(className: String) {
                    callAPI()
                }
            }
            sectionEmpty = object : InfiniteEmpty() {

            }
            // Only the goods list is added as a section, while the loading helper and the empty
            // view are attached through their own setters.
            multiViewAdapter.addSection(sectionGoods!!)
            multiViewAdapter.setInfiniteLoadingHelper(sectionLoadMore!!)
            multiViewAdapter.infiniteEmpty = sectionEmpty
            adapter = multiViewAdapter

        }
    }

    /**
     * Lấy lại dữ liệu
     */
    override fun reloadPage() {
        // Scrolls to the top and restarts at page 1, so the next result replaces the list instead
        // of being appended.
        rvGoods.scrollToPosition(0)
        page = 1
        callAPI()
    }

    override fun hideLoading() {
        super.hideLoading()
        // Posts an event each time loading is hidden so that subscribers on the default bus can
        // hide their reload icon.
        EventBus.getDefault().post(HideReloadIconEvent())
    }

    /**
     * Lấy dữ liệu hiển thị product trên trang business
     * userId : Id của business
     * proType : loại product
     */

    private fun callAPI() {
        viewModel.getGoods(userId, proType, page)
    }

    override fun getClassViewModel(): Class<BusinessGoodsViewModel> {
        return BusinessGoodsViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_business_goods
    }

    companion object {
        fun newInstance(userId: Int, proType: Int) = BusinessGoodsFragment().apply {
            arguments = bundleOf(
                Pair("user_id", userId),
                Pair("type-product", proType)
            )
        }
    }

}
