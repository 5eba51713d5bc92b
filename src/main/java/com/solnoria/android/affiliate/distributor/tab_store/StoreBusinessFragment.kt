/*
 * Shows the current affiliate user's store as one vertical list, made of a category row, an image
 * slider and then headed sections for discount codes, products and services. initEventAndData
 * reads the user's ids from the app-wide affUser, builds the adapter and its sections, subscribes
 * to the view model's three live data streams and then asks the view model to load. The observers
 * fill the sections as data arrives. Taps on categories, headers and items open list, detail, shop
 * or checkout screens through Intents or Navigator, and the fragment itself handles the discount
 * code item callbacks.
 */
package com.solnoria.android.affiliate.distributor.tab_store

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.affiliate.SectionProduct
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.LanguageAppManager

import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.DiscountCodeBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.SectionDiscountCodeBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.SlideImageBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SectionDiscountCode
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SlideImageModel
import com.solnoria.android.ui.detail_personal.tab_store.BinderStoreCategory
import com.solnoria.android.ui.detail_personal.tab_store.SectionProductBinder
import com.solnoria.android.ui.detail_personal.tab_store.middle_model.StoreCategory

class StoreBusinessFragment : BaseFragmentViewModel<StoreBusinessViewModel>(),
    DiscountCodeBinder.Listener {

    /**
     * These ids stay 0 until initEventAndData copies them from affUser, and callAPIDiscountCode
     * sends them to the view model unchanged.
     */
    private var userId: Long = 0
    private var parentId: Long = 0
    private var typeAff: Int = 0
    private val languageManager = LanguageAppManager.getInstance()

    override fun initEventAndData(view: View) {
        val affUser = Solnoria.getInstance().affUser
        userId = affUser?.user_id.value()
        parentId = affUser?.parent_id.value()
        typeAff = affUser?.type_affiliate.value()
        // The order matters, because the observers write into ItemSection fields that
        // setUpRecyclerView creates. Observing first would touch lateinit properties that are not
        // yet set.
        setUpRecyclerView()
        observe()
        callAPIDiscountCode()
    }

    private lateinit var binderHeader: HeaderBinder
    private lateinit var binderStoreCategory: BinderStoreCategory
    private lateinit var binderSlideImage: SlideImageBinder
    private lateinit var binderDiscountCodeSection: SectionDiscountCodeBinder
    private lateinit var binderProductSection: SectionProductBinder
    private lateinit var mAdapter: MultiViewAdapter
    private lateinit var dataHeaderDiscountCode: ItemSection<ItemHeader>
    private lateinit var dataSectionDiscountCode: ItemSection<SectionDiscountCode>
    private lateinit var dataHeaderProduct: ItemSection<ItemHeader>
    private lateinit var dataSectionProduct: ItemSection<SectionProduct>
    private lateinit var dataHeaderService: ItemSection<ItemHeader>
    private lateinit var dataSectionService: ItemSection<SectionProduct>
    private lateinit var dataSlideImage: ItemSection<SlideImageModel>
    private lateinit var dataStoreCategory: ItemSection<StoreCategory>

    /**
     * Builds the binders first, because the binders array below reads the lateinit binder fields.
     * The order of the addSection calls fixes the display order: category, slider, discount
     * header, discount list, product header, product list, service header and service list.
     */
    private fun setUpRecyclerView() {
        initBinder()
        // This local shadows the mAdapter field, which is only assigned once setup is done.
        val mAdapter = MultiViewAdapter()

        val binders = arrayOf(
            binderStoreCategory,
            binderSlideImage,
            binderHeader,
            binderDiscountCodeSection,
            binderProductSection
        )
        mAdapter.registerItemBinders(*binders)

        dataStoreCategory = ItemSection()
        dataSlideImage = ItemSection()
        dataHeaderDiscountCode = ItemSection()
        dataSectionDiscountCode = ItemSection()
        dataHeaderProduct = ItemSection()
        dataSectionProduct = ItemSection()
        dataHeaderService = ItemSection()
        dataSectionService = ItemSection()

        mAdapter.addSection(dataStoreCategory)
        mAdapter.addSection(dataSlideImage)
        mAdapter.addSection(dataHeaderDiscountCode)
        mAdapter.addSection(dataSectionDiscountCode)
        mAdapter.addSection(dataHeaderProduct)
        mAdapter.addSection(dataSectionProduct)
        mAdapter.addSection(dataHeaderService)
        mAdapter.addSection(dataSectionService)

        // Only the category row and the slider get an item up front. The header and list sections
        // stay without an item until an observer in observe fills them.
        dataStoreCategory.setItem(StoreCategory())
        dataSlideImage.setItem(SlideImageModel())

        this.mAdapter = mAdapter
        // requireView throws if the fragment has no view yet. The layout from getLayoutId must
        // contain rvStores.
        requireView().findViewById<RecyclerView>(R.id.rvStores).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    /**
     * Each stream fills its header and list together, and only when the emitted list passes
     * isNotNullAndEmpty. Because there is no else branch, a null or empty emission leaves whatever
     * those sections showed before.
     */
    private fun observe() {
        viewModel.dataDiscountCode.observe(this) {
            if (isNotNullAndEmpty(it)) {
                // The header title is looked up in the language manager, keyed by the local string
                // resource.
                val title =
                    languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_28)).value()
                dataHeaderDiscountCode.setItem(ItemHeader(title, true))
                dataSectionDiscountCode.setItem(SectionDiscountCode(it))
            }
        }
        viewModel.dataProduct.observe(this) {
            if (isNotNullAndEmpty(it)) {
                val title =
                    languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_29)).value()
                dataHeaderProduct.setItem(ItemHeader(title, true))
                dataSectionProduct.setItem(SectionProduct(it))
            }
        }
        viewModel.dataService.observe(this) {
            if (isNotNullAndEmpty(it)) {
                val title =
                    languageManager.getTextWithKey(getString(com.solnoria.android.R.string.affiliate_30)).value()
                dataHeaderService.setItem(ItemHeader(title, true))
                dataSectionService.setItem(SectionProduct(it))
            }
        }
    }

    /**
     * Every binder that setUpRecyclerView registers is created here, since it runs before the
     * binders array is built.
     */
    private fun initBinder() {
        // Category taps are matched by id. Product and service both open
        // ListProductServiceAffActivity and differ only in the "type-product" extra, which is 0
        // for products and 2 for services. Any other id is ignored.
        binderStoreCategory = BinderStoreCategory {
            when (it) {
                StoreCategory.Companion.ID.DISCOUNT_CODE -> startActivity(
                    Intent(
                        context,
                        ListAllBusinessDiscountCodeActivity::class.java
                    )
                )
                StoreCategory.Companion.ID.PRODUCT -> startActivity(
                    Intent(
                        context,
                        ListProductServiceAffActivity::class.java
                    )
                        .putExtra(
                            "type-product",
                            0
                        )
                )
                StoreCategory.Companion.ID.SERVICE -> startActivity(
                    Intent(
                        context,
                        ListProductServiceAffActivity::class.java
                    )
                        .putExtra(
                            "type-product",
                            2
                        )
                )
                else -> Unit
            }
        }
        // Header taps are matched by comparing the tapped value with the getStringFromAPI text for
        // each resource, and the first equal branch wins. A value that matches none of them does
        // nothing.
        binderHeader = HeaderBinder(
            listener = {
                when (it) {
                    getStringFromAPI(com.solnoria.android.R.string.affiliate_28) -> startActivity(Intent(context, ListAllBusinessDiscountCodeActivity::class.java))
                    getStringFromAPI(com.solnoria.android.R.string.affiliate_29) ->                         startActivity(
                        Intent(
                            context,
                            ListProductServiceAffActivity::class.java
                        ).putExtra("type-product", 0)
                    )
                    getStringFromAPI(com.solnoria.android.R.string.affiliate_30) ->                         startActivity(
                        Intent(
                            context,
                            ListProductServiceAffActivity::class.java
                        ).putExtra("type-product", 2)
                    )
                }
            }
        )
        // The fragment passes itself as the DiscountCodeBinder.Listener, so item taps inside this
        // section reach onItemClick and the other overrides below.
        binderDiscountCodeSection = SectionDiscountCodeBinder(this, 1)
        // The product id is read with value() and widened to Long before being passed on together
        // with the product's afKey and proType.
        binderProductSection = SectionProductBinder { _, byProduct ->
            Navigator.openNewDetailProductWithAfId(
                requireContext(),
                byProduct.id.value().toLong(),
                byProduct.afKey,
                proType = byProduct.proType.value()
            )
        }
        binderSlideImage = SlideImageBinder()
    }

    private fun callAPIDiscountCode() {
        // Starts the load with the ids captured in initEventAndData. Results come back only
        // through the live data observed in observe.
        viewModel.getStoreData(userId, typeAff, parentId)
    }

    companion object {
        /**
         * This takes no arguments, because the fragment reads its user data from Solnoria's affUser
         * instead of from arguments.
         */
        fun newsInstance(): StoreBusinessFragment {
            return StoreBusinessFragment()
        }
    }

    /**
     * The base class uses this class object to obtain the view model, which the viewModel property
     * then exposes.
     */
    override fun getClassViewModel(): Class<StoreBusinessViewModel> {
        return StoreBusinessViewModel::class.java
    }

    /**
     * The layout is shared under the name fragment_personal_store, and it must provide the
     * rvStores list.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_store
    }

    override fun onItemClick(position: Int, discountCode: BusinessDiscountCode) {
        // Opens the discount code detail screen by id, with from set to 1.
        Navigator.openDetailDiscountCode(
            requireContext(),
            discountCodeId = discountCode.id.value(),
            from = 1
        )
    }

    override fun onTypeProductItemClick(position: Int, discountCode: BusinessDiscountCode) {
        // Passes the current affiliate's userId rather than the discount code's own userId, which
        // onTypeOrderItemClick uses.
        Navigator.openListProductOfDiscountCode(requireContext(), discountCode, userId)
    }

    override fun onTypeOrderItemClick(position: Int, discountCode: BusinessDiscountCode) {
        // Opens the shop of the discount code's owner, keyed by the code's userId.
        Navigator.openBusinessShop(requireContext(), id = discountCode.userId.value())
    }

    override fun onBuyClick(position: Int, discountCode: BusinessDiscountCode) {
        // Checkout always starts with a quantity of 1 for the tapped discount code.
        Navigator.checkoutDiscountCode(requireContext(), discountCode, quantity = 1)
    }

}
