/*
 * Shows one timeline video post as a list row: owner avatar, name and friend or follow status,
 * title text, host link, action bar counts, a horizontal list of related links and product, and a
 * video played through Toro and ExoPlayer. bindData must run after the item is set. It stores the
 * media URI and height, then queues the view work. The Toro container then drives initialize,
 * play, pause and release, and initialize only builds the player helper once bindData has set a
 * URI. Player events hide the thumbnail and stop link videos, while tapping a link video pauses
 * this one, so only one video plays at a time. The static dataInteract and containLike fields on
 * TimeLineVideoAdapter act as guards shared by every holder.
 */
package com.solnoria.android.ui.timeline_video.holders

import android.animation.Animator
import android.net.Uri
import android.view.View

import androidx.core.content.ContextCompat

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.event.video.DisableVideoHome
import solnoria.com.core_app.event.video.VideoLinkPlaying
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.applyDateString
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.releaseVideoLink
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.setUpRecyclerViewHorizontal
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.android.common.ul.YoYoAnimatorListener
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoType
import com.solnoria.android.ui.detail_video_photo.binders.ItemProductBinder
import com.solnoria.android.ui.main.home.viewholder.BaseChildPlayVideoLinks
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.ui.timeline_video.TooltipManager
import com.solnoria.android.ui.timeline_video.adapter.TimeLineVideoAdapter
import com.solnoria.android.ui.timeline_video.followers.FilterFollowerActivity
import com.solnoria.android.utils.SpacingCustomLinkDecoration
import com.solnoria.android.utils.loadImageHome
import com.solnoria.android.utils.playFirstVideoLinks
import com.bumptech.glide.RequestBuilder
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.exoplayer2.Player

import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import kotlinx.android.synthetic.main.layout_item_timeline_video.*
import kotlinx.coroutines.Job

import org.greenrobot.eventbus.EventBus

/**
 * itemClickListener and statusListener are only captured by the click closures set up in init.
 * mFullRequest loads the thumbnail and glideRequest clears it, config is handed to the player
 * helper, and hideMenu forces the menu button hidden.
 */
class TimeLineVideoHolder(
    itemView: View,
    val fromScreen: String,
    var mFullRequest: RequestBuilder<*>? = null,
    var glideRequest: GlideRequests? = null,
    val config: Config,
    itemClickListener: ItemViewHolder.OnItemClickListener<TimeLineVideo>? = null,
    statusListener: StatusListener? = null,
    val hideMenu: Boolean = false,
) : ItemViewHolder<TimeLineVideo>(itemView), ToroPlayer, BaseChildPlayVideoLinks {
    /**
     * Null until initialize runs with a non-null mediaUri, and set back to null by releaseVideo,
     * so a non-null helper means a player is set up for this row.
     */
    private var helper: CustomExoPlayerViewHelper? = null
    private var mediaUri: Uri? = null
    var disposableHtml: Job? = null
    var jobInitVideo: Job? = null
    var widthScreen: Int = UIUtils.getScreenWidth(itemView.context)
    /**
     * Lets onPlaying tell a fresh start from repeated callbacks, so link videos are released only
     * on the change from stopped to playing.
     */
    private var isPlay = false
    /**
     * True only while play() calls helper.play(), so listenerManualClick can tell a start from the
     * container apart from the user pressing play in the controls.
     */
    private var isAutoPlay = false
    private var onPlayAnimator: YoYo.YoYoString? = null
    private var onPauseAnimator: YoYo.YoYoString? = null
    private var thumbnailShowAnimator: YoYo.YoYoString? = null
    /**
     * Overlay fade length in milliseconds; the thumbnail fade uses its own 500.
     */
    private var animatorDuration = 300
    var groupId: Int? = null
    /**
     * Pixel height from getRatioSizeVideo, applied to both the media frame and the thumbnail in
     * resizeLayoutMedia.
     */
    private var sizeVideo = 0
    var jobDate: Job? = null

    var relationshipLinkNewAdapter: LinksAdapter? = null
    /**
     * Added at index 0 of the links adapter, so the product card comes before the links.
     */
    var product: ItemSection<Community> = ItemSection()
    var itemProductBinder: ItemProductBinder = ItemProductBinder()
    private var controllerVideo: CustomControlView? = null
    /**
     * Listeners are attached once per holder. Each closure reads item when it fires, so a recycled
     * holder acts on the item bound at that moment.
     */
    init {
        controllerVideo = playerView.findViewById<CustomControlView>(R.id.exo_controller)
        controllerVideo?.fromTimeLineHome(true)
        setUpLinkRecyclerView()
        val clickView: View? = playerView.findViewById(solnoria.com.core_app.R.id.viewClick)
        clickView?.setOnClickListener {
            // A non-null groupId such as 5 opens the group video detail. A null one opens the
            // library detail.
            val type: DetailVideoPhotoType = if (groupId != null) DetailVideoPhotoType.VIDEO_GROUP else DetailVideoPhotoType.VIDEO_LIB
            Navigator.openDetailPhotoAndVideo(
                itemView.context, item.id.value(), 1, type, item.videoType,
                groupId, fromScreen = fromScreen
            )
        }
        rlActions.setColorTextAndIcon(
            ContextCompat.getColor(itemView.context, R.color.gray2),
            ContextCompat.getColor(itemView.context, R.color.gray2)
        )

        ivAvatar.setOpacityClick { openOwnerPage() }
        tvName.setOpacityClick { openOwnerPage() }

        // The first tap on collapsed read-more text only expands it. Link videos get a null
        // typeReadMore in showText, so a tap on their title goes straight to link detail.
        tvTitleNews.setOnClickListener {
            if (tvTitleNews.typeReadMore == ReadMoreTextView.TypeReadMore.READ_MORE)
                tvTitleNews.expandableText()
            else if (item.isVideoFromLink())
                Navigator.openDetailLinks(
                    itemView.context,
                    item.id.value(),
                    item.linkType.value(),
                    true
                )
        }
        tvTitleNews.setOnClickReadMore {
            if (tvTitleNews.typeReadMore == ReadMoreTextView.TypeReadMore.READ_MORE)
                tvTitleNews.expandableText()
        }

        tvStatus.setOnClickListener {

            // Ignore the click while another status change is still being processed
            if (TimeLineVideoAdapter.dataInteract != null) return@setOnClickListener
            // The guard is set before the listener is notified, and this holder never clears it,
            // so status taps on every holder are ignored until other code resets it.
            TimeLineVideoAdapter.dataInteract = item

            // The first true flag wins. Friend actions send the owner's user id, and follow
            // actions send the owner's shopId.
            if (item.owner?.showAddFriend.value()) {
                statusListener?.addFriend(item.owner?.id.value())
            }
            else if (item.owner?.showCancelFriend.value()) {
                statusListener?.cancelFriend(item.owner?.id.value())
            }
            else if (item.owner?.showNoFollow.value()) {
                statusListener?.follow(item.owner?.shopId.value())
            }
            else if (item.owner?.showFollowed.value()) {
                statusListener?.unFollow(item.owner?.shopId.value())
            }
        }

        // Also reached from listenerManualClick when the user starts playback from the player
        // controls.
        ivPlay.setOnClickListener {
            playSelectedVideo(itemClickListener)
        }
        tvLink.setOnClickListener {
            if (item.isVideoFromLink()) {
                Navigator.openDetailLinks(
                    itemView.context,
                    item.id.value(),
                    item.linkType.value(),
                    true
                )
            }
        }
        rlActions.apply {
            setOnClickViewSeeImageListener {
                Navigator.openDetailVideoPhoto(
                    it.context,
                    item.hasImage.value(),
                    false,
                    null,
                    0,
                    false
                )
            }
            setOnClickViewProductListener {
                Navigator.openDetailProduct(it.context, item.productId)
            }
            setOnClickCommentListener {
                itemClickListener?.onItemClick(it, item)
            }
            setOnClickCountShareListener {
                itemClickListener?.onItemClick(it, item)
            }
            setOnClickShareListener {
                itemClickListener?.onItemClick(it, item)
            }
            setOnClickLikeListener {
                // A like is ignored while another holder's like is still pending in containLike.
                if (TimeLineVideoAdapter.containLike == null && itemView.context != null) {
                    Solnoria.getInstance().checkLogin(itemView.context as? BaseActivity) {
                        // The count and state change before the listener hears about it. For
                        // example, 10 likes with liked false becomes 11 with liked true, and the
                        // action bar is redrawn from those values at once.
                        item.countLikes += if (!item.liked) 1L else -1L
                        item.liked = !item.liked
                        TimeLineVideoAdapter.containLike = item.id
                        itemClickListener?.onItemClick(it, item)
                        rlActions.setStateLike(item.liked)
                        rlActions.setCountLike(item.countLikes)
                    }
                }
            }
            setOnClickViewNewsListener {
                Navigator.openDetailFeaturedIcons(itemView.context, true, item.newsId)
            }
            setOnClickListLikeListener {
                itemClickListener?.onItemClick(it, item)
            }
        }

        ivMenu.setOnClickListener {
            itemClickListener?.onItemClick(it, item)
        }
    }

    /**
     * Forwards a user-started play as if the play button had been tapped. Starts made by play()
     * are skipped because isAutoPlay is true during that call.
     */
    private val listenerManualClick: Player.Listener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playWhenReady && !isAutoPlay) {
                playSelectedVideo(itemClickListener)
            }
            super.onPlayWhenReadyChanged(playWhenReady, playbackState)
        }
    }

    private fun playSelectedVideo(itemClickListener: ItemViewHolder.OnItemClickListener<TimeLineVideo>?) {
        ivPlay?.gone()
        overLay?.gone()
        // playerVideo is passed as the click target so the listener can tell a video start from
        // the other views it receives.
        itemClickListener?.onItemClick(playerVideo, item)
        controllerVideo?.setUppStateAudio()
    }

    /**
     * Both values are set at once because initialize and resizeLayoutMedia read them later. The
     * view work is split into four queued jobs: menu and size, text, images and links.
     */
    fun bindData() {
        mediaUri = Uri.parse(item.videoUrl.value())
        sizeVideo = item.getRatioSizeVideo(itemView.context)
        uiJobScheduler.submitJob {
            // The menu is hidden on the follower filter screen, for items with contentId 0, or
            // when hideMenu is set.
            ivMenu.visibility = if (itemView.context is FilterFollowerActivity || item.contentId == 0 || hideMenu) View.GONE else View.VISIBLE
            resizeLayoutMedia()
        }
        uiJobScheduler.submitJob {
            showText()
        }
        uiJobScheduler.submitJob {
            showImage()
        }
        uiJobScheduler.submitJob {
            setDataLink()
        }

    }

    private fun setDataLink() {
        // The list is hidden only when there are no custom links and no product. The adapter is
        // also emptied so links from a previously bound item do not remain.
        if (!isNotNullAndEmpty(item.customLinks) && item.product == null) {
            rvRelationshipLinks.gone()
            relationshipLinkNewAdapter?.setDataSourceLink(mutableListOf())
        } else {
            rvRelationshipLinks.visible()
            if (item.product != null) {
                // The product binder is told whether links follow the product card.
                itemProductBinder.setMultiItems(
                    itemView.context,
                    item.customLinks.value().isNotEmpty()
                )
                product.setItem(item.product!!)
            } else {
                product.removeItem()
            }
            relationshipLinkNewAdapter?.setDataSourceLink(item.customLinks.value().toMutableList())
        }

        if (item.isVideoFromLink()) {
            lineLeft.visible()
            lineRight.visible()
        } else {
            lineLeft.gone()
            lineRight.gone()
        }

    }

    private fun openDetailNews() {
        // A null owner or a nonzero shopId, for example 12, opens the news detail. An owner whose
        // shopId is 0 opens the personal news detail.
        if (item.owner == null || item.owner?.shopId != 0) {
            Navigator.openNewsDetail(itemView.context, item.newsId.value(), -1, false)
        } else {
            Navigator.openPersonalNewsDetail(itemView.context, item.newsId.value(), -1, false)
        }
    }

    private fun showText() {
        showStatus()

        tvName?.text = item.owner?.name.value()

        rlActions.setCountShare(item.countShares.value())
        rlActions.showSeeImageButton(item.hasImage.value() > 0)
        rlActions.showSeeNewsButton(item.newsId > 0 && !item.isVideoFromLink())


        rlActions.setTextViewNews(LanguageAppManager.getInstance().getTextWithKey(getString(if (item.isVideoFromLink()) R.string.link_detail_16 else R.string.home_50)).value())

        // createdAt is in seconds and is multiplied into milliseconds, so 60 becomes 60000. The
        // job is kept so cancelJobs can stop it after the row is recycled.
        jobDate = (item.createdAt.value() * 1000).applyDateString {
            tvDate?.text = it
        }

        // The title view is hidden only when both title and description are empty.
        if (item.title.isNullOrEmpty() && item.description.isNullOrEmpty()) {
            tvTitleNews.gone()

        } else {
            tvTitleNews.visible()
            // Link videos show the plain title on one line with no read-more. Other videos show
            // two lines of HTML with a bold title, so title "Hi" and description "there" become
            // "<b>Hi</b> there".
            if (item.isVideoFromLink()) {
                tvTitleNews.setMaxLines(1)
                tvTitleNews.typeReadMore = null
                tvTitleNews?.setText(item.title.value())
            } else {
                tvTitleNews.setMaxLines(2)
                tvTitleNews.typeReadMore = ReadMoreTextView.TypeReadMore.READ_MORE
                // The HTML is converted off the call path, and the job is stored so a recycled row
                // can cancel it before it writes stale text.
                disposableHtml = ("<b>" + item.title.value() + "</b> " + (item.description.value())).asyncHtml {
                    tvTitleNews?.setText(it)
                }
            }
        }

        if (isNotNullAndEmpty(item.host)) {
            tvLink.setText(item.host.value())
            tvLink.visible()
        } else {
            // The text is cleared as well as hidden so a recycled row keeps no old host.
            tvLink.text = ""
            tvLink.gone()
        }

        // This reads the visibility set just above, so it must stay after the title and link
        // blocks. The divider shows only for link videos with a title or host showing.
        if (item.isVideoFromLink() && (tvTitleNews.visibility == View.VISIBLE || tvLink.visibility == View.VISIBLE)) {
            line.visible()
        } else {
            line.gone()
        }

        rlActions.setCountComment(item.countComments.value())
        rlActions.setCountLike(item.countLikes.value())
        rlActions.setStateLike(item.liked)

    }

    /**
     * The status view is first made visible because a recycled holder may have hidden it. Guests
     * and the viewer's own posts get no button, and an owner with none of the four flags gets none
     * either.
     */
    fun showStatus() {
        tvStatus.visible()
        // Hidden for guests and on the user's own videos
        if (!Solnoria.isLogged() || Solnoria.getInstance().user?.use_id == item.owner?.id){
            tvStatus.gone()
        }
        else {
            // The label is checked in the order follow, followed, add friend, cancel friend.
            // Pending actions are pink, and undo actions are gray.
            if (item.owner?.showNoFollow.value()) {
                tvStatus?.text = LanguageAppManager.getInstance().getTextWithKey(getString(R.string.home_56))
                tvStatus?.setTextColor(getColor(R.color.pink))
            }
            else if (item.owner?.showFollowed.value()) {
                tvStatus?.text = LanguageAppManager.getInstance().getTextWithKey(getString(R.string.home_55))
                tvStatus?.setTextColor(getColor(R.color.text_color_gray_2))
            }
            else if (item.owner?.showAddFriend.value()) {
                tvStatus?.text = LanguageAppManager.getInstance().getTextWithKey(getString(R.string.personal_news_1))
                tvStatus?.setTextColor(getColor(R.color.pink))
            }
            else if (item.owner?.showCancelFriend.value()) {
                tvStatus?.text = LanguageAppManager.getInstance().getTextWithKey(getString(R.string.chat_group_room_7))
                tvStatus?.setTextColor(getColor(R.color.text_color_gray_2))
            }
            else {
                tvStatus.gone()
            }
        }
    }

    private fun setUpLinkRecyclerView() {
        // PlayerSelector.NONE keeps the nested link videos from starting on their own as the outer
        // list scrolls.
        rvRelationshipLinks.setUpRecyclerViewHorizontal(false)
        rvRelationshipLinks.setPlayerSelector(PlayerSelector.NONE)

        relationshipLinkNewAdapter = LinksAdapter(itemView.context, object : LinksAdapter.OnClickItem {
            override fun onClickVideo(position: Int, holder: ToroPlayer?) {
                // The selector is reset before the tapped holder is initialized from its own saved
                // playback info. The container is then limited to that holder alone.
                rvRelationshipLinks.setPlayerSelector(PlayerSelector.NONE)
                holder?.initialize(
                    rvRelationshipLinks,
                    holder.currentPlaybackInfo,
                )
                rvRelationshipLinks?.setPlayerSelector(
                    CustomClickPlayerSelector(
                        holder,
                        false
                    )
                )
                // Link playback is announced and this row's main video is paused, so the two never
                // play together.
                EventBus.getDefault().post(VideoLinkPlaying())
                pause()
            }

        }, false, false).apply {
            addSection(0, product)
            registerItemBinders(itemProductBinder)
        }


        // The link layout is replaced and binder 1 is chosen before the adapter is attached to the
        // list.
        relationshipLinkNewAdapter?.linksType1Binder?.layoutResId =
            R.layout.layout_item_link_timeline_video_type_show_1
        relationshipLinkNewAdapter?.setUpdateBinder(1)
        rvRelationshipLinks.adapter = relationshipLinkNewAdapter
        // Adds a horizontal gap of _7dp between link items.
        rvRelationshipLinks.addItemDecoration(SpacingCustomLinkDecoration(getDimen(R.dimen._7dp).toInt(), 0))

    }

    private fun resizeLayoutMedia() {
        flMedia.layoutParams.height = sizeVideo
        ivThumbnail.layoutParams.height = sizeVideo
        flMedia.requestLayout()
        // The overlay is shown again so a recycled row starts covered until play() fades it out.
        overLay?.visible()
    }

    private fun openOwnerPage() {
        item.let {
            it.owner?.let { owner ->
                Navigator.openPage(itemView.context, owner, PageActivity.SELECTEDTAB.VIDEO_TAB)
            }
        }
    }

    fun showImage() {
        // The avatar loads at a 40dp square. The thumbnail loads only when a full-size request
        // builder was supplied.
        ImageUtils.loadImage(
            itemView.context,
            item.owner?.avatar.value(),
            ivAvatar,
            null,
            getDimen(R.dimen._40dp).toInt(),
            getDimen(R.dimen._40dp).toInt()
        )
        mFullRequest?.apply {
            loadImageHome(
                item.thumbnailUrl.value(),
                ivThumbnail
            )
        }
    }

    fun updateCollapsedText() {
        tvTitleNews.resetToCollapse()
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        // With no helper, a new default PlaybackInfo is returned rather than null.
        return helper?.latestPlaybackInfo ?: PlaybackInfo()
    }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        // The helper is built only once and only when bindData has set a URI. Lazy prepare is
        // requested and the Toro event listener is added when it is created.
        if (null == helper && mediaUri != null) {
            helper = CustomExoPlayerViewHelper(
                this,
                mediaUri!!,
                config
            )
            helper?.apply {
                shouldLazyPrepare(true)
                addPlayerEventListener(listener)
            }
        }
        // The manual-start listener is attached to the current player each time. release removes
        // it.
        playerVideo?.player?.addListener(listenerManualClick)
        helper?.initialize(container, playbackInfo)
    }

    private fun releaseVideoLinks() {
        // This acts only when the link list is showing and has custom links. It stops their videos
        // and posts DisableVideoHome(true).
        if (rvRelationshipLinks.visibility != View.GONE && !item.customLinks.isNullOrEmpty()) {
            rvRelationshipLinks?.releaseVideoLink()
            EventBus.getDefault().post(DisableVideoHome(true))
        }
    }

    private val listener: ToroPlayer.SimpleEventListener = object : ToroPlayer.SimpleEventListener() {
        // Once real frames appear, the thumbnail fades out, the play button goes, and any link
        // video is stopped.
        override fun onFirstFrameRendered() {
            isPlay = true
            hideThumbnail()
            ivPlay?.gone()
            releaseVideoLinks()
        }

        override fun onPlaying() {
            if (!isPlay) {
                releaseVideoLinks()
                isPlay = true
            }
            // The tooltip timer starts on every onPlaying callback, and onPaused stops it for this
            // item.
            TooltipManager.getInstance(itemView.context).startTimer {
                showTooltipIfNeeded(itemView)
            }
        }

        override fun onBuffering() {}
        override fun onCompleted() {
            isPlay = false
            // Resetting the saved info means getCurrentPlaybackInfo no longer carries the finished
            // position.
            with(helper?.latestPlaybackInfo) {
                this?.reset()
            }
        }

        override fun onPaused() {
            isPlay = false
            TooltipManager.getInstance(itemView.context).stopTimer(item.id)
        }
    }

    // Shows the tooltip once the video has played for more than three seconds
    private fun showTooltipIfNeeded(itemView: View) {
        // currentPosition is in milliseconds. At 2500 nothing shows; at 3200 the tooltip shows
        // below lineBellow, but only when setId accepts this item's id.
        if (playerVideo.player?.currentPosition.value() > 3000) {
            if (TooltipManager.getInstance(itemView.context).setId(item.id)) {
                TooltipManager.getInstance(itemView.context)
                    .startShowTooltip(lineBellow)
            }
        }
    }

    override fun getPlayerView(): View = playerVideo

    override fun play() {
        // The overlay is made visible and then faded out over 300 ms. Any earlier fade is stopped
        // first so two animations never fight over it.
        overLay?.visible()
        onPlayAnimator?.stop()
        onPlayAnimator =
            with(YoYo.with(Techniques.FadeOut).duration(animatorDuration.toLong())) {
                playOn(
                    overLay
                )
            }
        ivPlay?.gone()
        isAutoPlay = true
        // try/finally clears isAutoPlay even if play throws, otherwise later user starts would be
        // treated as automatic and ignored.
        try {
            helper?.play()
        } finally {
            isAutoPlay = false
        }
        controllerVideo?.setUppStateAudio()
    }

    override fun pause() {
        // The tooltip stops first, then the overlay fades back in over the video before the player
        // pauses.
        TooltipManager.getInstance(itemView.context).stopShowTooltip(item.id)
        overLay?.visible()
        onPauseAnimator?.stop()
        onPauseAnimator =
            with(YoYo.with(Techniques.FadeIn).duration(animatorDuration.toLong())) {
                playOn(
                    overLay
                )
            }
        overLay?.visible()
        helper?.pause()
    }

    private fun hideThumbnail() {
        // Already hidden thumbnails are skipped. Otherwise GONE is set only when the 500 ms fade
        // ends, so the image never disappears abruptly.
        if (ivThumbnail.visibility == View.GONE) return
        thumbnailShowAnimator?.stop()
        thumbnailShowAnimator =
            with(
                YoYo.with(Techniques.FadeOut).duration(500).withListener(object :
                    YoYoAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        ivThumbnail?.gone()
                    }
                })
            ) {
                playOn(
                    ivThumbnail
                )
            }
    }

    override fun isPlaying(): Boolean {
        // Reports false whenever no helper exists.
        return helper != null && helper!!.isPlaying
    }

    override fun release() {
        // The manual-start listener is detached before the helper is released.
        playerVideo?.player?.removeListener(listenerManualClick)
        releaseVideo()
    }

    fun releaseVideo() {
        // Animators are stopped and dropped in every case. The thumbnail and play button come back
        // only when a helper existed to release.
        thumbnailShowAnimator?.stop()
        thumbnailShowAnimator = null

        onPlayAnimator?.stop()
        onPauseAnimator?.stop()
        onPlayAnimator = null
        onPauseAnimator = null

        if (null != helper) {
            ivThumbnail?.visible()
            ivPlay?.visible()
            helper?.removePlayerEventListener(listener)
            helper?.release()
            helper = null
        }
    }

    override fun wantsToPlay(): Boolean {
        // The row asks to play only when at least 75% of it is visible inside its parent. At 0.6
        // it declines.
        return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.75f
    }

    override fun getPlayerOrder(): Int {
        // Its adapter position is used as its order among candidate players.
        return adapterPosition
    }

    /**
     * This stops the HTML, date and video jobs and clears both image loads, so work for an old
     * item cannot write into a recycled row.
     */
    fun cancelJobs() {
        disposableHtml?.cancel()
        jobDate?.cancel()
        jobInitVideo?.cancel()
        ImageUtils.clearGlide(itemView.context, ivAvatar)
        glideRequest?.clear(ivThumbnail)
    }

    /**
     * This acts only when link videos are showing. A forced disable releases them instead of
     * starting the first one.
     */
    override fun playFirstVideoLinks(rvPlayers: Container?, isForcedDisableVideo: Boolean) {
        if (rvRelationshipLinks.visibility != View.GONE && !item.customLinks.isNullOrEmpty()) {
            if (!isForcedDisableVideo)
                rvRelationshipLinks.playFirstVideoLinks(rvPlayers)
            else
                rvRelationshipLinks.releaseVideoLink()
        }
    }

    /**
     * Follow calls take the owner's shopId, and friend calls take the owner's user id, matching
     * the tvStatus click handler.
     */
    interface StatusListener {
        fun unFollow(shopId: Int)
        fun follow(shopId: Int)
        fun addFriend(userId: Int)
        fun cancelFriend(userId: Int)
    }

}
