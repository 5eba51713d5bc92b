/*
 * Holds the state behind a photo or video detail screen and loads its data. Callers first set id,
 * type, style, tbl and groupId, then call getDetail, which picks a repository request by type and
 * sends the result to dataDetail, detailPhoto or detailVideo. The relatedMedia list is shared
 * state. converToRelatedMedia and setRelatedMedia replace it, and convertRelatedVideo and
 * appendRelatedPhotoMedia add to it. positionSelected and getCount are only meaningful after
 * setRelatedMedia has run.
 */
package com.solnoria.android.ui.detail_video_photo

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.detail_image.DetailPhoto
import solnoria.com.core_app.data.model.business_detail.detail_image.RelatedMedia
import solnoria.com.core_app.data.model.business_detail.detail_video.DetailVideo
import solnoria.com.core_app.data.model.detail_video_photo.DetailVideoPhoto
import solnoria.com.core_app.data.model.detail_video_photo.PassNewsItem
import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.data.model.detail_video_photo.Video
import solnoria.com.core_app.utils.value

class DetailVideoPhotoViewModel : BaseViewModel() {

    /**
     * Passed to the video requests in getDetailVideoV2.
     */
    private var tbl: String? = null
    private var style = 0
    var groupId: Int? = null
    private var newsId = 0
    private var id = 0

    /**
     * Defaults to IMAGE_HOME, so getDetail takes the home-image request unless setType is called
     * first.
     */
    private var type: DetailVideoPhotoType? = DetailVideoPhotoType.IMAGE_HOME

    private var detailRepository = DetailVideoPhotoRepository()

    val dataDetail = MutableLiveData<DetailVideoPhoto>()

    /**
     * Nullable because setRelatedMedia and setRelatedData store whatever list they receive,
     * including null. The getters then return a new empty list.
     */
    private var relatedMedia: MutableList<RelatedMediaItem>? = mutableListOf()
    private var positionSelected = 0
    /**
     * Set only when setRelatedMedia prepends a video item. getCount reads it.
     */
    private var isHasVideo = false
    private var isVideo = false

    private val like = MutableLiveData<Any>()

    val detailPhoto = MutableLiveData<DetailPhoto>()
    val detailVideo = MutableLiveData<DetailVideo>()
    private val errorLike = MutableLiveData<ErrorModel>()


    /**
     * The page of the last video request. convertRelatedVideo uses it to decide whether to drop
     * the first returned item.
     */
    private var apiVideoPage = 1

    fun setStype(style: Int) {
        this.style = style
    }

    fun setId(id: Int) {
        this.id = id
    }

    fun setNewsId(newsId: Int) {
        this.newsId = newsId
    }

    fun setTBL(tbl: String?) {
        this.tbl = tbl
    }

    fun setType(type: DetailVideoPhotoType?) {
        this.type = type
    }

    /**
     * VIDEO_GROUP is not counted here. For that type, setRelatedMedia still looks up the selected
     * index, and getCount can return 1.
     */
    fun isVideo(): Boolean {
        return type === DetailVideoPhotoType.VIDEO_HOME || type === DetailVideoPhotoType.VIDEO_LIB
    }

    /**
     * Builds related items from passed images without a network call. A null passData or an empty
     * image list leaves all state unchanged.
     */
    fun converToRelatedMedia(passData: PassNewsItem?) {
        if (passData == null || value(passData.images).isEmpty()) {
            return
        }
        val results: List<RelatedMediaItem>? = passData.images?.map {
            RelatedMediaItem(
                id = value(it.id).toInt(),
                notId = value(passData.id),
                path = value(it.path),
                pathFull = value(it.pathFull),
                link = value(it.link),
                width = value(it.imgWidth),
                height = value(it.imgHeight),
                customLinks = it.customLinks?.toMutableList(),
                countLikes = it.countLikes,
                countComments = it.countComments,
                countShare = it.countShare,
                liked = it.liked,
                owner = passData.owner,
            )
        }
        // relatedMedia and the published model each get their own toMutableList copy, so later
        // appends to relatedMedia do not change the list already published.
        results?.let {
            relatedMedia = value(it).toMutableList()
            // Library image types publish to detailPhoto. Every other type publishes to
            // dataDetail.
            if (type === DetailVideoPhotoType.IMAGE_LIB || type === DetailVideoPhotoType.IMAGE_GROUP_LIB) {
                detailPhoto.value = DetailPhoto(
                    author = passData.owner,
                    relatedMedia = RelatedMedia(
                        dataList = it.toMutableList()
                    )
                )
            } else {
                val photo = DetailVideoPhoto(
                    id = value(passData.id),
                    owner = passData.owner,
                    relatedMediaItem = it.toMutableList()
                )
                // A video is attached only when passData carries one. Its userId comes from the
                // owner, not from the video.
                if (passData.video != null) {
                    photo.video = Video(
                        path = passData.video?.path,
                        thumbnail = passData.video?.thumbnail,
                        userId = passData.owner?.id,
                        name = passData.video?.name,
                        width = passData.video?.width,
                        customLinks = passData.video?.customLinks?.toMutableList(),
                        height = passData.video?.height,
                        id = passData.video?.id,
                        description = passData.video?.description,
                        countLikes = passData.video?.countLikes,
                        countComments = passData.video?.countComments,
                        countShare = passData.video?.countShare,
                        liked = passData.video?.liked
                    )
                }
                dataDetail.value = photo
            }

        }
    }


    /**
     * Turns loading on for every type, including unlisted ones that fall into the empty else
     * branch.
     */
    fun getDetail(page: Int) {
        getBuilderRepository().isShowLoading(true)
        when (type) {
            // IMAGE_HOME and VIDEO_HOME use the same request. The isVideo() flag passed along is
            // the only difference.
            DetailVideoPhotoType.IMAGE_HOME -> {
                getCompositeDisposable().add(
                    getBuilderRepository().execute(detailRepository.getDetail(id, isVideo()), dataDetail)
                )
            }
            DetailVideoPhotoType.VIDEO_HOME -> {
                getCompositeDisposable().add(
                    getBuilderRepository().execute(detailRepository.getDetail(id, isVideo()), dataDetail)
                )
            }
            DetailVideoPhotoType.IMAGE_LIB -> getImageDetail(page)
            DetailVideoPhotoType.VIDEO_LIB -> getDetailVideoV2(page)
            // Group types pass groupId through value(), so groupId should be set before this call.
            DetailVideoPhotoType.IMAGE_GROUP_NEWS -> {
                execute(
                    detailRepository.getDetailGroupNewsImage(value(groupId), id),
                    dataDetail
                )
            }
            DetailVideoPhotoType.IMAGE_GROUP_LIB -> {
                execute(
                    detailRepository.getDetailGroupImageNewsLib(
                        value(
                            groupId
                        ), id, style, page
                    ), detailPhoto
                )
            }
            DetailVideoPhotoType.VIDEO_GROUP -> {
                getDetailVideoV2(page)
            }
            else -> {
            }

        }


    }

    /**
     * Success goes to like and failures go to errorLike. Observers reach both through the getters
     * below, since the fields are private.
     */
    fun like(id: Int, isVideo: Boolean = false) {
        getBuilderRepository().isShowLoading(true)
        getCompositeDisposable().add(
            getBuilderRepository().execute(
                detailRepository.like(id, isVideo),
                like,
                errorLike
            )
        )

    }

    fun errorLike(): MutableLiveData<ErrorModel> {
        return errorLike
    }

    fun like(): MutableLiveData<Any> {
        return like
    }

    fun positionSelected(): Int {
        return positionSelected
    }


    fun getRelatedMedia(): List<RelatedMediaItem> {
        return relatedMedia ?: ArrayList()
    }

    /**
     * Stores the given list itself, not a copy. The optional video is inserted into that same
     * list, so the caller's list changes too.
     */
    fun setRelatedMedia(
        relatedMedia: MutableList<RelatedMediaItem>?,
        itemVideo: Video? = null
    ) {
        // A video item always goes at index 0, and isHasVideo records that for getCount.
        if (itemVideo != null) {
            val itemMedia = RelatedMediaItem(
                notId = value(dataDetail.value?.id),
                imgType = "",
                path = value(itemVideo.path),
                pathFull = "",
                notDirImage = value(itemVideo.thumbnail),
                product = itemVideo.product,
                name = value(itemVideo.name),
                link = "",
                id = itemVideo.id,
                title = value(itemVideo.title),
                content = value(itemVideo.description),
                width = if (itemVideo.width == 0) 1 else itemVideo.width,
                height = if (itemVideo.height == 0) 1 else itemVideo.height,
                create = itemVideo.create,
                tags = null,
                customLinks = itemVideo.customLinks?.toMutableList(),
                countLikes = itemVideo.countLikes,
                countComments = itemVideo.countComments,
                countShare = itemVideo.countShare,
                liked = itemVideo.liked,
                hasImage = 0
            )
            itemMedia.isVideo = true
            this.isHasVideo = true
            relatedMedia?.add(0, itemMedia)
        }
        var position = 0

        // For image types the selected position is the first item whose id equals this.id. With
        // ids [5, 8, 9] and id 8 the position is 1, and after a video is prepended it is 2.
        // indexOfFirst gives -1 when nothing matches. Video types always select 0.
        if (!isVideo()) {
            val index = relatedMedia?.indexOfFirst {
                it.id == this.id
            }
            position = value(index)
        }
        this.positionSelected = position
        this.relatedMedia = relatedMedia
    }

    /**
     * Returns 1 only when a video was prepended for a non-video type. That is the shift the
     * prepended item adds to image positions.
     */
    fun getCount(): Int {
        return if (!isVideo() && isHasVideo) {
            1
        } else {
            0
        }
    }

    /**
     * Results go to detailPhoto, which converToRelatedMedia also fills for library image types.
     */
    private fun getImageDetail(page: Int) {
        getCompositeDisposable().add(
            getBuilderRepository().execute(
                detailRepository.getDetailImage(id, isVideo(), style, page), detailPhoto
            )
        )
    }

    /**
     * The page is recorded before the request so that convertRelatedVideo can compare against it
     * when the result arrives.
     */
    private fun getDetailVideoV2(page: Int) {
        apiVideoPage = page
        // VIDEO_GROUP uses the group request with groupId. VIDEO_LIB uses the plain one. Both
        // publish to detailVideo.
        val result = if (type == DetailVideoPhotoType.VIDEO_GROUP) {
            detailRepository.getDetailGroupVideo(
                value(groupId), id, page, value(tbl)
            )
        } else {
            detailRepository.getDetailVideoV2(id, page, value(tbl))
        }
        getCompositeDisposable().add(
            getBuilderRepository().execute(
                result, detailVideo
            )
        )
    }

    fun getRelatedData(): List<RelatedMediaItem> {
        return relatedMedia ?: ArrayList()
    }

    fun setRelatedData(relatedMedia: MutableList<RelatedMediaItem>?) {
        this.relatedMedia = relatedMedia
    }

    /**
     * @param data DetailVideo
     */
    fun convertRelatedVideo(data: DetailVideo): ArrayList<RelatedMediaItem> {
        // On pages after the first, the first returned item is removed from data itself before
        // mapping. For example, page 2 returning [a, b, c] maps only [b, c]. Page 1 keeps
        // everything.
        if (apiVideoPage > 1 && !data.relatedMedia.dataList.isNullOrEmpty()) {
            data.relatedMedia.dataList?.removeAt(0)
        }
        val mapRelated =
            data.relatedMedia.dataList?.map {
                RelatedMediaItem(
                    notId = value(it.notId),
                    imgType = value(it.imgType),
                    path = value(it.path),
                    product = it.product,
                    name = value(it.name),
                    link = value(it.link),
                    id = value(it.Id),
                    title = value(it.title),
                    content = value(it.content),
                    width = if (value(it.width) == 0) 1 else it.width,
                    height = if (value(it.height) == 0) 1 else it.height,
                    create = value(it.create),
                    pathFull = value(it.pathFull),
                    notDirImage = value(it.thumbnail),
                    tags = value(it.tags).toMutableList(),
                    countComments = value(it.countComments),
                    customLinks = it.customLinks?.toMutableList(),
                    countLikes = value(it.countLikes),
                    liked = value(it.liked),
                    countShare = value(it.countShare),
                    hasImage = it.hasImage,
                ).apply { isVideo = true }
            }
        val results: List<RelatedMediaItem> = value(mapRelated)
        // The new list is appended to relatedMedia and also returned. If relatedMedia is null,
        // nothing is appended, but the list is still returned.
        val results1 = ArrayList(results)
        relatedMedia?.addAll(results1)
        return results1
    }

    /**
     * Appends without removing duplicates. A null argument, or a null stored list, leaves
     * relatedMedia unchanged.
     */
    fun appendRelatedPhotoMedia(relatedMedia: List<RelatedMediaItem>?) {
        if (relatedMedia != null) {
            this.relatedMedia?.addAll(relatedMedia)
        }
    }

}
