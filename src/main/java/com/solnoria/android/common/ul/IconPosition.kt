/*
 * Which side of the password field shows the toggle icon.
 */
package com.solnoria.android.common.ul

enum class IconPosition {
    LEFT, RIGHT
}
