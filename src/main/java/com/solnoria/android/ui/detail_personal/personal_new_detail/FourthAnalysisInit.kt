/*
 * Fills list4 once, from the fourth statistic's value after trimming, through randomAnalysis.
 * Later calls keep the existing list, and statistic needs at least four entries.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.utils.value

    internal class FourthAnalysisInit(
        private val vh: PersonalNewsDetailAdapter.AnalysisVH,
        private val data: NewsDetail
    ) : () -> Unit {
        override fun invoke() {
            if (vh.list4 == null) vh.list4 =
                vh.randomAnalysis(data.statistic!![3].value.value().trim())
        }
    }
