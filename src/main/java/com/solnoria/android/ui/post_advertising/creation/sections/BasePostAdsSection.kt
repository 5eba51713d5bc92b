/*
 * Base for the ad-creation form sections. Each section holds a single ModelWrapper item through
 * ItemSection and implements IValidate. setItem copies the subclass's binder class name and
 * invalid-input message into every new wrapper.
 */
package com.solnoria.android.ui.post_advertising.creation.sections

import solnoria.com.core_app.common.multiviewadapter_new.ItemSection

import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper

abstract class BasePostAdsSection<T> : ItemSection<ModelWrapper<T>>(), IValidate {

    fun setItem(data: T? = null, state: State = State.NO_STATE) {
        // A fresh wrapper starts from the given state, so a CANT_EDIT lock on the previous wrapper
        // does not carry over.
        setItem(ModelWrapper(data, getBinderClassName(), getInvalidateMsg(), state))
    }

    fun notifyItem(data: T?) {
        // With no item set, the data is discarded and updateItem receives null; otherwise the
        // wrapper's state is kept.
        item?.model = data
        updateItem(item)
    }

    /**
     * Redraws the current wrapper, e.g. after its state changed.
     */
    fun notifyItem() {
        updateItem(item)
    }


    abstract fun getBinderClassName(): String
}
