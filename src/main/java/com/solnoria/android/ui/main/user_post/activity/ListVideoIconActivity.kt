/*
 * Shows a news post as a vertical list of media rows, a list of related news and a like, comment
 * and share bar for the post itself. init builds both adapters and wires the listeners, then asks
 * the view model for the detail of the "ID_NEWS" extra, or id 0 when the extra is absent. The
 * dataNewsDetail observer stores the item, rebuilds mLikeData, rebinds the bar and flattens the
 * item into Icon rows for VideoIconAdapter. A like on the post changes the bar at once, before the
 * server answers. A like on a row goes through the view model, and lastPosition remembers which
 * row the error observer refreshes.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.LikeCommentShare
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.data.model.share.ShareImageData
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.LikeCommentShareView
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.news.NewsDetailActivity
import com.solnoria.android.ui.main.news.NewsDetailViewModel
import com.solnoria.android.ui.main.news.adapter.NewsRelatedAdapter
import com.solnoria.android.ui.main.user_post.adapter.VideoIconAdapter
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_list_video_icon.*

class ListVideoIconActivity : BaseActivityViewModel<NewsDetailViewModel>() {
    override fun getClassViewModel(): Class<NewsDetailViewModel> = NewsDetailViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_list_video_icon

    override fun getToolbar(): ViewGroup? = header

    // Lateinit, assigned only in setupAdapter; event and setData read it, so setupAdapter must run
    // first or the read throws UninitializedPropertyAccessException.
    private lateinit var videoAdapter: VideoIconAdapter
    // Adapter position of the row whose like was sent last; only one position is kept, overwritten
    // on every row like.
    private var lastPosition = 0
    // Stays null until the first dataNewsDetail delivery; the click handlers below read its id and
    // owner through safe calls, so they can fire before the data arrives.
    var mNewsData: NewsItem? = null
    private var newsRelatedAdapter: NewsRelatedAdapter? = null
    // Counts for the post-level bar, replaced as a whole on each detail delivery and changed in
    // place by the like click and by the errorLikeNews observer.
    var mLikeData = LikeCommentShare()

    // setupAdapter must come before event, because event registers the row listener on
    // videoAdapter; setLikeData runs here against the freshly built mLikeData and runs again once
    // the detail arrives.
    override fun init() {
        setupAdapter()
        event()
        setLikeData()
        imgNewsDetail.setTouchableOpacity()
        // The request is deferred by 200 ms through delay; a missing "ID_NEWS" extra requests id
        // 0.
        delay(200) {
            viewModel.getNewsDetail(intent.getIntExtra("ID_NEWS", 0))
        }
    }

    private fun setLikeData() {
        likeView.hideBookMart(true)
        likeView.setCountLike(mLikeData.countLike)
        likeView.setCountComment(mLikeData.countComment)
        likeView.setCountShare(mLikeData.countShare)
        likeView.setStateLike(mLikeData.liked)
        // The like is applied to the screen first, inside the checkLogin callback: with liked
        // false and countLike 5, a tap gives liked true and 6, and then likeNews is sent with the
        // post id.
        likeView.setOnClickLikeListener {
            Solnoria.getInstance().checkLogin(this) {
                mLikeData.liked = !mLikeData.liked
                likeView.setStateLike(mLikeData.liked)
                if (mLikeData.liked) {
                    mLikeData.countLike++
                } else {
                    mLikeData.countLike--
                }
                likeView.setCountLike(mLikeData.countLike)
                viewModel.likeNews(mNewsData?.id.value(0))
            }
        }
        likeView.setOnClickCommentListener {
            Solnoria.getInstance().checkLogin(this) {
                // Post-level comments: the second IDsComment argument is empty, while commentImage
                // below passes the row id there and sets a type.
                Navigator.openComment(this, mNewsData?.owner) {
                    IDsComment(mNewsData?.id.value(0).toString(), "")
                }
            }
        }
        likeView.setOnClickListLikeListener {
            // The list type "content" is the post-level one; row taps use "video" or
            // "content-image".
            Navigator.openListLike(this, "content", mNewsData?.id.value(0).toLong())
        }
        likeView.setOnClickShareListener {
            // Only the presence of "FROM_HOME" is checked, not its value; with it the dialog gets
            // 82, otherwise 52 for a shop owner and 53 for anyone else, including a null owner.
            if (intent.hasExtra("FROM_HOME")) {
                DialogActionShare.newsInstance(
                    82,
                    mNewsData
                )
                    .showDialog(supportFragmentManager)
            } else {
                if (mNewsData?.owner?.isShop.value(false))
                    DialogActionShare.newsInstance(52, mNewsData)
                        .showDialog(supportFragmentManager)
                else
                    DialogActionShare.newsInstance(53, mNewsData)
                        .showDialog(supportFragmentManager)
            }

        }

        // Tapping the share count opens the share list of the whole post with TypeShare.NEW.
        likeView.setOnClickCountShareListener {
            Navigator.openListShare(this@ListVideoIconActivity, mNewsData?.id.value(0), TypeShare.NEW)
        }
    }

    // Both lists are vertical; newsRelatedAdapter is nullable but always set here, before setData
    // reaches it through a safe call.
    private fun setupAdapter() {
        videoAdapter = VideoIconAdapter(LayoutInflater.from(this))
        rvVideo.layoutManager = LinearLayoutManager(this)
        rvVideo.adapter = videoAdapter
        newsRelatedAdapter =
            NewsRelatedAdapter(LayoutInflater.from(this), true).apply { isRadius = false }
        rvNewsRelated.layoutManager = LinearLayoutManager(this)
        rvNewsRelated.adapter = newsRelatedAdapter
    }

    // Does nothing while mNewsData is null. Row order is fixed: one blank Icon, the post icons,
    // the post links, the video row and its links, then each image followed by its myPosts and its
    // links. A post with 2 icons, a video with 1 link and 1 plain image gives 1+2+1+1+1 = 6 rows.
    private fun setData() {
        mNewsData?.let { newsItem ->
            val mOwner = newsItem.owner
            ImageUtils.loadImage(this, mOwner?.avatar.value(), imgAvt)
            tvName.text = mOwner?.name

            val listItem = arrayListOf<Icon>()
            // This blank first entry means the list is never empty, even for a post with no media
            // at all.
            listItem.add(Icon())

            if (newsItem.icons.isNotNullAndEmpty()) {
                listItem.addAll(newsItem.icons!!)
            }

            // Each link becomes one row: mediaType "video" gives "video_link", using imageFullPath
            // as its thumbnail; any other mediaType, null included, gives "image_link", using
            // imageFullPath only for "image" and the image field otherwise. Missing sizes become
            // 0.
            if (newsItem.customLinks.isNotNullAndEmpty()) {
                newsItem.customLinks!!.forEach {
                    listItem.add(Icon().apply {
                        typeLink = it.linkType
                        id = it.id
                        title = it.title
                        desc = it.host
                        saveLink = it.link
                        if (it.mediaType == "video") {
                            this.type = "video_link"
                            this.videoUrl = it.videoFullPath
                            this.videoThumbUrl = it.imageFullPath
                            this.videoWidth = it.imgWidth.value(0)
                            this.videoHeight = it.imgHeight.value(0)
                        } else {
                            this.type = "image_link"
                            this.imageUrl =
                                if (it.mediaType == "image") it.imageFullPath else it.image
                            this.videoWidth = it.imgWidth.value(0)
                            this.videoHeight = it.imgHeight.value(0)
                        }
                    })
                }
            }

            // At most one video row is added, typed "video_news"; its width, height and counts are
            // copied as they are, with no value(0) fallback, unlike the link rows.
            newsItem.video?.let {
                listItem.add(Icon().apply {
                    id = it.id.value(0).toLong()
                    type = "video_news"
                    videoUrl = it.path
                    desc = it.description
                    title = it.title
                    videoThumbUrl = it.thumbnail
                    videoWidth = it.width
                    videoHeight = it.height
                    countLike = it.countLikes
                    countComment = it.countComments
                    countShare = it.countShare
                    liked = it.liked
                })

                // Links attached to the video come directly after the video row and are mapped the
                // same way as the post links.
                if (it.customLinks.isNotNullAndEmpty()) {
                    it.customLinks!!.forEach {
                        listItem.add(Icon().apply {
                            typeLink = it.linkType
                            id = it.id
                            title = it.title
                            desc = it.host
                            saveLink = it.link
                            if (it.mediaType == "video") {
                                this.type = "video_link"
                                this.videoUrl = it.videoFullPath
                                this.videoThumbUrl = it.imageFullPath
                                this.videoWidth = it.imgWidth.value(0)
                                this.videoHeight = it.imgHeight.value(0)
                            } else {
                                this.type = "image_link"
                                this.imageUrl =
                                    if (it.mediaType == "image") it.imageFullPath else it.image
                                this.videoWidth = it.imgWidth.value(0)
                                this.videoHeight = it.imgHeight.value(0)
                            }
                        })
                    }
                }
            }

            // Each image row is followed at once by the rows belonging to that image, so they sit
            // next to it in the list.
            if (newsItem.images.isNotNullAndEmpty()) {
                newsItem.images!!.forEach { image ->
                    listItem.add(Icon().apply {
                        id = image.id
                        type = "image_news"
                        imageUrl = image.pathFull
                        title = image.title
                        desc = image.content
                        countLike = image.countLikes.value(0)
                        countComment = image.countComments.value(0)
                        countShare = image.countShare.value(0)
                        liked = image.liked.value(false)
                    })

                    if (image.styleShow?.myPosts.isNotNullAndEmpty()) {
                        // myPosts already holds Icon objects and is appended unchanged, with no
                        // type or size set here.
                        listItem.addAll(image.styleShow!!.myPosts!!)
                    }

                    if (image.customLinks.isNotNullAndEmpty()) {
                        image.customLinks!!.forEach {
                            listItem.add(Icon().apply {
                                typeLink = it.linkType
                                id = it.id
                                title = it.title
                                desc = it.host
                                saveLink = it.link
                                if (it.mediaType == "video") {
                                    this.type = "video_link"
                                    this.videoUrl = it.videoFullPath
                                    this.videoThumbUrl = it.imageFullPath
                                    this.videoWidth = it.imgWidth.value(0)
                                    this.videoHeight = it.imgHeight.value(0)
                                } else {
                                    this.type = "image_link"
                                    this.imageUrl =
                                        if (it.mediaType == "image") it.imageFullPath else it.image
                                    // Image-style links under an image take their size from the
                                    // link itself, like the other two link loops.
                                    this.videoWidth = it.imgWidth.value(0)
                                    this.videoHeight = it.imgHeight.value(0)
                                }
                            })
                        }
                    }
                }
            }

            // Title and body are set on the adapter before the rows are handed over in
            // setDataSource.
            videoAdapter.title = newsItem.title
            videoAdapter.content = newsItem.detail
            videoAdapter.setDataSource(listItem)

            // tvNewsRelated is made visible only when related news exist; nothing in this class
            // hides it again.
            if (newsItem.relatedNews.isNotNullAndEmpty()) {
                tvNewsRelated.visible()
                newsRelatedAdapter?.run {
                    setDataSource(newsItem.relatedNews!!)
                }
            }

        }
    }

    private fun event() {
        imgBack.setOnClickListener { finish() }

        // Row callbacks; each one gets the row id and whether the row is a video, and picks the
        // matching type string or enum from that flag.
        videoAdapter.setListener(object : VideoIconAdapter.Listener {
            override fun playWithPosition(position: Int, y: Int) {
                // Scrolls the row list vertically by y pixels, letting a row bring itself into
                // view.
                rvVideo.smoothScrollBy(0, y)
            }

            // Only the id, cut to Int, and isVideo reach the view model; the position is stored
            // first so a failure can refresh this row.
            override fun likeImage(idImage: Long, position: Int, isLike: Boolean, isVideo: Boolean) {
                lastPosition = position
                viewModel.like(idImage.toInt(), isVideo)
            }

            override fun commentImage(idImage: Long, isVideo: Boolean) {
                // IDsComment carries the post id and this row id, typed VIDEO or IMAGE, unlike the
                // post-level comment that leaves the second id empty.
                Navigator.openComment(
                    context = this@ListVideoIconActivity,
                    compare = {
                        val data = IDsComment(mNewsData?.id.toString(), idImage.value(0).toString())
                        data.type = if (isVideo) TypeHeader.VIDEO else TypeHeader.IMAGE
                        return@openComment data
                    },
                    owner = mNewsData?.owner)
            }

            // Both branches take the share date from the post's beginDate multiplied by 1000
            // before formatting, for example 1600 becomes 1,600,000; with no data it is 0.
            override fun shareImage(idImage: Long, icon: Icon, isVideo: Boolean) {
                if (isVideo) {
                    val data = ShareVideoData(
                        id = idImage.toInt(),
                        title = icon.title,
                        content = icon.desc,
                        width = icon.videoWidth,
                        height = icon.videoHeight,
                        thumbnail = icon.videoThumbUrl,
                        createAt = mNewsData?.beginDate.value(0).times(1000).toDateString()
                    )

                    // Video shares pass 72 for a shop owner and 74 otherwise; image shares below
                    // pass 71 and 73.
                    DialogActionShare.newsInstance(
                        if (mNewsData?.owner?.isShop.value(false)) 72 else 74,
                        shareVideoData = data,
                        owner = mNewsData?.owner
                    )
                        .showDialog(supportFragmentManager)
                } else {
                    // The image share carries the row's imageUrl, title and desc, with no size,
                    // unlike the video share above.
                    val data = ShareImageData(
                        id = idImage.toInt(),
                        url = icon.imageUrl,
                        timeShow = mNewsData?.beginDate.value(0).times(1000).toDateString(),
                        title = icon.title,
                        content = icon.desc
                    )

                    DialogActionShare.newsInstance(
                        if (mNewsData?.owner?.isShop.value(false)) 71 else 73,
                        shareImageData = data,
                        owner = mNewsData?.owner
                    )
                        .showDialog(supportFragmentManager)
                }
            }

            // Row like lists use "video" or "content-image", never the post-level "content".
            override fun openListLike(idImage: Long, isVideo: Boolean) {
                Navigator.openListLike(
                    this@ListVideoIconActivity,
                    if (isVideo) "video" else "content-image",
                    idImage
                )
            }

            // The Long id is cut to Int here, as in likeImage and shareImage.
            override fun openListShare(idImage: Long, isVideo: Boolean) {
                Navigator.openListShare(
                    this@ListVideoIconActivity,
                    idImage.toInt(),
                    if (isVideo) TypeShare.VIDEO else TypeShare.IMAGE
                )
            }
        })

        // When opened with "FROM_HOME", a NewsDetailActivity is started for the post id, 0 if no
        // data yet; otherwise this screen just closes.
        imgNewsDetail.setOnClickListener {
            if (intent.hasExtra("FROM_HOME")) {
                startActivity(
                    Intent(this, NewsDetailActivity::class.java).putExtra(
                        "news-item-id",
                        mNewsData?.id.value(0)
                    )
                )
            } else finish()
        }

        // Liking the news failed: undo the optimistic count and state change
        viewModel.errorLikeNews().observe(this, Observer {
            // Reverses the click handler in the opposite order: with liked true and 6 after the
            // tap, an error gives 5 and then liked false.
            if (mLikeData.liked) {
                mLikeData.countLike--
            } else {
                mLikeData.countLike++
            }
            likeView.setCountLike(mLikeData.countLike)
            mLikeData.liked = !mLikeData.liked
            likeView.setStateLike(mLikeData.liked)
        })

        // Every delivery replaces mNewsData and mLikeData, rebinds the bar with the new counts,
        // rebuilds all rows and only then shows flLike.
        viewModel.dataNewsDetail.observe(this, Observer {
            mNewsData = it
            mLikeData = LikeCommentShare().apply {
                countLike = it.countLikes
                countComment = it.countComments
                countShare = it.countShare
                liked = it.liked
            }
            setLikeData()
            setData()
            flLike.visible()
        })

        viewModel.errorLike().observe(this, Observer {
            // The "error_like" payload is sent to the row at lastPosition, the row most
            // recently liked.
            videoAdapter.notifyItemChanged(lastPosition, "error_like")
        })
    }

}
