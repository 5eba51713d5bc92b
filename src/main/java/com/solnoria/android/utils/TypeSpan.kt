/*
 * An immutable holder pairing an arbitrary type value with from and to integers.
 */
package com.solnoria.android.utils

data class TypeSpan(val type: Any, val from: Int, val to: Int)
