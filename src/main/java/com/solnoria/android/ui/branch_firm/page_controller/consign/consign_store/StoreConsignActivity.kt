/*
 * Lists the stores on one side of this shop's consignments, loaded page by page and filtered by a
 * name typed in the search box. init puts the "type" extra into the view model before anything
 * calls isSend(), then asks for page 1 with no name. Paging and search both call getStores with
 * the shared name and page fields. The observer reads page to decide whether a response replaces
 * the rows (page 1) or is appended to them. A row's menu leads to choosing products to send to
 * that store, and a tap on the row opens its consignment product list.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.consign_store

import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getIntValue
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.TitleListBottomSheetDialog
import com.solnoria.android.common.utils.Navigator
import kotlinx.android.synthetic.main.activity_store_consign.*

/**
 * The stores this shop sends consigned products to ("type" 1) or receives them from (any other
 * type), searched by name and loaded page by page.
 */
class StoreConsignActivity : BaseActivityViewModel<StoreConsignViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_store_consign
    override fun getClassViewModel(): Class<StoreConsignViewModel> = StoreConsignViewModel::class.java
    override fun getToolbar(): ViewGroup? = null

    private var name: String? = null
    // The last page asked for. A new search resets it to 1, so the next response replaces the rows
    // instead of adding to them.
    private var page = 1
    private var storeAdapter: StoreConsignAdapter? = null

    override fun init() {
        // Set before setupUI, because the title and every row's shop info depend on isSend().
        getViewModel().type = intent.getIntValue("type")
        setupUI()
        observe()
        getViewModel().getStores(name, page)
    }

    private fun isSend() = getViewModel().type == 1

    private fun setupUI() {
        tv_title_menu.asyncText(getStringMultiLanguage(if (isSend()) R.string.shop_management_sending_store_1 else R.string.shop_management_receiving_store_1))
        img_back.setOnClickListener { onBackPressed() }
        storeAdapter = StoreConsignAdapter(layoutInflater,
            loadMore = {
                page++
                getViewModel().getStores(name, page)
            },
            clickMenu = { store ->
                // Only the sending side can send more products to a store.
                if (isSend()) {
                    val send = getStringMultiLanguage(R.string.shop_management_sending_store_2).value()
                    TitleListBottomSheetDialog(store.shopUIInfo?.name.value(), listOf(send)) {
                        // The products are chosen for the receiving user of this consignment, not
                        // for the shop shown on the row.
                        Navigator.openSelectConsignProducts(this, store.userIdReceive.value())
                    }.show(supportFragmentManager, "")
                }
            },
            clickItem = { store ->
                startActivity(Navigator.openConsignProductList(this, getViewModel().type.value(),
                    store.shopUIInfo?.userId.value()))
            })
        rvStores.layoutManager = LinearLayoutManager(this)
        rvStores.adapter = storeAdapter
        // Once typing has paused for 300 ms, the search restarts from page 1 with the new name,
        // and the observer then sees page 1 and replaces the list.
        etSearchValue.addOnChangeDelay(300, {
            name = it
            page = 1
            getViewModel().getStores(name, page)
        })
    }

    private fun observe() {
        getViewModel().storeListResponse.observe(this, Observer { response ->
            // Each row shows the other side of the consignment: the receiving shop when sending,
            // the sending shop when receiving.
            val stores = response.data.value().onEach {
                it.shopUIInfo = if (isSend()) it.shopReceiveInfo else it.shopSendInfo
            }
            if (page == 1) storeAdapter?.setDataSource(stores) else storeAdapter?.appendItems(stores)
            // The loading row stays only while the response names a next page; a null nextPage
            // stops further loading.
            storeAdapter?.loadNext(response.nextPage != null)
        })
    }
}
