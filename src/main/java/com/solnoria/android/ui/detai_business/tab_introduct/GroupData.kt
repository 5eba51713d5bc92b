package com.solnoria.android.ui.detai_business.tab_introduct

/**
 * A group the person belongs to, as a row of GroupAdapter shows it: its name.
 */
data class GroupData(var name: String? = null)
