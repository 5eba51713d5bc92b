/*
 * Pairs a value of any type with two Int bounds.
 */
package solnoria.com.core_app.utils

data class TypeSpan(val type: Any, val from: Int, val to: Int)
