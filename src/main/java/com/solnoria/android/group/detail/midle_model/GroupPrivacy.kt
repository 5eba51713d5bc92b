/*
 * Pairs an integer privacy value with a required, non-null description string.
 */
package com.solnoria.android.group.detail.midle_model

class GroupPrivacy(
    var privacy: Int,
    var description: String
)
