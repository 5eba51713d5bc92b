/*
 * Builds one-shot network requests for a shop's about tab: the profile, an image upload, and paged
 * lists plus create, update and delete for members, certificates, reviews and activities. Every
 * public method returns an anonymous NetworkBoundResource. In each one, createCall picks an
 * endpoint on BaseDependencies.shopAboutAPI or serverAPI, loadFromDb returns null, saveCallResult
 * is empty and isOfflineModel is false, so nothing here reads or writes a local copy. The
 * repository keeps no state of its own: arguments are captured by each returned object and read
 * only when its createCall runs.
 */
package com.solnoria.android.ui.detai_business.tab_about

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.shop.BodyShopContactRequest
import solnoria.com.core_app.data.model.shop.ShopAbout
import solnoria.com.core_app.data.model.shop.ShopActivity
import solnoria.com.core_app.data.model.shop.ShopCertificate
import solnoria.com.core_app.data.model.shop.ShopCustomerReview
import solnoria.com.core_app.data.model.shop.ShopMember
import solnoria.com.core_app.utils.value

import io.reactivex.Flowable

import okhttp3.MultipartBody

import retrofit2.Response

/**
 * Has no fields or constructor arguments, and every method builds a fresh resource on each call,
 * so one instance can be shared freely.
 */
class BusinessAboutRepository {

    /**
     * userId is nullable and goes to getShopInfo unchanged; nothing here rejects a null id.
     */
    fun getShopAbout(userId : Int?): NetworkBoundResource<BaseResponse<ShopAbout>> {
        return object : NetworkBoundResource<BaseResponse<ShopAbout>>() {
            /**
             * Left empty because the response is not kept. The data parameter is typed Any, so any
             * saving added here would need a cast.
             */
            override fun saveCallResult(data: Any) {

            }

            /**
             * Returning null means this resource offers no local source; the same pattern repeats
             * in every method below.
             */
            override fun loadFromDb(): Flowable<BaseResponse<ShopAbout>>? {
                return null
            }

            /**
             * The retrofit2 Response wrapper keeps the HTTP status code and headers alongside the
             * BaseResponse body.
             */
            override fun createCall(): Flowable<Response<BaseResponse<ShopAbout>>> {
                return BaseDependencies.shopAboutAPI.getShopInfo(userId)
            }

            /**
             * Returning false marks the request as online-only; every resource in this file does
             * the same.
             */
            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Sends the contact body as given. The reply is BaseResponse<Any>, so no typed ShopAbout comes
     * back; getShopAbout is the way to read stored values.
     */
    fun updateShopAbout(shopAbout: BodyShopContactRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.shopAboutAPI.updateShopAbout(shopAbout)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Unlike the other methods, this one calls BaseDependencies.serverAPI rather than
     * shopAboutAPI, and its body type is ResourceResponse rather than a shop model.
     */
    fun uploadImage(multipart: MultipartBody): NetworkBoundResource<BaseResponse<ResourceResponse>> {
        return object : NetworkBoundResource<BaseResponse<ResourceResponse>>(){
            /**
             * The multipart body is built by the caller and only forwarded here, so its parts must
             * already match what postImage expects.
             */
            override fun createCall(): Flowable<Response<BaseResponse<ResourceResponse>>> {
                return BaseDependencies.serverAPI.postImage(multipart)

            }            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<ResourceResponse>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

    /**
     * shopId is forwarded as is, while the nullable limit and lastId are passed through the
     * imported value helper before the request.
     */
    fun getMembers(shopId: Int?, limit : Int?, lastId : Int?): NetworkBoundResource<BaseResponse<ArrayList<ShopMember>>> {
        return object : NetworkBoundResource<BaseResponse<ArrayList<ShopMember>>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<ArrayList<ShopMember>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ArrayList<ShopMember>>>> {
                // limit goes through value with 3 and lastId with 0 before reaching
                // getShopMembers. Certificates, reviews and activities use the same pair.
                return BaseDependencies.shopAboutAPI.getShopMembers(shopId, limit.value(3), lastId.value(0))
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

    /**
     * One entry point both creates and edits a member; the caller chooses which by leaving
     * memberId null or setting it.
     */
    fun updateMember(shopMember: ShopMember): NetworkBoundResource<BaseResponse<ShopMember>> {
        return object : NetworkBoundResource<BaseResponse<ShopMember>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<ShopMember>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ShopMember>>> {
                // The branch runs inside createCall, so it reads memberId when the request starts,
                // not when updateMember is called. Example: memberId null goes to postShopMember,
                // while memberId 12 goes to putShopMember with the same object.
                return if (shopMember.memberId == null)
                    BaseDependencies.shopAboutAPI.postShopMember(shopMember)
                else
                    BaseDependencies.shopAboutAPI.putShopMember(shopMember)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Takes a non-null Int, so a member must already have a server id before it can be deleted.
     */
    fun deleteMember(memberId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.shopAboutAPI.deleteShopMember(memberId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

    /**
     * Same paging shape as getMembers, returning ShopCertificate items for the given shop.
     */
    fun getCertificates(shopId: Int?, limit : Int?, lastId : Int?): NetworkBoundResource<BaseResponse<ArrayList<ShopCertificate>>> {
        return object : NetworkBoundResource<BaseResponse<ArrayList<ShopCertificate>>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<ArrayList<ShopCertificate>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ArrayList<ShopCertificate>>>> {
                return BaseDependencies.shopAboutAPI.getShopCertificates(shopId, limit.value(3), lastId.value(0))
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Certificates decide between create and update on the field id, not a certificateId.
     */
    fun updateCertificate(shopCertificate: ShopCertificate): NetworkBoundResource<BaseResponse<ShopCertificate>> {
        return object : NetworkBoundResource<BaseResponse<ShopCertificate>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<ShopCertificate>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ShopCertificate>>> {
                // A certificate whose id is null is posted as new. Any non-null id, including 0,
                // is sent to putShopCertificate.
                return if (shopCertificate.id == null)
                    BaseDependencies.shopAboutAPI.postShopCertificate(shopCertificate)
                else
                    BaseDependencies.shopAboutAPI.putShopCertificate(shopCertificate)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Deletes by the certificate's server id. The body type is Any, so only the BaseResponse
     * wrapper carries anything typed.
     */
    fun deleteCertificate(certificateId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.shopAboutAPI.deleteShopCertificate(certificateId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Reviews are paged like members and certificates, and come back as an ArrayList inside
     * BaseResponse.
     */
    fun getReviews(shopId: Int?, limit : Int?, lastId : Int?): NetworkBoundResource<BaseResponse<ArrayList<ShopCustomerReview>>> {
        return object : NetworkBoundResource<BaseResponse<ArrayList<ShopCustomerReview>>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<ArrayList<ShopCustomerReview>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ArrayList<ShopCustomerReview>>>> {
                // Changing the page size for reviews alone means editing only the default in this
                // call.
                return BaseDependencies.shopAboutAPI.getShopReviews(shopId, limit.value(3), lastId.value(0))
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Reviews are created or edited through this one method, keyed on review.id.
     */
    fun updateReview(review: ShopCustomerReview): NetworkBoundResource<BaseResponse<ShopCustomerReview>> {
        return object : NetworkBoundResource<BaseResponse<ShopCustomerReview>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<ShopCustomerReview>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ShopCustomerReview>>> {
                // An id of null posts a new review. Any other value, such as 7, sends the whole
                // review object to putShopReview.
                return if (review.id == null)
                    BaseDependencies.shopAboutAPI.postShopReview(review)
                else
                    BaseDependencies.shopAboutAPI.putShopReview(review)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Removes one review by its id. Any list the caller already shows is left unchanged by this
     * call.
     */
    fun deleteReview(reviewId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.shopAboutAPI.deleteShopReview(reviewId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Activities use the same paging and defaults as the other lists, through getShopActivities.
     */
    fun getActivities(shopId: Int?, limit : Int?, lastId : Int?): NetworkBoundResource<BaseResponse<ArrayList<ShopActivity>>> {
        return object : NetworkBoundResource<BaseResponse<ArrayList<ShopActivity>>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<ArrayList<ShopActivity>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ArrayList<ShopActivity>>>> {
                return BaseDependencies.shopAboutAPI.getShopActivities(shopId, limit.value(3), lastId.value(0))
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Activities are keyed on activityId, a third field name after memberId and id, so check the
     * field when adding another entity type here.
     */
    fun updateActivity(shopActivity: ShopActivity): NetworkBoundResource<BaseResponse<ShopActivity>> {
        return object : NetworkBoundResource<BaseResponse<ShopActivity>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<ShopActivity>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ShopActivity>>> {
                // A null activityId selects postShopActivity and a set one selects
                // putShopActivity. The check is made when createCall runs.
                return if (shopActivity.activityId == null)
                    BaseDependencies.shopAboutAPI.postShopActivity(shopActivity)
                else
                    BaseDependencies.shopAboutAPI.putShopActivity(shopActivity)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Like the other deletes, this forwards a non-null id to shopAboutAPI and keeps nothing
     * locally.
     */
    fun deleteActivity(activityId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.shopAboutAPI.deleteShopActivity(activityId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

}
