/*
 * Declares an empty interface; implementing it adds no members or behavior.
 */
package solnoria.com.core_app.event.chatv2

interface ChatP2PSubscribe {
}
