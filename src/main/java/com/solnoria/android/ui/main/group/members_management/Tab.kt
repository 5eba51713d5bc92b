/*
 * Enumerates five tab values, ALL through NONE; declaration order fixes each ordinal.
 */
package com.solnoria.android.ui.main.group.members_management

enum class Tab {
    ALL,
    ADMIN,
    INVITED,
    REQUESTED,
    NONE
}
