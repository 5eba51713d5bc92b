/*
 * Shows a paged two-column grid of market products for the category passed in the launching
 * intent, with child-category tags, a sort dialog and a filter dialog above it. Every product
 * request goes through MarketViewModel.getMarketProductByCategory, and results come back through
 * the observer registered in onCreate. That observer uses the page number in each response to
 * decide whether to replace or append items. The state these methods share is currentPage, filter
 * and the catID/tagCatID pair. A selected tag's id takes precedence over catID when paging, and
 * sorting, filtering or deselecting a tag clears it and restarts at page 1.
 */
package com.solnoria.android.ui.market.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.market.FilterProduct
import solnoria.com.core_app.data.model.market.GroupMarketProduct
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.comment.popup.ActionsPhotoDialog
import com.solnoria.android.ui.main.home.adapter.TopicsAdapter
import com.solnoria.android.ui.market.MarketViewModel
import com.solnoria.android.ui.market.adapter.PhotosAdapter
import com.solnoria.android.ui.market.adapter.ProductAdapter
import com.solnoria.android.ui.market.adapter.ProductionsMarketAdapter
import com.solnoria.android.ui.market.adapter.TagProductAdapter
import com.solnoria.android.ui.market.popup.FilterProductDialog
import com.solnoria.android.ui.market.popup.SortProductDialog

class TopicProductMarketActivity : BaseActivityViewModel<MarketViewModel>(),
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener,
    ActionsPhotoDialog.OnSelectedItem, ProductionsMarketAdapter.OnClickItem,
    FilterProductDialog.OnCLickSearch,
    TopicsAdapter.OnClickItem {


    override fun getLayoutId(): Int = R.layout.layout_topic_product_market

    private var toolbar: ViewGroup? = null
    private var adapterTags: TagProductAdapter? = null
    private var productsAdapter: ProductAdapter? = null
    private var adapterPhotos: PhotosAdapter? = null
    private var loadMoreAdapter: EndlessRecyclerViewAdapter? = null
    /**
     * Overwritten with the page number of each response, so load-more continues from the page the
     * server last reported.
     */
    private var currentPage = 0
    private var filter = FilterProduct()
    /**
     * Stays -1 when the intent carries no "id". It becomes null only when the intent has no extras
     * at all.
     */
    private var catID: Int? = -1
    /**
     * Null means no tag is selected. Otherwise it holds the selected child category's id, which
     * replaces catID for paging and retries.
     */
    private var tagCatID: Int? = null
    private var title = ""

    companion object {
        /**
         * Copies every entry of the bundle into the intent; init reads "id", "type-product" and
         * "title" from it.
         */
        fun startActivity(context: Context, bundle: Bundle) {
            val intent = Intent(context, TopicProductMarketActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }


    override fun onLoadMoreRequested() {
        // For example, after page 2 is shown this requests page 3, for the selected tag if there
        // is one, otherwise for the intent's category.
        currentPage++
        viewModel.getMarketProductByCategory(tagCatID ?: catID, currentPage, filter)
    }

    /**
     * The argument is a string resource id picked in the sort dialog, not a list index. That id is
     * used both for the label and to choose the order code.
     */
    override fun onSelected(postion: Int) {
        findViewById<FontTextView>(R.id.tvSort).text = getStringFromAPI(postion)
        filter.order = when (postion) {
            R.string.shop_page_store_21 -> 1
            R.string.shop_page_store_22 -> 2
            R.string.shop_page_store_23 -> 3
            R.string.shop_page_store_24 -> 4
            R.string.shop_page_store_25 -> 5
            else -> 6
        }
        currentPage = 1
        // Clearing the tag makes the sorted reload and later pages use the parent category.
        tagCatID = null
        viewModel.getMarketProductByCategory(catID, currentPage, filter)
    }

    override fun onTryAgain(className: String?) {
        // Retries the same page with the same filter and category, so a failed load-more resumes
        // where it stopped.
        viewModel.getMarketProductByCategory(tagCatID ?: catID, currentPage, filter)
    }

    override fun init() {
        setUpSlideRecyclerView()
        findViewById<SwipeRefreshLayout>(R.id.refreshNews).isEnabled = false
        val extra = intent.extras
        // Must run before setUpTagsRecyclerView, which reads catID to decide whether to fetch
        // child categories and how to open the filter dialog.
        catID = extra?.getInt("id", -1)
        val type = extra?.getInt("type-product", -1) ?: -1
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener({ finish() })
        val title = extra?.getString("title", "")
        findViewById<FontTextView>(R.id.tvTitle)?.asyncText(title.value())
        viewModel.setType(type)
        setUpTagsRecyclerView()
        productsAdapter = ProductAdapter(layoutInflater, this)
        val gridLayoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvProducts).layoutManager = gridLayoutManager
        // Items of view type 0 take one of the two columns. Any other view type, such as a row
        // added by the load-more wrapper, spans the full width.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(postion: Int): Int {
                return if (loadMoreAdapter?.getItemViewType(postion) == 0) 1 else 2
            }

        }
        loadMoreAdapter = EndlessRecyclerViewAdapter(
            this,
            findViewById<RecyclerView>(R.id.rvProducts),
            productsAdapter,
            this
        )
        findViewById<RecyclerView>(R.id.rvProducts).adapter = loadMoreAdapter
        // The first request sends page 0. After that, the observer takes the page number from the
        // response.
        viewModel.getMarketProductByCategory(catID, currentPage, filter)
    }

    private fun setUpSlideRecyclerView() {
        adapterPhotos = PhotosAdapter(LayoutInflater.from(this))
        adapterPhotos?.setHasStableIds(true)
    }

    private fun setUpTagsRecyclerView() {

        adapterTags = TagProductAdapter(LayoutInflater.from(this), this)
        adapterTags?.setHasStableIds(true)
        findViewById<RecyclerView>(R.id.rvTags).run {
            val linearLayoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
            layoutManager = linearLayoutManager
            adapter = adapterTags
        }
        // Fetches child-category tags whenever a real category id was passed, or when the intent
        // had no extras.
        if (catID == null || catID != -1) {
            viewModel.getChildrenCategory(catID.value())
        }

        findViewById<LinearLayout>(R.id.llFilter).setOnClickListener {


            // The last argument is true only when the intent gave no category id.
            FilterProductDialog.newInstance(filter, this, catID != null && catID == -1).show(
                supportFragmentManager,
                "FilterProductDialog")

        }
        findViewById<LinearLayout>(R.id.llSort).setOnClickListener {
            val arrays = arrayOf(R.string.shop_page_store_21,
                R.string.shop_page_store_22,
                R.string.shop_page_store_23,
                R.string.shop_page_store_24,
                R.string.shop_page_store_25,
                R.string.shop_page_store_26)
            SortProductDialog.newInstance(arrays, this).show(supportFragmentManager,
                "SortProductDialog")
        }
    }


    override fun showError(msg: String?) {
        findViewById<SwipeRefreshLayout>(R.id.refreshNews).isRefreshing = false

        if (viewModel.errorFromProductByCategory) {
            loadMoreAdapter?.showError(msg)
        } else {
            super.showError(msg)
        }
        // Reset after each error, so a later error from another request goes to the base handling
        // unless the view model sets the flag again.
        viewModel.errorFromProductByCategory = false
    }

    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.refreshNews).isRefreshing = true
    }

    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.refreshNews).isRefreshing = false
    }

    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    override fun getClassViewModel(): Class<MarketViewModel> {
        return MarketViewModel::class.java
    }

    override fun onClickProduct(position: Int, item: Community?) {
    }

    override fun onSeeMore(position: Int, item: GroupMarketProduct?) {
    }


    override fun onClickSearch(filter: FilterProduct?) {
        // Adopts the dialog's filter object, so later pages and retries use the new criteria.
        this.filter = filter!!
        currentPage = 1
        tagCatID = null
        viewModel.getMarketProductByCategory(catID, currentPage, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // selectedIndex lives in the adapter's companion, so it outlives this screen. Resetting it
        // keeps the next instance from starting with a tag already highlighted.
        TagProductAdapter.selectedIndex = -1
    }

    override fun onSelectedItem(oPosition: Int, position: Int) {
        currentPage = 1
        // Tapping the already selected tag deselects it and reloads the parent category from page
        // 1.
        if (oPosition == position) {
            tagCatID = null
            viewModel.getMarketProductByCategory(catID, currentPage, filter)
        } else {
            if (oPosition != -1 && adapterTags != null) {
                // Rebinds the previously selected tag so it redraws as unselected; -1 means no tag
                // was selected before.
                val item = adapterTags?.getItem(oPosition)!!
                adapterTags?.updateItem(oPosition, item)
            }
            tagCatID = adapterTags?.getItem(position)?.catID.value()
            viewModel.getMarketProductByCategory(
                tagCatID,
                currentPage,
                filter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.productByCategory().observe(this, Observer {
            // The page number reported by the response drives both replace-versus-append below and
            // the next load-more request.
            currentPage = it?.currentPage.value()
            findViewById<FontTextView>(R.id.tvCountProduct)?.asyncText(it?.totalNews.value().toString() + " " + getStringMultiLanguage(
                R.string.ecommerce_2))
            // A non-empty next-page URL tells the load-more wrapper that more pages can be
            // requested.
            loadMoreAdapter?.onDataReady(it?.nextPageUrl.value().isNotEmpty())
            // A response for page 1 replaces the list, for example after sorting or picking a tag.
            // Any other page number appends to it.
            if (currentPage == 1) productsAdapter?.setDataSource(it.data.value())
            else productsAdapter?.appendItems(it.data.value())
        })
        viewModel.categoryProduct().observe(this, Observer {
            this.adapterTags?.setDataSource(it)
        })
    }
}
