/*
 * A lazy, run-once loader for the holder's first analysis list.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.utils.value

internal class AnalysisList1Loader(val vh: PersonalNewsDetailAdapter.AnalysisVH, val data: NewsDetail) :
    () -> Unit {
    override fun invoke() {
        // The null check means only the first call fills list1 through randomAnalysis, using the
        // trimmed text of statistic[0]. Later calls keep that result. statistic must be non-null
        // and hold at least one entry.
        if (vh.list1 == null) {
            val str = value(data.statistic!!.get(0).value).trim()
            vh.list1 = vh.randomAnalysis(str)
        }
    }
}
