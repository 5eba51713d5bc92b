/*
 * Callbacks for the start and end of an animated text reveal.
 */
package com.solnoria.android.common.ul.text_animations

interface TextViewListener {
    fun onTextStart()
    fun onTextFinish()
}
