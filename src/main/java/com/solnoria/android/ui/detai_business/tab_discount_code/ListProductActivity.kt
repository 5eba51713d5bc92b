/*
 * Shows the products of one discount code in a two-column staggered grid, page by page. init reads
 * the user_id and discount-code extras, sets up the toolbar, builds an adapter with slider, header
 * and product sections in that order, subscribes to the view model, then requests page 1. Each
 * products emission stamps the code's start and end seconds onto the products, replaces or extends
 * the list depending on page, then increments page so the next callAPI asks for the following
 * page. InfiniteLoadingHelper calls callAPI on scroll or retry, and the loadMore flag drives its
 * loading footer.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.business_detail.model.BriefProduct
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.setTint
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.gone
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.BriefProductBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.ProductSpacingDecorator
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.SlideImageBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SlideImageModel

class ListProductActivity : BaseActivityViewModel<ListProductViewModel>() {
    override fun getClassViewModel(): Class<ListProductViewModel> {
        return ListProductViewModel::class.java
    }

    override fun getToolbar(): ViewGroup? {
        return findViewById<FrameLayout>(R.id.toolbar_detail_business)
    }

    private lateinit var mAdapter: MultiViewAdapter
    private lateinit var dataListProducts: ListSection<BriefProduct>
    private lateinit var dataSliderImage: ItemSection<SlideImageModel>
    private lateinit var dataHeader: ItemSection<ItemHeader>
    private lateinit var binderSlideImage: SlideImageBinder
    private lateinit var binderBriefProduct: BriefProductBinder
    private lateinit var binderHeader: HeaderBinder

    /**
     * Stays null unless the intent has user_id, and is passed to getProducts as it is.
     */
    private var userId: Long? = null

    private var businessDiscountCode: BusinessDiscountCode? = null

    /**
     * Next page to request; 1 also means the next result replaces the list. Only the products
     * observer advances it, so two callAPI calls before a response ask for the same page.
     */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_list_products
    }

    override fun init() {
        // Checking hasExtra first keeps userId null instead of the default 0 when the extra is
        // absent.
        if (intent.hasExtra("user_id")) {
            userId = intent.getLongExtra("user_id", 0)
        }
        // Can be null; then callAPI sends id through value() and the products get null dates.
        businessDiscountCode =
            intent.getParcelableExtra("discount-code")
        setUpToolbar()
        // Must run before observe and reload, because both use lateinit fields set here, and
        // reading them earlier throws UninitializedPropertyAccessException.
        setUpRecyclerView()
        observe()
        reload()
    }

    private fun setUpToolbar() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        // The search icon, the search text and the actions icon all lead to openFilterDialog.
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            openFilterDialog()
        }
        findViewById<FontTextView>(R.id.tvSearch).setOnClickListener { openFilterDialog() }
        findViewById<FontTextView>(R.id.tvSearch).text = getStringMultiLanguage(R.string.ecommerce_1)
        findViewById<AppCompatImageView>(R.id.ivActions).setImageDrawable(
            getDrawable(R.drawable.ic_icon_filter_product_market)
        )
        findViewById<AppCompatImageView>(R.id.ivActions).setTint(R.color.black)
        findViewById<AppCompatImageView>(R.id.ivActions).setOnClickListener {
            openFilterDialog()
        }
        findViewById<AppCompatImageView>(R.id.ivActions).gone()
    }

    private fun openFilterDialog() {
    }

    private fun observe() {
        viewModel.products.observe(this) {
            it.forEach { product ->
                product.apply {
                    this.startDate = businessDiscountCode?.startSecond
                    this.endDate = businessDiscountCode?.endSecond
                }
            }
            // When page is 1 the list is replaced, clearing the results shown before a reload;
            // otherwise the rows are appended. For example, the first emission sets the list and
            // moves page to 2, and the next emission appends and moves it to 3.
            if (page == 1) {
                dataListProducts.set(it)
            } else {
                dataListProducts.addAll(it)
            }
            page++
        }

        viewModel.loadMore.observe(this) {
            // Passes the server's next flag straight to the helper's loading footer.
            infiniteLoadingHelper.showLoading(it)
        }
    }

    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper

    private fun setUpRecyclerView() {
        binderBriefProduct = BriefProductBinder { position, item ->
            Navigator.openNewDetailProductWithAfId(
                this,
                item.id.value().toLong(),
                item.afKey,
                proType = item.proType.value()
            )
        }
        binderHeader = HeaderBinder(10, null)
        binderSlideImage = SlideImageBinder(true)
        // Sections are shown in the order they are added: slider, header, then products. The
        // slider and header items are set here, so they appear before any product arrives.
        mAdapter = MultiViewAdapter().apply {
            registerItemBinders(*arrayOf(binderBriefProduct, binderHeader, binderSlideImage))

            dataSliderImage = ItemSection<SlideImageModel>()
            dataHeader = ItemSection<ItemHeader>()
            dataListProducts = ListSection<BriefProduct>()
            addSection(dataSliderImage)
            addSection(dataHeader)
            addSection(dataListProducts)
            dataSliderImage.item = SlideImageModel()
            dataHeader.item = ItemHeader(getStringMultiLanguage(R.string.coupon_detail_12).value(), false)
        }

        findViewById<RecyclerView>(R.id.rvListProducts).apply {
            // Two columns, scrolling vertically; item heights may differ per column.
            layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )

            adapter = mAdapter
            addItemDecoration(ProductSpacingDecorator())

        }
        infiniteLoadingHelper =
            object : InfiniteLoadingHelper(findViewById<RecyclerView>(R.id.rvListProducts)) {
                // The helper's page argument is ignored; callAPI reads the activity's own page
                // counter.
                override fun onLoadNextPage(page: Int) {
                    callAPI()
                }

                override fun onTryAgain(className: String?) {
                    callAPI()
                }
            }
        mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
    }

    private fun reload() {
        // Hides the footer and resets page, so the first response after a reload replaces the list
        // instead of appending to it.
        infiniteLoadingHelper.showLoading(false)
        page = 1
        callAPI()
    }

    internal fun callAPI() {
        // value() supplies the id when businessDiscountCode or its id is null.
        viewModel.getProducts(businessDiscountCode?.id.value(), page, userId)
    }
}
