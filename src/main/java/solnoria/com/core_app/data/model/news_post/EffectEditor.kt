/*
 * Option record for an editor with an id, an optional icon and text, and a mutable selected flag.
 */
package solnoria.com.core_app.data.model.news_post

class EffectEditor() {
    var id : Int = 0
    var icon : Int? = null
    var text : String? = null
    var isSelected : Boolean = false

    constructor(id: Int, icon: Int, text: String) : this() {
        this.id = id
        this.icon = icon
        this.text = text
    }

    /**
     * These are plain vals rather than const, so Java callers reach them through companion
     * getters.
     */
    companion object {
        val CONTENT = 1
        val EFFECT = 2
        val FONT = 3
        val TEXT_COLOR = 4
        val BG_COLOR = 5
        val TEXT_GRAVITY = 6
    }
}
