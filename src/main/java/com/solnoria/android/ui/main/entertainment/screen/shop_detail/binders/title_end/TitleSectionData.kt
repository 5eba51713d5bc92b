/*
 * Heading text for a section row, plus a margin flag that defaults to true.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.title_end

class TitleSectionData(
    var title: String, var margin: Boolean = true
)
