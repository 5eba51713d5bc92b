/*
 * Flag for the ending section row: true hides its border view.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.title_end

class EndingData(
    var hideBorderRadius: Boolean = false
)
