/*
 * Holds an unread-message total, which defaults to 0 but may be null.
 */
package solnoria.com.core_app.data.model.chatv2.message_unread

class CountMessageUnread(var total: Int? = 0)
