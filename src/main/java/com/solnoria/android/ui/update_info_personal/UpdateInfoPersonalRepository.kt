/*
 * Builds the network requests that read and edit the user's own profile: basic info, marital info,
 * detail text, jobs, password, mobile OTP and a media upload. Each method returns a new anonymous
 * NetworkBoundResource whose createCall makes exactly one call on BaseDependencies.serverAPI. The
 * update methods first turn their request object into a multipart form whose keys are grouped
 * under prefixes such as user[...], user_marital[...], user_detail[...] and user_job[...]. The
 * three getUser...Me reads hold back their response by 200 ms. No state is kept between calls, so
 * the methods can be called in any order.
 */
package com.solnoria.android.ui.update_info_personal

import solnoria.com.core_app.api.request.SaveJobRequest
import solnoria.com.core_app.api.request.UpdateBasicInfoRequest
import solnoria.com.core_app.api.request.UpdateDetailInfoRequest
import solnoria.com.core_app.api.request.UpdateMaritalInfoRequest
import solnoria.com.core_app.api.request.UpdateProfileRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.ShopMediaResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.update_info.District
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.data.model.update_info.UserDetail
import solnoria.com.core_app.data.model.update_info.UserInfo
import solnoria.com.core_app.data.model.update_info.UserMarital
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Part

/**
 * Has no fields, so every result depends only on the arguments and on BaseDependencies.serverAPI.
 */
class UpdateInfoPersonalRepository {

    /**
     * Adds a part only for each request field that is non-null, so any key left null is absent
     * from the form. For example, a request with only fullName and email set produces a body of
     * two parts: user[use_fullname] and user[use_email].
     */
    fun updateInfoBasicMe(body: UpdateBasicInfoRequest): NetworkBoundResource<BaseResponse<Any>> {
        // The builder is filled as soon as this method runs, not when the call is made, so the
        // strings sent are the ones read from body at this moment.
        val multipart = MultipartBody.Builder()
            .setType(MultipartBody.FORM)

        if (body.fullName != null)
            multipart.addFormDataPart("user[use_fullname]", body.fullName.value())
        if (body.gender != null)
            multipart.addFormDataPart("user[use_sex]", body.gender.value().toString())
        if (body.birthday != null)
            multipart.addFormDataPart("user[use_birthday]", body.birthday.value())
        if (body.religion != null)
            multipart.addFormDataPart("user[use_religion]", body.religion.value())
        if (body.homeTown != null)
            multipart.addFormDataPart("user[use_home_town]", body.homeTown.value())
        if (body.address != null)
            multipart.addFormDataPart("user[use_address]", body.address.value())
        // Province and district are sent through toString() rather than value(), so their text is
        // whatever their type's toString() returns.
        if (body.province != null)
            multipart.addFormDataPart("user[use_province]", body.province.toString())
        if (body.district != null)
            multipart.addFormDataPart("user[use_district]", body.district.toString())
        if (body.email != null)
            multipart.addFormDataPart("user[use_email]", body.email.value())
        if (body.website != null)
            // This key has no use_ prefix, unlike the other text fields.
            multipart.addFormDataPart("user[website]", body.website.value())
        // The eight permission flags follow the same non-null rule, but some form keys do not
        // match their property names. permissionBirthdayPlace goes under permission_home_town, and
        // permissionGender goes under permission_sex.
        if (body.permissionBirthday != null)
            multipart.addFormDataPart(
                "user[permission_birthday]",
                body.permissionBirthday.value(1).toString()
            )
        if (body.permissionReligion != null)
            multipart.addFormDataPart(
                "user[permission_religion]",
                body.permissionReligion.value(1).toString()
            )
        if (body.permissionAddress != null)
            multipart.addFormDataPart(
                "user[permission_address]",
                body.permissionAddress.value(1).toString()
            )
        if (body.permissionEmail != null)
            multipart.addFormDataPart(
                "user[permission_email]",
                body.permissionEmail.value(1).toString()
            )
        if (body.permissionMobile != null)
            multipart.addFormDataPart(
                "user[permission_mobile]",
                body.permissionMobile.value(1).toString()
            )
        if (body.permissionWebsite != null)
            multipart.addFormDataPart(
                "user[permission_website]",
                body.permissionWebsite.value(1).toString()
            )
        if (body.permissionBirthdayPlace != null)
            multipart.addFormDataPart(
                "user[permission_home_town]",
                body.permissionBirthdayPlace.value(1).toString()
            )
        if (body.permissionGender != null)
            multipart.addFormDataPart(
                "user[permission_sex]",
                body.permissionGender.value(1).toString()
            )
        if (body.idCard != null)
            multipart.addFormDataPart("user[id_card]", body.idCard.value())
        if (body.useSlug != null)
            multipart.addFormDataPart("user[use_slug]", body.useSlug.value())

        // If every field was null, the builder has no parts, and OkHttp's build() in createCall
        // throws IllegalStateException instead of sending an empty form.
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            // The same three overrides appear in every method of this class. There is no local
            // source, the resource is not offline, and nothing from the response is stored here.
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            // build() runs on each createCall invocation and makes a new body from the parts
            // already added.
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.updateInfoBasicMe(multipart.build())
            }
        }
    }

    /**
     * Unlike updateInfoBasicMe, this adds all seven keys every time, with no null checks on the
     * request fields.
     */
    fun updateMaritalInfoMe(body: UpdateMaritalInfoRequest): NetworkBoundResource<BaseResponse<Any>> {
        val multipart = MultipartBody.Builder()
            .setType(MultipartBody.FORM)

        multipart.addFormDataPart(
            "user_marital[marital_status]",
            body.maritalStatus.value().toString()
        )
        // want_to_marry is always sent as "0"; the request has no field that can change it.
        multipart.addFormDataPart(
            "user_marital[want_to_marry]",
            "0"
        )
        multipart.addFormDataPart(
            "user_marital[has_children]",
            body.hasChildren.value().toString()
        )
        multipart.addFormDataPart(
            "user_marital[hobby]",
            body.hobby.value().toString()
        )
        multipart.addFormDataPart(
            "user_marital[permission_marital]",
            body.maritalPermission.value().toString()
        )
        multipart.addFormDataPart(
            "user_marital[permission_children]",
            body.hasChildrenPermission.value().toString()
        )
        multipart.addFormDataPart(
            "user_marital[permission_hobby]",
            body.hobbyPermission.value().toString()
        )

        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.updateMaritalInfoMe(multipart.build())
            }
        }
    }

    /**
     * Takes no arguments and fetches the full province list.
     */
    fun getProvinces(): NetworkBoundResource<BaseResponse<List<Province>>> {
        return object : NetworkBoundResource<BaseResponse<List<Province>>>() {
            override fun loadFromDb(): Flowable<BaseResponse<List<Province>>>? = null

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<Province>>>> {
                return BaseDependencies.serverAPI.getProvinces()
            }
        }
    }

    /**
     * Takes no arguments, so districts are not narrowed to a province here.
     */
    fun getDistricts(): NetworkBoundResource<BaseResponse<List<District>>> {
        return object : NetworkBoundResource<BaseResponse<List<District>>>() {
            override fun loadFromDb(): Flowable<BaseResponse<List<District>>>? = null

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<District>>>> {
                return BaseDependencies.serverAPI.getDistricts()
            }
        }
    }


    fun getUserInfoMe(): NetworkBoundResource<BaseResponse<UserInfo>> {
        return object : NetworkBoundResource<BaseResponse<UserInfo>>() {
            override fun loadFromDb(): Flowable<BaseResponse<UserInfo>>? = null

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            /**
             * RxJava's delay(long, TimeUnit) shifts each emitted response by 200 ms but passes an
             * error on at once. For example, a reply that arrives 50 ms after subscription is
             * delivered at about 250 ms.
             */
            override fun createCall(): Flowable<Response<BaseResponse<UserInfo>>> {
                return BaseDependencies.serverAPI.getUserInfoMe()
                    .delay(200, TimeUnit.MILLISECONDS)
            }
        }
    }

    fun getUserMaritalMe(): NetworkBoundResource<BaseResponse<UserMarital>> {
        return object : NetworkBoundResource<BaseResponse<UserMarital>>() {
            override fun loadFromDb(): Flowable<BaseResponse<UserMarital>>? = null

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            /**
             * Same 200 ms shift as getUserInfoMe.
             */
            override fun createCall(): Flowable<Response<BaseResponse<UserMarital>>> {
                return BaseDependencies.serverAPI.getUserMaritalMe()
                    .delay(200, TimeUnit.MILLISECONDS)
            }
        }
    }

    fun getUserDetailMe(): NetworkBoundResource<BaseResponse<UserDetail>> {
        return object : NetworkBoundResource<BaseResponse<UserDetail>>() {
            override fun loadFromDb(): Flowable<BaseResponse<UserDetail>>? = null

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            /**
             * Same 200 ms shift as getUserInfoMe.
             */
            override fun createCall(): Flowable<Response<BaseResponse<UserDetail>>> {
                return BaseDependencies.serverAPI.getUserDetailMe()
                    .delay(200, TimeUnit.MILLISECONDS)
            }
        }
    }

    /**
     * The three text fields are optional, but the four permission parts are always added. So this
     * form never ends up empty, and build() cannot hit OkHttp's empty-body check.
     */
    fun updateDetailInfoMe(body: UpdateDetailInfoRequest): NetworkBoundResource<BaseResponse<Any>> {
        val multipart = MultipartBody.Builder()
            .setType(MultipartBody.FORM)

        if (body.description != null)
            multipart.addFormDataPart("user_detail[description]", body.description.value())

        if (body.sayings != null)
            multipart.addFormDataPart("user_detail[sayings]", body.sayings.value())

        if (body.hobby != null)
            multipart.addFormDataPart("user_detail[hobby]", body.hobby.value())

        // Each skill becomes its own part under the same key with a [] suffix, in list order. For
        // example, ["Kotlin", "Java"] gives two parts, both named user_detail[skills][]. When the
        // guard fails, no skills key is sent at all.
        if (body.skills.isNotNullAndEmpty())
            body.skills?.forEach {
                multipart.addFormDataPart("user_detail[skills][]", it)
            }

        // These permission values go through toString() with no null check, so whatever each one
        // holds is written as text.
        multipart.addFormDataPart("user_detail[permission_skill]", body.skillPermission.toString())
        multipart.addFormDataPart(
            "user_detail[permission_saying]",
            body.sayingPermission.toString()
        )
        multipart.addFormDataPart(
            "user_detail[permission_description]",
            body.descriptionPermission.toString()
        )
        multipart.addFormDataPart("user_detail[permission_hobby]", body.hobbyPermission.toString())

        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.updateDetailInfoMe(multipart.build())
            }
        }
    }

    /**
     * Sends only the job id; no form body is built.
     */
    fun removeJobMe(id: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.removeJobMe(id)
            }
        }
    }

    /**
     * The id is passed unchanged to serverAPI.saveJobMe and may be null; how a null id is handled
     * depends on that call.
     */
    fun saveJobMe(id: Int?, body: SaveJobRequest): NetworkBoundResource<BaseResponse<Any>> {
        val multipart = MultipartBody.Builder()
            .setType(MultipartBody.FORM)

        if (body.companyName != null)
            multipart.addFormDataPart("user_job[company_name]", body.companyName.value())

        // province_id is added unconditionally through toString(). Together with to_present below,
        // this keeps the form non-empty even when every optional field is null.
        multipart.addFormDataPart("user_job[province_id]", body.province.toString())

        if (body.position != null)
            multipart.addFormDataPart("user_job[position]", body.position.value())

        if (body.fromDate != null)
            multipart.addFormDataPart("user_job[from]", body.fromDate.value())

        if (body.toDate != null)
            multipart.addFormDataPart("user_job[to]", body.toDate.value())

        // to_present is always sent. toDate is also sent whenever it is non-null, so both can
        // appear in the same form.
        multipart.addFormDataPart("user_job[to_present]", body.present.toString())

        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.saveJobMe(id, multipart.build())
            }
        }
    }


    /**
     * The three strings are passed straight through, null or not. Nothing here checks that pass
     * matches passConfirm.
     */
    fun changePassword(oldPass: String?, pass: String?, passConfirm: String?): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.changePassword(oldPass, pass, passConfirm)
            }
        }
    }

    /**
     * Sends the mobile number as given; no formatting or check is done here.
     */
    fun sendOtpUpdateMobile(mobile: String): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.sendOtpUpdateMobile(mobile)
            }
        }
    }

    /**
     * Passes the request object as-is, with no multipart conversion, unlike the other update
     * methods.
     */
    fun updateProfileMe(request: UpdateProfileRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.updateProfileMe(request)
            }
        }
    }

    /**
     * Returns a resource whose call uploads the single given part as a form.
     */
    fun uploadFile(@Part part: MultipartBody.Part): NetworkBoundResource<BaseResponse<ShopMediaResponse>> {
        return object : NetworkBoundResource<BaseResponse<ShopMediaResponse>>() {
            override fun loadFromDb(): Flowable<BaseResponse<ShopMediaResponse>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
                // do nothing
            }

            /**
             * The builder is created inside createCall, not when uploadFile runs. So each
             * invocation wraps the same part in a new one-part form, and since that form always
             * has one part, build() never meets an empty builder.
             */
            override fun createCall(): Flowable<Response<BaseResponse<ShopMediaResponse>>> {
                val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)

                body.addPart(part)
                return BaseDependencies.serverAPI.uploadMediaShop(body.build())
            }
        }
    }
}
