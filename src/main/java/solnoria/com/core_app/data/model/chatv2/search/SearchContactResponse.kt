/*
 * Splits contact-search results into four lists (friends, groups, shops and strangers), each a
 * separately paged SearchContactItem under its own list_ JSON key.
 */
package solnoria.com.core_app.data.model.chatv2.search

import com.google.gson.annotations.SerializedName

class SearchContactResponse {
    @SerializedName("list_friend")
    var listFriend: SearchContactItem<Friend>? = null

    @SerializedName("list_group")
    var listGroup: SearchContactItem<Group>? = null

    @SerializedName("list_shop")
    var listShop: SearchContactItem<Shop>? = null

    @SerializedName("list_stranger")
    var listStranger: SearchContactItem<Stranger>? = null
}
