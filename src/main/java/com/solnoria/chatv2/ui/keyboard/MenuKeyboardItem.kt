/*
 * Plain holder for a keyboard menu entry, with nullable type, name and icon fields and six integer
 * type constants numbered zero to five.
 */
package com.solnoria.chatv2.ui.keyboard

class MenuKeyboardItem {
    var type: Int? = null
    var name: String? = null
    var icon: Int? = null

    /**
     * The no-argument constructor leaves all three fields null.
     */
    constructor()
    constructor(type: Int, name: String, icon: Int) {
        this.type = type
        this.name = name
        this.icon = icon
    }

    companion object {
        const val TYPE_CAPTURE = 0
        const val TYPE_FILE = 1
        const val TYPE_LINK = 2
        const val TYPE_GPS = 3
        const val TYPE_RECORD = 4
        const val TYPE_PRODUCT = 5
    }
}
