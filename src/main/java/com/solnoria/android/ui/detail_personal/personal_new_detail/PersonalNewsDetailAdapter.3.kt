package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.data.model.share.ShareImageData
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncTextWithTags
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.DetailNewsToroPlayer
import com.solnoria.android.common.ul.DiscView
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.home.poup.InfoPermissionDialog
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.utils.SpacingCustomLinkDecoration
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.getPermissionIconNews
import com.solnoria.android.utils.getTitleTextWithTagsUser
import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job

/**
 * parent must be assigned before any MyPageVH is created, because the holder's init reads
 * parent.newsItem.
 */
class PersonalNewsDetailAdapter : BaseAdapter<NewsDetail, BaseHolder<NewsDetail>>() {

    lateinit var parent: PersonalNewsDetailActivity

    var firstMyPostMusic: MyPostVH? = null

    private var myPageVH: MyPageVH? = null
    private var isPlayMusicAuto: Boolean = false

    interface ItemListener {
        fun addFriend(data: NewsDetail)
        fun cancelRequest(data: NewsDetail)
        fun likeNews(position: Int, data: NewsDetail)
        fun likeImage(position: Int, data: NewsDetail)
        fun shareVideo(shareVideoData: ShareVideoData, owner: Owner)
        fun shareImage(shareImageData: ShareImageData)
        fun shareNews()
    }

    inner class ImageHeaderVH(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        private val disposable = CompositeDisposable()
        var musicUrl: String? = null
        var isOnVolume: Boolean = true

    }

    /**
     * Each new instance registers itself as myPageVH and as its item view's tag, so the adapter
     * keeps only the most recently created holder.
     */
    inner class MyPageVH(itemView: View, listener: ItemListener?) : DetailNewsToroPlayer(itemView) {

        val tvContent: FontTextView = itemView.findViewById(R.id.tvContentNewsDetail)
        val tvContentShort: FontTextView = itemView.findViewById(R.id.tvContentShort)
        val rvLinks: Container = itemView.findViewById(R.id.rvLinksNewsDetail)
        val imgAvt: CircleImageView = itemView.findViewById(R.id.imgAvatarNewsDetails)
        val tvShowMore: FontTextView = itemView.findViewById(R.id.tvShowMore)
        private val ivAddFriend: ImageView = itemView.findViewById(R.id.imgFollowNewsDetails)
        val tvTime: FontTextView = itemView.findViewById(R.id.tvTimeNewsDetails)
        val tvOwnerName: FontTextView = itemView.findViewById(R.id.tvMyPageNewsDetails)
        private val layoutContent: LinearLayout = itemView.findViewById(R.id.layoutContent)

        var disposableHtml: Job? = null
        var jobTitle: Job? = null
        var jobDate: Job? = null
        var jobSpanMention: Disposable? = null

        private lateinit var clickTitle: (isOfficial: Boolean) -> Unit
        lateinit var onClickSpan: OnClickSpan

        private var linkAdapter: LinksAdapter? = null

        val snapHelperLinks: PagerSnapHelper

        lateinit var data: NewsDetail

        init {
            snapHelperLinks = PagerSnapHelper()
            // Every player in the links row gets the same 500 ms dispatch delay.
            rvLinks.setPlayerDispatcher { 500 }
            rvLinks.playerSelector = PlayerSelector.DEFAULT

            container = rvLinks
            myPageVH = this
            itemView.tag = this

            // typeShow is read from parent once, at creation. 1 sets typeShow1, 2 drops the
            // content background, and 0 adds a 14 margin to link items. Rebinding never re-applies
            // these.
            typeShow1 = parent.newsItem?.typeShow == 1
            if (parent.newsItem?.typeShow == 2) {
                layoutContent.background = null
            }

            // Clickable spans in these texts only get taps with LinkMovementMethod set.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            tvOwnerName.movementMethod = LinkMovementMethod.getInstance()
            tvContentShort.movementMethod = LinkMovementMethod.getInstance()

            // isOfficial is ignored. data is read when the click happens, so the click acts on the
            // item last bound.
            clickTitle = {
                data.owner?.let { owner -> Navigator.openPage(itemView.context, owner) }
            }
            onClickSpan = object : OnClickSpan {
                override fun onClick(owner: Owner) {
                    Navigator.openPage(itemView.context, owner)
                }
            }
            val context = itemView.context

            val onClickItem = object : LinksAdapter.OnClickItem {
                override fun onClick(position: Int) {
                    rvLinks.smoothScrollToPosition(position)
                }
            }
            linkAdapter = LinksAdapter(context, onClickItem, true, false)
            if (parent.newsItem?.typeShow == 0) {
                linkAdapter?.setMarginItem(14)
            }


            val spacing = getDimen(R.dimen._7dp)
            rvLinks.addItemDecoration(SpacingCustomLinkDecoration(spacing.toInt(), 0))

            rvLinks.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            rvLinks.setAdapter(linkAdapter)
            imgAvt.setOnClickListener {
                // Unlike the other listeners, this one looks the item up by the current adapter
                // position instead of reading data.
                val adapterPosition = getItem(adapterPosition)
                adapterPosition.owner?.let { it1 -> Navigator.openPage(it.context, it1) }
            }

            tvShowMore.setOnClickListener {
                // The flag lives on the item, so a later bind keeps the expanded state.
                data.isShowMore = true
                disposableHtml = data.detail.asyncTextWithTags { text ->
                    tvContent.text = text
                    tvContent.visible()
                    tvContentShort.gone()
                    tvShowMore.gone()
                }
            }

            tvTime.setOnClickListener {
                val permissionPost = data.permissionPost
                // The permission dialog opens only when the post's permission lists users.
                if (permissionPost != null && permissionPost.isExitsUsers) {
                    InfoPermissionDialog(
                        itemView.context,
                        data.owner,
                        permissionPost
                    )
                        .show()
                }
            }

            ivAddFriend.setOnClickListener {
                // When both flags are set, add friend wins over cancel request. bind uses the same
                // order.
                if (data.owner?.showAddFriend.value()) {
                    listener?.addFriend(data)
                } else if (data.owner?.showCancelFriend.value()) {
                    listener?.cancelRequest(data)
                }
            }
        }

        override fun bind(data: NewsDetail, position: Int) {
            //view just show for other my page
            val owner = data.owner
            // invisible keeps the icon's space on the user's own post. The else branch below can
            // still override this with gone.
            if (owner != null && owner.id == Solnoria.instance.userID) {
                ivAddFriend.invisible()
            } else {
                ivAddFriend.visible()
            }
            when {
                owner?.showAddFriend.value() -> {
                    ivAddFriend.setImageResource(R.drawable.ic_friend_add)
                }
                owner?.showCancelFriend.value() -> {
                    ivAddFriend.setImageResource(R.drawable.ic_friend_sent)
                }
                else -> {
                    ivAddFriend.gone()
                }
            }

            // Falls back to 0 when newsItem or typeShow is null.
            linkAdapter?.setUpdateBinder(parent.newsItem?.typeShow.value(0))
            // Only typeShow 1 lets players in the links row be selected for playback.
            if (parent.newsItem?.typeShow == 1) {
                rvLinks.playerSelector = PlayerSelector.DEFAULT
            } else {
                rvLinks.playerSelector = PlayerSelector.NONE
            }

            // Assigned before the async callbacks below and before any click that reads data.
            this.data = data

            ImageUtils.loadImage(itemView.context, owner?.avatar.value(), imgAvt)

            DateUtils.getCommentTime(data.beginDate.value())
                    .subscribe { time ->
                        val timeStr = if (time.isEmpty()) getString(R.string.just_finished) else time
                        jobDate = getPermissionIconNews(timeStr, data.permission) { tvTime.text = it }
                    }

            val span = owner?.name.value().getTitleTextWithTagsUser(itemView.context, data.convertTitleNews(), callback = { tvOwnerName.text = it }, clickTitle = clickTitle)
            jobTitle = span

            // Short content takes precedence over the full detail. isShowMore decides which of the
            // two is shown.
            if (data.contentShort.isNotEmpty()) {
                disposableHtml = data.contentShort.asyncTextWithTags { tvContentShort.text = it }

                if (data.isShowMore) {
                    tvContent.visible()
                    tvContentShort.gone()
                    tvShowMore.gone()
                } else {
                    tvContent.gone()
                    tvContentShort.visible()
                    tvShowMore.visible()
                }
            } else if (data.detail.isNotEmpty()) {
                tvContent.isVisible()
                disposableHtml = data.detail.asyncTextWithTags { tvContent.text = it }

                tvContentShort.gone()
                tvShowMore.gone()
            } else {
                tvContentShort.gone()
                tvContent.gone()
            }

            val links = data.customLinks
            if (links.isNotNullAndEmpty) {
                rvLinks.visible()
                linkAdapter?.setDataSourceLink(links!!)
            } else {
                rvLinks.gone()
            }

            // The whole content block hides when the links row and both texts are hidden. This
            // must run after their visibility is set above.
            layoutContent.setVisibility(rvLinks.isVisible() || tvContent.isVisible() || tvContentShort.isVisible())

        }
    }

}
