package com.solnoria.android.ui.main.menu2

import solnoria.com.core_app.data.model.menu.HomeMenu

// Keeps only menu items that have a grid menu.
private object TodoGridMenuFilter : Function1<HomeMenu, Boolean>{
    /**
     * Items whose gridMenu is null are rejected, so this works directly as a filter predicate.
     */
    override fun invoke(item: HomeMenu): Boolean {
        return item.gridMenu != null
    }
}
