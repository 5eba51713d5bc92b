/*
 * Lets the user build or edit a branch block, a list of shop links shown in a RecyclerView under
 * an editable header. An incoming block from the intent fills the header and the "link_type_03"
 * section. With no incoming block, a default header and an empty section are used instead. Adding
 * and editing links both go through other screens under request code 163, and an EventBus click
 * event picks the item being edited. On done, edits held in the visible rows are copied back, the
 * data is checked, and the block is returned as the result.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.branch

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

class BranchAdsActivity : BaseActivityViewModel<FirstBlockAdsViewModel>() {

    /**
     * Clearing branchChanged first makes the later result with code 163 count as a new item, not a
     * replacement.
     */
    private val onAddLink: () -> Unit = {
        branchChanged = null
        startActivityForResult(Intent(this, AddLinkAdsActivity::class.java)
            .putExtra("shop_ads_route_add_link", getString(R.string.add_branch_block))
            .putExtra("CROP_CIRCLE_IMAGE", true), 163)
    }

    private var toolbar: ViewGroup? = null

    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    private var mAdapter: RecyclerAdapter? = null
    private var headerNameManager: DataItemManager<HeaderData>? = null
    private var storeManager: DataItemManager<DataSection>? = null

    private var storeBinder: AddBranchBinder? = null

    /**
     * Non-null only while an edit screen is open; onActivityResult uses it to choose between
     * updating this item and adding a new one.
     */
    private var branchChanged: ShopDetailData? = null
    private var initialBlock: Block? = null

    override fun getClassViewModel(): Class<FirstBlockAdsViewModel> = FirstBlockAdsViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_product_ads

    override fun init() {
        // Registration must match the unregister in onDestroy so clickItem stops getting events
        // after the screen is gone.
        EventBus.getDefault().register(this)

        tvTitle.asyncText(getString(R.string.branch_block))

        ivBack.setOpacityClick {
            // Leaving by back asks for confirmation and returns no result.
            DialogFactory.showConfirmDialog(this, getString(R.string.ms_confirm_delete)) { finish() }
        }

        tvDone.asyncText(getString(R.string.add))

        tvDone.setOnClickListener { done() }

        ivAddLink.setOpacityClick { onAddLink() }

        mAdapter = RecyclerAdapter()

        initialBlock = intent?.getParcelableExtra("shop_ads_block_data")

        container.layoutManager = LinearLayoutManager(this)
        container.adapter = mAdapter
        container.setHasFixedSize(true)

        // Binders must be registered before the managers push items, so each item has a binder
        // that can render it.
        initBinder()
        initManager()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initBinder() {
        mAdapter?.run {
            registerBinder(AddHeaderNameBinder(layoutInflater))
            registerBinder(AddBranchBinder(layoutInflater, onAddLink).also { storeBinder = it })
        }
    }

    private fun initManager() {
        headerNameManager = DataItemManager(mAdapter)
        storeManager = DataItemManager(mAdapter)
        mAdapter?.addDataManager(headerNameManager)
        mAdapter?.addDataManager(storeManager)

        // A new block starts with one placeholder icon item, which opens the add-link flow.
        if (initialBlock == null) {
            headerNameManager?.setItem(HeaderData(getString(R.string.system_store)))
            storeManager?.setItem(DataSection(listOf(AddIconData()), "link_type_03"))
        } else {
            headerNameManager?.setItem(HeaderData(initialBlock?.name.value()))

            // Only the first section of type "link_type_03" is loaded; any other sections of the
            // incoming block are not shown here.
            val storeData = initialBlock?.dataSections?.find { it?.type == "link_type_03" }
            val list = storeData?.dataList?.toMutableList()
            list?.forEach {
                // Existing items are flagged as editable while on this screen; done() sets the
                // flag back to false before returning them.
                it.onEdit = true
            }
            // The placeholder goes last, so it stays after the real items, e.g. [A, B] becomes [A,
            // B, icon].
            list?.add(AddIconData())

            storeManager?.setItem(storeData?.apply {
                dataList = list
            })
        }
    }

    /**
     * Runs on the main thread. It reacts only to pairs whose key is "event_shop_ads_item_click",
     * whose second value is the item to edit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickItem(pair: Pair<String, ShopDetailData?>) {
        if (pair.first == "event_shop_ads_item_click") {
            branchChanged = pair.second
            startActivityForResult(
                Intent(this, EditLinkAdsActivity::class.java)
                    .putExtra("shop_ads", branchChanged)
                    .putExtra("CROP_CIRCLE_IMAGE", true),
                163)
        }
    }

    private fun mapData() {
        // Only attached child views are visited, so only rows currently laid out copy their edits
        // into their data. The childCount check keeps the do-while from reading child 0 of an
        // empty list.
        val childCount = container.childCount
        if (childCount > 0) {
            var i = 0
            do {
                val holder = container.getChildViewHolder(container.getChildAt(i++))
                if (holder is MapDataHolder<*>) {
                    holder.mapData()
                }
            } while (i < childCount)
        }
    }

    private fun validate(): Boolean {
        // A missing or empty header title blocks saving.
        if (headerNameManager?.item?.title.isNullOrEmpty()) {
            toast(getString(R.string.not_has_title_page_yet))
            return false
        }
        val stores = getStores()
        // Empty means no real items once the placeholder is removed, e.g. [icon] gives an empty
        // list and fails here.
        if (stores.isNullOrEmpty()) {
            toast(getString(R.string.empty_data))
            return false
        }
        return true
    }

    private fun getStores() : List<ShopDetailData>? {
        val list = storeBinder?.getData()?.toMutableList()
        // Drops the add-icon placeholder so only real shop items are saved or validated, e.g. [A,
        // B, icon] gives [A, B].
        list?.removeAll { it is AddIconData }
        return list
    }

    private fun done() {
        // Edits must be copied from the views before validate() reads the title and items.
        mapData()
        if (validate()) {
            // Lấy ra dữ liệu vừa update
            storeManager?.item?.apply {
                dataList = getStores()
            }

            storeManager?.item?.dataList?.forEach { it.onEdit = false }

            // Gán dữ liệu lại cho Block
            (initialBlock ?: Block()).apply {
                dataSections = listOfNotNull(this@BranchAdsActivity.storeManager?.item).toMutableList()
                radius = 0
                name = this@BranchAdsActivity.headerNameManager?.item?.title
                typeView = "khoi_chi_nhanh"
            }.run {
                setResult(Activity.RESULT_OK, Intent().putExtra("shop_ads_block_data", this))
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 163) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Every returned item is forced to the branch link type, whatever the called
                // screen set.
                val item = (data.getParcelableExtra("shop_ads") as ShopDetailData?)?.apply {
                    type = "link_type_03"
                }
                if (item != null) {
                    if (branchChanged != null) {
                        // Replaces the item chosen in clickItem with the returned one, then clears
                        // the marker so the next result is treated as an add.
                        storeBinder?.updateData(branchChanged!!, item)
                        branchChanged = null
                    } else {
                        storeBinder?.addData(item)
                        // Scrolls to the last adapter position so the added item is shown.
                        container.smoothScrollToPosition((mAdapter?.itemCount.value()) - 1)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
