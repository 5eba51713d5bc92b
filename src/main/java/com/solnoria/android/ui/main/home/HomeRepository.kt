/*
 * Builds one NetworkBoundResource per home-screen request, each an anonymous subclass whose
 * createCall picks an endpoint on BaseDependencies.serverAPI, socialApi or adminAPI and passes on
 * the method's arguments. The repository holds no state, so every call returns a fresh resource
 * object. Endpoints come back as Flowable<Response<...>>, so the Retrofit response with its HTTP
 * status reaches the base class, not just the body. loadProfileAfterStartApp is the one resource
 * that reports itself as offline-capable and writes the fetched user into the local
 * SolnoriaDatabase. blockGroup overrides only createCall and keeps the base class behaviour for
 * the other hooks.
 */
package com.solnoria.android.ui.main.home

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.SuggestionsResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.local.SolnoriaDatabase
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.HighlightNews
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.suggestions.SuggestTopic
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import retrofit2.Response

class HomeRepository {

    /**
     * Paged news feed; limit defaults to 10 and newsID to 0, so getNews(2, t) sends getNews(0, 2,
     * t, 10) to the server.
     */
    fun getNews(page: Int, datePage: Long, limit: Int = 10, newsID: Long = 0): NetworkBoundResource<BaseResponse<News>> {
        return object : NetworkBoundResource<BaseResponse<News>>() {
            override fun createCall(): Flowable<Response<BaseResponse<News>>> {
                // The API takes newsID first, unlike the Kotlin signature, so the arguments are
                // reordered here; swapping them would send the page number as the news id.
                return BaseDependencies.serverAPI.getNews(newsID, page, datePage, limit)
            }

            /**
             * Together with the null from loadFromDb and the empty saveCallResult, this gives a
             * network-only resource with no database source and nothing stored. Every method below
             * repeats this trio except loadProfileAfterStartApp and blockGroup.
             */
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<News>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Fetches the count of unread notifications as a BaseResponse wrapping an Int; it takes no
     * arguments.
     */
    fun getAllTotalUnreadNotifications(): NetworkBoundResource<BaseResponse<Int>> {
        return object : NetworkBoundResource<BaseResponse<Int>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Int>>> {
                return BaseDependencies.serverAPI.getAllTotalUnreadNotifications()
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Int>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Sends a like for the news item with the given id; the body type is Any, so callers get no
     * typed payload back.
     */
    fun likeNews(id: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.likeNews(id)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * ownerId defaults to null and is forwarded unchanged, so a caller that omits it sends a null
     * owner to deleteNews.
     */
    fun deleteNews(id: Int, ownerId: Int? = null): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.deleteNews(id,ownerId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Feed for one business category, paged by page and datePage.
     */
    fun getBusinessNews(categoryID: Int?, page: Int, datePage: Long): NetworkBoundResource<BaseResponse<News>> {
        return object : NetworkBoundResource<BaseResponse<News>>() {
            override fun createCall(): Flowable<Response<BaseResponse<News>>> {
                // categoryID is nullable here and goes through the value() extension before the
                // call, unlike getNewsByCategory, which sends it as is.
                return BaseDependencies.serverAPI.getBusinessNews(categoryID.value(), page, datePage)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<News>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Reads from socialApi, not serverAPI, with the same default limit of 10 as getNews but no
     * news id.
     */
    fun getNewsTrack(page: Int, datePage: Long, limit: Int = 10): NetworkBoundResource<BaseResponse<News>> {
        return object : NetworkBoundResource<BaseResponse<News>>() {
            override fun createCall(): Flowable<Response<BaseResponse<News>>> {
                return BaseDependencies.socialApi.getNewsTrack(page, datePage, limit)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<News>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Same shape as getBusinessNews, but against getPersonalNews; categoryID again passes through
     * value().
     */
    fun getPersonalNews(categoryID: Int?, page: Int, datePage: Long): NetworkBoundResource<BaseResponse<News>> {
        return object : NetworkBoundResource<BaseResponse<News>>() {
            override fun createCall(): Flowable<Response<BaseResponse<News>>> {
                return BaseDependencies.serverAPI.getPersonalNews(categoryID.value(), page, datePage)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<News>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    fun getNewsByCategory(categoryID: Int?, page: Int, datePage: Long): NetworkBoundResource<BaseResponse<News>> {
        return object : NetworkBoundResource<BaseResponse<News>>() {
            override fun createCall(): Flowable<Response<BaseResponse<News>>> {
                // The nullable categoryID reaches the API without value(), so whatever the
                // endpoint does with null decides the result.
                return BaseDependencies.serverAPI.getNewsByCategory(categoryID, page, datePage)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<News>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Fetches the signed-in user's profile with getProfileMe and keeps a copy in the local
     * database.
     */
    fun loadProfileAfterStartApp(): NetworkBoundResource<BaseResponse<User>> {
        return object : NetworkBoundResource<BaseResponse<User>>() {
            override fun createCall(): Flowable<Response<BaseResponse<User>>> = BaseDependencies.serverAPI.getProfileMe()

            override fun isOfflineModel(): Boolean {
                // Returns true only in this resource; it is also the only one whose saveCallResult
                // does any work.
                return true
            }

            override fun loadFromDb(): Flowable<BaseResponse<User>>? {
                return null
            }

            /**
             * data arrives typed as Any and is cast to User, so a value of any other type, such as
             * the BaseResponse wrapper, throws ClassCastException here.
             */
            override fun saveCallResult(data: Any) {
                val solnoriaDatabase: SolnoriaDatabase = Solnoria.instance.solnoriaDatabase
                // The user goes through convertToSinglePathAvatar first, and the converted object,
                // not the raw response, is what userDao saves.
                solnoriaDatabase.userDao().saveUser(solnoriaDatabase.convertToSinglePathAvatar(data as User))
            }
        }
    }

    //lấy suggestion list
    fun getSuggestions(user: Int = 0, shop: Int = 0, ads: Int = 0): NetworkBoundResource<SuggestionsResponse> {
        return object : NetworkBoundResource<SuggestionsResponse>() {
            override fun createCall(): Flowable<Response<SuggestionsResponse>> {
                // RxJava's debounce holds each item for 200 ms and drops it if another arrives
                // first; if the source completes while an item is pending, that item is emitted at
                // once.
                return BaseDependencies.socialApi.getSuggestionsNews(user, shop, ads)
                        .debounce(200, TimeUnit.MILLISECONDS)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<SuggestionsResponse>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    //lấy suggestion Topic
    fun getSuggestionTopics(): NetworkBoundResource<BaseResponse<List<SuggestTopic>>> {
        // Loads the suggested topics list from socialApi; same debounce as getSuggestions.
        return object : NetworkBoundResource<BaseResponse<List<SuggestTopic>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<SuggestTopic>>>> {
                // The same 200 ms debounce applies here, so only the last response in any 200 ms
                // burst gets through.
                return BaseDependencies.socialApi.getSuggestTopicsHome()
                        .debounce(200, TimeUnit.MILLISECONDS)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<SuggestTopic>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    //lấy bảng tin hot
    fun getHighlightNews(): NetworkBoundResource<BaseResponse<HighlightNews>> {
        // One highlight news block from socialApi; no paging arguments.
        return object : NetworkBoundResource<BaseResponse<HighlightNews>>() {
            override fun createCall(): Flowable<Response<BaseResponse<HighlightNews>>> {
                return BaseDependencies.socialApi.getHighlightNews()
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<HighlightNews>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    //thêm bài viết vào danh sách hiding
    fun hiddenNews(id: Int): NetworkBoundResource<BaseResponse<Any>> {
        // Adds the news item with this id to the hidden list on the server; unhiddenNews reverses
        // it.
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.hiddenNews(id)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    //xoá bài viết khỏi danh sách hiding
    fun unhiddenNews(id: Int): NetworkBoundResource<BaseResponse<Any>> {
        // Counterpart of hiddenNews, sending the same id to unhiddenNews.
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.unhiddenNews(id)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    //unfollow người dùng
    fun unfollowHomeByUser(userId: Int): NetworkBoundResource<BaseResponse<Any>> {
        // Unfollows the given user from the home feed through serverAPI.
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.unfollowHomeByUser(userId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Blocks the given user through serverAPI; nothing is stored locally.
     */
    fun blockUser(userId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.blockUser(userId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Asks socialApi for an Int flag or count about added friends and follows; the meaning of the
     * value is left to the caller.
     */
    fun checkAddedFriendFollow(): NetworkBoundResource<BaseResponse<Int>> {
        return object : NetworkBoundResource<BaseResponse<Int>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Int>>> {
                return BaseDependencies.socialApi.checkAddedFriendFollow()
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Int>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Unlike the other methods it overrides only createCall, so isOfflineModel, loadFromDb and
     * saveCallResult keep whatever the base class defines.
     */
    fun blockGroup(groupId: Int) : NetworkBoundResource<BaseResponse<Any>>{
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // This is the only call in the repository routed through adminAPI.
                return BaseDependencies.adminAPI.blockGroup(groupId)
            }
        }
    }
}
