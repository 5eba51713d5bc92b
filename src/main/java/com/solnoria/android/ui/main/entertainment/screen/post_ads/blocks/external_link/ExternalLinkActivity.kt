/*
 * Lets the user build or edit an external-link block made of one header link, shown in a media
 * area with title and description fields, plus a list of child links. Header and child links are
 * created in AddLinkAdsActivity or edited in EditLinkAdsActivity through startActivityForResult.
 * Results return through onActivityResult, keyed by two request codes, and clicks on child items
 * arrive as EventBus events. When done, the header is placed first, followed by the adapter items
 * minus the last entry, and all of them are packed into one DataSection. That section is returned
 * to the caller inside a Block.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.external_link

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.entertainment.detail.Block
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.entertainment.screen.post_ads.EditLinkAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.AddLinkAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.add_lib.AddIconData
import com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.first_block.FirstBlockAdsViewModel
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.external_link.ExternalLinkDetailAdapter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import kotlinx.android.synthetic.main.activity_external_link.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExternalLinkActivity: BaseActivityViewModel<FirstBlockAdsViewModel>() {
    private var initialBlock: Block? = null
    private var mAdapter: ExternalLinkDetailAdapter? = null
    private var headerData: ShopDetailData? = null
    /**
     * Set when a child item is clicked and cleared when add is tapped or after an update, so a
     * non-null value tells onActivityResult to replace that item rather than append a new one.
     */
    private var childLinkChanged: ShopDetailData? = null
    /**
     * One launcher serves both header and child creation; the request code passed in decides which
     * branch of onActivityResult handles the result.
     */
    private val onAddLink: (requestCode: Int) -> Unit = {
        startActivityForResult(Intent(this, AddLinkAdsActivity::class.java)
            .putExtra(
                "shop_ads_route_add_link",
                getString(R.string.add_page_block_product)
            )
            .putExtra("ratio", "324:204"), it)
    }

    private var exoPlayer: ExoPlayer? = null
    private var toolbar:ViewGroup? = null
    override fun getToolbar(): ViewGroup? {
        return toolbar
    }
    override fun getClassViewModel(): Class<FirstBlockAdsViewModel> {
       return FirstBlockAdsViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_external_link
    }

    override fun init() {
        // Unregistered in onDestroy, so clickItem only receives events while this screen exists.
        EventBus.getDefault().register(this)
        tvTitle.asyncText(getString(R.string.external_link_block))
        // Finishing here sets no result, so the caller gets the default cancelled result and any
        // edits are dropped.
        ivBack.setOpacityClick {
            DialogFactory.showConfirmDialog(this, getString(R.string.ms_confirm_delete)) {
                finish()
            }
        }
        tvDone.asyncText(getString(R.string.add))
        tvDone.setOnClickListener {
            done()
        }
        // Promote the first child link to header, or clear the header when no child link is left
        ivDelete.setOnClickListener {
            // Removing index 0 assumes the promoted child is the first item, since the list starts
            // as only the add entry and new children are inserted before the last item. The
            // previous header object is discarded.
            headerData = mAdapter?.dataSource?.firstOrNull { data ->
                data !is AddIconData
            }
            if (headerData != null) {
                showHeaderData()
                mAdapter?.removeAtPosition(0)
            }else {
                // No child left: reset the media area to the empty plus state, stop any video and
                // hide the list.
                ivDelete.gone()
                ivImage.setImageResource(0)
                ivPlay.setImageResource(R.drawable.icon_plus)
                ivPlay.visible()
                releaseVideo()
                etAddTitle.text?.clear()
                etAddDes.text?.clear()
                rvExternalLinks.gone()
            }
        }
        flMedia.clipToOutline = true
        // Both editing and adding the header report back under the header request code.
        ivImage.setOnClickListener {
            if (headerData != null) {
                startActivityForResult(
                    Intent(
                        this,
                        EditLinkAdsActivity::class.java
                    )
                        .putExtra("shop_ads", headerData)
                        .putExtra("ratio", "324:204")
                    , CODE_SHOP_ADS_ADD_LINK_HEADER
                )
            }else {
                onAddLink.invoke(CODE_SHOP_ADS_ADD_LINK_HEADER)
            }
        }
        etAddTitlePage.asyncText(getString(R.string.activity_url))
        mAdapter = ExternalLinkDetailAdapter(layoutInflater)
        mAdapter?.onAdd = {
            childLinkChanged = null
            onAddLink.invoke(CODE_SHOP_ADS_ADD_LINK_CHILD)
        }
        // The lone AddIconData entry works as the add button and is expected to stay last, because
        // done() drops the last item.
        mAdapter?.setDataSource(listOf(AddIconData()))
        rvExternalLinks.adapter  = mAdapter
        rvExternalLinks.addItemDecoration(
            SpacingDecoration(resources.getDimension(R.dimen._12dp).toInt(), RecyclerView.VERTICAL)
        )
        // Prefill happens only when the passed block has at least one data section.
        initialBlock = intent?.getParcelableExtra("shop_ads_block_data")
        val isHasDefaultData = initialBlock?.dataSections?.isNotNullAndEmpty().value()
        if (isHasDefaultData) {
            initData()
        }

    }

    override fun onDestroy() {
        exoPlayer?.release()
        exoPlayer = null
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initData() {
        etAddTitlePage.setText(initialBlock?.name)
        // The first item of the first section becomes the header and the rest go to the adapter.
        // For example, [A, B, C] gives header A, and B and C are passed to appendItemsAtFirst.
        headerData = initialBlock?.dataSections?.get(0)?.dataList?.get(0)
        if (headerData != null) {
            showHeaderData()
        }
        rvExternalLinks.visible()
        mAdapter?.appendItemsAtFirst(initialBlock?.dataSections?.get(0)?.dataList?.drop(1).value())
    }

    /**
     * Only pairs tagged "event_shop_ads_item_click" are handled. The clicked item is remembered so
     * that the edit result replaces it in the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickItem(pair: Pair<String, ShopDetailData>) {
        if (pair.first == "event_shop_ads_item_click") {
            childLinkChanged = pair.second
            startActivityForResult(
                Intent(
                    this,
                    EditLinkAdsActivity::class.java
                )
                    .putExtra("shop_ads", childLinkChanged)
                    .putExtra("ratio", "324:204")
                , CODE_SHOP_ADS_ADD_LINK_CHILD
            )
        }
    }

    /**
     * Checks run in order (page title, header presence, header title), and the first failure shows
     * its message and stops.
     */
    private fun validate(): Boolean {
        etAddTitlePage.text.toString().let {
            if (it.trim().isEmpty()) {
                toast(getString(R.string.not_has_title_page_yet))
                return false
            }
        }
        if (headerData == null) {
            toast(getString(R.string.not_has_header_data))
            return false
        }
        return etAddTitle.validateEmptyEditText(getString(R.string.not_has_title_yet))
    }

    /**
     * The header's title and description are overwritten from the edit fields before packing, so
     * text typed after choosing the media is kept.
     */
    private fun done() {
        if (validate()) {
            headerData?.title = etAddTitle.text.toString()
            headerData?.description = etAddDes.text.toString()
            val strTitle = etAddTitlePage.text.toString()
            // With header H and adapter [B, C, add], the list becomes [H, B, C, add], then [H, B,
            // C] once the last entry is removed.
            val list = mutableListOf<ShopDetailData>().apply {
                add(headerData!!)
                addAll(mAdapter?.dataSource.value())
                remove(last())
            }
            // Reusing initialBlock keeps its other fields. Only the sections, radius, name and
            // typeView are replaced.
            val block = (
                    initialBlock
                    ?: Block()).apply {
                dataSections = mutableListOf(
                    DataSection(
                        list, "link_type_04"
                    )
                )
                radius = 0
                name = strTitle
                typeView = "khoi_lien_ket_ngoai"
            }
            setResult(Activity.RESULT_OK, Intent().putExtra("shop_ads_block_data", block))
            finish()
        }
    }

    /**
     * The previous player is released before a new one is built, so at most one player is held.
     * The thumbnail is loaded into ivImage under the play icon.
     */
    private fun showVideo(urlVideo: String?, thumbnail: String?) {
        playerVideo.visible()
        ivPlay.setImageResource(R.drawable.icon_play_video_news_home)
        ivPlay.visible()
        ivImage.loadFromUrl(thumbnail.value())
        exoPlayer?.release()
        val player = ExoPlayer.Builder(this).build()
        player.setMediaItem(MediaItem.fromUri(Uri.parse(urlVideo)))
        exoPlayer = player
        playerVideo.player = exoPlayer
        exoPlayer?.prepare()
        exoPlayer?.play()
    }

    private fun showImage(url: String?) {
        ivPlay.gone()
        ivImage.visible()
        ivImage.loadFromUrl(url.value())
        releaseVideo()
    }

    /**
     * Shared by showImage and the delete branch so that switching away from a video frees the
     * player and hides its view.
     */
    private fun releaseVideo() {
        exoPlayer?.release()
        exoPlayer = null
        playerVideo.gone()
    }

    private fun showHeaderData() {
        // The non-null assertion relies on every caller checking headerData before calling.
        headerData!!.run {
             if (isVideo()) {
                showVideo(videoPath, imagePath)
            }else {
                showImage(imagePath)
            }
            this@ExternalLinkActivity.etAddTitle.asyncText(title)
           this@ExternalLinkActivity.etAddDes.asyncText(description)
            ivDelete.visible()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            CODE_SHOP_ADS_ADD_LINK_HEADER -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The returned link gets the same type string that done() uses for the
                    // section.
                    headerData = data.getParcelableExtra<ShopDetailData>("shop_ads")?.apply {
                        type = "link_type_04"
                    }
                    if (headerData != null) {
                        showHeaderData()
                        if (!rvExternalLinks.isVisible()) rvExternalLinks.visible()
                    }
                }
            }
            CODE_SHOP_ADS_ADD_LINK_CHILD -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getParcelableExtra<ShopDetailData>("shop_ads")?.let {
                        it.type = "link_type_04"
                        val oldTrip = childLinkChanged
                        // An edit of a clicked item replaces it through updateData. A new item is
                        // inserted at itemCount - 1, just before the add entry: with [B, add] the
                        // count is 2, so C goes to index 1, giving [B, C, add].
                        if (oldTrip != null) {
                            mAdapter?.updateData(oldTrip, it)
                            childLinkChanged = null
                        }else {
                            mAdapter?.appendItemPosition(it, mAdapter?.itemCount.value() - 1)
                            rvExternalLinks.smoothScrollToPosition(mAdapter?.itemCount.value() - 1)
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * These two codes separate header results from child results; any other code is passed on
         * to super.
         */
        private const val CODE_SHOP_ADS_ADD_LINK_HEADER = 100
        private const val CODE_SHOP_ADS_ADD_LINK_CHILD = 101
    }
}
