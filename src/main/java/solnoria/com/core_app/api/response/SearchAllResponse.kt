/*
 * Gson maps a combined search reply into three nullable lists of companies, personal profiles and
 * articles, each left null when its JSON key is absent.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.search.Business
import solnoria.com.core_app.data.model.search.Personal
import solnoria.com.core_app.data.model.search.Post

import com.google.gson.annotations.SerializedName

class SearchAllResponse {
    @SerializedName("dataCompany")
    var businessData: List<Business>? = null

    @SerializedName("dataPersonal")
    var personalData: List<Personal>? = null

    @SerializedName("dataArticle")
    var postData: List<Post>? = null

}
