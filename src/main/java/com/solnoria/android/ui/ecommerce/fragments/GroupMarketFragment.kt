/*
 * Builds a group market home screen as one scrolling list of adapter sections: sliders, a row of
 * category tiles, and header-plus-content pairs for suggested products, product categories,
 * discount codes, sale-off items, service categories and best sellers. The base fragment asks this
 * class for its binders, its sections in display order, and a list of loader lambdas, each of
 * which calls one view-model request. `observe` subscribes to the matching view-model LiveData,
 * fills a header and its content section when a result is non-empty, and then calls `nextSection`.
 * Clicks on tiles, headers, products and discount codes either push another market fragment
 * through `addFragment` or open a screen through `Navigator`.
 */
package com.solnoria.android.ui.ecommerce.fragments

import android.os.Bundle

import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.Section
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.branch_firm.page_controller.consign.income.binders.ConsignRegisterBinder
import com.solnoria.android.ui.branch_firm.page_controller.consign.income.binders.OnRegisterBinderClick
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.DiscountCodeBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.SectionDiscountCodeBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.SlideImageBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SectionDiscountCode
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SlideImageModel
import com.solnoria.android.ui.detail_personal.tab_store.BinderStoreCategory
import com.solnoria.android.ui.detail_personal.tab_store.middle_model.StoreCategory
import com.solnoria.android.ui.ecommerce.FilterType
import com.solnoria.android.ui.ecommerce.binders.SectionCategoryBinder
import com.solnoria.android.ui.ecommerce.binders.SectionProductsBinder
import com.solnoria.android.ui.ecommerce.midle_model.SectionCategory
import com.solnoria.android.ui.ecommerce.midle_model.SectionProduct
import com.solnoria.android.ui.ecommerce.view_model.GroupMarketViewModel
import com.solnoria.android.ui.main.group.products.MarketType

import org.greenrobot.eventbus.EventBus

@LayoutHeaderID(layoutId = R.layout.toolbar_products)
class GroupMarketFragment: BaseMarketFragment<GroupMarketViewModel>() {

    /**
     * Each lateinit section is created in `initSection`, so that must run before `getSections` or
     * `observe` touches them, or Kotlin throws an uninitialized-property error.
     */
    private lateinit var dataSlider1: ItemSection<SlideImageModel>
    private lateinit var dataSlider2: ItemSection<SlideImageModel>
    private lateinit var dataSlider3: ItemSection<SlideImageModel>
    private lateinit var dataStoreCategory: ItemSection<StoreCategory>
    /**
     * Each header section is paired with the content section declared after it, and `observe`
     * fills both or neither.
     */
    private lateinit var dataHeaderSuggest: ItemSection<ItemHeader>
    private lateinit var dataSuggest: ItemSection<SectionProduct>
    private lateinit var dataHeaderProductCategory: ItemSection<ItemHeader>
    private lateinit var dataProductCategories: ItemSection<SectionCategory>
    private lateinit var dataHeaderDiscountCode: ItemSection<ItemHeader>
    private lateinit var dataSectionDiscountCode: ItemSection<SectionDiscountCode>
    private lateinit var dataHeaderSaleOff: ItemSection<ItemHeader>
    private lateinit var dataSaleOff: ItemSection<SectionProduct>
    private lateinit var dataHeaderServiceCategory: ItemSection<ItemHeader>
    private lateinit var dataServiceCategories: ItemSection<SectionCategory>
    private lateinit var dataHeaderSellMuch: ItemSection<ItemHeader>
    private lateinit var dataSellMuch: ItemSection<SectionProduct>

    /**
     * Adds the consignment entry row: it registers a binder for it and inserts its section at
     * index 0, so it appears above the first slider.
     */
    private fun addConsign() {
        mAdapter.registerItemBinders(ConsignRegisterBinder(object : OnRegisterBinderClick {
            override fun consign() {
                // `shopUserId.value()` unwraps the nullable shop owner id before passing it to the
                // consign-product picker.
                Navigator.openSelectConsignProducts(requireContext(), shopUserId.value())
            }
            override fun askToBeBroker() {}
        }))
        // This is inserted directly into the adapter rather than listed in `getSections`, so it is
        // only present when `observe` calls this method.
        mAdapter.addSection(0, ItemSection("GOODS_CONSIGNMENT"))
    }

    /**
     * Creating fresh empty sections here means a rebuilt fragment starts with no stale items from
     * a previous load.
     */
    override fun initSection() {
        dataSlider1 = ItemSection()
        dataStoreCategory = ItemSection()
        dataHeaderSuggest = ItemSection()
        dataSuggest = ItemSection()
        dataHeaderProductCategory = ItemSection()
        dataProductCategories = ItemSection()
        dataSlider2 = ItemSection()
        dataHeaderDiscountCode = ItemSection()
        dataSectionDiscountCode = ItemSection()
        dataHeaderSaleOff = ItemSection()
        dataSaleOff = ItemSection()
        dataSlider3 = ItemSection()
        dataHeaderServiceCategory = ItemSection()
        dataServiceCategories = ItemSection()
        dataHeaderSellMuch = ItemSection()
        dataSellMuch = ItemSection()
    }

    override fun getClassViewModel(): Class<GroupMarketViewModel> {
        return GroupMarketViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_market
    }

    /**
     * Binder order does not decide display order; that comes from `getSections`, and each binder
     * handles the model type of the sections it draws.
     */
    override fun getBinders(): Array<ItemBinder<*, *>> {
        return arrayOf(
            SlideImageBinder(),

            BinderStoreCategory { id ->
                when(id) {
                    // The second argument selects the listing kind: products use 0 and services
                    // use 2, the same values passed to `getCategories` in `loadSection` for the
                    // product and service category rows.
                    StoreCategory.Companion.ID.PRODUCT -> addFragment(GroupProTypeDetailFragment.newInstance(createBundle(), 0))
                    StoreCategory.Companion.ID.SERVICE -> addFragment(GroupProTypeDetailFragment.newInstance(createBundle(), 2))
                    StoreCategory.Companion.ID.SHOP -> addFragment(GroupListStoresFragment.newInstance(createBundle()))
                    // Passing null instead of 0 or 2 leaves the category type unset for the
                    // generic category tile.
                    StoreCategory.Companion.ID.CATEGORY -> addFragment(GroupMarketListCategoriesFragment.newInstance(createBundle(), null))
                    StoreCategory.Companion.ID.DISCOUNT_CODE -> addFragment(GroupListGoodsFragment.newInstance(createBundle(), 3))
                    else -> {}
                }
            },

            SectionCategoryBinder { topic ->
                addFragment(GroupMarketCategoryDetailFragment.newInstance(createBundle(), topic))
            },

            // Header "see more" clicks are routed by the header title
            HeaderBinder { str ->
                when(str) {
                    // Matching works because each header in `observe` is built from the same
                    // string resource, so the clicked title equals one of these branches. A title
                    // that matches none of them does nothing.
                    getStringMultiLanguage(R.string.personal_page_consignment_1) -> {
                        addFragment(GroupListGoodsFragment.newInstance(createBundle(), filterType = FilterType.SUGGEST_FOR_YOU))
                    }
                    getStringMultiLanguage(R.string.personal_page_consignment_26) -> {
                        addFragment(GroupMarketListCategoriesFragment.newInstance(createBundle(), 0))
                    }
                    // The discount-code header opens the same goods list with 3 that the
                    // discount-code tile opens.
                    getStringMultiLanguage(R.string.personal_page_consignment_12) -> {
                        addFragment(GroupListGoodsFragment.newInstance(createBundle(), 3))
                    }
                    getStringMultiLanguage(R.string.personal_page_consignment_15) -> {
                        addFragment(GroupListGoodsFragment.newInstance(createBundle(), filterType = FilterType.SALE_OFF))
                    }
                    getStringMultiLanguage(R.string.personal_page_consignment_33) -> {
                        addFragment(GroupListGoodsFragment.newInstance(createBundle(), filterType = FilterType.SELL_MUCH))
                    }
                    getStringMultiLanguage(R.string.personal_page_consignment_32) -> {
                        addFragment(GroupMarketListCategoriesFragment.newInstance(createBundle(), 2))
                    }
                }
            },

            SectionProductsBinder { _, product ->
                Navigator.openNewDetailProductWithAfId(requireContext(), product.id.value().toLong(), product.afKey, groupId, product.depositId, product.proType.value())
            },

            SectionDiscountCodeBinder(object : DiscountCodeBinder.Listener {
                override fun onItemClick(position: Int, discountCode: BusinessDiscountCode) {
                    // Both this call and the binder constructor below are given 4; the two values
                    // are kept the same here.
                    Navigator.openDetailDiscountCode(requireContext(), discountCode.id.value(), 4, groupId)
                }

                override fun onTypeProductItemClick(position: Int, discountCode: BusinessDiscountCode) {
                    // The product list for a code is opened with the signed-in user's id,
                    // converted to Long, not the shop owner's id.
                    Navigator.openListProductOfDiscountCode(requireContext(), discountCode, Solnoria.getInstance().getUserID().value().toLong())
                }

                override fun onTypeOrderItemClick(position: Int, discountCode: BusinessDiscountCode) {
                    // Clicking an order-type code opens the shop of the user who owns the code.
                    Navigator.openBusinessShop(requireContext(), discountCode.userId.value())
                }

                override fun onBuyClick(position: Int, discountCode: BusinessDiscountCode) {
                    Navigator.checkoutDiscountCode(requireContext(), discountCode, 1, groupId)
                }
            }, 4),
        )
    }

    /**
     * List order is screen order. Each header sits directly before its content, and the three
     * sliders separate the groups of rows.
     */
    override fun getSections(): List<Section> {
        return arrayListOf(
            dataSlider1,
            dataStoreCategory,
            dataHeaderSuggest,
            dataSuggest,
            dataHeaderProductCategory,
            dataProductCategories,
            dataSlider2,
            dataHeaderDiscountCode,
            dataSectionDiscountCode,
            dataHeaderSaleOff,
            dataSaleOff,
            dataSlider3,
            dataHeaderServiceCategory,
            dataServiceCategories,
            dataHeaderSellMuch,
            dataSellMuch,
        )
    }

    override fun observe() {
        // The consign row is added only in the consignment market, and only when no shop owner id
        // was given or the owner is not the signed-in user, so owners do not see it on their own
        // shop.
        if (marketType == MarketType.CONSIGN)
            if (shopUserId == null || shopUserId != Solnoria.getInstance().getUserID()) {
                addConsign()
            }

        // In the consignment market the tile row gets three tiles (product, service, category).
        // Any other market type gets an empty `StoreCategory()`.
        val storeCategoryData = if (marketType == MarketType.CONSIGN)
            StoreCategory(
                arrayListOf(
                    Triple(
                        StoreCategory.Companion.ID.PRODUCT,
                        R.drawable.ic_colorful_tab_product,
                        getStringFromAPI(R.string.personal_page_consignment_10).value()
                    ),
                    Triple(
                        StoreCategory.Companion.ID.SERVICE,
                        R.drawable.ic_colorful_tab_service,
                        getStringFromAPI(R.string.personal_page_consignment_11).value()
                    ),
                    Triple(
                        StoreCategory.Companion.ID.CATEGORY,
                        R.drawable.ic_colorful_tab_category,
                        getStringFromAPI(R.string.personal_page_consignment_13).value()
                    )
                )
            )
        else
            StoreCategory()

        // The tile row is set synchronously, before any network result arrives.
        dataStoreCategory.setItem(storeCategoryData)

        // For an empty list, neither header nor content is set, so that pair stays without items.
        // `nextSection` is still called so the loading sequence moves on.
        viewModel.suggestProducts.observe(this) { datas ->
            if (datas.isNotEmpty()) {
                dataHeaderSuggest.setItem(
                    ItemHeader(
                        getStringMultiLanguage(R.string.personal_page_consignment_1).value(),
                        true
                    )
                )
                // `setItem` replaces any previous item, so a repeated emission updates the row and
                // does not duplicate it.
                val section = SectionProduct(datas)
                dataSuggest.setItem(section)
            }
            nextSection()
            return@observe
        }

        // The title here must stay identical to the `personal_page_consignment_26` branch in the
        // header click handler, or the header's "see more" stops routing.
        viewModel.productCategories.observe(this) { datas ->
            if (datas.isNotEmpty()) {
                dataHeaderProductCategory.setItem(
                    ItemHeader(
                        getStringMultiLanguage(R.string.personal_page_consignment_26).value(),
                        true
                    )
                )
                val section = SectionCategory(datas)
                dataProductCategories.setItem(section)
            }
            nextSection()
            return@observe
        }

        // In the consignment market `loadSection` never adds the discount-code request, so this
        // observer is not triggered by that list.
        viewModel.discountCodes.observe(this) { datas ->
            if (datas.isNotEmpty()) {
                dataHeaderDiscountCode.setItem(
                    ItemHeader(
                        getStringMultiLanguage(R.string.personal_page_consignment_12).value(),
                        true
                    )
                )
                val section = SectionDiscountCode(datas)
                dataSectionDiscountCode.setItem(section)
            }
            nextSection()
        }

        // Same pattern as the suggestion block: fill header and content only for a non-empty
        // result, then advance.
        viewModel.saleOffProducts.observe(this) { datas ->
            if (datas.isNotEmpty()) {
                dataHeaderSaleOff.setItem(
                    ItemHeader(
                        getStringMultiLanguage(R.string.personal_page_consignment_15).value(),
                        true
                    )
                )
                val section = SectionProduct(datas)
                dataSaleOff.setItem(section)
            }
            nextSection()
            return@observe
        }

        // Service categories use `personal_page_consignment_32`, the title the header handler maps
        // to the category list with type 2.
        viewModel.serviceCategories.observe(this) { datas ->
            if (datas.isNotEmpty()) {
                dataHeaderServiceCategory.setItem(
                    ItemHeader(
                        getStringMultiLanguage(R.string.personal_page_consignment_32).value(),
                        true
                    )
                )
                val section = SectionCategory(datas)
                dataServiceCategories.setItem(section)
            }
            nextSection()
            return@observe
        }

        // Unlike the other observers, this one does not call `nextSection` after filling its pair.
        // Best sellers are the last request added in `loadSection`.
        viewModel.sellMuchProducts.observe(this) { datas ->
            if (datas.isNotEmpty()) {
                dataHeaderSellMuch.setItem(
                    ItemHeader(
                        getStringMultiLanguage(R.string.personal_page_consignment_33).value(),
                        true
                    )
                )
                val section = SectionProduct(datas)
                dataSellMuch.setItem(section)
            }
        }
    }

    /**
     * The lambdas are listed in the same order as the content sections in `getSections`. For a
     * non-consignment market the list has six entries; for the consignment market it has five,
     * because the discount-code request is skipped.
     */
    override fun loadSection(): ArrayList<() -> Unit> {
        val list = arrayListOf<() -> Unit>(
            { viewModel.getSuggestProducts_2() },
            { viewModel.getCategories(0) },
        )
        // Discount codes are not loaded for the consignment market
        if (marketType != MarketType.CONSIGN) list.add { viewModel.getDiscountCodes_2() }
        list.add { viewModel.getSaleOffProducts_2() }
        list.add { viewModel.getCategories(2) }
        list.add { viewModel.getSellMuchProducts_2() }
        return list
    }

    /**
     * After the base class hides its loader, a `HideReloadIconEvent` is posted on the default
     * EventBus so any subscriber can hide its reload icon as well.
     */
    override fun hideLoading() {
        super.hideLoading()
        EventBus.getDefault().post(HideReloadIconEvent())
    }

    /**
     * Returns null, so this fragment supplies no page-number loader.
     */
    override fun loadPage(): ((Int) -> Unit)? {
        return null
    }

    companion object {
        /**
         * Builds the arguments bundle that the base fragment reads its market type, group and shop
         * owner from.
         */
        fun newInstance(marketType: MarketType, groupId: Int? = null, shopUserId: Int? = null): GroupMarketFragment {
            val fragment = GroupMarketFragment()
            val args = Bundle()
            // The market type is stored by its enum ordinal under the enum's fully qualified class
            // name as key, so the reader must map the ordinal back through the same enum order.
            args.putInt(MarketType::class.qualifiedName.value(), marketType.ordinal)
            // `group_id` and `user_id` are put only when non-null, so a missing key stands for an
            // absent id rather than a stored zero.
            groupId?.let {
                args.putInt("group_id", groupId)
            }
            shopUserId?.let {
                args.putInt("user_id", it)
            }


            fragment.arguments = args
            return fragment
        }
    }
}
