/*
 * Plain holder of update settings, starting from these defaults until the fields are assigned.
 */
package solnoria.com.core_app.data.model.firebase

class AppConfig {
    var require: Boolean = false
    var versionCode: Int = 1
    var releaseNote = ""
    var urlUpdate = ""
}
