/*
 * Fills list2 once, from the second statistic's value after trimming. Later calls keep the
 * existing list, and statistic needs at least two entries.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.utils.value

    internal class SecondAnalysisInit(
        private val vh: PersonalNewsDetailAdapter.AnalysisVH,
        private val data: NewsDetail
    ) : () -> Unit {
        override fun invoke() {
            if (vh.list2 == null) vh.list2 =
                vh.randomAnalysis(data.statistic!![1].value.value().trim())
        }
    }
