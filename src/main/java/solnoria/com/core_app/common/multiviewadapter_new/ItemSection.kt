/*
 * An open section that passes its optional item and type to BaseItemSection.
 */
package solnoria.com.core_app.common.multiviewadapter_new

open class ItemSection<M>(item: M? = null, type: String? = null) : BaseItemSection<M>(item, type)
