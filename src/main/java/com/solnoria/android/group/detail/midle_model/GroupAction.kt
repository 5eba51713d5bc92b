/*
 * Holds a single mutable integer role and nothing else.
 */
package com.solnoria.android.group.detail.midle_model

class GroupAction(
    var role: Int
)
