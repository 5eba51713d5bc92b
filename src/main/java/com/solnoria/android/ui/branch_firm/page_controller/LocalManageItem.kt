/*
 * Holds one manage card's title, image resource, description and entry strings.
 */
package com.solnoria.android.ui.branch_firm.page_controller

data class LocalManageItem(
    val title: String,
    val imageId: Int,
    val description: String,
    val items: List<String>
)
