/*
 * Base binder for post-advertising creation items. It claims any ModelWrapper whose
 * binderClassName equals the concrete subclass's runtime class name, so each wrapper chooses its
 * binder by name. On bind, it first sets the status icon from the wrapper's state and then passes
 * the unwrapped model to the subclass's bindData. Tapping the status icon shows the wrapper's
 * invalidateMsg as a toast, but only while the state is INVALID.
 */
package com.solnoria.android.ui.post_advertising.creation.binders

import android.widget.ImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.visible
import solnoria.com.splitapp.ktshanoi.R

import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper
import com.solnoria.android.ui.post_advertising.creation.sections.State

abstract class BasePostAdsBinder<M, VH : ItemViewHolder<ModelWrapper<M>>> : ItemBinder<ModelWrapper<M>, VH>() {

    override fun canBindData(item: Any?): Boolean {
        // javaClass.name is the fully qualified name of the subclass, for example the banner
        // binder's, so a wrapper must store exactly that string to be matched.
        return item is ModelWrapper<*> && item.binderClassName == this.javaClass.name
    }

    override fun initViewHolder(holder: VH) {
        holder.itemView.findViewById<ImageView>(R.id.ivStatus)?.setOnClickListener {
            // holder.item is read when the click happens, so the message comes from whatever item
            // is bound at that moment, not the one present at creation.
            if (holder.item.state == State.INVALID) {
                toast(holder.item.invalidateMsg)
            }
        }
    }

    override fun bindViewHolder(holder: VH?, data: ModelWrapper<M>?) {
        // A null holder or null data skips both the icon update and bindData.
        if (holder != null && data != null) {
            validate(data.state, holder)
            bindData(data.model, holder)
        }
    }

    // Shows the status icon that matches the validation state of the item
    open fun validate(state: State, holder: ItemViewHolder<ModelWrapper<M>>) {
        holder.itemView.findViewById<ImageView>(R.id.ivStatus)?.run {
            // The icon is made visible first so a view recycled from a NO_STATE item shows again;
            // NO_STATE then hides it.
            visible()
            when (state) {
                State.NO_STATE -> gone()
                State.VALID -> this.setImageDrawable(getDrawable(com.solnoria.android.R.drawable.ic_valid))
                State.INVALID -> this.setImageDrawable(getDrawable(com.solnoria.android.R.drawable.ic_invalid))
                State.CANT_EDIT -> this.setImageDrawable(getDrawable(com.solnoria.android.R.drawable.icon_block_comment))
                else -> {

                }
            }
        }
    }

    /**
     * The model can be null, and each subclass decides what an empty item looks like.
     */
    abstract fun bindData(model: M?, holder: ItemViewHolder<ModelWrapper<M>>)

}
