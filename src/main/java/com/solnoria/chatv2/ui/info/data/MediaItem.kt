/*
 * Mutable holder grouping media of any type with owner, time and type fields; the type defaults to
 * ChatType.TEXT's value.
 */
package com.solnoria.chatv2.ui.info.data

import solnoria.com.core_app.data.model.chatv2.type.ChatType

data class MediaItem(
     var time: Long? = null,
     var listMedia: MutableList<Any> = mutableListOf(),
     var ownerId: Long? = null,
     var typeData: String? = ChatType.TEXT.value,
     var userFullName: String? = null,
     var avatar: String? = null,
     var timeText: String? = null
)
