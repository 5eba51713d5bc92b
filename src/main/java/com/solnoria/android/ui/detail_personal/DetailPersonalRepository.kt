/*
 * Wraps each profile-screen server call in an anonymous NetworkBoundResource whose createCall
 * delegates to BaseDependencies.serverAPI. Every wrapper turns off local caching in the same way:
 * saveCallResult does nothing, isOfflineModel returns false and loadFromDb returns null. As a
 * result, data only comes from the network response. Calling a method here does not itself contact
 * the server; the serverAPI call happens only when the returned resource invokes createCall. Each
 * method builds a new wrapper, and nothing is shared between calls except the global serverAPI.
 */
package com.solnoria.android.ui.detail_personal

import solnoria.com.core_app.api.request.UpdateBannerRequest
import solnoria.com.core_app.api.request.UpdateLogoRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader
import solnoria.com.core_app.data.model.personal.PersonalDetailData
import io.reactivex.Flowable
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Holds no fields, so one instance can serve any number of screens, and concurrent calls do not
 * interfere.
 */
class DetailPersonalRepository {

    /**
     * The eight section flags are Ints defaulting to 0 and are passed positionally to
     * getUserDetailV2 in declaration order, so their order must match that API's parameters. For
     * example, getPersonalDetailV2(5, isVideos = 1) sends 5, 0, 0, 1, 0, 0, 0, 0, 0.
     */
    fun getPersonalDetailV2(
        id: Long,
        isBasicInfo: Int = 0,
        isOnlyInfo: Int = 0,
        isVideos: Int = 0,
        isImages: Int = 0,
        isProducts: Int = 0,
        isCoupons: Int = 0,
        isCollections: Int = 0,
        isFriend: Int = 0
    ): NetworkBoundResource<BaseResponse<PersonalDetailData>> {
        return object : NetworkBoundResource<BaseResponse<PersonalDetailData>>() {
            /**
             * These three overrides make the resource network-only: no response is written
             * anywhere, and there is no local Flowable to read from first.
             */
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<PersonalDetailData>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<PersonalDetailData>>> {
                return BaseDependencies.serverAPI.getUserDetailV2(
                    id, isBasicInfo, isOnlyInfo, isVideos, isImages, isProducts, isCoupons, isCollections, isFriend
                )
            }
        }
    }

    /**
     * Takes only the id, so callers cannot pick sections here as they can with
     * getPersonalDetailV2.
     */
    fun getPersonalInfo(id: Long): NetworkBoundResource<BaseResponse<PersonalDetailData>> {
        return object : NetworkBoundResource<BaseResponse<PersonalDetailData>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<PersonalDetailData>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<PersonalDetailData>>> {
                // Only the info flag is set; every other flag keeps the API's default
                return BaseDependencies.serverAPI.getUserDetailV2(id, isOnlyInfo = 1)
            }
        }
    }

    /**
     * The friend actions from here down to rejectFriend all take an Int user id, whereas the
     * detail methods take a Long. A Long id therefore has to be narrowed by the caller. Their
     * payload is typed Any, so callers can only rely on the BaseResponse wrapper fields, not a
     * typed body.
     */
    fun addFriend(userId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.addFriend(userId)
            }
        }
    }

    fun deleteFriend(userId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.deleteFriend(userId)
            }
        }
    }

    /**
     * Same shape as deleteFriend, but it goes to the separate deleteMyRequest endpoint with the id
     * unchanged.
     */
    fun deleteMyRequest(userId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.deleteMyRequest(userId)
            }
        }
    }

    fun acceptFriend(userId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.acceptFriend(userId)
            }
        }
    }

    fun rejectFriend(userId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.rejectFriend(userId)
            }
        }
    }

    /**
     * followUser, blockUser and priorityFollowUser repeat the friend-action pattern. Each one
     * forwards the id to its own endpoint and exposes an untyped payload.
     */
    fun followUser(userId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.followUser(userId)
            }
        }
    }

    fun blockUser(userId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.blockUser(userId)
            }
        }
    }

    fun priorityFollowUser(userId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.priorityFollowUser(userId)
            }
        }
    }

    /**
     * The multipart builder is filled eagerly, when updateAvatar is called, but build() runs
     * inside createCall. Each createCall therefore produces a fresh MultipartBody from the same
     * builder.
     */
    fun updateAvatar(logoRequest: UpdateLogoRequest): NetworkBoundResource<BaseResponse<User>> {
        val builder = MultipartBody.Builder()
        // FORM sets the multipart/form-data content type; without it OkHttp would default to
        // multipart/mixed.
        builder.setType(MultipartBody.FORM)

        // When getLogo() returns null, no part is added. OkHttp's MultipartBody.Builder.build()
        // then throws IllegalStateException inside createCall, because a multipart body needs at
        // least one part.
        logoRequest.getLogo()?.let { builder.addPart(it) }

        return object : NetworkBoundResource<BaseResponse<User>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<User>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<User>>> {
                // The server answers with a BaseResponse holding a User, typed unlike the Any
                // payloads of the relationship actions.
                return BaseDependencies.serverAPI.updateUserAvatar(builder.build())
            }
        }
    }

    /**
     * Mirrors updateAvatar with the banner part and the updateUserCover endpoint. The same null
     * case applies: a missing banner leaves the builder empty, and build() throws when createCall
     * runs.
     */
    fun updateCover(bannerRequest: UpdateBannerRequest): NetworkBoundResource<BaseResponse<User>> {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        bannerRequest.getBanner()?.let { builder.addPart(it) }

        return object : NetworkBoundResource<BaseResponse<User>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<User>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<User>>> {
                return BaseDependencies.serverAPI.updateUserCover(builder.build())
            }
        }
    }

    /**
     * isShow is sent exactly as given, with no range check here, so any Int reaches
     * setShowPersonalTabStore.
     */
    fun saveStoreTab(isShow: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.setShowPersonalTabStore(isShow)
            }
        }
    }

    /**
     * Returns a list of MediaHeader entries for the given user. The list is delivered straight
     * from the response with no local copy.
     */
    fun getMeAvatar(userId: Int): NetworkBoundResource<BaseResponse<List<MediaHeader>>> {
        return object : NetworkBoundResource<BaseResponse<List<MediaHeader>>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<List<MediaHeader>>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<List<MediaHeader>>>> {
                return BaseDependencies.serverAPI.getMeAvatar(userId)
            }
        }
    }

    /**
     * Same as getMeAvatar, but it reads from the getMeBanner endpoint.
     */
    fun getMeBanner(userId: Int): NetworkBoundResource<BaseResponse<List<MediaHeader>>> {
        return object : NetworkBoundResource<BaseResponse<List<MediaHeader>>>() {
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<List<MediaHeader>>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<List<MediaHeader>>>> {
                return BaseDependencies.serverAPI.getMeBanner(userId)
            }
        }
    }

}
