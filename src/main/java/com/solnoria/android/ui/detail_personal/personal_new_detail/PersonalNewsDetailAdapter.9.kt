/*
 * Builds the rows of a personal news detail list: a header, a footer, plain post rows (PostVH) and
 * styled post rows (MyPostVH). The host activity must be set through setParent before rows are
 * created or bound, because initHolder and bind read its newsItem with !!. Its typeShow value
 * picks the row layout, the margins of custom-link items and whether the nested link Container may
 * play media. Each MyPostVH styles one post from its styleShow data: background image, background
 * color or plain. The audio calls play, pause and releaseAudio walk the adapter's holders list and
 * start or stop the audio source of every MyPostVH, resetting its slide text index.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.data.model.Post
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.clearListener
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.showTextView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.DetailNewsToroPlayer
import com.solnoria.android.common.ul.LikeCommentShareNewsDetailView
import com.solnoria.android.common.ul.ViewAnimator
import com.solnoria.android.common.ul.text_animations.TextViewAnimations
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.toColor
import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container
import java.util.HashMap

/**
 * Rows come from BaseAdapter; this class only maps view types to holders and drives audio across
 * the holders already created.
 */
class PersonalNewsDetailAdapter : BaseAdapter<NewsDetail, BaseHolder<NewsDetail>>() {

    companion object {
        val TAG: String = PersonalNewsDetailAdapter::class.java.simpleName
    }

    /**
     * lateinit, so any read before setOnLikeListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onLikeListener: OnLikeListener
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * adapter, so the adapter must be created on a thread that has a Looper, such as the main
     * thread.
     */
    private var clickHandler = Handler()

    /**
     * Host activity; it stays null until setParent is called, and initHolder and bind then fail
     * with a NullPointerException on their !! reads.
     */
    private var parent: PersonalNewsDetailActivity? = null

    /**
     * Keys are a view id plus adapterPosition, and bind only reads this map. The key is a plain
     * sum, so id 100 at position 2 and id 101 at position 1 both read entry 102.
     */
    private var positionHasPlayed: HashMap<Int, Boolean> = HashMap()

    /**
     * FOOTER, NORMAL and HEADER have fixed holders, and any other view type gets a MyPostVH. For
     * both post holders, typeShow 1 picks the card-like layout and every other value keeps the
     * holder's default layout. parents must be non-null for post rows.
     */
    override fun initHolder(parents: ViewGroup?, viewType: Int): BaseHolder<out NewsDetail>? {
        return when (viewType) {
            BaseConst.TypeHolder.FOOTER -> FooterHolder(parents, R.layout.item_footer_list)
            BaseConst.TypeHolder.NORMAL -> {
                if (parent!!.newsItem!!.typeShow == 1)
                    PostVH(parents!!, R.layout.item_news_card_like_detail)
                else PostVH(parents!!)
            }

            BaseConst.TypeHolder.HEADER -> HeaderHolder(parents, R.layout.headerview_detail)
            else -> {
                if (parent!!.newsItem!!.typeShow == 1)
                    MyPostVH(parents!!, R.layout.item_news_card_like_detail)
                else MyPostVH(parents!!)
            }

        }
    }

    /**
     * Stops the audio of every MyPostVH currently in holders and resets its slide index; other
     * holder types are skipped.
     */
    fun releaseAudio() {
        if (holders.isNotEmpty())
            for (item in holders) {
                if (item is MyPostVH) {
                    item.currentSlideText = 0
                    item.getSource().stop()
                }
            }

    }

    /**
     * Starts audio only for MyPostVH rows whose post has a non-empty audio URL. Rows without audio
     * are neither started nor stopped, but every MyPostVH still has its slide index reset to 0.
     */
    fun play() {
        if (holders.isNotEmpty())
            for (item in holders) {
                if (item is MyPostVH) {
                    item.currentSlideText = 0
                    if (item.newsDetail?.post?.styleShow?.audio.isNotNullAndEmpty()) {
                        item.getSource().play(0, Uri.parse(item.newsDetail?.post?.styleShow?.audio))
                    }
                }
            }

    }

    /**
     * Same steps as releaseAudio: each MyPostVH source is stopped and its slide index goes back to
     * 0.
     */
    fun pause() {
        if (holders.isNotEmpty())
            for (item in holders) {
                if (item is MyPostVH) {
                    item.currentSlideText = 0
                    item.getSource().stop()
                }
            }
    }

    /**
     * Gives null until setParent has been called.
     */
    fun getRecyclerView(): RecyclerView? {
        return parent?.recyclerView
    }

    /**
     * Uses item_news_card_detail unless initHolder passes the card-like layout. bind fills these
     * views each time, and the fields keep their values while the holder is recycled.
     */
    inner class MyPostVH(parent: ViewGroup, res: Int = R.layout.item_news_card_detail) :
        DetailNewsToroPlayer(parent, res) {
        /**
         * Item margin for the custom links under background-image and background-color posts. bind
         * overwrites it only in some branches, so in other cases the value from the previous post
         * stays.
         */
        private var marginItemLink = 7
        /**
         * Item margin for the custom links under plain posts; it follows the same overwrite rule
         * as marginItemLink.
         */
        private var marginItemLinkTypeDefault = 7
        lateinit var data: Post
        private lateinit var rvLink: Container
        private lateinit var layoutLike: LikeCommentShareNewsDetailView
        private lateinit var tvShowMore: FontTextView
        lateinit var tvContent: FontTextView
        private lateinit var tvContentShort: FontTextView
        private lateinit var clCard: ConstraintLayout
        private lateinit var llTextImage: LinearLayout
        private lateinit var imgImage: ImageView
        lateinit var tvContentSlide: TextViewAnimations
        var currentSlideText = 0
        private lateinit var tvContentImage: FontTextView
        private lateinit var flAnimation: ViewAnimator
        private lateinit var imgBg: ImageView
        private lateinit var bgOpacity: View
        private lateinit var layoutDetail: ConstraintLayout
        private lateinit var cardImage: CardView
        private lateinit var rlTag: RelativeLayout
        private lateinit var tvCountTag: FontTextView
        private lateinit var viewDisc: com.solnoria.android.common.ul.DiscView
        private var line: View? = null
        var newsDetail: NewsDetail? = null
        private var customLinkAdapter: LinksAdapter? = null

        /**
         * The order matters: typeShow settings come first, then effect visibility, content text,
         * colors, the style branch, and finally tags, links and slide text. A later step can
         * override an earlier one.
         */
        override fun bind(data1: NewsDetail, position: Int) {
            newsDetail = data1
            // newsDetail is already set when this returns, but all views keep whatever the
            // previous post bound into them.
            if (data1.post == null) return
            // Stores this holder on the row view, so code that only has the view can get the
            // holder back.
            itemView.tag = this
            data = data1.post!!
            currentSlideText = 0
            customLinkAdapter?.setUpdateBinder(parent!!.newsItem?.typeShow.value(0))
            // In toro, PlayerSelector.DEFAULT lets the Container pick players to play, and NONE
            // keeps every player in the link list idle.
            if (parent!!.newsItem?.typeShow == 1) rvLink.setPlayerSelector(PlayerSelector.DEFAULT)
            else rvLink.setPlayerSelector(PlayerSelector.NONE)
            // For typeShow 1, the margins are fixed at 55 and 40, likeType1 handles the like area,
            // and the divider is hidden on the post marked lastItem.
            if (parent!!.newsItem?.typeShow == 1) {
                marginItemLink = 55
                marginItemLinkTypeDefault = 40
                likeType1()
                line?.setVisibility(!data.lastItem)
            } else {
                layoutLike.setCountLike(data.countLikes)
                layoutLike.setCountShare(data.countShare)
                layoutLike.setCountComment(data.countComments)
                if (data.customLinks.isNotNullAndEmpty()) {
                    if (parent!!.newsItem?.typeShow == 0) {
                        // For example, with typeShow 0 and three links, a backgroundimage or
                        // backgroundcolor post gets 16. A plain post gets 12 here but uses
                        // marginItemLinkTypeDefault, which is 10.
                        marginItemLink = when (data.customLinks!!.size) {
                            1 -> 32
                            2 -> 24
                            else -> {
                                if (data.styleShow?.typeShow == "backgroundimage") 16
                                else if (data.styleShow?.typeShow == "backgroundcolor")
                                    16
                                else 12
                            }
                        }
                        marginItemLinkTypeDefault = when (data.customLinks!!.size) {
                            1 -> 16
                            2 -> 14
                            else -> 10
                        }

                    } else if (parent!!.newsItem?.typeShow == 2) {
                        // For typeShow 2, one link gives 22, two give 17 and more give 12. Plain
                        // posts always use 7.
                        marginItemLink = when (data.customLinks!!.size) {
                            1 -> 22
                            2 -> 17
                            else -> 12
                        }
                        marginItemLinkTypeDefault = 7
                    }
                }
            }

            layoutLike.setStateLike(data.liked)

            // With no image effect the card is always shown. Otherwise it stays invisible until
            // the positionHasPlayed entry for its key reads true.
            if (data.styleShow?.imgEffect.value().isEmpty()) {
                clCard.visible()
            } else {
                if (!positionHasPlayed[clCard.id + adapterPosition].value()) {
                    clCard.invisible()
                } else {
                    clCard.visible()
                }
            }
            if (data.styleShow?.textEffect.value().isEmpty()) {
                llTextImage.visible()
            } else {
                if (!positionHasPlayed[llTextImage.id + adapterPosition].value()) {
                    llTextImage.invisible()
                } else {
                    llTextImage.visible()
                }
            }
            // data1.post is read when the click happens, not when the listener is set.
            imgImage.setOnClickListener {
                showDialogBePreviewImage(data1.post!!.imageUrl, this@PersonalNewsDetailAdapter)
            }


            // When a short text exists, both versions are set and isShowMore on the post model
            // picks which one is shown. The state lives on the model, so it survives recycling.
            if (data.contentShort.isNotEmpty()) {
                tvContentShort.setHtmlTrim(data.contentShort)
                tvContent.setHtmlTrim(data.content.value())
                if (data.isShowMore) {
                    tvContent.visible()
                    tvContentShort.gone()
                    tvShowMore.gone()
                } else {
                    tvContent.gone()
                    tvContentShort.visible()
                    tvShowMore.visible()
                }
            } else {
                (tvContent as TextView).clearListener()
                // With no short text, the full content is shown. The callback marks the model as
                // expanded.
                tvContent.showTextView(data.content, true) {
                    data.isShowMore = true
                }
                tvContentShort.gone()
                tvShowMore.gone()
            }

            // This runs after the text-effect check, so its result decides llTextImage's final
            // visibility for this bind.
            if (data.content == null || data.content!!.isEmpty()) {
                llTextImage.gone()
            } else {
                llTextImage.visible()
            }
            if (data.styleShow?.audio.isNotNullAndEmpty()) viewDisc.visible()
            else viewDisc.gone()


            if (data.styleShow?.textStyle?.textColor.value().isNotEmpty()) {
                // A color string that toColor cannot read falls back to opaque black.
                val color = data.styleShow?.textStyle?.textColor.toColor("#000000")
                tvContentSlide.setTextColor(color)
                tvContentImage.setTextColor(color)
            } else {
                tvContentSlide.setTextColor(Color.BLACK)
                tvContentImage.setTextColor(Color.BLACK)
            }
            if (data.styleShow?.textStyle?.textBg.value().isNotEmpty()) {
                flAnimation.setBackgroundColor(data.styleShow?.textStyle?.textBg.toColor("#00000000"))
                // opacity is scaled from 0–1 to the 0–255 alpha range. For example, 0.5 gives
                // 127.5, which toInt truncates to 127.
                flAnimation.background.alpha = (data.styleShow!!.textStyle!!.opacity * 255).toInt()
            } else {
                flAnimation.setBackgroundColor(Color.TRANSPARENT)
            }
            // A 1080×720 image gives "1080:720"; if either size is missing or zero, the ratio is
            // "1:1".
            val ratio = if (data.imgWidth.isNotNullAndZero() && data.imgHeight.isNotNullAndZero()) {
                "${data.imgWidth}:${data.imgHeight}";
            } else "1:1"
            // Each of the three branches sets the same properties: text colors, card radius, link
            // margins, link item margin and like-bar theme. A recycled row therefore never keeps
            // the previous post's style.
            if (data.styleShow?.typeShow == "backgroundimage") {
                ImageUtils.blurBackground(data.imageUrl.value(), imgBg, 10, 1)
                bgOpacity.visible()
                data.styleShow?.bgOpacity?.let {
                    bgOpacity.alpha = it.toFloat()
                }
                // The same _20dp value goes to three padding arguments of changeRatioHeightView,
                // and 0 goes to the last.
                val mPaddingCard = itemView.context.resources.getDimension(R.dimen._20dp).toInt()
                changeRatioHeightView(clCard, layoutDetail, ratio, mPaddingCard, mPaddingCard, mPaddingCard, 0)
                cardImage.radius = getDimen(R.dimen._6dp)
                val colorTxt = getColor(R.color.white)
                tvContent.setTextColor(colorTxt)
                tvContentShort.setTextColor(colorTxt)
                tvShowMore.setTextColor(colorTxt)
                tvContent.setLinkTextColor(colorTxt)

                // Copies the layout's current constraints, changes only the start and end margins
                // of rvCustomLink, and applies them back. The id comes from another module's R
                // class.
                val cs = ConstraintSet()
                cs.clone(layoutDetail)
                cs.setMargin(solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink, ConstraintSet.START, getDimen(R.dimen._15dp).toInt())
                cs.setMargin(solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink, ConstraintSet.END, getDimen(R.dimen._15dp).toInt())
                cs.applyTo(layoutDetail)
                customLinkAdapter?.setMarginItem(marginItemLink)
                customLinkAdapter?.setDefaultTypeImage(false)
                layoutLike.setThemeLayout(true, 0)
                (layoutLike.layoutParams as ViewGroup.MarginLayoutParams).marginStart = getDimen(R.dimen._10dp).toInt()
            } else if (data.styleShow?.typeShow == "backgroundcolor") {
                // styleShow is read with !!, so a backgroundcolor post must carry styleShow.
                imgBg.setBackgroundColor(data.styleShow!!.bgColor.toColor())
                bgOpacity.gone()
                val mPaddingCard = itemView.context.resources.getDimension(R.dimen._20dp).toInt()
                changeRatioHeightView(clCard, layoutDetail, ratio, mPaddingCard, mPaddingCard, mPaddingCard, 0)
                cardImage.radius = getDimen(R.dimen._6dp)
                val colorTxt: Int = data.styleShow?.textColor.toColor()
                tvContent.setTextColor(colorTxt);
                tvContentShort.setTextColor(colorTxt)
                tvShowMore.setTextColor(colorTxt)
                tvContent.setLinkTextColor(colorTxt)

                val cs = ConstraintSet()
                cs.clone(layoutDetail)
                cs.setMargin(solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink, ConstraintSet.START, getDimen(R.dimen._15dp).toInt())
                cs.setMargin(solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink, ConstraintSet.END, getDimen(R.dimen._15dp).toInt())
                cs.applyTo(layoutDetail)

                customLinkAdapter?.setMarginItem(marginItemLink)
                customLinkAdapter?.setDefaultTypeImage(false)
                layoutLike.setThemeLayout(true, getColor(R.color.black_30))
                (layoutLike.layoutParams as ViewGroup.MarginLayoutParams).marginStart = getDimen(R.dimen._10dp).toInt()
            } else {
                // Clears the drawable that the background-image branch may have set on an earlier
                // bind, so no blurred image shows behind a plain post.
                imgBg.setImageDrawable(null)
                imgBg.setBackgroundColor(getColor(R.color.white))
                changeRatioHeightView(clCard, layoutDetail, ratio, 0, 0, 0, 0)
                cardImage.radius = 0f
                bgOpacity.gone()
                val colorTxt: Int = getColor(R.color.black)
                tvContent.setTextColor(colorTxt);
                tvContentShort.setTextColor(colorTxt)
                tvShowMore.setTextColor(colorTxt)
                tvContent.setLinkTextColor(colorTxt)

                val cs = ConstraintSet()
                cs.clone(layoutDetail)
                cs.setMargin(solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink, ConstraintSet.START, 0)
                cs.setMargin(solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink, ConstraintSet.END, 0)
                cs.applyTo(layoutDetail)

                customLinkAdapter?.setMarginItem(marginItemLinkTypeDefault)
                customLinkAdapter?.setDefaultTypeImage(true)
                layoutLike.setThemeLayout(false, 0)
                (layoutLike.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 0
            }

            // Loads imageBgUrl into the card image, while the click preview above uses imageUrl.
            ImageUtils.glideApp(itemView.context, data.imageBgUrl.value(), true)?.into(imgImage)

            // A tag count of zero or less hides the tag badge.
            if (data.tags > 0) {
                rlTag.visible()
                tvCountTag.text = data.tags.toString()
            } else {
                rlTag.gone()
            }

            if (data.customLinks.isNotNullAndEmpty()) {
                rvLink.visible()
                // The links reach the nested adapter only when the list is not empty; otherwise
                // the list is hidden and keeps its old data.
                customLinkAdapter?.setDataSourceLink(data.customLinks!!)
            } else {
                rvLink.gone()
            }
            // Slide text is shown only when textStyle has texts. The font name is mapped through
            // DataFactory.getFontId and FontCache for both slide and image text views.
            if (data.styleShow?.textStyle?.texts.isNotNullAndEmpty())
            //slide
            {
                flAnimation.visible()
                tvContentSlide.typeface =
                    FontCache.get(DataFactory.getFontId(data.styleShow!!.textStyle!!.font.value()), itemView.context)
                tvContentImage.typeface =
                    FontCache.get(DataFactory.getFontId(data.styleShow!!.textStyle!!.font.value()), itemView.context)

                // "bottom" and "top" set that gravity, and any other value centers vertically. The
                // cast needs flAnimation's parent to be a FrameLayout.
                when (data.styleShow!!.textStyle!!.alignVertical) {
                    "bottom" -> (flAnimation.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM
                    "top" -> (flAnimation.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP
                    else -> (flAnimation.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_VERTICAL
                }

            } else {
                flAnimation.gone()
            }
        }

    }

    /**
     * Must run before any read of onLikeListener, or that read throws.
     */
    fun setOnLikeListener(onLikeListener: OnLikeListener) {
        this.onLikeListener = onLikeListener
    }

    /**
     * Must run before the list creates or binds any post row.
     */
    fun setParent(parent: PersonalNewsDetailActivity) {
        this.parent = parent
    }

}
