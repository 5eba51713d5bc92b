/*
 * Role-code table indexed by sender kind, then receiver kind, and read by ChatRole.getRole.
 */
@file:JvmName("ChatRoleKt")

package solnoria.com.core_app.data.model.chatv2.type

val matrixCall = arrayOf(
    intArrayOf(CallType.USER_TO_USER, CallType.USER_TO_SHOP),
    intArrayOf(CallType.SHOP_TO_USER, CallType.SHOP_TO_SHOP)
)
