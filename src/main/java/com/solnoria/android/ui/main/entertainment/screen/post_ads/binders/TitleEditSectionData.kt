/*
 * Plain mutable record of a section title, block id and margin flag.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.binders

class TitleEditSectionData(var title: String, var blockId: Int, var margin: Boolean = true)
