/*
 * Pairs an optional introduce text with an optional view-all flag, and both default to null.
 */
package com.solnoria.android.group.detail.midle_model

class GroupIntroduce(
    var canViewAll: Boolean? = null,
    var introduce: String? = null
)
