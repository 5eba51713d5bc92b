/*
 * Holds a title and a count, with no Gson name mapping or @Keep.
 */
package solnoria.com.core_app.data.model.business_detail

class VideoCollectionData(
        var title : String,
        var count: Int
) {
}
