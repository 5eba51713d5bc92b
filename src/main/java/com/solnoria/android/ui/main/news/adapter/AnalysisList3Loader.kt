/*
 * A lazy, run-once loader for the holder's third analysis list.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.utils.value

internal class AnalysisList3Loader(val vh: PersonalNewsDetailAdapter.AnalysisVH, val data: NewsDetail) :
    () -> Unit {
    override fun invoke() {
        // Only the first call fills list3, from the trimmed text of statistic[2]. Later calls keep
        // that result. statistic must be non-null with at least three entries, or the !! or get
        // call throws.
        if (vh.list3 == null) {
            val str = value(data.statistic!!.get(2).value).trim()
            vh.list3 = vh.randomAnalysis(str)
        }
    }
}
