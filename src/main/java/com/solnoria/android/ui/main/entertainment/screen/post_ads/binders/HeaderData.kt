package com.solnoria.android.ui.main.entertainment.screen.post_ads.binders

/**
 * The editable name of an ads block, shown by AddHeaderNameBinder.
 */
class HeaderData(var title: String)
