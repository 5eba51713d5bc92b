/*
 * A lazy, run-once loader for the holder's fourth analysis list.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.utils.value

internal class AnalysisList4Loader(val vh: PersonalNewsDetailAdapter.AnalysisVH, val data: NewsDetail) :
    () -> Unit {
    override fun invoke() {
        // Only the first call fills list4, from the trimmed text of statistic[3]. Later calls keep
        // that result. statistic must be non-null with at least four entries, or the !! or get
        // call throws.
        if (vh.list4 == null) {
            val str = value(data.statistic!!.get(3).value).trim()
            vh.list4 = vh.randomAnalysis(str)
        }
    }
}
