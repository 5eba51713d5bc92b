/*
 * Shows product and service categories in a four-column grid, each list under its own header.
 * Tapping a header opens a goods list for the matching filter, and tapping a category opens its
 * detail page. Loaders come from loadSection and depend on the "type-product" argument. The
 * observers in observe fill the four sections in the fixed order given by getSections.
 */
package com.solnoria.android.ui.ecommerce.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.Section
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.ecommerce.FilterType
import com.solnoria.android.ui.ecommerce.binders.CategoryBinder
import com.solnoria.android.ui.ecommerce.view_model.GroupCategoryViewModel

@LayoutHeaderID(layoutId = R.layout.toolbar_normal_products)
class GroupMarketListCategoriesFragment : BaseMarketFragment<GroupCategoryViewModel>() {
    /**
     * Null when no "type-product" argument was passed; loadSection then loads both type 0 and type
     * 2 instead of a single type.
     */
    private var proType: Int? = null

    // Category items take one of the four columns, headers span the full row
    override var layoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, 4).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mAdapter.getItem(position) is Topic) {
                    1
                } else {
                    4
                }
            }
        }
    }

    companion object {
        /**
         * The caller's bundle itself gets the "type-product" entry, and only when proType is
         * non-null, so the fragment can tell "no type" apart from any real type.
         */
        fun newInstance(bundle: Bundle, proType: Int?): GroupMarketListCategoriesFragment = GroupMarketListCategoriesFragment().apply {
                    proType?.let {
                        bundle.putInt("type-product", it)
                    }
                    arguments = bundle
                }
    }

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        // The containsKey check matters because getInt returns 0 for a missing key. Without it, a
        // missing type would become 0 and only one category list would load.
        if (arguments?.containsKey("type-product").value()) {
            proType = arguments?.getInt("type-product")
        }
    }

    override fun setUpToolbar() {
        super.setUpToolbar()
        activityMe?.getToolbar()?.findViewById<ImageView>(solnoria.com.splitapp.ktshanoi.R.id.img_back)?.setOnClickListener { activity?.onBackPressed() }
        // The back arrow and title are looked up in whatever toolbar the host activity returns; if
        // the host has no toolbar, both calls do nothing.
        activityMe?.getToolbar()?.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)?.text = getStringMultiLanguage(R.string.personal_page_consignment_40)

    }

    override fun getBinders(): Array<ItemBinder<*, *>> {
        // The header listener receives a string and compares it with three localized labels. Any
        // other string, such as a category section title, opens nothing.
        return arrayOf(HeaderBinder(listener = {
            when (it) {
                getString(R.string.sell_much) -> addFragment(GroupListGoodsFragment.newInstance(bundle = createBundle(), filterType = FilterType.SELL_MUCH))
                getString(R.string.sale_off) -> addFragment(GroupListGoodsFragment.newInstance(bundle = createBundle(), filterType = FilterType.SALE_OFF))
                getString(R.string.newest) -> addFragment(GroupListGoodsFragment.newInstance(bundle = createBundle(), filterType = FilterType.NEWEST))
            }
        }), CategoryBinder(onCategoryClick = {
            addFragment(GroupMarketCategoryDetailFragment.newInstance(createBundle(), it))
        })
        )
    }

    /**
     * These are lateinit, so initSection must run before getSections or observe touch them.
     */
    private lateinit var sectionProductCategories: ListSection<Topic>
    private lateinit var sectionServiceCategories: ListSection<Topic>

    private lateinit var sectionHeaderService: ItemSection<ItemHeader>
    private lateinit var sectionHeaderProduct: ItemSection<ItemHeader>

    override fun getSections(): List<Section> {
        // This order is the display order: product header, product categories, service header,
        // service categories.
        return listOf(sectionHeaderProduct, sectionProductCategories, sectionHeaderService, sectionServiceCategories)
    }

    override fun initSection() {
        sectionHeaderProduct = ItemSection()
        sectionProductCategories = ListSection()
        sectionHeaderService = ItemSection()
        sectionServiceCategories = ListSection()
    }

    override fun observe() {
        viewModel.listProductCategories.observe(this) {
            // Each header is set only when its list arrives, so a section whose data never loads
            // shows no header.
            sectionHeaderProduct.setItem(ItemHeader(title = getStringMultiLanguage(R.string.personal_page_consignment_26).value(), false))
            sectionProductCategories.set(it)
            // Only the product observer calls nextSection(); the service observer does not.
            nextSection()
        }
        viewModel.listServiceCategories.observe(this) {
            sectionHeaderService.setItem(ItemHeader(title = getStringMultiLanguage(R.string.personal_page_consignment_32).value(), false))
            sectionServiceCategories.set(it)
        }
    }

    /**
     * Null because categories arrive as whole lists, with no paging.
     */
    override fun loadPage(): ((Int) -> Unit)? = null

    override fun loadSection(): ArrayList<() -> Unit> {
        // proType is read when this is called, so it only reflects the argument if
        // initEventAndData has already run.
        return if (proType == null) {
            arrayListOf({ viewModel.getCategoriesByProType(0) }, { viewModel.getCategoriesByProType(2) })
        } else {
            // The !! is needed because proType is a mutable property and cannot be smart-cast; the
            // else branch guarantees it is non-null here.
            arrayListOf({ viewModel.getCategoriesByProType(proType!!) })
        }
    }

    override fun getClassViewModel(): Class<GroupCategoryViewModel> = GroupCategoryViewModel::class.java


}
