package solnoria.com.core_app.data.model.chatv2.forward

/**
 * A thread a message can be forwarded to: a group by its thread id, a person by user id
 * ("s" marks a shop).
 */
class ForwardItem {
    var threadId: String? = null
    var userId: Long? = null
    var name: String? = null
    var avatar: String? = null
    var isShop: Boolean = false
    var isGroup: Boolean = false
    var time: String? = null
    var dataType: Int = 0
    var isCheck: Boolean = false
}
