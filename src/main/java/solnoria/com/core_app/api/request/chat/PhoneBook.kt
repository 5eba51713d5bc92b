package solnoria.com.core_app.api.request.chat

/**
 * A phone-book entry to sync.
 */
class PhoneBook {
    var phone: String? = null

    var name: String? = null
}
