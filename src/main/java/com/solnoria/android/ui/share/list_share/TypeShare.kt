/*
 * Maps share kinds to the integer codes read from launch extras.
 */
package com.solnoria.android.ui.share.list_share

enum class TypeShare(val value: Int){
    NEW(0),
    IMAGE(1),
    VIDEO(2),
    LINK(3),
    COLLECTION(4);

    companion object {
        /**
         * first throws NoSuchElementException when no entry has the given value.
         */
        fun from(findValue: Int): TypeShare = TypeShare.values().first { it.value == findValue }
    }
}
