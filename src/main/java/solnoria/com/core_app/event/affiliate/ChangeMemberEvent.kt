/*
 * Holds a mutable user id paired with an integer level value.
 */
package solnoria.com.core_app.event.affiliate

class ChangeMemberEvent(var userId: Long, var level: Int)
