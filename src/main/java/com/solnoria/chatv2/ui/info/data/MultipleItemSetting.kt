/*
 * Row model for a multi-type list: itemType reports the type passed in, which the adapter can
 * match against the companion constants, and the other mutable fields carry thread state such as
 * notify and block status.
 */
package com.solnoria.chatv2.ui.info.data

import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class MultipleItemSetting(
    var listMedia: List<MultipleItem>?,
    var threadName: String?,
    var avatar: String?,
    var type: Int?

) : MultiItemEntity {
    var notifyStatus: Int = 0
    var blockStatus: Int = 0
    var totalMember: Int? = null
    var secretAvatar: String? = null
    var secretName: String? = null
    var blockBy : Long? = null
    var isShopBlockBy : Int = 0

    /**
     * These are row kind codes compared with itemType; they are not declared in numeric order, and
     * each value from 1 to 6 is used once.
     */
    companion object {
        const val TYPE_SETTING = 4

        const val TYPE_HEADER = 1

        const val TYPE_SETTING_GROUP = 5
        const val TYPE_SETTING_SECRET = 6

        const val TYPE_MEDIA = 2

        const val TYPE_MEDIA_TAB = 3
    }

    /**
     * itemType is read from type on every access, so changing type later changes the row kind
     * reported.
     */
    override val itemType: Int get() {
        return type.value()
    }
}
