/*
 * Shows a paged list of discount codes in one RecyclerView, below an image slider row and a title
 * header. The type, user id and either a mode or a filter model come from the intent. init() wires
 * the UI and then calls reload(), which resets the page counter and calls callAPI(). callAPI()
 * chooses a view-model request from the type and the mode or filter. Each data emission replaces
 * the list on page 1, or appends to it on later pages, and then advances the shared page counter.
 * That counter is also what the infinite-loading helper's callbacks read.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.setTint
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_discount_code.DiscountCodeFragment.Type
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.DiscountCodeBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.SlideImageBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.FilterModel
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SlideImageModel
import kotlinx.android.synthetic.main.activity_list_discount_codes.*

class ListDiscountCodeActivity : BaseActivityViewModel<ListDiscountCodeViewModel>(),
    DiscountCodeBinder.Listener {

    private lateinit var mAdapter: MultiViewAdapter
    private lateinit var dataListDiscountCode: ListSection<BusinessDiscountCode>
    private lateinit var dataHeader: ItemSection<ItemHeader>

    private lateinit var dataSlider: ItemSection<SlideImageModel>
    private lateinit var binderHeader: HeaderBinder
    private lateinit var binderSlider: SlideImageBinder

    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper

    private lateinit var binderDiscountCode: DiscountCodeBinder

    private var typeDiscount: Type? = null
    private var mode: Int? = null
    private var userId: Long? = null
    private var filterModel: FilterModel? = null
    // Page number sent with the next request. reload() sets it to 1 and each data emission adds
    // one, so after the first result arrives it is 2, ready for the next scroll load.
    private var page = 1

    override fun getClassViewModel(): Class<ListDiscountCodeViewModel> = ListDiscountCodeViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_list_discount_codes

    override fun getToolbar(): ViewGroup?  = findViewById<FrameLayout>(R.id.toolbar_detail_business)

    override fun init() {
        // The "type" extra is an ordinal into Type.values(). Both -1 and a missing intent leave
        // typeDiscount null.
        typeDiscount = intent?.getIntExtra("type", -1)?.takeIf { it != -1 }?.let { Type.values()[it] }
        if(intent.hasExtra("user_id")){
            userId = intent.getLongExtra("user_id", 0L)
        }

        // If both extras are present, mode wins and the filter model is never read.
        if(intent.hasExtra("mode")){
            mode = intent.getIntExtra("mode", 0)
        }else if(intent.hasExtra("bundle_filter_model")){
            filterModel = intent.getParcelableExtra("bundle_filter_model")
        }

        // The order matters. setUpRecyclerView() creates the sections and infiniteLoadingHelper,
        // which observe() and reload() then use as lateinit fields.
        setUpToolbar()

        setUpRecyclerView()

        observe()

        reload()
    }


    private fun setUpToolbar(){
        tvSearch.text = getStringMultiLanguage(R.string.ecommerce_38)
        ivBack.setOnClickListener { onBackPressed() }
        ivSearch.setOnClickListener { openFilterDialog() }
        tvSearch.setOnClickListener { openFilterDialog() }
        ivActions.setImageDrawable(getDrawable(R.drawable.ic_icon_filter_product_market))
        ivActions.setTint(R.color.black)
        ivActions.setOnClickListener { openFilterDialog() }
    }

    private fun observe(){

        // The loadMore() value is passed straight to the helper to show or hide the footer loader.
        viewModel.loadMore().observe(this, Observer {
            infiniteLoadingHelper.showLoading(it)
        })

        viewModel.data().observe(this, Observer {
            if(page == 1) {
                dataListDiscountCode.set(it)

                // A filter model takes priority for the title. Otherwise the title follows mode,
                // and any other mode value, including null, gives an empty title.
                val strTitle = if(filterModel != null) getStringMultiLanguage(
                    R.string.ecommerce_53).value() else when(mode){
                    NEWEST -> getStringMultiLanguage(R.string.ecommerce_54).value()
                    BEST_SALE -> getStringMultiLanguage(R.string.ecommerce_55).value()
                    GIVE -> getStringMultiLanguage(R.string.ecommerce_27).value()
                    else -> ""
                }

                dataHeader.setItem(ItemHeader(strTitle, false))

            }else{
                dataListDiscountCode.addAll(it)
            }

            page++
        })
    }

    private fun setUpRecyclerView() {
        // typeDiscount also decides which detail type the binder and onItemClick pass on.
        binderDiscountCode =
            DiscountCodeBinder(this, typeDiscount!!.mapToDetailCode())
        binderHeader = HeaderBinder(listener = {})
        binderSlider = SlideImageBinder()

        mAdapter = MultiViewAdapter().apply {
            registerItemBinders(binderDiscountCode, binderHeader, binderSlider)
        }
        dataHeader = ItemSection()
        dataSlider = ItemSection()
        dataListDiscountCode = ListSection()
        // Sections render in the order they are added: slider row, then header, then codes.
        mAdapter.addSection(dataSlider)
        mAdapter.addSection(dataHeader)
        mAdapter.addSection(dataListDiscountCode)

        // The slider section gets one default model, so that row is present from the start.
        dataSlider.setItem(SlideImageModel())


        rvDiscountCode.layoutManager = LinearLayoutManager(rvDiscountCode.context)
        rvDiscountCode.adapter = mAdapter

        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvDiscountCode) {

            // The helper's own page argument is not used. callAPI() reads the activity's page
            // field, which the data observer has already advanced.
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }
        }

        mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)

    }

    private fun reload(){
        // Hides any loading footer before the list restarts from page 1.
        infiniteLoadingHelper.showLoading(false)
        page = 1
        callAPI()
    }

    /*
       * filter: filterModel first, otherwise mode
       * */
    fun callAPI(){

        // PERSONAL and BUSINESS use getDiscountCode with userId. Every other type, including null,
        // uses getSolnoriaDiscountCode.
        val isPersonal = (typeDiscount == Type.PERSONAL)
        // With the filter branch or NEWEST, the PERSONAL/BUSINESS path passes the same arguments,
        // so only BEST_SALE and GIVE change the request for those types.
        val exception = (typeDiscount == Type.PERSONAL || typeDiscount == Type.BUSINESS)

        if(filterModel != null){
            if(!exception){
                // With a filter, the two middle arguments are null and the filter carries the
                // criteria.
                viewModel.getSolnoriaDiscountCode(page, null, null, filterModel)
            }else{
                viewModel.getDiscountCode(isPersonal, page, userId.value(), null, null, filterModel)
            }
        }else{
            when(mode){
                // With neither a mode nor a filter, no request is made, so the list stays empty.
                null -> {
                    return
                }
                NEWEST -> {
                    if(!exception){
                        // For this type, NEWEST passes 1 as the second argument and BEST_SALE
                        // passes 1 as both the second and third. Codes and user ids pass through
                        // getDiscountCode in the same positions.
                        viewModel.getSolnoriaDiscountCode(page, 1, null, null)
                    }else{
                        viewModel.getDiscountCode(isPersonal, page, userId.value(), null, null, filterModel)
                    }
                }
                BEST_SALE -> {
                    if(!exception){
                        viewModel.getSolnoriaDiscountCode(page, 1, 1, null)
                    }else{
                        viewModel.getDiscountCode(isPersonal, page, userId.value(), null, 1, filterModel)
                    }
                }
                GIVE -> {
                    if(!exception){
                        viewModel.getSolnoriaDiscountCode(page, 2, null, null)
                    }else{
                        // GIVE passes 2 in the same position as the solnoria call. filterModel is
                        // null in this branch anyway.
                        viewModel.getDiscountCode(isPersonal, page, userId.value(), 2, null, null)
                    }
                }
            }
        }
    }

    override fun onItemClick(position: Int, discountCode: BusinessDiscountCode) {
        Navigator.openDetailDiscountCode(this, discountCode.id.value(), typeDiscount!!.mapToDetailCode())
    }

    override fun onTypeProductItemClick(position: Int, discountCode: BusinessDiscountCode) {
        // Passes userId as it is, even when it is null because the intent had no user id.
        Navigator.openListProductOfDiscountCode(this, discountCode, userId)
    }

    override fun onTypeOrderItemClick(position: Int, discountCode: BusinessDiscountCode) {
        Navigator.openBusinessShop(this, discountCode.userId.value())
    }

    override fun onBuyClick(position: Int, discountCode: BusinessDiscountCode) {
        // A giveType of 2 marks a code that is collected rather than bought. The collect call runs
        // inside checkLogin's callback. Every other value goes to checkout with 1 as its last
        // argument.
        if(discountCode.giveType == 2){
            Solnoria.getInstance().checkLogin(this) {
                viewModel.collectGivenVoucher(discountCode.id.value())
            }
        }else {
            Navigator.checkoutDiscountCode(this, discountCode, 1)
        }
    }

    private fun openFilterDialog(){
        val dialog = DialogFilterDiscountCode.newInstance(filterModel) { newFilterModel ->
            if(filterModel != null && !filterModel!!.isDiff(newFilterModel).value())
                return@newInstance

            filterModel = newFilterModel
            // The new filter replaces mode as the criterion in callAPI() and the title, and the
            // list restarts from page 1.
            reload()
        }

        dialog.show(supportFragmentManager, DialogFilterDiscountCode::class.java.simpleName)
    }

    // Values expected in the "mode" extra, matched in callAPI() and in the header title.
    companion object{
        const val GIVE = 0
        const val NEWEST = 1
        const val BEST_SALE = 2
    }

}
