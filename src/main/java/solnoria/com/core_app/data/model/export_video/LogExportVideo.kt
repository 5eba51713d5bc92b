/*
 * Plain log record holding a user name, an exported item and text fields; videoRatio defaults to
 * "1:1".
 */
package solnoria.com.core_app.data.model.export_video

class LogExportVideo {
    var userName: String? = null
    var video: ExportVideoImage? = null
    var data = ""
    var imageRatio: String? = null
    var videoRatio = "1:1"
    var messageError = ""
    var time: String = ""
}
