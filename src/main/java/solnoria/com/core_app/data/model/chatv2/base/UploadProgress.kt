/*
 * A mutable upload state holder. As a data class, its equals and copy cover all six fields,
 * including result.
 */
package solnoria.com.core_app.data.model.chatv2.base

data class UploadProgress<T>(var status: Int? = null,
                             var progress : Int= 0,
                             var error:String? = null,
                             var result: T? = null,
                             var uid : String? = null,
                             var indexMedia: Int = 0
)
