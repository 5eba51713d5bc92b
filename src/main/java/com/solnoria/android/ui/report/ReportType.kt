/*
 * Integer codes for what is being reported, sent as reportContentType.
 */
package com.solnoria.android.ui.report

object ReportType {
    const val CONTENT = 1
    const val PRODUCT = 2
    const val IMAGE = 3
    const val VIDEO = 4
    const val IMAGE_LINK = 5
    const val CONTENT_LINK = 6
    const val LIB_LINK = 7
    const val NEWS_24H = 9

    /**
     * "content" gives 6, "content-image" gives 5, and every other string, including empty ones,
     * gives 7.
     */
    fun getReportTypeForLink(linkType: String) : Int = when(linkType) {
        "content" -> CONTENT_LINK
        "content-image" -> IMAGE_LINK
        else -> LIB_LINK
    }
}
