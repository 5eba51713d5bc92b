/*
 * Plain holder for a province name and id; the id defaults to 0.
 */
package solnoria.com.core_app.data.local.entity

data class Province (
    var pre_name: String?,
    var pre_id: Int = 0
)
