/*
 * Shows a market page for one category topic as a list of ten item sections: two image slides, a
 * category header and grid, and a header plus product row each for best sellers, sale-off and
 * newest goods. The topic comes in through the fragment arguments, and its catID is passed to each
 * of the four view-model loaders returned by loadSection. Each observer fills its header and
 * content sections only when the list it receives is non-empty. The lateinit sections must be
 * created in initSection before getSections or the observers touch them.
 */
package com.solnoria.android.ui.ecommerce.fragments

import android.os.Bundle
import android.view.View
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.Section
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.SlideImageBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SlideImageModel
import com.solnoria.android.ui.ecommerce.FilterType
import com.solnoria.android.ui.ecommerce.binders.SectionCategoryBinder
import com.solnoria.android.ui.ecommerce.binders.SectionProductsBinder
import com.solnoria.android.ui.ecommerce.midle_model.SectionCategory
import com.solnoria.android.ui.ecommerce.midle_model.SectionProduct
import com.solnoria.android.ui.ecommerce.view_model.GroupCategoryViewModel

@LayoutHeaderID(layoutId = R.layout.toolbar_products)
class GroupMarketCategoryDetailFragment : BaseMarketFragment<GroupCategoryViewModel>() {
    /**
     * Read from the arguments in initEventAndData; stays null if the "category" entry is absent.
     */
    private var category: Topic? = null

    /**
     * The two slide-image sections are listed in getSections, but no code here gives them items.
     */
    private lateinit var sectionSlideImages1 : ItemSection<SlideImageModel>
    private lateinit var sectionHeaderCategory : ItemSection<ItemHeader>
    private lateinit var sectionCategories : ItemSection<SectionCategory>
    //sell much
    private lateinit var sectionHeaderSellMuch : ItemSection<ItemHeader>
    private lateinit var sectionSellMuch : ItemSection<SectionProduct>
    // Sale Off
    private lateinit var sectionHeaderSaleOff : ItemSection<ItemHeader>
    private lateinit var sectionSaleOff : ItemSection<SectionProduct>
    private lateinit var sectionSlideImages2 : ItemSection<SlideImageModel>
    //Newest
    private lateinit var sectionHeaderNewest : ItemSection<ItemHeader>
    private lateinit var sectionNewest : ItemSection<SectionProduct>



    override fun initEventAndData(view: View) {
        super.initEventAndData(view)

        // The key must match the one newInstance writes.
        category = arguments?.getParcelable("category")

    }

    override fun getBinders(): Array<ItemBinder<*, *>> {
        return arrayOf(
            SlideImageBinder(),
            SectionCategoryBinder({
                // Tapping a category opens another instance of this same fragment for the tapped
                // topic, built on a new bundle from createBundle, so categories can be drilled
                // into level by level.
                addFragment(newInstance(createBundle(),it))
            }),
            HeaderBinder {showAllProduct(it)},
            SectionProductsBinder {pos,item ->
                Navigator.openNewDetailProductWithAfId(
                    requireContext(),
                    item.id.value().toLong(),
                    item.afKey,
                    groupId,
                    item.depositId,
                    item.proType.value()
                )
            }
        )
    }

    /**
     * Chooses the filter by comparing the header's title with the same localized strings that
     * observe puts into the product headers. For example, a tap on the header built from
     * personal_page_consignment_15 opens the goods list with SALE_OFF. A title that matches none
     * of the three, such as the category-name header, does nothing.
     */
    private fun showAllProduct(title: String){
        when(title){
            getStringMultiLanguage(R.string.personal_page_consignment_33).value() ->{
                addFragment(GroupListGoodsFragment.newInstance(createBundle(),topic = category,filterType = FilterType.SELL_MUCH))
            }
            getStringMultiLanguage(R.string.personal_page_consignment_15).value() ->{
                addFragment(GroupListGoodsFragment.newInstance(createBundle(),topic = category,filterType = FilterType.SALE_OFF))
            }
            getStringMultiLanguage(R.string.personal_page_consignment_34).value() ->{
                addFragment(GroupListGoodsFragment.newInstance(createBundle(),topic = category,filterType = FilterType.NEWEST))
            }
        }
    }

    /**
     * The order of this list is the on-screen order of the sections.
     */
    override fun getSections(): List<Section> {
        return listOf(
            sectionSlideImages1,
            sectionHeaderCategory,
            sectionCategories,
            sectionHeaderSellMuch,
            sectionSellMuch,
            sectionHeaderSaleOff,
            sectionSaleOff,
            sectionSlideImages2,
            sectionHeaderNewest,
            sectionNewest
        )
    }

    override fun initSection() {
        sectionSlideImages1 = ItemSection()
        sectionHeaderCategory = ItemSection()
        sectionCategories = ItemSection()
        sectionHeaderSellMuch = ItemSection()
        sectionSellMuch = ItemSection()
        sectionHeaderSaleOff = ItemSection()
        sectionSaleOff = ItemSection()
        sectionSlideImages2 = ItemSection()
        sectionHeaderNewest = ItemSection()
        sectionNewest = ItemSection()
    }

    override fun observe() {
        // nextSection runs even when the list is null or empty, so an empty result still moves on
        // without adding a header.
        viewModel.listCategories.observe(this){
            if(isNotNullAndEmpty(it))
            {
                sectionCategories.setItem(SectionCategory(it))
                // The category header uses the topic's name and passes false, unlike the three
                // product headers, which pass true.
                sectionHeaderCategory.setItem(ItemHeader(category?.catName.value(),false))
            }
            nextSection()
        }

        viewModel.sellMuchProducts.observe(this){
            if(isNotNullAndEmpty(it)){
                sectionHeaderSellMuch.setItem(ItemHeader(getStringMultiLanguage(R.string.personal_page_consignment_33).value(),true))
                sectionSellMuch.setItem(SectionProduct(it))
            }
            nextSection()
        }

        viewModel.saleOffProducts.observe(this){
            if(isNotNullAndEmpty(it))
            {
                sectionHeaderSaleOff.setItem(ItemHeader(getStringMultiLanguage(R.string.personal_page_consignment_15).value(),true))
                sectionSaleOff.setItem(SectionProduct(it))
            }
            nextSection()
        }
        // Unlike the other three observers, this one does not call nextSection; it answers the
        // fourth and last loader in loadSection.
        viewModel.newestProducts.observe(this){
            if (isNotNullAndEmpty(it))
            {
                sectionHeaderNewest.setItem(ItemHeader(getStringMultiLanguage(R.string.personal_page_consignment_34).value(),true))
                sectionNewest.setItem(SectionProduct(it))
            }
        }
    }

    /**
     * Each lambda starts the load that one observer in observe handles, in the same order:
     * categories, best sellers, sale-off, then newest.
     */
    override fun loadSection(): ArrayList<() -> Unit> {
        return arrayListOf(
            // get categories
            { viewModel.getCategoriesById(category?.catID.value()) },
            // get sell much
            { viewModel.getSellMuchProducts(category?.catID.value()) },
            // get sale off
            { viewModel.getSaleOffProducts(category?.catID.value()) },
            { viewModel.getNewestProducts(category?.catID.value()) }
        )
    }

    /**
     * Returns null, so no page-loading callback is supplied.
     */
    override fun loadPage(): ((Int) -> Unit)? {
        return null
    }

    override fun getClassViewModel(): Class<GroupCategoryViewModel> {
        return GroupCategoryViewModel::class.java
    }

    companion object {
        /**
         * Writes the topic into the caller's bundle under "category" and sets that same bundle as
         * the fragment's arguments.
         */
        fun newInstance(bundle: Bundle, category: Topic): GroupMarketCategoryDetailFragment {
            bundle.putParcelable("category", category)
            val fragment = GroupMarketCategoryDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


}
