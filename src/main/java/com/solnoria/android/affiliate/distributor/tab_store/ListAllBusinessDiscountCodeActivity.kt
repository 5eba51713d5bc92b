/*
 * Shows an affiliate's discount codes in one scrolling list built from stacked adapter sections: a
 * filter bar, image sliders, a "newest" header and section, an "all" header and a paged list. init
 * reads the current affiliate user's ids, wires the toolbar and adapter, subscribes to the view
 * model's LiveData and then requests page 1. Each emission of the view model's all stream fills
 * the paged list and advances a local page counter, and the infinite-loading helper asks for
 * further pages through the same callAPI. Filtering and the newest header open
 * ListBusinessDiscountCodeActivity with extras rather than changing this list in place.
 */
package com.solnoria.android.affiliate.distributor.tab_store

import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.setTint
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_discount_code.DialogFilterDiscountCode
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.DiscountCodeBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.FilterBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.SectionDiscountCodeBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.SlideImageBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SectionDiscountCode
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SlideImageModel
import kotlinx.android.synthetic.main.activity_list_all_business_discount_code.*

class ListAllBusinessDiscountCodeActivity : BaseActivityViewModel<ListAllBusinessDiscountCodeViewModel>(),
        DiscountCodeBinder.Listener{

    // Toolbar views are bound by id through the bindView delegate, and getToolbar hands
    // toolbarDetailBusiness to the base activity.
    private val toolbarDetailBusiness by bindView<ViewGroup>(R.id.toolbar_detail_business)
    private val ivBack by bindView<ImageView>(R.id.ivBack)
    private val ivSearch by bindView<ImageView>(R.id.ivSearch)
    private val tvSearch by bindView<FontTextView>(R.id.tvSearch)
    private val ivActions by bindView<AppCompatImageView>(R.id.ivActions)


    // These are all lateinit and are only assigned in setUpRecyclerView and initBinder, so
    // touching them before init has run throws UninitializedPropertyAccessException.
    private lateinit var mAdapter: MultiViewAdapter
    private lateinit var dataFilter: ItemSection<String>
    private lateinit var binderFilter: FilterBinder

    private lateinit var dataHeaderNewest: ItemSection<ItemHeader>
    private lateinit var dataHeaderAll: ItemSection<ItemHeader>
    private lateinit var binderHeader: HeaderBinder

    private lateinit var binderSliderImage: SlideImageBinder
    private lateinit var dataSlideImage1: ItemSection<SlideImageModel>
    private lateinit var dataSlideImage2: ItemSection<SlideImageModel>

    private lateinit var dataSectionNewest: ItemSection<SectionDiscountCode>
    private lateinit var dataSectionSellMuch: ItemSection<SectionDiscountCode>

    private lateinit var binderSection: SectionDiscountCodeBinder
    private lateinit var binderDiscountCode: DiscountCodeBinder
    private lateinit var dataListDiscountCode: ListSection<BusinessDiscountCode>

    // These start at zero and are overwritten in init from the affiliate user, and callAPI sends
    // them with every request.
    private var typeAff = 0
    private var parentId = 0L
    private var userId : Long = 0

    // This is the next page to request. reload resets it to 1 and each emission of viewModel.all
    // increments it, so once the first page arrives it is 2 and the next load-more asks for page
    // 2.
    private var page = 1
    private lateinit var infiniteLoadingHelper : InfiniteLoadingHelper


    // The order of these steps matters: the ids must be set before callAPI reads them, and the
    // sections and helper must exist before observers write into them.
    override fun init() {
        val affUser: BranchAff? = Solnoria.getInstance().affUser
        userId = affUser?.user_id.value()
        parentId = affUser?.parent_id.value()
        typeAff = affUser?.type_affiliate.value()

        setUpToolbar()
        setUpRecyclerView()
        observe()
        reload()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_list_all_business_discount_code
    }

    override fun getClassViewModel(): Class<ListAllBusinessDiscountCodeViewModel> {
        return ListAllBusinessDiscountCodeViewModel::class.java
    }

    override fun getToolbar(): ViewGroup = toolbarDetailBusiness


    private fun setUpToolbar(){

        ivBack.setOnClickListener {
            onBackPressed()
        }

        ivSearch.setOnClickListener {
            openFilterDialog()
        }

        tvSearch.setOnClickListener {
            openFilterDialog()
        }

        ivActions.setImageDrawable(getDrawable(R.drawable.icon_share))
        ivActions.setTint(R.color.black)
        ivActions.setOnClickListener {
        }
    }



    // initBinder runs first because registerItemBinders reads the binder fields, which are still
    // unassigned until it returns.
    private fun setUpRecyclerView(){
        initBinder()

        mAdapter = MultiViewAdapter()
        mAdapter.registerItemBinders(
                binderFilter,
                binderHeader,
                binderDiscountCode,
                binderSection,
                binderSliderImage)

        // add data
        dataFilter = ItemSection()
        dataHeaderNewest = ItemSection()
        dataSectionNewest = ItemSection()
        dataSectionSellMuch = ItemSection()
        dataHeaderAll = ItemSection()
        dataListDiscountCode = ListSection()
        dataSlideImage1 = ItemSection()
        dataSlideImage2 = ItemSection()

        // The order in which sections are added sets the display order from top to bottom, so the
        // paged list always stays last, below the all header.
        mAdapter.addSection(dataFilter)
        mAdapter.addSection(dataSlideImage1)
        mAdapter.addSection(dataHeaderNewest)
        mAdapter.addSection(dataSectionNewest)
        mAdapter.addSection(dataSectionSellMuch)
        mAdapter.addSection(dataSlideImage2)
        mAdapter.addSection(dataHeaderAll)
        mAdapter.addSection(dataListDiscountCode)

        // Each slider section is given a default SlideImageModel so that it has an item to bind
        // and shows up in the list.
        dataSlideImage1.item = SlideImageModel()
        dataSlideImage2.item = SlideImageModel()


        rvDiscountCode.layoutManager = LinearLayoutManager(rvDiscountCode.context)
        rvDiscountCode.adapter = mAdapter


        // Both retry and next-page call callAPI, which reads this activity's page field and
        // ignores the helper's page argument, so paging position is tracked only here.
        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvDiscountCode){
            override fun onTryAgain(className: String?) {
                callAPI()
            }

            override fun onLoadNextPage(page: Int) {
                callAPI()
            }
        }
        mAdapter.infiniteLoadingHelper = infiniteLoadingHelper

    }

    private fun initBinder(){
        binderFilter = FilterBinder(object : FilterBinder.Listener {
            override fun onNewestClick() {
                // do nothing
            }

            override fun onSellMuchClick() {
                // do nothing
            }

            override fun onIconFilterClick() {
                openFilterDialog()
            }
        })

        // The lambda receives the tapped header's text. Only a header equal to the newest string
        // opens the full list, with bundle_show_newest and the affiliate's userId as extras.
        binderHeader = HeaderBinder {
            if (it ==  this.getString(R.string.newest)){
                val intent = Intent(this, ListBusinessDiscountCodeActivity::class.java)
                intent.putExtra("bundle_show_newest", true)
                intent.putExtra("user_id", userId)
                startActivity(intent)
            }
        }

        // slider image
        binderSliderImage = SlideImageBinder()

        // Both binders get this activity as their DiscountCodeBinder.Listener, so clicks in either
        // one land in the overrides at the bottom.
        binderSection = SectionDiscountCodeBinder(this, 1)
        binderDiscountCode = DiscountCodeBinder(this, 1)
    }

    private fun observe(){
        // Trace: reload sets page to 1, the first emission replaces the list and sets the all
        // header, and page becomes 2. A load-more then requests page 2, that emission is appended
        // with addAll, and page becomes 3.
        viewModel.all.observe(this){
            if (page == 1){
                dataHeaderAll.item = ItemHeader(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.affiliate_138)).value(), false)
                dataListDiscountCode.set(it)
            }else{
                dataListDiscountCode.addAll(it)
            }
            page++
        }

        // Each emission replaces the newest header and section outright instead of merging them.
        viewModel.newest.observe(this) {
            dataHeaderNewest.item = ItemHeader(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.affiliate_139)).value(), true)
            dataSectionNewest.item = SectionDiscountCode(it)
        }

        // Shows or hides the helper's loading indicator according to the boolean emitted by the
        // view model.
        viewModel.loadMore.observe(this){
            infiniteLoadingHelper.showLoading(it)
        }

    }

    // Resetting page first makes the next all emission replace the list rather than append to it.
    private fun reload(){
        page = 1
        callAPI()
    }

    fun callAPI() {
        // The same call serves both the first load and later pages, and only page changes between
        // calls.
        viewModel!!.getDiscountCode(userId , typeAff, page, parentId, null)
    }

    // The dialog's result is passed as bundle_filter_model, together with userId, to a new list
    // screen. The dialog class's simple name is used as the fragment tag.
    private fun openFilterDialog() {
        DialogFilterDiscountCode.newInstance(null) {
            val intent = Intent(this, ListBusinessDiscountCodeActivity::class.java)
            intent.putExtra("bundle_filter_model", it)
            intent.putExtra("user_id", userId)
            startActivity(intent)
        }.show(supportFragmentManager, DialogFilterDiscountCode::class.java.simpleName)
    }


    // Opens the detail screen for the tapped code's id, or the value() of an absent id.
    override fun onItemClick(position: Int, discountCode: BusinessDiscountCode) {
        Navigator.openDetailDiscountCode(this, discountCode.id.value(), 1)
    }

    override fun onTypeProductItemClick(position: Int, discountCode: BusinessDiscountCode) {
        // Passes the whole code together with the affiliate's userId to the product list.
        Navigator.openListProductOfDiscountCode(this, discountCode, userId)
    }

    override fun onTypeOrderItemClick(position: Int, discountCode: BusinessDiscountCode) {
        // This uses the code's own userId, not the affiliate's, so it opens the shop that owns the
        // code.
        Navigator.openBusinessShop(this, discountCode.userId.value())
    }

    override fun onBuyClick(position: Int, discountCode: BusinessDiscountCode) {
        // Hands the whole code object to checkout.
        Navigator.checkoutDiscountCode(this, discountCode, 1)
    }
}
