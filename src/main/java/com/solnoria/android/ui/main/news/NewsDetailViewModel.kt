/*
 * A view model for a news detail screen that starts network requests and turns one NewsItem into
 * the rows the screen shows. Each request method passes a repository call and a target
 * MutableLiveData to builderRepository.execute, then adds the returned disposable to
 * compositeDisposable from BaseViewModel. Only the two like calls also pass a separate error
 * LiveData. convertDataToNewsDetail rebuilds the shared listNewsDetail in a fixed row order, and
 * findIndexPost searches whatever that list last held.
 */
package com.solnoria.android.ui.main.news

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Post
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.detai_business.DetailBusinessRepository
import com.solnoria.android.ui.detail_personal.DetailPersonalRepository
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoRepository

class NewsDetailViewModel : BaseViewModel() {
    /**
     * Like calls go through detailRepository, follow calls through shopRepository and
     * friend-request calls through userRepository.
     */
    private var detailRepository = DetailVideoPhotoRepository()
    private var shopRepository = DetailBusinessRepository()
    private var userRepository = DetailPersonalRepository()

    /**
     * Each accessor returns the same LiveData instance that the matching request method posts
     * into.
     */
    fun errorLike(): MutableLiveData<ErrorModel> = errorLike
    fun like(): MutableLiveData<Any> = like
    fun likeNews(): MutableLiveData<Any> = likeNews
    fun errorLikeNews(): MutableLiveData<ErrorModel> = errorLikeNews
    fun follow(): MutableLiveData<Any> = follow
    fun unFollow(): MutableLiveData<Any> = unFollow
    fun priorityFollow(): MutableLiveData<Any> = priorityFollow
    fun addFriend(): MutableLiveData<Any> = addFriend
    fun cancelRequest(): MutableLiveData<Any> = cancelRequest

    private var likeNews = MutableLiveData<Any>()
    private var errorLikeNews = MutableLiveData<ErrorModel>()
    private var follow = MutableLiveData<Any>()
    private var unFollow = MutableLiveData<Any>()

    private var priorityFollow = MutableLiveData<Any>()
    private var addFriend = MutableLiveData<Any>()
    private var cancelRequest = MutableLiveData<Any>()

    /**
     * Passing errorLikeNews sends failures to their own stream, so a failed like never reaches
     * likeNews.
     */
    fun likeNews(id: Int) {
        val disposable = builderRepository.execute(detailRepository.likeNews(id), likeNews, errorLikeNews)
        compositeDisposable.add(disposable)
    }

    fun followShop(id: Int) {
        // Only a success target is passed here, unlike the like calls, which also pass an error
        // LiveData.
        val disposable = builderRepository.execute(shopRepository.followShop(id), follow)
        compositeDisposable.add(disposable)
    }

    fun unFollowShop(id: Int) {
        val disposable = builderRepository.execute(shopRepository.followShop(id), unFollow)
        compositeDisposable.add(disposable)
    }

    fun priorityFollowShop(id: Int) {
        val disposable = builderRepository.execute(shopRepository.priorityFollowShop(id), priorityFollow)
        compositeDisposable.add(disposable)
    }

    fun addFriend(id: Int) {
        val disposable = builderRepository.execute(userRepository.addFriend(id), addFriend)
        compositeDisposable.add(disposable)
    }

    fun cancelRequest(id: Int) {
        val disposable = builderRepository.execute(userRepository.deleteMyRequest(id), cancelRequest)
        compositeDisposable.add(disposable)
    }

    private var repository = NewsDetailRepository()
    val dataNewsDetail = MutableLiveData<NewsItem>()
    /**
     * Shared state: convertDataToNewsDetail clears and returns this same instance, so a list
     * returned earlier is emptied and refilled by the next call.
     */
    private val listNewsDetail = arrayListOf<NewsDetail>()

    private var errorLike = MutableLiveData<ErrorModel>()
    private var like = MutableLiveData<Any>()

    /**
     * isVideo defaults to false, so plain calls like(id) pass false to the repository.
     */
    fun like(id: Int, isVideo: Boolean = false) {
        val disposable = builderRepository.execute(detailRepository.like(id, isVideo), like, errorLike)
        compositeDisposable.add(disposable)
    }

    fun getNewsDetail(id: Int) {
        // Both detail loaders post into dataNewsDetail, so one observer handles general and
        // personal news alike.
        val disposable = builderRepository.execute(repository.getNewsDetail(id), dataNewsDetail)
        compositeDisposable.add(disposable)
    }

    fun getPersonalNewsDetail(id: Int) {
        val disposable = builderRepository.execute(repository.getPersonalNewsDetail(id), dataNewsDetail)
        compositeDisposable.add(disposable)
    }

    /**
     * Rows are added in this order: slide header (type 1), owner and content block (2), video (8),
     * one row per image with a path (3), and a shared footer (7). An item with no owner, images,
     * video or lists yields an empty list.
     */
    fun convertDataToNewsDetail(data: NewsItem, isPersonalDetail: Boolean): MutableList<NewsDetail> {
        listNewsDetail.clear()

        if (data.images.isNotNullAndEmpty()) {
            // In personal detail the slide header appears only when isOnSlide is 1. Elsewhere it
            // appears whenever images is non-empty.
            if (!isPersonalDetail || data.isOnSlide == 1) {
                listNewsDetail.add(NewsDetail().apply {
                    type = 1
                    this.images = data.images
                    this.music = data.music
                    isOnSlide = data.isOnSlide
                    slideName = data.slideName
                })
            }
        }

        if (data.owner != null) {
            listNewsDetail.add(NewsDetail().apply {
                type = 2
                id = data.id.toLong()
                owner = data.owner
                beginDate = data.beginDate
                permission = data.permission
                permissionPost = data.permissionPost
                title = data.title
                detail = data.detail
                taggedUsers = data.taggedUsers
                roleTaggedUsers = data.roleTaggedUsers
                groupInfo = data.groupInfo
                community = data.community
                images = data.images
                // Text longer than 120 characters is cut to its first 110 plus "...". A
                // 150-character detail becomes 113 characters, while one of exactly 120 is left
                // alone.
                if (this.detail.length > 120) {
                    contentShort = this.detail.substring(0, 110) + "..."
                }
                // customLinks is copied only when non-empty, so the NewsDetail default stays
                // otherwise.
                if (!data.customLinks.isNullOrEmpty()) {
                    customLinks = data.customLinks
                }
                icons = data.icons
                liked = data.liked
                countLike = data.countLikes
                countComment = data.countComments
            })
        }

        if (data.video != null) {
            // A video object whose path gives an empty value() adds no video row.
            if (data.video?.path.value().length > 0) {
                listNewsDetail.add(NewsDetail().apply {
                    id = data.id.toLong()
                    type = 8
                    video = data.video
                    owner = data.owner
                    images = data.images
                    beginDate = data.beginDate
                })
            }
        }

        // index counts every image, including skipped ones without a path. If the last image has
        // no path, no row gets lastItem set to true.
        data.images?.forEachIndexed { index, images ->
            if (!images.path.isNullOrEmpty()) {
                listNewsDetail.add(NewsDetail().apply {
                    type = 3
                    owner = data.owner
                    beginDate = data.beginDate
                    permission = data.permission
                    permissionPost = data.permissionPost
                    isOnSlide = data.isOnSlide
                    id = data.id.toLong()
                    this.images = data.images
                    post = Post().apply {
                        // The post id comes from the image id, which is what findIndexPost matches
                        // against later.
                        id = images.id.value().toInt()
                        imageUrl = images.path
                        imageBgUrl = images.pathFull
                        title = images.title.value()
                        content = images.content.value()
                        if (this.content.length > 120) {
                            contentShort = this.content.substring(0, 110) + "..."
                        }
                        avtUser = data.owner?.avatar
                        styleShow = images.styleShow
                        customLinks = images.customLinks
                        imgWidth = images.imgWidth
                        imgHeight = images.imgHeight

                        countComments = images.countComments.value()
                        countShare = images.countShare.value()
                        countLikes = images.countLikes.value()
                        liked = images.liked.value()

                        productId = images.productId
                        link = images.link
                        // With three images at indexes 0 to 2, only the image at index 2 has
                        // lastItem set to true.
                        lastItem = index == data.images!!.lastIndex
                        tags = images.tags.value()
                    }
                })
            }
        }

        // One footer row carries all three lists whenever any of them is non-empty, even if the
        // other lists are null.
        if (data.product.isNotNullAndEmpty() || data.relatedNews.isNotNullAndEmpty() || data.mostViewNews.isNotNullAndEmpty()) {
            listNewsDetail.add(NewsDetail().apply {
                this.type = 7
                this.products = data.product
                this.relatedNews = data.relatedNews
                this.mostViewNews = data.mostViewNews
            })
        }
        return listNewsDetail
    }

    /**
     * Returns the index of the first row in the latest converted list whose post id equals id, or
     * -1 if none matches. Only image rows (type 3) have a post.
     */
    fun findIndexPost(id: Int): Int {
        return listNewsDetail.indexOfFirst {
            it.post != null && it.post?.id.value() == id
        }
    }
}
