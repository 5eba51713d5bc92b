/*
 * Holds one education entry: name, start and end year, and location, all mutable.
 */
package com.solnoria.android.ui.detai_business.tab_introduct

data class EducationData(var name: String,
                         var startYear: Int,
                         var endYear: Int,
                         var location: String)
