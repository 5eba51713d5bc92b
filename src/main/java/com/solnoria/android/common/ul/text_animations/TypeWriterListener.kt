/*
 * Callbacks reporting typing start, removal, end and each typed character's position.
 */
package com.solnoria.android.common.ul.text_animations

interface TypeWriterListener {
    fun onTypingStart(text: String)

    fun onTypingRemoved(text: String)

    fun onTypingEnd(text: String)

    fun onCharacterTyped(text: String, position: Int)
}
