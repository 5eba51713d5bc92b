/*
 * Shows a shop advertisement as a two-column preview list and lets the user add, edit or delete
 * its blocks before saving. The ad arrives either as a parcelable extra or from the view model's
 * detail request, and both paths end in bindData, which turns each block into adapter rows: a
 * title row, its sections and an ending row. Block editors are separate activities started for
 * results with request codes 164 and 167; onActivityResult patches offlineData and, for 164, calls
 * rebindData to rebuild the list. Event bus messages keyed by strings open links, pick the playing
 * video and open the block menu, so init's register is paired with onDestroy's unregister. Saving
 * strips the header name and blocks whose typeView is "media", converts offlineData to a request,
 * and calls update or add depending on whether an existing link was passed in.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.preview

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import solnoria.com.core_app.api.request.EntertainmentPostAdsRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.data.model.entertainment.detail.Block
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.android.common.ul.SimpleListBottomSheetDialog
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.AddLinkAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.TitleEditSectionBinder
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.TitleEditSectionData
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.TitleEditSectionHeaderBinder
import com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.branch.BranchAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.external_link.ExternalLinkActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.first_block.FirstBlockAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.page_linked.LinkedPageAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.product.ProductAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.text.TextBlockActivity
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.external_link.ExternalLinkBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.external_link.header.ExternalLinkHeaderImageBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.external_link.header.ExternalLinkHeaderVideoBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.highlight_product.HighlightProductBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_center.ImageIconCenterBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_center.VideoIconCenterBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_left.ImageIconLeftBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_left.VideoIconLeftBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_right.ImageIconRightBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_right.VideoIconRightBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.lib.LibBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.link_page.LinkPageBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.media.ImageBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.media.ImageBinderWithVideo
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.media.VideoBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.store_system.StoreSystemBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.text.TextBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.title_end.EndingData
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.title_end.EndingSectionBinder
import com.solnoria.android.utils.delay
import im.ene.toro.CacheManager
import im.ene.toro.ToroPlayer
import kotlinx.android.synthetic.main.activity_shop_ads_detail_preview.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The preview screen keeps one mutable working copy of the ad and rebuilds its whole list from
 * that copy after every structural edit.
 */
class ShopAdsDetailPreviewActivity:
    BaseActivityViewModel<ShopAdsDetailPreviewViewModel>() {

    /**
     * The existing link passed as "update_link"; its id selects the detail request, and its
     * presence makes Save call update instead of add.
     */
    private var dataItem: Data? = null
    /**
     * Working copy that every edit, delete and result mutates and that each rebind reads; it stays
     * null until an extra or a detail response fills it.
     */
    private var offlineData: Data? = null
    /**
     * Created in setupUI, so setupUI has to run before initBinder and bindData touch it.
     */
    private lateinit var mediaAdapter: RecyclerAdapter
    override fun getClassViewModel(): Class<ShopAdsDetailPreviewViewModel> = ShopAdsDetailPreviewViewModel::class.java
    override fun getLayoutId(): Int = R.layout.activity_shop_ads_detail_preview
    override fun getToolbar(): ViewGroup? = null

    /**
     * Extras are read before setupUI because the title choice reads offlineData, and observers are
     * attached before the detail request is sent.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        offlineData = intent.getParcelableExtra("shop_ads")
        dataItem = intent.getParcelableExtra("update_link")
        setupUI()
        initBinder()
        setupViewModel()
        if (offlineData != null) {
            offlineData?.let { bindData(it) }
        } else {
            // Without an offline copy, the detail is fetched only for a nonzero id of the passed
            // link; otherwise the list stays empty.
            if (dataItem?.id.value() != 0) {
                viewModel.getEntertainmentDetail(dataItem?.id.value())
            }
        }
    }

    private fun setupViewModel() {
        // Add and update results are broadcast as a keyed pair so another screen can react, then
        // this screen closes.
        viewModel.addLinkResponse().observe(this) {
            EventBus.getDefault().post("event_shop_ads_add_success" to it)
            finish()
        }
        viewModel.updateLinkResponse().observe(this) {
            EventBus.getDefault().post("event_shop_ads_update_success" to it)
            finish()
        }
        // A detail response becomes the working copy; the non-null assertion means a null emission
        // throws.
        viewModel.shopDetail().observe(this) {
            offlineData = it
            bindData(it!!)
        }
    }

    /**
     * Counter that gives each bound block a sequential id; menu events and editor results find
     * blocks by these ids, and rebindData resets it to 0.
     */
    private var blockId = 0

    /**
     * Only appends rows and never clears the adapter, so a rebuild must clear it first, as
     * rebindData does.
     */
    private fun bindData(shopDetail: Data) {
        val data = shopDetail.block
        if (data.isNotNullAndEmpty()) {
            rvData.setCacheManager(createCache())
            // The first block carries the ad's header name so its title row shows it; Save clears
            // that name again before sending.
            val block = data?.first()
            block?.name = shopDetail.headerName
            // Each block takes the next counter value, so on a fresh bind three blocks get ids 0,
            // 1 and 2.
            data?.forEach { block ->
                block?.id = blockId++
                if (block?.name.isNotNullAndEmpty()) {
                    // A title row is added only for a block with a non-empty name, and it carries
                    // the block id the edit menu later uses.
                    mediaAdapter.addDataManager(DataItemManager<Any>(mediaAdapter).also {
                        it.setItem(
                            TitleEditSectionData(
                                block?.name.value(),
                                block?.id.value()
                            )
                        )
                    })
                }
                // Each list item is stamped with its section's type, which is what the span lookup
                // tests for "media".
                block?.dataSections?.forEach { dataSection ->
                    dataSection?.dataList?.forEach { dataList ->
                        dataList.type = dataSection.type
                    }
                    // When the last media item is a vertical video, its orientationVideo is set to
                    // 0.
                    if (dataSection?.type== "media" && dataSection.dataList?.lastOrNull()?.isVerticalVideo().value()) {
                        dataSection.dataList?.last()?.orientationVideo =  0
                    }
                    when (dataSection?.type) {
                        "link_type_04" -> {
                            // first item gets its own row, the rest stay together as one section
                            if (dataSection.dataList.isNotNullAndEmpty()) {
                                mediaAdapter.addDataManager(DataItemManager<Any>(mediaAdapter).also {
                                    it.setItem(
                                        dataSection.dataList?.get(
                                            0
                                        )
                                    )
                                })
                                // For a section with four items, item 0 becomes one row and a copy
                                // of the section holding items 1 to 3 becomes the next row.
                                mediaAdapter.addDataManager(DataItemManager<Any>(mediaAdapter).also {
                                    it.setItem(
                                        dataSection.copy(dataList = dataSection.dataList?.drop(1))
                                    )
                                })
                            }
                        }
                        "icon", "text", "media" -> {
                            if (dataSection.dataList.isNotNullAndEmpty()) {
                                // Icon, text and media items each get their own row, which lets
                                // the grid place media items side by side.
                                mediaAdapter.addDataManager(DataListManager<Any>(mediaAdapter).also {
                                    it.set(
                                        dataSection.dataList
                                    )
                                })
                            }
                        }
                        else -> {
                            // Any other section type is bound whole as a single row.
                            mediaAdapter.addDataManager(DataItemManager<Any>(mediaAdapter).also {
                                it.setItem(
                                    dataSection
                                )
                            })
                        }
                    }
                }
                // Every block ends with an ending row, whose rounded corners are hidden when the
                // block is not radius-styled.
                mediaAdapter.addDataManager(DataItemManager<Any>(mediaAdapter).also {
                    it.setItem(
                        EndingData().also { data ->
                            data.hideBorderRadius = !block?.isRadius().value()
                        }
                    )
                })
            }
        }
    }

    /**
     * EventBus matches by the Pair class, so every posted Pair reaches both Pair handlers; the key
     * check keeps only this handler's event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenLink(pair: Pair<String, String>) {
        if (pair.first == "event_shop_detail_open_link") {
            openLink(pair.second)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickPlaying(pair: Pair<String, ToroPlayer>) {
        if (pair.first == "event_shop_detail_play_video") {
            // Replaces the player selector so the clicked player is the one chosen to play.
            rvData?.setPlayerSelector(CustomClickPlayerSelector(pair.second))
        }
    }

    /**
     * The menu always offers Edit, then Delete for a nonzero block id or edit link and category
     * otherwise; since binding starts at 0, the first block bound is the one that cannot be
     * deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditBlock(pair: Triple<String, TitleEditSectionData, Int>) {
        if (pair.first == "event_shop_detail_edit_block") {
            val data = mutableListOf(getString(R.string.edit))
            if (pair.second.blockId != 0) {
                data.add(getString(R.string.delete))
            } else {
                data.add(getString(R.string.edit_link_and_category))
            }
            val dialog = SimpleListBottomSheetDialog(data) {
                if (data[it] == getString(R.string.edit)) {
                    // The adapter position from the event is remembered so the list can scroll
                    // back to it after the editor returns.
                    editPosition = pair.third
                    val block = offlineData?.block?.firstOrNull { block ->
                        block?.id == pair.second.blockId
                    }
                    block?.let {
                        if (it.typeView == "khoi_dau_trang") {
                            //first block
                            // the predicate checks the edited block, so every block is kept
                            val firstBlock = offlineData?.let { data ->
                                data.copy(block = offlineData?.block?.filter {be->
                                    it.typeView == "khoi_dau_trang"
                                }?.toList())
                            }
                            // The first block's editor is given a copy of the whole ad rather than
                            // just the single block.
                            addEditBlock(Intent(this@ShopAdsDetailPreviewActivity, FirstBlockAdsActivity::class.java).putExtra("shop_ads_block_data", (firstBlock)))
                        } else {
                            // The editor is chosen by typeView, and any typeView not listed opens
                            // ExternalLinkActivity.
                            val intent = when (it.typeView) {
                                //page link
                                "khoi_trang_lien_ket" -> {
                                    Intent(
                                        this@ShopAdsDetailPreviewActivity,
                                        LinkedPageAdsActivity::class.java
                                    )
                                }
                                //product
                                "khoi_san_pham" -> {
                                    Intent(
                                        this@ShopAdsDetailPreviewActivity,
                                        ProductAdsActivity::class.java
                                    )
                                }
                                //branch
                                "khoi_chi_nhanh" -> {
                                    Intent(
                                        this@ShopAdsDetailPreviewActivity,
                                        BranchAdsActivity::class.java
                                    )
                                }
                                //text
                                "khoi_thong_tin" -> {
                                    Intent(
                                        this@ShopAdsDetailPreviewActivity,
                                        TextBlockActivity::class.java
                                    )
                                }
                                else -> {
                                    //external link
                                    Intent(
                                        this@ShopAdsDetailPreviewActivity,
                                        ExternalLinkActivity::class.java
                                    )
                                }
                            }
                            // The block goes out under "shop_ads_block_data" and comes back under
                            // the same key, where onActivityResult matches it by id.
                            addEditBlock(intent.putExtra("shop_ads_block_data", (it)))
                        }
                    }
                } else if (data[it] == getString(R.string.delete)) {
                    // Delete works on a copy of the list, removes the first block with a matching
                    // id, stores the copy and rebuilds, which also renumbers the remaining ids
                    // from 0.
                    val list = offlineData?.block?.toMutableList()
                    val item = list?.firstOrNull { block ->
                        block?.id == pair.second.blockId
                    }
                    item?.let {
                        list!!.remove(it)
                        offlineData?.block = list!!
                        rebindData()
                    }
                } else if (data[it] == getString(R.string.edit_link_and_category)) {
                    // Request 167 only copies link and category fields back in onActivityResult
                    // and does not rebuild the list.
                    startActivityForResult(
                        Intent(
                            this@ShopAdsDetailPreviewActivity,
                            AddLinkAdsActivity::class.java
                        ).putExtra("shop_ads_edit", (offlineData)),
                        167
                    )
                }
            }
            dialog.show(supportFragmentManager, null)
        }
    }

    /**
     * Unregistering here pairs with the registration in init.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Links from list rows open in the in-app web view with the url passed under "url".
     */
    private fun openLink(url: String?) {
        val intent = Intent(this, ChatWebviewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    private fun setupUI() {
        // Back asks for confirmation, and confirming finishes the screen, dropping any unsaved
        // edits in offlineData.
        ivBack.setOpacityClick {
            DialogFactory.showConfirmDialog(
                this,
                getString(R.string.ms_confirm_delete)
            ) {
                finish()
            }
        }

        if (offlineData == null) {
            tvTitle.asyncText(getString(R.string.edit_advertisement))
        } else {
            tvTitle.asyncText(getString(R.string.add_advertisement))
        }
        tvDone.asyncText(getString(R.string.save))
        // Save does nothing until a working copy exists.
        tvDone.setOpacityClick {
            if (offlineData != null) {
               // Clears the header name that bindData copied into the first block.
               offlineData?.block?.first()?.name = null
               offlineData?.apply {
                 // Blocks whose typeView is "media" are removed from offlineData itself, not from
                 // a separate copy, before the request is built.
                 block = block?.toMutableList()?.apply {
                     removeAll { it?.typeView == "media" }
                 }
               }
                val data = EntertainmentPostAdsRequest.fromPreviewData(offlineData!!)
                // A passed-in link means update by its id; otherwise a new link is added.
                if (dataItem != null) {
                    viewModel.updateLink(dataItem?.id?.toLong().value(), data)
                } else {
                    viewModel.addLink(data)
                }
            }
        }

        // Each add option opens its editor with no block data, so the returned block's id matches
        // nothing and it is appended in onActivityResult.
        flAddPageLinked.setOnClickListener {
            val list = listOf(
                getString(R.string.add_page_block_linked),
                getString(R.string.add_page_block_product),
                getString(R.string.add_branch_block),
                getString(R.string.add_external_link_block),
                getString(R.string.add_ending_page_block)
            )
            val dialog = SimpleListBottomSheetDialog(list) {
                // The choice is matched on the label strings; the ending page option and anything
                // else open TextBlockActivity.
                val intent = when (list[it]) {
                    getString(R.string.add_page_block_linked) -> {
                        Intent(this, LinkedPageAdsActivity::class.java)
                    }
                    getString(R.string.add_page_block_product) -> {
                        Intent(
                            this,
                            ProductAdsActivity::class.java
                        )
                    }
                    getString(R.string.add_branch_block) -> {
                        Intent(
                            this,
                            BranchAdsActivity::class.java
                        )
                    }
                    getString(R.string.add_external_link_block) -> {
                        Intent(this, ExternalLinkActivity::class.java)
                    }
                    else -> Intent(this, TextBlockActivity::class.java)
                }
                addEditBlock(intent)
            }
            dialog.show(supportFragmentManager, null)
        }

        mediaAdapter = RecyclerAdapter()
        rvData.setAdapter(mediaAdapter)
        // Two spans per row; rows take both spans unless the lookup below returns 1.
        val layoutManager = GridLayoutManager(rvData.context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // media items take half a row when they are a vertical video or sit beside one
            override fun getSpanSize(position: Int): Int {
                // For media rows A, B, C where B is a vertical video and A is not, B takes one
                // span and C, if not a vertical video, takes one span beside it, while A takes a
                // full row.
                var span = 2
                val shopDetailData = mediaAdapter.getItem(position)
                if (shopDetailData is ShopDetailData && shopDetailData.type == "media") {
                    if (!shopDetailData.isVerticalVideo()) {
                        val previousItem = if (position - 1 < 0) null else mediaAdapter.getItem(position - 1)
                        // Reads the item two positions back; if that one is a vertical video, the
                        // previous vertical video is taken as already paired, so the current item
                        // keeps a full row.
                        val nextItem = if (position - 2 >= 0) mediaAdapter.getItem(position - 2) else null
                        if (previousItem !is ShopDetailData || !previousItem.isVerticalVideo() ||
                            (nextItem is ShopDetailData && nextItem.isVerticalVideo())
                        ) {
                            return span
                        }
                        // An image sharing a row with a vertical video is flagged and takes that
                        // video's width and height.
                        if (!shopDetailData.isVideo()) {
                            shopDetailData.isImageSameLineVideo = true
                            shopDetailData.imageWidth = previousItem.imageWidth
                            shopDetailData.imageHeight = previousItem.imageHeight
                        } else if (!shopDetailData.isVerticalVideo()) {
                            // Reached only for a video that is not vertical, so every non-vertical
                            // video placed beside a vertical one gets orientationVideo 1.
                            shopDetailData.orientationVideo = 1
                        }
                    }
                    // Vertical videos and the items paired beside them take half a row.
                    span = 1
                }
                return span
            }
        }
        rvData.layoutManager = layoutManager
        rvData.setItemViewCacheSize(5)
    }

    private var editPosition = 0
    /**
     * Every block editor goes through request code 164, so all their results share one branch in
     * onActivityResult.
     */
    fun addEditBlock(intent: Intent) {
        startActivityForResult(intent, 164)
    }

    /**
     * Toro uses this to map adapter order to a key and back, so player state can follow items.
     * Orders past the item count map to null, and keys not found in the list map to null.
     */
    private fun createCache() = object : CacheManager {
        override fun getKeyForOrder(order: Int): Any? {
            return if (order < mediaAdapter.itemCount) mediaAdapter.getItem(order) else null
        }

        override fun getOrderForKey(key: Any): Int? {
            // A linear scan with equals, so when two items are equal the earliest order is
            // returned.
            return (0 until mediaAdapter.itemCount).firstOrNull { mediaAdapter.getItem(it) == key }
        }
    }

    /**
     * Adds one binder per row kind; it must run after setupUI has created the adapter.
     */
    private fun initBinder() {
        val inflater = layoutInflater
        mediaAdapter.registerBinder(LibBinder(inflater))
        mediaAdapter.registerBinder(TextBinder(inflater))
        mediaAdapter.registerBinder(ImageIconCenterBinder(inflater))
        mediaAdapter.registerBinder(VideoIconCenterBinder(inflater))
        mediaAdapter.registerBinder(ImageIconLeftBinder(inflater))
        mediaAdapter.registerBinder(VideoIconLeftBinder(inflater))
        mediaAdapter.registerBinder(ImageIconCenterBinder(inflater))
        mediaAdapter.registerBinder(VideoIconCenterBinder(inflater))
        mediaAdapter.registerBinder(ImageIconRightBinder(inflater))
        mediaAdapter.registerBinder(VideoIconRightBinder(inflater))
        mediaAdapter.registerBinder(ImageBinder(inflater))
        mediaAdapter.registerBinder(ImageBinderWithVideo(inflater))
        mediaAdapter.registerBinder(VideoBinder(inflater))
        mediaAdapter.registerBinder(TitleEditSectionHeaderBinder(inflater))
        mediaAdapter.registerBinder(TitleEditSectionBinder(inflater))
        mediaAdapter.registerBinder(EndingSectionBinder(inflater))
        mediaAdapter.registerBinder(LinkPageBinder(inflater))
        mediaAdapter.registerBinder(HighlightProductBinder(inflater))
        mediaAdapter.registerBinder(StoreSystemBinder(inflater))
        mediaAdapter.registerBinder(ExternalLinkBinder(inflater))
        mediaAdapter.registerBinder(ExternalLinkHeaderImageBinder(inflater))
        mediaAdapter.registerBinder(ExternalLinkHeaderVideoBinder(inflater))
    }

    /**
     * The adapter is emptied at once, and 200 ms later the id counter is reset and the list
     * rebuilt, so offlineData must still be non-null when the delay fires.
     */
    private fun rebindData() {
        mediaAdapter.removeAll()
        delay(200L) {
            blockId = 0
            bindData(offlineData!!)
        }
    }

    /**
     * Code 164 brings back a single block or new header data, while 167 brings back link and
     * category fields.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            164 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.hasExtra("shop_ads_block_data")) {
                        val itemData = data.getParcelableExtra<Block?>("shop_ads_block_data")
                        if (itemData != null) {
                            // A returned block replaces the block with the same id; a new one is
                            // appended and editPosition is set to the current row count.
                            val list = offlineData?.block?.toMutableList()
                            val blockItem = list?.firstOrNull { block ->
                                block?.id == itemData.id
                            }
                            if (blockItem != null) {
                                list!![list.indexOf(blockItem)] = itemData
                            } else {
                                editPosition = mediaAdapter.itemCount
                                list?.add(itemData)
                            }
                            offlineData?.block = list
                            rebindData()
                            // The 400 ms wait outlasts the 200 ms rebuild; for 12 rows and a new
                            // block, editPosition is 12 and the list scrolls to 13, then the
                            // position is reset.
                            delay(400L) {
                                rvData.smoothScrollToPosition(editPosition + 1)
                                editPosition = 0
                            }
                        }
                    } else if (data.hasExtra("shop_ads")) {
                        // Header fields are copied over and blocks 0 and 1 are replaced by the
                        // returned ones, so both lists need at least two blocks or this throws.
                        val link = data.getParcelableExtra<Data>("shop_ads")
                        offlineData?.headerName = link?.headerName
                        offlineData?.typeUrl = link?.typeUrl
                        offlineData?.link = link?.link
                        offlineData?.categoryId = link?.categoryId
                        offlineData?.attribute = link?.attribute
                        val list = offlineData?.block?.toMutableList()
                        list?.set(0, link?.block?.get(0)!!)
                        list?.set(1, link?.block?.get(1)!!)
                        offlineData?.block = list
                        rebindData()
                    }
                }
            }
            167 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val categoryLink = data.getParcelableExtra<Data>("shop_ads_edit")
                    if (offlineData != null) {
                        // Only link and category fields change here and no rebuild runs, so the
                        // list rows stay as they were.
                        offlineData?.categoryId = categoryLink?.categoryId
                        offlineData?.attribute = categoryLink?.attribute
                        offlineData?.link = categoryLink?.link
                        offlineData?.productId = categoryLink?.productId
                        offlineData?.contentId = categoryLink?.contentId
                        offlineData?.typeUrl = categoryLink?.typeUrl
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
