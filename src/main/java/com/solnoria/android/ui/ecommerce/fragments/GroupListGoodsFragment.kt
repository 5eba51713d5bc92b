/*
 * Shows a group market's goods as a two-column grid of products or a full-width list of discount
 * codes, depending on the arguments and any filter the user picks. `newInstance` stores the
 * product type, topic and filter type in the arguments, and `initEventAndData` reads them back
 * into fields. `loadPage` uses those fields to pick which view model query to run. The observers
 * then fill the header, product and discount-code sections, replacing them on page 1 and appending
 * on later pages. The toolbar filter button and the search field both feed back into `loadPage` by
 * calling `reloadPage`.
 */
package com.solnoria.android.ui.ecommerce.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.Section
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.DiscountCodeBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.ecommerce.FilterType
import com.solnoria.android.ui.ecommerce.GroupMarketActivity
import com.solnoria.android.ui.ecommerce.binders.ProductBinder
import com.solnoria.android.ui.ecommerce.dialogs.GroupFilterGoodsDialog
import com.solnoria.android.ui.ecommerce.midle_model.FilterModel
import com.solnoria.android.ui.ecommerce.view_model.GroupListGoodsViewModel

@LayoutHeaderID(com.solnoria.android.R.layout.toolbar_products)
class GroupListGoodsFragment : BaseMarketFragment<GroupListGoodsViewModel>() {

    companion object {
        /**
         * Writes into the caller's bundle before setting it as the arguments; any null parameter
         * is simply not stored, so the matching field stays null after `initEventAndData`.
         */
        fun newInstance(
            bundle: Bundle,
            proType: Int? = null,
            topic: Topic? = null,
            filterType: FilterType? = null
        ): GroupListGoodsFragment {
            return GroupListGoodsFragment().apply {
                proType?.let { bundle.putInt("type-product", it) }
                topic?.let { bundle.putParcelable("category", it) }
                // The filter type is stored by its ordinal under the enum's qualified name
                filterType?.let { bundle.putInt(FilterType::class.qualifiedName.value(), filterType.ordinal) }
                arguments = bundle
            }
        }
    }

    /**
     * The discount-code listener opens detail, product-list, shop or checkout screens, while a
     * product tap opens its detail with its affiliate key, deposit and product type.
     */
    override fun getBinders(): Array<ItemBinder<*, *>> = arrayOf(
        HeaderBinder { },
        DiscountCodeBinder(
            object : DiscountCodeBinder.Listener {
                override fun onItemClick(position: Int, discountCode: BusinessDiscountCode) =
                    Navigator.openDetailDiscountCode(requireContext(), discountCode.id.value(), 4, groupId)

                override fun onTypeProductItemClick(position: Int, discountCode: BusinessDiscountCode) =
                    Navigator.openListProductOfDiscountCode(requireContext(), discountCode, Solnoria.getInstance().userID.value().toLong())

                override fun onTypeOrderItemClick(position: Int, discountCode: BusinessDiscountCode) =
                    Navigator.openBusinessShop(requireContext(), discountCode.userId.value())

                override fun onBuyClick(position: Int, discountCode: BusinessDiscountCode) =
                    Navigator.checkoutDiscountCode(requireContext(), discountCode, 1, groupId)
            },
            4
        ),
        ProductBinder(ProductBinder.Companion.WIDTH._1) { _, data ->
            Navigator.openNewDetailProductWithAfId(
                requireContext(),
                data.id.value().toLong(),
                data.afKey,
                groupId,
                data.depositId,
                data.proType.value()
            )
        }
    )


    /**
     * When non-null, this takes precedence over every other branch in `loadPage`; it is replaced
     * by the filter dialog's result.
     */
    var filterModel: FilterModel? = null

    private var proType: Int? = null
    private var topic: Topic? = null
    private var filterType: FilterType? = null

    /**
     * These are created in `initSection`, so `getSections` must not run before it or the lateinit
     * access throws.
     */
    private lateinit var sectionHeader: ItemSection<ItemHeader>
    private lateinit var sectionProducts: ListSection<Community>
    private lateinit var sectionDiscountCodes: ListSection<BusinessDiscountCode>

    override fun getSections(): List<Section> = listOf(sectionHeader, sectionProducts, sectionDiscountCodes)

    override fun initSection() {
        sectionHeader = ItemSection()
        sectionProducts = ListSection()
        sectionDiscountCodes = ListSection()
    }

    override fun getClassViewModel(): Class<GroupListGoodsViewModel> = GroupListGoodsViewModel::class.java

    override fun observe() {
        // On page 1 the products replace the section and the discount codes are cleared, so only
        // one kind of list is ever shown; later pages append to the existing list.
        viewModel.products.observe(this) {
            if (page == 1) {
                sectionProducts.set(it)
                sectionDiscountCodes.clear()
            } else {
                sectionProducts.addAll(it)
            }
        }
        // This mirrors the product observer: the first page of codes replaces the list and empties
        // the product section.
        viewModel.discountCode.observe(this) {
            if (page == 1) {
                sectionDiscountCodes.set(it)
                sectionProducts.clear()
            } else {
                sectionDiscountCodes.addAll(it)
            }
        }
        viewModel.loadMore.observe(this) {
            // The view model reports whether another page exists, and paging either continues or
            // stops accordingly.
            if (it) nextPage() else stopLoadMore()
        }
        viewModel.header.observe(this) {
            sectionHeader.setItem(ItemHeader(it, false))
        }
    }

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        arguments?.let {
            // `containsKey` is checked because `getInt` would otherwise return 0 and turn an
            // absent type into a real value.
            if (it.containsKey("type-product")) proType = it.getInt("type-product")
            if (it.containsKey("category")) topic = it.getParcelable("category")
            // -1 marks a missing filter type; any other value is an ordinal, so it maps back
            // through `values()` by position.
            val index = it.getInt(FilterType::class.qualifiedName, -1)
            filterType = takeUnless { index == -1 }?.let { FilterType.values()[index] }
        }
    }

    override var layoutManager: RecyclerView.LayoutManager =
        GridLayoutManager(context, 2).apply {
            // Product (`Community`) items take one of the two spans, so two sit side by side; the
            // header and discount codes take both spans and fill the row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (mAdapter.getItem(position) is Community) 1
                    else 2
            }
        }

    override fun loadSection(): ArrayList<() -> Unit> = arrayListOf()

    override fun loadPage(): (Int) -> Unit {
        // The search text is read once, when `loadPage` is called, and captured by the returned
        // lambda, so every page of that load uses the same key.
        val key = activityMe?.getToolbar()?.findViewById<FontEditText>(com.solnoria.chatv2.R.id.etSearch)?.text.toString()
        return {
            // Branches are tried in order: custom filter, then filter type, then topic, then
            // product type. For example, `proType` 3 with no filter or topic falls through to the
            // discount-code query.
            when {
                filterModel != null -> {
                    viewModel.getCustomProducts(filterModel!!, it, key)
                }
                filterType == FilterType.NEWEST -> {
                    viewModel.getNewestProducts(proType, topic?.catID, it, key)
                }
                filterType == FilterType.SUGGEST_FOR_YOU -> {
                    viewModel.getSuggestedProducts(it, key)
                }
                filterType == FilterType.SALE_OFF -> {
                    viewModel.getSaleOffProducts(proType, topic?.catID, it, key)
                }
                filterType == FilterType.SELL_MUCH -> {
                    viewModel.getSellMuchProducts(proType, topic?.catID, it, key)
                }
                topic != null -> {
                    viewModel.getProductsByCategory(topic!!.catID, it, topic!!.catName, key)
                }
                proType != 3 -> {
                    viewModel.getProductsByType(proType!!, it, key)
                }
                else -> {
                    viewModel.getDiscountCode(null, it)
                }
            }
        }
    }

    override fun setUpToolbar() {
        super.setUpToolbar()
        val activity = activity
        if (activity is GroupMarketActivity) {
            activity.setUpToolbar()
        }
        activityMe?.let {
            it.getToolbar()?.findViewById<ImageView>(solnoria.com.splitapp.ktshanoi.R.id.ivActions)?.apply {
                visible()
                // The dialog receives the current `filterModel` so it can start from the active
                // filter. Its callback stores the chosen model and reloads from the first page.
                setOnClickListener {
                    GroupFilterGoodsDialog.newInstance(
                        marketType,
                        groupId,
                        shopUserId,
                        filterModel,
                        Solnoria.getInstance().userID
                    ) {
                        filterModel = it
                        reloadPage()
                    }.show(childFragmentManager, null)
                }
            }
        }
        activityMe?.let {
            // Each edit to the search field triggers `reloadPage` after an 800 ms delay, and
            // `loadPage` then picks up the new text.
            it.getToolbar()?.findViewById<FontEditText>(com.solnoria.chatv2.R.id.etSearch)?.addOnChangeDelay(800, {
                reloadPage()
            })
        }
    }

    override fun hide() {
        super.hide()
        // This hides the filter button that `setUpToolbar` made visible.
        activityMe?.let {
            it.getToolbar()?.findViewById<ImageView>(solnoria.com.splitapp.ktshanoi.R.id.ivActions)?.apply {
                gone()
            }
        }
    }
}
