package com.solnoria.android.ui.branches.fragments

import android.content.Context

import solnoria.com.core_app.data.model.seller.Shop

import com.solnoria.android.common.utils.Navigator

/**
 * Opens a branch of the list: its management page, for the shop with that id.
 */
object BranchNavigator {
    fun openBranchDetail(context: Context, shopId: Long) {
        Navigator.openControllerPage(context, Shop(shopId = shopId))
    }
}
