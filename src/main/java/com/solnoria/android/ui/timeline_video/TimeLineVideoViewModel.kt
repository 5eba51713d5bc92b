/*
 * Backs the timeline video screen: it loads paged timeline and follower lists, likes videos or
 * links, hides or unhides items, and sends friend and shop-follow requests. Most actions first set
 * the shared builderRepository's loading and error flags, then pass a repository call and target
 * LiveData to execute. Each returned disposable goes into compositeDisposable, so pending requests
 * share the ViewModel's lifetime. Results and errors reach the UI only through the LiveData
 * fields, with separate pairs for likes, user actions and shop actions.
 */
package com.solnoria.android.ui.timeline_video

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.timeline_video.BaseTimelineVideo
import solnoria.com.core_app.data.model.timeline_video.Follower
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo

import com.solnoria.android.ui.detai_business.DetailBusinessRepository
import com.solnoria.android.ui.detai_business.detail_link.DetailLinkRepository
import com.solnoria.android.ui.detail_personal.DetailPersonalRepository
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoRepository
import com.solnoria.android.ui.main.home.HomeRepository

class TimeLineVideoViewModel : BaseViewModel() {
	private val timeLineRepository = TimeLineVideoRepository()
	private val detailVideoRepository = DetailVideoPhotoRepository()
	private val detailBusinessRepository = DetailBusinessRepository()
	private val detailPersonalRepository = DetailPersonalRepository()
	private val homeRepository = HomeRepository()

	/**
	 * JvmName fixes the Java getter to dataTimeLine() instead of getDataTimeLine(); the same holds
	 * for each annotated field below.
	 */
	@get:JvmName("dataTimeLine")
	val dataTimeLine = MutableLiveData<BaseLoadNext<List<TimeLineVideo>>>()
	@get:JvmName("like")
	val like = MutableLiveData<Any>()
	@get:JvmName("errorLike")
	val errorLike = MutableLiveData<ErrorModel>()
	@get:JvmName("followers")
	val followers = MutableLiveData<BaseLoadNext<List<Follower>>>()

	/**
	 * The spinner shows only for page 1 (page 1 gives true, page 2 gives false), so later pages
	 * load quietly while errors still show.
	 */
	fun getTimeLineVideo(videoId: Long, videoType: TypeVideo?, page: Int, datePage: Long) {
		builderRepository.isNotHideLoading(false)
		builderRepository.isShowLoading(page == 1)
		builderRepository.isShowError(true)
		compositeDisposable.add(builderRepository.execute(timeLineRepository.getTimeLineVideo(videoId, videoType, page, datePage), dataTimeLine))
	}

	/**
	 * Same flag setup as getTimeLineVideo, but the list is fetched by user and shop ids and lands
	 * in the same dataTimeLine.
	 */
	fun getTimeLineVideoWithId(page: Int, datePage: Long, userId: Int, shopId: Int) {
		builderRepository.isNotHideLoading(false)
		builderRepository.isShowLoading(page == 1)
		builderRepository.isShowError(true)
		compositeDisposable.add(builderRepository.execute(timeLineRepository.getTimeLineVideoWithId(page, datePage, userId, shopId), dataTimeLine))
	}

	private val linkRepository = DetailLinkRepository()

	/**
	 * When isVideoFromLink is false this calls detailVideoRepository.like(id, true); otherwise it
	 * calls setLike with id widened to Long plus linkType. Either result goes to like or
	 * errorLike, and no loading flags are set first.
	 */
	fun like(id: Int, isVideoFromLink: Boolean, linkType: String) {
		builderRepository.execute(if (!isVideoFromLink) detailVideoRepository.like(id, true) else linkRepository.setLike(id.toLong(), linkType), like, errorLike).apply {
			compositeDisposable.add(this)
		}
	}

	@get:JvmName("hiddenVideo")
	val hiddenVideo = MutableLiveData<BaseTimelineVideo>()

	fun hideOrUnHideVideo(video: BaseTimelineVideo) {
		builderRepository.isNotHideLoading(false)
		builderRepository.isShowLoading(true)
		builderRepository.isShowError(true)
		// A TimeLineVideo is hidden and any other BaseTimelineVideo is unhidden; on success the
		// same object is posted, so observers can tell which by its type.
		compositeDisposable.add(builderRepository.executeRootNoLiveData(if (video is TimeLineVideo) homeRepository.hiddenNews(video.contentId) else homeRepository.unhiddenNews(video.contentId), result = {
			hiddenVideo.postValue(video)
		}))
	}

	fun getFollowers(page: Int) {
		builderRepository.isNotHideLoading(false)
		builderRepository.isShowLoading(page == 1)
		builderRepository.isShowError(true)
		compositeDisposable.add(builderRepository.execute(timeLineRepository.getFollowerTimeLineVideo(page), followers))
	}

	/**
	 * Shop follow results and errors go to this pair, and friend actions use the user pair below.
	 */
	@get:JvmName("responseInteractShop")
	val responseInteractShop = MutableLiveData<Any>()
	@get:JvmName("errorInteractShop")
	val errorInteractShop = MutableLiveData<ErrorModel>()

	@get:JvmName("responseInteractUser")
	val responseInteractUser = MutableLiveData<Any>()
	@get:JvmName("errorInteractUser")
	val errorInteractUser = MutableLiveData<ErrorModel>()

	/**
	 * addFriend and cancelFriend both report to responseInteractUser or errorInteractUser.
	 */
	fun addFriend(userId: Int) {
		compositeDisposable.add(builderRepository.execute(detailPersonalRepository.addFriend(userId), responseInteractUser, errorInteractUser))
	}

	fun cancelFriend(userId: Int) {
		compositeDisposable.add(builderRepository.execute(detailPersonalRepository.deleteMyRequest(userId), responseInteractUser, errorInteractUser))
	}

	fun follow(shopId: Int) {
		compositeDisposable.add(builderRepository.execute(detailBusinessRepository.followShop(shopId), responseInteractShop, errorInteractShop))
	}

	fun unFollow(shopId: Int) {
		compositeDisposable.add(builderRepository.execute(detailBusinessRepository.followShop(shopId), responseInteractShop, errorInteractShop))
	}
}
