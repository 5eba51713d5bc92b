/*
 * Gson-mapped suggestions payload holding per-section lists of friend and shop-follow suggestions
 * with their offsets, plus checks on whether shop or ad offsets fit a list.
 */
package solnoria.com.core_app.data.model.suggestions

import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

data class Suggestions(
    @field:SerializedName("offset-friends")
    var offsetFriends: Int? = 0,
    @field:SerializedName("offset-many-friends")
    var offsetManyFriends: Int? = 0,
    @field:SerializedName("offset-mutual-friends")
    var offsetMutualFriends: Int? = 0,
    @field:SerializedName("offset-shop-follow")
    var offsetShopFollow: Int? = 0,
    @field:SerializedName("offset-shop-follow-better")
    var offsetShopFollowBetter: Int? = 0,
    @field:SerializedName("offset-ads")
    var offsetAds: Int? = 0,

    @field:SerializedName("friends")
    var friends: List<SuggestFriend>? = null,
    @field:SerializedName("many-friends")
    var manyFriends: List<SuggestFriend>? = null,
    @field:SerializedName("mutual-friends")
    var mutualFriends: List<SuggestFriend>? = null,
    @field:SerializedName("shop-follow")
    var shopFollow: List<SuggestFollow>? = null,
    @field:SerializedName("shop-follow-better")
    var shopFollowBetter: List<SuggestFollow>? = null
) {
    /**
     * True if either shop offset lies in 1 until sizeList; since && binds before ||, each offset
     * is checked on its own, e.g. offsetShopFollow 0, offsetShopFollowBetter 4, sizeList 5 gives
     * true.
     */
    fun isCheckAddShop(sizeList: Int) : Boolean {
        return 1 <= offsetShopFollow.value() && offsetShopFollow.value() < sizeList ||
                1 <= offsetShopFollowBetter.value() && offsetShopFollowBetter.value() < sizeList
    }
    /**
     * Same range rule for ads: offset 0 or offset equal to sizeList gives false.
     */
    fun isCheckAddAds(sizeList: Int) : Boolean {
        return 1 <= offsetAds.value() && offsetAds.value() < sizeList
    }
}
