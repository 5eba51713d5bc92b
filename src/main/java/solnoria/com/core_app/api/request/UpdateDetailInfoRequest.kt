/*
 * Holds user-detail texts under user_detail[...] keys, with skills sent as a list under a key
 * ending in []. Four per-field permissions start at 1 and carry no Gson key names.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

class UpdateDetailInfoRequest {

    @SerializedName("user_detail[description]")
    var description : String? = null

    @SerializedName("user_detail[hobby]")
    var hobby : String? = null

    @SerializedName("user_detail[sayings]")
    var sayings : String? = null

    @SerializedName("user_detail[skills][]")
    var skills : List<String>? = null

    var skillPermission : Int? = 1

    var sayingPermission : Int? = 1

    var descriptionPermission : Int? = 1

    var hobbyPermission : Int? = 1

}
