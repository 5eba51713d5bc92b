/*
 * Plain holder of group, product and user values, in which groupId, userRole, proUserId and
 * proShow are required.
 */
package solnoria.com.core_app.data.model.group.middle_model

class LockProductRequest(
    var groupId: Int,
    var typePro: Int? = null,
    var id: Int? = null,
    var userRole: Int,
    var proUserId: Int,
    var proShow: Int,
    var proAll: Int? = null
) {

}
