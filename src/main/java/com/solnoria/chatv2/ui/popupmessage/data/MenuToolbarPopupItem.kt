/*
 * Holds one entry of a message popup toolbar: an integer type code from the constants below, a
 * display name and an integer icon value.
 */
package com.solnoria.chatv2.ui.popupmessage.data

class MenuToolbarPopupItem(type: Int, name: String, icon: Int) {
    var type: Int? = type
    var name: String = name
    var icon: Int? = icon

    companion object {
        const val TYPE_REPLY = 0
        const val TYPE_COPY = 1
        const val TYPE_SHARE = 2
        const val TYPE_FORWARD = 3
        const val TYPE_DELETE = 4
        const val TYPE_RECALL = 5
        const val TYPE_DOWNLOAD = 6
        const val TYPE_PIN = 7
    }
}
