/*
 * Plain holder for a call participant's id, full name and avatar.
 */
package solnoria.com.core_app.data.model.call

data class CallUser(
    var user_id: Long,
    var user_fullname: String,
    var avatar: String
)
