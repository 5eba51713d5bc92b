/*
 * Carries only the news_id value, as a nullable Int.
 */
package solnoria.com.core_app.api.response

import com.google.gson.annotations.SerializedName

class PostNewsResponse{
    @SerializedName("news_id")
    var newsId : Int? = null
}
