/*
 * Builds one NetworkBoundResource per kind of liked item, each wrapping a single paged API request
 * that returns a BaseResponse of FriendDataLike. Each method only creates the resource. The
 * request expression sits inside createCall, so the API method runs when createCall is invoked,
 * not when the repository method is called. Every endpoint comes from BaseDependencies.socialApi
 * except comment likes, which use commentAPI.
 */
package com.solnoria.android.ui.social

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.social.FriendDataLike

class ListLikeRepository {
    fun getListLikeContent(id: Long, page: Int): NetworkBoundResource<BaseResponse<FriendDataLike>> {
        return object : NetworkBoundResource<BaseResponse<FriendDataLike>>() {
            override fun createCall() = BaseDependencies.socialApi.getListLikeContent(id, page)
        }
    }

    /**
     * Takes the same arguments as getListLikeContent but lists mentioned users; the view model
     * picks it for content items when its mention flag is set.
     */
    fun getListMentionUsers(id: Long, page: Int): NetworkBoundResource<BaseResponse<FriendDataLike>> {
        return object : NetworkBoundResource<BaseResponse<FriendDataLike>>() {
            override fun createCall() = BaseDependencies.socialApi.getListMentionUsers(id, page)
        }
    }

    fun getListLikeImage(id: Long, page: Int): NetworkBoundResource<BaseResponse<FriendDataLike>> {
        return object : NetworkBoundResource<BaseResponse<FriendDataLike>>() {
            override fun createCall() = BaseDependencies.socialApi.getListLikeImage(id, page)
        }
    }

    /**
     * type is a TypeLink value string such as "video-link", passed through unchanged alongside the
     * id.
     */
    fun getListLikeLink(type: String, id: Long, page: Int): NetworkBoundResource<BaseResponse<FriendDataLike>> {
        return object : NetworkBoundResource<BaseResponse<FriendDataLike>>() {
            override fun createCall() = BaseDependencies.socialApi.getListLikeLink(type, id, page)
        }
    }

    /**
     * Keyed by the string commentId rather than a numeric id; path is "bst/", "product/" or an
     * empty string, chosen by the view model from the comment's header type.
     */
    fun getListLikeComment(path: String, commentId: String, page: Int): NetworkBoundResource<BaseResponse<FriendDataLike>> {
        return object : NetworkBoundResource<BaseResponse<FriendDataLike>>() {
            override fun createCall() = BaseDependencies.commentAPI.getListLikeComment(path, commentId, page)
        }
    }

    fun getListLikeVideo(id: Long, page: Int): NetworkBoundResource<BaseResponse<FriendDataLike>> {
        return object : NetworkBoundResource<BaseResponse<FriendDataLike>>() {
            override fun createCall() = BaseDependencies.socialApi.getListLikeVideo(id, page)
        }
    }

    fun getListLikePageBusiness(id: Long, page: Int): NetworkBoundResource<BaseResponse<FriendDataLike>> {
        return object : NetworkBoundResource<BaseResponse<FriendDataLike>>() {
            override fun createCall() = BaseDependencies.socialApi.getListLikePageBusiness(id, page)
        }
    }

    fun getListLikeProduct(id: Long, page: Int): NetworkBoundResource<BaseResponse<FriendDataLike>> {
        return object : NetworkBoundResource<BaseResponse<FriendDataLike>>() {
            override fun createCall() = BaseDependencies.socialApi.getListLikeProduct(id, page)
        }
    }


}
