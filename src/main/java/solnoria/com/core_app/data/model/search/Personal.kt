/*
 * Represents one user in search results, mapped by Gson; fields the JSON lacks keep their initial
 * values.
 */
package solnoria.com.core_app.data.model.search

import com.google.gson.annotations.SerializedName

class Personal {


  @SerializedName("user_image")
  var avatar: String? = null

  @SerializedName("is_friend")
  var status: Int = 0

  @SerializedName("user_id")
  var id: Int? = null

  @SerializedName("count_follow")
  var sumFollow: Long = 0L

  @SerializedName("user_fullname")
  var name: String = ""

  /**
   * isSponsor has no key mapped here and starts false.
   */
  var isSponsor = false

}
