/*
 * Holds the LiveData that a video tab observes and starts the requests that fill them.
 * getListVideo picks a repository call by type and posts each page into dataTimeLine. The like,
 * friend and follow actions each post to a success LiveData and its matching error LiveData.
 * Callers should set type, and idTopVideo for groups, before requesting a list.
 */
package com.solnoria.android.ui.tab_detail.videos

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.detai_business.DetailBusinessRepository
import com.solnoria.android.ui.detai_business.detail_link.DetailLinkRepository
import com.solnoria.android.ui.detail_personal.DetailPersonalRepository
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoRepository
import com.solnoria.android.ui.tab_detail.BusinessListVideoRepository
import com.solnoria.android.ui.tab_detail.TabType

class ListVideosViewModel : BaseViewModel() {
    private var detailRepository = DetailVideoPhotoRepository()
    private var linkRepository = DetailLinkRepository()
    private var detailListVideoRepository = BusinessListVideoRepository()
    private var detailBusinessRepository = DetailBusinessRepository()
    private var detailPersonalRepository = DetailPersonalRepository()
    /**
     * A single stream receives every page, so observers tell a first page from a later one by
     * context.
     */
    private var dataTimeLine = MutableLiveData<BaseLoadNext<List<TimeLineVideo>>>()
    private var like = MutableLiveData<Any>()
    private var errorLike = MutableLiveData<ErrorModel>()
    private var responseInteractShop = MutableLiveData<Any>()
    private var errorInteractShop = MutableLiveData<ErrorModel>()
    private var responseInteractUser = MutableLiveData<Any>()
    private var errorInteractUser = MutableLiveData<ErrorModel>()

    /**
     * Defaults to PERSONAL, so a caller that never sets it loads the personal list.
     */
    var type: TabType = TabType.PERSONAL
    /**
     * Read only by the GROUP branch of getListVideo.
     */
    var idTopVideo: Int? = null

    /**
     * These accessors return the mutable objects themselves, so the view observes the same
     * instances the requests post into.
     */
    fun dataTimeLine(): MutableLiveData<BaseLoadNext<List<TimeLineVideo>>> {
        return dataTimeLine
    }

    fun likeVideo(): MutableLiveData<Any> {
        return like
    }

    fun errorLike(): MutableLiveData<ErrorModel> {
        return errorLike
    }

    fun responseInteractShop(): MutableLiveData<Any> {
        return responseInteractShop
    }

    fun errorInteractShop(): MutableLiveData<ErrorModel> {
        return errorInteractShop
    }

    fun responseInteractUser(): MutableLiveData<Any> {
        return responseInteractUser
    }

    fun errorInteractUser(): MutableLiveData<ErrorModel> {
        return errorInteractUser
    }

    fun getListVideo(id: Long, page: Int) {
        // The loading indicator shows only for page 1. For example, page 2 or 3 loads in the
        // background without it.
        builderRepository.isShowLoading(page == 1)
        when (type) {
            TabType.SHOP -> {
                compositeDisposable.add(
                    builderRepository.execute(
                        detailListVideoRepository.getListVideo(id, page), dataTimeLine
                    )
                )
            }

            TabType.PERSONAL -> compositeDisposable.add(
                builderRepository.execute(
                    detailListVideoRepository.getPersonalListVideo(
                        id, page
                    ), dataTimeLine
                )
            )

            // Unlike the other branches, group loading goes through execute with no error
            // LiveData, and the id is narrowed to an Int.
            TabType.GROUP -> execute(
                detailListVideoRepository.getGroupVideos(
                    id.toInt(), idTopVideo.value(), page
                ), dataTimeLine
            )
        }
    }

    /**
     * When isVideoFromLink is true, linkRepository handles the like with linkType. Otherwise
     * detailRepository handles it and linkType is ignored.
     */
    fun like(id: Int, isVideoFromLink: Boolean, linkType: String) {
        compositeDisposable.add(
            builderRepository.execute(
                if (isVideoFromLink) {
                    linkRepository.setLike(id.toLong(), linkType)
                } else detailRepository.like(id, true),
                this.like,
                errorLike
            )
        )
    }

    /**
     * addFriend and cancelFriend post to the same user response and error LiveData, so an observer
     * has to know which action it started.
     */
    fun addFriend(userId: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                detailPersonalRepository.addFriend(userId),
                responseInteractUser,
                errorInteractUser
            )
        )
    }

    fun cancelFriend(userId: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                detailPersonalRepository.deleteMyRequest(userId),
                responseInteractUser,
                errorInteractUser
            )
        )
    }

    /**
     * Follow results share responseInteractShop and errorInteractShop with unFollow.
     */
    fun follow(shopId: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                detailBusinessRepository.followShop(shopId),
                responseInteractShop,
                errorInteractShop
            )
        )
    }

    fun unFollow(shopId: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                detailBusinessRepository.followShop(shopId),
                responseInteractShop,
                errorInteractShop
            )
        )
    }
}
