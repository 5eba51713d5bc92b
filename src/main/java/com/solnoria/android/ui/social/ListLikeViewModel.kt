/*
 * Fetches one page of users who liked an item and publishes the result to a single LiveData,
 * whatever the item's kind. getListLike dispatches on the ListLikeApp type to a private loader.
 * Each loader asks the inherited builder repository to execute the matching repository resource
 * into listLike and keeps the returned disposable in the inherited composite. setMentionUser must
 * be called before getListLike to affect a request, and it only changes content items.
 */
package com.solnoria.android.ui.social

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.social.FriendDataLike

class ListLikeViewModel : FriendViewModel() {
	/**
	 * Read only by getListLikeContent; other item types ignore it.
	 */
	private var isMentionUser: Boolean = false

	private val listLikeRepository = ListLikeRepository()
	private val listLike = MutableLiveData<FriendDataLike>()
	fun listLike(): MutableLiveData<FriendDataLike> = listLike

	fun setMentionUser(isMentionUser: Boolean) {
		this.isMentionUser = isMentionUser
	}

	/**
	 * The when covers every Type constant, so no else branch is needed; link items send
	 * typeLink.value, so TypeLink.VIDEO becomes "video-link".
	 */
	fun getListLike(listLikeApp: ListLikeApp, page: Int) {
		when (listLikeApp.type) {
			ListLikeApp.Type.IMAGE -> getListLikeImage(listLikeApp.id, page)
			ListLikeApp.Type.VIDEO -> getListLikeVideo(listLikeApp.id, page)
			ListLikeApp.Type.COMMENT -> {
				// A null typeComment falls to else and gives an empty path; for example, PRODUCT
				// with commentId "c1" calls getListLikeComment("product/", "c1", page).
				val httpPath = when (listLikeApp.typeComment) {
					TypeHeader.COLLECTION -> "bst/"
					TypeHeader.PRODUCT -> "product/"
					else -> ""
				}
				getListLikeComment(httpPath, listLikeApp.commentId, page)
			}
			ListLikeApp.Type.LINK -> getListLikeLink(listLikeApp.typeLink.value, listLikeApp.id, page)
			ListLikeApp.Type.PRODUCT -> getListLikeProduct(listLikeApp.id, page)
			ListLikeApp.Type.PAGE_BUSINESS -> getListLikePageBusiness(listLikeApp.id, page)
			ListLikeApp.Type.CONTENT -> getListLikeContent(listLikeApp.id, page)
		}
	}

	private fun getListLikeContent(id: Long, page: Int) {
		// The loading flag is true only for page 1, so later pages load without it; every loader
		// below repeats this step.
		getBuilderRepository().isShowLoading(page == 1)
		getCompositeDisposable().addAll(getBuilderRepository().execute(
			if (!isMentionUser) listLikeRepository.getListLikeContent(id, page)
			else listLikeRepository.getListMentionUsers(id, page), listLike))
	}

	private fun getListLikeImage(id: Long, page: Int) {
		getBuilderRepository().isShowLoading(page == 1)
		getCompositeDisposable().addAll(getBuilderRepository().execute(listLikeRepository.getListLikeImage(id, page), listLike))
	}

	private fun getListLikeVideo(id: Long, page: Int) {
		getBuilderRepository().isShowLoading(page == 1)
		getCompositeDisposable().addAll(getBuilderRepository().execute(listLikeRepository.getListLikeVideo(id, page), listLike))
	}

	private fun getListLikeComment(httpPath: String, commentId: String, page: Int) {
		getBuilderRepository().isShowLoading(page == 1)
		getCompositeDisposable().addAll(getBuilderRepository().execute(listLikeRepository.getListLikeComment(httpPath, commentId, page), listLike))
	}

	private fun getListLikeLink(type: String, id: Long, page: Int) {
		getBuilderRepository().isShowLoading(page == 1)
		getCompositeDisposable().addAll(getBuilderRepository().execute(listLikeRepository.getListLikeLink(type, id, page), listLike))
	}

	private fun getListLikePageBusiness(shopId: Long, page: Int) {
		getBuilderRepository().isShowLoading(page == 1)
		getCompositeDisposable().addAll(getBuilderRepository().execute(listLikeRepository.getListLikePageBusiness(shopId, page), listLike))
	}

	private fun getListLikeProduct(id: Long, page: Int) {
		getBuilderRepository().isShowLoading(page == 1)
		getCompositeDisposable().addAll(getBuilderRepository().execute(listLikeRepository.getListLikeProduct(id, page), listLike))
	}
}
