/*
 * Edits a "khoi_dau_trang" page block in a RecyclerView that shows a header name, a media library
 * strip, a text item, a list of icons and a footer, each fed by its own data manager. Media picked
 * in PickResourceActivity (request 112) and icons from ChooseIconActivity (126) go to the view
 * model for upload, and the observers of its two responses add new items or replace the one marked
 * by changeLibData or changeIconData. Icon delete and click events come through EventBus,
 * registered in onCreate and unregistered in onDestroy. done() writes edits back from the holders,
 * validates, and builds a content block plus a "media" block.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.first_block

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.data.model.entertainment.detail.Block
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailDataFirstBlock
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.AddHeaderNameBinder
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.AddIconBinder
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.EditTextBinder
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.HeaderData
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.MapDataHolder
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.add_lib.AddIconData
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.add_lib.AddLibBinder
import com.solnoria.android.ui.main.entertainment.screen.post_ads.preview.ShopAdsDetailPreviewActivity
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_center.ImageIconCenterBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_center.VideoIconCenterBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_left.ImageIconLeftBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_left.VideoIconLeftBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_right.ImageIconRightBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_right.VideoIconRightBinder
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.main.user_post.activity.ChooseIconActivity
import com.solnoria.android.utils.isVideoFile
import kotlinx.android.synthetic.main.activity_first_block_edit.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FirstBlockAdsActivity : BaseActivityViewModel<FirstBlockAdsViewModel>() {
    private var toolbar: ViewGroup? = null
    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    private var mAdapter: RecyclerAdapter? = null
    private var headerNameManager: DataItemManager<HeaderData>? = null
    private var libManager: DataItemManager<DataSection>? = null
    private var textManager: DataItemManager<ShopDetailData>? = null
    /**
     * Holds any number of icon items, while the other managers each hold a single item.
     */
    private var listIconManager: DataListManager<ShopDetailData>? = null
    /**
     * The ad passed in as "shop_ads"; it seeds a new block's media and text and supplies typeUrl,
     * category, attribute and link in done().
     */
    private var shopAdsData: ShopDetailDataFirstBlock? = null
    /**
     * Null when creating a new block; this decides both the starting contents in initManager and
     * whether done() returns a result or opens the preview.
     */
    private var initialBlock: Block? = null
    private var editData: Data? = null


    /**
     * Library item chosen for replacement; while non-null, resource results replace it instead of
     * being appended.
     */
    private var changeLibData: ShopDetailData? = null
    /**
     * Icon chosen for replacement; while non-null, icon results replace it through updateIcon
     * instead of being appended.
     */
    private var changeIconData: ShopDetailData? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Only results typed "icon" are handled; any other type is ignored. After an append the
        // list scrolls to the last adapter position, which is the footer, so the new icon just
        // above it comes into view.
        getViewModel().mediaResponse().observe(this) { shopData ->
            when {
                shopData.type == "icon" -> {
                    if (changeIconData != null) {
                        updateIcon(shopData)
                    } else {
                        listIconManager?.add(shopData)
                        container.smoothScrollToPosition(mAdapter?.itemCount.value() - 1)
                    }

                }
            }
        }
        // Each picked resource becomes a "lib" item through the video or image mapper, and the
        // value of the if/else is the item that run() then adds or uses as the replacement.
        getViewModel().resourceLibResponse().observe(this) { listResource ->
            listResource.forEach {

                // Comparing with true makes a null video path count as an image.
                if (true == it.video?.isVideoFile()) {
                    getViewModel().mapVideo2ShopData(
                        it, ShopDetailData(
                            type = "lib"
                        )
                    )
                } else {
                    getViewModel().mapImage2ShopData(
                        it, ShopDetailData(
                            type = "lib"
                        )
                    )
                }.run {
                    if (changeLibData != null) {
                        libBinder?.updateData(changeLibData!!, this)
                    } else {
                        libBinder?.addData(this)
                    }
                }
            }
            // Appends scroll the strip to its end; a replacement only clears the marker, so the
            // next pick appends again.
            if (changeLibData == null) {
                libBinder?.scrollToEnd()
            } else {
                changeLibData = null
            }
        }

    }

    /**
     * Puts the new data at the index of the icon being edited, then clears the marker so later
     * icon results are appended.
     */
    private fun updateIcon(newData: ShopDetailData) {
        listIconManager?.set(listIconManager?.indexOf(changeIconData).value(), newData)
        changeIconData = null
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Wires the toolbar buttons, reads the intent extras, sets up the RecyclerView, then registers
     * binders before initManager fills the managers with items.
     */
    override fun init() {
        tvTitle.asyncText(getString(R.string.first_block))
        // Leaving by the back button asks for confirmation first and only then finishes.
        ivBack.setOpacityClick {
            DialogFactory.showConfirmDialog(this@FirstBlockAdsActivity, getString(R.string.ms_confirm_delete)) {
                finish()
            }
        }
        tvDone.asyncText(getString(R.string.add))
        tvDone.setOnClickListener {
            done()
        }
        ivAddIcon.setOpacityClick { onAddIcon() }
        ivAddLib.setOpacityClick { onAddLib() }


        shopAdsData = intent?.getParcelableExtra("shop_ads")
        val tmpData = intent?.getParcelableExtra<Data>("shop_ads_block_data")
        editData = tmpData
        // Takes the first block whose typeView is "khoi_dau_trang"; with no extra, or no such
        // block, the screen works in create mode.
        initialBlock = tmpData?.block?.firstOrNull {
            it?.typeView == "khoi_dau_trang"
        }
        mAdapter = RecyclerAdapter()
        container.apply {
            layoutManager = LinearLayoutManager(this@FirstBlockAdsActivity)
            adapter = mAdapter
            setHasFixedSize(true)
            addItemDecoration(SpacingDecoration(container.resources.getDimension(R.dimen._10dp).toInt(), 1))
        }
        initBinder()
        initManager()
    }

    /**
     * The order of addDataManager calls sets the order of sections on screen: header, library,
     * text, icons, footer.
     */
    private fun initManager() {
        headerNameManager = DataItemManager(mAdapter)
        libManager = DataItemManager(mAdapter)
        textManager = DataItemManager(mAdapter)
        listIconManager = DataListManager(mAdapter!!)

        // Local footer manager whose only item is the placeholder 0.
        val footerManager = DataItemManager<Any>(mAdapter)
        mAdapter?.addDataManager(headerNameManager)
        mAdapter?.addDataManager(libManager)
        mAdapter?.addDataManager(textManager)
        mAdapter?.addDataManager(listIconManager)
        mAdapter?.addDataManager(footerManager)
        if (initialBlock == null) {
            headerNameManager?.setItem(HeaderData(title = ""))
            // The list starts as [AddIconData]; add(0, …) puts the ad's own image first, giving
            // [ad image, add button] so the add button trails the media.
            libManager?.setItem(DataSection(mutableListOf<ShopDetailData>(AddIconData()).apply {
                add(0, ShopDetailData(
                    image = shopAdsData?.image,
                    imageWidth = shopAdsData?.imageWidth,
                    imageHeight = shopAdsData?.imageHeight,
                    baseMediaUrl = shopAdsData?.baseMediaUrl
                ))
            }, type = "lib"))
            textManager?.setItem(ShopDetailData(
                description = shopAdsData?.description,
                title = shopAdsData?.title,
                type = "text"
            )
            )
            footerManager.setItem(0)
        } else {
            // Edit mode: the existing lib section gets AddIconData appended, so [a, b] becomes [a,
            // b, add button]; the section object itself is changed in place, and with no lib
            // section the manager gets null.
            headerNameManager?.setItem(HeaderData(title = initialBlock?.name.value()))

            val libData = initialBlock?.dataSections?.firstOrNull {
                (it?.type == "lib")
            }
            val libList = libData?.dataList?.toMutableList() ?: mutableListOf()
            libList.add(AddIconData())
            libManager?.setItem(libData?.apply {
                dataList = libList
            })
            // Uses the first item of the text section, or an empty "text" item when that section
            // is missing or empty.
            val textData = initialBlock?.dataSections?.firstOrNull { it?.type == "text" }?.dataList
            textManager?.setItem(
                if (textData.isNotNullAndEmpty()) {
                    textData?.get(0)
                } else {
                    ShopDetailData(type = "text")
                }
            )
            // Existing icons are flagged onEdit while on this screen; done() sets the flag back to
            // false before saving.
            listIconManager?.addAll(initialBlock?.dataSections?.firstOrNull {
                it?.type == "icon"
            }?.dataList?.apply {
                forEach {
                    it.onEdit = true
                }
            }?.toMutableList().toValue())
            footerManager.setItem(0)

        }
    }

    /**
     * Walks the RecyclerView's current child views and asks each holder implementing MapDataHolder
     * to write its edited values back into its item.
     */
    private fun mapData() {
        for (i in 0 until container.childCount) {
            container.getChildViewHolder(container.getChildAt(i)).takeIf {
                it is MapDataHolder<*>
            }?.let {
                (it as MapDataHolder<*>).mapData()
            }
        }
    }

    /**
     * Requires a non-empty header title and at least one media item besides the add button; a list
     * holding only AddIconData gives an empty result and shows the "no image/video" toast.
     */
    private fun validate(): Boolean {
        if (headerNameManager?.getItem()?.title.isNullOrEmpty()) {
            toast(getString(R.string.not_has_title_page_yet))
            return false
        }
        val libData = getLibData()
        if (libData.isNullOrEmpty()) {
            toast(getString(R.string.not_has_image_video_yet))
            return false
        }
        return true
    }

    /**
     * A copy of the binder's list with every AddIconData placeholder removed, or null when
     * libBinder is null.
     */
    private fun getLibData() = libBinder?.getData()?.toMutableList()?.apply {
        removeAll {
            it is AddIconData
        }
    }

    private fun done() {
        // Must run before validate() so that text typed into the holders is in the items being
        // checked.
        mapData()
        if (validate()) {
            val lib = libManager?.getItem()
            // The saved lib section drops the add-button placeholder.
            lib?.dataList = getLibData()
            listIconManager?.getDataList()?.forEach { it.onEdit = false }
            // When editing, the existing Block object is reused so fields not set here are kept.
            // The lib section is always included when present, the text section only when its
            // title is non-empty (description alone is not enough), and the icon section only when
            // the list is non-empty.
            val block = (initialBlock ?: Block()).apply {
                dataSections = listOfNotNull(libManager?.getItem()).toMutableList()
                    .apply {
                        if (textManager?.getItem()?.title.isNotNullAndEmpty()) {
                            add(DataSection(listOf(textManager?.getItem()!!), "text"))
                        }
                        if (listIconManager?.getDataList().isNotNullAndEmpty()) {
                            add(DataSection(listIconManager?.getDataList(), "icon"))
                        }
                    }
                radius = 0
                typeView = "khoi_dau_trang"
            }
            // A second block of typeView "media" and radius 1 carries a copy of the lib section
            // retyped as "media".
            val blockLib = Block(
                typeView = "media",
                radius = 1,
                dataSections = listOfNotNull(libManager?.getItem()?.copy()?.apply {
                    type = "media"
                }).toMutableList()
            )

            // Reuses the incoming Data when editing; either way its block list becomes exactly
            // these two blocks.
            val tmpData = (editData ?: Data()).apply {
                headerName = headerNameManager?.getItem()?.title
                this.block = listOf(block, blockLib)
            }
            shopAdsData?.apply {
                tmpData.typeUrl = this.typeUrl
                tmpData.categoryId = this.cateId
                tmpData.attribute = this.attribute
                tmpData.link = this.link
            }
            // Edit mode hands the data back to the caller; create mode opens the preview and posts
            // the finish event string before this screen closes.
            if (initialBlock != null) {
                setResult(Activity.RESULT_OK, Intent().putExtra("shop_ads", tmpData))
            } else {
                startActivity(
                    Intent(
                        this,
                        ShopAdsDetailPreviewActivity::class.java
                    ).putExtras(Bundle().apply {
                        putParcelable("shop_ads", tmpData)
                    })
                )

                EventBus.getDefault().post("event_shop_ads_finish_add_link")
            }

            finish()
        }
    }

    /**
     * EventBus delivers every Pair event to both Pair subscribers, so the string key picks which
     * one acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteIcon(pair: Pair<String, ShopDetailData>) {
        if (pair.first == "event_shop_ads_icon_delete") {
            listIconManager?.remove(pair.second)
        }
    }

    /**
     * Remembers the tapped icon and opens the chooser in edit mode with the current icon, using
     * request 126 like a plain add.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickIcon(pair: Pair<String, ShopDetailData>) {
        if (pair.first == "event_shop_ads_icon_click") {
            changeIconData = pair.second
            startActivityForResult(
                Intent(this, ChooseIconActivity::class.java).putExtra(
                    "edit-icon",
                    true
                ).putExtra("icon", pair.second.createIcon()),
                126
            )
        }
    }

    private fun initBinder() {

        // Kept in a field because the resource observer, getLibData and onAddLib call it directly.
        libBinder = AddLibBinder(layoutInflater, onAdd = onAddLib, onChange = onChangeLib)

        mAdapter?.run {
            registerBinder(AddHeaderNameBinder(layoutInflater))
            registerBinder(libBinder)
            registerBinder(EditTextBinder(layoutInflater))
            registerBinder(AddIconBinder(layoutInflater, onAddIcon))
            registerBinder(ImageIconLeftBinder(layoutInflater))
            registerBinder(VideoIconLeftBinder(layoutInflater))
            registerBinder(ImageIconCenterBinder(layoutInflater))
            registerBinder(VideoIconCenterBinder(layoutInflater))
            registerBinder(ImageIconRightBinder(layoutInflater))
            registerBinder(VideoIconRightBinder(layoutInflater))
        }

    }

    private var libBinder: AddLibBinder? = null

    /**
     * Passes the current counts so the picker can apply the limits of 30 images, 3 videos and 200
     * total video size. For [image, video, add button], sum-image is 1 and sum-video is 1; the
     * image count skips the placeholder.
     */
    private val onAddLib: () -> Unit = {
        startActivityForResult(
            Intent(
                this,
                PickResourceActivity::class.java
            ).putExtra(
                "post-news",
                "post-news"
            )
                .putExtra("sum-image", libBinder?.getData()?.count { !it.isVideo() && it !is AddIconData })
                .putExtra("sum-video", libBinder?.getData()?.count { it.isVideo() })
                .putExtra("max-image", 30)
                .putExtra(
                    "max-video",
                    3
                )
                .putExtra("max-total-size-video", 200)
            , 112
        )
    }
    /**
     * Marks the item being replaced and limits the picker to one media item, so a single result
     * replaces it.
     */
    private val onChangeLib: (ShopDetailData) -> Unit = {
        changeLibData = it
        startActivityForResult(
            Intent(
                this,
                PickResourceActivity::class.java
            ).putExtra(
                "post-news",
                "post-news"
            )
                .putExtra("max-media", 1)
                .putExtra(
                    "max-total-size-video",
                    200
                )
            , 112
        )
    }
    /**
     * Does not touch changeIconData, so a result from here is appended unless an icon edit is
     * still pending.
     */
    private val onAddIcon: () -> Unit = {
        startActivityForResult(Intent(this, ChooseIconActivity::class.java), 126)
    }

    /**
     * If the chosen icon has the same path as the icon being edited, it replaces it at once
     * without an upload. Otherwise the image or video is uploaded, and the result arrives through
     * the mediaResponse observer, which checks changeIconData again.
     */
    private fun handleIcon(icon: Icon) {
        ShopDetailData.fromIcon(icon).run {
            if (isVideo()) {
                if (changeIconData != null && changeIconData?.videoPath == videoPath) {
                    updateIcon(this)
                } else {
                    getViewModel().uploadVideo(video.value(), this)
                }
            } else {
                if (changeIconData != null && changeIconData?.imagePath == imagePath) {
                    updateIcon(this)
                } else {
                    getViewModel().uploadImage(image.value(), this@FirstBlockAdsActivity, this)
                }
            }
        }
    }

    /**
     * 126: RESULT_OK uses only the first entry of "list-icon", 127 takes a single "icon" extra,
     * and any other code cancels the pending icon edit. 128 is ignored. 112: a successful pick
     * uploads the chosen file paths; otherwise the pending library replacement is cleared.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            126 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val listIcon = data?.getParcelableArrayExtra("list-icon")
                    if (listIcon.isNotNullAndEmpty()) {
                        (listIcon?.get(0) as? Icon)?.let {
                            handleIcon(it)
                        }
                    }
                } else if (resultCode == 127) {
                    data?.getParcelableExtra<Icon>("icon")?.let {
                        handleIcon(it)
                    }

                } else {
                    changeIconData = null
                }

            }
            128 -> {
            }
            112 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val listResource = data.getParcelableArrayExtra("list-resource")
                    if (!listResource.isNullOrEmpty()) {
                        getViewModel().uploadMedia(listResource.map { (it as ResourceData).filePath.value() }, this)
                    }
                } else {
                    changeLibData = null
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun getClassViewModel(): Class<FirstBlockAdsViewModel> {
        return FirstBlockAdsViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_first_block_edit
    }

    /**
     * Loading shown here uses the variant the user cannot cancel.
     */
    override fun showLoading() {
        super.showLoadingNotCancel()
    }
}
