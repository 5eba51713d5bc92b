package solnoria.com.core_app.data.model.chatv2

import com.google.gson.annotations.SerializedName

/**
 * A shared place of a message; ChatLiveLocation adds the live-sharing state.
 */
open class ChatLocation {
    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0
}
