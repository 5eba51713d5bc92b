/*
 * Fills list1 once, from the first statistic's value after trimming. Later calls keep the existing
 * list, and statistic must hold at least one entry.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.utils.value

    internal class FirstAnalysisInit(
        private val vh: PersonalNewsDetailAdapter.AnalysisVH,
        private val data: NewsDetail
    ) : () -> Unit {
        override fun invoke() {
            if (vh.list1 == null) vh.list1 =
                vh.randomAnalysis(data.statistic!![0].value.value().trim())
        }
    }
