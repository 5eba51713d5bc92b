/*
 * Binds the rows of a personal news detail list, where each MyPostVH wires the like, share,
 * comment, show-more and music-disc taps of one post card to an ItemListener and to Navigator
 * screens. Music is kept to one player at a time: firstMyPostMusic records the holder that last
 * set up audio, and starting a disc stops that holder's music and the header's (imageHeaderVh).
 * Entrance effects for the card and the text run once per adapter position, tracked in
 * positionHasPlayed. containLike lives in the companion object, so every adapter instance shares
 * it.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.Post
import solnoria.com.core_app.data.model.share.ShareImageData
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.clearListener
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.showTextView
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.visibleAreaOffset
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.DetailNewsToroPlayer
import com.solnoria.android.common.ul.DiscView
import com.solnoria.android.common.ul.LikeCommentShareNewsDetailView
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.utils.AnimationsHelper
import com.solnoria.android.utils.playFirstVideoLinks
import com.daimajia.androidanimations.library.YoYo
import im.ene.toro.widget.Container
import java.util.TreeMap

class PersonalNewsDetailAdapter : BaseAdapter<NewsDetail, BaseHolder<NewsDetail>>(){
    /**
     * Must be assigned before a like tap, because the like handler reads parent.newsItem to choose
     * how the count is redrawn.
     */
    lateinit var parent: PersonalNewsDetailActivity
    /**
     * Header holder whose music is stopped whenever a post disc starts, and whose isOnMusic()
     * decides whether a paused post player can just resume.
     */
    var imageHeaderVh: ImageHeaderVH? = null
    /**
     * Holder whose player was set up most recently; a disc tap on another holder finishes this
     * one's music before taking its place.
     */
    var firstMyPostMusic: MyPostVH? = null

    // Keyed by adapter position, two slots per row: the card, then the text
    private val positionHasPlayed = hashMapOf<Int, Boolean>()

    private var isPlayMusicAuto: Boolean = false

    companion object {
        /**
         * Pending likes keyed by post id; a tap changes the like state only when this map reports
         * no entries and does not hold the post's id.
         */
        var containLike: TreeMap<Int, NewsDetail>? = null
    }

    interface ItemListener {
        fun addFriend(data: NewsDetail)

        fun cancelRequest(data: NewsDetail)

        fun likeImage(position: Int, data: NewsDetail)

        fun likeNews(position: Int, data: NewsDetail)

        fun shareImage(shareImageData: ShareImageData)

        fun shareNews()

        fun shareVideo(shareVideoData: ShareVideoData, owner: Owner)
    }

    /**
     * Holder for one post card; data and newsDetail are lateinit and must be bound before any tap
     * or playAnimation call reads them.
     */
    inner class MyPostVH(itemView: View, listener: ItemListener?) : DetailNewsToroPlayer(itemView) {
        private var animationImage: YoYo.YoYoString? = null
        private var animationTitle: YoYo.YoYoString? = null
        lateinit var data: Post
        lateinit var newsDetail: NewsDetail
        private val rvLink: Container = itemView.findViewById(R.id.rvLink)
        private val layoutLike: LikeCommentShareNewsDetailView = itemView.findViewById(R.id.layoutLike)
        private val tvShowMore: FontTextView = itemView.findViewById(R.id.tvShowMore)
        val tvContent: FontTextView = itemView.findViewById(R.id.tvContent)
        private val tvContentShort: FontTextView = itemView.findViewById(R.id.tvContentShort)
        private val clCard: ConstraintLayout = itemView.findViewById(R.id.clCard)
        private val llTextImage: LinearLayout = itemView.findViewById(R.id.llTextImage)
        private val viewDisc: DiscView = itemView.findViewById(R.id.viewDisc)

        init {
            layoutLike.findViewById<View>(R.id.llLike).setOnClickListener {
                if (Solnoria.isLogged()) {
                    if (containLike?.size.value() == 0) {
                        if (!containLike?.containsKey(data.id).value()) {
                            // The count moves toward the new state before liked flips: liked false
                            // with 10 likes gives 11 and liked true, and a second accepted tap
                            // gives 10 and false.
                            data.countLikes = data.countLikes + if (!data.liked.value()) 1L else -1L
                            data.liked = !data.liked
                            layoutLike.setStateLike(data.liked)
                            // Recording the post here makes the checks above reject further taps
                            // while this entry stays in the map.
                            containLike?.put(data.id.value(), newsDetail)
                            // A typeShow of 1 hands the redraw to likeType1; any other value only
                            // writes the new count into layoutLike.
                            if (this@PersonalNewsDetailAdapter.parent.newsItem?.typeShow == 1) {
                                likeType1()
                            } else {
                                layoutLike.setCountLike(data.countLikes)
                            }
                            listener?.likeImage(adapterPosition, newsDetail)
                        }
                    }
                }
            }

            layoutLike.findViewById<View>(R.id.llShare).setOnClickListener {
                listener?.shareImage(
                        ShareImageData(
                                data.id,
                                data.imageBgUrl,
                                (newsDetail.beginDate.value() * 1000).toDateString(),
                                data.title,
                                data.content
                        )
                )
            }

            layoutLike.findViewById<View>(R.id.tvCountLike).setOnClickListener {
                Navigator.openListLike(it.context, "content-image", data.id?.toLong().value())
            }

            layoutLike.findViewById<View>(R.id.tvCountShare).setOnClickListener {
                if (itemView.context != null) {
                    Navigator.openListShare(itemView.context, data.id.value(), TypeShare.IMAGE)
                }
            }

            layoutLike.findViewById<View>(R.id.llComment).setOnClickListener {
                if (itemView.context != null) {
                    // Logged-in users always open comments; a guest opens them only when the post
                    // already has comments and is otherwise sent to the login check.
                    if (!Solnoria.isLogged() && data.countComments <= 0L) {
                        Solnoria.instance.checkLogin(itemView.context as? AppCompatActivity)
                        return@setOnClickListener
                    }
                    Navigator.openComment(itemView.context, newsDetail.owner) { }
                }
            }

            tvShowMore.setOnClickListener {
                // The expanded flag is stored on the Post itself, not on the holder.
                data.isShowMore = true
                // Clears the existing text listener before the full content is shown.
                tvContent.clearListener()
                tvContent.showTextView(data.content, true) { }
                tvShowMore.gone()
                tvContentShort.gone()
            }

            viewDisc.setOnClickListener {
                // The flag flips first, so the branch below is chosen by the new state.
                data.isPlayMusic = !data.isPlayMusic
                if (data.isPlayMusic) {
                    if (firstMyPostMusic != null) {
                        // Resume without a new player only when this holder owns the last player
                        // and the header reports it is not playing; a null imageHeaderVh fails
                        // this test and falls through to a fresh setup.
                        if (firstMyPostMusic == this@MyPostVH && imageHeaderVh?.isOnMusic() == false) {
                            playMusic()
                        } else {
                            if (firstMyPostMusic != this@MyPostVH) {
                                firstMyPostMusic?.finishMusic()
                            }
                            // Throws if the post has no styleShow or no audio.
                            setupPlayer(data.styleShow!!.audio!!)
                            firstMyPostMusic = this@MyPostVH
                        }
                    } else {
                        setupPlayer(data.styleShow!!.audio!!)
                        firstMyPostMusic = this@MyPostVH
                    }
                    // The header's music is finished in every start path, so at most the header or
                    // one post plays.
                    imageHeaderVh?.finishMusic()
                    viewDisc.startRotate()
                } else {
                    // A manual stop also clears the automatic-play flag.
                    isPlayMusicAuto = false
                    stopMusic()
                    viewDisc.endRotate()
                }
            }
        }

        fun playFirstVideoLinks() {
            rvLink.playFirstVideoLinks()
        }

        override fun playAnimation() {
            // Slots are 2×position for the card and 2×position+1 for the text, so position 3 uses
            // slots 6 and 7.
            if (!positionHasPlayed[adapterPosition * 2].value()) {
                if (data.styleShow?.imgEffect.value().isNotEmpty()) {
                    // The effect starts only once at least 0.3 of the card is on screen; below
                    // that, nothing is marked and the next call tries again.
                    if (clCard.visibleAreaOffset().value() >= 0.3f) {
                        animationImage = AnimationsHelper.getStyleShowEffect(data.styleShow?.imgEffect.value())
                                ?.onStart { clCard.visible() }
                                ?.playOn(clCard)
                        // When no animation is returned for the effect name, the card is shown
                        // directly so it does not stay hidden.
                        if (animationImage == null) {
                            clCard.visible()
                        }
                        // Marked played once attempted, so scrolling back to this position does
                        // not replay the effect.
                        positionHasPlayed[adapterPosition * 2] = true
                    }
                } else {
                    // With no effect name the card is shown at once and the slot stays unmarked,
                    // which is harmless because there is nothing to replay.
                    clCard.visible()
                }
            }
            if (!positionHasPlayed[adapterPosition * 2 + 1].value()) {
                if (data.styleShow?.textEffect.value().isNotEmpty()) {
                    // Same 0.3 visibility threshold as the card, checked separately, so the text
                    // can animate later than the card.
                    if (llTextImage.visibleAreaOffset().value() >= 0.3f) {
                        animationTitle = AnimationsHelper.getStyleShowEffect(data.styleShow?.textEffect.value())
                                ?.onStart { llTextImage.visible() }
                                ?.playOn(llTextImage)
                        if (animationTitle == null) {
                            llTextImage.visible()
                        }
                        positionHasPlayed[adapterPosition * 2 + 1] = true
                    }
                } else {
                    llTextImage.visible()
                }
            }
        }

        fun clearAnimations() {
            // Both views are made visible before running effects are stopped, so an interrupted
            // effect cannot leave either view hidden.
            llTextImage.visible()
            clCard.visible()
            if (animationImage?.isRunning.value()) {
                animationImage?.stop(true)
            }
            if (animationTitle?.isRunning.value()) {
                animationTitle?.stop(true)
            }
        }
    }
}
