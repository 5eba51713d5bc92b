/*
 * Event data class holding one Boolean flag, isDisable, which defaults to false.
 */
package solnoria.com.core_app.event.video

data class DisableVideoHome(val isDisable: Boolean = false)
