/*
 * Fills list3 once, from the third statistic's value after trimming. Later calls keep the existing
 * list, and statistic needs at least three entries.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.utils.value

    internal class ThirdAnalysisInit(
        private val vh: PersonalNewsDetailAdapter.AnalysisVH,
        private val data: NewsDetail
    ) : () -> Unit {
        override fun invoke() {
            if (vh.list3 == null) vh.list3 =
                vh.randomAnalysis(data.statistic!![2].value.value().trim())
        }
    }
