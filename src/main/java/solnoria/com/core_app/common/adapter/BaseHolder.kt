/*
 * A base row holder whose hooks for binding, attaching, unbinding, detaching and events all do
 * nothing here, so subclasses override only the ones they need. It also keeps optional links back
 * to a BaseAdapter or BaseAdapterSync.
 */
package solnoria.com.core_app.common.adapter

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.ViewHolderJobScheduler
import solnoria.com.core_app.utils.setTextForViews
import kotlinx.android.extensions.LayoutContainer

open class BaseHolder<V : Any>(override val containerView: View) : ItemViewHolder<V>(containerView), LayoutContainer {
    open fun baseBind(data: V, position: Int, payload: MutableList<Any>? = null) {

    }

    open fun bind(data: V, position: Int) {

    }

    open fun onAttached() {
    }

    open fun unbind() {
    }

    open fun onDetached() {
    }

    open fun event() {

    }

    var sizeItem = 0

    var adapter: BaseAdapter<V, *>? = null
    var adapterSync: BaseAdapterSync<V, *>? = null


    /**
     * The safe cast skips setTextForViews when the row view is a plain View rather than a
     * ViewGroup.
     */
    init {
        (itemView as? ViewGroup)?.setTextForViews()
    }

}
