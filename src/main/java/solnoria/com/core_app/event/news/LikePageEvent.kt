/*
 * Mutable data class pairing a like flag with an integer like count.
 */
package solnoria.com.core_app.event.news

data class LikePageEvent(var isLike: Boolean, var countLike: Int)
