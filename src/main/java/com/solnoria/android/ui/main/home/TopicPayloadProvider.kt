package com.solnoria.android.ui.main.home

import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.Topic

// Never treats two topics as the same item or the same content
class TopicPayloadProvider : PayloadProvider<Topic> {

    /**
     * Every pair of topics gets the same non-null empty payload.
     */
    override fun getChangePayload(oldItem: Topic, newItem: Topic): Any {
        return ""
    }

    override fun areContentsTheSame(oldItem: Topic, newItem: Topic): Boolean {
        return false
    }

    override fun areItemsTheSame(oldItem: Topic, newItem: Topic): Boolean {
        return false
    }
}
