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


}
