package com.solnoria.android.group.home.midle_model

/**
 * One entry of the group menus: id is the drawable of its icon, name its text.
 */
class Category(
    var id: Int,
    var name: String
)
