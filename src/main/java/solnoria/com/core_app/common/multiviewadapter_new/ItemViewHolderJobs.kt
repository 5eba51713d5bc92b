package solnoria.com.core_app.common.multiviewadapter_new

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.utils.ViewHolderJobScheduler

/**
 * The scheduler of deferred binds of the screen a row is shown in, as BaseHolder has it (a new
 * one when the context is no BaseActivity).
 */
val ItemViewHolder<*>.uiJobScheduler: ViewHolderJobScheduler
    get() = (itemView.context as? BaseActivity)?.getUIJobScheduler() ?: ViewHolderJobScheduler()
