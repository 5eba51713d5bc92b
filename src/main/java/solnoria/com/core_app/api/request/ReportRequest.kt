/*
 * Carries a report under snake_case Gson keys: the category, media and content type as ints, the
 * reason as text, and the thread id as a string.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

class ReportRequest :  BaseRequest(){

    @SerializedName("report_category_id")
    var reportCategoryID : Int? = null

    @SerializedName("report_media_id")
    var reportMediaID : Int? = null

    @SerializedName("report_content_type")
    var reportContentType : Int? = null

    @SerializedName("report_reason")
    var reportReason : String? = null

    @SerializedName("report_thread_id")
    var reportThreadId : String? = null
}
