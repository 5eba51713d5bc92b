/*
 * Holds a DataListManager, which may be null, as the model for one list row.
 */
package solnoria.com.core_app.common.multiviewadapter

@Suppress("PLUGIN_IS_NOT_ENABLED")
open class BaseItemModel<M>(
    var dataListManager: DataListManager<M>?
)
