/*
 * Integer codes for report kinds; link names map to their codes through getReportTypeForLink.
 */
package solnoria.com.core_app

object ReportType {
    const val CONTENT = 1

    const val PRODUCT = 2

    const val IMAGE = 3

    const val VIDEO = 4

    const val IMAGE_LINK = 5

    const val CONTENT_LINK = 6
    const val LIB_LINK = 7

    const val CHAT = 10
    const val NEWS_24H = 9

    fun getReportTypeForLink(linkType: String): Int {
        // Unrecognised link types fall back to LIB_LINK (7).
        return when (linkType) {
            "content" -> CONTENT_LINK
            "content-image" -> IMAGE_LINK
            else -> LIB_LINK

        }
    }
}
