/*
 * A summary entry for one chart type, with a title, a numeric value, visibility flags and an
 * optional Store.
 */
package com.solnoria.android.ui.statistical.model

import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.data.model.group.statistical.TypeChart

class ChartInfoData(
        var type: TypeChart,
        var title: String,
        var value: Double,
        var canSetChartVisible: Boolean,
        var isShow: Boolean,
        var store: Store? = null)
