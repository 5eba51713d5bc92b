/*
 * Builds a market page for one product type: a category strip, sale-off, newest and best-selling
 * carousels, then a product grid that is paged and filtered by category tabs. initSection creates
 * the sections, getSections fixes their order on screen and getBinders decides how each item type
 * is drawn and what a tap opens. loadSection lists four view-model requests, and each observer
 * fills its header and section only when data arrived, then calls nextSection. The best-selling
 * observer comes last; it builds the tabs once and calls reloadPage, after which loadPage requests
 * come back through the responseProducts observer.
 */
package com.solnoria.android.ui.ecommerce.fragments

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.Section
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SlideImageModel
import com.solnoria.android.ui.ecommerce.FilterType
import com.solnoria.android.ui.ecommerce.binders.ProductBinder
import com.solnoria.android.ui.ecommerce.binders.SectionCategoryBinder
import com.solnoria.android.ui.ecommerce.binders.SectionProductsBinder
import com.solnoria.android.ui.ecommerce.binders.TabsCategoryBinder
import com.solnoria.android.ui.ecommerce.midle_model.SectionCategory
import com.solnoria.android.ui.ecommerce.midle_model.SectionProduct
import com.solnoria.android.ui.ecommerce.midle_model.TabsCategory
import com.solnoria.android.ui.ecommerce.view_model.GroupProductsViewModel

@LayoutHeaderID(layoutId = R.layout.toolbar_products)
class GroupProTypeDetailFragment : BaseMarketFragment<GroupProductsViewModel>() {

    /**
     * A header and its content are always filled together, so a block gets its title only when it
     * has data.
     */
    private lateinit var dataHeaderCategory: ItemSection<ItemHeader>
    private lateinit var dataCategory: ItemSection<SectionCategory>


    private lateinit var dataHeaderSaleOff: ItemSection<ItemHeader>
    private lateinit var dataSaleOffProducts: ItemSection<SectionProduct>


    private lateinit var dataHeaderNewest: ItemSection<ItemHeader>
    private lateinit var dataNewestProducts: ItemSection<SectionProduct>

    private lateinit var dataSlider : ItemSection<SlideImageModel>

    private lateinit var dataHeaderSellMuch: ItemSection<ItemHeader>
    private lateinit var dataSellMuch: ItemSection<SectionProduct>

    private lateinit var dataHeaderAllProducts: ItemSection<ItemHeader>

    /**
     * Stays null until the first best-selling result arrives; the observer uses that null as a
     * one-time flag.
     */
    private lateinit var dataTabsCategory: ItemSection<TabsCategory>

    private lateinit var dataProducts: ListSection<Community>

    companion object {
        // Writes proType into the caller's bundle under "type-product" and uses that same bundle
        // as the fragment's arguments, where initEventAndData reads it back.
        fun newInstance(bundle: Bundle, proType: Int): GroupProTypeDetailFragment {
            val proTypeFragment = GroupProTypeDetailFragment()
            bundle.putInt("type-product", proType)
            proTypeFragment.arguments = bundle
            return proTypeFragment
        }
    }

    /**
     * -1 until initEventAndData runs; the request lambdas read this field when they are called, so
     * they see the value from the arguments.
     */
    private var proType: Int = -1
    /**
     * null means every category; set by the tab listener and read on each loadPage request.
     */
    var selectedCateId: Int? = null


    // Products take one column of the grid, every other item spans the full width
    override var layoutManager: RecyclerView.LayoutManager =
        GridLayoutManager(context, 2).apply {
            // Called during layout, so mAdapter is read then and not when this field is created.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (mAdapter.getItem(position) is Community) 1 else 2
                }
            }
        }


    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        // Read here rather than in the field initializer, because newInstance sets arguments only
        // after the constructor has run.
        proType = arguments?.getInt("type-product").value()
    }



    override fun observe() {
        viewModel.categories.observe(this, Observer {
            // nextSection runs even on an empty result, so one empty block does not stop the later
            // requests.
            if (it.isNotNullAndEmpty()) {
                dataHeaderCategory.item = ItemHeader(getStringMultiLanguage(R.string.personal_page_consignment_13).value(), viewAll = true)
                dataCategory.item = SectionCategory(it.value())
            }
            nextSection()
        })

        viewModel.saleOffProducts.observe(this, Observer {
            if (it.isNotNullAndEmpty()) {
                dataHeaderSaleOff.item = ItemHeader(getStringMultiLanguage(R.string.personal_page_consignment_15).value(), viewAll = true)
                dataSaleOffProducts.item = SectionProduct(it.value())
            }
            nextSection()
        })

        viewModel.newestProducts.observe(this, Observer {
            if (it.isNotNullAndEmpty()) {
                dataHeaderNewest.item = ItemHeader(getStringMultiLanguage(R.string.personal_page_consignment_34).value(), viewAll = true)
                dataNewestProducts.item = SectionProduct(it.value())
            }
            nextSection()
        })

        viewModel.sellMuchProducts.observe(this, Observer {
            if (it.isNotNullAndEmpty()) {
                dataHeaderSellMuch.item = ItemHeader(getStringMultiLanguage(R.string.personal_page_consignment_33).value(), viewAll = true)
                dataSellMuch.item = SectionProduct(it.value())
            }
            // Builds the tabs and the "all products" header only once, so another best-selling
            // emission does not reset a tab the user picked. Tab 0 is selected first, which the
            // tab listener treats as all categories. Example: proType 1 takes the affiliate_35
            // title, and only proType 0 takes affiliate_34.
            if (dataTabsCategory.item == null){
                dataTabsCategory.item = TabsCategory(viewModel.categories.value.value(), 0)
                val title = if (proType == 0){
                    getStringFromAPI(R.string.affiliate_34).value()
                }else{
                    getStringFromAPI(R.string.affiliate_35).value()
                }
                dataHeaderAllProducts.item = ItemHeader(title = title, viewAll = false)
            }
            // Ends the chain of sections and starts the paged grid instead of calling nextSection.
            reloadPage()
        })

        viewModel.responseProducts.observe(this, Observer { res ->
            if (page == 1){
                dataProducts.set(res.data.value())
                if (res.data.isNullOrEmpty()){
                    showNoData()
                }
            }else{
                dataProducts.addAll(res.data.value())
            }

            // The next flag decides whether another page can load or load-more stops.
            if (res.next.value()){
                nextPage()
            }else{
                stopLoadMore()
            }
        })

    }

    /**
     * Order matters: categories come first so the tabs can read viewModel.categories, and
     * best-selling comes last because its observer starts the paging.
     */
    override fun loadSection(): ArrayList<() -> Unit> {
        return arrayListOf(
                { viewModel.getCategories(proType) },
                { viewModel.getSaleOffProducts(proType) },
                { viewModel.getNewestProducts(proType) },
                { viewModel.getSellMuchProducts(proType) }
            )
    }

    /**
     * The base supplies the page number; selectedCateId is read on every call, so a tab change
     * affects all later pages.
     */
    override fun loadPage(): (Int) -> Unit {
        return { page ->
            viewModel.getProductsByCategory(proType,selectedCateId,page)
        }
    }


    /**
     * Assigns every lateinit section; reading any of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun initSection() {
        dataHeaderCategory = ItemSection()
        dataCategory = ItemSection()
        dataHeaderSaleOff = ItemSection()
        dataSaleOffProducts = ItemSection()
        dataHeaderNewest = ItemSection()
        dataNewestProducts = ItemSection()
        dataSlider = ItemSection()
        dataHeaderSellMuch = ItemSection()
        dataSellMuch = ItemSection()
        dataHeaderAllProducts = ItemSection()
        dataTabsCategory = ItemSection()
        dataProducts = ListSection()
    }

    /**
     * The header listener matches on the header's title text. The "all products" header is built
     * from other strings with viewAll false.
     */
    override fun getBinders(): Array<ItemBinder<*, *>> {
        return arrayOf(
                HeaderBinder(listener = {
                    when(it){
                        // These titles must stay the same strings that observe puts into the
                        // headers, or a tap opens nothing.
                        getStringMultiLanguage(R.string.personal_page_consignment_13).value() -> {
                            addFragment(GroupMarketListCategoriesFragment.newInstance(createBundle(), proType))
                        }
                        getStringMultiLanguage(R.string.personal_page_consignment_15).value() -> {
                            addFragment(GroupListGoodsFragment.newInstance(createBundle(), proType, filterType = FilterType.SALE_OFF))
                        }
                        getStringMultiLanguage(R.string.personal_page_consignment_34).value() -> {
                            addFragment(GroupListGoodsFragment.newInstance(createBundle(), proType, filterType = FilterType.NEWEST))
                        }
                        getStringMultiLanguage(R.string.personal_page_consignment_33).value() -> {
                            addFragment(GroupListGoodsFragment.newInstance(createBundle(), proType, filterType = FilterType.SELL_MUCH))
                        }
                    }
                }),
                SectionCategoryBinder(onItemClick = {
                    addFragment(GroupMarketCategoryDetailFragment.newInstance(createBundle(), it))
                }),
                SectionProductsBinder(listener = { _, product ->
                    Navigator.openNewDetailProductWithAfId(requireContext(),product.id.value().toLong(),product.afKey,groupId, product.depositId, product.proType.value())
                }),
                TabsCategoryBinder(listener = {
                    // Tab 0 means "all categories"
                    selectedCateId = if (it == 0){
                        null
                    }else{
                        // Tabs are shifted by one because tab 0 is "all". Example: tab 3 picks
                        // categories[2].catID. If the list is missing, this gives null, which
                        // loads every category.
                        viewModel.categories.value?.get(it-1)?.catID
                    }
                    reloadPage()
                }),
                ProductBinder(ProductBinder.Companion.WIDTH._1, listener = { _, product ->
                    Navigator.openNewDetailProductWithAfId(requireContext(),product.id.value().toLong(),product.afKey,groupId, product.depositId, product.proType.value())
                })
        )
    }

    /**
     * List order is the display order; dataProducts comes last so the grid sits under the tabs and
     * its header.
     */
    override fun getSections(): List<Section> {
        return listOf(
                dataHeaderCategory,
                dataCategory,
                dataHeaderSaleOff,
                dataSaleOffProducts,
                dataHeaderNewest,
                dataNewestProducts,
                dataSlider,
                dataHeaderSellMuch,
                dataSellMuch,
                dataHeaderAllProducts,
                dataTabsCategory,
                dataProducts
        )
    }

    override fun getClassViewModel(): Class<GroupProductsViewModel> {
        return GroupProductsViewModel::class.java
    }

}
