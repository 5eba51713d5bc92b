/*
 * Two states of the on-screen keyboard: open or closed.
 */
package solnoria.com.core_app.utils

enum class KeyboardStatus {
    OPEN, CLOSED
}
