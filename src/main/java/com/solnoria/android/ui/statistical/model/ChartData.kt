/*
 * Holds one chart's type, its value ceiling maxValue, and its plotted points.
 */
package com.solnoria.android.ui.statistical.model

import solnoria.com.core_app.data.model.group.ChartValue
import solnoria.com.core_app.data.model.group.statistical.TypeChart

class ChartData(
        var type: TypeChart,
        var maxValue: Float,
        var chartValues: List<ChartValue>)
