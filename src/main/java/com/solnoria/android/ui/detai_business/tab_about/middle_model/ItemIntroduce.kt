/*
 * Holds a shop's introduction text, which may be null.
 */
package com.solnoria.android.ui.detai_business.tab_about.middle_model

class ItemIntroduce constructor(var introduce: String? = null)
