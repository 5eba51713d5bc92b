/*
 * Represents one shop in search results, filled by Gson from shop_* keys plus is_follow and
 * user_id.
 */
package solnoria.com.core_app.data.model.search

import com.google.gson.annotations.SerializedName

class Business {

  /**
   * Fields keep their initial values when a key is absent, since the class has a no-arg
   * constructor.
   */
  @SerializedName("is_follow")
  var status: Int = 0

  @SerializedName("shop_id")
  var id: Int? = null

  @SerializedName("shop_follow")
  var sumFollow: Long = 0L

  @SerializedName("shop_name")
  var name: String = ""

  @SerializedName("user_id")
  var userId: Int? = null

  @SerializedName("shop_category_name")
  var categoryName: String = ""

  @SerializedName("shop_image")
  var image: String? = null

  var isSponsor = false
}
