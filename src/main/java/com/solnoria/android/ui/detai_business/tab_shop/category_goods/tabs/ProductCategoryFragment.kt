/*
 * Shows a shop's products for one category, or for all categories, in a paged two-column grid,
 * with a strip of first-level categories above it and, inside a category, a row of child-category
 * chips. initEventAndData reads the type, category and user from arguments and the intent,
 * registers the LiveData observers, builds the views, then asks the view model for either the
 * shop's category list or one category's detail, plus the first page of products. categoryId,
 * filter and currentPage are shared by every request path. Filter, sort and child-chip changes
 * reset currentPage to 1 and refetch, while load-more requests increment it.
 */
package com.solnoria.android.ui.detai_business.tab_shop.category_goods.tabs

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.market.FilterProduct
import solnoria.com.core_app.data.model.market.GroupMarketProduct
import solnoria.com.core_app.data.model.shop.BaseShopCate
import solnoria.com.core_app.data.model.shop.ShopCateDetail
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.comment.popup.ActionsPhotoDialog
import com.solnoria.android.ui.detai_business.tab_shop.category_goods.CategoryGoodsActivity
import com.solnoria.android.ui.detai_business.tab_shop.category_goods.tabs.adapter.ChildCateAdapter
import com.solnoria.android.ui.detai_business.tab_shop.category_goods.tabs.adapter.ProductCateAdapter
import com.solnoria.android.ui.detai_business.tab_shop.category_goods.tabs.adapter.ProductCateEditedAdapter
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoActivity
import com.solnoria.android.ui.market.adapter.ProductAdapter
import com.solnoria.android.ui.market.adapter.ProductionsMarketAdapter
import com.solnoria.android.ui.market.popup.FilterProductDialog
import com.solnoria.android.ui.market.popup.SortProductDialog

import kotlinx.android.synthetic.main.fragment_product_category.*

class ProductCategoryFragment :
    BaseFragmentViewModel<ProductCategoryViewModel>(),
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener,
    ProductionsMarketAdapter.OnClickItem,
    FilterProductDialog.OnCLickSearch,
    ActionsPhotoDialog.OnSelectedItem {

    override fun getLayoutId(): Int = R.layout.fragment_product_category

    override fun getClassViewModel(): Class<ProductCategoryViewModel> = ProductCategoryViewModel::class.java

    companion object {

        /**
         * The type is stored in the arguments bundle and read back in initEventAndData with 0 as
         * the default.
         */
        fun newInstance(type: Int = 0): ProductCategoryFragment {
            val b = Bundle()
            b.putInt("type", type)
            val frag = ProductCategoryFragment()
            frag.arguments = b
            return frag
        }
    }

    private var productsAdapter: ProductAdapter? = null
    private var loadMoreAdapter: EndlessRecyclerViewAdapter? = null
    private var productCateAdapter: BaseAdapter<BaseShopCate, *>? = null
    private var productCateFilterAdapter: BaseAdapter<BaseShopCate, *>? = null
    private var categoryId: Int? = null //if categoryId = null then get all product
    // The same instance is handed to FilterProductDialog and gets its order field set by
    // onSelected, so filter and sort settings travel together in every request.
    private var filter = FilterProduct()
    private var type = 0
    private var userId: Long = 0L
    // Page sent with the next request; it is overwritten from each response, so load-more
    // continues from the page the server reports.
    private var currentPage = 1

    // Opens a top-level category in its own screen
    private val onClickParentCate: (BaseShopCate) -> Unit = {
        if (!it.hasParent()) {
            // Categories that have a parent are ignored here. The id, type and user_id extras are
            // the ones the new screen's fragment reads in initEventAndData.
            startActivity(
                Intent(context, CategoryGoodsActivity::class.java)
                    .putExtra("id", it.id)
                    .putExtra("type", type)
                    .putExtra("user_id", userId)
            )
        }
    }

    override fun initEventAndData(view: View) {

        type = arguments?.getInt("type").value(0)
        // -1 marks a missing "id" extra and is turned into null just below, meaning all products.
        categoryId = activity?.intent?.getIntExtra("id", -1)
        userId = activity?.intent?.getLongExtra("user_id", 0L).value()

        if (categoryId == -1) {
            categoryId = null
        }
        // A missing user_id extra reads as 0, so the current app user's own shop is shown.
        if (userId == 0L) {
            userId = Solnoria.getInstance().userID.toLong()
        }
        // Observers are registered before any request is issued below.
        setupViewModel()
        setupUI()

        // Without a category the screen loads the shop's top-level categories. With one it loads
        // that category's detail, which fills the child chips.
        if (categoryId == null) {
            (activity as? CategoryGoodsActivity)?.changeTitle(
                getStringFromAPI(R.string.shop_page_store_4)
            )
            viewModel.getUserShopCategories(userId, type)

        } else {
            viewModel.getShopCateDetail(categoryId.value())
        }

        // The first product page is requested in both cases.
        viewModel.getShopProductByCategory(
            userId,
            categoryId,
            type,
            currentPage,
            filter
        )
    }

    private fun setupViewModel() {

        viewModel.productByCategory().observe(this, Observer {

            val currentPageProducts = it.products
            currentPage = currentPageProducts?.currentPage.value()
            tvCountProduct?.asyncText("${currentPageProducts?.totalNews.value()} ${getStringFromAPI(R.string.shop_page_store_5)}")
            // Load-more stays enabled only while nextPageUrl is non-empty, so the last page stops
            // further requests.
            loadMoreAdapter?.onDataReady(currentPageProducts?.nextPageUrl.value().isNotEmpty())

            // Page 1 replaces the list, as after a filter, sort or category change. Later pages
            // are appended.
            if (currentPage == 1) {

                productsAdapter?.setDataSource(currentPageProducts?.data.value())
            } else {
                productsAdapter?.appendItems(currentPageProducts?.data.value())
            }
        })

        viewModel.categories().observe(this, Observer {

            // Falls back to coupons when categories is null or empty.
            val cateList = if (it.categories.isNotNullAndEmpty()) it.categories else it.coupons
            // The edited layout is only used when every category has been edited
            val hasUnedited = cateList?.any { cat -> cat.isEdited().not() }.value()

            // For example, with three categories where one is unedited, the spaced default strip
            // is used. If all three are edited, the paged strip is used. A non-null empty list has
            // no unedited entry, so it takes the paged path.
            productCateAdapter = if (hasUnedited) setupDefaultFirstLevelCate() else setupEditedFirstLevelCate(cateList.value())
            rvCate.adapter = productCateAdapter

            productCateAdapter?.setDataSource(cateList.value())
        })

        viewModel.cateDetail().observe(this, Observer {

            (activity as? CategoryGoodsActivity)?.changeTitle(it.name.value())

            productCateFilterAdapter = setupChildrenCate()
            rvCateFilter.visible()
            rvCateFilter.adapter = productCateFilterAdapter

            // The children are copied, so prepending does not touch it.children. The parent
            // category itself, renamed to the "all" text, becomes chip 0 and shows every product
            // of the parent.
            val allCate = it.children?.toMutableList()
            it.name = getString(R.string.all)
            allCate?.add(0, it)

            productCateFilterAdapter?.setDataSource(allCate.value())

            // all() is true for an empty children list, which gives a paged strip with no items.
            val isEdited = it.children?.all { c -> c.isEdited() }

            if (isEdited.value()) {

                productCateAdapter = setupEditedFirstLevelCate(it.children.value())
                rvCate.adapter = productCateAdapter
                productCateAdapter?.setDataSource(it.children.value())

            } else {
                // The first-level strip is hidden when any child is unedited.
                rvCate.gone()
            }
        })
    }

    // Returns the adapter position of the item the snap helper currently centres on, or null when
    // no view is snapped.
    private fun findCurrentPositionCate(snapHelper: PagerSnapHelper): Int? {

        val linearLayoutManager = rvCate.layoutManager as LinearLayoutManager
        val snapViewRight: View? = snapHelper.findSnapView(linearLayoutManager)
        if (snapViewRight != null) {
            return linearLayoutManager.getPosition(snapViewRight)
        }
        return null
    }

    private fun setupEditedFirstLevelCate(list: List<ShopCateDetail>): BaseAdapter<BaseShopCate, *> {

        val snapHelper = PagerSnapHelper()
        val size = list.size

        // The arrows are wired only for more than one item. The next arrow starts visible, and the
        // back arrow keeps its state until a scroll settles.
        if (size > 1) {

            ivNextCate.visible()
            ivNextCate.setOnClickListener {
                val index = findCurrentPositionCate(snapHelper)
                if (index != null && index < size - 1) {
                    rvCate.smoothScrollToPosition(index + 1)
                }
            }

            ivBackCate.setOnClickListener {
                val index = findCurrentPositionCate(snapHelper)
                if (index != null && index > 0) {
                    rvCate.smoothScrollToPosition(index - 1)
                }
            }
        }

        // Padding is removed so each item fills the strip and snapping lines items up with its
        // edges.
        rvCate.setPadding(0,0,0,0)
        snapHelper.attachToRecyclerView(rvCate)

        // Arrow visibility is refreshed once scrolling stops. With size 3, index 0 shows next and
        // hides back, index 1 shows both, and index 2 hides next and shows back.
        rvCate.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    val index = findCurrentPositionCate(snapHelper)
                    if (index != null && index in 0..size - 2) {

                        ivNextCate.visible()
                    } else {
                        ivNextCate.gone()
                    }

                    if (index != null && index in 1 until size) {

                        ivBackCate.visible()
                    } else {
                        ivBackCate.gone()
                    }
                }
            }
        })

        // Tapping an item's tag opens the photo/video detail screen with that category. The extra
        // is null if the item is not a ShopCateDetail.
        return ProductCateEditedAdapter(
            layoutInflater,
            onClickItem = onClickParentCate,
            onClickTag = {
                val c = it as? ShopCateDetail

                startActivity(
                    Intent(context, DetailVideoPhotoActivity::class.java)
                        .putExtra("category_data_parsed", c)
                )
            })
    }

    // Adds 8dp spacing between items before returning a plain adapter.
    private fun setupDefaultFirstLevelCate(): BaseAdapter<BaseShopCate, *> {

        rvCate.addItemDecoration(
            SpacingDecoration(getDimen(R.dimen._8dp).toInt(), 0)
        )
        return ProductCateAdapter(
            layoutInflater,
            onClickItem = onClickParentCate)
    }

    // A chip tap switches categoryId to that chip and restarts at page 1. It scrolls the
    // first-level strip to the same category, or to 0 when the strip lacks it, then refetches.
    // Chip 0 carries the parent's id, so it restores the parent's full list.
    private fun setupChildrenCate(): BaseAdapter<BaseShopCate, *> {

        return ChildCateAdapter(layoutInflater, onClickItem = {

            categoryId = it?.id
            currentPage = 1

            if (productCateAdapter != null) {

                val index = productCateAdapter!!.dataSource.indexOf(it)
                rvCate.smoothScrollToPosition(if (index == -1) 0 else index)
            }

            getProducts()

        }).apply {
            // Chip 0, the "all" entry, starts selected.
            selectedIndex = 0
        }
    }

    private fun setupUI() {

        // The dialog receives the current filter and calls back onClickSearch.
        llFilter.setOnClickListener {
            FilterProductDialog.newInstance(filter, this@ProductCategoryFragment, false)
                .show(parentFragmentManager, "FilterProductDialog")
        }

        llSort.setOnClickListener {
            // The string resource ids double as option keys; onSelected maps them to order codes.
            SortProductDialog.newInstance(
                arrayOf(
                    R.string.shop_page_store_21,
                    R.string.shop_page_store_22,
                    R.string.shop_page_store_23,
                    R.string.shop_page_store_24,
                    R.string.shop_page_store_25,
                    R.string.shop_page_store_26
                ), this
            ).show(
                parentFragmentManager,
                "SortProductDialog"
            )
        }

        (rvProducts.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 0 is a product cell taking one span. Any other type, such as the
                    // load-more footer, spans two.
                    return when (loadMoreAdapter?.getItemViewType(position)) {
                        0 -> 1
                        else -> 2
                    }
                }
            }

        productsAdapter = ProductAdapter(layoutInflater, this)
        // Wraps productsAdapter with a load-more footer; this fragment receives
        // onLoadMoreRequested and onTryAgain.
        loadMoreAdapter = EndlessRecyclerViewAdapter(context, rvProducts, productsAdapter, this)
        rvProducts.adapter = loadMoreAdapter
    }

    private fun getProducts() {

        // Uses whatever categoryId, currentPage and filter are set at the time of the call.
        viewModel.getShopProductByCategory(
            userId,
            categoryId,
            type,
            currentPage,
            filter
        )
    }

    override fun onClickSearch(filter: FilterProduct?) {
        // Asserted non-null; the dialog result replaces the shared filter and paging restarts.
        this.filter = filter!!
        currentPage = 1
        getProducts()
    }

    override fun onSelected(i: Int) {

        // For example, shop_page_store_23 maps to order 3. shop_page_store_26 and any other id map
        // to 6.
        val sort = when (i) {

            R.string.shop_page_store_21 -> 1
            R.string.shop_page_store_22 -> 2
            R.string.shop_page_store_23 -> 3
            R.string.shop_page_store_24 -> 4
            R.string.shop_page_store_25 -> 5
            else -> 6
        }

        // The sort label shows the chosen option before the reload.
        tvSort.text = getStringFromAPI(i)
        this.filter.order = sort
        currentPage = 1
        getProducts()
    }

    // Product and group clicks do nothing on this screen.
    override fun onClickProduct(position: Int, product: Community?) = Unit

    override fun onSeeMore(position: Int, group: GroupMarketProduct?) = Unit

    override fun onTryAgain(className: String?) {
        // Retry re-requests the current page unchanged.
        getProducts()
    }

    override fun onLoadMoreRequested() {
        // Increments before fetching; the response's currentPage then overwrites this value.
        currentPage += 1
        getProducts()
    }
}
