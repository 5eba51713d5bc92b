package solnoria.com.core_app.event

/**
 * update lại giỏ hàng
 */
class EditCartEvent
