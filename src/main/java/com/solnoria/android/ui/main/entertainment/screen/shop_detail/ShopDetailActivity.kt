/*
 * Shows a detail page for one entertainment entry as a two-column grid of blocks. init reads the
 * "link" Data extra, builds the grid and adapter, registers the binders, observes the view model
 * and then asks it for the detail by id. Each observed detail is flattened by bindData into
 * adapter entries: per block, an optional title, the section items and an ending item. A span
 * lookup lets a lone vertical video share its row with the next media item. EventBus events open
 * links, pick the playing video and swap in edited data, while pull-to-refresh clears the adapter
 * and fetches again.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail

import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.preview.ShopAdsDetailPreviewActivity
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
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.title_end.TitleSectionBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.title_end.TitleSectionData
import im.ene.toro.CacheManager
import im.ene.toro.ToroPlayer
import im.ene.toro.widget.Container
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopDetailActivity : BaseActivityViewModel<ShopDetailViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Entry passed in the "link" intent extra; supplies the id for fetching and refreshing and the
     * url for the open-link button, and is replaced by edited data after an update event.
     */
    private var link: Data? = null
    /**
     * Created in setupUI, so setupUI must run before initBinder and before any bindData call.
     */
    private lateinit var mediaAdapter: RecyclerAdapter
    private var toolbar: ViewGroup? = null
    /**
     * Edited data from the update event; when set, the edit button passes it instead of the
     * observed detail.
     */
    private var updatedData: Data? = null

    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    override fun getClassViewModel(): Class<ShopDetailViewModel> = ShopDetailViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_shop_detail

    /**
     * Order matters: setupUI creates the adapter that initBinder fills with binders, and the
     * observer is attached before the request so the result gets bound. No request is made when
     * the id gives 0.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        link = intent.getParcelableExtra("link")
        setupUI()
        initBinder()
        setupViewModel()
        if (link?.id.value() != 0) {
            viewModel.getEntertainmentDetail(link?.id.value())
        }
    }

    /**
     * Appends to the adapter and never clears it, so callers that rebind (onRefresh,
     * updateLinkSuccess) call removeAll first to avoid duplicated blocks.
     */
    private fun bindData(shopDetail: Data) {
        findViewById<FontTextView>(R.id.tv_title_menu).asyncText(shopDetail.headerName)
        shopDetail.block.let { blocks ->
            findViewById<Container>(R.id.rvData).setCacheManager(createCache())
            blocks?.forEach { block ->
                if (block?.name.isNotNullAndEmpty()) {
                    mediaAdapter.addDataManager(DataItemManager<Any>(mediaAdapter).apply {
                        setItem(TitleSectionData(block?.name.value()))
                    })
                }
                // Each data item gets its section's type, which the span lookup later checks as
                // "media".
                block?.dataSections?.forEach { section ->
                    section?.dataList?.forEach { data ->
                        data.type = section.type
                    }
                    // When the last media item is a vertical video, its orientationVideo is set to
                    // 0 before binding.
                    if (section?.type == "media" && section.dataList?.lastOrNull()?.isVerticalVideo().value()) {
                        section.dataList?.lastOrNull()?.orientationVideo = 0
                    }
                    // icon, text and media lists become one adapter entry per item; link_type_04
                    // splits into its first item plus a copy of the section holding the rest, e.g.
                    // 3 items give 2 entries, item 0 and a section with items 1 and 2; any other
                    // type is one entry for the whole section.
                    when (section?.type) {
                        "icon", "text", "media" -> {
                            // Null or empty lists add nothing for this section.
                            if (section.dataList.isNotNullAndEmpty()) {
                                mediaAdapter.addDataManager(DataListManager<Any>(mediaAdapter).apply {
                                    set(section.dataList)
                                })
                            }
                        }
                        "link_type_04" -> {
                            if (section.dataList.isNotNullAndEmpty()) {
                                mediaAdapter.addDataManager(DataItemManager<Any>(mediaAdapter).apply {
                                    setItem(section.dataList?.get(0))
                                })
                                mediaAdapter.addDataManager(DataItemManager<Any>(mediaAdapter).apply {
                                    setItem(section.copy(dataList = section.dataList?.drop(1)))
                                })
                            }
                        }
                        else -> {
                            mediaAdapter.addDataManager(DataItemManager<Any>(mediaAdapter).apply {
                                setItem(section)
                            })
                        }
                    }
                }
                // Every block ends with an ending item, even with no sections; its border radius
                // is hidden when isRadius is not true.
                mediaAdapter.addDataManager(DataItemManager<Any>(mediaAdapter).apply {
                    setItem(EndingData().also { ending ->
                        ending.hideBorderRadius = !block?.isRadius().value()
                    })
                })

            }
        }
    }

    private fun setupViewModel() {
        // The edit button appears only when the detail belongs to the current user; the listener
        // reads updatedData at click time, so a later edit wins over this detail.
        viewModel.shopDetail().observe(this) { detail ->
            if (detail.userId == Solnoria.getInstance().user?.use_id) {
                findViewById<AppCompatImageView>(R.id.ivEdit).visible()
                findViewById<AppCompatImageView>(R.id.ivEdit).setOnClickListener {
                    startActivity(
                        Intent(this, ShopAdsDetailPreviewActivity::class.java)
                            .putExtra("update_link", updatedData ?: detail)
                    )
                }
            }
            bindData(detail)
        }
    }

    /**
     * Type arguments are erased, so every posted Pair reaches all three Pair subscribers; the
     * first string picks which handler acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenLink(pair: Pair<String, String>) {
        if (pair.first.equals("event_shop_detail_open_link")) {
            openLink(pair.second)
        }
    }

    /**
     * Replaces the player selector with one built from the tapped player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickPlaying(pair: Pair<String, ToroPlayer>) {
        if (pair.first.equals("event_shop_detail_play_video")) {
            findViewById<Container>(R.id.rvData)?.setPlayerSelector(CustomClickPlayerSelector(pair.second))
        }
    }

    /**
     * Pairs with the register call in init so the finished activity no longer receives events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun openLink(url: String) {
        startActivity(Intent(this, ChatWebviewActivity::class.java).putExtra("url", url))
    }

    private fun setupUI() {
        findViewById<AppCompatImageView>(R.id.img_back).setOpacityClick {
            finish()
        }
        // Opens the url of the current link, which is the edited data after an update event.
        findViewById<FontTextView>(R.id.tvOpenLink).setOpacityClick {
            link?.let {
                openLink(it.link.value())
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.srl).setOnRefreshListener(this)
        mediaAdapter = RecyclerAdapter()
        // Media container laid out as a two-span grid that starts playback while scrolling.
        findViewById<Container>(R.id.rvData).let { container ->
            container.setPlayWhenScrolling(true)
            container.adapter = mediaAdapter
            container.layoutManager = GridLayoutManager(container.context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (val item = mediaAdapter.getItem(position)) {
                            is ShopDetailData -> {
                                if (item.type == "media") {
                                    if (!item.isVerticalVideo()) {
                                        val prevItem = if (position - 1 < 0) null else mediaAdapter.getItem(position - 1)
                                        val prevTwoItem = if (position - 2 >= 0) mediaAdapter.getItem(position - 2) else null
                                        // A non-vertical media item shares the row with a preceding lone vertical video
                                        if (prevItem is ShopDetailData && prevItem.isVerticalVideo() && !(prevTwoItem is ShopDetailData && prevTwoItem.isVerticalVideo())) {
                                            // The span lookup also changes the item: an image
                                            // copies the video's width and height and is marked as
                                            // sharing its row, while a video gets orientationVideo
                                            // 1. These changes happen whenever the layout manager
                                            // asks for span sizes.
                                            if (!item.isVideo()) {
                                                item.isImageSameLineVideo = true
                                                item.imageWidth = prevItem.imageWidth
                                                item.imageHeight = prevItem.imageHeight
                                            } else {
                                                if (!item.isVerticalVideo()) {
                                                    item.orientationVideo = 1
                                                }
                                            }
                                            1
                                        } else {
                                            2
                                        }
                                    } else {
                                        1
                                    }
                                } else 2
                            }
                            else -> 2
                        }
                    }
                }
            }
            // Fixed size and a view cache of 5 holders reduce rebinding while scrolling past
            // videos.
            container.setHasFixedSize(true)
            container.setItemViewCacheSize(5)
        }
    }

    /**
     * Maps adapter positions to keys and back so the player container can keep playback state per
     * item. The key is the adapter item itself.
     */
    private fun createCache(): CacheManager {
        return object : CacheManager {

            override fun getKeyForOrder(order: Int): Any? {
                // Orders past the end of the adapter have no key.
                if (order < mediaAdapter.itemCount) {
                    return mediaAdapter.getItem(order)
                }
                return null
            }

            override fun getOrderForKey(key: Any): Int? {
                // An ItemBinder key or a data item key is mapped back to its position; any other
                // key yields null.
                if (key is ItemBinder<*, *>) {
                    return mediaAdapter.getIndexItem(key)
                }
                // Linear scan by equality; with duplicate equal items the first position is
                // returned.
                for (i in 0 until mediaAdapter.itemCount) {
                    if (mediaAdapter.getItem(i) == key) return i
                }
                return null
            }
        }
    }

    /**
     * Must run after setupUI creates the adapter and before data is bound.
     */
    private fun initBinder() {
        mediaAdapter.registerBinder(LibBinder(layoutInflater))
        mediaAdapter.registerBinder(TextBinder(layoutInflater))
        mediaAdapter.registerBinder(ImageIconCenterBinder(layoutInflater))
        mediaAdapter.registerBinder(VideoIconCenterBinder(layoutInflater))
        mediaAdapter.registerBinder(ImageIconLeftBinder(layoutInflater))
        mediaAdapter.registerBinder(VideoIconLeftBinder(layoutInflater))
        mediaAdapter.registerBinder(ImageIconCenterBinder(layoutInflater))
        mediaAdapter.registerBinder(VideoIconCenterBinder(layoutInflater))
        mediaAdapter.registerBinder(ImageIconRightBinder(layoutInflater))
        mediaAdapter.registerBinder(VideoIconRightBinder(layoutInflater))
        mediaAdapter.registerBinder(ImageBinder(layoutInflater))
        mediaAdapter.registerBinder(ImageBinderWithVideo(layoutInflater))
        mediaAdapter.registerBinder(VideoBinder(layoutInflater))
        mediaAdapter.registerBinder(TitleSectionBinder(layoutInflater))
        mediaAdapter.registerBinder(EndingSectionBinder(layoutInflater))
        mediaAdapter.registerBinder(LinkPageBinder(layoutInflater))
        mediaAdapter.registerBinder(HighlightProductBinder(layoutInflater))
        mediaAdapter.registerBinder(StoreSystemBinder(layoutInflater))
        mediaAdapter.registerBinder(ExternalLinkBinder(layoutInflater))
        mediaAdapter.registerBinder(ExternalLinkHeaderImageBinder(layoutInflater))
        mediaAdapter.registerBinder(ExternalLinkHeaderVideoBinder(layoutInflater))
    }

    /**
     * Does nothing when there is no link. Otherwise it clears the adapter first because the
     * observer's bindData only appends.
     */
    override fun onRefresh() {
        link?.let { data ->
            mediaAdapter.removeAll()
            viewModel.getEntertainmentDetail(data.id.value())
        }
    }

    /**
     * Rebinds from the edited data and makes it the new link, so refresh and open-link use the
     * edited entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLinkSuccess(pair: Pair<String, Data>) {
        if (pair.first.equals("event_shop_ads_update_success")) {
            updatedData = pair.second
            mediaAdapter.removeAll()
            // updatedData was assigned on the line before, so the non-null assertion holds here.
            bindData(updatedData!!)
            link = updatedData
        }
    }

    override fun showLoading() {
        // While the pull-to-refresh spinner is showing, the base loading indicator is skipped.
        if (findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing) return
        else super.showLoading()
    }

    override fun hideLoading() {
        // Stops the swipe spinner if it is showing; otherwise hides the base loading indicator.
        if (findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing) findViewById<SwipeRefreshLayout>(
            R.id.srl
        ).isRefreshing = false
        else super.hideLoading()
    }
}
