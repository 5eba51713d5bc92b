/*
 * Holds one page of a paginated friends list, read from JSON by Gson, with paging counters, the
 * next-page link and a count of friend requests sent to the user.
 */
package solnoria.com.core_app.data.model.personal

import com.google.gson.annotations.SerializedName

/**
 * The nextPage flag is filled from whichever of the keys nextPage, next or next_page appears, and
 * data stays nullable so a missing list can be represented.
 */
data class ListFriendsReponse (
    @SerializedName("total")
    var total: Int,

    @SerializedName("per_page")
    var per_page: Int,

    @SerializedName("current_page")
    var current_page: Int,

    @SerializedName("last_page")
    var last_page: Int,

    @SerializedName("next_page_url")
    var nextPageUrl: String?,

    @SerializedName("total_friend_requests_to_me")
    var friendRequestToMe: Int,

    @SerializedName(value = "nextPage", alternate = ["next", "next_page"])
    var nextPage: Boolean = false,

    @SerializedName("data")
    var data: List<FriendsData>? = null

)
