/*
 * Shows news detail items: the inner MyPostVH holder binds a post, plays its optional audio with a
 * rotating disc, and cycles the post's text lines using one of three animation styles. The adapter
 * fields imageHeaderVh and firstMyPostMusic decide auto-play. The first holder with audio to call
 * playMusicAuto claims firstMyPostMusic, and it plays at once only when no header holder is
 * registered. Each holder's data must be assigned before its click handler, music or slide methods
 * run. startSlide and stopSlide are meant to be paired, with stopSlide ending every running text
 * animation.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.view.View
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.Post
import solnoria.com.core_app.data.model.detail_video_photo.PassNewsItem
import solnoria.com.core_app.data.model.share.ShareImageData
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.showTextView
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.DetailNewsToroPlayer
import com.solnoria.android.common.ul.DiscView
import com.solnoria.android.common.ul.ViewAnimator
import com.solnoria.android.common.ul.text_animations.TextViewAnimations
import com.solnoria.android.common.ul.text_animations.TextViewListener
import com.solnoria.android.common.utils.Navigator
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import io.reactivex.disposables.CompositeDisposable

class PersonalNewsDetailAdapter : BaseAdapter<NewsDetail, BaseHolder<NewsDetail>>() {

    /**
     * When false, playMusicAuto does nothing at all.
     */
    private var isPlayMusicAuto: Boolean = true

    /**
     * While non-null, the first music holder claims firstMyPostMusic but waits to start its audio.
     */
    var imageHeaderVh: ImageHeaderVH? = null
    /**
     * Once set, later holders with audio start only when playMusicAuto is called with
     * isFromImageHeader = true.
     */
    var firstMyPostMusic: MyPostVH? = null

    // =======================MyPost==============================//
    inner class MyPostVH(itemView: View) : DetailNewsToroPlayer(itemView) {

        private val tvContentSlide: TextViewAnimations = itemView.findViewById(R.id.tvContentSlide)
        private val tvContentImage: FontTextView = itemView.findViewById(R.id.tvContentImage)
        /**
         * Running effect4 animation; setting it to null tells the effect4 loop to stop restarting.
         */
        private var animationEffect: YoYo.YoYoString? = null
        private var animationEffect13: TranslateAnimation? = null
        private val flAnimation: ViewAnimator = itemView.findViewById(R.id.flAnimation)
        /**
         * Index of the text line on screen; effect4 may set it to -1 so the next increment wraps
         * to 0.
         */
        private var currentSlideText: Int = 0
        private val viewDisc: DiscView = itemView.findViewById(R.id.viewDisc)
        private var imgCountLike: AppCompatImageView? = null
        private var tvCountLike: FontTextView? = null
        private var tvCountComment: FontTextView? = null
        private var tvCountShare: FontTextView? = null
        private var root: ConstraintLayout? = null
        private var compositeDisposable: CompositeDisposable = CompositeDisposable()
        /**
         * Reading this before assignment throws UninitializedPropertyAccessException.
         */
        lateinit var data: Post

        /**
         * Only installs the click handler, which reads data when tapped and opens the photo/video
         * detail at the tapped index, using the news images and video.
         */
        override fun onBind(news: NewsDetail) {
            setImposeClick { index, _ ->
                Navigator.openDetailVideoPhoto(itemView.context, data.id.value(), false, PassNewsItem(
                    data.id, data.title, 0L, "", 1, "", news.beginDate, news.owner,
                    news.images.value().toMutableList(), news.video), index, true)
            }
        }

        /**
         * Resumes only a track that playMusicAuto marked as playing; it never sets up the player.
         */
        fun playMusic() {
            if (data.isPlayMusic) {
                mediaPlayer.start()
            }
        }

        fun isMusicItem(): Boolean {
            return data.styleShow?.audio.isNotNullAndEmpty()
        }

        /**
         * With no header and no claimant, the first audio holder claims and plays; a second audio
         * holder stays silent unless isFromImageHeader is true. With a header present, the first
         * holder claims but stays silent even when isFromImageHeader is true, because the claim
         * branch is taken first.
         */
        fun playMusicAuto(isFromImageHeader: Boolean = false) {
            if (isPlayMusicAuto) {
                if (data.styleShow?.audio.isNotNullAndEmpty()) {
                    if (firstMyPostMusic == null) {
                        firstMyPostMusic = this
                        if (imageHeaderVh == null) {
                            viewDisc.startRotate()
                            data.isPlayMusic = true
                            // The non-null assertions rely on the audio check above.
                            setupPlayer(data.styleShow!!.audio!!)
                        }
                    } else if (isFromImageHeader) {
                        viewDisc.startRotate()
                        data.isPlayMusic = true
                        setupPlayer(data.styleShow!!.audio!!)
                    }
                }
            }
        }

        /**
         * Pauses rather than stops, so playMusic can resume with start().
         */
        fun stopMusic() {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
        }

        fun finishMusic() {
            // Clearing the flag first keeps a later playMusic call from restarting the track.
            if (data.isPlayMusic) {
                data.isPlayMusic = false
                viewDisc.endRotate()
                stopMusic()
            }
        }

        // setup like number display
        private fun likeType1() {
            // If likes, comments and shares are all zero or below, the counts are hidden and
            // cardContent moves up to the parent top. Otherwise it sits 5dp below imgCountLike.
            if (data.countLikes <= 0L && data.countComments <= 0L && data.countShare <= 0L) {
                imgCountLike?.setImageResource(R.drawable.icon_heart_news_detail)
                tvCountLike?.gone()
                tvCountComment?.gone()
                tvCountShare?.gone()
                // clone copies root's current constraints, connect changes one edge, and applyTo
                // writes them back.
                val set = ConstraintSet()
                set.clone(root)
                set.connect(R.id.cardContent, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                set.applyTo(root)
                return
            }
            imgCountLike?.setImageResource(R.drawable.icon_count_like)
            tvCountLike?.showTextView(data.countLikes)
            tvCountComment?.showTextView(data.countComments,
                    itemView.context.getString(R.string.count_comment, data.countComments.toString()))
            tvCountShare?.showTextView(data.countShare,
                    itemView.context.getString(R.string.count_share, data.countShare.toString()))
            val set = ConstraintSet()
            set.clone(root)
            set.connect(R.id.cardContent, ConstraintSet.TOP, R.id.imgCountLike, ConstraintSet.BOTTOM,
                    getDimen(R.dimen._5dp).toInt())
            set.applyTo(root)
        }

        /**
         * Does nothing for an empty text list; otherwise it resets the index and clears the slide
         * view before choosing the effect by name.
         */
        internal fun startSlide() {
            if (data.styleShow?.textStyle?.texts.value().isNotEmpty()) {
                currentSlideText = 0
                tvContentSlide.setEnableAnimation(false)
                tvContentSlide.text = ""
                when (data.styleShow?.textStyle?.effect.value()) {
                    "effect4" -> {
                        tvContentImage.asyncText(data.styleShow?.textStyle?.texts.value()[currentSlideText])
                        playAnimationEffect4()
                        flAnimation.setDisplayedChild(tvContentImage)
                    }
                    "effect13" -> {
                        // Joins every line, each followed by a newline, into one block for the
                        // scroll.
                        val builder = StringBuilder()
                        for (text in data.styleShow?.textStyle?.texts.value()) {
                            builder.append(text + "\n")
                        }
                        tvContentImage.asyncText(builder.toString())
                        playAnimationEffect13()
                    }
                    else -> {
                        // Default: the slide view animates one line at a time, and each end
                        // advances the index. With three lines it shows 0, 1, 2, 0 and so on.
                        tvContentSlide.setEnableAnimation(true)
                        flAnimation.setDisplayedChild(tvContentSlide)
                        tvContentSlide.setListener(object : TextViewListener {
                            override fun onAnimationEnd() {
                                // The list is read again on each end, so the wrap check follows
                                // its current size.
                                val texts = data.styleShow?.textStyle?.texts.value()
                                currentSlideText++
                                if (currentSlideText >= texts.size) {
                                    currentSlideText = 0
                                }
                                tvContentSlide.asyncText(texts[currentSlideText])
                            }
                        })
                        tvContentSlide.asyncText(data.styleShow?.textStyle?.texts.value()[currentSlideText])
                    }
                }
            }
        }

        internal fun stopSlide() {
            // Nulled before stop() so that any onEnd callback running after it returns early
            // instead of looping.
            val effect = animationEffect
            animationEffect = null
            effect?.stop()
            // cancel stops the scroll, and reset returns the animation to its start.
            animationEffect13?.cancel()
            animationEffect13?.reset()
            compositeDisposable.clear()
        }

        // zoom in each text in turn, restarting from the first after the last
        private fun playAnimationEffect4() {
            // Each zoom lasts 2000 ms. With three lines starting at 0, ends go 1, then 2 (index
            // set to -1 because it is the last), then 0, and so on. With one line the text stays
            // and only the zoom repeats.
            animationEffect = YoYo.with(Techniques.ZoomIn).duration(2000L).onEnd {
                if (animationEffect == null) return@onEnd
                // The pre-increment decides whether a next line exists before it is shown.
                if (++currentSlideText < data.styleShow?.textStyle?.texts.value().size) {
                    tvContentImage.asyncText(data.styleShow?.textStyle?.texts.value()[currentSlideText])
                    if (currentSlideText == data.styleShow?.textStyle?.texts.value().size - 1) {
                        currentSlideText = -1
                    }
                }
                playAnimationEffect4()
            }.playOn(tvContentImage)
        }

        // scroll the whole text upwards once the view has been measured
        private fun playAnimationEffect13() {
            // Posted so the view has been measured; height would otherwise be 0 and nothing would
            // move.
            tvContentImage.post {
                // Moves from one height below the view to one height above it.
                animationEffect13 = TranslateAnimation(0f, 0f, tvContentImage.height.toFloat(),
                        -tvContentImage.height.toFloat())
                // 20 s per pass, repeated 1000 times, and it does not keep its final position.
                animationEffect13?.duration = 20000L
                animationEffect13?.repeatCount = 1000
                animationEffect13?.fillAfter = false
                tvContentImage.startAnimation(animationEffect13)
            }
            // Switches the view right away, before the posted animation starts.
            flAnimation.setDisplayedChild(tvContentImage)
        }
    }

    /**
     * Callbacks for friend, like and share actions taken on a detail item.
     */
    interface ItemListener {
        fun addFriend(data: NewsDetail)

        fun cancelRequest(data: NewsDetail)

        fun likeImage(position: Int, data: NewsDetail)

        fun likeNews(position: Int, data: NewsDetail)

        fun shareImage(shareImageData: ShareImageData)

        fun shareNews()

        fun shareVideo(shareVideoData: ShareVideoData, owner: Owner)
    }
}
