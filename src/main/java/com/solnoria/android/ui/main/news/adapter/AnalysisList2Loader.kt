package com.solnoria.android.ui.main.news.adapter

import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.utils.value

internal class AnalysisList2Loader(val vh: NewsDetailAdapter.AnalysisVH, val data: NewsDetail) :
    () -> Unit {
    override fun invoke() {
        // Builds list2 only once, from the second statistic. Statistic must hold at least two
        // entries.
        if (vh.list2 == null) {
            val str = value(data.statistic!!.get(1).num).trim()
            vh.list2 = vh.randomAnalysis(str)
        }
    }
}
