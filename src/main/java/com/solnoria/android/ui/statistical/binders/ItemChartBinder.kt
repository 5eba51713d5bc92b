/*
 * Binds one ChartData item to a bar chart view with a colored title in a multi-view list. Each
 * holder configures its chart once on creation. Binding then queues two UI jobs: one picks the
 * title text and color from the chart type, and the other turns chartValues into bar entries,
 * labels the x axis with dates and resizes the chart. The color field carries the title color into
 * the data set. On rebinding, the existing data set is reused and only its values and color are
 * replaced.
 */
package com.solnoria.android.ui.statistical.binders

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.statistical.TypeChart
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.statistical.model.ChartData
import com.solnoria.android.utils.format
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlinx.android.synthetic.main.item_chart_view.view.*

class ItemChartBinder : ItemBinder<ChartData, ItemChartBinder.ChartViewHolder>() {
    companion object {
        /**
         * Bar size in dp that calculateHeight converts to pixels.
         */
        const val WIDTH_BAR = 5
        const val MARGIN_HORIZONTAL = 10
        const val MARGIN_VERTICAL = 30
        /**
         * Fraction of the one-unit spacing between x positions taken by each bar; calculateHeight
         * divides by it, so every bar slot is five times the bar size.
         */
        const val PERCENT_BAR = 0.2f
    }
    override fun canBindData(item: Any?): Boolean {
        return item is ChartData
    }

    override fun createViewHolder(parent: ViewGroup): ChartViewHolder {
        return ChartViewHolder(inflate(parent, R.layout.item_chart_view))
    }

    override fun bindViewHolder(holder: ChartViewHolder?, item: ChartData?) {
        // Items with an empty chartValues are not bound, so a recycled holder keeps showing the
        // chart it last drew. bind() reads the holder's own item, not this argument.
        if (holder != null && item != null && item.chartValues.isNotEmpty()) {
            holder.bind()
        }
    }

    class ChartViewHolder(view: View) : ItemViewHolder<ChartData>(view) {
        /**
         * Starts at 0 and is set only for the four known chart types. For any other type it keeps
         * its previous value: 0 on a new holder, or the last bound item's color on a recycled one.
         */
        var color = 0

        init {
            // Runs once per holder, so styling set here survives rebinding; setData only changes
            // data, labels and bounds.
            configChart()
        }

        fun bind() {
            // setTitle is submitted before setData because setData copies color into the data set.
            uiJobScheduler.submitJob {
                setTitle()
            }
            uiJobScheduler.submitJob {
                setData()
            }
        }

        private fun configChart() {
            containerView.chart.apply {
                legend.isEnabled = false
                setScaleEnabled(false)
                description.isEnabled = false
                setDrawGridBackground(false)
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.setDrawAxisLine(true)
                xAxis.setDrawGridLines(false)
                xAxis.textColor = getColor(R.color.white)
                xAxis.granularity = 1f
                axisRight.setDrawAxisLine(true)
                axisRight.setDrawGridLines(true)
                axisRight.zeroLineColor = getColor(R.color.chart_axis_color)
                axisRight.axisLineColor = getColor(R.color.chart_grid_color)
                axisRight.textColor = getColor(R.color.white)
                // Right-axis labels drop the fraction with toLong() before formatting, e.g. 1500.7
                // is formatted as 1500.
                axisRight.valueFormatter = object : ValueFormatter() {
                    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                        return value.toLong().format()
                    }
                }
                axisRight.isGranularityEnabled = true
                // Only the right axis shows values; the data set is bound to it with
                // AxisDependency.RIGHT.
                axisLeft.isEnabled = false
            }
        }

        private fun setTitle() {
            when (item.type) {
                TypeChart.TYPE_STORE -> {
                    color = getColor(R.color.color_group_store)
                    containerView.tvTitle.text =
                        getStringMultiLanguage(R.string.shop_management_consignment_statistic_5)
                }
                TypeChart.TYPE_REVENUE -> {
                    color = getColor(R.color.color_group_revenue)
                    containerView.tvTitle.text =
                        getStringMultiLanguage(R.string.shop_management_consignment_statistic_3)
                }
                TypeChart.TYPE_POST -> {
                    color = getColor(R.color.color_group_posts)
                    containerView.tvTitle.text =
                        getStringMultiLanguage(R.string.search_bar_3)
                }
                TypeChart.TYPE_ORDER -> {
                    color = getColor(R.color.color_group_order)
                    containerView.tvTitle.text =
                        getStringMultiLanguage(R.string.shop_management_consignment_statistic_4)
                }
                else -> {
                }
            }
            // Applied even when no branch matched, using whatever color holds at that point.
            containerView.tvTitle.setTextColor(color)
        }

        private fun setData() {
            val values = mutableListOf<BarEntry>()
            // Entry i sits at x = i with height total, e.g. totals 3, 0 and 8 give bars at x 0, 1
            // and 2. An empty list is already excluded by bindViewHolder.
            for (i in 0..item.chartValues.size.minus(1)) {
                val total = item.chartValues[i].total.value()
                values.add(BarEntry(i.toFloat(), total.toFloat()))
            }
            containerView.chart.xAxis?.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // Maps an axis position back to the date of that entry; positions outside the
                    // list get value() of null instead of an index exception.
                    return item.chartValues.getOrNull(value.toInt())?.date.value()
                }
            }
            // One label per bar, which together with granularity 1 from configChart gives each x
            // position a single label.
            containerView.chart.xAxis.labelCount = values.size
            containerView.chart.axisRight?.axisMaximum = item.maxValue
            containerView.chart.axisRight?.axisMinimum = 0f
            // Revenue ticks step by at least 1000 so large totals do not crowd the axis; other
            // types step by whole units.
            if (item.type == TypeChart.TYPE_REVENUE) {
                containerView.chart.axisRight?.granularity = 1000f
            } else {
                containerView.chart.axisRight?.granularity = 1f
            }
            // A holder that has drawn before already owns a BarDataSet at index 0, so its values
            // and color are swapped in place instead of building a new BarData.
            if (containerView.chart.data != null &&
                containerView.chart.data.dataSetCount > 0
            ) {
                (containerView.chart.data.getDataSetByIndex(0) as BarDataSet).run {
                    this.values = values
                    this.color = this@ChartViewHolder.color
                }
            } else {
                BarDataSet(values, "").apply {
                    setDrawIcons(false)
                    this.color = this@ChartViewHolder.color
                    axisDependency = YAxis.AxisDependency.RIGHT
                }.run {
                    val barData = BarData(listOf(this))
                    // Each bar takes 0.2 of the unit spacing. Values are not drawn on the bars,
                    // and tapping does not highlight.
                    barData.barWidth = PERCENT_BAR
                    barData.isHighlightEnabled = false
                    barData.setDrawValues(false)
                    containerView.chart.data = barData
                    containerView.chart.setFitBars(true)
                }
            }
            // The height grows with the number of bars, so the chart's size follows its data
            // rather than a fixed value.
            containerView.chart.layoutParams.height = calculateHeight(values.size)
            // The data is notified first and then the chart, so bounds and axis ranges are
            // recomputed from the new entries before the redraw.
            containerView.chart.data.notifyDataChanged()
            containerView.chart.notifyDataSetChanged()
            containerView.chart.invalidate()
            // Bars rise from zero over 1000 ms on every bind, including rebinds that reuse the
            // data set.
            containerView.chart.animateY(1000)
        }

        // Room for every bar plus the labels of the right axis.
        private fun calculateHeight(listBarSize: Int): Int {
            // Each bar gets dpToPx(WIDTH_BAR) / PERCENT_BAR pixels, truncated. If dpToPx(5)
            // returns 10, a bar gets 50 px, so 6 bars need 300 px plus the width the right-axis
            // label paint requires.
            return listBarSize.times(
                (
                    UIUtils.dpToPx(WIDTH_BAR) / PERCENT_BAR
                    ).toInt()
            ) +
                containerView.chart.axisRight.getRequiredWidthSpace(
                    containerView.chart.rendererRightYAxis.getPaintAxisLabels()
                )
                    .toInt()
        }
    }
}
