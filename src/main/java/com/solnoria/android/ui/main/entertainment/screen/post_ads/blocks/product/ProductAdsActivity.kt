/*
 * Edits or creates a product block: a list with a header title section and a product section that
 * ends in an add-icon row. The activity reads an optional Block from its intent and fills two data
 * managers in one shared RecyclerAdapter. It opens AddLinkAdsActivity or EditLinkAdsActivity with
 * request code 163 to add or replace a product. Item taps arrive through EventBus while the
 * activity is registered, from init until onDestroy. On done, visible holders write back their
 * input, the title and product list are checked, and the block is returned with RESULT_OK.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.product

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.entertainment.detail.Block
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.screen.post_ads.EditLinkAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.AddLinkAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.AddHeaderNameBinder
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.HeaderData
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.MapDataHolder
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.add_lib.AddIconData
import com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.first_block.FirstBlockAdsViewModel
import kotlinx.android.synthetic.main.activity_product_ads.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProductAdsActivity : BaseActivityViewModel<FirstBlockAdsViewModel>() {
    private var mAdapter: RecyclerAdapter? = null
    private var headerNameManager: DataItemManager<HeaderData>? = null
    private var productManagerManager: DataItemManager<DataSection>? = null
    private var productBinder: AddHighlightProductBinder? = null
    /**
     * When present, this block is changed in place and returned; when null, done builds a new
     * Block.
     */
    private var initialBlock: Block? = null
    /**
     * Product being edited; null means the next request-163 result is appended rather than
     * replacing an item.
     */
    private var productChanged: ShopDetailData? = null

    private var toolbar: ViewGroup? = null

    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    override fun init() {
        // Paired with unregister in onDestroy; clickItem only receives events while registered.
        EventBus.getDefault().register(this)
        tvTitle.asyncText(getString(R.string.product_block))
        ivBack.setOpacityClick {
            // Back finishes after confirmation without setting a result, so the caller gets no
            // block.
            DialogFactory.showConfirmDialog(
                this,
                getString(R.string.ms_confirm_delete),
                this::finish
            )
        }

        tvDone.asyncText(getString(R.string.add))
        tvDone.setOnClickListener {
            done()
        }
        ivAddLink.setOpacityClick {
            onAddLink()
        }

        mAdapter = RecyclerAdapter()
        // Same extra key that done uses to return the block.
        initialBlock = intent?.getParcelableExtra("shop_ads_block_data")

        container.layoutManager = LinearLayoutManager(this)
        container.adapter = mAdapter
        container.setHasFixedSize(true)

        // Binders are registered before initManager assigns items, so every item type has a binder
        // when first shown.
        initBinder()
        initManager()
    }


    private fun initBinder() {
        mAdapter?.run {
            registerBinder(AddHeaderNameBinder(layoutInflater))
            AddHighlightProductBinder(layoutInflater, onAddLink).also {
                productBinder = it
                registerBinder(it)
            }
        }
    }

    private fun initManager() {
        headerNameManager = DataItemManager(mAdapter)
        productManagerManager = DataItemManager(mAdapter)

        mAdapter?.addDataManager(headerNameManager)
        mAdapter?.addDataManager(productManagerManager)
        // New block: a default title and a section holding only the add icon, typed link_type_02.
        if (initialBlock == null) {
            headerNameManager?.let {
                it.item = HeaderData(getString(R.string.highlight_product))
            }
            productManagerManager?.let {
                it.item = DataSection(
                    listOf(AddIconData()),
                    type = "link_type_02"
                )
            }
        } else {
            headerNameManager?.let {
                it.item = HeaderData(title = initialBlock?.name.value())
            }
            val dataSection =
                initialBlock?.dataSections?.find { it?.type == "link_type_02" }
            val productList = dataSection?.dataList?.toMutableList()
            // Existing products are marked editable (done resets the flag), and AddIconData is
            // appended so the add row stays last.
            productList?.forEach { it.onEdit = true }
            productList?.add(AddIconData())
            productManagerManager?.let {
                // The section object from initialBlock itself gets the new list, so initialBlock
                // shares it.
                it.item = dataSection?.also { item -> item.dataList = productList }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickItem(pair: Pair<String, ShopDetailData>) {
        when (pair.first) {
            "event_shop_ads_item_click" -> {
                productChanged = pair.second
                startActivityForResult(
                    Intent(this, EditLinkAdsActivity::class.java).putExtra(
                        "shop_ads",
                        productChanged
                    ).putExtra("ratio", "324:204"),
                    163
                )
            }
        }
    }

    /**
     * Walks only the currently attached child views; holders implementing MapDataHolder copy their
     * on-screen input into their data. With 3 children, i runs 0, 1, 2, then the loop breaks.
     */
    private fun mapData() {
        val childCount = container.childCount
        if (childCount > 0) {
            var i = 0
            while (true) {
                val vh = container.getChildViewHolder(container.getChildAt(i))
                if (vh is MapDataHolder<*>) {
                    vh.mapData()
                }

                if (i + 1 < childCount) {
                    i++
                } else {
                    break
                }
            }
        }
    }

    private fun validate(): Boolean {
        // Runs after mapData in done, so text typed into the header row is seen.
        if (headerNameManager?.item?.title.isNullOrEmpty()) {
            toast(getString(R.string.not_has_title_page_yet))
            return false
        }
        val productList = getProducts()
        if (productList.isNullOrEmpty()) {
            toast(getString(R.string.empty_data))
            return false
        }
        return true
    }

    /**
     * Returns a copy of the binder's data without the add-icon row, e.g. [A, B, add icon] becomes
     * [A, B]; null if there is no binder.
     */
    private fun getProducts(): MutableList<ShopDetailData>? {
        val productList = productBinder?.getData()?.toMutableList()
        productList?.removeAll { it is AddIconData }
        return productList
    }

    private fun done() {
        mapData()
        if (validate()) {
            // The section keeps the filtered copy, so the returned block holds no add-icon row.
            productManagerManager?.item?.dataList = getProducts()
            productManagerManager?.item?.dataList?.forEach { it.onEdit = false }
            val block = initialBlock ?: Block()
            // Only the product section is kept; any other sections the initial block had are
            // dropped.
            block.dataSections = listOfNotNull(productManagerManager?.item).toMutableList()
            block.radius = 0
            block.name = headerNameManager?.item?.title
            // The title comes from the header row as mapped, and the view type string is fixed for
            // this block.
            block.typeView = "khoi_san_pham"
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("shop_ads_block_data", block)
            )
            finish()
        }
    }

    /**
     * Clearing productChanged makes onActivityResult append the returned product.
     */
    private val onAddLink = {
        productChanged = null
        startActivityForResult(
            Intent(this, AddLinkAdsActivity::class.java).putExtra(
                "shop_ads_route_add_link",
                getString(R.string.add_page_block_product)
            ).putExtra("ratio", "324:204"),
            163
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 163) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The type is forced to link_type_02 to match the product section.
                val result = data.getParcelableExtra<ShopDetailData>("shop_ads")?.also { it.type = "link_type_02" }
                result?.let {
                    if (productChanged == null) {
                        productBinder?.addData(it)
                        // Scrolls to the last adapter position, itemCount - 1, where the new item
                        // appears.
                        container.smoothScrollToPosition((mAdapter?.itemCount
                            ?: 0) - 1)
                    } else {
                        // A non-null productChanged means an edit: that item is replaced and the
                        // marker is cleared for the next request.
                        productBinder?.updateData(productChanged!!, result)
                        productChanged = null
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_product_ads
    override fun getClassViewModel(): Class<FirstBlockAdsViewModel> = FirstBlockAdsViewModel::class.java
}
