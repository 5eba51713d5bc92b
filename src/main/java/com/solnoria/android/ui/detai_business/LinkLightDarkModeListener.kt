/*
 * Callback contract for reacting to a switch between light and dark mode.
 */
package com.solnoria.android.ui.detai_business

interface LinkLightDarkModeListener {
    fun onLightMode()
    fun onDarkMode()
}
