/*
 * An open section that passes its optional payload provider to BaseListSection.
 */
package solnoria.com.core_app.common.multiviewadapter_new

import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider

open class ListSection<M>(payloadProvider: PayloadProvider<M>? = null) : BaseListSection<M>(payloadProvider)
