package solnoria.com.core_app.data.model.chatv2.request

/**
 * The sender's position during a live location share.
 */
class UpdateCurrentLocation : BaseLocationRequest() {
    var latitude: Double? = null
    var longitude: Double? = null
}
