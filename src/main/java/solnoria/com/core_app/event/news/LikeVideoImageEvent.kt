/*
 * Data class holding one id that defaults to -1 when no argument is given.
 */
package solnoria.com.core_app.event.news

data class LikeVideoImageEvent( val id: Int = -1)
