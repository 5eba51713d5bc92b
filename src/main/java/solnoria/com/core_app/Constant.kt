package solnoria.com.core_app

/**
 * App-wide constants and the small enums that screens pass to each other.
 */
object Constant {
    /**
     * "en" or "vi", set from the device locale at start and from the language setting.
     */
    @JvmField
    var LANGUAGE = "vi"

    const val MARKET_PLAY_STORE = "market://details?id="
    const val PLAY_STORE_DETAIL_URL = "https://play.google.com/store/apps/details?id="
    const val BASE_URL_ENTERTAINMENT_MEDIA = "https://media.app.example/"
    const val BUNDLE_DOMAIN_VALUE = "bundle_domain_value"

    enum class PostType {
        PERSONAL,
        BUSINESS
    }

    enum class ShopAboutTitleType {
        INTRODUCE,
        CONTACT,
        WORKING_TIME,
        ACTIVITIES,
        CERTIFICATES,
        MEMBERS,
        CUSTOMER_REVIEWS
    }

    enum class TypeUpdateImage {
        UPDATE_BANNER,
        UPDATE_LOGO
    }

    enum class TYPE_TAG {
        PRODUCT,
        AZIBAIPRODUCT,
        LINK
    }

    /**
     * Values of NewsItem.typeShow.
     */
    object TypeNewsShow {
        const val FULLSCREEN = 1
        const val THUMBVIDEO = 2
    }
}
