package com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.add_lib

import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData

/**
 * The "add" tile at the end of a block's item list; the adapters give it the plus-icon layout.
 */
class AddIconData : ShopDetailData()
