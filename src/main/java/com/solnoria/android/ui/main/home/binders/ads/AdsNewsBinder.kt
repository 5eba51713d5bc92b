/*
 * Binds a news item that carries an ads-news block into one feed row. The first link is shown as a
 * photo or inline video with its title and host, and the remaining links go into a horizontal
 * grid. The binder gives every holder it creates the same Glide request builder and the same
 * RecycledViewPool. bindData copies the item's links, derives the video URI from the first link,
 * then queues the text, grid and background work on uiJobScheduler. The holder is also a
 * ToroPlayer, so the Toro container calls initialize, play, pause and release on it, and unbind
 * cancels pending text jobs and image loads.
 */
package com.solnoria.android.ui.main.home.binders.ads

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.event.video.DisableVideoHome
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.SnapToBlock
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_ads_news.AdsNewsActivity
import com.solnoria.android.utils.toColor

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import kotlinx.android.synthetic.main.item_ads_news.*
import kotlinx.coroutines.Job

import org.greenrobot.eventbus.EventBus

class AdsNewsBinder(
    context: Context,
    val isHome:Boolean = false
) : ItemBinder<NewsItem, AdsNewsBinder.AdsNewsHolder>() {

    val glideRequest by lazy {
        ImageUtils.glideRequestBuilder(context)
    }

    /**
     * A single pool serves the inner link list of every holder from this binder, so link item
     * views are reused across rows.
     */
    val viewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    override fun createViewHolder(parent: ViewGroup): AdsNewsHolder {
        val v = inflate(parent, R.layout.item_ads_news)
        return AdsNewsHolder(v, glideRequest, viewPool,isHome)
    }

    /**
     * bindData reads item, so it runs only after super.bindViewHolder and is skipped for a null
     * item.
     */
    override fun bindViewHolder(holder: AdsNewsHolder?, item: NewsItem?) {
        super.bindViewHolder(holder, item)
        item?.let {
            holder?.bindData()
        }

    }

    /**
     * Only a NewsItem whose adsNews is non-null is accepted, so the holder can assume an ads block
     * exists.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is NewsItem && (item as? NewsItem)?.adsNews != null
    }

    /**
     * Cancelling here stops a recycled row from later receiving text or an image meant for its
     * previous item.
     */
    override fun unbind(holder: AdsNewsHolder?) {
        super.unbind(holder)
        holder?.cancelJobs()
    }
    class AdsNewsHolder(
        itemView: View,
        val glideRequest: GlideRequests?,
        val viewPool: RecyclerView.RecycledViewPool,
        val isHome: Boolean = false
    ) : ItemViewHolder<NewsItem>(itemView), ToroPlayer {
        /**
         * Assigned only in bindData; the click handlers and setText read it, so they depend on a
         * bind having happened first.
         */
        private lateinit var adsLinks:List<AdsLink>
        /**
         * Non-null only when the first link is flagged as video; initialize builds no player
         * without it.
         */
        var mediaUri: Uri? = null
        private var controllerVideo: CustomControlView? = null
        private val adsLinkBinder by lazy {
            ItemAdsLinkBinder(itemView.context,isHome)
        }
        val snapHelperLinks: SnapHelper = SnapToBlock(1)
        private val mFullRequest by lazy {
            glideRequest?.configGlide()
        }
        private var adsLinksManager: ListSection<AdsLink>? = null
        private  var helper: CustomExoPlayerViewHelper? = null
        /**
         * Lets onPlaying post DisableVideoHome once per start instead of on every playing
         * callback.
         */
        private  var isPlay: Boolean = false
        private var jobNameCategory: Job? = null
        private var jobNameBanner:Job? = null
        private var jobLinkBanner: Job? = null

        /**
         * Runs during construction, before listener below is initialized, so setUpViews wires
         * views only and must not touch listener.
         */
        init {
            setUpViews()
        }

        /**
         * onPaused and onCompleted reset isPlay so the next start posts again; the first rendered
         * frame hides the cover photo and the play icon.
         */
        private val listener =  object : ToroPlayer.SimpleEventListener() {
            override fun onBuffering() {

            }

            override fun onPlaying() {
                if(!isPlay){
                    EventBus.getDefault().post(DisableVideoHome(true))
                    isPlay = true
                }


            }

            override fun onPaused() {

                isPlay = false
            }

            override fun onCompleted() {

                isPlay = false
            }
            override fun onFirstFrameRendered() {
                isPlay = true
                ivPhoto.invisible()
                ivPlay.gone()
                EventBus.getDefault().post(DisableVideoHome(true))
            }

        }

        private fun setUpViews() {
            controllerVideo = playerView.findViewById<CustomControlView>(R.id.exo_controller)
            controllerVideo?.fromTimeLineHome(true)
            // Light styling drops the coloured background and shows the top and bottom lines
            // instead, which setBackground then tints.
            if(!isDarkMode()){
                indicator.setSelectedDotColor(Color.BLACK)
                viewBackground.gone()
                lineTop.visible()
                lineBottom.visible()
                tvSeeAll.setTextColor(Color.BLACK)
                DrawableCompat.setTint(tvSeeAll.background, Color.BLACK)
            }
            val layoutManager =
                FitRowGridLayoutManager(itemView.context!!, 4, RecyclerView.HORIZONTAL, false)
            adsLinksManager = ListSection<AdsLink>()
            val adapter = MultiViewAdapter()
            adapter.registerItemBinders(adsLinkBinder)
            adsLinksManager?.let { adapter.addSection(it) }
            // With no view cache, link views that scroll off go straight into the shared viewPool.
            rvAdsLink.setItemViewCacheSize(0)
            rvAdsLink.setHasFixedSize(true)
            rvAdsLink.setLayoutManager(layoutManager)
            rvAdsLink.setRecycledViewPool(viewPool)
            rvAdsLink.setAdapter(adapter)

            snapHelperLinks.attachToRecyclerView(rvAdsLink)
            indicator.attachToRecyclerView(rvAdsLink)

            playerVideo.findViewById<View>(solnoria.com.core_app.R.id.viewClick)?.setOnClickListener {
                openAdsNewsActivity()
            }

            tvNameBanner.setOnClickListener {
                openAdsNewsActivity()
            }

            ivPhoto.setOnClickListener {
                openAdsNewsActivity()
            }

            tvLinkBanner.setOnClickListener{
                openBrowser()
            }

            // The category opens the detail screen for this ads-news with link id 0; See all
            // passes 0 for both ids.
            tvNameCategory.setOnClickListener {
                AdsNewsActivity.openAdsNewsActivity(itemView.context,value(item.adsNews?.id),0)
            }

            tvSeeAll.setOnClickListener {
                AdsNewsActivity.openAdsNewsActivity(itemView.context,0,0)
            }

        }



        private fun openAdsNewsActivity(){
            val link = if(adsLinks.isNotEmpty()) adsLinks[0] else null
            AdsNewsActivity.openAdsNewsActivity(itemView.context,value(item.adsNews?.id),value(link?.id))
        }

        private fun openBrowser(){
            val link = if(adsLinks.isNotEmpty()) adsLinks[0] else null
            link?.let {
                Navigator.openSolnoriaBrowser(itemView.context,value(it.link))
            }

        }

        @SuppressLint("CheckResult")
        fun bindData() {
            // A fresh copy keeps the holder's list independent of later changes to the model's
            // list.
            adsLinks = ArrayList(item.adsNews?.adsLink.toValue())
            val link = if(adsLinks.isNotEmpty()) adsLinks[0] else null
            mediaUri = if(value(link?.isVideo)) Uri.parse(value(link?.fullUrlVideo)) else null
            adsLinkBinder?.setShowTiming(item.adsNews?.id == 9)
            // The three jobs each read adsLinks, so it must be assigned before they are submitted.
            uiJobScheduler.submitJob { setText() }
            uiJobScheduler.submitJob { setAdsLinkData() }
            uiJobScheduler.submitJob { setBackground() }

        }

        /**
         * Dark styling applies only to home rows whose user selected dark mode.
         */
        private fun isDarkMode():Boolean = isHome && Solnoria.getInstance().getSelectedDarkMode()
        private fun setText(){
            val link = if(adsLinks.isNotEmpty()) adsLinks[0] else null
            jobNameCategory  = tvNameCategory.asyncText(item.adsNews?.name)
            jobNameBanner = tvNameBanner.asyncText(link?.title)
            jobLinkBanner = tvLinkBanner.asyncText(link?.host)
            // The player view follows the play icon, so a non-video link hides the player
            // entirely.
            ivPlay.visibility = if(value(link?.isVideo)) View.VISIBLE else View.GONE
            playerVideo.visibility = ivPlay.visibility
            mFullRequest?.load(link?.fullUrlImage)?.into(ivPhoto)
        }

        private fun setAdsLinkData(){
            // The first link is already shown in the header, so the grid gets only the rest: 7
            // links give a grid of 6, and 1 link hides the grid.
            val adsLink = if (adsLinks.isNotEmpty() && adsLinks.size > 1) {
                rvAdsLink.visible()
                adsLinks.subList(1,adsLinks.size)
            } else {
                rvAdsLink.gone()
                ArrayList<AdsLink>()
            }
            // One indicator page per started block of five links
            val numberPageIndicator = value(adsLink.size).toDouble() / 5
            // With 6 grid links, 6/5 = 1.2 leaves a fraction of 0.2, so the count rises to 2 pages
            // and the indicator shows; 5 links give exactly 1 page and hide it.
            var numberPageIndicatorInt = value(adsLink.size) / 5
            if (numberPageIndicator - Math.floor(numberPageIndicator) > 0) {
                numberPageIndicatorInt += 1
            }
            indicator.visibility = if (numberPageIndicatorInt > 1) View.VISIBLE else View.GONE
            // A recycled row may keep the previous item's scroll offset, so the grid returns to
            // the start before new data is set.
            rvAdsLink.scrollToPosition(0)
            adsLinksManager?.set(adsLink)
        }

        private fun setBackground(){
            // "#9E9E9E" is passed as the fallback when the item gives no usable colour.
            val color = item.adsNews?.backgoundColor.toColor("#9E9E9E")
            if(!isDarkMode()){
                lineTop.setBackgroundColor(color)
                lineBottom.setBackgroundColor(color)
            }else{
                tvNameCategory.setTextColor(Color.WHITE)
                tvNameCategory.setBackgroundTintList(ColorStateList.valueOf(color))
                viewBackground.setBackgroundColor(color)
            }
        }

        /**
         * Clearing ivPhoto through Glide drops any in-flight image load for the row being unbound.
         */
        fun cancelJobs(){
            jobNameCategory?.cancel()
            jobNameBanner?.cancel()
            jobLinkBanner?.cancel()
            glideRequest?.clear(ivPhoto)
        }
        override fun isPlaying(): Boolean {
            return value(helper?.isPlaying)
        }

        override fun getPlayerView(): View {
            return playerVideo
        }

        override fun pause() {
            helper?.pause()
        }

        override fun wantsToPlay(): Boolean {
            // The row asks to play only while at least half of the player is visible in its
            // parent.
            return ToroUtil.visibleAreaOffset(this, playerVideo?.parent) >= 0.5
        }

        override fun play() {
            helper?.play()
            controllerVideo?.setUppStateAudio()
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // With no helper yet, a fresh PlaybackInfo is returned so the container always gets a
            // value.
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        /**
         * Restores the cover photo, and the play icon only for video links, then drops the helper
         * so the next initialize builds a new one.
         */
        override fun release() {
            if(mediaUri != null){
                ivPlay.visible()
            }
            ivPhoto.visible()
            helper?.release()
            helper?.removePlayerEventListener(listener)
            helper = null
        }

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            // An existing helper is reused; a row without mediaUri returns here and never gets a
            // player.
            if (helper == null) {
                if (mediaUri == null) {
                    return
                }
                helper = CustomExoPlayerViewHelper(this, mediaUri!!)
                helper?.shouldLazyPrepare(true)
                helper?.addPlayerEventListener(listener)
            }
            helper?.initialize(container, playbackInfo)
        }

        override fun getPlayerOrder(): Int {
            // The adapter position orders this player against the other players in the container.
            return adapterPosition
        }
    }

}
