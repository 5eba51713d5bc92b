package solnoria.com.core_app.api.response

import com.google.gson.annotations.SerializedName

/**
 * Envelope of every REST answer: status 1 is success, msg carries the server's message, data the
 * payload. dataServerSelected and limitEcommerce come with the lists that have a selection.
 */
open class BaseResponse<T> {

    var status: Int? = null

    /**
     * The server's reason code of a refusal (e.g. 5001: the phone number is taken).
     */
    var code: Int? = null

    /**
     * Set by the checks of an email or phone: true when it is already registered.
     */
    var exist: Boolean? = null

    var msg: String? = null

    var message: String? = null

    var data: T? = null

    @SerializedName("data_selected")
    var dataServerSelected: T? = null

    @SerializedName("limit_ecommerce")
    var limitEcommerce: Int? = null

    /** On a page of a list: whether a further page follows. */
    var next: Boolean? = null
}
