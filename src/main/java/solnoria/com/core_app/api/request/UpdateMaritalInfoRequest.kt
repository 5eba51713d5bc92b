/*
 * Holds marital details under user_marital[...] keys as ints that default to 0, 1 and 1, plus
 * three permissions that default to 0 and have no key names.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

class UpdateMaritalInfoRequest {

    @SerializedName("user_marital[has_children]")
    var hasChildren : Int = 0

    @SerializedName("user_marital[marital_status]")
    var maritalStatus : Int = 1

    @SerializedName("user_marital[hobby]")
    var hobby : Int = 1

    var maritalPermission : Int? = 0

    var hasChildrenPermission : Int? = 0

    var hobbyPermission : Int? = 0


}
