/*
 * Shows an affiliate user's products or services in a two-column staggered grid, chosen by the
 * "type-product" intent extra. init wires the toolbar and builds an adapter with slide-image,
 * header, product and service sections. It then subscribes to the ViewModel and requests the first
 * page. Each emitted page is either set into or appended to the matching section, and the page
 * counter advances. The load-more flag drives InfiniteLoadingHelper, whose callbacks call callAPI
 * again for the next page.
 */
package com.solnoria.android.affiliate.distributor.tab_store

import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.data.model.business_detail.model.BriefProduct
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.setTint
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.BriefProductBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.SlideImageBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SlideImageModel

class ListProductServiceAffActivity :
        BaseActivityViewModel<ListProductServiceAffViewModel>() {
    override fun getClassViewModel(): Class<ListProductServiceAffViewModel> =
            ListProductServiceAffViewModel::class.java
    override fun getLayoutId(): Int = com.solnoria.android.affiliate.R.layout.activity_list_product_service
    override fun getToolbar(): ViewGroup = toolbar_detail_business
    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper
    private lateinit var binderSlideImage: SlideImageBinder
    private lateinit var binderBriefProduct: BriefProductBinder
    private lateinit var binderHeader: HeaderBinder
    private lateinit var mAdapter: MultiViewAdapter
    private lateinit var dataSliderImage: ItemSection<SlideImageModel>
    private lateinit var dataHeader: ItemSection<ItemHeader>
    private lateinit var dataListProducts: ListSection<BriefProduct>
    private lateinit var dataListServices: ListSection<BriefProduct>
    /**
     * callAPI requests products for 0 and services for 2; any other value requests nothing.
     */
    private var productType : Int? = null
    private var userAff : BranchAff? = null
    /**
     * The next page to request starts at 1, and the observers advance it after each delivered
     * page.
     */
    private var page = 1
    private val toolbar_detail_business: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_detail_business)
    private val ivBack: ImageView by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val ivSearch: ImageView by bindView(com.solnoria.chatv2.R.id.ivSearch)
    private val tvSearch: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tvSearch)
    private val ivActions: AppCompatImageView by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivActions)
    /**
     * setUpRecyclerView must run before observe and reload, because the observers write into
     * lateinit sections and into infiniteLoadingHelper.
     */
    override fun init() {
        // When the extra is absent the default is 0, so the screen shows products.
        productType = intent.getIntExtra("type-product",0)
        // The affiliate user is read once here, and its ids are reused by every callAPI.
        userAff = Solnoria.getInstance().affUser
        setUpToolbar()
        setUpRecyclerView()
        observe()
        reload()
    }


    /*SetUp Toolbar*/
    private fun setUpToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        // The search icon, the search text and the action icon all route to openFilterDialog.
        ivSearch.setOnClickListener { openFilterDialog() }
        tvSearch.setOnClickListener { openFilterDialog() }
        ivActions.setImageDrawable(getDrawable(R.drawable.ic_icon_filter_product_market))
        ivActions.setTint(R.color.black)
        ivActions.setOnClickListener { openFilterDialog() }
    }

    /*SetUp RecyclerView*/
    private fun setUpRecyclerView() {
        // Tapping a product opens its detail screen with the id converted to Long, its afKey and
        // its proType.
        binderBriefProduct = BriefProductBinder{ _, item ->
            Navigator.openNewDetailProductWithAfId(this, value(item.id).toLong(), item.afKey, proType = value(item.proType))
        }
        binderHeader = HeaderBinder(10, null)
        binderSlideImage = SlideImageBinder(true)
        // The order in which sections are added sets the display order: slider, header, products,
        // services. For a given productType only one of the two lists receives data.
        mAdapter = MultiViewAdapter().apply {
            registerItemBinders(binderBriefProduct, binderHeader, binderSlideImage)
            dataSliderImage = ItemSection()
            dataHeader = ItemSection()
            dataListProducts = ListSection()
            dataListServices = ListSection()
            addSection(dataSliderImage)
            addSection(dataHeader)
            addSection(dataListProducts)
            addSection(dataListServices)
            dataSliderImage.item = SlideImageModel()
            // productType 0 takes the title from affiliate_34, and every other value takes it from
            // affiliate_35.
            dataHeader.item =
                    ItemHeader(if (productType == 0) {
                        value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.affiliate_34)))
                    } else {
                        value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.affiliate_35)))
                    }, false)
        }
        findViewById<RecyclerView>(com.solnoria.android.affiliate.R.id.rvListProductService).run {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = mAdapter
        }
        // Both the next-page and retry callbacks call callAPI, which reads the activity's own page
        // field rather than the page argument the helper passes.
        infiniteLoadingHelper = object : InfiniteLoadingHelper(
                findViewById<RecyclerView>(com.solnoria.android.affiliate.R.id.rvListProductService)) {
            override fun onLoadNextPage(page: Int) = callAPI()
            override fun onTryAgain(className: String) = callAPI()
        }
        mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
    }

    /*Observe*/
    private fun observe() {
        viewModel.dataProduct().observe(this@ListProductServiceAffActivity) {
            // For example, the first response arrives with page at 1 and replaces the list, and
            // page becomes 2; later responses are appended.
            if (page == 1) {
                dataListProducts.set(it)
            } else {
                dataListProducts.addAll(it)
            }
            // page advances once per emission of either LiveData.
            page++
        }
        viewModel.dataService().observe(this@ListProductServiceAffActivity) {
            if (page == 1) {
                dataListServices.set(it)
            } else {
                dataListServices.addAll(it)
            }
            page++
        }
        viewModel.dataLoadmore().observe(this@ListProductServiceAffActivity) {
            // The ViewModel's has-next flag is passed straight to the helper's loading footer.
            infiniteLoadingHelper.showLoading(it)
        }
    }

    /*Reload Data*/
    private fun reload() {
        // Resetting page and clearing both sections ensures the first response replaces rather
        // than appends.
        page = 1
        dataListProducts.clear()
        dataListServices.clear()
        callAPI()
    }

    /*Call API*/
    fun callAPI() {
        // The current page and the user's id, parent id and affiliate type are sent with the
        // request.
        when(productType){
            0 -> viewModel.getProduct(value(userAff?.user_id),value(userAff?.parent_id), page,value(userAff?.type_affiliate))
            2 -> viewModel.getService(value(userAff?.user_id),value(userAff?.parent_id), page,value(userAff?.type_affiliate))
        }
    }

    private fun openFilterDialog() {
    }

}
