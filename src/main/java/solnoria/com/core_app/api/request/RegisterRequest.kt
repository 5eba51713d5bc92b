/*
 * Collects sign-up data in one shared instance that screens fill in step by step. getInstance
 * creates it on first use, and clear drops it so the next getInstance starts empty. Text fields go
 * through chained setters that return the same object. The avatar and cover images become
 * multipart parts named "image" through ImageUtils, and the avatar can also be built from a URL on
 * the network executor.
 */
package solnoria.com.core_app.api.request

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.utils.ImageUtils
import okhttp3.MultipartBody

class RegisterRequest private constructor() : BaseRequest() {

    companion object {

        private var registerRequest: RegisterRequest? = null


        /**
         * Synchronized so two threads calling this at once cannot each create a separate instance.
         */
        @Synchronized
        fun getInstance(): RegisterRequest {

                if (registerRequest == null) {
                    registerRequest = RegisterRequest()
                }
                return registerRequest as RegisterRequest
        }


        /**
         * Callers that still hold the old object keep it, but the next getInstance returns a
         * fresh, empty one.
         */
        fun clear() {
            registerRequest = null
        }
    }
    var provider: String? = null
        @JvmName("providerValue") get
        @JvmName("providerSet") set
    private var provider_id: String? = null
    private var use_password: String? = null
    private var use_phone: String? = null
    private var use_email: String? = null

    private var use_fullname: String? = null
    var avatar: MultipartBody.Part? = null
        @JvmName("avatarValue") get
        @JvmName("avatarSet") set
    private var bannerCover: MultipartBody.Part? = null
    var avatarPath: String? = null
    var coverPath: String? = null
    var isUploadedAvatar = false

    fun setEmail(email: String?): RegisterRequest {
        this.use_email = email
        return this
    }

    fun setFullName(fullName: String?): RegisterRequest {
        this.use_fullname = fullName
        return this
    }

    fun setPassword(password: String?): RegisterRequest {
        this.use_password = password
        return this
    }

    fun setPhone(phone: String?): RegisterRequest {
        this.use_phone = phone
        return this
    }

    fun setProvider(provider: String?): RegisterRequest {
        this.provider = provider
        return this
    }

    fun setProviderId(provider_id: String?): RegisterRequest {
        this.provider_id = provider_id
        return this
    }

    /**
     * A null path clears the avatar; otherwise the path goes to ImageUtils.createImagePart under
     * the part name "image".
     */
    fun setAvatar(avatar: String?): RegisterRequest {

        this.avatar = if (avatar == null)
            null else
            ImageUtils.createImagePart("image", avatar)

        return this
    }

    /**
     * Returns before the image is ready, because the part is built on the network executor and
     * assigned to avatar later, so a read right after may still see the old value. If building it
     * throws, the stack trace is printed and avatar keeps its earlier value.
     */
    fun setAvatarByUrl(imageUrl: String): RegisterRequest {
        BaseApplication.getInstance().appExecutors.networkIO().execute {
            try {
                avatar = ImageUtils.createImagePart("image", ImageUtils.generateByteArrayImage(imageUrl))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return this
    }

    /**
     * Follows the same rule as setAvatar: null clears the cover, and the part is also named
     * "image".
     */
    fun setCover(banner: String?): RegisterRequest {

        this.bannerCover = if (banner == null)
            null else
            ImageUtils.createImagePart("image", banner)

        return this
    }

    fun getPhone(): String? {
        return use_phone
    }

    fun getProvider(): String? {
        return provider
    }

    fun getProviderId(): String? {
        return provider_id
    }

    fun getFullName(): String? {
        return use_fullname
    }


    fun getEmail(): String? {
        return use_email
    }

    fun getPassword(): String? {
        return use_password
    }

    fun getAvatar(): MultipartBody.Part? {
        return avatar
    }

    fun getCover(): MultipartBody.Part? {
        return bannerCover
    }

    // The accessors above in property form, as the sign-up screens read and write them.
    var email: String?
        @JvmName("emailValue") get() = getEmail()
        /**
         * Calls the chained setter and discards the object it returns, as the setters below also
         * do.
         */
        @JvmName("emailSet") set(value) { setEmail(value) }

    var fullName: String?
        @JvmName("fullNameValue") get() = getFullName()
        @JvmName("fullNameSet") set(value) { setFullName(value) }

    var password: String?
        @JvmName("passwordValue") get() = getPassword()
        @JvmName("passwordSet") set(value) { setPassword(value) }

    var phone: String?
        @JvmName("phoneValue") get() = getPhone()
        @JvmName("phoneSet") set(value) { setPhone(value) }

    var providerId: String?
        @JvmName("providerIdValue") get() = getProviderId()
        @JvmName("providerIdSet") set(value) { setProviderId(value) }

    /**
     * Read-only, so the cover changes only through setCover.
     */
    val cover: MultipartBody.Part?
        @JvmName("coverValue") get() = getCover()

    /**
     * Writing a URL loads the avatar from it (see setAvatarByUrl); reading gives avatarPath.
     */
    var avatarByUrl: String?
        @JvmName("avatarByUrlValue") get() = avatarPath
        /**
         * A null write is ignored, so this property cannot clear the avatar, and a write leaves
         * avatarPath unchanged.
         */
        @JvmName("avatarByUrlSet") set(value) { value?.let { setAvatarByUrl(it) } }
}
