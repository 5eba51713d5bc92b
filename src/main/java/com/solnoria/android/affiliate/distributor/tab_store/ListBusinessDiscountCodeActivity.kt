/*
 * Shows a scrolling list of discount codes for the affiliate user stored on the Solnoria instance,
 * under a one-item slider section and a header section. init reads the user ids and one launch
 * mode from the intent, builds the adapter, subscribes to the view model and then calls reload.
 * Each data emission either replaces the list (page 1) or appends to it, and then advances page,
 * which callAPI sends on the next scroll. Choosing a different filter in the dialog resets page to
 * 1 and fetches again.
 */
package com.solnoria.android.affiliate.distributor.tab_store

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.setTint
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_discount_code.DialogFilterDiscountCode
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.DiscountCodeBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.SlideImageBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.FilterModel
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SlideImageModel

class ListBusinessDiscountCodeActivity : BaseActivityViewModel<ListBusinessDiscountCodeViewModel>(), DiscountCodeBinder.Listener {
    override fun getLayoutId(): Int = R.layout.activity_list_business_discount_code
    override fun getToolbar(): ViewGroup = toolbar_detail_business

    private val ivBack by bindView<ImageView>(R.id.ivBack)
    private val ivSearch by bindView<ImageView>(com.solnoria.chatv2.R.id.ivSearch)
    private val tvSearch by bindView<FontTextView>(R.id.tvSearch)
    private val ivActions by bindView<AppCompatImageView>(R.id.ivActions)

    private lateinit var mAdapter: MultiViewAdapter
    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper
    private lateinit var binderDiscountCode: DiscountCodeBinder
    private lateinit var binderHeader: HeaderBinder
    private lateinit var binderSlider: SlideImageBinder
    private var parentId: Long = 0
    private var typeAff: Int = 0
    private var userId: Long = 0

    private lateinit var dataHeader: ItemSection<ItemHeader>
    private lateinit var dataSlider: ItemSection<SlideImageModel>
    private lateinit var dataListDiscountCode: ListSection<BusinessDiscountCode>

    /**
     * Next page to request: it starts at 1, is reset by reload and grows by one after each data
     * emission.
     */
    private var page = 1
    /**
     * At most one of these three modes is taken from the intent; the two flags only choose the
     * header title, while filterModel is also sent with each request.
     */
    private var showNewest = false
    private var showSellMuch = false
    private var filterModel:FilterModel?=null

    /**
     * setUpRecyclerView must run before observe and reload, since both use the lateinit helper and
     * sections it creates.
     */
    override fun init() {

        val branchAff = Solnoria.getInstance().affUser
        userId = branchAff?.user_id.value()
        parentId = branchAff?.parent_id.value()
        typeAff = branchAff?.type_affiliate.value()

        // The checks are exclusive in this order, so an intent with both flags only reads
        // bundle_show_newest.
        if (intent.hasExtra("bundle_show_newest")) {
            showNewest = intent.getBooleanExtra("bundle_show_newest", false)
        } else if (intent.hasExtra("bundle_show_sell_much")) {
            showSellMuch = intent.getBooleanExtra("bundle_show_sell_much", false)
        } else if (intent.hasExtra("bundle_filter_model")) {
            filterModel=intent.getParcelableExtra("bundle_filter_model")
        }

        setUpToolbar()
        setUpRecyclerView()

        observe()

        reload()
    }

    private fun setUpToolbar() {
        ivBack.setOnClickListener {
            onBackPressed()
        }

        ivSearch.setOnClickListener {
            openFilterDialog()
        }

        tvSearch.setOnClickListener {
            openFilterDialog()
        }

        ivActions.setImageDrawable(getDrawable(R.drawable.ic_icon_filter_product_market))
        ivActions.setTint(R.color.black)
        ivActions.setOnClickListener {
            openFilterDialog()
        }
    }

    private fun observe() {
        viewModel.loadMore().observe(this) { infiniteLoadingHelper.showLoading(it) }

        viewModel.data().observe(this) {
            // The first page replaces the list and sets the header; later pages are appended.
            if (page == 1) {
                dataListDiscountCode.set(it)
                // Title precedence: custom when a filter is set, else newest, else best seller,
                // else empty; a filter chosen in the dialog therefore overrides the launch mode.
                dataHeader.item = ItemHeader(if (filterModel!=null) getString(R.string.custom) else if (showNewest) getString(R.string.newest_discount_codes) else if (showSellMuch) getString(R.string.best_seller_discount_code) else "", false)
            } else
                dataListDiscountCode.addAll(it)
            // After the page-1 response page becomes 2, so the next scroll asks for page 2.
            page++
        }
    }

    private val toolbar_detail_business by bindView<ViewGroup>(R.id.toolbar_detail_business)

    private fun setUpRecyclerView() {

        binderDiscountCode = DiscountCodeBinder(this, 1)
        binderHeader = HeaderBinder {}
        binderSlider = SlideImageBinder()

        mAdapter = MultiViewAdapter().apply {
            registerItemBinders(binderDiscountCode, binderHeader, binderSlider)
        }

        dataHeader = ItemSection<ItemHeader>()
        dataSlider = ItemSection<SlideImageModel>()
        dataListDiscountCode = ListSection<BusinessDiscountCode>()

        // Sections appear in the order added: slider, header, then codes.
        mAdapter.addSection(dataSlider)
        mAdapter.addSection(dataHeader)
        mAdapter.addSection(dataListDiscountCode)

        dataSlider.item = SlideImageModel()

        findViewById<RecyclerView>(R.id.rvDiscountCode).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter

            infiniteLoadingHelper = object : InfiniteLoadingHelper(this) {
                // The helper's page argument is ignored; the request uses the activity's page
                // field.
                override fun onLoadNextPage(page: Int) {
                    callAPI()
                }

                override fun onTryAgain(className: String?) {
                    callAPI()
                }
            }
        }

        mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
    }


    override fun getClassViewModel(): Class<ListBusinessDiscountCodeViewModel> = ListBusinessDiscountCodeViewModel::class.java

    /**
     * Hides the loading footer and sets page to 1 so the next response replaces the list instead
     * of appending.
     */
    private fun reload() {
        infiniteLoadingHelper.showLoading(false)
        page = 1
        callAPI()
    }

    fun callAPI() {
        viewModel.getDiscountCode(userId,typeAff,page, parentId,filterModel)
    }

    private fun openFilterDialog() {
        DialogFilterDiscountCode.newInstance(filterModel) {
            // With no current filter the dialog's result is always applied; otherwise it is
            // applied only when isDiff reports a change, with a null result counted as no change.
            if (filterModel == null || filterModel?.isDiff(it).value(false)){
                filterModel=it
                reload()
            }
        }.show(supportFragmentManager, DialogFilterDiscountCode::class.java.simpleName)
    }

    override fun onItemClick(position: Int, discountCode: BusinessDiscountCode) {
        // Passes 1, the same value the binder was built with.
        Navigator.openDetailDiscountCode(this, discountCode.id.value(), 1)
    }

    override fun onTypeProductItemClick(position: Int, discountCode: BusinessDiscountCode) {
        // Sends the affiliate userId read in init along with the code.
        Navigator.openListProductOfDiscountCode(this, discountCode,userId)
    }

    override fun onTypeOrderItemClick(position: Int, discountCode: BusinessDiscountCode) {
        // Uses the code's own userId rather than the activity's userId field.
        Navigator.openBusinessShop(this,discountCode.userId.value())
    }


    override fun onBuyClick(position: Int, discountCode: BusinessDiscountCode) {
        Navigator.checkoutDiscountCode(this, discountCode, 1)
    }
}
