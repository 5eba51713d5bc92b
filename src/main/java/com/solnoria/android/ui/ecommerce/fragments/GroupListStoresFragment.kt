/*
 * Shows a paged grid of stores under a header that carries the total store count. The two sections
 * are built in initSection before getSections hands them to the adapter, with the header first so
 * it sits above the stores. loadPage passes each requested page number to the view model. observe
 * applies each result: page 1 resets the header and the store list, and later pages append. The
 * next flag then decides whether more pages are requested.
 */
package com.solnoria.android.ui.ecommerce.fragments

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.Section
import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.ecommerce.binders.StoreBinder
import com.solnoria.android.ui.ecommerce.view_model.MarketStoresViewModel

@LayoutHeaderID(layoutId = R.layout.toolbar_products)
class GroupListStoresFragment : BaseMarketFragment<MarketStoresViewModel>() {
    companion object{
        /**
         * The bundle is attached as the fragment's arguments before it is returned.
         */
        fun newInstance(bundle: Bundle): GroupListStoresFragment{
            val f = GroupListStoresFragment()
            f.arguments = bundle
            return f }
    }
    override fun getBinders(): Array<ItemBinder<*, *>> =
        arrayOf(StoreBinder(), HeaderBinder { })

    private lateinit var sectionHeader: ItemSection<ItemHeader>
    private lateinit var sectionStores: ListSection<Store>
    override fun getSections(): List<Section> = listOf(sectionHeader, sectionStores)

    /**
     * Returns an empty list, so this screen adds no loader actions here.
     */
    override fun loadSection(): ArrayList<() -> Unit> {
        return arrayListOf( )
    }

    // Stores take one of four columns; any other item spans the whole row.
    override var layoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, 4).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With four columns, the header at position 0 takes span 4 and fills its own row,
                // while each store takes span 1, so four stores share a row.
                return if (mAdapter.getItem(position) is Store) 1 else 4
            }
        }
    }

    override fun loadPage(): (Int) -> Unit = {
        viewModel.getListStores(it)
    }

    override fun observe() {
        viewModel.listStores.observe(this@GroupListStoresFragment){
            // Page 1 replaces both the title and the list. A total of 12 is formatted into the
            // localized title string.
            if (this.page == 1) {
                val title = getStringMultiLanguage(R.string.personal_page_consignment_39)?.formatStringMultiLanguage(it.total.toString())
                sectionHeader.item = ItemHeader(title.value(), false)
                sectionStores.set(it.data.value())
            }else{
                // Later pages only append stores and leave the header as it is.
                sectionStores.addAll(it.data.value())
            }
            // A true next flag asks for the following page, and anything else ends load-more.
            if (it.next.value()) nextPage() else stopLoadMore()
        }
    }

    override fun initSection() {
        sectionStores = ListSection()
        sectionHeader = ItemSection()
    }


    override fun getClassViewModel(): Class<MarketStoresViewModel> {
        return MarketStoresViewModel::class.java
    }
}
