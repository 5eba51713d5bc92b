/*
 * Backs a personal profile's home tab by starting network requests and publishing each result into
 * its own LiveData for the screen to observe. Every request goes through the inherited
 * builderRepository.execute, which is handed a repository call and the target LiveData. The
 * Disposable it returns is added to compositeDisposable, so it is held with the view model's other
 * subscriptions. Profile sections, news pages, year filters and comment actions each have their
 * own LiveData. Paged news calls turn off the loading indicator for pages after the first.
 */
package com.solnoria.android.ui.detail_personal.tab_home

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.personal.PersonalDetailData
import solnoria.com.core_app.data.model.personal_detail.FilterYear
import solnoria.com.core_app.data.model.personal_detail.NewsByTimeData
import com.solnoria.android.ui.base_news.BaseNewsViewModel
import com.solnoria.android.ui.comment.CommentRepository

class PersonalHomeViewModel : BaseNewsViewModel() {

    /**
     * The accessor functions below return these same private MutableLiveData objects, not
     * read-only views, so callers can observe them and also set values on them.
     */
    private var personalDetail = MutableLiveData<PersonalDetailData>()
    private var dataNews = MutableLiveData<News>()
    val dataNewsByTime = MutableLiveData<NewsByTimeData>()
    private var dataYearNew = MutableLiveData<List<FilterYear>>()
    private var updateLogo = MutableLiveData<Any>()
    private var updateBanner = MutableLiveData<Any>()

    fun dataNews() = dataNews
    fun dataYearNew() = dataYearNew
    fun personalDetail() = personalDetail
    fun updateLogo() = updateLogo
    fun updateBanner() = updateBanner

    private val commentRepository by lazy { CommentRepository() }
    private var personalHomeRepository: PersonalHomeRepository = PersonalHomeRepository()

    /**
     * Sends five requests for the same id, each with a different section flag set to 1: products,
     * videos, images, collections and friends. Each result goes to its own LiveData. The requests
     * run independently, so results may arrive in any order.
     */
    fun getPersonalDetail(id: Long) {
        compositeDisposable.add(
            builderRepository.execute(
                detailPersonalRepository.getPersonalDetailV2(id, isProducts = 1), personalDetail
            )
        )

        compositeDisposable.add(
            builderRepository.execute(
                detailPersonalRepository.getPersonalDetailV2(id, isVideos = 1), userVideos
            )
        )

        compositeDisposable.add(
            builderRepository.execute(
                detailPersonalRepository.getPersonalDetailV2(id, isImages = 1), userImages
            )
        )
        compositeDisposable.add(
            builderRepository.execute(
                detailPersonalRepository.getPersonalDetailV2(id, isCollections = 1), userCollections
            )
        )
        compositeDisposable.add(
            builderRepository.execute(
                detailPersonalRepository.getPersonalDetailV2(id, isFriend = 1), userFriends
            )
        )
    }

    val userProducts by lazy {
        MutableLiveData<PersonalDetailData>()
    }
    val userCoupons by lazy {
        MutableLiveData<PersonalDetailData>()
    }
    /**
     * The lazy delegates create each LiveData on first access; getPersonalDetail reads them when
     * it starts its requests, which creates them if nothing has yet.
     */
    val userVideos by lazy {
        MutableLiveData<PersonalDetailData>()
    }
    val userImages by lazy {
        MutableLiveData<PersonalDetailData>()
    }
    val userCollections by lazy {
        MutableLiveData<PersonalDetailData>()
    }
    val userFriends by lazy {
        MutableLiveData<PersonalDetailData>()
    }

    /**
     * When page is above 1, loading is hidden before the request, so page 2 onward loads without
     * the indicator. For page 1 this method leaves the loading flag untouched.
     */
    fun getDataNews(id: Long, page: Int, newsID: Long) {
        if (page > 1) {
            builderRepository.isShowLoading(false)
        }
        compositeDisposable.add(
            builderRepository.execute(
                personalHomeRepository.getNews(id, page, newsID), dataNews
            )
        )
    }

    fun getYearNews(id: Long) {
        compositeDisposable.add(
            builderRepository.execute(
                personalHomeRepository.getYearNews(id), dataYearNew
            )
        )

    }

    /**
     * Follows the same paging rule as getDataNews; lastMonth and year are passed to the repository
     * as given.
     */
    fun getDataNewsByTime(id: Long, page: Int, lastMonth: Int, year: String) {
        if (page > 1) {
            builderRepository.isShowLoading(false)
        }

        compositeDisposable.add(
            builderRepository.execute(
                personalHomeRepository.getNewsByTime(id, page, lastMonth, year),
                dataNewsByTime
            )
        )

    }

    private val likeComment by lazy { MutableLiveData<Int>() }
    private val stateComment by lazy { MutableLiveData<Int>() }
    private val deleteComment by lazy { MutableLiveData<Any>() }

    /**
     * A null type is passed through unchanged to the repository.
     */
    fun likeComments(id: String, type: TypeHeader?) {
        compositeDisposable.add(
            builderRepository.execute(
                commentRepository.likeComments(id, type), likeComment
            )
        )

    }

    /**
     * Unlike liking or deleting, this call switches both loading and error display on before its
     * request.
     */
    fun changeStateComments(id: String, type: TypeHeader?) {
        builderRepository.isShowLoading(true)
        builderRepository.isShowError(true)

        compositeDisposable.add(
            builderRepository.execute(
                commentRepository.changeStateComment(id, type), stateComment
            )
        )


    }

    fun deleteComments(id: String, type: TypeHeader?) {
        compositeDisposable.add(
            builderRepository.execute(
                commentRepository.deleteComments(id, type), deleteComment
            )
        )
    }

}
